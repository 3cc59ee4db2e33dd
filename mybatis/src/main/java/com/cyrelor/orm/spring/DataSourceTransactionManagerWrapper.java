/*
 * Extends Spring's JDBC DataSource transaction manager so that each lifecycle hook it overrides
 * (begin, suspend, resume, commit, rollback) keeps the inherited behaviour and changes only how
 * failures surface. Any Throwable the superclass throws, Errors included, goes to
 * ExceptionFactory.wrapException, and the exception it returns is thrown in its place. Spring's
 * template methods call these hooks, so callers get the wrapped exceptions without calling
 * anything new.
 */
package com.cyrelor.orm.spring;

import com.cyrelor.orm.exception.ExceptionFactory;

import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.DefaultTransactionStatus;

public class DataSourceTransactionManagerWrapper extends DataSourceTransactionManager{
    public static final String copyright = "Licensed Materials -- Property of Example Vendor\n" +
        "(c) Copyright Example Vendor Inc. 2013, 2014\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

    /**
     * Log messages then appear under the DataSourceTransactionManager category rather than this
     * subclass's, so logging settings for that category also cover this wrapper.
     */
    public DataSourceTransactionManagerWrapper() {
        // Override the logger created in AbstractPlatformTransactionManager with
        // the logger for the superclass.
        this.logger = LogFactory.getLog(DataSourceTransactionManager.class);
    }

    @Override
    protected void doBegin(Object transaction, TransactionDefinition definition){
        // Catching Throwable rather than Exception means even Errors raised while the transaction
        // is being started are wrapped.
        try {
            super.doBegin(transaction, definition);
        } catch (Throwable t) {
            throw ExceptionFactory.wrapException(t, false);
        }

    }

    @Override
    protected Object doSuspend(Object transaction){
        try {
            return super.doSuspend(transaction);
        } catch (Throwable t) {
            throw ExceptionFactory.wrapException(t, false);
        }

    }

    @Override
    protected void doResume(Object transaction, Object suspendedResources){
        try {
            super.doResume(transaction, suspendedResources);
        } catch (Throwable t) {
            throw ExceptionFactory.wrapException(t, false);
        }
    }

    @Override
    protected void doCommit(DefaultTransactionStatus status){
        try {
            super.doCommit(status);
        } catch (Throwable t) {
            // Commit is the only hook here that passes true to wrapException; the other four pass
            // false.
            throw ExceptionFactory.wrapException(t, true);
        }
    }

    @Override
    protected void doRollback(DefaultTransactionStatus status){
        try {
            super.doRollback(status);
        } catch (Throwable t) {
            throw ExceptionFactory.wrapException(t, false);
        }

    }
}
