package com.cyrelor.common.database;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * Utility class that contains a static database reference based on the
 * database name. This allows easy coding of database specific commands such
 * as truncate.
 * 
 */
public class DatabaseUtils {
	public static final String copyright = "Licensed Materials -- Property of IBM\n(c) Copyright IBM Corp. 2013, 2014\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * The first createInstance call fixes the database for every later caller. Later calls return
	 * that instance and ignore their argument.
	 */
	private static DatabaseUtils instance;

	private Database database;

	/**
	 * Singleton factory method which creates an instance of the class. This will
	 * generate the Database enum instance based on the name passed.
	 * 
	 * @param dbType
	 * @return an instance of the DatabaseUtils class
	 */
	public synchronized static DatabaseUtils createInstance(String dbType) {
		if (instance == null) {
			instance = new DatabaseUtils(dbType);
		}

		return instance;
	}

	/**
	 * Singleton factory method which creates an instance of the class. This will
	 * generate the Database enum instance based on the name of the database
	 * from the datasource.
	 * 
	 * @param dataSource
	 * @return an instance of the DatabaseUtils class
	 * @throws SQLException
	 */
	public synchronized static DatabaseUtils createInstance(
			DataSource dataSource) throws SQLException {
		if (instance == null) {
			// The JDBC product name is matched by Database.getDatabase.
			try (Connection connection = dataSource.getConnection()) {
				instance = new DatabaseUtils(connection.getMetaData().getDatabaseProductName());
			}
		}

		return instance;
	}

	/**
	 * Returns the database enum instance for the datasource.
	 * 
	 * @return the database enum instance
	 */
	public static Database getDatabase() {
		// Null before any createInstance call, or when the name was not recognized.
		return instance == null ? null : instance.database;
	}

	/**
	 * Private constructor that generates a Database enum based on the name.
	 * 
	 * @param dbType
	 *            representing the name of the database
	 */
	private DatabaseUtils(String dbType) {
		// use the name of the database to instantiate the enum
		database = Database.getDatabase(dbType);
	}

	/**
	 * Generate a query suitable for truncating a table (delete for DB2 or
	 * truncate for everything else) using the database enum.
	 * 
	 * @param tableName
	 *            to truncate
	 * @return the truncate query
	 */
	public static String getTableTruncate(String tableName) {
		// Requires createInstance to have run with a recognized name. Otherwise getDatabase() is
		// null and this throws NullPointerException.
		String sql = getDatabase().getTableTruncate();
		if (sql != null && !"".equals(sql)) {
			// The name is inserted verbatim, e.g. "truncate table %s" with "mpi_abc" gives
			// "truncate table mpi_abc".
			sql = String.format(sql, tableName);
		}
		return sql;
	}

}
