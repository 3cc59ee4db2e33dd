package com.cyrelor.common.database;

/**
 * Enum class to distinguish database types for certain features such as locking
 * reads and truncate table.
 * 
 */
public enum Database {

	/**
	 * Each constant holds, in order, the truncate template, the lock text placed before ORDER BY
	 * and the lock text placed after it. An empty string means nothing goes in that position.
	 */
	SQLSERVER("truncate table %s", "with (updlock)", ""),
	ORACLE("truncate table %s", "", "for update"),
	/**
	 * DB2 and DB2Z use an unqualified delete in place of truncate, so every row is removed through
	 * a normal delete.
	 */
	DB2("delete from %s", "", "for update with rs use and keep update locks"),
	DB2Z("delete from %s", "", "for update with rs use and keep update locks"),
	INFORMIX("truncate table %s", "", "for update");

	// @formatter:off
	private String
		tableTruncate,	// query to truncate a table
		preRowLock,		// query snippet to add to lock statement for before ORDER BY
		postRowLock;	// query snippet to add to lock statement for after ORDER BY
	// @formatter:on

	/**
	 * Constructor
	 * 
	 * @param tableTruncate
	 *            String query to truncate all rows from a table
	 * @param preRowLock
	 *            String query to perform locking before an ORDER BY statement
	 * @param postRowLock
	 *            String query to perform locking after an ORDER BY statement
	 */
	private Database(String tableTruncate, String preRowLock, String postRowLock) {
		this.tableTruncate = tableTruncate;
		this.preRowLock = preRowLock;
		this.postRowLock = postRowLock;
	}

	/**
	 * Simple factory method to determine the database instance using its name.
	 * 
	 * @param dbType
	 *            String representing the name of the database
	 * @return a Database instance, or null if the name is not recognized
	 */
	// @formatter:off
	public static Database getDatabase(String dbType) {
		Database database = null;
		// dbType must not be null. Matching is a case-insensitive substring test, and the first
		// branch that matches wins.
		String type = dbType.toLowerCase();

		if (type.contains("mssql") || type.contains("sqlserver")
				|| type.contains("sql server")) {

			database = SQLSERVER;

		} else if (type.contains("oracle")) {

			database = ORACLE;

		} else if (type.contains("db2")) {

			// A DB2 name that also contains "mvs" maps to DB2Z. Any other DB2 name maps to DB2.
			if (type.contains("mvs")) {

				database = DB2Z;

			} else {

				database = DB2;

			}

		} else if (type.contains("informix")) {

			database = INFORMIX;

		}

		// Null when no branch matched.
		return database;
	}
	// @formatter:on

	/**
	 * Gets the query for truncating a table.
	 * 
	 * @return the tableTruncate
	 */
	public String getTableTruncate() {
		return tableTruncate;
	}

	/**
	 * Gets the syntax used for pre ORDER BY clause lock statements.
	 * 
	 * @return the preRowLock
	 */
	public String getPreRowLock() {
		return preRowLock;
	}

	/**
	 * Gets the syntax used for post ORDER BY clause lock statements.
	 * 
	 * @return the postRowLock
	 */
	public String getPostRowLock() {
		return postRowLock;
	}

}
