/*
 * Checks how TransactionManagerAwarePersistenceManager takes its session from a
 * JdbcTransactionManager. Built without the flag, it returns null until a transaction begins, then
 * the transaction's own connection. Built with true, it returns a connection object at once whose
 * calls fail until a transaction starts, after which they reach the transaction's connection.
 * Executors from either one use that connection, so they see uncommitted work.
 */
package com.cyrelor.orm.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.cyrelor.orm.jdbc.H2.RowCounter;
import com.cyrelor.orm.jdbc.transaction.JdbcTransactionManager;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TransactionManagerAwarePersistenceManagerTest {

	private JdbcTransactionManager transactionManager;

	@Before
	public void setUp() throws Exception {
		transactionManager = new JdbcTransactionManager(H2.dataSource("aware"));
	}

	@After
	public void tearDown() throws Throwable {
		// Undoes the work each test leaves in its transaction.
		transactionManager.rollback();
	}

	@Test
	public void directLookupTakesTheConnectionOfTheTransaction() throws Throwable {
		TransactionManagerAwarePersistenceManager manager =
				new TransactionManagerAwarePersistenceManager(transactionManager, H2.factory());
		// No transaction has begun, so there is no session yet.
		assertNull(manager.getCurrentSession());

		transactionManager.begin();
		Connection connection = transactionManager.getTransaction().getConnection();
		assertSame(connection, manager.getCurrentSession());
		try (Statement statement = connection.createStatement()) {
			statement.execute("insert into mpi_rellink (relRecno, recStat) values (1, 'A')");
		}
		// The executor sees the uncommitted insert, so it runs on the transaction's connection
		// rather than a new one.
		assertEquals(1, manager.getExecutor(RowCounter.class).count("mpi_rellink"));
	}

	@Test
	public void deferredLookupWaitsForATransaction() throws Throwable {
		TransactionManagerAwarePersistenceManager manager =
				new TransactionManagerAwarePersistenceManager(transactionManager, H2.factory(), true);
		Connection connection = manager.getCurrentSession();
		try {
			// Before begin, a call on the deferred connection throws UnsupportedOperationException
			// naming the method.
			connection.getAutoCommit();
			fail();
		} catch (UnsupportedOperationException e) {
			assertEquals("getAutoCommit: transaction not started", e.getMessage());
		}

		transactionManager.begin();
		// After begin, the same object reports autocommit off, as the transaction's connection
		// does.
		assertEquals(false, connection.getAutoCommit());
		assertEquals(3, manager.getExecutor(RowCounter.class).count("mpi_seghead"));
		try {
			connection.prepareStatement("select * from no_such_table");
			fail();
		} catch (SQLException e) {
			// A real database error comes through as the driver's SQLException with its own SQL
			// state, not wrapped.
			assertEquals("42S02", e.getSQLState());
		}
	}
}
