package com.cyrelor.orm.criteria;

import java.util.Collection;

import madison.mpi.Meta;
import madison.mpi.SegDef;

/**
 * The Value criteria is a criteria for databases or search engine criteria.
 * 
 */
public class SegmentValueCriteria extends ValueCriteria<SegmentField> {

	public static final String copyright = "Licensed Materials -- Property of IBM\n"
			+ "(c) Copyright IBM Corp. 2013, 2014\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * One definition is shared with the order and selection criteria, so all field lookups use the
	 * same segment.
	 */
	private SegDef segDef;
	private SegmentOrderCriteria orderCriteria;
	private SegmentSelectionCriteria selectionCriteria;

	/**
	 * Creates a new SegmentValueCriteria object. This is the default constructor
	 * for a select structure criteria for a specific segment type.
	 * 
	 * @param segDef
	 *            the segment definition this {@link Criteria} represents
	 */
	public SegmentValueCriteria(SegDef segDef) {
		this(segDef, true);
	}

	/**
	 * Creates a new SegmentValueCriteria object based on the segment definition and the action contained in
	 * the property selectCriteria.
	 * 
	 * @param segDef
	 *            the segment definition this {@link Criteria} represents
	 * @param selectCriteria
	 *            if the criteria the select type
	 */
	public SegmentValueCriteria(SegDef segDef, boolean selectCriteria) {
		super(selectCriteria);
		this.segDef = segDef;
		// Both are built from the same segDef and never replaced, so Criteria.clear empties these
		// same objects.
		orderCriteria = new SegmentOrderCriteria(segDef);
		selectionCriteria = new SegmentSelectionCriteria(segDef);
	}

	/**
	 * Creates a new select SegmentValueCriteria object based on the segment code.
	 * 
	 * @param segCode
	 *            the segment code this {@link Criteria} represents
	 */
	public SegmentValueCriteria(String segCode) {
		// The segment code is resolved through the Meta singleton, so Meta must be loaded before
		// this constructor runs.
		this(Meta.getInstance().getSegDefByCode(segCode));
	}

	/**
	 * Creates a new SegmentValueCriteria object based on the segment code and the action contained in
	 * the property selectCriteria.
	 * 
	 * @param segCode
	 *            the segment code this {@link Criteria} represents
	 * @param selectCriteria
	 *            if the criteria the select type
	 */
	public SegmentValueCriteria(String segCode, boolean selectCriteria) {
		// Same lookup as the single-argument code constructor, with the select flag passed on.
		this(Meta.getInstance().getSegDefByCode(segCode), selectCriteria);
	}

	/**
	 * Returns the segdef for this criteria
	 * @return the segdef
	 */
	public SegDef getSegDef() {
		return segDef;
	}

	@Override
	public String getAlias() {
		// Computed on each call rather than stored, e.g. segment code "ABC" gives "abc". Throws
		// NullPointerException if segDef is null.
		return segDef.getSegCode().toLowerCase();
	}

	/**
	 * Returns the order criteria for this object.
	 * @return the order criteria
	 */
	@Override
	public SegmentOrderCriteria getOrderCriteria() {
		return orderCriteria;
	}

	/**
	 * Returns the selection criteria for this object.
	 * @return the selection criteria
	 */
	@Override
	public SegmentSelectionCriteria getSelectionCriteria() {
		return selectionCriteria;
	}

    /**
     * Add a conjunction to this object.
     * @param field the name of the field to filter on
     * @param operator the operator to use in the filter
     * @param value the value to filter
     */
    public void addConjunction(String field, Operator operator, Object value) {
        // Field names must exist in this criteria's segment definition.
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
