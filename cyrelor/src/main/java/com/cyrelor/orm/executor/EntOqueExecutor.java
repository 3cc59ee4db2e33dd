/*
 * Declares create, count, delete, exists, update, get and list operations on EntOque rows. Every
 * method takes the entity type first; the criteria forms take a SegmentValueCriteria rather than a
 * row.
 */
package com.cyrelor.orm.executor;

import com.cyrelor.orm.criteria.SegmentValueCriteria;

import java.util.List;

import madison.mpi.EntOque;

/**
 * Operations on the EntOque rows of one entity type, kept in the table of that type.
 */
public interface EntOqueExecutor {

	public void create(String entType, EntOque item);

	public long count(String entType);

	public long countWithCriteria(String entType, SegmentValueCriteria criteria);

	public int delete(String entType, EntOque item);

	public int deleteAll(String entType, List<EntOque> list);

	/**
	 * Answers with a boolean for a given EntOque rather than returning the stored row as get does.
	 */
	public boolean exists(String entType, EntOque item);

	public void update(String entType, EntOque item);

	public EntOque get(String entType, EntOque item);

	public List<EntOque> getAll(String entType, List<EntOque> list);

	public EntOque getWithCriteria(String entType, SegmentValueCriteria criteria);

	public List<EntOque> listAll(String entType);

	public List<EntOque> list(String entType, SegmentValueCriteria criteria);
}
