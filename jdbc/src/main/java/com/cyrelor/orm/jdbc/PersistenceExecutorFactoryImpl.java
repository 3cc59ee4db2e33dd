/*
 * Builds executor objects for a requested interface on top of a JDBC Connection. getExecutor looks
 * up an implementation class name in the executors map, keyed by the interface's class name. It
 * loads the class and accepts it if it implements the interface or carries a PersistenceExecutor
 * annotation naming it, creates an instance with the no-arg constructor, gives it the Connection
 * if it is a ConnectionExecutor, and wraps it in a dynamic proxy that exposes only the interface.
 * While DatabaseUtils holds no database, each call first registers one from the connection's
 * product name, which is a process-wide side effect. setExecutors must run before any lookup.
 */
package com.cyrelor.orm.jdbc;

import com.cyrelor.common.database.Database;
import com.cyrelor.common.database.DatabaseUtils;
import com.cyrelor.orm.PersistenceExecutorFactory;
import com.cyrelor.orm.annotation.PersistenceExecutor;
import com.cyrelor.orm.exception.InvalidExecutorBindingException;
import com.cyrelor.orm.exception.PersistenceException;
import com.cyrelor.orm.exception.UnknownPersistenceExecutorException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * PersistenceExecutorFactory implementation that deals directly with JDBC
 * {@link Connection} objects.
 *
 */
public class PersistenceExecutorFactoryImpl implements PersistenceExecutorFactory<Connection> {

	public static final String copyright =
		"Licensed Materials -- Property of Examplesoft\n"
		+"(c) Copyright Examplesoft Inc. 2013, 2014\n"
		+"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
	
	private static final Log log = LogFactory.getLog(PersistenceExecutorFactoryImpl.class);
	
	/**
	 * Maps interface class name to implementation class name; until setExecutors runs this is null
	 * and getExecutor fails with NullPointerException.
	 */
	private Map<String, String> executors;
	
