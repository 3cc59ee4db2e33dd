package com.cyrelor.orm;

/**
 * Opens, keeps and flushes the sessions a {@link PersistenceManager} hands out.
 * 
 * @param <T>
 *            the session factory type
 * @param <U>
 *            the session type
 */
public interface PersistenceSessionManager<T, U> {

	public U getCurrentSession(T sessionFactory);

	public U getCurrentSession(T sessionFactory, boolean eager);

	public void flushCurrentSession();
}
