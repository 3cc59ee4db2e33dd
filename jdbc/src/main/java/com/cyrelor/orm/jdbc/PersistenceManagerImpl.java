/*
 * Hands out JDBC connections from the injected DataSource and passes them to the injected
 * PersistenceExecutorFactory to build executors. Every getCurrentSession call asks the DataSource
 * for a connection again, so there is no stored current session, and refresh and flush are
 * unsupported. setDataSource and setPersistenceExecutorFactory must both run before use, or calls
 * fail with NullPointerException.
 */
package com.cyrelor.orm.jdbc;

import com.cyrelor.orm.PersistenceExecutorFactory;
import com.cyrelor.orm.PersistenceManager;
import com.cyrelor.orm.exception.PersistenceException;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PersistenceManagerImpl implements PersistenceManager<DataSource, Connection> {

	public static final String copyright =
		"Licensed Materials -- Property of Examplesoft\n"
		+"(c) Copyright Examplesoft Inc. 2013, 2014\n"
		+"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
	
	private static final Log	log = LogFactory.getLog(PersistenceManagerImpl.class);
	
	private DataSource									dataSource;
	private PersistenceExecutorFactory<Connection> 	executorFactory;
	
	@Override
	public DataSource refreshFactory() throws Exception {
		throw new UnsupportedOperationException();
	}

	@Override
	public DataSource getFactory() {
		return dataSource;
	}

	@Override
	public Connection getCurrentSession() {
		return getCurrentSession(false);
	}

	@Override
	public Connection getCurrentSession(boolean eager) {
		try {
			// eager is ignored here; nothing in this class closes the returned connection, so that
			// is left to the caller or the executor.
			return dataSource.getConnection();
		} catch (SQLException e) {
			log.error(e.getMessage(), e);
			throw new PersistenceException(e.getMessage(), e, false);
		}
	}
	
	public <V> V getExecutor(Class<V> executorType) {
		// Each executor gets a connection freshly obtained from the DataSource, which reaches it
		// only if its implementation is a ConnectionExecutor.
		return executorFactory.getExecutor(executorType, getCurrentSession(false));
	}

	public <V> V getExecutor(Class<V> executorType, boolean eager) {
		return executorFactory.getExecutor(executorType, getCurrentSession(eager));
	}

	public <V> Class<V> getExecutorType(String executorType) {
		// Delegates straight to the factory, which only loads the named class.
		return executorFactory.getExecutorType(executorType);
	}

	public void flushCurrentSession() {
		throw new UnsupportedOperationException();
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public void setPersistenceExecutorFactory(PersistenceExecutorFactory<Connection> executorFactory) {
		this.executorFactory = executorFactory;
	}

}
