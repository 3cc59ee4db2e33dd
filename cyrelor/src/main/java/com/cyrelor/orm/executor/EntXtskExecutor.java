/*
 * Declares operations on EntXtsk rows, every one taking the entity type first. Each query comes as
 * a plain form and, for counting, reading and listing, a form taking a SegmentValueCriteria.
 */
package com.cyrelor.orm.executor;

import com.cyrelor.orm.criteria.SegmentValueCriteria;

import java.util.List;

import madison.mpi.EntXtsk;

/**
 * Operations on the EntXtsk rows of one entity type, kept in the table of that type.
 */
public interface EntXtskExecutor {

	public void create(String entType, EntXtsk item);

	public long count(String entType);

	/**
	 * count takes only the entity type, while this form narrows the count with a
	 * SegmentValueCriteria.
	 */
	public long countWithCriteria(String entType, SegmentValueCriteria criteria);

	public int delete(String entType, EntXtsk item);

	public int deleteAll(String entType, List<EntXtsk> list);

	public boolean exists(String entType, EntXtsk item);

	public void update(String entType, EntXtsk item);

	public EntXtsk get(String entType, EntXtsk item);

	public List<EntXtsk> getAll(String entType, List<EntXtsk> list);

	public EntXtsk getWithCriteria(String entType, SegmentValueCriteria criteria);

	public List<EntXtsk> listAll(String entType);

	public List<EntXtsk> list(String entType, SegmentValueCriteria criteria);
}
