/*
 * Declares the MyBatis mapper for live REL_ATTR rows, with the same segment-code-first signatures
 * as the history mapper but with RelAttrBean as the row type and no historize methods. MyBatis
 * binds each method to a mapped statement by interface and method name, so each typed method and
 * its Object overload run the same statement, and the @Param names become the statement's keys.
 */
package com.cyrelor.orm.mybatis.mapper;

import com.cyrelor.orm.criteria.SegmentValueCriteria;
import com.cyrelor.orm.executor.RelAttrExecutor;

import java.util.List;

import madison.mpi.RelAttrBean;

import org.apache.ibatis.annotations.Param;

/**
 *  This class provides the interface to a mybatis mapped framework for basic  management
 * of persistence of rows in the table REL_ATTR.
 *
 */
public interface RelAttrMapper extends RelAttrExecutor {
	
	public static final String copyright = "Licensed Materials -- Property of Example Corp\n(c) Copyright Example Corp. 2013, 2014\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Returns nothing, so the caller learns of a failed insert only through an exception.
	 */
	void create(@Param("segCode") String segmentCode, @Param("item") RelAttrBean item);
	
	void create(@Param("segCode") String segmentCode, @Param("item") Object item);
	
	long count(@Param("segCode") String segmentCode);
	
	long countWithCriteria(@Param("segCode") String segmentCode, @Param("criteria") SegmentValueCriteria criteria);
	
	long countWithCriteria(@Param("segCode") String segmentCode, @Param("criteria") Object criteria);
	
	int delete(@Param("segCode") String segmentCode, @Param("item") RelAttrBean item);
	
	int delete(@Param("segCode") String segmentCode, @Param("item") Object item);
	
	int deleteWithCriteria(@Param("segCode") String segmentCode, @Param("criteria") SegmentValueCriteria criteria);
	
	int deleteWithCriteria(@Param("segCode") String segmentCode, @Param("criteria") Object criteria);
	
	/**
	 * Returns the affected-row count reported by the single statement that handles the whole list.
	 */
	int deleteAll(@Param("segCode") String segmentCode, @Param("list") List<RelAttrBean> itemList);
	
	boolean exists(@Param("segCode") String segmentCode, @Param("item") RelAttrBean item);
	
	boolean exists(@Param("segCode") String segmentCode, @Param("item") Object item);
	
	boolean existsWithCriteria(@Param("segCode") String segmentCode, @Param("criteria") SegmentValueCriteria criteria);
	
	boolean existsWithCriteria(@Param("segCode") String segmentCode, @Param("criteria") Object criteria);
	
	void update(@Param("segCode") String segmentCode, @Param("item") RelAttrBean item);
	
	void update(@Param("segCode") String segmentCode, @Param("item") Object item);
	
	/**
	 * Returns null when no row matches the item's key, and throws when several do, as MyBatis does
	 * for single-object results.
	 */
	RelAttrBean get(@Param("segCode") String segmentCode, @Param("item") RelAttrBean item);
	
	Object get(@Param("segCode") String segmentCode, @Param("item") Object item);
	
	List<RelAttrBean> getAll(@Param("segCode") String segmentCode, @Param("list") List<RelAttrBean> itemList);
	
	RelAttrBean getWithCriteria(@Param("segCode") String segmentCode, @Param("criteria") SegmentValueCriteria criteria);
	
	Object getWithCriteria(@Param("segCode") String segmentCode, @Param("criteria") Object criteria);
	
	/**
	 * The row to lock is bound under the key criteria, so the statement refers to it by that name.
	 */
	RelAttrBean getWithLock(@Param("segCode") String segmentCode, @Param("criteria") RelAttrBean item);
	
	Object getWithLock(@Param("segCode") String segmentCode, @Param("criteria") Object item);
	
	RelAttrBean getWithLockCriteria(@Param("segCode") String segmentCode, @Param("criteria") SegmentValueCriteria criteria);
	
	Object getWithLockCriteria(@Param("segCode") String segmentCode, @Param("criteria") Object criteria);
	
	/**
	 * A segment with no rows yields an empty list rather than null.
	 */
	List<RelAttrBean> listAll(@Param("segCode") String segmentCode);
	
	List<RelAttrBean> list(@Param("segCode") String segmentCode, @Param("criteria") SegmentValueCriteria criteria);
	
	/**
	 * Used when the criteria type is not known at compile time; the element types come from the
	 * shared statement's result map.
	 */
	List<?> list(@Param("segCode") String segmentCode, @Param("criteria") Object criteria);
}
