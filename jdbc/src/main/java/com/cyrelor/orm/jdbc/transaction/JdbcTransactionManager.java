/*
 * Hands out JDBC transactions backed by connections from a data source, and releases them when
 * they finish. newTransaction takes a connection, saves its auto-commit setting and turns
 * auto-commit off, so statements are grouped until commit or rollback. doComplete turns
 * auto-commit back on if it was on before, then closes the connection.
 */
package com.cyrelor.orm.jdbc.transaction;

import com.cyrelor.orm.transaction.BaseTransactionManager;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

public class JdbcTransactionManager extends BaseTransactionManager<JdbcTransaction> {
    public static final String copyright = "Licensed Materials -- Property of Example Vendor\n" +
            "(c) Copyright Example Vendor 2013, 2014\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private DataSource dataSource;

    public JdbcTransactionManager(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    protected void doComplete(JdbcTransaction transaction) throws Throwable {
        try {
            // A connection that started with auto-commit off is left that way.
            if (transaction.isRestoreAutoCommitRequired()) {
                transaction.getConnection().setAutoCommit(true);
            }
        } finally {
            // Closing in finally releases the connection even when restoring auto-commit throws.
            transaction.getConnection().close();
        }
    }

    @Override
    protected JdbcTransaction newTransaction() throws Throwable {
        Connection connection = dataSource.getConnection();
        boolean restoreAutoCommitRequired;
        try {
            // Read before disabling, so the saved value is the connection's original setting.
            restoreAutoCommitRequired = connection.getAutoCommit();
            connection.setAutoCommit(false);
        } catch (SQLException e) {
            // No transaction holds the connection yet, so it is closed here.
            connection.close();
            throw e;
        }

        return new JdbcTransaction(connection, restoreAutoCommitRequired);
    }
}
