package com.cyrelor.orm.exception;

/**
 * The unchecked exception of the persistence layer. The commit flag tells whether the failure
 * happened while committing.
 */
public class PersistenceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private boolean commit;

	public PersistenceException(String message, Throwable cause, boolean commit) {
		super(message, cause);
		this.commit = commit;
	}

	public boolean isCommit() {
		return commit;
	}

	public void setCommit(boolean commit) {
		this.commit = commit;
	}
}
