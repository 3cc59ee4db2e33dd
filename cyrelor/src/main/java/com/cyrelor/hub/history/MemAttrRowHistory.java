package com.cyrelor.hub.history;

import madison.mpi.MemAttrRow;

/**
 * A history row of MemAttrRow: the live row's values plus audRecno.
 */
public class MemAttrRowHistory extends MemAttrRow {
}
