/*
 * Gives Spring's JTA transaction manager the same treatment: the five lifecycle hooks it overrides
 * delegate straight to JtaTransactionManager, and any Throwable they raise goes through
 * ExceptionFactory.wrapException before it is rethrown. Only the commit hook passes true as the
 * second argument. Behaviour, ordering and state handling stay those of the superclass; only the
 * exception type callers receive differs.
 */
package com.cyrelor.orm.spring;

import com.cyrelor.orm.exception.ExceptionFactory;

import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.jta.JtaTransactionManager;
import org.springframework.transaction.support.DefaultTransactionStatus;

public class JtaTransactionManagerWrapper extends JtaTransactionManager {
    public static final String copyright = "Licensed Materials -- Property of Example Vendor\n" +
        "(c) Copyright Example Vendor Inc. 2013, 2014\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

    /**
     * Resetting the inherited logger to the JtaTransactionManager category keeps this subclass's
     * log output under the same name as the plain JTA manager.
     */
    public JtaTransactionManagerWrapper() {
        // Override the logger created in AbstractPlatformTransactionManager with
        // the logger for the superclass.
        this.logger = LogFactory.getLog(JtaTransactionManager.class);
    }

    @Override
    protected void doBegin(Object transaction, TransactionDefinition definition){
        try {
            super.doBegin(transaction, definition);
        } catch (Throwable t) {
            throw ExceptionFactory.wrapException(t, false);
        }
    }

    @Override
    protected Object doSuspend(Object transaction){
        try {
            // The suspended-resources object from the superclass is returned unchanged, and Spring
            // later hands it back to doResume.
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
