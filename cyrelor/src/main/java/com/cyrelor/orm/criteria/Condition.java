package com.cyrelor.orm.criteria;

/**
 * A constraint of a selection criteria: a field, an operator and the value compared with.
 */
public interface Condition<T extends Field> {

	public T getField();

	/**
	 * @return the operator, or null for a collection of values that the field must be in
	 */
	public Operator getOperator();

	public Object getValue();
}
