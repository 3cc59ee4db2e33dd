package com.cyrelor.orm;

/**
 * A simple base class for database persistence logic. The class contains a
 * reference to the {@link PersistenceManager} that can be used to retrieve
 * persistence executors.
 * 
 * @param <T>
 *            the first type parameter of the {@link PersistenceManager}
 * @param <U>
 *            the second type parameter of the {@link PersistenceManager}
 * 
 */
public class BasePersistenceLogic<T, U> {

	public static final String copyright = "Licensed Materials -- Property of IBM\n(c) Copyright IBM Corp. 2013, 2014\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Default chunk size for doCriteriaWithInClause. For example, 1200 values run as 500, 500 and
	 * 200.
	 */
	protected static final int MAX_IN_CLAUSE_ITEMS = 500;

	/**
	 * Null until setPersistenceManager is called. Every executor lookup below dereferences it and
	 * throws NullPointerException before injection.
	 */
	private PersistenceManager<T, U> persistenceManager;

	/**
	 * Sets the persistence manager that contains references to persistence
	 * executors, session controls, and configuration.
	 * 
	 * @param persistenceManager
	 */
	public void setPersistenceManager(PersistenceManager<T, U> persistenceManager) {
		this.persistenceManager = persistenceManager;
	}

	/**
	 * Returns the persistence manager that contains references to persistence
	 * executors, session controls, and configuration.
	 * 
	 * @return the manager
	 */
	public PersistenceManager<T, U> getPersistenceManager() {
		return persistenceManager;
	}

	/**
	 * Returns a persistence executor whose interface is of the executorType
	 * {@link Class}. This is a convenience method that does the lookups needed
	 * to acquire the internal persistence executors from the persistence
	 * manager.
	 * 
	 * @return a logic instance of the executor type
	 */
	public <V> V getPersistenceExecutor(Class<V> executorType) {
		return persistenceManager.getExecutor(executorType);
	}

	/**
	 * Returns a persistence executor whose interface is of the executorType
	 * {@link Class}. This is a convenience method that does the lookups needed
	 * to acquire the internal persistence executors from the persistence
	 * manager, passing on the eager flag.
	 * 
	 * @return a logic instance of the executor type
	 */
	public <V> V getPersistenceExecutor(Class<V> executorType, boolean eager) {
		// The eager flag is passed through without being read here.
		return persistenceManager.getExecutor(executorType, eager);
	}

	/**
	 * Returns a persistence executor interface class using the executor
	 * type name.
	 * 
	 * @return the interface class for the executor type
	 */
	public Class<?> getPersistenceExecutorType(String executorType) {
		return persistenceManager.getExecutorType(executorType);
	}

	/**
	 * This utility method will call the execute method for all possible scenarios
	 * when using the "IN clause" logic.
	 * 
	 * @param logic
	 *            the implementation of the InClauseLogic logic
	 * @param size
	 *            the size of the data collection used in the in clause
	 */
	protected void doCriteriaWithInClause(InClauseLogic logic, int size) {
		doCriteriaWithInClause(logic, size, MAX_IN_CLAUSE_ITEMS);
	}

	/**
	 * This utility method will call the execute method for all possible scenarios
	 * when using the "IN clause" logic.
	 * 
	 * @param logic
	 *            the implementation of the InClauseLogic logic
	 * @param size
	 *            the size of the data collection used in the in clause
	 * @param maxInClauseItems
	 *            the maximum number of items per in clause
	 */
	protected void doCriteriaWithInClause(InClauseLogic logic, int size, int maxInClauseItems) {
		// maxInClauseItems must be above zero, or the index never advances. A size of zero or less
		// makes no call to execute.
		int start, end;
		// this number of iterations is the integer count of how many "maxInClause"-sized
		// iterations will be needed plus one more for any "remainder" entries
		for (int index = 0; index < size; index += maxInClauseItems) {
			start = index;
			// end is exclusive. Size 1000 with 500 gives (0,500) and (500,1000), with no empty
			// trailing call.
			end = index + maxInClauseItems;
			// Only the last chunk is cut short to size.
			if (end > size) {
				end = size;
			}
			logic.execute(start, end);
		}
	}

	/**
	 * This is a helper interface for the case where there are too many items
	 * to pass to the database "IN" clause in just one query. See the
	 * doCriteriaWithInClause method for the execution logic.
	 * 
	 */
	protected interface InClauseLogic {
		/**
		 * A caller needs to implement this method and perform their logic using
		 * the start and end indexes for accessing the parameterized arrays.
		 * 
		 * @param start
		 *            the current offset, starting at zero and increasing by
		 *            the maximum number of in clause items every call
		 * @param end
		 *            the exclusive end index, which is "start" incremented by
		 *            the maximum number of in clause items or otherwise the
		 *            "size" parameter passed to the main querying method
		 */
		void execute(int start, int end);
	}

}
