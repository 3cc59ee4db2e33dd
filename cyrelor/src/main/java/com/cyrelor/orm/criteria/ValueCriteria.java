package com.cyrelor.orm.criteria;

/**
 * A criteria whose conditions compare fields with values.
 */
public abstract class ValueCriteria<T extends Field> extends Criteria<T> {

	public ValueCriteria(boolean selectCriteria) {
		super(selectCriteria);
	}
}
