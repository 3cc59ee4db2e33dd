package com.cyrelor.orm.transaction;

/**
 * Callbacks that a transaction manager runs around the commit, rollback and completion of a
 * transaction.
 */
public interface TransactionSynchronization {

	public void beforeCommit();

	public void afterCommit();

	public void beforeRollback();

	public void afterRollback();

	public void beforeCompletion();

	public void afterCompletion();
}
