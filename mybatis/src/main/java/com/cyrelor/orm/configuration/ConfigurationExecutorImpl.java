/*
 * Builds a default Meta filled with segment dictionary rows read through the persistence layer.
 * getMeta asks getSegments for SegHead rows and then SegXfld rows, each filtered to recStat equal
 * to "A", and adds them to the Meta as one DicRowList. setPersistenceManager must be called before
 * getMeta, because getSegments reads its executors from that field.
 */
package com.cyrelor.orm.configuration;

import com.cyrelor.api.util.RowListHelper;
import com.cyrelor.orm.PersistenceManager;
import com.cyrelor.orm.criteria.Operator;
import com.cyrelor.orm.criteria.SegmentValueCriteria;
import com.cyrelor.orm.executor.SegHeadExecutor;
import com.cyrelor.orm.executor.SegXfldExecutor;

import java.util.ArrayList;
import java.util.List;

import madison.mpi.DicRow;
import madison.mpi.DicRowList;
import madison.mpi.Meta;
import madison.mpi.SegHead;
import madison.mpi.SegXfld;

import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;

/**
 * MDS Core implementation of the {@link ConfigurationExecutor}
 */
public class ConfigurationExecutorImpl implements ConfigurationExecutor {
	
	public static final String copyright = 
			 "Licensed Materials -- Property of IBM\n" +
			 "(c) Copyright IBM Corp. 2013, 2014\n" +
			 "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Supplies the SegHead and SegXfld executors and stays null until the setter is called.
	 */
	protected PersistenceManager<SqlSessionFactory, SqlSession> persistenceManager;

	@Override
	public Meta getMeta() {
		Meta meta = Meta.newDefaultInstance();
		meta.addDdlRowList(getSegments());
		return meta;
	}
	
	private DicRowList getSegments() {
		SegmentValueCriteria segHeadCriteria = new SegmentValueCriteria(SegHead.class.getSimpleName());
		// Only rows whose recStat equals "A" are listed, and the SegXfld query below repeats the
		// same filter.
		segHeadCriteria.addConjunction("recStat", Operator.EQ, "A");
		
		SegmentValueCriteria segXfldCriteria = new SegmentValueCriteria(SegXfld.class.getSimpleName());
		segXfldCriteria.addConjunction("recStat", Operator.EQ, "A");
		
		List<DicRow> dicRows = new ArrayList<DicRow>();
		// SegHead rows are added before SegXfld rows, so the combined list keeps that order.
		dicRows.addAll(persistenceManager.getExecutor(SegHeadExecutor.class).list(segHeadCriteria));
		dicRows.addAll(persistenceManager.getExecutor(SegXfldExecutor.class).list(segXfldCriteria));
		
		return RowListHelper.convertListToDicRowList(dicRows);
	}

	public void setPersistenceManager(PersistenceManager<SqlSessionFactory, SqlSession> persistenceManager) {
		this.persistenceManager = persistenceManager;
	}
}
