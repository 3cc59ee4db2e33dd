/*
 * Declares operations on RelLink rows. Unlike the segment-keyed executors, no method takes a
 * segment code or entity type; rows, lists or a SegmentValueCriteria are the only arguments.
 */
package com.cyrelor.orm.executor;

import com.cyrelor.orm.criteria.SegmentValueCriteria;

import java.util.List;

import madison.mpi.RelLink;

/**
 * Operations on the RelLink rows.
 */
public interface RelLinkExecutor {

	public void create(RelLink item);

	public long count();

	public long countWithCriteria(SegmentValueCriteria criteria);

	public int delete(RelLink item);

	public int deleteAll(List<RelLink> list);

	public int deleteWithCriteria(SegmentValueCriteria criteria);

	public boolean exists(RelLink item);

	public boolean existsWithCriteria(SegmentValueCriteria criteria);

	/**
	 * Returns an int, whereas the entity-type executors declare update as void.
	 */
	public int update(RelLink item);

	public RelLink get(RelLink item);

	public RelLink getWithLock(RelLink item);

	public List<RelLink> getAll(List<RelLink> list);

	public RelLink getWithCriteria(SegmentValueCriteria criteria);

	public RelLink getWithLockCriteria(SegmentValueCriteria criteria);

	public List<RelLink> listAll();

	public List<RelLink> list(SegmentValueCriteria criteria);
}
