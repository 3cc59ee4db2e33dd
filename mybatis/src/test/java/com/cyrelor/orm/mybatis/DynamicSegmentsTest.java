/*
 * Exercises executors whose tables come from the segment dictionary, addressed by a segment code
 * such as MemPhone. It covers the dictionary that init loads into Meta, attribute rows, history
 * rows, and a segment added to the dictionary at run time and then served after refreshFactory.
 * Each test gets a fresh database through Example, so rows and counts start from the seeded
 * schema.
 */
package com.cyrelor.orm.mybatis;

import static com.cyrelor.orm.mybatis.StaticExecutorsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyrelor.hub.history.MemAttrRowHistory;
import com.cyrelor.hub.history.RelAttrBeanHistory;
import com.cyrelor.orm.criteria.Operator;
import com.cyrelor.orm.criteria.SegmentValueCriteria;
import com.cyrelor.orm.executor.MemAttrExecutor;
import com.cyrelor.orm.executor.MemAttrHistoryExecutor;
import com.cyrelor.orm.executor.RelAttrExecutor;
import com.cyrelor.orm.executor.RelAttrHistoryExecutor;

import java.sql.Statement;
import java.util.List;

import madison.mpi.FldDef;
import madison.mpi.MemAttrRow;
import madison.mpi.Meta;
import madison.mpi.RelAttrBean;
import madison.mpi.SegDef;

import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.datasource.DataSourceUtils;

public class DynamicSegmentsTest {

	private Example example;

	@Before
	public void setUp() throws Exception {
		example = new Example("dynamic", getClass().getResourceAsStream("/orm.xml"));
	}

	/**
	 * DataSourceUtils returns the connection bound to the current Spring transaction. Raw SQL run
	 * inside inTransaction therefore shares that transaction with the executors and is visible to
	 * them before commit.
	 */
	private void execute(String sql) throws Exception {
		try (Statement statement = DataSourceUtils.getConnection(example.dataSource).createStatement()) {
			statement.execute(sql);
		}
	}

	/**
	 * Reads the Meta singleton that init filled in the Example constructor. Field definitions come
	 * back in order, memRecno first. MemOld, which StaticExecutorsTest finds among the seeded
	 * heads, is not loaded.
	 */
	@Test
	public void initLoadsTheActiveDictionary() {
		SegDef phone = Meta.getInstance().getSegDefByCode("MemPhone");
		assertEquals("MemAttrRow", phone.getExtCode());
		assertEquals("memRecno", phone.getFldDefs().get(0).getFldName());
		assertEquals("phone", phone.getFldDefs().get(1).getFldName());
		assertEquals("RelAttrBean", Meta.getInstance().getSegDefByCode("RelNote").getExtCode());
		assertNull(Meta.getInstance().getSegDefByCode("MemOld"));
	}

	@Test
	public void memberAttributesAreKeptPerSegmentCode() {
		example.inTransaction(() -> {
			MemAttrExecutor phones = example.executor(MemAttrExecutor.class);
			MemAttrRow phone = row(new MemAttrRow(), "memRecno", 1L, "phone", "555-0100");
			phones.create("MemPhone", phone);
			phones.create("MemPhone", row(new MemAttrRow(), "memRecno", 2L, "phone", "555-0200"));
			phones.update("MemPhone", row(new MemAttrRow(), "memRecno", 1L, "phone", "555-0111"));
			// The original phone object serves only as the key (memRecno 1); the value read back
			// is the updated one.
			assertEquals("555-0111", phones.get("MemPhone", phone).get("phone"));
			// Two, not three: the update replaced the row for memRecno 1 instead of adding one.
			assertEquals(2, phones.count("MemPhone"));

			SegmentValueCriteria criteria = new SegmentValueCriteria("MemPhone");
			criteria.addConjunction("phone", Operator.EQ, "555-0200");
			List<MemAttrRow> found = phones.list("MemPhone", criteria);
			assertEquals(1, found.size());
			// Of the two rows, only memRecno 2 holds 555-0200.
			assertEquals(2L, found.get(0).get("memRecno"));

			phones.delete("MemPhone", phone);
			assertFalse(phones.exists("MemPhone", phone));
			return null;
		});
	}

	@Test
	public void historyRowsAreReadAndRelationshipRowsHistorized() throws Exception {
		example.inTransaction(() -> {
			// Written straight into the history table, past the executors, so the read below shows
			// the history executor maps that table for MemPhone.
			execute("insert into mpi_memphone_h (memRecno, phone, audRecno) values (1, '555-0100', 9)");
			MemAttrRowHistory history = row(new MemAttrRowHistory(), "memRecno", 1L);
			assertEquals(9L, example.executor(MemAttrHistoryExecutor.class).get("MemPhone", history).get("audRecno"));

			RelAttrBean note = row(new RelAttrBean(), "relRecno", 4L, "note", "cousin");
			example.executor(RelAttrExecutor.class).create("RelNote", note);
			RelAttrHistoryExecutor notes = example.executor(RelAttrHistoryExecutor.class);
			notes.historizeUpdate("RelNote", note, 12L);
			RelAttrBeanHistory copy = notes.get("RelNote", row(new RelAttrBeanHistory(), "relRecno", 4L));
			assertEquals("cousin", copy.get("note"));
			assertEquals(12L, copy.get("audRecno"));
			return null;
		});
	}

	@Test
	public void refreshServesASegmentAddedToTheDictionary() throws Exception {
		example.inTransaction(() -> {
			execute("create table mpi_memmail (memRecno bigint primary key, mail varchar(64))");
			execute("insert into mpi_seghead (segCode, extCode, recStat) values ('MemMail', 'MemAttrRow', 'A')");
			execute("insert into mpi_segxfld (fldNo, segCode, fldName, recStat) values (6, 'MemMail', 'memRecno', 'A')");
			execute("insert into mpi_segxfld (fldNo, segCode, fldName, recStat) values (7, 'MemMail', 'mail', 'A')");
			return null;
		});
		// Runs after the dictionary rows were committed in their own transaction, so the refresh
		// can read them.
		example.inTransaction(() -> example.persistenceManager.refreshFactory());
		example.inTransaction(() -> {
			MemAttrExecutor mails = example.executor(MemAttrExecutor.class);
			mails.create("MemMail", row(new MemAttrRow(), "memRecno", 1L, "mail", "a@example.org"));
			assertTrue(mails.exists("MemMail", row(new MemAttrRow(), "memRecno", 1L)));
			// MemPhone still resolves after the refresh and holds no rows in this fresh database.
			assertEquals(0, mails.count("MemPhone"));
			return null;
		});
	}
}
