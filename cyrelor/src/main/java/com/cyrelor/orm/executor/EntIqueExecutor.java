/*
 * Declares operations on EntIque rows (create, count, delete, exists, update, get and list), every
 * one taking the entity type as its first argument. The criteria variants take a
 * SegmentValueCriteria, whose field names resolve against a segment definition.
 */
package com.cyrelor.orm.executor;

import com.cyrelor.orm.criteria.SegmentValueCriteria;

import java.util.List;

import madison.mpi.EntIque;

/**
 * Operations on the EntIque rows of one entity type, kept in the table of that type.
 */
public interface EntIqueExecutor {

	public void create(String entType, EntIque item);

	public long count(String entType);

	public long countWithCriteria(String entType, SegmentValueCriteria criteria);

	public int delete(String entType, EntIque item);

	public int deleteAll(String entType, List<EntIque> list);

	public boolean exists(String entType, EntIque item);

	public void update(String entType, EntIque item);

	/**
	 * Looks up by an EntIque rather than by separate key values; getAll does the same for a list
	 * of rows.
	 */
	public EntIque get(String entType, EntIque item);

	public List<EntIque> getAll(String entType, List<EntIque> list);

	public EntIque getWithCriteria(String entType, SegmentValueCriteria criteria);

	public List<EntIque> listAll(String entType);

	public List<EntIque> list(String entType, SegmentValueCriteria criteria);
}
