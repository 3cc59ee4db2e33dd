/*
 * Exercises BasePersistenceLogic in two ways. Executor type and instance lookups go through a
 * PersistenceManagerImpl backed by the test H2 database and executor factory.
 * doCriteriaWithInClause splits a count into index ranges that it hands to an InClauseLogic
 * callback.
 */
package com.cyrelor.orm;

import static org.junit.Assert.assertEquals;

import com.cyrelor.orm.jdbc.H2;
import com.cyrelor.orm.jdbc.H2.RowCounter;
import com.cyrelor.orm.jdbc.PersistenceManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;

public class BasePersistenceLogicTest {

	@Test
	public void executorsAreLookedUpThroughThePersistenceManager() throws Exception {
		PersistenceManagerImpl manager = new PersistenceManagerImpl();
		manager.setDataSource(H2.dataSource("logic"));
		manager.setPersistenceExecutorFactory(H2.factory());
		BasePersistenceLogic<DataSource, java.sql.Connection> logic = new BasePersistenceLogic<DataSource, java.sql.Connection>();
		logic.setPersistenceManager(manager);

		assertEquals(RowCounter.class, logic.getPersistenceExecutorType(RowCounter.class.getName()));
		// The manager opens a fresh connection for this executor. The 3 rows in mpi_seghead come
		// from the schema script that H2.dataSource runs.
		assertEquals(3, logic.getPersistenceExecutor(RowCounter.class, true).count("mpi_seghead"));
	}

	@Test
	public void inClauseWorkIsSplitIntoChunks() {
		final List<String> chunks = new ArrayList<String>();
		BasePersistenceLogic.InClauseLogic logic = new BasePersistenceLogic.InClauseLogic() {
			@Override
			public void execute(int start, int end) {
				chunks.add(start + "-" + end);
			}
		};
		BasePersistenceLogic<Object, Object> persistenceLogic = new BasePersistenceLogic<Object, Object>();

		// With no chunk size given, 1200 is cut into 0-500, 500-1000 and 1000-1200. Each end
		// equals the next start, and the last chunk is shorter.
		persistenceLogic.doCriteriaWithInClause(logic, 1200);
		// An explicit size of 2 splits 4 into 0-2 and 2-4.
		persistenceLogic.doCriteriaWithInClause(logic, 4, 2);
		// A count of 0 adds no chunk, as the expected list shows.
		persistenceLogic.doCriteriaWithInClause(logic, 0);
		assertEquals(Arrays.asList("0-500", "500-1000", "1000-1200", "0-2", "2-4"), chunks);
	}
}
