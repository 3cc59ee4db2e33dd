package com.cyrelor.orm.transaction;

/**
 * One transaction that a {@link TransactionManager} begins, commits or rolls back.
 */
public interface Transaction {

	public boolean isMarkedForRollback();

	public void markForRollback();

	/**
	 * @return the callbacks run around completion, or null for none
	 */
	public TransactionSynchronization getTransactionSynchronization();

	public void commit() throws Exception;

	public void rollback() throws Exception;
}
