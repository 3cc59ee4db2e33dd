package com.cyrelor.orm;

import java.util.List;

/**
 * The Persistable provides a common set of operations that apply to
 * servicing MPI segment data (such as entity, attribute, and history) 
 * to the persistence layer. The operations available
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
 * @param <T> the class that implements a specific segment type and bound 
 * to the implementation of an entity table in the database
 * @param <U> the class that implements {@link Criteria}
 * 
 */
public interface Persistable<T, U> {

	/**
	 * Unlike EntityPersistable and AttributePersistable, no operation here takes a segment code,
	 * so the segment is fixed by T.
	 */
	public static final String copyright = "Licensed Materials -- Property of IBM\n(c) Copyright IBM Corp. 2013, 2014\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * This operation will save the segment of type T to the persistence layer. In
	 * cases where pure hierarchal structures are used, this should effectively
	 * save the entire object graph (excluding non-persistence critical elements
	 * that both the persistence manager and database do not need to know about). 
	 * 
	 * @param segment the segment of type T 
	 */
	public void create(T segment);
	
	/**
	 * Will return a count of all records of type T. <strong>Warning:</strong>
	 * It's not recommended that this method be used heavily as a count can be
	 * expensive in relational databases.
	 * 
	 * @return count of all records
	 */
	public long count();
	
	/**
	 * Will return a count of all records of type T matching the criteria.
	 * 
	 * @param criteria 
	 * 				an instance of {@link Criteria} containing search
	 *            parameter values
	 * 
	 * @return count of all records matching criteria
	 */
	public long countWithCriteria(U criteria);
	
	/**
	 * Will delete the segment passed in.
	 * 
	 * @param segment the segment of type T that should be removed
	 */
	public int delete(T segment);

	/**
	 * Will delete the segments passed in the collection.
	 * 
	 * @param segments the list of segments of type T that should be removed
	 */
	public int deleteAll(List<T> segments);

	/**
	 * Will delete all records at the segment level that match the criteria.
	 * 
	 * @param criteria 
	 * 				an instance of {@link Criteria} containing search
	 *            parameter values
	 */
	public int deleteWithCriteria(U criteria);
	
	/**
	 * Will check to see if the specific record segment of type T exists.
	 * 
	 * @param segment the segment of type T that should be checked
	 * 
	 * @return true if the segment is found, otherwise false
	 */
	public boolean exists(T segment);
	
	/**
	 * Will check to see if specific record segments of type T match the
	 * criteria.
	 * 
	 * @param criteria 
	 * 				an instance of {@link Criteria} containing search
	 * 
	 * @return true if any of the segment is found, otherwise false
	 */
	public boolean existsWithCriteria(U criteria);
	
	/**
	 * Will update the segment passed in.
	 * 
	 * @param segment the segment of type T that should be updated
	 */
	public int update(T segment);
	
	/**
	 * Will return the entire segment T as an object graph.
	 * 
	 * @param segment the segment of type T to get
	 * 
	 * @return a segment of type T determined by the persistence logic.
	 */
	public T get(T segment);

	/**
	 * Will return a segment from the persistence layer with a lock acquired on 
	 * the data. This type of lock will prevent that data from being acted upon 
	 * in other transactions. 
	 * 
	 * @param segment the segment of type T to get
	 */
	public T getWithLock(T segment);

	/**
	 * Will return the records of type T for the segments passed in.
	 * 
	 * @param segments the list of segments of type T to get
	 * 
	 * @return a list of segments of type T determined by the persistence 
	 * logic.
	 */
	public List<T> getAll(List<T> segments);
	
	/**
	 * Will return the record of type T matching the criteria.
	 * 
	 * @param criteria 
	 * 				an instance of {@link Criteria} containing search
	 *            parameter values
	 * 
	 * @return a segment of type T matching the criteria
	 */
	public T getWithCriteria(U criteria);

	/**
	 * Will return the record of type T matching the criteria with a lock 
	 * applied from the persistence layer.
	 * 
	 * @param criteria 
	 * 				an instance of {@link Criteria} containing search
	 *            parameter values
	 * 
	 * @return a segment of type T matching the criteria
	 */
	public T getWithLockCriteria(U criteria);

}
