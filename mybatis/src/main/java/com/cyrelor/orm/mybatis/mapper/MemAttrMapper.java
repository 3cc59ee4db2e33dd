/*
 * Declares a MyBatis mapper over MemAttrRow records that also extends MemAttrExecutor, so callers
 * can hold it as that type. Every method takes segCode first. Most operations come as a pair: a
 * MemAttrRow or SegmentValueCriteria form plus an Object overload. The @Param names segCode, item,
 * criteria and list are the names the mapped SQL statements must use to reach the arguments.
 */
package com.cyrelor.orm.mybatis.mapper;

import com.cyrelor.orm.criteria.SegmentValueCriteria;
import com.cyrelor.orm.executor.MemAttrExecutor;

import java.util.List;

import madison.mpi.MemAttrRow;

import org.apache.ibatis.annotations.Param;

public interface MemAttrMapper extends MemAttrExecutor {
	public static final String copyright = "Licensed Materials -- Property of Acme Systems\n"
			+ "(c) Copyright Acme Systems 2013, 2014\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by"
			+ " GSA ADP Schedule Contract with Acme Systems.";

	void create(@Param("segCode") String segCode, @Param("item") MemAttrRow item);

	/**
	 * MyBatis finds mapped statements by method name, so this overload and the typed one share a
	 * single statement and must bind the same parameter names.
	 */
	void create(@Param("segCode") String segCode, @Param("item") Object item);

	long count(@Param("segCode") String segCode);

	long countWithCriteria(@Param("segCode") String segCode, @Param("criteria") SegmentValueCriteria criteria);

	long countWithCriteria(@Param("segCode") String segCode, @Param("criteria") Object criteria);

	int delete(@Param("segCode") String segCode, @Param("item") MemAttrRow item);

	int delete(@Param("segCode") String segCode, @Param("item") Object item);

	/**
	 * The rows are bound under the name list for the mapped statement to iterate. The int result
	 * is the affected-row count that MyBatis returns for the delete.
	 */
	int deleteAll(@Param("segCode") String segCode, @Param("list") List<MemAttrRow> list);

	int deleteWithCriteria(@Param("segCode") String segCode, @Param("criteria") SegmentValueCriteria criteria);

	int deleteWithCriteria(@Param("segCode") String segCode, @Param("criteria") Object criteria);

	boolean exists(@Param("segCode") String segCode, @Param("item") MemAttrRow item);

	boolean exists(@Param("segCode") String segCode, @Param("item") Object item);

	boolean existsWithCriteria(@Param("segCode") String segCode, @Param("criteria") SegmentValueCriteria criteria);

	boolean existsWithCriteria(@Param("segCode") String segCode, @Param("criteria") Object criteria);

	void update(@Param("segCode") String segCode, @Param("item") MemAttrRow item);

	void update(@Param("segCode") String segCode, @Param("item") Object item);

	MemAttrRow get(@Param("segCode") String segCode, @Param("item") MemAttrRow item);

	Object get(@Param("segCode") String segCode, @Param("item") Object item);

	List<MemAttrRow> getAll(@Param("segCode") String segCode, @Param("list") List<MemAttrRow> list);

	MemAttrRow getWithCriteria(@Param("segCode") String segCode, @Param("criteria") SegmentValueCriteria criteria);

	Object getWithCriteria(@Param("segCode") String segCode, @Param("criteria") Object criteria);

	/**
	 * Unlike get, this binds the MemAttrRow under the name criteria rather than item, so its
	 * statement must refer to criteria.
	 */
	MemAttrRow getWithLock(@Param("segCode") String segCode, @Param("criteria") MemAttrRow criteria);

	Object getWithLock(@Param("segCode") String segCode, @Param("criteria") Object criteria);

	MemAttrRow getWithLockCriteria(@Param("segCode") String segCode,
			@Param("criteria") SegmentValueCriteria criteria);

	Object getWithLockCriteria(@Param("segCode") String segCode, @Param("criteria") Object criteria);

	List<MemAttrRow> listAll(@Param("segCode") String segCode);

	List<MemAttrRow> list(@Param("segCode") String segCode, @Param("criteria") SegmentValueCriteria criteria);

	/**
	 * The signature leaves the element type open because the criteria is untyped here.
	 */
	List<?> list(@Param("segCode") String segCode, @Param("criteria") Object criteria);
}
