/*
 * Checks that Database.getDatabase maps product name strings to dialect constants and gives null
 * for a name it does not know. It also checks that DatabaseUtils.createInstance keeps its first
 * instance and dialect.
 */
package com.cyrelor.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class DatabaseTest {

	@Test
	public void namesMatchDialectsAndUnknownNamesMatchNone() {
		assertEquals(Database.SQLSERVER, Database.getDatabase("Microsoft SQL Server"));
		assertEquals(Database.ORACLE, Database.getDatabase("Oracle"));
		// Two names that both start with DB2 are expected to map to different constants, DB2 and
		// DB2Z.
		assertEquals(Database.DB2, Database.getDatabase("DB2/LINUXX8664"));
		assertEquals(Database.DB2Z, Database.getDatabase("DB2 MVS"));
		assertEquals(Database.INFORMIX, Database.getDatabase("Informix Dynamic Server"));
		// An unrecognized name is expected to give null rather than an exception.
		assertNull(Database.getDatabase("H2"));
	}

	@Test
	public void truncateFollowsTheFirstDialectCreated() {
		DatabaseUtils first = DatabaseUtils.createInstance("DB2/LINUXX8664");
		// For the DB2 dialect, truncation is expected as a plain delete statement on the table.
		assertEquals("delete from mpi_abc", DatabaseUtils.getTableTruncate("mpi_abc"));
		// A later call with another name returns the first object, and the dialect stays DB2.
		assertSame(first, DatabaseUtils.createInstance("Oracle"));
		assertEquals(Database.DB2, DatabaseUtils.getDatabase());
	}
}
