/*
 * Declares operations on EntNote rows: creation, counting, deletion, existence checks, update and
 * reads. The entity type is always the first argument, followed by a row, a list of rows or a
 * SegmentValueCriteria.
 */
package com.cyrelor.orm.executor;

import com.cyrelor.orm.criteria.SegmentValueCriteria;

import java.util.List;

import madison.mpi.EntNote;

/**
 * Operations on the EntNote rows of one entity type, kept in the table of that type.
 */
public interface EntNoteExecutor {

	public void create(String entType, EntNote item);

	public long count(String entType);

	public long countWithCriteria(String entType, SegmentValueCriteria criteria);

	/**
	 * delete and deleteAll return an int, while create and update return nothing.
	 */
	public int delete(String entType, EntNote item);

	public int deleteAll(String entType, List<EntNote> list);

	public boolean exists(String entType, EntNote item);

	public void update(String entType, EntNote item);

	public EntNote get(String entType, EntNote item);

	public List<EntNote> getAll(String entType, List<EntNote> list);

	public EntNote getWithCriteria(String entType, SegmentValueCriteria criteria);

	public List<EntNote> listAll(String entType);

	public List<EntNote> list(String entType, SegmentValueCriteria criteria);
}
