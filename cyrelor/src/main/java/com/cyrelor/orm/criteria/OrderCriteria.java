package com.cyrelor.orm.criteria;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields a query orders by, in the order they were added, each ascending or not.
 */
public abstract class OrderCriteria<T extends Field> {

	private Map<T, Boolean> orders = new LinkedHashMap<T, Boolean>();

	/**
	 * @return each field to order by, mapped to true when ascending
	 */
	public Map<T, Boolean> getOrders() {
		return orders;
	}

	protected void addOrder(T field, boolean ascending) {
		orders.put(field, ascending);
	}

	public void clear() {
		orders.clear();
	}
}
