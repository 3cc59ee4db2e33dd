package com.cyrelor.orm.mybatis;

import com.cyrelor.orm.PersistenceSessionManager;
import com.cyrelor.orm.exception.ExceptionFactory;

import java.lang.reflect.Field;
import java.sql.Connection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ibatis.executor.BatchExecutor;
import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.session.ExecutorType;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.defaults.DefaultSqlSession;

/**
 * Subclasses decide where the registered session lives and which Connection each factory uses.
 */
public abstract class BasePersistenceSessionManager implements PersistenceSessionManager<SqlSessionFactory, SqlSession> {
	
	public static final String copyright = 
			 "Licensed Materials -- Property of IBM\n" +
			 "(c) Copyright IBM Corp. 2013, 2014\n" +
			 "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	protected static final Log log = LogFactory.getLog(BasePersistenceSessionManager.class);
	
	/**
	 * Fails construction if DefaultSqlSession has no "executor" field, which is why the
	 * constructor declares Exception.
	 */
	private Field executorField = DefaultSqlSession.class.getDeclaredField("executor");
	
	public abstract SqlSession getRegisteredSession();
	public abstract void registerSession(SqlSession session);
	public abstract Connection getConnection(SqlSessionFactory sessionFactory);

	public BasePersistenceSessionManager()
			throws Exception {
		// The field has to be made accessible before flushCurrentSession can read it.
		this.executorField.setAccessible(true);
	}
	
	@Override
	public SqlSession getCurrentSession(SqlSessionFactory sessionFactory) {
		return getCurrentSession(sessionFactory, false);
	}
	
	/**
	 * Returns the registered batch session, opening and registering one first if there is none.
	 * With eager, the registered session is committed and a separate, unregistered SIMPLE session
	 * is returned. A null factory yields null.
	 */
	@Override
	public SqlSession getCurrentSession(SqlSessionFactory sessionFactory, boolean eager) {
		SqlSession session = null;
		
		if (sessionFactory != null) {

			// no session, lets start one
			if ((session = getRegisteredSession()) == null) {
				session = getSession(sessionFactory, false);
			}
			
			// in case we explicitly want a non-batch session
			if (eager) {
				session = getSession(sessionFactory, true);
			}
		}
		
		return session;
	}
	
	@Override
	public void flushCurrentSession() {
		// the registered session and its executor sit behind MyBatisPersistenceProxy
		SqlSession session = (SqlSession) MyBatisPersistenceProxy.getTarget(getRegisteredSession());
		
		if (session instanceof DefaultSqlSession) {
			try {
				// the session's executor is only reachable via reflection
				Executor executor = (Executor) MyBatisPersistenceProxy.getTarget(this.executorField.get(session));

				// Only batch executors hold pending statements; other executor types are left
				// alone.
				if (executor != null && executor instanceof BatchExecutor) {
					executor.flushStatements();
				}
			} catch (Throwable t) {
				// wrap in an unchecked exception
				throw ExceptionFactory.wrapException(t, false);
			}			
		}
	}
	
	/**
	 * Opens a session from the given factory; non-eager sessions are registered.
	 * 
	 * @param factory {@link SqlSessionFactory} to open a session from
	 * @param eager boolean flag indicating if a new session is requested regardless of 
	 * whether a current session is registered
	 * 
	 * @return {@link SqlSession}
	 */	
	protected SqlSession getSession(SqlSessionFactory factory, boolean eager) {
		SqlSession session = null;
		
		if (factory != null) {

			// get the connection to open the session on
			Connection connection = getConnection(factory);
			
			// eager means we need an immediate, non-batch session
			if (eager) {
				
				// The committed batch session stays registered and is reused by later non-eager
				// calls.
				if ((session = getRegisteredSession()) != null) {
					try {
						// force a commit, which flushes the pending batched statements
						session.commit();
					} catch (Throwable t) {
						// wrap in an unchecked exception
						throw ExceptionFactory.wrapException(t, false);
					}
				} 	

				// open an immediate/simple session
				session = MyBatisPersistenceProxy.newInstance(
						factory.openSession(ExecutorType.SIMPLE, connection));
				
			} else {	
				// by default, use batch executor type
				session = MyBatisPersistenceProxy.newInstance(
						factory.openSession(ExecutorType.BATCH, connection));
				
				// Only batch sessions are registered. A simple session is never stored here and
				// stays with the caller.
				registerSession(session);				
			}			
		}
		
		return session;
	}
}
