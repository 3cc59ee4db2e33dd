/*
 * Declares operations on EntLink rows, every one taking the entity type first, with row, list or
 * SegmentValueCriteria arguments. Beyond the shape shared with the other entity executors it adds
 * min and max.
 */
package com.cyrelor.orm.executor;

import com.cyrelor.orm.criteria.SegmentValueCriteria;

import java.util.List;

import madison.mpi.EntLink;

/**
 * Operations on the EntLink rows of one entity type, kept in the table of that type.
 */
public interface EntLinkExecutor {

	public void create(String entType, EntLink item);

	public long count(String entType);

	public long countWithCriteria(String entType, SegmentValueCriteria criteria);

	public int delete(String entType, EntLink item);

	public int deleteAll(String entType, List<EntLink> list);

	public boolean exists(String entType, EntLink item);

	public void update(String entType, EntLink item);

	public EntLink get(String entType, EntLink item);

	public List<EntLink> getAll(String entType, List<EntLink> list);

	public EntLink getWithCriteria(String entType, SegmentValueCriteria criteria);

	public List<EntLink> listAll(String entType);

	public List<EntLink> list(String entType, SegmentValueCriteria criteria);

	/**
	 * min and max take only the entity type and return a long, with no row or criteria to narrow
	 * them.
	 */
	public long min(String entType);

	public long max(String entType);
}
