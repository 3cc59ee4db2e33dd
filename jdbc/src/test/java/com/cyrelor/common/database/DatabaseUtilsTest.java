/*
 * Checks that DatabaseUtils takes its dialect from the product name reported by a DataSource's
 * connection metadata, faked here by the H2 wrapper over a real H2 database.
 */
package com.cyrelor.common.database;

import static org.junit.Assert.assertEquals;

import com.cyrelor.orm.jdbc.H2;

import java.util.ArrayList;

import org.junit.Test;

public class DatabaseUtilsTest {

	@Test
	public void theDialectIsTakenFromTheProductNameOfTheDataSource() throws Exception {
		DatabaseUtils.createInstance(H2.wrap(H2.dataSource("dialect"), "Microsoft SQL Server", new ArrayList<String>()));
		assertEquals(Database.SQLSERVER, DatabaseUtils.getDatabase());
		// Under the SQL Server dialect, the truncate for a table is a plain truncate table
		// statement.
		assertEquals("truncate table mpi_seghead", DatabaseUtils.getTableTruncate("mpi_seghead"));
	}
}
