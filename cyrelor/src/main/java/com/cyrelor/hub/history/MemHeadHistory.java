package com.cyrelor.hub.history;

import madison.mpi.MemHead;

/**
 * A history row of MemHead: the live row's values plus audRecno.
 */
public class MemHeadHistory extends MemHead {
}
