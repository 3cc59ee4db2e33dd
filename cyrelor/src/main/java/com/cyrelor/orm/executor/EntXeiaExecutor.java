/*
 * Declares create, count, delete, exists, update, get and list operations on EntXeia rows, every
 * one taking the entity type first. Criteria forms take a SegmentValueCriteria built on a
 * segment's field definitions.
 */
package com.cyrelor.orm.executor;

import com.cyrelor.orm.criteria.SegmentValueCriteria;

import java.util.List;

import madison.mpi.EntXeia;

/**
 * Operations on the EntXeia rows of one entity type, kept in the table of that type.
 */
public interface EntXeiaExecutor {

	public void create(String entType, EntXeia item);

	public long count(String entType);

	public long countWithCriteria(String entType, SegmentValueCriteria criteria);

	public int delete(String entType, EntXeia item);

	public int deleteAll(String entType, List<EntXeia> list);

	public boolean exists(String entType, EntXeia item);

	/**
	 * Returns void here, unlike update in RelLinkExecutor, SegHeadExecutor and SegXfldExecutor,
	 * which return an int.
	 */
	public void update(String entType, EntXeia item);

	public EntXeia get(String entType, EntXeia item);

	public List<EntXeia> getAll(String entType, List<EntXeia> list);

	public EntXeia getWithCriteria(String entType, SegmentValueCriteria criteria);

	public List<EntXeia> listAll(String entType);

	public List<EntXeia> list(String entType, SegmentValueCriteria criteria);
}
