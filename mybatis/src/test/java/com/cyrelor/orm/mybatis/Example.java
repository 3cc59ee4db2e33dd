/*
 * Builds a fresh H2 database in Oracle mode from mpi_schema.sql. It then wires a Spring
 * transaction manager, a session manager that uses it, a MyBatis environment with a managed
 * transaction factory, and the persistence manager that holds them all. Every setter runs before
 * init, which itself runs in a transaction. The public fields let tests reach the raw data source,
 * the transaction manager or the persistence manager directly.
 */
package com.cyrelor.orm.mybatis;

import com.cyrelor.common.database.DatabaseUtils;
import com.cyrelor.orm.configuration.ConfigurationExecutorImpl;
import com.cyrelor.orm.executor.EntLinkExecutor;
import com.cyrelor.orm.executor.MemAttrExecutor;
import com.cyrelor.orm.executor.RelLinkExecutor;
import com.cyrelor.orm.mybatis.configuration.DynamicSegmentProviderImpl;
import com.cyrelor.orm.mybatis.mapper.PersistenceExecutorFactoryImpl;
import com.cyrelor.orm.mybatis.spring.SpringPersistenceSessionManagerImpl;
import com.cyrelor.orm.spring.DataSourceTransactionManagerWrapper;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Collections;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.sql.DataSource;

import madison.mpi.EntLink;
import madison.mpi.MemAttrRow;
import madison.mpi.RelLink;

import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.transaction.managed.ManagedTransactionFactory;
import org.h2.jdbcx.JdbcDataSource;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The library's short example, and the tests' wiring: a host wires the MyBatis persistence
 * manager on an H2 database holding the host schema, loads the dictionary with init(), then
 * writes and reads back rows through a static, an entity and an attribute executor.
 */
public class Example {

	public final DataSource dataSource;
	public final DataSourceTransactionManagerWrapper transactionManager = new DataSourceTransactionManagerWrapper();
	public final PersistenceManagerImpl persistenceManager = new PersistenceManagerImpl();

	/**
	 * @param database
	 *            the name of the in-memory database, made anew
	 * @param configuration
	 *            the MyBatis configuration, such as orm.xml
	 */
	public Example(String database, InputStream configuration) throws Exception {
		JdbcDataSource h2 = new JdbcDataSource();
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes.
		// Without it, the schema built through the short-lived connection below would vanish
		// before dataSource is used.
		h2.setURL("jdbc:h2:mem:" + database + ";MODE=Oracle;DB_CLOSE_DELAY=-1");
		try (Connection connection = h2.getConnection(); Statement statement = connection.createStatement()) {
			// A named in-memory database outlives one Example in the same JVM, and each test class
			// reuses one name for every test. Everything is therefore dropped before the schema
			// script runs again.
			statement.execute("drop all objects");
			statement.execute("runscript from 'classpath:/mpi_schema.sql'");
		}
		dataSource = h2;
		DatabaseUtils.createInstance("Oracle");
		transactionManager.setDataSource(dataSource);

		SpringPersistenceSessionManagerImpl sessionManager = new SpringPersistenceSessionManagerImpl();
		sessionManager.setTransactionManager(transactionManager);
		// Spring commits and closes the connection, so MyBatis leaves it alone.
		ManagedTransactionFactory transactionFactory = new ManagedTransactionFactory();
		Properties properties = new Properties();
		properties.setProperty("closeConnection", "false");
		transactionFactory.setProperties(properties);
		ConfigurationExecutorImpl configurationExecutor = new ConfigurationExecutorImpl();
		// The configuration executor and the persistence manager refer to each other, and both
		// links are set before init.
		configurationExecutor.setPersistenceManager(persistenceManager);

		persistenceManager.setConfiguration(configuration);
		persistenceManager.setEnvironment(new Environment("h2", transactionFactory, dataSource));
		persistenceManager.setSessionManager(sessionManager);
		persistenceManager.setExecutorFactory(new PersistenceExecutorFactoryImpl());
		persistenceManager.setConfigurationExecutor(configurationExecutor);
		persistenceManager.setConfigurationProviders(Collections.singletonList(new DynamicSegmentProviderImpl()));
		// Runs only once all the wiring above is in place, and inside a transaction like every
		// other call into the manager here.
		inTransaction(() -> {
			persistenceManager.init();
			return null;
		});
	}

	/**
	 * Runs the work in a Spring transaction; a checked exception is rethrown unchecked.
	 */
	public <T> T inTransaction(Callable<T> work) {
		return new TransactionTemplate(transactionManager).execute(status -> {
			try {
				return work.call();
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				// Checked exceptions cannot leave a TransactionCallback, so they are wrapped.
				// Being unchecked, the wrapper rolls back as well.
				throw new IllegalStateException(e);
			}
		});
	}

	/**
	 * Outside a Spring transaction this throws IllegalStateException, as SessionsTest checks.
	 */
	public <V> V executor(Class<V> executorType) {
		return persistenceManager.getExecutor(executorType);
	}

	public static void main(String[] args) throws Exception {
		Example example = new Example("example", Example.class.getResourceAsStream("/orm.xml"));
		RelLink relLink = new RelLink();
		relLink.put("relRecno", 7L);
		relLink.put("recStat", "A");
		EntLink entLink = new EntLink();
		entLink.put("memRecno", 1L);
		entLink.put("entRecno", 100L);
		entLink.put("recStat", "A");
		MemAttrRow phone = new MemAttrRow();
		phone.put("memRecno", 1L);
		phone.put("phone", "555-0100");

		// The writes commit with this transaction, so the reads in the second one see committed
		// rows.
		example.inTransaction(() -> {
			example.executor(RelLinkExecutor.class).create(relLink);
			// Entity executors take the entity type, here id, before the row; attribute executors
			// take the segment code, here MemPhone.
			example.executor(EntLinkExecutor.class).create("id", entLink);
			example.executor(MemAttrExecutor.class).create("MemPhone", phone);
			return null;
		});
		example.inTransaction(() -> {
			System.out.println("RelLink: " + example.executor(RelLinkExecutor.class).get(relLink));
			System.out.println("EntLink (id): " + example.executor(EntLinkExecutor.class).get("id", entLink));
			System.out.println("MemPhone: " + example.executor(MemAttrExecutor.class).get("MemPhone", phone));
			return null;
		});
	}
}
