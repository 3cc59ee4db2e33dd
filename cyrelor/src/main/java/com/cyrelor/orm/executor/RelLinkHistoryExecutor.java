package com.cyrelor.orm.executor;

import madison.mpi.RelLink;

/**
 * Keeps the history of RelLink rows.
 */
public interface RelLinkHistoryExecutor {

	/**
	 * Copies the live row that the item keys into the history table with audRecno.
	 */
	public int historizeUpdate(RelLink item, long audRecno);

	public int historizeDelete(RelLink item, long audRecno);
}
