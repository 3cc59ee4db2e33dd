package com.cyrelor.orm.criteria;

import madison.mpi.FldDef;
import madison.mpi.SegDef;

/**
 * A field of a segment, given by its definition.
 */
public class SegmentField implements Field {

	private SegDef segDef;
	private FldDef fldDef;

	public SegmentField(SegDef segDef, FldDef fldDef) {
		this.segDef = segDef;
		this.fldDef = fldDef;
	}

	public SegDef getSegDef() {
		return segDef;
	}

	public FldDef getFldDef() {
		return fldDef;
	}

	@Override
	public String getName() {
		return fldDef.getFldName();
	}
}
