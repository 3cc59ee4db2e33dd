/*
 * Declares a MyBatis mapper for EntNote rows. Each call runs, through a proxy MyBatis builds, the
 * statement named after this interface and the method. entType comes first in every method and
 * reaches the SQL under that name through @Param. A typed overload and an Object overload share
 * each name, so both forms run one statement and its SQL must accept either argument.
 */
package com.cyrelor.orm.mybatis.mapper;

import com.cyrelor.orm.criteria.SegmentValueCriteria;
import com.cyrelor.orm.executor.EntNoteExecutor;

import java.util.List;

import madison.mpi.EntNote;

import org.apache.ibatis.annotations.Param;

public interface EntNoteMapper extends EntNoteExecutor {
	public static final String copyright = "Licensed Materials -- Property of Examplesoft\n(c) Copyright Examplesoft 2013\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
public void create(@Param("entType") String entType, @Param("item") EntNote item); 
public void create(@Param("entType") String entType, @Param("item") java.lang.Object item); 
public long count(@Param("entType") String entType);
public long countWithCriteria(@Param("entType") String entType, @Param("criteria") SegmentValueCriteria criteria);
public long countWithCriteria(@Param("entType") String entType, @Param("criteria") java.lang.Object criteria);
public int delete(@Param("entType") String entType, @Param("item") EntNote item); 
public int delete(@Param("entType") String entType, @Param("item") java.lang.Object item); 
public int deleteAll(@Param("entType") String entType, @Param("list") List<EntNote> list); 
/**
 * The statement must yield a value even when nothing matches, since a null result cannot become a
 * primitive boolean and MyBatis throws instead.
 */
public boolean exists(@Param("entType") String entType, @Param("item") EntNote item); 
public boolean exists(@Param("entType") String entType, @Param("item") java.lang.Object item); 
/**
 * The void return drops the updated-row count, so a caller cannot tell from it whether any row
 * changed.
 */
public void update(@Param("entType") String entType, @Param("item") EntNote item); 
public void update(@Param("entType") String entType, @Param("item") java.lang.Object item); 
public EntNote get(@Param("entType") String entType, @Param("item") EntNote item); 
public java.lang.Object get(@Param("entType") String entType, @Param("item") java.lang.Object item); 
/**
 * An empty input list or no matches gives an empty list rather than null.
 */
public List<EntNote> getAll(@Param("entType") String entType, @Param("list") List<EntNote> list); 
public EntNote getWithCriteria(@Param("entType") String entType, @Param("criteria") SegmentValueCriteria criteria);
public java.lang.Object getWithCriteria(@Param("entType") String entType, @Param("criteria") java.lang.Object criteria);
public List<EntNote> listAll(@Param("entType") String entType);
public List<EntNote> list(@Param("entType") String entType, @Param("criteria") SegmentValueCriteria criteria);
public java.util.List<?> list(@Param("entType") String entType, @Param("criteria") java.lang.Object criteria);
}
