package com.cyrelor.orm;

/**
 * Binds persistence executor interfaces to a session.
 * 
 * @param <S>
 *            the session type
 */
public interface PersistenceExecutorFactory<S> {

	public <U> U getExecutor(Class<U> cls, S session);

	public <U> U getExecutor(String name, S session);

	public <U> Class<U> getExecutorType(String name);
}
