package com.cyrelor.orm.criteria;

/**
 * A value condition element is used in all sections of the criteria
 * and in any of the lower models to determine a constraint that is 
 * to be applied to either a database query or a search engine query. 
 * The value condition holds three types of elements:
 * <ul>
 * <li><strong>Field</strong> - This contains the bit of information
 * that the comparison will occur on.
 * </li>
 * <li><strong>Value</strong> - The value may be any kind of
 * object, including a collection of values.</li>
 * <li><strong>Conditional Operator</strong> - This defines the type of matching
 * that the value condition is performing.</li>
 * </ul>
 * 
 * @see Operator
 * @see Criteria
 * 
 */
public class ValueCondition<T extends Field> implements Condition<T> {

	public static final String copyright = "Licensed Materials -- Property of IBM\n"
			+ "(c) Copyright IBM Corp. 2013, 2014\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * All three are set only in the constructor, so a condition does not change after it is built.
	 */
	private Operator operator;
	private T field;
	private Object value;

	/**
	 * Sets the field, operator, and value values of a value
	 * condition element. The field and value must 
	 * not be null. The operator may be null value.
	 * 
	 * @param field	the field to filter on
	 * @param operator the operator to use in a filter
	 * @param value the value used to filter with
	 */
	public ValueCondition(T field, Operator operator, Object value) {

		// Only field and value are checked. A null operator is allowed for collection conditions,
		// and the exception carries no message.
		if (field == null || value == null) {
			throw new IllegalArgumentException();
		}

		this.operator = operator;
		this.field = field;
		
		// Stored by reference, not copied, so later changes to a passed collection show in this
		// condition.
		this.value = value;
	}

	@Override
	public T getField() {
		return field;
	}

	@Override
	public Operator getOperator() {
		return operator;
	}

	@Override
	public Object getValue() {
		return value;
	}
}
