/*
 * Maps persistent record classes to the criteria class used to query them, and builds a criteria
 * object on request. The constructor fills one instance-level HashMap, and newCriteriaInstance
 * reads it: it looks up the requested class, then reflectively calls the mapped criteria class's
 * single-String constructor with the requested class's simple name. Every entry registered here
 * maps to SegmentValueCriteria, so any successful call yields a SegmentValueCriteria whose name
 * argument differs per type. A type that is not in the map, or a null type, gives null rather than
 * an error, while a reflective failure surfaces as a PersistenceException. The map is private and
 * written only during construction, so later lookups see a fixed table.
 */
package com.cyrelor.orm.executor;

import com.cyrelor.hub.history.MemHeadHistory;
import com.cyrelor.hub.history.RelLinkHistory;
import com.cyrelor.orm.PersistenceCriteriaFactory;
import com.cyrelor.orm.criteria.SegmentValueCriteria;
import com.cyrelor.orm.exception.PersistenceException;

import java.util.HashMap;
import java.util.Map;

import madison.mpi.Action;
import madison.mpi.ActionCfg;
import madison.mpi.AppData;
import madison.mpi.AppHead;
import madison.mpi.AppOp;
import madison.mpi.AppProp;
import madison.mpi.AudAttr;
import madison.mpi.AudHead;
import madison.mpi.AudXmem;
import madison.mpi.BktFunc;
import madison.mpi.BktXgen;
import madison.mpi.ClusterCfg;
import madison.mpi.CmpFunc;
import madison.mpi.CmpHead;
import madison.mpi.CmpSpec;
import madison.mpi.CvwFunc;
import madison.mpi.CvwHead;
import madison.mpi.CvwXseg;
import madison.mpi.DvdHead;
import madison.mpi.DvdXbkt;
import madison.mpi.DvdXcmp;
import madison.mpi.DvdXqry;
import madison.mpi.DvdXstd;
import madison.mpi.DvdYbkt;
import madison.mpi.EdtElem;
import madison.mpi.EdtHead;
import madison.mpi.EiaStat;
import madison.mpi.EiaType;
import madison.mpi.EntIque;
import madison.mpi.EntLink;
import madison.mpi.EntNote;
import madison.mpi.EntOque;
import madison.mpi.EntRule;
import madison.mpi.EntType;
import madison.mpi.EntXeia;
import madison.mpi.EntXtsk;
import madison.mpi.EvtDest;
import madison.mpi.EvtList;
import madison.mpi.EvtType;
import madison.mpi.EvtXmsg;
import madison.mpi.ExtFunc;
import madison.mpi.GenFunc;
import madison.mpi.GrpHead;
import madison.mpi.GrpXapp;
import madison.mpi.GrpXcvw;
import madison.mpi.GrpXixn;
import madison.mpi.GrpXseg;
import madison.mpi.Handler;
import madison.mpi.IdtXtsk;
import madison.mpi.IdxIque;
import madison.mpi.IxnHead;
import madison.mpi.IxnStat;
import madison.mpi.LibHead;
import madison.mpi.MemBktd;
import madison.mpi.MemCmpd;
import madison.mpi.MemHead;
import madison.mpi.MemIque;
import madison.mpi.MemLink;
import madison.mpi.MemNote;
import madison.mpi.MemOque;
import madison.mpi.MemQryd;
import madison.mpi.MemRule;
import madison.mpi.MemStat;
import madison.mpi.MemType;
import madison.mpi.MemXeia;
import madison.mpi.MemXtsk;
import madison.mpi.RelLink;
import madison.mpi.RelRule;
import madison.mpi.RelSegAttr;
import madison.mpi.RelType;
import madison.mpi.RelXtsk;
import madison.mpi.Rule;
import madison.mpi.RuleArg;
import madison.mpi.Ruleset;
import madison.mpi.RulesetArg;
import madison.mpi.SegAttr;
import madison.mpi.SegHead;
import madison.mpi.SegXdat;
import madison.mpi.SegXfld;
import madison.mpi.SeqGen;
import madison.mpi.SrcAttr;
import madison.mpi.SrcHead;
import madison.mpi.SrcXent;
import madison.mpi.SrcXsrc;
import madison.mpi.StdFunc;
import madison.mpi.StdType;
import madison.mpi.StrAnon;
import madison.mpi.StrCmap;
import madison.mpi.StrConfig;
import madison.mpi.StrEdit;
import madison.mpi.StrEqui;
import madison.mpi.StrFreq;
import madison.mpi.StrHead;
import madison.mpi.StrNbkt;
import madison.mpi.StrSbkt;
import madison.mpi.StrSet;
import madison.mpi.StrType;
import madison.mpi.StrWord;
import madison.mpi.StrXstr;
import madison.mpi.SysKey;
import madison.mpi.SysProp;
import madison.mpi.Tag;
import madison.mpi.TagType;
import madison.mpi.TskCfg;
import madison.mpi.TskNote;
import madison.mpi.TskStat;
import madison.mpi.TskType;
import madison.mpi.UsrHead;
import madison.mpi.Wgt1Dim;
import madison.mpi.Wgt2Dim;
import madison.mpi.Wgt3Dim;
import madison.mpi.Wgt4Dim;
import madison.mpi.WgtFunc;
import madison.mpi.WgtHead;
import madison.mpi.WgtNval;
import madison.mpi.WgtSval;
import madison.mpi.WgtType;
import madison.mpi.WgtXwgt;

