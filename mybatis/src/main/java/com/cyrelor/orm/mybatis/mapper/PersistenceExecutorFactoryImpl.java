/*
 * Resolves executor interface types to MyBatis mapper instances bound to a given SqlSession. A map
 * from executor interface names to mapper interface names is filled in the constructor and can be
 * extended through setKnownExecutors. getExecutor looks up the mapper name, loads it with the
 * MyBatis Resources helper and asks the session's configuration for a mapper instance; the String
 * overload and getExecutorType load classes by name first. Each public lookup logs any failure and
 * rethrows it wrapped in a PersistenceException. A lookup succeeds only if the mapper interface is
 * also registered in the session's MyBatis configuration, since Configuration.getMapper fails for
 * unregistered types.
 */
package com.cyrelor.orm.mybatis.mapper;

import com.cyrelor.orm.PersistenceExecutorFactory;
import com.cyrelor.orm.exception.PersistenceException;
import com.cyrelor.orm.exception.UnknownPersistenceExecutorException;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ibatis.io.Resources;
import org.apache.ibatis.session.SqlSession;

/**
 * The type argument SqlSession fixes the session parameter of every factory method to a MyBatis
 * session. The caller supplies that session on each call; this class keeps no session between
 * calls.
 */
public class PersistenceExecutorFactoryImpl implements PersistenceExecutorFactory<SqlSession> {

    public final static String copyright = ""
            + "Licensed Materials -- Property of IBM\n"
            + "(c) Copyright IBM Corp. 2013\n"
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
            + "by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Static logger shared by all instances. It records every caught failure at error level and
     * successful mapper resolutions at trace level.
     */
    private static Log log = LogFactory.getLog(PersistenceExecutorFactoryImpl.class);

    /**
     * Keys are fully qualified executor interface names exactly as Class.getName() returns them,
     * and values are fully qualified mapper interface names. Matching is an exact string
     * comparison, so a nested interface must be keyed with its '$' form, for example
     * "a.Outer$Inner". Only strings are stored, so no class is loaded until a lookup asks for it.
     */
    private Map<String, String> knownExecutors = new HashMap<String, String>();

