package com.cyrelor.api.util;

import java.util.List;

import madison.mpi.DicRow;
import madison.mpi.DicRowList;

/**
 * Converts plain row lists to the host's row list.
 */
public class RowListHelper {

	public static DicRowList convertListToDicRowList(List<DicRow> rows) {
		DicRowList rowList = new DicRowList();
		rowList.addAll(rows);
		return rowList;
	}
}
