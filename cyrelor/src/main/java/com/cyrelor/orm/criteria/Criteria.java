package com.cyrelor.orm.criteria;

/**
 * The criteria class defines the base for all
 * search parameters used with basic persistence actions.
 * This model holds the selection, order and maximum result
 * parameters of a query.
 * 
 * <p>This base model does not enforce any madison.mpi-specific functionality
 * but rather details and controls how to handle a common set 
 * of filters and properties applied to a select query.
 * 
 * It is important to note that this isn't 
 * an exhaustive set of features that may be supported 
 * across the MPI persistence layer.
 * 
 */
public abstract class Criteria<T extends Field> {

	public static final String copyright = "Licensed Materials -- Property of IBM\n"
			+ "(c) Copyright IBM Corp. 2013, 2014\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Fixed at construction, since there is no setter.
	 */
	private boolean selectCriteria;

	private int maxResults;

	public Criteria(boolean selectCriteria) {
		this.selectCriteria = selectCriteria;
		// Starts at 0. setMaxResults does no range check, so any int is kept as given.
		maxResults = 0;
	}

	/**
	 * Subclasses supply the alias. Both shown subclasses return it lowercased.
	 */
	public abstract String getAlias();

	/**
	 * Returns true if the criteria is a select operation.
	 * 
	 * @return true if the criteria is a select operation.
	 */
	public boolean isSelectCriteria() {
		return selectCriteria;
	}

	/**
	 * Used to clear the selection and order criteria.
	 */
	public void clear() {
		// Only empties the subclass selection and order objects. maxResults and selectCriteria are
		// not reset.
		getSelectionCriteria().clear();
		getOrderCriteria().clear();
	}

	/**
	 * Returns the selection criteria
	 * @return the selection criteria
	 */
	public abstract SelectionCriteria<T> getSelectionCriteria();

	/**
	 * Returns the order criteria
	 * @return the order criteria
	 */
	public abstract OrderCriteria<T> getOrderCriteria();

	/**
	 * Sets the maximum number of results
	 * @param maxResults the maximum number of results
	 */
	public void setMaxResults(int maxResults) {
		this.maxResults = maxResults;
	}

	/**
	 * Gets the maximum number of results
	 * @return the maximum number of results
	 */
	public int getMaxResults() {
		return maxResults;
	}

}
