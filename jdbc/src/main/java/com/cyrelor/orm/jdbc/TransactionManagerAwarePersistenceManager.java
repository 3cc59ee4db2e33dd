package com.cyrelor.orm.jdbc;

import com.cyrelor.orm.PersistenceExecutorFactory;
import com.cyrelor.orm.jdbc.transaction.JdbcTransactionManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;

/**
 * Takes sessions from the transaction that is in progress instead of the DataSource, and ignores
 * the eager flag.
 */
public class TransactionManagerAwarePersistenceManager extends PersistenceManagerImpl {

	public static final String copyright =
		"Licensed Materials -- Property of Examplesoft\n"
		+"(c) Copyright Examplesoft Inc. 2013, 2014\n"
		+"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
	
	private JdbcTransactionManager 	jdbcTransactionManager;
	private boolean					deferConnectionLookup;
	
	/**
	 * Simple constructor. If this constructor is called, the connection lookup will not be deferred.
	 */
	public TransactionManagerAwarePersistenceManager(JdbcTransactionManager jdbcTransactionManager,
													PersistenceExecutorFactory<Connection> persistenceExecutorFactory) {
		this(jdbcTransactionManager, persistenceExecutorFactory, false);
	}

	/**
	 * Detailed constructor.
	 *
	 * If deferConnectionLookup is <code>true</code>, {@link #getCurrentSession(boolean)} will return a
	 * proxied {@link java.sql.Connection} object and will defer the lookup of the connection from the
	 * {@link com.cyrelor.orm.jdbc.transaction.JdbcTransactionManager} until an actual method is
	 * called on the Connection object itself. A failure inside the real connection reaches the
	 * caller as the connection threw it, such as a {@link java.sql.SQLException}.
	 */
	public TransactionManagerAwarePersistenceManager(JdbcTransactionManager jdbcTransactionManager,
													PersistenceExecutorFactory<Connection> persistenceExecutorFactory,
													boolean deferConnectionLookup) {
		this.jdbcTransactionManager = jdbcTransactionManager;
		this.deferConnectionLookup = deferConnectionLookup;
		
		setPersistenceExecutorFactory(persistenceExecutorFactory);
	}

	@Override
	public Connection getCurrentSession(boolean eager) {
		// if the lookup is not deferred and no transaction is in process, this method will return null..
		Connection connection = null;
		
		try {
			if (deferConnectionLookup) {
				// defer the connection lookup until an actual method is called on the
				// java.sql.Connection interface..
				connection = DeferredConnectionProxy.newInstance(this.jdbcTransactionManager);
			} else if (this.jdbcTransactionManager.isTransactionInProgress()) {
				// Without deferral and without a transaction in progress, connection stays null
				// and null is returned.
				connection = this.jdbcTransactionManager.getTransaction().getConnection();
			}
		} catch (Throwable t) {
			// Any lookup failure is wrapped, checked or not, in an unchecked RuntimeException.
			throw new RuntimeException(t);
		} 

		return connection;
	}
	
	public JdbcTransactionManager getJdbcTransactionManager() {
		return jdbcTransactionManager;
	}

	private static class DeferredConnectionProxy implements InvocationHandler {
		
		private JdbcTransactionManager jdbcTransactionManager;
		
		/**
		 * Simple constructor. Accepts a {@link JdbcTransactionManager}
		 * @param jdbcTransactionManager
		 */
		public DeferredConnectionProxy(JdbcTransactionManager jdbcTransactionManager) {
			this.jdbcTransactionManager = jdbcTransactionManager;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args)
		throws Throwable {
			Object			result = null;
			
			// Proxies also route toString, hashCode and equals through this method. Outside a
			// transaction even those throw.
			if (!jdbcTransactionManager.isTransactionInProgress()) {
				throw new UnsupportedOperationException(method.getName() + ": transaction not started");
			}
			
			// A failure inside the real connection arrives as InvocationTargetException, and the
			// connection's own exception is rethrown.
			try {
				result = method.invoke(
					jdbcTransactionManager.getTransaction().getConnection(),
					args
					);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			return result;
		}
		
		/**
		 * Creates a dynamic java.sql.Connection implementation that defers the
		 * lookup of the current transaction's connection until a method is called.
		 * 
		 * @param jdbcTransactionManager
		 */
		public static Connection newInstance(JdbcTransactionManager jdbcTransactionManager) {
			// The proxy is defined in the transaction manager's class loader and implements only
			// java.sql.Connection.
			return (Connection) Proxy.newProxyInstance(
				jdbcTransactionManager.getClass().getClassLoader(),
				new Class[] {Connection.class},
				new DeferredConnectionProxy(jdbcTransactionManager)
				);
		}
	}
		
}