/**
 * An implementation of PersistenceCriteriaFactory that can only 
 * create SegmentValueCriteria instances
 */
public class SegmentCriteriaFactoryImpl implements PersistenceCriteriaFactory {

    /**
     * Public static license-notice string, separate from the per-instance mapping state below and
     * not involved in building criteria.
     */
    public static final String copyright = 
            "Licensed Materials -- Property of IBM\n" +
                "(c) Copyright IBM Corp. 2013\n" +
                "US Government Users Restricted Rights - " +
                "Use, duplication or disclosure restricted by GSA ADP Schedule " +
                "Contract with IBM Corp.";
    
    /**
     * the map of class type to its criteria type
     */
    private Map<Class<?>,Class<?>> criteriaTypes = 
        new HashMap<Class<?>,Class<?>>();
    
    /**
     * no argument constructor
     */
    public SegmentCriteriaFactoryImpl() {
        
        // Each put keys on an exact Class object, and HashMap lookups use Class equality, so a
        // subclass of a listed type finds no entry unless it is listed itself. There are 120
        // entries, all valued SegmentValueCriteria. Adding a type means adding one line here.
        // Mapping a type to a different criteria class requires that class to offer a public
        // constructor taking one String. Because this block runs in every constructor call, each
        // factory instance holds its own copy of the table.
        criteriaTypes.put(Action.class, SegmentValueCriteria.class);
        criteriaTypes.put(ActionCfg.class, SegmentValueCriteria.class);
        criteriaTypes.put(AppData.class, SegmentValueCriteria.class);
        criteriaTypes.put(AppHead.class, SegmentValueCriteria.class);
        criteriaTypes.put(AppOp.class, SegmentValueCriteria.class);
        criteriaTypes.put(AppProp.class, SegmentValueCriteria.class);
        criteriaTypes.put(AudAttr.class, SegmentValueCriteria.class);
        criteriaTypes.put(AudHead.class, SegmentValueCriteria.class);
        criteriaTypes.put(AudXmem.class, SegmentValueCriteria.class);
        criteriaTypes.put(BktFunc.class, SegmentValueCriteria.class);
        criteriaTypes.put(BktXgen.class, SegmentValueCriteria.class);
        criteriaTypes.put(ClusterCfg.class, SegmentValueCriteria.class);
        criteriaTypes.put(CmpFunc.class, SegmentValueCriteria.class);
        criteriaTypes.put(CmpHead.class, SegmentValueCriteria.class);
        criteriaTypes.put(CmpSpec.class, SegmentValueCriteria.class);
        criteriaTypes.put(CvwFunc.class, SegmentValueCriteria.class);
        criteriaTypes.put(CvwHead.class, SegmentValueCriteria.class);
        criteriaTypes.put(CvwXseg.class, SegmentValueCriteria.class);
        criteriaTypes.put(DvdHead.class, SegmentValueCriteria.class);
        criteriaTypes.put(DvdXbkt.class, SegmentValueCriteria.class);
        criteriaTypes.put(DvdXcmp.class, SegmentValueCriteria.class);
        criteriaTypes.put(DvdXqry.class, SegmentValueCriteria.class);
        criteriaTypes.put(DvdXstd.class, SegmentValueCriteria.class);
        criteriaTypes.put(DvdYbkt.class, SegmentValueCriteria.class);
        criteriaTypes.put(EdtElem.class, SegmentValueCriteria.class);
        criteriaTypes.put(EdtHead.class, SegmentValueCriteria.class);
        criteriaTypes.put(EiaStat.class, SegmentValueCriteria.class);
        criteriaTypes.put(EiaType.class, SegmentValueCriteria.class);
        criteriaTypes.put(EntIque.class, SegmentValueCriteria.class);
        criteriaTypes.put(EntLink.class, SegmentValueCriteria.class);
        criteriaTypes.put(EntNote.class, SegmentValueCriteria.class);
        criteriaTypes.put(EntOque.class, SegmentValueCriteria.class);
        criteriaTypes.put(EntRule.class, SegmentValueCriteria.class);
        criteriaTypes.put(EntType.class, SegmentValueCriteria.class);
        criteriaTypes.put(EntXeia.class, SegmentValueCriteria.class);
        criteriaTypes.put(EntXtsk.class, SegmentValueCriteria.class);
        criteriaTypes.put(EvtDest.class, SegmentValueCriteria.class);
        criteriaTypes.put(EvtList.class, SegmentValueCriteria.class);
        criteriaTypes.put(EvtType.class, SegmentValueCriteria.class);
        criteriaTypes.put(EvtXmsg.class, SegmentValueCriteria.class);
        criteriaTypes.put(ExtFunc.class, SegmentValueCriteria.class);
        criteriaTypes.put(GenFunc.class, SegmentValueCriteria.class);
        criteriaTypes.put(GrpHead.class, SegmentValueCriteria.class);
        criteriaTypes.put(GrpXapp.class, SegmentValueCriteria.class);
        criteriaTypes.put(GrpXcvw.class, SegmentValueCriteria.class);
        criteriaTypes.put(GrpXixn.class, SegmentValueCriteria.class);
        criteriaTypes.put(GrpXseg.class, SegmentValueCriteria.class);
        criteriaTypes.put(Handler.class, SegmentValueCriteria.class);
        criteriaTypes.put(IdtXtsk.class, SegmentValueCriteria.class);
        criteriaTypes.put(IdxIque.class, SegmentValueCriteria.class);
        criteriaTypes.put(IxnHead.class, SegmentValueCriteria.class);
        criteriaTypes.put(IxnStat.class, SegmentValueCriteria.class);
        criteriaTypes.put(LibHead.class, SegmentValueCriteria.class);
        criteriaTypes.put(MemBktd.class, SegmentValueCriteria.class);
        criteriaTypes.put(MemCmpd.class, SegmentValueCriteria.class);
        // MemHeadHistory further down is a separate key from MemHead, so each needs its own entry
        // to be resolvable.
        criteriaTypes.put(MemHead.class, SegmentValueCriteria.class);
        criteriaTypes.put(MemIque.class, SegmentValueCriteria.class);
        criteriaTypes.put(MemLink.class, SegmentValueCriteria.class);
        criteriaTypes.put(MemNote.class, SegmentValueCriteria.class);
        criteriaTypes.put(MemOque.class, SegmentValueCriteria.class);
        criteriaTypes.put(MemQryd.class, SegmentValueCriteria.class);
        criteriaTypes.put(MemRule.class, SegmentValueCriteria.class);
        criteriaTypes.put(MemStat.class, SegmentValueCriteria.class);
        criteriaTypes.put(MemType.class, SegmentValueCriteria.class);
        criteriaTypes.put(MemXeia.class, SegmentValueCriteria.class);
        criteriaTypes.put(MemXtsk.class, SegmentValueCriteria.class);
        criteriaTypes.put(RelLink.class, SegmentValueCriteria.class);
        criteriaTypes.put(RelRule.class, SegmentValueCriteria.class);
        criteriaTypes.put(RelSegAttr.class, SegmentValueCriteria.class);
        criteriaTypes.put(RelType.class, SegmentValueCriteria.class);
        criteriaTypes.put(RelXtsk.class, SegmentValueCriteria.class);
        criteriaTypes.put(Rule.class, SegmentValueCriteria.class);
        criteriaTypes.put(RuleArg.class, SegmentValueCriteria.class);
        criteriaTypes.put(Ruleset.class, SegmentValueCriteria.class);
        criteriaTypes.put(RulesetArg.class, SegmentValueCriteria.class);
        criteriaTypes.put(SegAttr.class, SegmentValueCriteria.class);
        criteriaTypes.put(SegHead.class, SegmentValueCriteria.class);
        criteriaTypes.put(SegXdat.class, SegmentValueCriteria.class);
        criteriaTypes.put(SegXfld.class, SegmentValueCriteria.class);
        criteriaTypes.put(SeqGen.class, SegmentValueCriteria.class);
        criteriaTypes.put(SrcAttr.class, SegmentValueCriteria.class);
        criteriaTypes.put(SrcHead.class, SegmentValueCriteria.class);
        criteriaTypes.put(SrcXent.class, SegmentValueCriteria.class);
        criteriaTypes.put(SrcXsrc.class, SegmentValueCriteria.class);
        criteriaTypes.put(StdFunc.class, SegmentValueCriteria.class);
        criteriaTypes.put(StdType.class, SegmentValueCriteria.class);
        criteriaTypes.put(StrAnon.class, SegmentValueCriteria.class);
        criteriaTypes.put(StrCmap.class, SegmentValueCriteria.class);
        criteriaTypes.put(StrConfig.class, SegmentValueCriteria.class);
        criteriaTypes.put(StrEdit.class, SegmentValueCriteria.class);
        criteriaTypes.put(StrEqui.class, SegmentValueCriteria.class);
        criteriaTypes.put(StrFreq.class, SegmentValueCriteria.class);
        criteriaTypes.put(StrHead.class, SegmentValueCriteria.class);
        criteriaTypes.put(StrNbkt.class, SegmentValueCriteria.class);
        criteriaTypes.put(StrSbkt.class, SegmentValueCriteria.class);
        criteriaTypes.put(StrSet.class, SegmentValueCriteria.class);
        criteriaTypes.put(StrType.class, SegmentValueCriteria.class);
        criteriaTypes.put(StrWord.class, SegmentValueCriteria.class);
        criteriaTypes.put(StrXstr.class, SegmentValueCriteria.class);
        criteriaTypes.put(SysKey.class, SegmentValueCriteria.class);
        criteriaTypes.put(SysProp.class, SegmentValueCriteria.class);
        criteriaTypes.put(Tag.class, SegmentValueCriteria.class);
        criteriaTypes.put(TagType.class, SegmentValueCriteria.class);
        criteriaTypes.put(TskCfg.class, SegmentValueCriteria.class);
        criteriaTypes.put(TskNote.class, SegmentValueCriteria.class);
        criteriaTypes.put(TskStat.class, SegmentValueCriteria.class);
        criteriaTypes.put(TskType.class, SegmentValueCriteria.class);
        criteriaTypes.put(UsrHead.class, SegmentValueCriteria.class);
        criteriaTypes.put(Wgt1Dim.class, SegmentValueCriteria.class);
        criteriaTypes.put(Wgt2Dim.class, SegmentValueCriteria.class);
        criteriaTypes.put(Wgt3Dim.class, SegmentValueCriteria.class);
        criteriaTypes.put(Wgt4Dim.class, SegmentValueCriteria.class);
        criteriaTypes.put(WgtFunc.class, SegmentValueCriteria.class);
        criteriaTypes.put(WgtHead.class, SegmentValueCriteria.class);
        criteriaTypes.put(WgtNval.class, SegmentValueCriteria.class);
        criteriaTypes.put(WgtSval.class, SegmentValueCriteria.class);
        criteriaTypes.put(WgtType.class, SegmentValueCriteria.class);
        criteriaTypes.put(WgtXwgt.class, SegmentValueCriteria.class);
        // Keys from the history package are registered the same way as the madison.mpi record
        // types, so a request for MemHeadHistory.class yields a criteria object constructed with
        // the name "MemHeadHistory".
        criteriaTypes.put(MemHeadHistory.class, SegmentValueCriteria.class);
        // Last entry; RelLinkHistory.class resolves to a SegmentValueCriteria built with
        // "RelLinkHistory" through the same reflective path.
        criteriaTypes.put(RelLinkHistory.class, SegmentValueCriteria.class);
    }

