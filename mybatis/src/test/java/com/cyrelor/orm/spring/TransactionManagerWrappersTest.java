/*
 * Tests that the Spring transaction manager wrappers, over a plain data source and over a JTA
 * manager, commit and roll back, and that their failures surface as PersistenceException subtypes
 * recording whether the commit stage failed. Helpers build an H2 data source, a data source whose
 * connections reject commit, and a routine that begins a transaction and returns the exception its
 * commit throws. Each test configures its wrapper through setters before the first getTransaction
 * call.
 */
package com.cyrelor.orm.spring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cyrelor.orm.exception.ConcurrencyFailureException;
import com.cyrelor.orm.exception.InvalidResourceUsageException;
import com.cyrelor.orm.exception.PersistenceException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.geronimo.transaction.manager.TransactionManagerImpl;
import org.h2.jdbcx.JdbcDataSource;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DelegatingDataSource;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.transaction.support.TransactionTemplate;

public class TransactionManagerWrappersTest {

	private static DataSource h2(String url) {
		JdbcDataSource dataSource = new JdbcDataSource();
		dataSource.setURL(url);
		return dataSource;
	}

	/** Connections whose commit the database refuses with a serialization failure. */
	private static DataSource refusingCommits(DataSource target) {
		return new DelegatingDataSource(target) {
			@Override
			public Connection getConnection() throws SQLException {
				Connection connection = super.getConnection();
				// Every Connection method but commit is forwarded to the real connection, so close
				// and rollback still reach H2.
				return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Connection.class},
						(proxy, method, args) -> {
							if (method.getName().equals("commit")) {
								throw new SQLException("commit refused", "40001");
							}
							try {
								return method.invoke(connection, args);
							} catch (InvocationTargetException e) {
								// Unwrapping rethrows the SQLException the driver raised rather
								// than the reflection wrapper, so translation can see its
								// SQLState.
								throw e.getCause();
							}
						});
			}
		};
	}

	private static PersistenceException commitFailure(PlatformTransactionManager manager) {
		TransactionStatus status = manager.getTransaction(new DefaultTransactionDefinition());
		try {
			manager.commit(status);
		} catch (PersistenceException e) {
			return e;
		}
		// Reached when commit returns normally; an exception that is not a PersistenceException
		// propagates out unchanged.
		throw new AssertionError("the commit did not fail");
	}

	@Test
	public void dataSourceTransactionsCommitAndRollBack() {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive between the template's separate
		// connections, so the table survives.
		DataSource dataSource = h2("jdbc:h2:mem:wrapper;DB_CLOSE_DELAY=-1");
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		jdbc.execute("create table t (id int primary key)");
		DataSourceTransactionManagerWrapper manager = new DataSourceTransactionManagerWrapper();
		manager.setDataSource(dataSource);
		TransactionTemplate transactions = new TransactionTemplate(manager);

		transactions.executeWithoutResult(status -> jdbc.update("insert into t values (1)"));
		transactions.executeWithoutResult(status -> {
			jdbc.update("insert into t values (2)");
			status.setRollbackOnly();
		});
		// Only row 1 remains, because setRollbackOnly in the second callback makes the template
		// roll back its insert.
		assertEquals(Integer.valueOf(1), jdbc.queryForObject("select count(*) from t", Integer.class));
	}

	@Test
	public void dataSourceFailuresAreTranslated() {
		DataSourceTransactionManagerWrapper manager = new DataSourceTransactionManagerWrapper();
		// IFEXISTS=TRUE makes H2 refuse to open a database that does not exist, so beginning the
		// transaction fails before any commit.
		manager.setDataSource(h2("jdbc:h2:mem:missing;IFEXISTS=TRUE"));
		try {
			manager.getTransaction(new DefaultTransactionDefinition());
			fail();
		} catch (InvalidResourceUsageException e) {
			assertFalse(e.isCommit());
		}

		manager.setDataSource(refusingCommits(h2("jdbc:h2:mem:refusing;DB_CLOSE_DELAY=-1")));
		PersistenceException e = commitFailure(manager);
		// The check is an exact class match, so a subclass of ConcurrencyFailureException would
		// fail it.
		assertEquals(ConcurrencyFailureException.class, e.getClass());
		assertTrue(e.isCommit());
	}

	@Test
	public void jtaTransactionsCommitAndAFailedCommitIsTranslated() throws Exception {
		TransactionManagerImpl jta = new TransactionManagerImpl();
		JtaTransactionManagerWrapper manager = new JtaTransactionManagerWrapper();
		manager.setTransactionManager(jta);
		// The same Geronimo object serves as both TransactionManager and UserTransaction, and
		// afterPropertiesSet must run after both setters.
		manager.setUserTransaction(jta);
		manager.afterPropertiesSet();

		TransactionStatus status = manager.getTransaction(new DefaultTransactionDefinition());
		assertEquals(javax.transaction.Status.STATUS_ACTIVE, jta.getStatus());
		manager.commit(status);
		assertEquals(javax.transaction.Status.STATUS_NO_TRANSACTION, jta.getStatus());

		TransactionStatus marked = manager.getTransaction(new DefaultTransactionDefinition());
		// Marking rollback-only directly on the JTA manager makes the later commit fail at the JTA
		// layer, which the wrapper must report with isCommit true.
		jta.setRollbackOnly();
		try {
			manager.commit(marked);
			fail();
		} catch (PersistenceException e) {
			assertTrue(e.isCommit());
		}
	}
}
