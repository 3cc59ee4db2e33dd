/*
 * MyBatis mapper contract for SegHead dictionary rows, one of the interfaces the generator writes.
 * Each operation appears in a SegHead or SegmentValueCriteria form and in an Object form. MyBatis
 * resolves statements by interface and method name alone, so the two forms of a method share one
 * mapped statement. The @Param names item, list and criteria are what that statement's SQL uses to
 * reach the argument.
 */
package com.cyrelor.orm.mybatis.mapper;

import com.cyrelor.orm.criteria.SegmentValueCriteria;
import com.cyrelor.orm.executor.SegHeadExecutor;

import java.util.List;

import madison.mpi.SegHead;

import org.apache.ibatis.annotations.Param;

/**
 * The generator test checks this file byte for byte against a fresh run, so it changes only
 * through the generator. StaticExecutorsTest drives these operations through SegHeadExecutor.
 */
public interface SegHeadMapper extends SegHeadExecutor {
public void create(@Param("item") SegHead item);
public void create(@Param("item") java.lang.Object item);
public long count();
public long countWithCriteria(@Param("criteria") SegmentValueCriteria criteria);
public long countWithCriteria(@Param("criteria") java.lang.Object criteria);
public int delete(@Param("item") SegHead item);
public int delete(@Param("item") java.lang.Object item);
public int deleteAll(@Param("list") List<SegHead> list);
public int deleteWithCriteria(@Param("criteria") SegmentValueCriteria criteria);
public int deleteWithCriteria(@Param("criteria") java.lang.Object criteria);
public boolean exists(@Param("item") SegHead item);
public boolean exists(@Param("item") java.lang.Object item);
public boolean existsWithCriteria(@Param("criteria") SegmentValueCriteria criteria);
public boolean existsWithCriteria(@Param("criteria") java.lang.Object criteria);
public int update(@Param("item") SegHead item);
public int update(@Param("item") java.lang.Object item);
public SegHead get(@Param("item") SegHead item);
public java.lang.Object get(@Param("item") java.lang.Object item);
public SegHead getWithLock(@Param("item") SegHead item);
public java.lang.Object getWithLock(@Param("item") java.lang.Object item);
public List<SegHead> getAll(@Param("list") List<SegHead> list);
public SegHead getWithCriteria(@Param("criteria") SegmentValueCriteria criteria);
public java.lang.Object getWithCriteria(@Param("criteria") java.lang.Object criteria);
public SegHead getWithLockCriteria(@Param("criteria") SegmentValueCriteria criteria);
public java.lang.Object getWithLockCriteria(@Param("criteria") java.lang.Object criteria);
public List<SegHead> listAll();
public List<SegHead> list(@Param("criteria") SegmentValueCriteria criteria);
public java.util.List<?> list(@Param("criteria") java.lang.Object criteria);
}
