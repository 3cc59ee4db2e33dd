package com.cyrelor.orm.criteria;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The Selection criteria is a where clause for databases or continuous search
 * service criteria for Search Engine classes.
 * <p>
 * The structure holds the <strong>Conjunctions</strong> - the collection of
 * {@link Condition} elements, each holding a field, an operator and the
 * comparing value.
 * 
 */
public class DefaultSelectionCriteria implements SelectionCriteria<DefaultField> {

	public static final String copyright = "Licensed Materials -- Property of IBM\n"
			+ "(c) Copyright IBM Corp. 2013, 2014\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Conditions keep insertion order and duplicates are allowed. getConjunctions returns this
	 * live list, so callers' edits change this criteria.
	 */
	private List<Condition<DefaultField>> conjunctions;

	/**
	 * Creates an empty DefaultSelectionCriteria object.
	 */
	public DefaultSelectionCriteria() {
		conjunctions = new ArrayList<Condition<DefaultField>>();
	}

	/**
	 * This returns a list of all of the elements that become conjunctions for a mandatory
	 * where clause, or a preference element in a search engine query.
	 * 
	 * @return the conjuctions
	 */
	@Override
	public List<Condition<DefaultField>> getConjunctions() {
		return conjunctions;
	}

	/**
	 * This adds a conjunction.
	 * @param condition the condition to add
	 */
	public void addConjunction(Condition<DefaultField> condition) {
		conjunctions.add(condition);
	}

	/**
	 * This adds a conjunction.
	 * @param field the field name to filter on
	 * @param operator the operator used in the filter
	 * @param value the value used to filter with
	 */
    public void addConjunction(String field, Operator operator, Object value) {
        // ValueCondition throws IllegalArgumentException for a null value. A null operator is
        // accepted.
        addConjunction(new ValueCondition<DefaultField>(new DefaultField(field), operator, value));
    }

    /**
     * This adds a conjunction on a collection of values, with no operator set.
     * @param field the field name to filter on
     * @param value the value used to filter with
     */
    public void addConjunction(String field, Collection<?> value) {
        // The operator stays null and the collection itself becomes the value. An empty collection
        // is accepted.
        addConjunction(new ValueCondition<DefaultField>(new DefaultField(field), null, value));
    }

    /**
	 * This clears all of the conjunctions and resets the structure.
	 */
	public void clear() {
		conjunctions.clear();
	}
}
