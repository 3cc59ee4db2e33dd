/*
 * Checks that SegmentCriteriaFactoryImpl builds a SegmentValueCriteria only for a class it knows,
 * carrying the segment definition Meta returns for that class, and returns null for anything else.
 */
package com.cyrelor.orm.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cyrelor.orm.criteria.SegmentValueCriteria;

import madison.mpi.Meta;
import madison.mpi.SegHead;

import org.junit.Test;

public class SegmentCriteriaFactoryImplTest {

	@Test
	public void registeredTypesGetTheCriteriaOfTheirSegment() {
		SegmentValueCriteria criteria = new SegmentCriteriaFactoryImpl().newCriteriaInstance(SegHead.class);
		// The expected definition is fetched from Meta under the code SegHead, the simple name of
		// the class passed in.
		assertEquals(Meta.getInstance().getSegDefByCode("SegHead"), criteria.getSegDef());
	}

	@Test
	public void otherTypesGetNone() {
		SegmentCriteriaFactoryImpl factory = new SegmentCriteriaFactoryImpl();
		assertNull(factory.newCriteriaInstance(String.class));
		// A null class also yields null rather than throwing.
		assertNull(factory.newCriteriaInstance(null));
	}
}
