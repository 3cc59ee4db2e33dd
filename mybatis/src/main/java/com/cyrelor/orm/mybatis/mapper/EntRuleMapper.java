/*
 * Declares a MyBatis mapper for EntRule rows. MyBatis implements it with a proxy that dispatches
 * each call to the statement named by this interface and method. entType is bound by @Param as
 * entType on every method, and the second argument as item, list or criteria. The EntRule and
 * Object overloads of a name reach the same statement. Java chooses between them from the
 * argument's static type.
 */
package com.cyrelor.orm.mybatis.mapper;

import com.cyrelor.orm.criteria.SegmentValueCriteria;
import com.cyrelor.orm.executor.EntRuleExecutor;

import java.util.List;

import madison.mpi.EntRule;

import org.apache.ibatis.annotations.Param;

public interface EntRuleMapper extends EntRuleExecutor {
	public static final String copyright = "Licensed Materials -- Property of Examplesoft\n(c) Copyright Examplesoft 2013\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
/**
 * The void return drops the insert's row count. A failed insert surfaces as an exception from
 * MyBatis.
 */
public void create(@Param("entType") String entType, @Param("item") EntRule item); 
public void create(@Param("entType") String entType, @Param("item") java.lang.Object item); 
public long count(@Param("entType") String entType);
public long countWithCriteria(@Param("entType") String entType, @Param("criteria") SegmentValueCriteria criteria);
public long countWithCriteria(@Param("entType") String entType, @Param("criteria") java.lang.Object criteria);
public int delete(@Param("entType") String entType, @Param("item") EntRule item); 
public int delete(@Param("entType") String entType, @Param("item") java.lang.Object item); 
public int deleteAll(@Param("entType") String entType, @Param("list") List<EntRule> list); 
public boolean exists(@Param("entType") String entType, @Param("item") EntRule item); 
public boolean exists(@Param("entType") String entType, @Param("item") java.lang.Object item); 
public void update(@Param("entType") String entType, @Param("item") EntRule item); 
public void update(@Param("entType") String entType, @Param("item") java.lang.Object item); 
/**
 * Returns null if no row matches the given item, and throws if several do.
 */
public EntRule get(@Param("entType") String entType, @Param("item") EntRule item); 
public java.lang.Object get(@Param("entType") String entType, @Param("item") java.lang.Object item); 
public List<EntRule> getAll(@Param("entType") String entType, @Param("list") List<EntRule> list); 
public EntRule getWithCriteria(@Param("entType") String entType, @Param("criteria") SegmentValueCriteria criteria);
public java.lang.Object getWithCriteria(@Param("entType") String entType, @Param("criteria") java.lang.Object criteria);
/**
 * Needs only entType. No rows gives an empty list, not null.
 */
public List<EntRule> listAll(@Param("entType") String entType);
public List<EntRule> list(@Param("entType") String entType, @Param("criteria") SegmentValueCriteria criteria);
public java.util.List<?> list(@Param("entType") String entType, @Param("criteria") java.lang.Object criteria);
}
