package com.cyrelor.orm.transaction;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

/**
 * A proxy class that wraps each call to a method in a transaction.
 */
public class TransactionProxy implements InvocationHandler {
  public static final String copyright =
     "Licensed Materials -- Property of Example Vendor\n" +
     "(c) Copyright Example Vendor 2013, 2014\n" +
     "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
  
  private Object transactionDelegate;
  private TransactionManager<? extends Transaction> transactionManager;
  private Map<Method, TransactionBoundaryType> transactionBoundaries;
  
  /**
   * @param transactionManager
   * @param transactionBoundaries
   * @param transactionDelegate
   */
  public TransactionProxy(TransactionManager<? extends Transaction> transactionManager,
      Map<Method, TransactionBoundaryType> transactionBoundaries,
      Object transactionDelegate) {
    this.transactionManager = transactionManager;
    this.transactionDelegate = transactionDelegate;
    this.transactionBoundaries = transactionBoundaries;
  }
  
  /*
   * (non-Javadoc)
   * @see
   * java.lang.reflect.InvocationHandler#invoke(java.lang.Object,
   * java.lang.reflect.Method, java.lang.Object[])
   */
  public Object invoke(Object proxy, Method method, Object args[]) throws Throwable {
    Object result = null;
    // With a null map, or a method missing from it, the delegate runs without beginning or joining
    // a transaction.
    TransactionBoundaryType transactionBoundaryType =
        (transactionBoundaries != null ? transactionBoundaries.get(method) : null);
    boolean transactionInitiator = false;
    
    if (transactionBoundaryType != null) {
      switch (transactionBoundaryType) {
        case REQUIRED :
          if (!transactionManager.isTransactionInProgress()) {
            transactionManager.begin();
            transactionInitiator = true;
          } else {
            transactionInitiator = false;
          }
          break;
        // Begins even inside an existing transaction, pushing a nested one that only this call
        // commits or rolls back.
        case REQUIRES_NEW :
          transactionManager.begin();
          transactionInitiator = true;
          break;
      }
    } else {
      transactionInitiator = false;
    }
    
    try {
      result = method.invoke(transactionDelegate, args);
      
      // Only the call that began the transaction commits it; joined calls leave that to the outer
      // initiator.
      if (transactionInitiator) {
        transactionManager.commit();
      }
    } catch (Throwable t) {
      if (transactionManager.isTransactionInProgress()) {
        // A joined call only marks the transaction it does not own. The initiator's later commit
        // then fails with InvalidTransactionStateException and rolls back.
        if (!transactionInitiator) {
          transactionManager.markForRollback();
        } else {
          transactionManager.rollback();
        }
      }
      
      // Method.invoke wraps delegate exceptions in InvocationTargetException, so the delegate's
      // own exception is thrown instead.
      throw getRootCause(t);
    }
    
    return result;
  }
  
  private final Throwable getRootCause(Throwable t) {
    Throwable cause = t;
    
    if (t instanceof InvocationTargetException) {
      cause = getRootCause(t.getCause());
    }
    
    return cause;
  }
  
  /**
   * Creates a new transaction proxy for the specified transaction delegate,
   * required interfaces, and transaction boundaries.
   *
   * @param transactionManager
   *          The transaction manager to use for managing transactions.
   * @param transactionBoundaries
   *          A map of transactional boundaries to use for various method.
   * @param transactionDelegate
   *          The delegate object on which the operation will be performed.
   * @param interfaces
   *          The interface to implement.
   * @return The transaction proxy.
   */
  @SuppressWarnings("unchecked")
  public static <T> T newProxyInstance(TransactionManager<? extends Transaction> transactionManager,
      Map<Method, TransactionBoundaryType> transactionBoundaries, T transactionDelegate,
      Class<?> interfaces[]) {
    // Proxy.newProxyInstance throws IllegalArgumentException for entries that are not interfaces
    // or are not visible from the delegate's class loader. A null delegate throws
    // NullPointerException.
    return (T) Proxy.newProxyInstance(transactionDelegate.getClass().getClassLoader(),
        interfaces, new TransactionProxy(transactionManager, transactionBoundaries, transactionDelegate));
  }
}