    /**
     * Each default entry pairs an executor in com.cyrelor.orm.executor with the mapper of the same
     * stem in com.cyrelor.orm.mybatis.mapper, so ActionExecutor maps to ActionMapper. Because only
     * names are stored, a misspelled value shows up only when getExecutor is first called for that
     * key, as a wrapped class-not-found failure.
     */
    public PersistenceExecutorFactoryImpl() {
        // constructor! instantiates the list of known executors and the mapper
        // to use
        knownExecutors.put("com.cyrelor.orm.executor.DatabaseCommonExecutor", "com.cyrelor.orm.mybatis.mapper.DatabaseCommonMapper");
        knownExecutors.put("com.cyrelor.orm.executor.ActionExecutor", "com.cyrelor.orm.mybatis.mapper.ActionMapper");
        knownExecutors.put("com.cyrelor.orm.executor.ActionCfgExecutor", "com.cyrelor.orm.mybatis.mapper.ActionCfgMapper");
        knownExecutors.put("com.cyrelor.orm.executor.AppDataExecutor", "com.cyrelor.orm.mybatis.mapper.AppDataMapper");
        knownExecutors.put("com.cyrelor.orm.executor.AppHeadExecutor", "com.cyrelor.orm.mybatis.mapper.AppHeadMapper");
        knownExecutors.put("com.cyrelor.orm.executor.AppOpExecutor", "com.cyrelor.orm.mybatis.mapper.AppOpMapper");
        knownExecutors.put("com.cyrelor.orm.executor.AppPropExecutor", "com.cyrelor.orm.mybatis.mapper.AppPropMapper");
        knownExecutors.put("com.cyrelor.orm.executor.AudAttrExecutor", "com.cyrelor.orm.mybatis.mapper.AudAttrMapper");
        knownExecutors.put("com.cyrelor.orm.executor.AudHeadExecutor", "com.cyrelor.orm.mybatis.mapper.AudHeadMapper");
        knownExecutors.put("com.cyrelor.orm.executor.AudXmemExecutor", "com.cyrelor.orm.mybatis.mapper.AudXmemMapper");
        knownExecutors.put("com.cyrelor.orm.executor.BktFuncExecutor", "com.cyrelor.orm.mybatis.mapper.BktFuncMapper");
        knownExecutors.put("com.cyrelor.orm.executor.BktXgenExecutor", "com.cyrelor.orm.mybatis.mapper.BktXgenMapper");
        knownExecutors.put("com.cyrelor.orm.executor.ClusterCfgExecutor", "com.cyrelor.orm.mybatis.mapper.ClusterCfgMapper");
        knownExecutors.put("com.cyrelor.orm.executor.CmpFuncExecutor", "com.cyrelor.orm.mybatis.mapper.CmpFuncMapper");
        knownExecutors.put("com.cyrelor.orm.executor.CmpHeadExecutor", "com.cyrelor.orm.mybatis.mapper.CmpHeadMapper");
        knownExecutors.put("com.cyrelor.orm.executor.CmpSpecExecutor", "com.cyrelor.orm.mybatis.mapper.CmpSpecMapper");
        knownExecutors.put("com.cyrelor.orm.executor.CvwFuncExecutor", "com.cyrelor.orm.mybatis.mapper.CvwFuncMapper");
        knownExecutors.put("com.cyrelor.orm.executor.CvwHeadExecutor", "com.cyrelor.orm.mybatis.mapper.CvwHeadMapper");
        knownExecutors.put("com.cyrelor.orm.executor.CvwXsegExecutor", "com.cyrelor.orm.mybatis.mapper.CvwXsegMapper");
        knownExecutors.put("com.cyrelor.orm.executor.DvdHeadExecutor", "com.cyrelor.orm.mybatis.mapper.DvdHeadMapper");
        knownExecutors.put("com.cyrelor.orm.executor.DvdXbktExecutor", "com.cyrelor.orm.mybatis.mapper.DvdXbktMapper");
        knownExecutors.put("com.cyrelor.orm.executor.DvdXcmpExecutor", "com.cyrelor.orm.mybatis.mapper.DvdXcmpMapper");
        knownExecutors.put("com.cyrelor.orm.executor.DvdXqryExecutor", "com.cyrelor.orm.mybatis.mapper.DvdXqryMapper");
        knownExecutors.put("com.cyrelor.orm.executor.DvdXstdExecutor", "com.cyrelor.orm.mybatis.mapper.DvdXstdMapper");
        knownExecutors.put("com.cyrelor.orm.executor.DvdYbktExecutor", "com.cyrelor.orm.mybatis.mapper.DvdYbktMapper");
        knownExecutors.put("com.cyrelor.orm.executor.EdtElemExecutor", "com.cyrelor.orm.mybatis.mapper.EdtElemMapper");
        knownExecutors.put("com.cyrelor.orm.executor.EdtHeadExecutor", "com.cyrelor.orm.mybatis.mapper.EdtHeadMapper");
        knownExecutors.put("com.cyrelor.orm.executor.EiaStatExecutor", "com.cyrelor.orm.mybatis.mapper.EiaStatMapper");
        knownExecutors.put("com.cyrelor.orm.executor.EiaTypeExecutor", "com.cyrelor.orm.mybatis.mapper.EiaTypeMapper");
        knownExecutors.put("com.cyrelor.orm.executor.EntIqueExecutor", "com.cyrelor.orm.mybatis.mapper.EntIqueMapper");
        knownExecutors.put("com.cyrelor.orm.executor.EntLinkExecutor", "com.cyrelor.orm.mybatis.mapper.EntLinkMapper");
        knownExecutors.put("com.cyrelor.orm.executor.EntNoteExecutor", "com.cyrelor.orm.mybatis.mapper.EntNoteMapper");
        knownExecutors.put("com.cyrelor.orm.executor.EntOqueExecutor", "com.cyrelor.orm.mybatis.mapper.EntOqueMapper");
        knownExecutors.put("com.cyrelor.orm.executor.EntRuleExecutor", "com.cyrelor.orm.mybatis.mapper.EntRuleMapper");
        knownExecutors.put("com.cyrelor.orm.executor.EntTypeExecutor", "com.cyrelor.orm.mybatis.mapper.EntTypeMapper");
        knownExecutors.put("com.cyrelor.orm.executor.EntXeiaExecutor", "com.cyrelor.orm.mybatis.mapper.EntXeiaMapper");
        knownExecutors.put("com.cyrelor.orm.executor.EntXtskExecutor", "com.cyrelor.orm.mybatis.mapper.EntXtskMapper");
        knownExecutors.put("com.cyrelor.orm.executor.EvtDestExecutor", "com.cyrelor.orm.mybatis.mapper.EvtDestMapper");
        knownExecutors.put("com.cyrelor.orm.executor.EvtListExecutor", "com.cyrelor.orm.mybatis.mapper.EvtListMapper");
        knownExecutors.put("com.cyrelor.orm.executor.EvtTypeExecutor", "com.cyrelor.orm.mybatis.mapper.EvtTypeMapper");
        knownExecutors.put("com.cyrelor.orm.executor.EvtXmsgExecutor", "com.cyrelor.orm.mybatis.mapper.EvtXmsgMapper");
        knownExecutors.put("com.cyrelor.orm.executor.ExtFuncExecutor", "com.cyrelor.orm.mybatis.mapper.ExtFuncMapper");
        knownExecutors.put("com.cyrelor.orm.executor.GenFuncExecutor", "com.cyrelor.orm.mybatis.mapper.GenFuncMapper");
        knownExecutors.put("com.cyrelor.orm.executor.GrpHeadExecutor", "com.cyrelor.orm.mybatis.mapper.GrpHeadMapper");
        knownExecutors.put("com.cyrelor.orm.executor.GrpXappExecutor", "com.cyrelor.orm.mybatis.mapper.GrpXappMapper");
        knownExecutors.put("com.cyrelor.orm.executor.GrpXcvwExecutor", "com.cyrelor.orm.mybatis.mapper.GrpXcvwMapper");
        knownExecutors.put("com.cyrelor.orm.executor.GrpXixnExecutor", "com.cyrelor.orm.mybatis.mapper.GrpXixnMapper");
        knownExecutors.put("com.cyrelor.orm.executor.GrpXsegExecutor", "com.cyrelor.orm.mybatis.mapper.GrpXsegMapper");
        knownExecutors.put("com.cyrelor.orm.executor.HandlerExecutor", "com.cyrelor.orm.mybatis.mapper.HandlerMapper");
        knownExecutors.put("com.cyrelor.orm.executor.IdtXtskExecutor", "com.cyrelor.orm.mybatis.mapper.IdtXtskMapper");
        knownExecutors.put("com.cyrelor.orm.executor.IdxIqueExecutor", "com.cyrelor.orm.mybatis.mapper.IdxIqueMapper");
        knownExecutors.put("com.cyrelor.orm.executor.IxnHeadExecutor", "com.cyrelor.orm.mybatis.mapper.IxnHeadMapper");
        knownExecutors.put("com.cyrelor.orm.executor.IxnStatExecutor", "com.cyrelor.orm.mybatis.mapper.IxnStatMapper");
        knownExecutors.put("com.cyrelor.orm.executor.LibHeadExecutor", "com.cyrelor.orm.mybatis.mapper.LibHeadMapper");
        knownExecutors.put("com.cyrelor.orm.executor.MemBktdExecutor", "com.cyrelor.orm.mybatis.mapper.MemBktdMapper");
        knownExecutors.put("com.cyrelor.orm.executor.MemCmpdExecutor", "com.cyrelor.orm.mybatis.mapper.MemCmpdMapper");
        knownExecutors.put("com.cyrelor.orm.executor.MemHeadExecutor", "com.cyrelor.orm.mybatis.mapper.MemHeadMapper");
        knownExecutors.put("com.cyrelor.orm.executor.MemIqueExecutor", "com.cyrelor.orm.mybatis.mapper.MemIqueMapper");
        knownExecutors.put("com.cyrelor.orm.executor.MemLinkExecutor", "com.cyrelor.orm.mybatis.mapper.MemLinkMapper");
        knownExecutors.put("com.cyrelor.orm.executor.MemNoteExecutor", "com.cyrelor.orm.mybatis.mapper.MemNoteMapper");
        knownExecutors.put("com.cyrelor.orm.executor.MemOqueExecutor", "com.cyrelor.orm.mybatis.mapper.MemOqueMapper");
        knownExecutors.put("com.cyrelor.orm.executor.MemQrydExecutor", "com.cyrelor.orm.mybatis.mapper.MemQrydMapper");
        knownExecutors.put("com.cyrelor.orm.executor.MemRuleExecutor", "com.cyrelor.orm.mybatis.mapper.MemRuleMapper");
        knownExecutors.put("com.cyrelor.orm.executor.MemStatExecutor", "com.cyrelor.orm.mybatis.mapper.MemStatMapper");
        knownExecutors.put("com.cyrelor.orm.executor.MemTypeExecutor", "com.cyrelor.orm.mybatis.mapper.MemTypeMapper");
        knownExecutors.put("com.cyrelor.orm.executor.MemXeiaExecutor", "com.cyrelor.orm.mybatis.mapper.MemXeiaMapper");
        knownExecutors.put("com.cyrelor.orm.executor.MemXtskExecutor", "com.cyrelor.orm.mybatis.mapper.MemXtskMapper");
        knownExecutors.put("com.cyrelor.orm.executor.RelLinkExecutor", "com.cyrelor.orm.mybatis.mapper.RelLinkMapper");
        knownExecutors.put("com.cyrelor.orm.executor.RelRuleExecutor", "com.cyrelor.orm.mybatis.mapper.RelRuleMapper");
        knownExecutors.put("com.cyrelor.orm.executor.RelSegAttrExecutor", "com.cyrelor.orm.mybatis.mapper.RelSegAttrMapper");
        knownExecutors.put("com.cyrelor.orm.executor.RelTypeExecutor", "com.cyrelor.orm.mybatis.mapper.RelTypeMapper");
        knownExecutors.put("com.cyrelor.orm.executor.RelXtskExecutor", "com.cyrelor.orm.mybatis.mapper.RelXtskMapper");
        knownExecutors.put("com.cyrelor.orm.executor.RuleExecutor", "com.cyrelor.orm.mybatis.mapper.RuleMapper");
        knownExecutors.put("com.cyrelor.orm.executor.RuleArgExecutor", "com.cyrelor.orm.mybatis.mapper.RuleArgMapper");
        knownExecutors.put("com.cyrelor.orm.executor.RulesetExecutor", "com.cyrelor.orm.mybatis.mapper.RulesetMapper");
        knownExecutors.put("com.cyrelor.orm.executor.RulesetArgExecutor", "com.cyrelor.orm.mybatis.mapper.RulesetArgMapper");
        knownExecutors.put("com.cyrelor.orm.executor.SegAttrExecutor", "com.cyrelor.orm.mybatis.mapper.SegAttrMapper");
        knownExecutors.put("com.cyrelor.orm.executor.SegHeadExecutor", "com.cyrelor.orm.mybatis.mapper.SegHeadMapper");
        knownExecutors.put("com.cyrelor.orm.executor.SegXdatExecutor", "com.cyrelor.orm.mybatis.mapper.SegXdatMapper");
        knownExecutors.put("com.cyrelor.orm.executor.SegXfldExecutor", "com.cyrelor.orm.mybatis.mapper.SegXfldMapper");
        knownExecutors.put("com.cyrelor.orm.executor.SeqGenExecutor", "com.cyrelor.orm.mybatis.mapper.SeqGenMapper");
        knownExecutors.put("com.cyrelor.orm.executor.SrcAttrExecutor", "com.cyrelor.orm.mybatis.mapper.SrcAttrMapper");
        knownExecutors.put("com.cyrelor.orm.executor.SrcHeadExecutor", "com.cyrelor.orm.mybatis.mapper.SrcHeadMapper");
        knownExecutors.put("com.cyrelor.orm.executor.SrcXentExecutor", "com.cyrelor.orm.mybatis.mapper.SrcXentMapper");
        knownExecutors.put("com.cyrelor.orm.executor.SrcXsrcExecutor", "com.cyrelor.orm.mybatis.mapper.SrcXsrcMapper");
        knownExecutors.put("com.cyrelor.orm.executor.StdFuncExecutor", "com.cyrelor.orm.mybatis.mapper.StdFuncMapper");
        knownExecutors.put("com.cyrelor.orm.executor.StdTypeExecutor", "com.cyrelor.orm.mybatis.mapper.StdTypeMapper");
        knownExecutors.put("com.cyrelor.orm.executor.StrAnonExecutor", "com.cyrelor.orm.mybatis.mapper.StrAnonMapper");
        knownExecutors.put("com.cyrelor.orm.executor.StrCmapExecutor", "com.cyrelor.orm.mybatis.mapper.StrCmapMapper");
        knownExecutors.put("com.cyrelor.orm.executor.StrConfigExecutor", "com.cyrelor.orm.mybatis.mapper.StrConfigMapper");
        knownExecutors.put("com.cyrelor.orm.executor.StrEditExecutor", "com.cyrelor.orm.mybatis.mapper.StrEditMapper");
        knownExecutors.put("com.cyrelor.orm.executor.StrEquiExecutor", "com.cyrelor.orm.mybatis.mapper.StrEquiMapper");
        knownExecutors.put("com.cyrelor.orm.executor.StrFreqExecutor", "com.cyrelor.orm.mybatis.mapper.StrFreqMapper");
        knownExecutors.put("com.cyrelor.orm.executor.StrHeadExecutor", "com.cyrelor.orm.mybatis.mapper.StrHeadMapper");
        knownExecutors.put("com.cyrelor.orm.executor.StrNbktExecutor", "com.cyrelor.orm.mybatis.mapper.StrNbktMapper");
        knownExecutors.put("com.cyrelor.orm.executor.StrSbktExecutor", "com.cyrelor.orm.mybatis.mapper.StrSbktMapper");
        knownExecutors.put("com.cyrelor.orm.executor.StrSetExecutor", "com.cyrelor.orm.mybatis.mapper.StrSetMapper");
        knownExecutors.put("com.cyrelor.orm.executor.StrTypeExecutor", "com.cyrelor.orm.mybatis.mapper.StrTypeMapper");
        knownExecutors.put("com.cyrelor.orm.executor.StrWordExecutor", "com.cyrelor.orm.mybatis.mapper.StrWordMapper");
        knownExecutors.put("com.cyrelor.orm.executor.StrXstrExecutor", "com.cyrelor.orm.mybatis.mapper.StrXstrMapper");
        knownExecutors.put("com.cyrelor.orm.executor.SysKeyExecutor", "com.cyrelor.orm.mybatis.mapper.SysKeyMapper");
        knownExecutors.put("com.cyrelor.orm.executor.SysPropExecutor", "com.cyrelor.orm.mybatis.mapper.SysPropMapper");
        knownExecutors.put("com.cyrelor.orm.executor.TagExecutor", "com.cyrelor.orm.mybatis.mapper.TagMapper");
        knownExecutors.put("com.cyrelor.orm.executor.TagTypeExecutor", "com.cyrelor.orm.mybatis.mapper.TagTypeMapper");
        knownExecutors.put("com.cyrelor.orm.executor.TskCfgExecutor", "com.cyrelor.orm.mybatis.mapper.TskCfgMapper");
        knownExecutors.put("com.cyrelor.orm.executor.TskNoteExecutor", "com.cyrelor.orm.mybatis.mapper.TskNoteMapper");
        knownExecutors.put("com.cyrelor.orm.executor.TskStatExecutor", "com.cyrelor.orm.mybatis.mapper.TskStatMapper");
        knownExecutors.put("com.cyrelor.orm.executor.TskTypeExecutor", "com.cyrelor.orm.mybatis.mapper.TskTypeMapper");
        knownExecutors.put("com.cyrelor.orm.executor.UsrHeadExecutor", "com.cyrelor.orm.mybatis.mapper.UsrHeadMapper");
        knownExecutors.put("com.cyrelor.orm.executor.Wgt1DimExecutor", "com.cyrelor.orm.mybatis.mapper.Wgt1DimMapper");
        knownExecutors.put("com.cyrelor.orm.executor.Wgt2DimExecutor", "com.cyrelor.orm.mybatis.mapper.Wgt2DimMapper");
        knownExecutors.put("com.cyrelor.orm.executor.Wgt3DimExecutor", "com.cyrelor.orm.mybatis.mapper.Wgt3DimMapper");
        knownExecutors.put("com.cyrelor.orm.executor.Wgt4DimExecutor", "com.cyrelor.orm.mybatis.mapper.Wgt4DimMapper");
        knownExecutors.put("com.cyrelor.orm.executor.WgtFuncExecutor", "com.cyrelor.orm.mybatis.mapper.WgtFuncMapper");
        knownExecutors.put("com.cyrelor.orm.executor.WgtHeadExecutor", "com.cyrelor.orm.mybatis.mapper.WgtHeadMapper");
        knownExecutors.put("com.cyrelor.orm.executor.WgtNvalExecutor", "com.cyrelor.orm.mybatis.mapper.WgtNvalMapper");
        knownExecutors.put("com.cyrelor.orm.executor.WgtSvalExecutor", "com.cyrelor.orm.mybatis.mapper.WgtSvalMapper");
        knownExecutors.put("com.cyrelor.orm.executor.WgtTypeExecutor", "com.cyrelor.orm.mybatis.mapper.WgtTypeMapper");
        knownExecutors.put("com.cyrelor.orm.executor.WgtXwgtExecutor", "com.cyrelor.orm.mybatis.mapper.WgtXwgtMapper");
        // The history executors are separate keys from their non-history counterparts, for example
        // MemHeadExecutor and MemHeadHistoryExecutor. Both entries therefore coexist, and each
        // resolves to its own mapper.
        knownExecutors.put("com.cyrelor.orm.executor.MemHeadHistoryExecutor", "com.cyrelor.orm.mybatis.mapper.MemHeadHistoryMapper");
        knownExecutors.put("com.cyrelor.orm.executor.RelLinkHistoryExecutor", "com.cyrelor.orm.mybatis.mapper.RelLinkHistoryMapper");
        knownExecutors.put("com.cyrelor.orm.executor.MemAttrExecutor", "com.cyrelor.orm.mybatis.mapper.MemAttrMapper");
        knownExecutors.put("com.cyrelor.orm.executor.MemAttrHistoryExecutor", "com.cyrelor.orm.mybatis.mapper.MemAttrHistoryMapper");
        knownExecutors.put("com.cyrelor.orm.executor.RelAttrExecutor", "com.cyrelor.orm.mybatis.mapper.RelAttrMapper");
        knownExecutors.put("com.cyrelor.orm.executor.RelAttrHistoryExecutor", "com.cyrelor.orm.mybatis.mapper.RelAttrHistoryMapper");
    }