	@Override
	@SuppressWarnings("unchecked")
	public <U> U getExecutor(Class<U> cls, Connection session) {
		U			executor = null;
		
		// Keyed by getName(), so a nested interface needs its binary form, e.g. "a.Outer$Inner"; a
		// missing key leaves executor null and ends in UnknownPersistenceExecutorException below.
		String name = executors.get(cls.getName());
		
		if (name != null) {
			Class<?>	delegateClass = null;
			
			try {
				delegateClass = Class.forName(name);
			} catch(Throwable t) {
				log.error(t.getMessage(), t);
				throw new PersistenceException(t.getMessage(), t, false);
			}

			// Read before the check so the second branch can accept a class that does not
			// implement cls; such a class still needs public methods matching cls's, since the
			// proxy forwards calls by name and parameter types.
			PersistenceExecutor annotation = delegateClass.getAnnotation(PersistenceExecutor.class);
		
			// validate that the delegate implements the requested executor...
			
			if (cls.isAssignableFrom(delegateClass)) {
				if (log.isTraceEnabled()) {
					log.trace(new StringBuilder()
						.append("found JDBC executor implementation [")
						.append(delegateClass.getName())
						.append("] ")
						.append("that implements specified interface [")
						.append(cls.getName())
						.append("]")
						.toString()
						);
				}
			} else if (annotation != null && cls.isAssignableFrom(annotation.value())) {
				if (log.isTraceEnabled()) {
					log.trace(new StringBuilder()
						.append("found JDBC executor implementation [")
						.append(delegateClass.getName())
						.append("] ")
						.append("that declares PersistenceExecutor annotation for specified interface [")
						.append(cls.getName())
						.append("]")
						.toString()
						);
				}
			} else {
				log.error(new StringBuilder()
					.append("found JDBC executor implementation [")
					.append(delegateClass.getName())
					.append("] that does NOT implement ")
					.append("specified interface [")
					.append(cls.getName())
					.append("] or declare a matching PersistenceExecutor annotation")
					.toString()
					);
				throw new InvalidExecutorBindingException(cls);
			}
			
			Object		delegate = null;
			
			try {
				// Needs an accessible no-arg constructor; a missing one or any constructor failure
				// is caught as Throwable and wrapped.
				delegate = delegateClass.newInstance();
			} catch(Throwable t) {
				log.error(t.getMessage(), t);
				throw new PersistenceException(t.getMessage(), t, false);
			}
			
			// resolve the target database from the connection metadata, only
			// while no database has been determined yet
			if (DatabaseUtils.getDatabase() == null) {
				String databaseProductName = null;
				
				// Failures are only logged, so the executor is still built; if getMetaData or
				// getDatabaseProductName fails the name stays null, but a failure in a later
				// version call keeps the name already read.
				try {
					DatabaseMetaData metadata = session.getMetaData(); 
					
					databaseProductName = metadata.getDatabaseProductName();
					
					log.info(new StringBuilder()
						.append("database product name [")
						.append(databaseProductName)
						.append("]")
						.toString()
						);
					log.info(new StringBuilder()
						.append("database product version [")
						.append(metadata.getDatabaseProductVersion())
						.append("]")
						.toString()
						);
					log.info(new StringBuilder()
						.append("database major version [")
						.append(metadata.getDatabaseMajorVersion())
						.append("]")
						.toString()
						);
					log.info(new StringBuilder()
						.append("database minor name [")
						.append(metadata.getDatabaseMinorVersion())
						.append("]")
						.toString()
						);
					log.info(new StringBuilder()
						.append("database default tx isolation [")
						.append(metadata.getDefaultTransactionIsolation())
						.append("]")
						.toString()
						);
				} catch(SQLException e) {
					log.error("unable to get database product name", e);
				}
			
				// register the database matching the product name, if one was found
				if (databaseProductName != null) {
					// Whether the name matched is known only from getDatabase afterwards; a miss
					// is logged, not thrown, so the next getExecutor call tries detection again.
					DatabaseUtils.createInstance(databaseProductName);
					
					Database db = DatabaseUtils.getDatabase();
					
					log.info(new StringBuilder()
						.append("database [")
						.append(db)
						.append("]")
						.toString());
					
					if (db == null) {
						log.error(new StringBuilder()
							.append("no matching database for name [")
							.append(databaseProductName)
							.append("]")
							.toString()
							);
					}
				} else {
					log.error("database product name is null");
				}
			}
	
			// Delegates without ConnectionExecutor are still proxied but never see the session.
			if (ConnectionExecutor.class.isAssignableFrom(delegateClass)) {
				((ConnectionExecutor) delegate).setConnection(session);
			} else {
				log.warn(new StringBuilder()
					.append("found JDBC executor implementation [")
					.append(delegateClass.getName())
					.append("] ")
					.append("that does NOT implement ConnectionExecutor, implementation will not have access to the Connection")
					.toString()
					);
			}
			
			InvocationHandler	handler = new PersistenceExecutorProxy(delegate);
			
			// The proxy implements only cls, so callers cannot cast it to the implementation class
			// or to ConnectionExecutor.
			executor = (U) Proxy.newProxyInstance(delegate.getClass().getClassLoader(), new Class[] {cls}, handler);
		}
		
		// Null here only when no binding was found, since every other path either builds the proxy
		// or throws.
		if (executor == null) {
			log.error(
				new StringBuilder()
					.append("Unable to find JDBC executor for ")
					.append(cls.getName())
				.toString());
			throw new UnknownPersistenceExecutorException(cls, false);
		}
		
		return executor;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <U> U getExecutor(String name, Connection session) {
		try {
			// Any failure, including UnknownPersistenceExecutorException or
			// InvalidExecutorBindingException from the class overload, is caught and wrapped in a
			// new PersistenceException, so callers see those types only as the cause.
			Class c = Class.forName(name);

			return (U) getExecutor(c, session);
		} catch(Throwable t) {
			log.error(t.getMessage(), t);
			throw new PersistenceException(t.getMessage(), t, false);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public <U> Class<U> getExecutorType(String name) {
		try {
			// Only loads the class; nothing checks that executors has a binding for it.
			return (Class<U>) Class.forName(name);
		} catch(Throwable t) {
			log.error(t.getMessage(), t);
			throw new PersistenceException(t.getMessage(), t, false);
		}
	}

	/**
	 * Sets the executor bindings, keyed by executor interface name.
	 * 
	 * @param executors
	 *            the executors to set
	 */
	public void setExecutors(Map<String, String> executors) {
		this.executors = executors;
	}

	/**
	 * Routes every call on the proxy, including toString, equals and hashCode, to the single
	 * delegate.
	 */
	public static class PersistenceExecutorProxy implements InvocationHandler {
	
		private final Object delegate;
	
		/**
		 * Simple constructor.
		 */
		public PersistenceExecutorProxy(Object delegate) {
			this.delegate = delegate;
		}
	
		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.reflect.InvocationHandler#invoke(java.lang.Object,
		 * java.lang.reflect.Method, java.lang.Object[])
		 */
		@Override
		public Object invoke(final Object proxy, final Method method, final Object[] args)
		throws Throwable {
			Method		targetMethod = null;
			Object		result = null;
	
			try {
				// getMethod finds only public methods, including inherited ones, on the delegate's
				// class rather than on the proxied interface.
				targetMethod = delegate.getClass().getMethod(method.getName(), method.getParameterTypes());
			} catch(NoSuchMethodException e) {
				log.error(
					new StringBuilder()
					.append("PersistenceExecutor [")
					.append(proxy.getClass().getName())
					.append("] does not implement method [")
					.append(method.getName())
					.append("]")
					.toString(), e);
				// NoSuchMethodException is checked and not declared by the interface method, so
				// the proxy's caller receives it wrapped in UndeclaredThrowableException.
				throw e;
			}
			
			try {
				// args is null for no-arg methods, which Method.invoke accepts.
				result = targetMethod.invoke(delegate, args);
			} catch(InvocationTargetException e) {
				Throwable cause =  e.getCause();
				
				// The delegate's own exception, checked or not, is replaced by
				// PersistenceException carrying it as cause; IllegalAccessException is not caught
				// and leaves invoke as is.
				if (cause != null) {
					// wrap the exception thrown by the invoked PersistenceExecutor
					throw new PersistenceException(cause.getMessage(), cause, false);
				} else {
					throw e;
				}
			}
			
			return result;
		}
	
	}
}
