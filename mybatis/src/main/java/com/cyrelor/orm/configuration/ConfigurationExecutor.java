package com.cyrelor.orm.configuration;

import madison.mpi.Meta;

/**
 * Loads the data dictionary from the database.
 */
public interface ConfigurationExecutor {

	/**
	 * @return a new default Meta holding the active dictionary segments and their fields
	 */
	public Meta getMeta();
}
