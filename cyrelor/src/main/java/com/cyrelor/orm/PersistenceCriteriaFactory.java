package com.cyrelor.orm;

/**
 * Creates the criteria that fits a row type.
 */
public interface PersistenceCriteriaFactory {

	/**
	 * @return the criteria for the type, or null when the type has none
	 */
	public <T> T newCriteriaInstance(Class<?> type);
}
