package com.cyrelor.orm.criteria;

import madison.mpi.FldDef;
import madison.mpi.SegDef;

/**
 * A field of a segment, given by its definition.
 */
public class SegmentField implements Field {

	private FldDef fldDef;

	/**
	 * @param segDef
	 *            the segment the field belongs to
	 * @param fldDef
	 *            the field's definition in that segment
	 */
	public SegmentField(SegDef segDef, FldDef fldDef) {
		this.fldDef = fldDef;
	}

	public FldDef getFldDef() {
		return fldDef;
	}

	@Override
	public String getName() {
		return fldDef.getFldName();
	}
}
