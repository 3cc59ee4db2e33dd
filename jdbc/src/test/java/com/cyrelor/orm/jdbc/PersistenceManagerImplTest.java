/*
 * Drives PersistenceManagerImpl and PersistenceExecutorFactoryImpl together over an H2 database
 * whose metadata claims an Oracle product name. Each test fills the executors map before calling
 * getExecutor, and the factory reads that same map. The tests cover a delegate accepted by type,
 * one accepted by annotation, a delegate failure wrapped by the proxy, a binding that is rejected,
 * and an interface with no binding.
 */
package com.cyrelor.orm.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cyrelor.common.database.Database;
import com.cyrelor.common.database.DatabaseUtils;
import com.cyrelor.orm.annotation.PersistenceExecutor;
import com.cyrelor.orm.exception.InvalidExecutorBindingException;
import com.cyrelor.orm.exception.PersistenceException;
import com.cyrelor.orm.exception.UnknownPersistenceExecutorException;
import com.cyrelor.orm.jdbc.H2.RowCounter;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class PersistenceManagerImplTest {

	/** Declares the interface it serves instead of implementing it. */
	@PersistenceExecutor(RowCounter.class)
	public static class DeclaredRowCounter implements ConnectionExecutor {

		private Connection connection;

		@Override
		public void setConnection(Connection connection) {
			this.connection = connection;
		}

		/**
		 * Overrides nothing. The proxy finds it by name and parameter types when RowCounter.count
		 * is called.
		 */
		public long count(String table) throws SQLException {
			return H2.count(connection, table);
		}
	}

	/** Serves nothing. */
	public static class Unrelated {
	}

	/** Bound to Unrelated. */
	public interface Misbound {
	}

	/**
	 * setUp gives the factory this map by reference, so entries put in a test are seen by the next
	 * getExecutor call.
	 */
	private Map<String, String> executors = new HashMap<String, String>();
	private PersistenceManagerImpl manager = new PersistenceManagerImpl();

	@Before
	public void setUp() throws Exception {
		PersistenceExecutorFactoryImpl factory = new PersistenceExecutorFactoryImpl();
		factory.setExecutors(executors);
		// The wrapper reports an Oracle product name, which decides the dialect the factory
		// registers on first use.
		manager.setDataSource(H2.wrap(H2.dataSource("pm"), "Oracle Database 19c", new ArrayList<String>()));
		manager.setPersistenceExecutorFactory(factory);
	}

	@Test
	public void aBoundExecutorRunsOnItsOwnConnectionAndTheDialectIsProbed() throws Exception {
		executors.put(RowCounter.class.getName(), H2.RowCounterImpl.class.getName());

		// Three rows are expected in mpi_seghead, as loaded by the schema script.
		assertEquals(3, manager.getExecutor(RowCounter.class).count("mpi_seghead"));
		// The factory probes the metadata only while DatabaseUtils holds no database, so this
		// expects nothing to have been registered earlier in the same JVM.
		assertEquals(Database.ORACLE, DatabaseUtils.getDatabase());
		assertEquals("truncate table mpi_seghead", DatabaseUtils.getTableTruncate("mpi_seghead"));
	}

	@Test
	public void anExecutorMayDeclareItsInterface() throws Exception {
		executors.put(RowCounter.class.getName(), DeclaredRowCounter.class.getName());

		assertEquals(5, manager.getExecutor(RowCounter.class).count("mpi_segxfld"));
	}

	@Test
	public void aFailingExecutorCallIsWrapped() throws Exception {
		executors.put(RowCounter.class.getName(), H2.RowCounterImpl.class.getName());
		try {
			// mpi_none does not exist. RowCounterImpl's SQLException reaches the proxy as the
			// cause of an InvocationTargetException and comes out wrapped in a
			// PersistenceException.
			manager.getExecutor(RowCounter.class).count("mpi_none");
			fail();
		} catch (PersistenceException e) {
			assertTrue(e.getCause() instanceof SQLException);
		}
	}

	@Test(expected = InvalidExecutorBindingException.class)
	public void aDelegateThatNeitherImplementsNorDeclaresIsRejected() {
		// Unrelated neither implements Misbound nor carries the annotation, so the factory throws
		// before creating an instance.
		executors.put(Misbound.class.getName(), Unrelated.class.getName());
		manager.getExecutor(Misbound.class);
	}

	@Test(expected = UnknownPersistenceExecutorException.class)
	public void anUnboundInterfaceIsUnknown() {
		// Each test gets a fresh, empty map, so RowCounter has no binding here.
		manager.getExecutor(RowCounter.class);
	}
}
