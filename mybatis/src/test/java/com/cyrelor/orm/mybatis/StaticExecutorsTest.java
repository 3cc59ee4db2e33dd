/*
 * Covers executors served by generated mappers. It runs a full create, read, update, criteria
 * query and delete cycle on SegHead, checks that entity segments stay apart by entity type, and
 * checks history copies of RelLink rows. The row helper, shared with the other test classes,
 * builds rows from key and value pairs.
 */
package com.cyrelor.orm.mybatis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyrelor.orm.criteria.Operator;
import com.cyrelor.orm.criteria.SegmentValueCriteria;
import com.cyrelor.orm.executor.EntLinkExecutor;
import com.cyrelor.orm.executor.EntNoteExecutor;
import com.cyrelor.orm.executor.RelLinkExecutor;
import com.cyrelor.orm.executor.RelLinkHistoryExecutor;
import com.cyrelor.orm.executor.SegHeadExecutor;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

import madison.mpi.DicRow;
import madison.mpi.EntLink;
import madison.mpi.EntNote;
import madison.mpi.RelLink;
import madison.mpi.SegHead;

import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.datasource.DataSourceUtils;

public class StaticExecutorsTest {

	private Example example;

	@Before
	public void setUp() throws Exception {
		example = new Example("static", getClass().getResourceAsStream("/orm.xml"));
	}

	/**
	 * Arguments run key, then value. An odd count throws ArrayIndexOutOfBoundsException on the
	 * last key, and a non-String key throws ClassCastException. The same row object comes back
	 * filled in.
	 */
	static <T extends DicRow> T row(T row, Object... keysAndValues) {
		for (int i = 0; i < keysAndValues.length; i += 2) {
			row.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return row;
	}

	@Test
	public void segHeadRowsAreWrittenReadAndSelected() {
		SegHead head = row(new SegHead(), "segCode", "MemName", "extCode", "MemAttrRow", "recStat", "A");
		example.inTransaction(() -> {
			SegHeadExecutor executor = example.executor(SegHeadExecutor.class);
			executor.create(head);
			// A row holding only the key finds the whole stored row, which compares equal to head.
			assertEquals(head, executor.get(row(new SegHead(), "segCode", "MemName")));
			executor.update(row(new SegHead(), "segCode", "MemName", "extCode", "MemAttrRow", "recStat", "I"));
			// head still says A, but only its key is used; the stored row now says I.
			assertEquals("I", executor.getWithLock(head).get("recStat"));
			assertTrue(executor.exists(head));
			// Four heads: MemName plus three seeded ones, among them MemPhone and MemOld.
			assertEquals(4, executor.count());

			SegmentValueCriteria criteria = new SegmentValueCriteria("SegHead");
			criteria.addConjunction("extCode", Operator.EQ, "MemAttrRow");
			criteria.getOrderCriteria().addOrder("segCode", false);
			criteria.setMaxResults(2);
			List<SegHead> heads = executor.list(criteria);
			// extCode MemAttrRow matches MemPhone, MemOld and MemName. Descending segCode order
			// puts them in that sequence, and the limit of 2 drops MemName.
			assertEquals(Arrays.asList("MemPhone", "MemOld"), Arrays.asList(heads.get(0).get("segCode"), heads.get(1).get("segCode")));

			executor.delete(head);
			assertFalse(executor.exists(head));
			return null;
		});
	}

	@Test
	public void entitySegmentsKeepEachEntityTypeApart() {
		example.inTransaction(() -> {
			EntNoteExecutor notes = example.executor(EntNoteExecutor.class);
			EntNote first = row(new EntNote(), "memRecno", 1L, "entRecno", 10L, "recStat", "A");
			EntNote second = row(new EntNote(), "memRecno", 2L, "entRecno", 10L, "recStat", "A");
			notes.create("id", first);
			notes.create("id", second);
			notes.create("org", row(new EntNote(), "memRecno", 1L, "entRecno", 20L, "recStat", "A"));

			assertEquals(2, notes.getAll("id", Arrays.asList(first, second)).size());
			// Entity type org holds its own row for memRecno 1, so the id row for the same member
			// is not returned.
			assertEquals(20L, notes.get("org", first).get("entRecno"));
			notes.deleteAll("id", Arrays.asList(first, second));
			assertEquals(0, notes.count("id"));
			// deleteAll under id leaves the org row untouched.
			assertEquals(1, notes.count("org"));

			EntLinkExecutor links = example.executor(EntLinkExecutor.class);
			links.create("id", row(new EntLink(), "memRecno", 5L, "entRecno", 50L, "recStat", "A"));
			links.create("id", row(new EntLink(), "memRecno", 9L, "entRecno", 50L, "recStat", "A"));
			assertEquals(5, links.min("id"));
			// The min and max come from memRecno, 5 and 9, since both links share entRecno 50.
			assertEquals(9, links.max("id"));
			return null;
		});
	}

	@Test
	public void historizeUpdateCopiesTheLiveRowWithItsAudRecno() throws Exception {
		RelLink link = row(new RelLink(), "relRecno", 3L, "recStat", "A");
		example.inTransaction(() -> {
			example.executor(RelLinkExecutor.class).create(link);
			example.executor(RelLinkHistoryExecutor.class).historizeUpdate(link, 77L);
			// The create and the history copy are still queued; the flush sends them before plain
			// JDBC reads the history table.
			example.persistenceManager.flushCurrentSession();
			Connection connection = DataSourceUtils.getConnection(example.dataSource);
			try (Statement statement = connection.createStatement();
					ResultSet history = statement.executeQuery("select relRecno, recStat, audRecno from mpi_rellink_h")) {
				assertTrue(history.next());
				assertEquals(Arrays.asList(3L, "A", 77L), Arrays.asList(history.getLong(1), history.getString(2), history.getLong(3)));
				assertFalse(history.next());
			}
			// get on a key with no row returns null.
			assertNull(example.executor(RelLinkExecutor.class).get(row(new RelLink(), "relRecno", 4L)));
			return null;
		});
	}
}
