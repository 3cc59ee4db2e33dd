package com.cyrelor.orm.mybatis;

import com.cyrelor.common.database.DatabaseUtils;
import com.cyrelor.orm.BasePersistenceManager;
import com.cyrelor.orm.ConfigurationProvider;
import com.cyrelor.orm.PersistenceExecutorFactory;
import com.cyrelor.orm.configuration.ConfigurationExecutor;
import com.cyrelor.orm.mybatis.configuration.MapperConfiguration;
import com.cyrelor.orm.mybatis.configuration.XMLConfigurationBuilder;

import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import madison.mpi.Meta;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ibatis.builder.xml.XMLMapperBuilder;
import org.apache.ibatis.executor.ErrorContext;
import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.ognl.OgnlRuntime;
import org.apache.ibatis.parsing.XNode;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;

/**
 * <code>PersistenceManagerImpl</code> is a persistence manager for
 * MyBatis.  This implementation also implements the MyBatis
 * <code>Interceptor</code> interface, which it uses to wrap each MyBatis
 * <code>Executor</code> in a <code>MyBatisPersistenceProxy</code>.
 * 
 */
public class PersistenceManagerImpl extends
		BasePersistenceManager<SqlSessionFactory, SqlSession, List<MapperConfiguration>>
		implements Interceptor {
	public static final String copyright =
		    "Licensed Materials -- Property of Example Vendor\n" +
		    "(c) Copyright Example Vendor 2013, 2014\n" +
		    "US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
		    "by GSA ADP Schedule Contract with Example Vendor.";

	private static Log log = LogFactory.getLog(PersistenceManagerImpl.class);

	private static final String ORM_DBTYPE = "dbtype";
	private PersistenceExecutorFactory<SqlSession> executorFactory;
	private SqlSessionFactory sqlSessionFactory;
	private Environment environment;
	/**
	 * getFactory takes the read lock and refreshFactory takes the write lock, so callers wait
	 * while the factory is being rebuilt and never see a half-built one.
	 */
	private final ReadWriteLock lock = new ReentrantReadWriteLock();
	private final Lock readLock = lock.readLock();
	private final Lock writeLock = lock.writeLock();

	private ConfigurationExecutor configurationExecutor;

	public PersistenceManagerImpl() {
		/* Remove the security manager used by OgnlRuntime. */
		OgnlRuntime.setSecurityManager(null);
	}

	@Override
	public SqlSessionFactory getFactory() {
		readLock.lock();
		try {
			return sqlSessionFactory;
		} finally {
			readLock.unlock();
		}
	}

	/**
	 * Note - this method handles the madison specific portion of
	 * building the session factory from the cached configuration and the
	 * dynamic mappers of the configuration providers.
	 */
	@Override
	public SqlSessionFactory refreshFactory() throws Exception {
		// The write lock is held for the whole rebuild. sqlSessionFactory may be assigned twice
		// below, and readers can only see the final value.
		writeLock.lock();
		try {
			/* Get configuration. */
			String cachedConfiguration = getCachedConfiguration();
			// Without a cached configuration nothing is rebuilt, and the current factory is
			// returned as it is, which may be null before the first successful refresh.
			if (cachedConfiguration != null) {

				/**
				 * ORM DB Property
				 */
				Properties properties = new Properties();
				String dbType = DatabaseUtils.getDatabase().toString();
				log.debug(new StringBuilder("database [").append(dbType)
						.append("]").toString());
				// dbtype is set before the session factory properties are merged in, so a dbtype
				// entry in those properties overrides the detected database.
				properties.setProperty(ORM_DBTYPE, dbType);
				if (getSessionFactoryProperties() != null) {
					properties.putAll(getSessionFactoryProperties());
				}

				/* We use a separate holder/cache for the static fragments. */
				Map<String, XNode> staticFragments = new HashMap<String, XNode>();

				/*
				 * Create the configuration builder. This builder creates the
				 * configuration.
				 */
				XMLConfigurationBuilder xmlConfigBuilder = new XMLConfigurationBuilder(
						cachedConfiguration, null, properties, staticFragments);

				/* Parse the configuration and create the configuration. */
				Configuration configuration = xmlConfigBuilder.parse();
				// If parsing yields no configuration, the previous factory is kept and returned.
				if (configuration != null) {
					/*
					 * Set the cache and environment of the configuration.
					 */
					configuration.setCacheEnabled(false);
					configuration.setEnvironment(environment);

					/* Add the plugin. */
					configuration.addInterceptor(this);

					/* Build the original version of the session factory. */
					if (sqlSessionFactory == null) {
						// The first factory is built only when none exists yet. That way a factory
						// is already in place if a provider or dynamic mapper below throws.
						sqlSessionFactory = new SqlSessionFactoryBuilder()
								.build(configuration);

					}

					/*
					 * If there are configuration providers, then utilize the
					 * providers to create mapper configurations and parse
					 * them into the configuration.
					 */
					if (getConfigurationProviders() != null
							&& getConfigurationProviders().size() > 0) {

						/* Get the meta-data. */
						Meta meta = configurationExecutor.getMeta();

						/* Get subpu configuration. */
						for (ConfigurationProvider<List<MapperConfiguration>, Meta> provider : getConfigurationProviders()) {

							/* Add subpu mappings. */
							List<MapperConfiguration> dynamicMappers = provider.getConfiguration(meta);

							// A provider that returns null or an empty list adds nothing.
							if (dynamicMappers != null
									&& dynamicMappers.size() > 0) {

								/* Iterate over the various mappings. */
								for (MapperConfiguration dynamicMapper : dynamicMappers) {

									/* Log the mapping. */
									if (log.isTraceEnabled()) {
										log.trace(dynamicMapper);
									}

									/* Reuse existing configuration. */
									StringReader puReader = new StringReader(
											dynamicMapper.getContent());
									// Dynamic mappers are parsed into the same configuration with
									// the shared staticFragments map. This lets them include sql
									// fragments collected from the static mappers.
									new XMLMapperBuilder(puReader,
											configuration,
											dynamicMapper.getName(),
											staticFragments).parse();
								}
							}//End if statement
						}//End of for statement
					}//End of if dynamic parsing

					/* Now rebuild the session factory with the new fragments. */
					sqlSessionFactory = new SqlSessionFactoryBuilder()
							.build(configuration);
				}
			}

			// The factory is rebuilt after all dynamic mappers are parsed, so it reflects their
			// statements.
			return sqlSessionFactory;
		} finally {
			// The lock is released before the per-thread ErrorContext is reset. The reset runs
			// even on failure, so parsing state is not carried into later MyBatis calls on this
			// thread.
			writeLock.unlock();

			/* Reset the error context. */
			ErrorContext.instance().reset();
		}
	}

	public void setAggregateConfiguration(
			AggregateConfiguration aggregateConfiguration) {
		// The aggregate configuration is stored through the base class as a stream; it only takes
		// effect on the next refreshFactory.
		super.setConfiguration(aggregateConfiguration.toInputStream());
	}

	@Override
	public SqlSession getCurrentSession() {
		return getCurrentSession(false);
	}

	@Override
	public SqlSession getCurrentSession(boolean eager) {
		// getFactory blocks while a refresh holds the write lock.
		return getSessionManager().getCurrentSession(getFactory(),
				eager);
	}

	public <V> V getExecutor(Class<V> executorType) {
		// This overload asks for a non-eager session.
		return executorFactory.getExecutor(executorType, getCurrentSession());
	}

	public <V> V getExecutor(Class<V> executorType, boolean eager) {
		return executorFactory.getExecutor(executorType,
				getCurrentSession(eager));
	}

	public <V> Class<V> getExecutorType(String executorType) {
		return executorFactory.getExecutorType(executorType);
	}

	/**
	 * Builds the initial factory; with no cached configuration the factory stays null.
	 */
	public void init() throws Exception {
		/* Initialize the persistence mapping. */
		refreshFactory();
	}

	public void flushCurrentSession() {
		getSessionManager().flushCurrentSession();
	}

	/**
	 * <code>setEnvironment</code> sets the MyBatis environment.
	 * @param environment the MyBatis environment to set
	 */
	public void setEnvironment(Environment environment) {
		this.environment = environment;
	}

	/**
	 * <code>setExecutorFactory</code> sets the executorFactory.
	 * @param executorFactory the executorFactory to set
	 */
	public void setExecutorFactory(PersistenceExecutorFactory<SqlSession> executorFactory) {
		this.executorFactory = executorFactory;
	}

	/**
	 * <code>setConfigurationExecutor</code> sets the configuration executor.
	 * @param configurationExecutor the configuration executor to set
	 */
	public void setConfigurationExecutor(
			ConfigurationExecutor configurationExecutor) {
		this.configurationExecutor = configurationExecutor;
	}

	/**
	 * @see org.apache.ibatis.plugin.Interceptor#intercept(org.apache.ibatis.plugin.Invocation)
	 */
	public Object intercept(Invocation invocation) throws Throwable {
		// MyBatis only calls intercept through proxies made by Plugin.wrap. plugin below builds
		// its own proxy instead, so this is not reached through it.
		throw new UnsupportedOperationException();
	}

	/*
	 * @see org.apache.ibatis.plugin.Interceptor#plugin(java.lang.Object)
	 */
	public Object plugin(Object target) {
		// MyBatis offers every Executor, ParameterHandler, ResultSetHandler and StatementHandler
		// to each plugin. Anything other than an Executor, and null, is returned unchanged.
		Object obj = target;
		if (target != null) {
			// An Executor that is already a MyBatisPersistenceProxy is not wrapped a second time.
			if (target instanceof Executor && !(target instanceof MyBatisPersistenceProxy)) {
				obj = MyBatisPersistenceProxy.newInstance(target, Executor.class);
			}
		}
		return obj;
	}

	/**
	 * @see org.apache.ibatis.plugin.Interceptor#setProperties(java.util.Properties)
	 */
	public void setProperties(Properties plugInProperties) {
	}
}
