package com.cyrelor.orm.exception;

/**
 * No executor is bound to the requested executor interface.
 */
public class UnknownPersistenceExecutorException extends PersistenceException {

	private static final long serialVersionUID = 1L;

	public UnknownPersistenceExecutorException(Class<?> executorType, boolean commit) {
		super("Unknown persistence executor " + executorType.getName(), null, commit);
	}
}