    /**
     * The result is a mapper instance created by the session's configuration for the mapper type
     * paired with cls. A null cls fails with a NullPointerException at cls.getName(). That
     * exception, like every other failure in the body, is caught below and reaches the caller as a
     * PersistenceException.
     */
    @Override
    public <U> U getExecutor(Class<U> cls, SqlSession session) {
        // The result is assigned only in the branch where a mapper name was found. The other
        // branch always throws, so null is never returned from that path.
        U executor = null;
        try {
            // Example: for ActionExecutor.class the key is
            // "com.cyrelor.orm.executor.ActionExecutor", and the value found is
            // "com.cyrelor.orm.mybatis.mapper.ActionMapper". An executor type absent from the map,
            // including one only on the classpath, gives null here.
            String executorTypeName = knownExecutors.get(cls.getName());
            if (executorTypeName == null) {
                log.error("Unable to find MyBatis mapper for " + cls.getName());
                // This throw sits inside the try block, so the catch below intercepts it. The
                // caller then receives a PersistenceException whose cause is this
                // UnknownPersistenceExecutorException. The message is therefore logged once here
                // and again in the catch.
                throw new UnknownPersistenceExecutorException(cls, false);

            } else {
                // Resources.classForName loads the mapper interface by name.
                // Configuration.getMapper then returns a mapper bound to the passed session, so it
                // lives no longer than that session. The cast to U is unchecked and erased:
                // nothing here checks that the mapper is a U. A mismatch would surface as a
                // ClassCastException where the caller assigns the result.
                executor = (U) session.getConfiguration().getMapper(Resources.classForName(executorTypeName), session);
                // The level check keeps the message string from being built when trace logging is
                // off.
                if (log.isTraceEnabled()) {
                    log.trace("MyBatis mapper " + executorTypeName + " found for executor type " + cls.getName());
                }

            }
            // Returning inside the try means the mapper comes back unwrapped. Only exceptions go
            // through the catch.
            return executor;
        } catch (Throwable e) {
            // Catching Throwable also covers Errors such as NoClassDefFoundError, so these are
            // logged and wrapped too. getMessage() can be null, for example for a bare
            // NullPointerException; both the log text and the new exception's message are then
            // null, and the detail sits only in the cause.
            log.error(e.getMessage(), e);
            throw new PersistenceException(e.getMessage(), e, false);
        }
    }

