package com.cyrelor.orm.transaction;

/**
 * Begins, commits and rolls back the transactions of the current thread.
 */
public interface TransactionManager<T extends Transaction> {

	public void begin() throws Throwable;

	public void commit() throws Throwable;

	public void rollback() throws Throwable;

	public void markForRollback();

	public boolean isTransactionInProgress();
}
