package com.cyrelor.orm;

/**
 * PersistenceUtils classes provides common operations for consistent table
 * name lookups. This class in its current form is static.
 * 
 * @see {@link PersistenceManager}
 * 
 */
public class PersistenceUtils {

	public static final String copyright = "Licensed Materials -- Property of IBM\n"
			+ "(c) Copyright IBM Corp. 2013, 2014\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Every table name starts with this prefix followed by the lowercased segment code.
	 */
	public static final String TABLE_PREFIX = "mpi_";

	public static final char SEPARATOR = '_';

	/**
	 * A char plus a String concatenates, giving "_h". Two chars would add numerically instead.
	 */
	public static final String HISTORY_TABLE_SUFFIX = SEPARATOR + "h";

	/**
	 * Generates the segment lookup table name based on a given segment code.
	 * 
	 * @param segCode
	 *            the segment code that represents a segment in the MPI
	 * @return the table name
	 */
	public static String getSegmentTableName(String segCode) {
		// segCode must not be null. For example, "ABC" gives "mpi_abc".
		StringBuilder tableName = new StringBuilder(TABLE_PREFIX)
				.append(segCode.toLowerCase());
		return tableName.toString();
	}

	/**
	 * Generates the segment entity lookup table name based on a given segment
	 * code and an entity code.
	 * 
	 * @param segCode
	 *            the segment code that represents a segment in the MPI
	 * @param code
	 *            the entity code that represents a segment entity in the MPI
	 * @return the table name
	 */
	public static String getEntitySegmentTableName(String segCode, String code) {
		// For example, ("ABC", "XY") gives "mpi_abc_xy". Neither argument may be null.
		StringBuilder tableName = new StringBuilder(TABLE_PREFIX)
				.append(segCode.toLowerCase()).append(SEPARATOR)
				.append(code.toLowerCase());
		return tableName.toString();
	}

	/**
	 * Generates the segment history table name based on a given segment code.
	 * 
	 * @param segCode
	 *            the segment code that represents a segment in the MPI
	 * @return the table name
	 */
	public static String getHistorySegmentTableName(String segCode) {
		// For example, "ABC" gives "mpi_abc_h".
		StringBuilder tableName = new StringBuilder(TABLE_PREFIX)
				.append(segCode.toLowerCase()).append(HISTORY_TABLE_SUFFIX);
		return tableName.toString();
	}

}
