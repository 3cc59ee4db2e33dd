/*
 * Declares create, count, delete, exists, update, get and list operations on EvtXmsg rows. Every
 * method takes the entity type as its first argument, then a row, a list or a
 * SegmentValueCriteria.
 */
package com.cyrelor.orm.executor;

import com.cyrelor.orm.criteria.SegmentValueCriteria;

import java.util.List;

import madison.mpi.EvtXmsg;

/**
 * Operations on the EvtXmsg rows of one entity type, kept in the table of that type.
 */
public interface EvtXmsgExecutor {

	public void create(String entType, EvtXmsg item);

	public long count(String entType);

	public long countWithCriteria(String entType, SegmentValueCriteria criteria);

	public int delete(String entType, EvtXmsg item);

	public int deleteAll(String entType, List<EvtXmsg> list);

	public boolean exists(String entType, EvtXmsg item);

	public void update(String entType, EvtXmsg item);

	public EvtXmsg get(String entType, EvtXmsg item);

	public List<EvtXmsg> getAll(String entType, List<EvtXmsg> list);

	/**
	 * Returns a single EvtXmsg for the criteria; list returns every match as a List.
	 */
	public EvtXmsg getWithCriteria(String entType, SegmentValueCriteria criteria);

	public List<EvtXmsg> listAll(String entType);

	public List<EvtXmsg> list(String entType, SegmentValueCriteria criteria);
}
