/*
 * MyBatis mapper contract for SegXfld rows, the per-segment field entries that the dictionary
 * tests insert with fldNo, segCode, fldName and recStat. Typed and Object overloads of a method
 * name resolve to one mapped statement, because MyBatis looks statements up by interface and
 * method name. Each @Param name is the key the SQL uses for its argument.
 */
package com.cyrelor.orm.mybatis.mapper;

import com.cyrelor.orm.criteria.SegmentValueCriteria;
import com.cyrelor.orm.executor.SegXfldExecutor;

import java.util.List;

import madison.mpi.SegXfld;

import org.apache.ibatis.annotations.Param;

/**
 * This file is one of the three mapper interfaces the generator test reproduces byte for byte.
 * Keep it in step with the generator rather than editing it alone.
 */
public interface SegXfldMapper extends SegXfldExecutor {
public void create(@Param("item") SegXfld item);
public void create(@Param("item") java.lang.Object item);
public long count();
public long countWithCriteria(@Param("criteria") SegmentValueCriteria criteria);
public long countWithCriteria(@Param("criteria") java.lang.Object criteria);
public int delete(@Param("item") SegXfld item);
public int delete(@Param("item") java.lang.Object item);
public int deleteAll(@Param("list") List<SegXfld> list);
public int deleteWithCriteria(@Param("criteria") SegmentValueCriteria criteria);
public int deleteWithCriteria(@Param("criteria") java.lang.Object criteria);
public boolean exists(@Param("item") SegXfld item);
public boolean exists(@Param("item") java.lang.Object item);
public boolean existsWithCriteria(@Param("criteria") SegmentValueCriteria criteria);
public boolean existsWithCriteria(@Param("criteria") java.lang.Object criteria);
public int update(@Param("item") SegXfld item);
public int update(@Param("item") java.lang.Object item);
public SegXfld get(@Param("item") SegXfld item);
public java.lang.Object get(@Param("item") java.lang.Object item);
public SegXfld getWithLock(@Param("item") SegXfld item);
public java.lang.Object getWithLock(@Param("item") java.lang.Object item);
public List<SegXfld> getAll(@Param("list") List<SegXfld> list);
public SegXfld getWithCriteria(@Param("criteria") SegmentValueCriteria criteria);
public java.lang.Object getWithCriteria(@Param("criteria") java.lang.Object criteria);
public SegXfld getWithLockCriteria(@Param("criteria") SegmentValueCriteria criteria);
public java.lang.Object getWithLockCriteria(@Param("criteria") java.lang.Object criteria);
public List<SegXfld> listAll();
public List<SegXfld> list(@Param("criteria") SegmentValueCriteria criteria);
public java.util.List<?> list(@Param("criteria") java.lang.Object criteria);
}
