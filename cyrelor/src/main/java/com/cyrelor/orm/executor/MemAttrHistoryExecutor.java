/*
 * Declares operations on MemAttrRowHistory rows with the segment code first in every call,
 * mirroring MemAttrExecutor method for method. Because MemAttrRowHistory extends MemAttrRow, a
 * history row also fits where MemAttrExecutor expects a MemAttrRow, but a plain MemAttrRow does
 * not fit here.
 */
package com.cyrelor.orm.executor;

import com.cyrelor.hub.history.MemAttrRowHistory;
import com.cyrelor.orm.criteria.SegmentValueCriteria;

import java.util.List;

/**
 * Operations on the history rows of the MemAttrRow segments; the segment code chooses the table.
 */
public interface MemAttrHistoryExecutor {

	/**
	 * Takes a MemAttrRowHistory; unlike RelAttrHistoryExecutor, no method here takes a live row
	 * together with an audRecno.
	 */
	public void create(String segCode, MemAttrRowHistory item);

	public long count(String segCode);

	public long countWithCriteria(String segCode, SegmentValueCriteria criteria);

	public int delete(String segCode, MemAttrRowHistory item);

	public int deleteAll(String segCode, List<MemAttrRowHistory> list);

	public int deleteWithCriteria(String segCode, SegmentValueCriteria criteria);

	public boolean exists(String segCode, MemAttrRowHistory item);

	public boolean existsWithCriteria(String segCode, SegmentValueCriteria criteria);

	public void update(String segCode, MemAttrRowHistory item);

	public MemAttrRowHistory get(String segCode, MemAttrRowHistory item);

	public List<MemAttrRowHistory> getAll(String segCode, List<MemAttrRowHistory> list);

	public MemAttrRowHistory getWithCriteria(String segCode, SegmentValueCriteria criteria);

	/**
	 * Locked read by a MemAttrRowHistory; getWithLockCriteria below does the same by
	 * SegmentValueCriteria.
	 */
	public MemAttrRowHistory getWithLock(String segCode, MemAttrRowHistory criteria);

	public MemAttrRowHistory getWithLockCriteria(String segCode, SegmentValueCriteria criteria);

	public List<MemAttrRowHistory> listAll(String segCode);

	public List<MemAttrRowHistory> list(String segCode, SegmentValueCriteria criteria);
}
