package com.cyrelor.orm.exception;

/**
 * A failure caused by data that breaks a constraint, such as a duplicate key.
 */
public class ConstraintViolationException extends PersistenceException {

	private static final long serialVersionUID = 1L;

	public ConstraintViolationException(String message, Throwable cause, boolean commit) {
		super(message, cause, commit);
	}
}
