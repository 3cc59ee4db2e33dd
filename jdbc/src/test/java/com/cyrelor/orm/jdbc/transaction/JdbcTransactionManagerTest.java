/*
 * Checks JdbcTransactionManager over an H2 database whose connections record each call. The tests
 * cover begin, commit and rollback, and nesting where commit and rollback finish the innermost
 * transaction first. They also cover rollback marks, synchronization callbacks that throw, and
 * transactional proxies that run each call in its own transaction or inside one already begun.
 * Work goes through the connection of manager.getTransaction(). links() counts through a separate
 * connection from the unwrapped DataSource.
 */
package com.cyrelor.orm.jdbc.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.cyrelor.orm.exception.PersistenceException;
import com.cyrelor.orm.jdbc.H2;
import com.cyrelor.orm.transaction.InvalidTransactionStateException;
import com.cyrelor.orm.transaction.TransactionSynchronization;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;

public class JdbcTransactionManagerTest {

	/** The work a caller wraps in transactions. */
	public interface Links {
		void insert(long relRecno) throws SQLException;
	}

	private DataSource dataSource;
	/**
	 * The wrapper fills this, in order, with each call made on the manager's DataSource,
	 * connections and metadata.
	 */
	private List<String> calls = new ArrayList<String>();
	private JdbcTransactionManager manager;
	private Links links;

	@Before
	public void setUp() throws Exception {
		dataSource = H2.dataSource("tx");
		// A null productName leaves the real product name in place, so the wrapper only records.
		manager = new JdbcTransactionManager(H2.wrap(dataSource, null, calls));
		// Each call on links goes through the manager's proxy, which runs the anonymous delegate's
		// insert inside a transaction.
		links = manager.newTransactionalProxy(new Links() {
			@Override
			public void insert(long relRecno) throws SQLException {
				JdbcTransactionManagerTest.this.insert(relRecno);
			}
		}, Links.class);
	}

	private void insert(long relRecno) throws SQLException {
		// Uses the current transaction's connection, so the insert belongs to the innermost
		// transaction.
		try (Statement statement = manager.getTransaction().getConnection().createStatement()) {
			statement.execute("insert into mpi_rellink (relRecno, recStat) values (" + relRecno + ", 'A')");
		}
	}

	private long links() throws SQLException {
		// A separate connection straight from H2, bypassing the recorder and the manager, so only
		// committed rows are counted.
		try (Connection connection = dataSource.getConnection()) {
			return H2.count(connection, "mpi_rellink");
		}
	}

	/** A synchronization whose named callback fails. */
	private static TransactionSynchronization failingAt(String callback) {
		return (TransactionSynchronization) Proxy.newProxyInstance(TransactionSynchronization.class.getClassLoader(),
				new Class<?>[] {TransactionSynchronization.class}, (proxy, method, args) -> {
					// Only the named callback throws, with its own name as the message. Every
					// other callback does nothing.
					if (method.getName().equals(callback)) {
						throw new IllegalStateException(callback);
					}
					return null;
				});
	}

	@Test
	public void commitKeepsTheWorkRestoresAutocommitAndClosesTheConnection() throws Throwable {
		manager.begin();
		insert(1);
		manager.commit();

		assertEquals(1, links());
		assertFalse(manager.isTransactionInProgress());
		// The last three recorded calls give the order on commit: commit, then autocommit set back
		// to true, then close.
		assertEquals(Arrays.asList("commit", "setAutoCommit[true]", "close"), calls.subList(calls.size() - 3, calls.size()));
	}

	@Test
	public void nestedTransactionsCompleteInnermostFirst() throws Throwable {
		manager.begin();
		JdbcTransaction outer = manager.getTransaction();
		manager.begin();
		// A nested begin makes a new transaction the current one.
		assertNotSame(outer, manager.getTransaction());
		insert(1);
		manager.commit();
		// Committing the inner transaction makes the outer one current again.
		assertSame(outer, manager.getTransaction());
		insert(2);
		manager.rollback();

		// One row remains: the inner commit kept row 1, and the outer rollback undid only row 2.
		assertEquals(1, links());
		assertFalse(manager.isTransactionInProgress());
	}

	@Test
	public void aTransactionMarkedForRollbackRefusesToCommitAndRollsBack() throws Throwable {
		manager.begin();
		insert(1);
		// Because of the mark, the commit attempt throws InvalidTransactionStateException. The
		// transaction still ends and its insert is rolled back.
		manager.markForRollback();
		try {
			manager.commit();
			fail();
		} catch (InvalidTransactionStateException e) {
			assertFalse(manager.isTransactionInProgress());
		}
		assertEquals(0, links());
	}

	@Test
	public void eachProxyCallRunsInItsOwnTransaction() throws Throwable {
		links.insert(1);
		assertEquals(1, links());
		try {
			// The first call committed on its own, so the repeated relRecno fails and the
			// SQLException reaches the caller unwrapped.
			links.insert(1);
			fail();
		} catch (SQLException e) {
			assertEquals("23505", e.getSQLState());
		}
		// The failed call's transaction is also closed, so none stays open.
		assertFalse(manager.isTransactionInProgress());
	}

	@Test
	public void aFailingCallJoinedToAnOuterTransactionMarksItForRollback() throws Throwable {
		manager.begin();
		// With a transaction already begun, proxy calls join it rather than opening their own.
		links.insert(1);
		try {
			links.insert(1);
			fail();
		} catch (SQLException e) {
			// A failure inside a joined call marks the outer transaction for rollback, and the
			// exception still reaches the caller.
			assertEquals(true, manager.getTransaction().isMarkedForRollback());
		}
		try {
			manager.commit();
			fail();
		} catch (InvalidTransactionStateException e) {
			// Zero rows: the refused commit also rolls back the first insert, which had succeeded.
			assertEquals(0, links());
		}
	}

	@Test
	public void aFailingSynchronizationUndoesOnlyItsOwnTransaction() throws Throwable {
		manager.begin();
		insert(1);
		// The synchronization throws from beforeCommit, so commit surfaces IllegalStateException
		// and the insert is not kept.
		manager.getTransaction().setTransactionSynchronization(failingAt("beforeCommit"));
		try {
			manager.commit();
			fail();
		} catch (IllegalStateException e) {
			assertEquals(0, links());
		}

		manager.begin();
		JdbcTransaction outer = manager.getTransaction();
		manager.begin();
		// This time the failure comes from afterCompletion of the inner transaction.
		manager.getTransaction().setTransactionSynchronization(failingAt("afterCompletion"));
		try {
			manager.commit();
			fail();
		} catch (IllegalStateException e) {
			// Even after that failure, the inner transaction is gone and the outer one is current
			// again. It is rolled back below.
			assertSame(outer, manager.getTransaction());
		}
		manager.rollback();
	}

	@Test
	public void aProxyRethrowsTheDelegatesOwnException() {
		PersistenceException failure = new PersistenceException("refused", new SQLException("locked"), false);
		// The delegate throws a PersistenceException, and the proxy passes that same instance on
		// instead of wrapping it.
		Runnable work = manager.newTransactionalProxy((Runnable) () -> {
			throw failure;
		}, Runnable.class);
		try {
			work.run();
			fail();
		} catch (PersistenceException e) {
			assertSame(failure, e);
		}
	}
}
