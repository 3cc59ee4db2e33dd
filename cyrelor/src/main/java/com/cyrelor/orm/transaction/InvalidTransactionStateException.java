package com.cyrelor.orm.transaction;

import com.cyrelor.orm.exception.PersistenceException;

/**
 * A transaction marked for rollback was asked to commit.
 */
public class InvalidTransactionStateException extends PersistenceException {

	private static final long serialVersionUID = 1L;

	public InvalidTransactionStateException(Transaction transaction) {
		super("Transaction " + transaction + " is marked for rollback", null, true);
	}
}
