/*
 * Builds segment and default criteria, then checks the resulting field resolution, operators,
 * ordering, aliases, clear behavior and the refusal of a null value.
 */
package com.cyrelor.orm.criteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;

import madison.mpi.Meta;

import org.junit.Test;

public class CriteriaTest {

	@Test
	public void segmentCriteriaResolvesFieldNamesAndKeepsOrderAndMaxResults() {
		SegmentValueCriteria criteria = new SegmentValueCriteria("SegXfld");
		criteria.addConjunction("recStat", Operator.EQ, "A");
		// A list passed without an operator becomes a condition whose operator is null, as
		// asserted below.
		criteria.addConjunction("fldNo", Arrays.asList(1, 2));
		criteria.getOrderCriteria().addOrder("fldName", false);
		criteria.setMaxResults(5);

		// Here the alias is the segment code lowercased: SegXfld gives segxfld.
		assertEquals("segxfld", criteria.getAlias());
		Condition<SegmentField> condition = criteria.getSelectionCriteria().getConjunctions().get(0);
		// assertSame requires the exact FldDef held by Meta.getInstance() for that segment, not an
		// equal copy.
		assertSame(Meta.getInstance().getSegDefByCode("SegXfld").getFldDefByName("recStat"),
				condition.getField().getFldDef());
		assertEquals(Operator.EQ, condition.getOperator());
		assertNull(criteria.getSelectionCriteria().getConjunctions().get(1).getOperator());
		Map.Entry<SegmentField, Boolean> order = criteria.getOrderCriteria().getOrders().entrySet().iterator().next();
		assertEquals("fldName", order.getKey().getName());
		assertEquals(Boolean.FALSE, order.getValue());

		// clear empties the conditions and the orders, but maxResults stays at 5.
		criteria.clear();
		assertTrue(criteria.getSelectionCriteria().getConjunctions().isEmpty());
		assertTrue(criteria.getOrderCriteria().getOrders().isEmpty());
		assertEquals(5, criteria.getMaxResults());
	}

	@Test
	public void defaultCriteriaTakesTheLowercaseClassNameAsAlias() {
		// Built from a class and false: Meta.class gives the alias meta, and isSelectCriteria
		// returns the false flag.
		DefaultValueCriteria criteria = new DefaultValueCriteria(Meta.class, false);
		criteria.addConjunction("segCode", Operator.EQ, "SegHead");
		criteria.getOrderCriteria().addOrder("segCode", true);

		assertEquals("meta", criteria.getAlias());
		assertEquals(false, criteria.isSelectCriteria());
		assertEquals("segCode", criteria.getSelectionCriteria().getConjunctions().get(0).getField().getName());
		assertEquals(Boolean.TRUE, criteria.getOrderCriteria().getOrders().values().iterator().next());
	}

	@Test(expected = IllegalArgumentException.class)
	public void aConditionWithoutValueIsRefused() {
		// An operator with a null value is expected to throw IllegalArgumentException.
		new DefaultValueCriteria("SegHead").addConjunction("segCode", Operator.EQ, null);
	}
}
