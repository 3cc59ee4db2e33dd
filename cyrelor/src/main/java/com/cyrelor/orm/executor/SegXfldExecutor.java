/*
 * Declares operations on SegXfld rows, taking only rows, lists or a SegmentValueCriteria. Its
 * shape matches SegHeadExecutor: update returns an int, and there are criteria-based delete and
 * exists plus two locked reads.
 */
package com.cyrelor.orm.executor;

import com.cyrelor.orm.criteria.SegmentValueCriteria;

import java.util.List;

import madison.mpi.SegXfld;

/**
 * Operations on the SegXfld rows.
 */
public interface SegXfldExecutor {

	public void create(SegXfld item);

	public long count();

	public long countWithCriteria(SegmentValueCriteria criteria);

	public int delete(SegXfld item);

	public int deleteAll(List<SegXfld> list);

	public int deleteWithCriteria(SegmentValueCriteria criteria);

	public boolean exists(SegXfld item);

	public boolean existsWithCriteria(SegmentValueCriteria criteria);

	/**
	 * Returns an int, whereas the entity-type executors declare update as void.
	 */
	public int update(SegXfld item);

	public SegXfld get(SegXfld item);

	public SegXfld getWithLock(SegXfld item);

	public List<SegXfld> getAll(List<SegXfld> list);

	public SegXfld getWithCriteria(SegmentValueCriteria criteria);

	public SegXfld getWithLockCriteria(SegmentValueCriteria criteria);

	public List<SegXfld> listAll();

	public List<SegXfld> list(SegmentValueCriteria criteria);
}
