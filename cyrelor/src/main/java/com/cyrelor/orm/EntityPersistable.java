package com.cyrelor.orm;

import java.util.List;

/**
 * The EntityPersistable provides a common set of operations that apply to
 * servicing segment data to the persistence layer. The operations available
 * are the all of the CRUD operations (create, read, update, and delete)
 * and generic count operations (on table and on criteria).
 * 
 * <p>Given the collection based segment structure in MPI, some of these
 * operations may need to run several queries against the 
 * persistence layer. However, it's encouraged that a {@link PersistenceManager}
 * handles these operations in the best possible manner given the collection
 * and the configured DBMS vendor.
 * </p>
 * 
 * @param <T> the class that implements {@link madison.mpi.EntityV} and bound 
 * to the implementation of an entity table in the database
 * @param <U> the class that implements {@link Criteria}
 * 
 */
public interface EntityPersistable<T, U> {

	public static final String copyright = "Licensed Materials -- Property of IBM\n(c) Copyright IBM Corp. 2013, 2014\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Every operation takes the segment code first, which selects the entity segment. T is the
	 * entity value type.
	 */
	public void create(String segCode, T entity);
	public long count(String segCode);
	public long countWithCriteria(String segCode, U criteria);
	public int delete(String segCode, T entity);
	public int deleteWithCriteria(String segCode, U criteria);
	/**
	 * deleteAll and getAll take a list of T. Per the type comment, they may need several queries.
	 */
	public int deleteAll(String segCode, List<T> entities);
	public boolean exists(String segCode, T entity);
	public boolean existsWithCriteria(String segCode, U criteria);
	public void update(String segCode, T entity);
	public T get(String segCode, T entity);
	/**
	 * Lock variants return the same data as get and getWithCriteria with a lock applied.
	 */
	public T getWithLock(String segCode, T entity);
	public T getWithCriteria(String segCode, U criteria);
	public T getWithLockCriteria(String segCode, U criteria);
	public List<T> getAll(String segCode, List<T> entities);

}
