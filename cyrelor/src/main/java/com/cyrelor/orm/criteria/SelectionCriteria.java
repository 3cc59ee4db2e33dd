package com.cyrelor.orm.criteria;

import java.util.List;

/**
 * The conditions that all must hold for a row to be selected.
 */
public interface SelectionCriteria<T extends Field> {

	public List<Condition<T>> getConjunctions();

	public void clear();
}
