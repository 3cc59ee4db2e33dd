package com.cyrelor.orm.exception;

/**
 * A failure caused by concurrent work, such as a deadlock or serialization failure.
 */
public class ConcurrencyFailureException extends PersistenceException {

	private static final long serialVersionUID = 1L;

	public ConcurrencyFailureException(String message, Throwable cause, boolean commit) {
		super(message, cause, commit);
	}
}