    /**
     * Resolves type through criteriaTypes and instantiates the mapped class reflectively. For
     * example, newCriteriaInstance(SegHead.class) finds SegmentValueCriteria, looks up its String
     * constructor and invokes it with "SegHead", while newCriteriaInstance(String.class) finds no
     * entry and returns null. The caller picks T, and because the cast is unchecked, a mismatched
     * T fails with ClassCastException at the caller's assignment rather than inside this method.
     */
    @Override
    public <T> T newCriteriaInstance(Class<?> type) {
        
        // Starts as null so that both the null-type path and the unmapped-type path return null
        // without raising any exception.
        T criteria = null;
        // The catch covers every Throwable from the lookup and the reflection. That includes a
        // missing String constructor, an abstract or inaccessible class, and any exception or
        // error thrown inside the criteria constructor itself.
        try {
            
            // A null type skips the map lookup entirely, and the method falls through to return
            // null.
            if(type != null) {
                
                // Under erasure the cast is unchecked; it only reinterprets the stored Class, so
                // nothing is verified against T at this point.
                Class<T> criteriaType = (Class<T>)criteriaTypes.get(type);
                // No entry means this factory does not support the type; the result stays null
                // instead of throwing, so unsupported types are only detectable by the caller's
                // null check.
                if(criteriaType != null) {
                    
                    /*
                     * NOTE: This requires that the class have a 
                     * public constructor that takes the simple
                     * class name of type.
                     */
                    criteria = criteriaType.getConstructor(String.class)
                        .newInstance(type.getSimpleName());
                }
            }
        }
        catch(Throwable t) {
            // Reflective failures are rethrown as PersistenceException, passing the cause's
            // message, the cause itself, and false as the third argument, which ExceptionFactory
            // describes as the commit flag. An exception thrown inside the criteria constructor
            // arrives wrapped by Constructor.newInstance in an InvocationTargetException, so that
            // wrapper, not the original exception, becomes the cause here.
            throw new PersistenceException(t.getMessage(), t, false);
        }
        
        // Returns either the newly built criteria object or null, so callers must check for null
        // before using it.
        return criteria;
    }
}
