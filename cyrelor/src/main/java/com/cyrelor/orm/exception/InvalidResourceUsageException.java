package com.cyrelor.orm.exception;

/**
 * A failure in the use of a database resource that no other type describes.
 */
public class InvalidResourceUsageException extends PersistenceException {

	private static final long serialVersionUID = 1L;

	public InvalidResourceUsageException(String message, Throwable cause, boolean commit) {
		super(message, cause, commit);
	}
}