    /**
     * Loads the executor interface named by cls and delegates to the Class overload. Example:
     * "com.cyrelor.orm.executor.ActionExecutor" becomes ActionExecutor.class and then resolves to
     * an ActionMapper instance. An unknown class name fails at loading. A known class without a
     * mapping fails in the delegate, whose PersistenceException is caught here and wrapped again,
     * so the caller sees a PersistenceException nested in another one.
     */
    @Override
    public <U> U getExecutor(String cls, SqlSession session) {
        try {
            // The outer (U) cast adds no check. The delegate already returns the type of the
            // loaded class, and the caller's declared U is only checked where the result is
            // assigned.
            return (U) getExecutor(Resources.classForName(cls), session);
        } catch (Throwable e) {
            log.error(e.getMessage(), e);
            throw new PersistenceException(e.getMessage(), e, false);
        }
    }

    /**
     * Only loads the class named by executorType. It does not consult knownExecutors, so it
     * returns a Class even for a type getExecutor would reject. The cast to Class<U> is unchecked,
     * so any loadable class name is returned whatever U the caller expects.
     */
    @Override
    public <U> Class<U> getExecutorType(String executorType) {
        try {
            // Resources.classForName tries several class loaders before failing. The resulting
            // ClassNotFoundException is caught below and rethrown as a PersistenceException.
            return (Class<U>) Resources.classForName(executorType);
        } catch (Throwable e) {
            log.error(e.getMessage(), e);
            throw new PersistenceException(e.getMessage(), e, false);
        }
    }

    /**
     * Merges extra or replacement mappings into the defaults rather than replacing the whole map.
     * A null or empty argument leaves the map unchanged. A key already present takes the new
     * mapper name, and defaults not named in the argument stay registered. Example: passing
     * {"x.FooExecutor" -> "y.FooMapper"} adds one entry, so getExecutor(FooExecutor.class, s) then
     * loads y.FooMapper.
     */
    public void setKnownExecutors(Map<String, String> knownExecutors) {
        // putAll copies the entries at call time. Later changes to the caller's map do not reach
        // this factory, and keys set here are read with the same exact-name matching as the
        // defaults.
        if (knownExecutors != null && !knownExecutors.isEmpty())
            this.knownExecutors.putAll(knownExecutors);
    }
}
