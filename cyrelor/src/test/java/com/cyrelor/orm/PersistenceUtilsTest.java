/*
 * Checks that PersistenceUtils builds lowercase table names prefixed with mpi_, adding the
 * lowercased entity type or _h after an underscore.
 */
package com.cyrelor.orm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PersistenceUtilsTest {

	@Test
	public void tableNamesAreLowercasePrefixedAndSuffixed() {
		assertEquals("mpi_seghead", PersistenceUtils.getSegmentTableName("SegHead"));
		assertEquals("mpi_entlink_id", PersistenceUtils.getEntitySegmentTableName("EntLink", "ID"));
		assertEquals("mpi_rellink_h", PersistenceUtils.getHistorySegmentTableName("RelLink"));
	}
}
