/*
 * Wraps a JDBC connection as a transaction, passing commit, rollback and close straight to that
 * connection. It also carries a flag, set at construction, that tells the managing code whether
 * auto-commit has to be switched back on when the transaction ends.
 */
package com.cyrelor.orm.jdbc.transaction;

import com.cyrelor.orm.transaction.BaseTransaction;

import java.sql.Connection;

public class JdbcTransaction extends BaseTransaction {
    public static final String copyright = "Licensed Materials -- Property of Example Vendor\n" +
            "(c) Copyright Example Vendor 2013, 2014\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private Connection connection;
    /**
     * True when the connection had auto-commit on before the transaction began, so it must be
     * restored on completion.
     */
    private boolean restoreAutoCommitRequired;

    public JdbcTransaction(Connection connection, boolean restoreAutoCommitRequired) {
        this.connection = connection;
        this.restoreAutoCommitRequired = restoreAutoCommitRequired;
    }

    public Connection getConnection() {
        return connection;
    }

    public boolean isRestoreAutoCommitRequired() {
        return restoreAutoCommitRequired;
    }

    public void doCommit() throws Exception {
        connection.commit();
    }

    public void doRollback() throws Exception {
        connection.rollback();
    }

    public void doClose() throws Exception {
        connection.close();
    }
}
