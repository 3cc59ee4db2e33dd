/*
 * Pins down how sessions follow Spring transactions. Writes from an ordinary executor stay queued
 * until a flush, an eager executor sends them at once, and a session is closed once its
 * transaction ends. Duplicate keys surface as ConstraintViolationException, and executors refuse
 * to work without a transaction.
 */
package com.cyrelor.orm.mybatis;

import static com.cyrelor.orm.mybatis.StaticExecutorsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cyrelor.orm.exception.ConstraintViolationException;
import com.cyrelor.orm.exception.PersistenceException;
import com.cyrelor.orm.executor.RelLinkExecutor;

import java.sql.ResultSet;
import java.sql.Statement;

import madison.mpi.RelLink;

import org.apache.ibatis.session.SqlSession;
import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.TransactionTemplate;

public class SessionsTest {

	private Example example;

	@Before
	public void setUp() throws Exception {
		example = new Example("sessions", getClass().getResourceAsStream("/orm.xml"));
	}

	/**
	 * Counts through the connection bound to the current transaction, so it sees executed but
	 * uncommitted inserts, not queued ones. Outside a transaction it sees only committed rows.
	 */
	private long linksSeenByJdbc() throws Exception {
		try (Statement statement = DataSourceUtils.getConnection(example.dataSource).createStatement();
				ResultSet count = statement.executeQuery("select count(*) from mpi_rellink")) {
			count.next();
			return count.getLong(1);
		}
	}

	private static RelLink link(long relRecno) {
		return row(new RelLink(), "relRecno", relRecno, "recStat", "A");
	}

	@Test
	public void batchedWritesReachTheConnectionWhenFlushed() {
		example.inTransaction(() -> {
			example.executor(RelLinkExecutor.class).create(link(1));
			// Zero: the insert is still queued in the batch.
			assertEquals(0, linksSeenByJdbc());
			example.persistenceManager.flushCurrentSession();
			assertEquals(1, linksSeenByJdbc());
			return null;
		});
	}

	@Test
	public void anEagerExecutorCommitsTheBatchAndRunsAtOnce() {
		example.inTransaction(() -> {
			example.executor(RelLinkExecutor.class).create(link(1));
			example.persistenceManager.getExecutor(RelLinkExecutor.class, true).create(link(2));
			// Two: the link 1 queued earlier has reached the connection along with link 2.
			assertEquals(2, linksSeenByJdbc());
			return null;
		});
	}

	@Test
	public void sessionsCloseWhenTheTransactionCompletes() {
		// The session leaves its transaction here, so any later use must fail as closed.
		SqlSession session = example.inTransaction(() -> example.persistenceManager.getCurrentSession());
		try {
			session.selectList("com.cyrelor.orm.mybatis.mapper.RelLinkMapper.listAll");
			fail();
		} catch (PersistenceException e) {
			assertTrue(e.getMessage().contains("Executor was closed"));
		}
	}

	@Test
	public void aDuplicateInsertIsAConstraintViolation() {
		example.inTransaction(() -> {
			// The executor is eager, so the second insert reaches the database inside create and
			// throws there rather than at a later flush.
			RelLinkExecutor links = example.persistenceManager.getExecutor(RelLinkExecutor.class, true);
			links.create(link(1));
			try {
				links.create(link(1));
				fail();
			} catch (ConstraintViolationException e) {
				// 23505 is the SQL state for a unique key violation, and the JDBC exception is
				// kept as the cause.
				assertEquals("23505", ((java.sql.SQLException) e.getCause()).getSQLState());
			}
			return null;
		});
	}

	@Test
	public void executorsNeedASpringTransactionAndAFailedCallLeavesNothingBound() throws Exception {
		try {
			example.executor(RelLinkExecutor.class);
			fail();
		} catch (IllegalStateException expected) {
		}
		example.inTransaction(() -> {
			example.executor(RelLinkExecutor.class).create(link(1));
			return null;
		});
		// Called outside any transaction, so this counts committed rows; the insert committed when
		// inTransaction returned.
		assertEquals(1, linksSeenByJdbc());
	}

	@Test
	public void aConnectionThatStartedInAutoCommitKeepsOnlyCommittedWork() throws Exception {
		TransactionTemplate supports = new TransactionTemplate(example.transactionManager);
		// With no outer transaction, SUPPORTS starts none of its own, so the connection begins in
		// auto-commit.
		supports.setPropagationBehavior(TransactionDefinition.PROPAGATION_SUPPORTS);
		try {
			supports.executeWithoutResult(status -> {
				example.persistenceManager.getExecutor(RelLinkExecutor.class, true).create(link(1));
				throw new IllegalStateException("rolled back");
			});
			fail();
		} catch (IllegalStateException expected) {
		}
		// The exception undid the insert, even though the connection began in auto-commit.
		assertEquals(0, linksSeenByJdbc());
		supports.executeWithoutResult(status -> example.persistenceManager.getExecutor(RelLinkExecutor.class, true).create(link(2)));
		assertEquals(1, linksSeenByJdbc());
	}
}
