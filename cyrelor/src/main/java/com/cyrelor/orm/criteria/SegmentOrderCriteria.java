package com.cyrelor.orm.criteria;

import madison.mpi.SegDef;

/**
 * Order criteria on the fields of one segment; names are resolved against its definition.
 */
public class SegmentOrderCriteria extends OrderCriteria<SegmentField> {

	private SegDef segDef;

	public SegmentOrderCriteria(SegDef segDef) {
		this.segDef = segDef;
	}

	public void addOrder(String field, boolean ascending) {
		addOrder(new SegmentField(segDef, segDef.getFldDefByName(field)), ascending);
	}
}
