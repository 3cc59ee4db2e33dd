/*
 * Declares operations on MemAttrRow rows where the segment code comes first in every call. Besides
 * create, count, delete, exists, update, get and list, it offers criteria-based deletion and
 * existence checks, plus two locked reads.
 */
package com.cyrelor.orm.executor;

import com.cyrelor.orm.criteria.SegmentValueCriteria;

import java.util.List;

import madison.mpi.MemAttrRow;

/**
 * Operations on the rows of the MemAttrRow segments; the segment code chooses the table.
 */
public interface MemAttrExecutor {

	public void create(String segCode, MemAttrRow item);

	public long count(String segCode);

	public long countWithCriteria(String segCode, SegmentValueCriteria criteria);

	public int delete(String segCode, MemAttrRow item);

	public int deleteAll(String segCode, List<MemAttrRow> list);

	/**
	 * Removes by SegmentValueCriteria rather than by a row or list; it returns an int like delete
	 * and deleteAll.
	 */
	public int deleteWithCriteria(String segCode, SegmentValueCriteria criteria);

	public boolean exists(String segCode, MemAttrRow item);

	public boolean existsWithCriteria(String segCode, SegmentValueCriteria criteria);

	public void update(String segCode, MemAttrRow item);

	public MemAttrRow get(String segCode, MemAttrRow item);

	public List<MemAttrRow> getAll(String segCode, List<MemAttrRow> list);

	public MemAttrRow getWithCriteria(String segCode, SegmentValueCriteria criteria);

	/**
	 * Takes a MemAttrRow as its second argument, while getWithLockCriteria takes a
	 * SegmentValueCriteria; both return one MemAttrRow.
	 */
	public MemAttrRow getWithLock(String segCode, MemAttrRow criteria);

	public MemAttrRow getWithLockCriteria(String segCode, SegmentValueCriteria criteria);

	public List<MemAttrRow> listAll(String segCode);

	public List<MemAttrRow> list(String segCode, SegmentValueCriteria criteria);
}
