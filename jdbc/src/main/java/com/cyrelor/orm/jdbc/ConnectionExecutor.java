package com.cyrelor.orm.jdbc;

import java.sql.Connection;

/**
 * An executor that runs its statements on the connection it is handed.
 */
public interface ConnectionExecutor {

	public void setConnection(Connection connection);
}
