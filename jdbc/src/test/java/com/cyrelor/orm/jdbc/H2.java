/*
 * Test support: builds named in-memory H2 databases in Oracle mode, loaded from mpi_schema.sql,
 * and wraps DataSources in proxies that record calls and can fake the product name. Tests pass a
 * DataSource from dataSource(name), optionally wrapped, to the code under test. RowCounter
 * executors from factory() then count rows through the connection the factory hands them.
 */
package com.cyrelor.orm.jdbc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;

/**
 * The H2 database of the tests, with the host schema, and the executor a host would bind.
 */
public final class H2 {

	public static DataSource dataSource(String name) throws SQLException {
		JdbcDataSource dataSource = new JdbcDataSource();
		// DB_CLOSE_DELAY=-1 keeps an in-memory H2 database alive after its last connection closes.
		// A later call with the same name therefore reaches the same database.
		dataSource.setURL("jdbc:h2:mem:" + name + ";MODE=Oracle;DB_CLOSE_DELAY=-1");
		try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement()) {
			// Dropping everything first puts a reused database back to the script's state on each
			// call.
			statement.execute("drop all objects");
			statement.execute("runscript from 'classpath:/mpi_schema.sql'");
		}
		return dataSource;
	}

	/**
	 * Wraps a DataSource so that its connections record the calls made on them and, unless
	 * productName is null, report that product name.
	 */
	public static DataSource wrap(DataSource target, String productName, List<String> calls) {
		return proxy(DataSource.class, target, productName, calls);
	}

	private static <T> T proxy(Class<T> type, Object target, String productName, List<String> calls) {
		// One handler serves DataSource, Connection and DatabaseMetaData. The same productName and
		// calls list are passed down to every nested proxy.
		return type.cast(Proxy.newProxyInstance(H2.class.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			// The faked name is answered without recording the call or touching the real metadata.
			if (productName != null && method.getName().equals("getDatabaseProductName")) {
				return productName;
			}
			// Records names such as setAutoCommit[true] for a call with arguments, or close for
			// one without. Tests compare these exact strings.
			calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
			Object result;
			try {
				result = method.invoke(target, args);
			} catch (InvocationTargetException e) {
				// Rethrows the target's own exception, so an SQLException keeps its SQL state when
				// it passes through the proxy.
				throw e.getCause();
			}
			// Connections and metadata are wrapped in turn, so calls on them are recorded too.
			// Other results, such as statements, pass through unwrapped.
			if (result instanceof Connection) {
				return proxy(Connection.class, result, productName, calls);
			}
			return result instanceof DatabaseMetaData ? proxy(DatabaseMetaData.class, result, productName, calls) : result;
		}));
	}

	public static long count(Connection connection, String table) throws SQLException {
		try (Statement statement = connection.createStatement();
				ResultSet resultSet = statement.executeQuery("select count(*) from " + table)) {
			// A count(*) without grouping always returns exactly one row, so the result of next()
			// is not checked.
			resultSet.next();
			return resultSet.getLong(1);
		}
	}

	public static PersistenceExecutorFactoryImpl factory() {
		PersistenceExecutorFactoryImpl factory = new PersistenceExecutorFactoryImpl();
		// A single binding from the RowCounter name to the RowCounterImpl name. singletonMap
		// cannot be changed, so tests needing other bindings build their own map.
		factory.setExecutors(Collections.singletonMap(RowCounter.class.getName(), RowCounterImpl.class.getName()));
		return factory;
	}

	/** A caller's executor interface. */
	public interface RowCounter {
		long count(String table) throws SQLException;
	}

	/**
	 * Implementing both interfaces lets the factory accept it by type and give it the session
	 * connection before proxying it.
	 */
	public static class RowCounterImpl implements RowCounter, ConnectionExecutor {

		private Connection connection;

		@Override
		public void setConnection(Connection connection) {
			this.connection = connection;
		}

		@Override
		public long count(String table) throws SQLException {
			return H2.count(connection, table);
		}
	}
}
