/*
 * Declares operations on RelAttrBean rows with the segment code first in every call. It covers
 * create, count, delete, exists, update, get and list, adds criteria-based delete and exists, and
 * offers locked reads by row or by SegmentValueCriteria.
 */
package com.cyrelor.orm.executor;

import com.cyrelor.orm.criteria.SegmentValueCriteria;

import java.util.List;

import madison.mpi.RelAttrBean;

/**
 * Operations on the rows of the RelAttrBean segments; the segment code chooses the table.
 */
public interface RelAttrExecutor {

	public void create(String segCode, RelAttrBean item);

	public long count(String segCode);

	public long countWithCriteria(String segCode, SegmentValueCriteria criteria);

	public int delete(String segCode, RelAttrBean item);

	public int deleteAll(String segCode, List<RelAttrBean> list);

	/**
	 * Deletes by SegmentValueCriteria instead of by row; like delete and deleteAll it returns an
	 * int.
	 */
	public int deleteWithCriteria(String segCode, SegmentValueCriteria criteria);

	public boolean exists(String segCode, RelAttrBean item);

	public boolean existsWithCriteria(String segCode, SegmentValueCriteria criteria);

	public void update(String segCode, RelAttrBean item);

	public RelAttrBean get(String segCode, RelAttrBean item);

	public List<RelAttrBean> getAll(String segCode, List<RelAttrBean> list);

	public RelAttrBean getWithCriteria(String segCode, SegmentValueCriteria criteria);

	/**
	 * Locked read keyed by a RelAttrBean; getWithLockCriteria takes a SegmentValueCriteria
	 * instead.
	 */
	public RelAttrBean getWithLock(String segCode, RelAttrBean criteria);

	public RelAttrBean getWithLockCriteria(String segCode, SegmentValueCriteria criteria);

	public List<RelAttrBean> listAll(String segCode);

	public List<RelAttrBean> list(String segCode, SegmentValueCriteria criteria);
}
