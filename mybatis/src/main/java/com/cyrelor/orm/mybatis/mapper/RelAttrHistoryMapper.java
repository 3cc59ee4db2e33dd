/*
 * Declares the MyBatis mapper for REL_ATTR_HISTORY rows. MyBatis binds each method to a mapped
 * statement by interface and method name, so each typed method and its Object overload run the
 * same statement. Every method takes the segment code first, and the @Param names segCode, item,
 * criteria, list and audRecno are the keys the statements read. Rows travel as RelAttrBeanHistory,
 * except in the historize methods, which take the current RelAttrBean and an audit record number.
 */
package com.cyrelor.orm.mybatis.mapper;

import com.cyrelor.hub.history.RelAttrBeanHistory;
import com.cyrelor.orm.criteria.SegmentValueCriteria;
import com.cyrelor.orm.executor.RelAttrHistoryExecutor;

import java.util.List;

import madison.mpi.RelAttrBean;

import org.apache.ibatis.annotations.Param;

/**
 *  This class provides the interface to a mybatis mapped framework for basic  management
 * of persistence of rows in the table REL_ATTR_HISTORY.
 *
 */
public interface RelAttrHistoryMapper extends RelAttrHistoryExecutor {
	
	public static final String copyright = "Licensed Materials -- Property of Example Corp\n(c) Copyright Example Corp. 2013, 2014\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * The Object overload runs this same statement, so any object with the properties the
	 * statement reads can be passed as item.
	 */
	void create(@Param("segCode") String segmentCode, @Param("item") RelAttrBeanHistory item);
	
	void create(@Param("segCode") String segmentCode, @Param("item") Object item);
	
	long count(@Param("segCode") String segmentCode);
	
	long countWithCriteria(@Param("segCode") String segmentCode, @Param("criteria") SegmentValueCriteria criteria);
	
	long countWithCriteria(@Param("segCode") String segmentCode, @Param("criteria") Object criteria);
	
	/**
	 * An int result from a delete statement is the number of rows affected, which is zero when no
	 * row matched.
	 */
	int delete(@Param("segCode") String segmentCode, @Param("item") RelAttrBeanHistory item);
	
	int delete(@Param("segCode") String segmentCode, @Param("item") Object item);
	
	int deleteWithCriteria(@Param("segCode") String segmentCode, @Param("criteria") SegmentValueCriteria criteria);
	
	int deleteWithCriteria(@Param("segCode") String segmentCode, @Param("criteria") Object criteria);
	
	int deleteAll(@Param("segCode") String segmentCode, @Param("list") List<RelAttrBeanHistory> itemList);
	
	boolean exists(@Param("segCode") String segmentCode, @Param("item") RelAttrBeanHistory item);
	
	boolean exists(@Param("segCode") String segmentCode, @Param("item") Object item);
	
	boolean existsWithCriteria(@Param("segCode") String segmentCode, @Param("criteria") SegmentValueCriteria criteria);
	
	boolean existsWithCriteria(@Param("segCode") String segmentCode, @Param("criteria") Object criteria);
	
	/**
	 * Takes the live RelAttrBean rather than a history row, plus the audit record number bound as
	 * audRecno; the int result is the number of rows the statement wrote.
	 */
	int historizeDelete(@Param("segCode") String segmentCode, @Param("item") RelAttrBean item, @Param("audRecno") long audRecno);
	
	int historizeDelete(@Param("segCode") String segmentCode, @Param("item") Object item, @Param("audRecno") long audRecno);
	
	int historizeUpdate(@Param("segCode") String segmentCode, @Param("item") RelAttrBean item, @Param("audRecno") long audRecno);
	
	int historizeUpdate(@Param("segCode") String segmentCode, @Param("item") Object item, @Param("audRecno") long audRecno);
	
	void update(@Param("segCode") String segmentCode, @Param("item") RelAttrBeanHistory item);
	
	void update(@Param("segCode") String segmentCode, @Param("item") Object item);
	
	/**
	 * The item supplies the key to look up. The result is null when no row matches, and MyBatis
	 * throws when more than one row does.
	 */
	RelAttrBeanHistory get(@Param("segCode") String segmentCode, @Param("item") RelAttrBeanHistory item);
	
	Object get(@Param("segCode") String segmentCode, @Param("item") Object item);
	
	List<RelAttrBeanHistory> getAll(@Param("segCode") String segmentCode, @Param("list") List<RelAttrBeanHistory> itemList);
	
	RelAttrBeanHistory getWithCriteria(@Param("segCode") String segmentCode, @Param("criteria") SegmentValueCriteria criteria);
	
	Object getWithCriteria(@Param("segCode") String segmentCode, @Param("criteria") Object criteria);
	
	/**
	 * The item is bound under the key criteria, not item, so the statement must refer to it by
	 * that name.
	 */
	RelAttrBeanHistory getWithLock(@Param("segCode") String segmentCode, @Param("criteria") RelAttrBeanHistory item);
	
	Object getWithLock(@Param("segCode") String segmentCode, @Param("criteria") Object item);
	
	RelAttrBeanHistory getWithLockCriteria(@Param("segCode") String segmentCode, @Param("criteria") SegmentValueCriteria criteria);
	
	Object getWithLockCriteria(@Param("segCode") String segmentCode, @Param("criteria") Object criteria);
	
	/**
	 * Reads every row of the segment with no filter; the list is empty, not null, when the segment
	 * has no rows.
	 */
	List<RelAttrBeanHistory> listAll(@Param("segCode") String segmentCode);
	
	List<RelAttrBeanHistory> list(@Param("segCode") String segmentCode, @Param("criteria") SegmentValueCriteria criteria);
	
	/**
	 * Returns List<?> for a criteria whose type is not known at compile time; the element type
	 * comes from the shared statement's result map.
	 */
	List<?> list(@Param("segCode") String segmentCode, @Param("criteria") Object criteria);
}
