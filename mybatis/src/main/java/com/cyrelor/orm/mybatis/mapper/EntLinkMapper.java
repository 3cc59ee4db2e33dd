/*
 * Declares a MyBatis mapper for EntLink rows. MyBatis implements it with a proxy that runs the
 * statement named by this interface and the method name. Each call passes an entType string, bound
 * by @Param as entType, with an item, list or criteria. The typed and Object overloads of one name
 * reach the same statement. Beyond the shared create, count, delete, exists, update, get and list
 * forms, this mapper adds min and max.
 */
package com.cyrelor.orm.mybatis.mapper;

import com.cyrelor.orm.criteria.SegmentValueCriteria;
import com.cyrelor.orm.executor.EntLinkExecutor;

import java.util.List;

import madison.mpi.EntLink;

import org.apache.ibatis.annotations.Param;

public interface EntLinkMapper extends EntLinkExecutor {
	public static final String copyright = "Licensed Materials -- Property of Examplesoft\n(c) Copyright Examplesoft 2013\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
public void create(@Param("entType") String entType, @Param("item") EntLink item); 
public void create(@Param("entType") String entType, @Param("item") java.lang.Object item); 
public long count(@Param("entType") String entType);
public long countWithCriteria(@Param("entType") String entType, @Param("criteria") SegmentValueCriteria criteria);
public long countWithCriteria(@Param("entType") String entType, @Param("criteria") java.lang.Object criteria);
public int delete(@Param("entType") String entType, @Param("item") EntLink item); 
public int delete(@Param("entType") String entType, @Param("item") java.lang.Object item); 
public int deleteAll(@Param("entType") String entType, @Param("list") List<EntLink> list); 
public boolean exists(@Param("entType") String entType, @Param("item") EntLink item); 
public boolean exists(@Param("entType") String entType, @Param("item") java.lang.Object item); 
public void update(@Param("entType") String entType, @Param("item") EntLink item); 
public void update(@Param("entType") String entType, @Param("item") java.lang.Object item); 
/**
 * A lookup by the given row returns null on no match and throws if more than one row comes back.
 */
public EntLink get(@Param("entType") String entType, @Param("item") EntLink item); 
public java.lang.Object get(@Param("entType") String entType, @Param("item") java.lang.Object item); 
public List<EntLink> getAll(@Param("entType") String entType, @Param("list") List<EntLink> list); 
public EntLink getWithCriteria(@Param("entType") String entType, @Param("criteria") SegmentValueCriteria criteria);
public java.lang.Object getWithCriteria(@Param("entType") String entType, @Param("criteria") java.lang.Object criteria);
public List<EntLink> listAll(@Param("entType") String entType);
public List<EntLink> list(@Param("entType") String entType, @Param("criteria") SegmentValueCriteria criteria);
public java.util.List<?> list(@Param("entType") String entType, @Param("criteria") java.lang.Object criteria);
/**
 * If the statement yields null, MyBatis throws a BindingException because long is primitive. So
 * min and max need a result that holds a value.
 */
public long min(@Param("entType") String entType); 
public long max(@Param("entType") String entType); 
}
