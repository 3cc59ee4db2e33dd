package com.cyrelor.orm.criteria;

/**
 * A field that a criteria filters or orders on.
 */
public interface Field {

	/**
	 * @return the field name, which is also its column name
	 */
	public String getName();
}
