package com.cyrelor.orm;

import java.util.List;

/**
 * The AttributePersistable allows for operations on the attributes table (
 * {@link madison.mpi.AttribV}). This adds support for attributes above any
 * operations found on the {@link EntityPersistable} and {@link Persistable}.
 * Assuming that the segment code a {@link madison.mpi.AttribV} represents was
 * also loaded into the {@link PersistenceManager} cache being used.
 * 
 * @param <T>
 *            the class that implements {@link madison.mpi.AttribV} and bound to
 *            the implementation of an attribute table in the database
 * @param <U>
 *            the class that implements {@link Criteria}
 * 
 */
public interface AttributePersistable<T, U> {

	public static final String copyright = "Licensed Materials -- Property of IBM\n(c) Copyright IBM Corp. 2013, 2014\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Every operation names the segment code first, which selects the attribute segment it acts
	 * on. Per the type comment, that code must be in the PersistenceManager cache.
	 */
	public void create(String segCode, T value);
	public long count(String segCode);
	public long countWithCriteria(String segCode, U criteria);
	/**
	 * Delete operations return an int, while create and update return nothing.
	 */
	public int delete(String segCode, T value);
	public int deleteWithCriteria(String segCode, U criteria);
	public int deleteAll(String segCode, List<T> values);
	public boolean exists(String segCode, T value);
	public boolean existsWithCriteria(String segCode, U criteria);
	public void update(String segCode, T value);
	public T get(String segCode, T value);
	/**
	 * Lock variants read the same value as get and getWithCriteria but also lock it.
	 */
	public T getWithLock(String segCode, T value);
	public T getWithCriteria(String segCode, U criteria);
	public T getWithLockCriteria(String segCode, U criteria);
	public List<T> getAll(String segCode, List<T> values);

}
