/*
 * Checks how ExceptionFactory.wrapException turns a failure into a PersistenceException. The
 * SQLException it finds, whether thrown directly or as a cause, picks the subtype by its SQL
 * state, and the boolean argument becomes the result's commit flag. Failures whose state has no
 * mapping, and failures that are not SQL, become InvalidResourceUsageException. A
 * PersistenceException passed in is returned as the same object.
 */
package com.cyrelor.orm.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.sql.SQLException;

import org.junit.Test;

public class ExceptionFactoryTest {

	@Test
	public void theSqlStateClassCodeChoosesTheType() {
		SQLException duplicate = new SQLException("duplicate", "23505");
		// The SQLException is only the cause of a RuntimeException, yet the result takes it as its
		// cause and its message, so the factory looks down the cause chain past the outer wrapper.
		PersistenceException e = ExceptionFactory.wrapException(new RuntimeException("outer", duplicate), true);
		assertEquals(ConstraintViolationException.class, e.getClass());
		assertSame(duplicate, e.getCause());
		assertEquals("duplicate", e.getMessage());
		assertTrue(e.isCommit());

		assertEquals(ConcurrencyFailureException.class,
				ExceptionFactory.wrapException(new SQLException("deadlock", "40001"), false).getClass());
	}

	@Test
	public void aMissingStateIsTakenFromTheNextException() {
		SQLException batch = new SQLException("batch");
		// The outer exception has no SQL state, so the type must come from the chained next
		// exception, whose state 61000 the test expects to mean a concurrency failure.
		batch.setNextException(new SQLException("deadlock", "61000"));
		assertEquals(ConcurrencyFailureException.class, ExceptionFactory.wrapException(batch, false).getClass());
	}

	@Test
	public void unmappedFailuresBecomeInvalidResourceUsage() {
		assertEquals(InvalidResourceUsageException.class,
				ExceptionFactory.wrapException(new SQLException("refused", "08001"), false).getClass());
		IllegalStateException plain = new IllegalStateException("plain");
		PersistenceException e = ExceptionFactory.wrapException(plain, false);
		assertEquals(InvalidResourceUsageException.class, e.getClass());
		assertSame(plain, e.getCause());
		assertFalse(e.isCommit());
	}

	@Test
	public void aPersistenceExceptionKeepsItsTypeAndTakesTheCommitFlag() {
		PersistenceException original = new ConstraintViolationException("x", null, false);
		// The same object comes back, yet its commit flag goes from false to true, so wrapping
		// changes the instance passed in.
		assertSame(original, ExceptionFactory.wrapException(original, true));
		assertTrue(original.isCommit());
		// Null input gives null back instead of an exception.
		assertNull(ExceptionFactory.wrapException(null, false));
	}
}
