package com.cyrelor.orm.criteria;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import madison.mpi.SegDef;

/**
 * The Selection criteria is a where clause for databases or continuous search
 * service criteria for Search Engine classes.
 * <p>
 * The structure holds the <strong>Conjunctions</strong> - the collection of
 * {@link Condition} elements, each holding a segment field, an operator and
 * the comparing value.
 * 
 */
public class SegmentSelectionCriteria implements SelectionCriteria<SegmentField> {

	public static final String copyright = "Licensed Materials -- Property of IBM\n"
			+ "(c) Copyright IBM Corp. 2013, 2014\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private List<Condition<SegmentField>> conjunctions;
	/**
	 * Field names in addConjunction are resolved against this definition, so it must not be null
	 * once conditions are added by name.
	 */
	private SegDef segDef;

	/**
	 * Creates an empty SegmentSelectionCriteria for the given segment.
	 */
	public SegmentSelectionCriteria(SegDef segDef) {
		this.segDef = segDef;
		conjunctions = new ArrayList<Condition<SegmentField>>();
	}

	/**
	 * This returns a list of all of the elements that become conjunctions for a mandatory
	 * where clause, or a preference element in a search engine query.
	 * 
	 * @return the conjuctions
	 */
	@Override
	public List<Condition<SegmentField>> getConjunctions() {
		return conjunctions;
	}

	/**
	 * Used to add conjunctions to the set of conjunctions.
	 * 
	 * @param condition
	 *            the base condition element
	 */
	public void addConjunction(Condition<SegmentField> condition) {
		// Conditions keep insertion order and duplicates are allowed. The list is returned live by
		// getConjunctions.
		conjunctions.add(condition);
	}

    /**
     * Add a conjunction to this object.
     * @param field the name of the field to filter on
     * @param operator the operator to use in the filter
     * @param value the value to filter
     */
    public void addConjunction(String field, Operator operator, Object value) {
        // The name is resolved to a field definition when the conjunction is added, not when a
        // query is built.
        addConjunction(new ValueCondition<SegmentField>(
                new SegmentField(segDef, segDef.getFldDefByName(field)), operator, value));
    }

    /**
     * Add a conjunction on a collection of values, with no operator set.
     * @param field the name of the field to filter on
     * @param value the value(s) to filter
     */
    public void addConjunction(String field, Collection<?> value) {
        // The operator stays null and the collection itself is the value.
        addConjunction(new ValueCondition<SegmentField>(
                new SegmentField(segDef, segDef.getFldDefByName(field)), null, value));
    }


	/**
	 * Clears all of the conjunctions and resets the structure.
	 */
	public void clear() {
		conjunctions.clear();
	}
}
