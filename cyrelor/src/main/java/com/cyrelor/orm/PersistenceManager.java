package com.cyrelor.orm;

/**
 * Gives access to the persistence layer: its session factory, the current session and the
 * persistence executors bound to that session.
 * 
 * @param <T>
 *            the session factory type
 * @param <U>
 *            the session type
 */
public interface PersistenceManager<T, U> {

	public T getFactory();

	/**
	 * Rebuilds the session factory from the configuration and returns it.
	 */
	public T refreshFactory() throws Exception;

	public U getCurrentSession();

	/**
	 * @param eager
	 *            true for a session that runs statements at once rather than in a batch
	 */
	public U getCurrentSession(boolean eager);

	public <V> V getExecutor(Class<V> executorType);

	public <V> V getExecutor(Class<V> executorType, boolean eager);

	public <V> Class<V> getExecutorType(String executorType);

	/**
	 * Sends the statements pending in the current session to the database.
	 */
	public void flushCurrentSession();
}
