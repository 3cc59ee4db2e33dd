/*
 * MyBatis mapper contract for RelLink rows. Each RelLinkExecutor operation is declared twice: once
 * typed with RelLink or SegmentValueCriteria, and once with Object. Every argument is named by
 * @Param, so the mapped SQL refers to it as item, list or criteria. MyBatis keys mapped statements
 * by interface name plus method name, so both overloads of a name run the same statement; for
 * example, RelLinkMapper.listAll is the id SessionsTest selects.
 */
package com.cyrelor.orm.mybatis.mapper;

import com.cyrelor.orm.criteria.SegmentValueCriteria;
import com.cyrelor.orm.executor.RelLinkExecutor;

import java.util.List;

import madison.mpi.RelLink;

import org.apache.ibatis.annotations.Param;

/**
 * The generator test compares this file byte for byte with a fresh generator run. A hand edit here
 * fails that test unless the generator changes too.
 */
public interface RelLinkMapper extends RelLinkExecutor {
public void create(@Param("item") RelLink item);
public void create(@Param("item") java.lang.Object item);
public long count();
public long countWithCriteria(@Param("criteria") SegmentValueCriteria criteria);
public long countWithCriteria(@Param("criteria") java.lang.Object criteria);
public int delete(@Param("item") RelLink item);
public int delete(@Param("item") java.lang.Object item);
public int deleteAll(@Param("list") List<RelLink> list);
public int deleteWithCriteria(@Param("criteria") SegmentValueCriteria criteria);
public int deleteWithCriteria(@Param("criteria") java.lang.Object criteria);
public boolean exists(@Param("item") RelLink item);
public boolean exists(@Param("item") java.lang.Object item);
public boolean existsWithCriteria(@Param("criteria") SegmentValueCriteria criteria);
public boolean existsWithCriteria(@Param("criteria") java.lang.Object criteria);
public int update(@Param("item") RelLink item);
public int update(@Param("item") java.lang.Object item);
public RelLink get(@Param("item") RelLink item);
public java.lang.Object get(@Param("item") java.lang.Object item);
public RelLink getWithLock(@Param("item") RelLink item);
public java.lang.Object getWithLock(@Param("item") java.lang.Object item);
public List<RelLink> getAll(@Param("list") List<RelLink> list);
public RelLink getWithCriteria(@Param("criteria") SegmentValueCriteria criteria);
public java.lang.Object getWithCriteria(@Param("criteria") java.lang.Object criteria);
public RelLink getWithLockCriteria(@Param("criteria") SegmentValueCriteria criteria);
public java.lang.Object getWithLockCriteria(@Param("criteria") java.lang.Object criteria);
public List<RelLink> listAll();
public List<RelLink> list(@Param("criteria") SegmentValueCriteria criteria);
public java.util.List<?> list(@Param("criteria") java.lang.Object criteria);
}
