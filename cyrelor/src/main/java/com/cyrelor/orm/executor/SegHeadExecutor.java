/*
 * Declares operations on SegHead rows with no segment code or entity type argument. Besides
 * create, count, delete, exists, update and reads, it offers criteria-based delete and exists and
 * locked reads by row or by criteria.
 */
package com.cyrelor.orm.executor;

import com.cyrelor.orm.criteria.SegmentValueCriteria;

import java.util.List;

import madison.mpi.SegHead;

/**
 * Operations on the SegHead rows.
 */
public interface SegHeadExecutor {

	public void create(SegHead item);

	public long count();

	public long countWithCriteria(SegmentValueCriteria criteria);

	public int delete(SegHead item);

	public int deleteAll(List<SegHead> list);

	public int deleteWithCriteria(SegmentValueCriteria criteria);

	public boolean exists(SegHead item);

	public boolean existsWithCriteria(SegmentValueCriteria criteria);

	public int update(SegHead item);

	public SegHead get(SegHead item);

	/**
	 * Locked read by a SegHead; getWithLockCriteria does the same by SegmentValueCriteria.
	 */
	public SegHead getWithLock(SegHead item);

	public List<SegHead> getAll(List<SegHead> list);

	public SegHead getWithCriteria(SegmentValueCriteria criteria);

	public SegHead getWithLockCriteria(SegmentValueCriteria criteria);

	public List<SegHead> listAll();

	public List<SegHead> list(SegmentValueCriteria criteria);
}
