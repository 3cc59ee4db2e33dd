package com.cyrelor.orm.exception;

/**
 * The class bound to an executor interface neither implements it nor declares it.
 */
public class InvalidExecutorBindingException extends PersistenceException {

	private static final long serialVersionUID = 1L;

	public InvalidExecutorBindingException(Class<?> executorType) {
		super("Invalid binding for persistence executor " + executorType.getName(), null, false);
	}
}
