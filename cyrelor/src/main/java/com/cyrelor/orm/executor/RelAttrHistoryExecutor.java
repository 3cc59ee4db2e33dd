/*
 * Declares operations on RelAttrBeanHistory rows with the segment code first, mirroring
 * RelAttrExecutor, plus two historize methods. Those take the live RelAttrBean type with an
 * audRecno, so callers hand over a live row rather than building a history row themselves. Since
 * RelAttrBeanHistory extends RelAttrBean, a history row is also accepted there.
 */
package com.cyrelor.orm.executor;

import com.cyrelor.hub.history.RelAttrBeanHistory;
import com.cyrelor.orm.criteria.SegmentValueCriteria;

import java.util.List;

import madison.mpi.RelAttrBean;

/**
 * Operations on the history rows of the RelAttrBean segments; the segment code chooses the table.
 */
public interface RelAttrHistoryExecutor {

	/**
	 * Takes a ready-made RelAttrBeanHistory, in contrast to historizeDelete and historizeUpdate,
	 * which take a RelAttrBean and the audRecno separately.
	 */
	public void create(String segCode, RelAttrBeanHistory item);

	public long count(String segCode);

	public long countWithCriteria(String segCode, SegmentValueCriteria criteria);

	public int delete(String segCode, RelAttrBeanHistory item);

	public int deleteAll(String segCode, List<RelAttrBeanHistory> list);

	public int deleteWithCriteria(String segCode, SegmentValueCriteria criteria);

	public boolean exists(String segCode, RelAttrBeanHistory item);

	public boolean existsWithCriteria(String segCode, SegmentValueCriteria criteria);

	public void update(String segCode, RelAttrBeanHistory item);

	public RelAttrBeanHistory get(String segCode, RelAttrBeanHistory item);

	public List<RelAttrBeanHistory> getAll(String segCode, List<RelAttrBeanHistory> list);

	public RelAttrBeanHistory getWithCriteria(String segCode, SegmentValueCriteria criteria);

	public RelAttrBeanHistory getWithLock(String segCode, RelAttrBeanHistory criteria);

	public RelAttrBeanHistory getWithLockCriteria(String segCode, SegmentValueCriteria criteria);

	public List<RelAttrBeanHistory> listAll(String segCode);

	public List<RelAttrBeanHistory> list(String segCode, SegmentValueCriteria criteria);

	/**
	 * Copies the live row that the item keys into the history table with audRecno.
	 */
	public int historizeDelete(String segCode, RelAttrBean item, long audRecno);

	/**
	 * Takes the same arguments as historizeDelete, namely segment code, live RelAttrBean and
	 * audRecno, and likewise returns an int.
	 */
	public int historizeUpdate(String segCode, RelAttrBean item, long audRecno);
}
