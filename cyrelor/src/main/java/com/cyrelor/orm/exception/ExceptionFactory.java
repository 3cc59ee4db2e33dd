package com.cyrelor.orm.exception;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A class for wrapping all exceptions not derived from PersistenceException into
 * one of the PersistenceExceptions subclasses.
 */
public class ExceptionFactory {
    
    public static final String copyright = 
            "Licensed Materials -- Property of IBM\n" +
            "(c) Copyright IBM Corp. 2013, 2014\n" +
            "US Government Users Restricted Rights - " +
                    "Use, duplication or disclosure restricted by GSA ADP Schedule " +
                    "Contract with IBM Corp.";

    private static final Log log = LogFactory.getLog(ExceptionFactory.class);
    
    /**
     * The map of SQLState class codes to class subtypes of PersistenceException.
     */
    private static Map<String,Class<? extends PersistenceException>> classCodePersistenceExceptionMap =
        new HashMap<String,Class<? extends PersistenceException>>();

    static {
        // Keys are SQLState class codes, meaning the first two characters of a state. Several
        // codes may share one exception type.
        classCodePersistenceExceptionMap.put("40", ConcurrencyFailureException.class);
        classCodePersistenceExceptionMap.put("61", ConcurrencyFailureException.class);
        classCodePersistenceExceptionMap.put("01", ConstraintViolationException.class);
        classCodePersistenceExceptionMap.put("02", ConstraintViolationException.class);
        classCodePersistenceExceptionMap.put("22", ConstraintViolationException.class);
        classCodePersistenceExceptionMap.put("23", ConstraintViolationException.class);
        classCodePersistenceExceptionMap.put("27", ConstraintViolationException.class);
        classCodePersistenceExceptionMap.put("44", ConstraintViolationException.class);
    }
    
    /**
     * Takes any arbitrary exception and wraps it in a PersistenceException, which will likely be a 
     * subclass of PersistenceException.
     * 
     * The subclass is chosen from the SQLState class code of the first SQLException found in the
     * cause chain; otherwise InvalidResourceUsageException is used.
     * 
     * @param throwable - the exception to wrap
     * @param commit - the commit flag to set on the resulting exception
     * @return the wrapped exception, or null if throwable is null
     */
    public static PersistenceException wrapException(Throwable throwable, boolean commit) {

        PersistenceException exception = null;
        
        // An existing PersistenceException is returned as the same object, with only its commit
        // flag overwritten.
        if(throwable instanceof PersistenceException) {
            exception = (PersistenceException)throwable;
            exception.setCommit(commit);
        }
        else {
            // Any reflective failure is logged and rethrown unchecked instead of being returned.
            // This includes a chosen subclass lacking a public (String, Throwable, boolean)
            // constructor.
            try {
                if (throwable != null) {
                    Class<? extends PersistenceException> peType = null;
                    String message = throwable.getMessage();
                    Throwable cause = throwable.getCause();
                    // Without a SQLException, the wrapped cause is the original cause, or the
                    // throwable itself when it has none.
                    if (cause == null) {
                        cause = throwable;
                    }
                    
                    // The search starts at throwable itself, so a SQLException passed in directly
                    // is found. A SQLException anywhere in the cause chain replaces the outer
                    // message and cause.
                    SQLException sqlEx = findExceptionTypeInStack(SQLException.class, throwable);
                    if (sqlEx != null) {
                        message = sqlEx.getMessage();
                        cause = sqlEx;
                        String sqlState = sqlEx.getSQLState();
                        if (sqlState == null) {
                            // When the first SQLException has no SQLState, only its immediate next
                            // exception is consulted, one level deep.
                            SQLException nestedEx = sqlEx.getNextException();
                            if (nestedEx != null) {
                                sqlState = nestedEx.getSQLState();
                            }
                        }
                        // Only the two-character class code is looked up. For example, "23505"
                        // maps by "23" to ConstraintViolationException. A null, one-character or
                        // unlisted state falls through to the default type.
                        if (sqlState != null && sqlState.length() >= 2) {
                            peType = classCodePersistenceExceptionMap.get(sqlState.substring(0, 2));
                        }
                    }

                    // If not one of the mapped exception types, default to InvalidResourceUsageException
                    if (peType == null) {
                        peType = InvalidResourceUsageException.class;
                    }

                    // Create the exception
                    exception = peType.getConstructor(String.class, Throwable.class, boolean.class).newInstance(message, cause,
                            commit);
                }
            } catch (Throwable t) {
                log.error(t.getMessage(), t);
                // It's totally hosed for some reason if we can't execute the above code.
                throw new RuntimeException(t.getMessage(), t);
            }
        }
        
        // This is null only when throwable was null.
        return exception;
    }
    
    /**
     * Locates any instance of the specified exception type in the exception stack of the root
     * exception.
     * @param type - the type of exception to search for in the stack
     * @param rootException - the root exception to start the search from
     * @return the Throwable of the sought exception type, null if the sought type is not in 
     *         the chain
     */
    public static <T> T findExceptionTypeInStack(Class<T> type, Throwable rootException) {
        T searchException = null;
        if(rootException != null) {
            // Subclasses match too, so the assignable exception nearest the root wins and deeper
            // ones are never examined.
            if(!type.isAssignableFrom(rootException.getClass())) {
                searchException = findExceptionTypeInStack(type, rootException.getCause());
            }
            else {
                searchException = (T)rootException;
            }
        }
        return searchException;
    }
}
