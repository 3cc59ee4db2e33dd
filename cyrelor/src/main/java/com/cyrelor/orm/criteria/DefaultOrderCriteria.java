package com.cyrelor.orm.criteria;

/**
 * Order criteria on fields given by name.
 */
public class DefaultOrderCriteria extends OrderCriteria<DefaultField> {

	public void addOrder(String field, boolean ascending) {
		addOrder(new DefaultField(field), ascending);
	}
}
