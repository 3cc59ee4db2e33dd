package com.cyrelor.orm.criteria;

import java.util.Collection;

/**
 * The Value criteria is a criteria for databases or search engine criteria.
 * 
 */
public class DefaultValueCriteria extends ValueCriteria<DefaultField> {

	// @formatter:off
	public static final String copyright = "Licensed Materials -- Property of IBM\n"
			+ "(c) Copyright IBM Corp. 2013, 2014\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	// @formatter:on 

	private String alias;
	/**
	 * Both are created once in the constructor and never replaced, so Criteria.clear empties these
	 * same objects.
	 */
	private DefaultOrderCriteria orderCriteria;
	private DefaultSelectionCriteria selectionCriteria;

	/**
	 * Creates a new select DefaultValueCriteria.
	 * 
	 * @param alias
	 *            the alias this {@link Criteria} represents
	 */
	public DefaultValueCriteria(String alias) {
		this(alias, true);
	}

	/**
	 * Creates a new DefaultValueCriteria.
	 * 
	 * @param alias
	 *            the alias this {@link Criteria} represents, stored in lower case
	 * @param selectCriteria
	 *            if the criteria the select type
	 */
	public DefaultValueCriteria(String alias, boolean selectCriteria) {
		super(selectCriteria);
		// alias must not be null. For example, "MemHead" is stored as "memhead".
		this.alias = alias.toLowerCase();
		orderCriteria = new DefaultOrderCriteria();
		selectionCriteria = new DefaultSelectionCriteria();
	}

	/**
	 * This is a convenience constructor to create a criteria object based on a
	 * class's simple name
	 * 
	 * @param clazz
	 *            the class this criteria represents
	 */
	public DefaultValueCriteria(Class<?> clazz) {
		// getSimpleName drops the package, so same-named classes in different packages share one
		// alias.
		this(clazz.getSimpleName());
	}

	/**
	 * This is a convenience constructor to create a criteria object based on a
	 * class's simple name
	 * 
	 * @param clazz
	 *            the class this criteria represents
	 * @param selectCriteria
	 *            if the criteria the select type
	 */
	public DefaultValueCriteria(Class<?> clazz, boolean selectCriteria) {
		// Same alias rule as the single-argument class constructor.
		this(clazz.getSimpleName(), selectCriteria);
	}

	@Override
	public String getAlias() {
		return alias;
	}

	@Override
	public DefaultOrderCriteria getOrderCriteria() {
		return orderCriteria;
	}

	@Override
	public DefaultSelectionCriteria getSelectionCriteria() {
		return selectionCriteria;
	}

	/**
	 * Add a conjunction to this object.
	 * @param field the name of the field to filter on
	 * @param operator the operator to use in the filter
	 * @param value the value to filter
	 */
	public void addConjunction(String field, Operator operator, Object value) {
		// A null value throws IllegalArgumentException from ValueCondition.
		selectionCriteria.addConjunction(field, operator, value);
	}

    /**
     * Add a conjunction on a collection of values, with no operator set.
     * @param field the name of the field to filter on
     * @param value the value(s) to filter
     */
    public void addConjunction(String field, Collection<?> value) {
        // The operator stays null and the collection is the value.
        selectionCriteria.addConjunction(field, value);
    }

}
