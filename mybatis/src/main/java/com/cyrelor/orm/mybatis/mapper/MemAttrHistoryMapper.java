/*
 * Declares a MyBatis mapper for MemAttrRowHistory rows, carrying a segCode string in place of the
 * entType string of the other mappers. MyBatis provides a proxy that runs the statement named by
 * this interface and each method name. @Param binds segCode with an item, list or criteria
 * argument. Typed and Object overloads share names and so share statements. Beyond the shared
 * operations, this mapper also deletes and checks existence by criteria. It also has two
 * getWithLock forms, which bind their row or criteria argument as criteria.
 */
package com.cyrelor.orm.mybatis.mapper;

import com.cyrelor.hub.history.MemAttrRowHistory;
import com.cyrelor.orm.criteria.SegmentValueCriteria;
import com.cyrelor.orm.executor.MemAttrHistoryExecutor;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MemAttrHistoryMapper extends MemAttrHistoryExecutor {
	/**
	 * Implicitly static and final, like every interface field. No method here reads it.
	 */
	public static final String copyright = "Licensed Materials -- Property of Examplesoft\n(c) Copyright Examplesoft 2013, 2014\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
/**
 * Statements for this mapper read segCode, not entType, so SQL written for the other mappers will
 * not bind here unchanged.
 */
public void create(@Param("segCode") String segCode, @Param("item") MemAttrRowHistory item); 
public void create(@Param("segCode") String segCode, @Param("item") java.lang.Object item); 
public long count(@Param("segCode") String segCode);
public long countWithCriteria(@Param("segCode") String segCode, @Param("criteria") SegmentValueCriteria criteria);
public long countWithCriteria(@Param("segCode") String segCode, @Param("criteria") java.lang.Object criteria);
public int delete(@Param("segCode") String segCode, @Param("item") MemAttrRowHistory item); 
public int delete(@Param("segCode") String segCode, @Param("item") java.lang.Object item); 
public int deleteAll(@Param("segCode") String segCode, @Param("list") List<MemAttrRowHistory> list); 
/**
 * Returns the row count the database reports for rows matching the criteria, so 0 means none
 * matched.
 */
public int deleteWithCriteria(@Param("segCode") String segCode, @Param("criteria") SegmentValueCriteria criteria);
public int deleteWithCriteria(@Param("segCode") String segCode, @Param("criteria") java.lang.Object criteria);
public boolean exists(@Param("segCode") String segCode, @Param("item") MemAttrRowHistory item); 
public boolean exists(@Param("segCode") String segCode, @Param("item") java.lang.Object item); 
/**
 * A null result cannot become a primitive boolean, so MyBatis throws. The statement must yield a
 * value when nothing matches.
 */
public boolean existsWithCriteria(@Param("segCode") String segCode, @Param("criteria") SegmentValueCriteria criteria);
public boolean existsWithCriteria(@Param("segCode") String segCode, @Param("criteria") java.lang.Object criteria);
public void update(@Param("segCode") String segCode, @Param("item") MemAttrRowHistory item); 
public void update(@Param("segCode") String segCode, @Param("item") java.lang.Object item); 
public MemAttrRowHistory get(@Param("segCode") String segCode, @Param("item") MemAttrRowHistory item); 
public java.lang.Object get(@Param("segCode") String segCode, @Param("item") java.lang.Object item); 
public List<MemAttrRowHistory> getAll(@Param("segCode") String segCode, @Param("list") List<MemAttrRowHistory> list); 
/**
 * Unlike get, this binds the MemAttrRowHistory argument under the name criteria, not item. Its
 * statement must read criteria.
 */
public MemAttrRowHistory getWithLock(@Param("segCode") String segCode, @Param("criteria") MemAttrRowHistory criteria);
public java.lang.Object getWithLock(@Param("segCode") String segCode, @Param("criteria") java.lang.Object criteria);
/**
 * Takes the same SegmentValueCriteria type imported above, written here by its full name. It
 * returns null on no match and throws on several.
 */
public MemAttrRowHistory getWithLockCriteria(@Param("segCode") String segCode, @Param("criteria") com.cyrelor.orm.criteria.SegmentValueCriteria criteria);
public java.lang.Object getWithLockCriteria(@Param("segCode") String segCode, @Param("criteria") java.lang.Object criteria);
public MemAttrRowHistory getWithCriteria(@Param("segCode") String segCode, @Param("criteria") SegmentValueCriteria criteria);
public java.lang.Object getWithCriteria(@Param("segCode") String segCode, @Param("criteria") java.lang.Object criteria);
/**
 * Needs only segCode, and no rows gives an empty list rather than null.
 */
public List<MemAttrRowHistory> listAll(@Param("segCode") String segCode);
public List<MemAttrRowHistory> list(@Param("segCode") String segCode, @Param("criteria") SegmentValueCriteria criteria);
public java.util.List<?> list(@Param("segCode") String segCode, @Param("criteria") java.lang.Object criteria);
}
