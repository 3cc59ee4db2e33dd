package com.cyrelor.orm.mybatis.mapper;

import com.cyrelor.orm.executor.RelLinkHistoryExecutor;

import madison.mpi.RelLink;

import org.apache.ibatis.annotations.Param;

/**
 *  This class provides the interface to a mybatis mapped framework for basic  management
 * of persistence of rows in the table REL_LINK_HISTORY.
 *
 */
public interface RelLinkHistoryMapper extends RelLinkHistoryExecutor {
	
	public static final String copyright = "Licensed Materials -- Property of Example Corp\n(c) Copyright Example Corp. 2013\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * There is no segCode here. These statements take only the RelLink as item and audRecno, and
	 * each Object overload runs the same statement as its typed twin.
	 */
	int historizeUpdate(@Param("item") RelLink item, @Param("audRecno") long audRecno);
	
	int historizeUpdate(@Param("item") Object item, @Param("audRecno") long audRecno);
	
	int historizeDelete(@Param("item") RelLink item, @Param("audRecno") long audRecno);
	
	int historizeDelete(@Param("item") Object item, @Param("audRecno") long audRecno);
}
