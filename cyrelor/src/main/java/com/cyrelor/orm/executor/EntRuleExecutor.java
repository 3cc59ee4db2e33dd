/*
 * Declares operations on EntRule rows, every one taking the entity type first. Reads come in
 * single-row forms (get, getWithCriteria) and list forms (getAll, listAll, list).
 */
package com.cyrelor.orm.executor;

import com.cyrelor.orm.criteria.SegmentValueCriteria;

import java.util.List;

import madison.mpi.EntRule;

/**
 * Operations on the EntRule rows of one entity type, kept in the table of that type.
 */
public interface EntRuleExecutor {

	public void create(String entType, EntRule item);

	public long count(String entType);

	public long countWithCriteria(String entType, SegmentValueCriteria criteria);

	public int delete(String entType, EntRule item);

	public int deleteAll(String entType, List<EntRule> list);

	public boolean exists(String entType, EntRule item);

	public void update(String entType, EntRule item);

	public EntRule get(String entType, EntRule item);

	public List<EntRule> getAll(String entType, List<EntRule> list);

	public EntRule getWithCriteria(String entType, SegmentValueCriteria criteria);

	/**
	 * listAll takes only the entity type, while list narrows the rows with a SegmentValueCriteria.
	 */
	public List<EntRule> listAll(String entType);

	public List<EntRule> list(String entType, SegmentValueCriteria criteria);
}
