package com.cyrelor.orm.mybatis.spring;

import com.cyrelor.orm.exception.ExceptionFactory;
import com.cyrelor.orm.mybatis.BasePersistenceSessionManager;

import java.sql.Connection;

import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.ResourceHolderSupport;
import org.springframework.transaction.support.ResourceHolderSynchronization;
import org.springframework.transaction.support.ResourceTransactionManager;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.util.Assert;

/**
 * The SpringPersistenceSessionManager extends the BasePersistenceSessionManager to adapt the core framework to the Spring framework
 * in regard to the management of Connection and SqlSession resource bindings between the two sides of the spring/mybatis.
 *
 */
public class SpringPersistenceSessionManagerImpl extends BasePersistenceSessionManager {

	public static final String copyright = "Licensed Materials -- Property of Example Corp\n(c) Copyright Example Corp. 2013, 2014\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private boolean closeSessions;

	/**
	 * Class constructor.  No functionality.
	 * @throws Exception
	 */
	public SpringPersistenceSessionManagerImpl() throws Exception {
		super();
	}

	/**
	 * This method provides the link between the Spring and mybatis transaction and transfers a bound/proxied
	 * Connection object to the mybatis transaction for any SqlSession to use.
	 * @param sf Any SqlSessionFactory mapped to the Spring runtime via it's Datasource.
	 * @return The bound Connection for this thread.
	 */
	@Override
	public Connection getConnection(final SqlSessionFactory sf) {
		// Reuses the connection bound to this thread under Connection.class, so only the first
		// call in a transaction obtains one.
		ConnectionHolder connectionHolder = (ConnectionHolder) TransactionSynchronizationManager.getResource(Connection.class);
		if (connectionHolder == null) {
			// Throws IllegalStateException unless Spring transaction synchronization is active on
			// this thread, before a connection is taken or anything is bound.
			Assert.state(TransactionSynchronizationManager.isSynchronizationActive(), "Transaction synchronization is not active");
			connectionHolder = new ConnectionHolder(DataSourceUtils
					.getConnection(sf.getConfiguration().getEnvironment().getDataSource()));
			// The synchronization's constructor binds the holder, so later calls skip this branch.
			TransactionSynchronizationManager.registerSynchronization(new ConnectionSynchronization(connectionHolder));
		}
		return connectionHolder.getConnection();
	}

	@Override
	public SqlSession getRegisteredSession() {
		// Returns null when no session has been registered on this thread.
		SqlSessionHolder sessionHolder = (SqlSessionHolder) TransactionSynchronizationManager.getResource(SqlSession.class);
		return sessionHolder != null ? sessionHolder.getSession() : null;
	}

	@Override
	public void registerSession(SqlSession session) {
		// The synchronization's constructor binds the session under SqlSession.class. A second
		// registration in the same transaction makes Spring throw, because that key is already
		// bound.
		TransactionSynchronizationManager.registerSynchronization(new SqlSessionSynchronization(new SqlSessionHolder(session)));
	}

	/**
	 * This method determines whether the mybatis SqlSession needs to be closed at the end of the transaction:
	 * sessions are closed when the given manager is a Spring ResourceTransactionManager.
	 * @param transactionManager The Spring transaction manager in use.
	 */
	public void setTransactionManager(PlatformTransactionManager transactionManager) {
        this.closeSessions = transactionManager instanceof ResourceTransactionManager;
	}

    /**
     * Non-static so that afterCompletion reads the manager's current closeSessions value.
     */
    private final class SqlSessionSynchronization extends ResourceHolderSynchronization<SqlSessionHolder, Class<?>> {

    	private final SqlSession session;

        public SqlSessionSynchronization(SqlSessionHolder resourceHolder) {
            super(resourceHolder, SqlSession.class);

            // Keep the holder's session for use in the synchronization callbacks
            this.session = resourceHolder.getSession();

            TransactionSynchronizationManager.bindResource(SqlSession.class, resourceHolder);
        }

        @Override
        public void beforeCommit(boolean readOnly) {
        	try {
				// Commits the MyBatis session before Spring commits the connection. An exception
				// thrown here aborts the commit.
				session.commit();
			} catch (Throwable t) {
				throw ExceptionFactory.wrapException(t, true);
			}
        	super.beforeCommit(readOnly);
        }

        @Override
        public void afterCompletion(int status) {
            // Super unbinds SqlSession.class from the thread. The session is then closed after
            // both commit and rollback, but only when closeSessions is set.
            super.afterCompletion(status);
            if (closeSessions) {
            	session.close();
            }
        }
    }

    private static final class SqlSessionHolder extends ResourceHolderSupport {
        private final SqlSession session;

        public SqlSessionHolder(SqlSession session) {
            this.session = session;
        }

        public SqlSession getSession() {
            return this.session;
        }
    }

    private final class ConnectionSynchronization extends ResourceHolderSynchronization<ConnectionHolder, Class<?>> {

    	private final Connection connection;
        private boolean mustRestoreAutoCommit = false;

        public ConnectionSynchronization(ConnectionHolder resourceHolder) {
            super(resourceHolder, Connection.class);

            // Keep the holder's connection for use in the synchronization callbacks
            this.connection = resourceHolder.getConnection();
            TransactionSynchronizationManager.bindResource(Connection.class, resourceHolder);
            try {
				// Turns auto-commit off so all statements share the transaction. The flag records
				// that this synchronization made the change, so a connection already in manual
				// mode is left as found.
				if (connection.getAutoCommit()) {
				    connection.setAutoCommit(false);
				    mustRestoreAutoCommit = true;
				}
            } catch (Throwable t) {
            	throw ExceptionFactory.wrapException(t, false);
            }
        }

        @Override
        public int getOrder() {
        	// Completes before DataSourceUtils' own synchronization releases the connection.
        	return DataSourceUtils.CONNECTION_SYNCHRONIZATION_ORDER - 1;
        }

        @Override
        public void afterCompletion(int status) {
        	super.afterCompletion(status);
        	// Restores auto-commit only if the constructor turned it off. Restoring it commits
        	// pending work, so work that was not committed is rolled back first.
        	if (mustRestoreAutoCommit) {
        		try {
        			if (status != STATUS_COMMITTED) {
        				connection.rollback();
        			}
    				connection.setAutoCommit(true);
    			} catch (Throwable t) {
    				throw ExceptionFactory.wrapException(t, false);
    			}
        	}
        }
    }

    private static final class ConnectionHolder extends ResourceHolderSupport {
        private final Connection connection;

        public ConnectionHolder(Connection connection) {
            this.connection = connection;
        }

        public Connection getConnection() {
            return this.connection;
        }
    }

}
