package com.cyrelor.orm.transaction;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Base TransactionManager implementation.
 */
public abstract class BaseTransactionManager<T extends Transaction> implements TransactionManager<T> {
  public static final String copyright =
     "Licensed Materials -- Property of Example Vendor\n" +
     "(c) Copyright Example Vendor 2013, 2014\n" +
     "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
  
  /** A stack of transaction information */
  private ThreadLocal<Stack<T>> transactions = new ThreadLocal<Stack<T>>();
  
  public BaseTransactionManager() {
  }
  
  /**
   * Each thread keeps its own stack, created here on first use. Begin always pushes, so nested
   * calls nest transactions and getTransaction sees the innermost one.
   */
  public void begin() throws Throwable {
    if (transactions.get() == null) {
      transactions.set(new Stack<T>());
    }
    transactions.get().push(newTransaction());
  }
  
  public void commit() throws Throwable {
    commit(true);
  }
  
  /**
   * With complete false, the committed transaction stays on the stack and remains the current one.
   */
  public void commit(boolean complete) throws Throwable {
    T current = getTransaction();
    try {
      if (isTransactionInProgress()) {
        T transaction = getTransaction();
        TransactionSynchronization transactionSynchronization =
            transaction.getTransactionSynchronization();
        
        if (!transaction.isMarkedForRollback()) {
          // A failing beforeCommit skips the commit, and the catch below rolls back.
          if (transactionSynchronization != null) {
            transactionSynchronization.beforeCommit();
          }
          doCommit(transaction);
          
          if (transactionSynchronization != null) {
            transactionSynchronization.afterCommit();
          }
          
          if (complete) {
            complete();
          }
        } else {
          throw new InvalidTransactionStateException(transaction);
        }
      }
    } catch (Throwable t) {
      // Any failure, including the refused commit of a marked transaction, rolls back and pops the
      // transaction before the original throwable is rethrown, unless completion already popped it.
      if (getTransaction() == current) {
        rollback();
      }
      throw t;
    }
  }
  
  protected void doCommit(T transaction) throws Throwable {
    transaction.commit();
  }
  
  public synchronized void rollback() throws Throwable {
    try {
      if (isTransactionInProgress()) {
        T transaction = getTransaction();
        TransactionSynchronization transactionSynchronization =
            transaction.getTransactionSynchronization();
        
        try {
          if (transactionSynchronization != null) {
            transactionSynchronization.beforeRollback();
          }
        } finally {
          doRollback(transaction);
          
          if (transactionSynchronization != null) {
            transactionSynchronization.afterRollback();
          }
        }
      }
    } finally {
      // The finally pops the transaction even when a callback or doRollback throws.
      complete();
    }
  }
  
  public void markForRollback() {
    // Only the innermost transaction is marked. Without a transaction this does nothing.
    if (isTransactionInProgress() && !getTransaction().isMarkedForRollback()) {
      getTransaction().markForRollback();
    }
  }
  
  protected void doRollback(T transaction) throws Throwable {
    transaction.rollback();
  }
  
  private void complete() throws Throwable {
    if (isTransactionInProgress()) {
      // The transaction is popped before the callbacks run, so during beforeCompletion and
      // afterCompletion getTransaction returns the enclosing transaction, or null.
      T transaction = transactions.get().pop();
      TransactionSynchronization transactionSynchronization =
          transaction.getTransactionSynchronization();
      
      try {
        if (transactionSynchronization != null) {
          transactionSynchronization.beforeCompletion();
        }
      } finally {
        try {
          doComplete(transaction);
        } finally {
          // Once the stack is empty the thread-local is cleared, so no per-thread stack is kept;
          // begin creates it again.
          if (transactions.get().isEmpty()) {
            transactions.set(null);
          }
          
          if (transactionSynchronization != null) {
            transactionSynchronization.afterCompletion();
          }
        }
      }
    }
  }
  
  /**
   * Performs additional tasks before the completion of a transaction.
   * 
   * @param transaction
   *          The Transaction to complete.
   * @throws Throwable
   */
  protected void doComplete(T transaction) throws Throwable {
    // Do nothing
  }
  
  public boolean isTransactionInProgress() {
    if (getTransaction() != null) {
      return true;
    } else {
      return false;
    }
  }
  
  public T getTransaction() {
    return (transactions.get() != null && !transactions.get().isEmpty() ? transactions.get().peek() : null);
  }
  
  /**
   * Creates a new Transaction.
   * 
   * @return The new Transaction
   */
  protected abstract T newTransaction() throws Throwable;
  
  public <V> V newTransactionalProxy(V transactionDelegate, Class<?>... requiredInterfaces) {
    return newTransactionalProxy(transactionDelegate,
        getTransactionBoundaries(requiredInterfaces), requiredInterfaces);
  }
  
  /**
   * Returns a dynamic proxy with the given transaction delegate invoked with a transaction interceptor
   * that wraps each method call with a transaction as defined by the specified transaction boundaries.
   * 
   * @param transactionDelegate
   *          The delegate object on which the operation will be performed.
   * @param transactionBoundaries
   *          A map of transactional boundaries to use for various method.
   * @param requiredInterfaces
   *          The interface to implement.
   * @return A dynamic proxy object.
   */
  public <V> V newTransactionalProxy(V transactionDelegate,
      Map<Method, TransactionBoundaryType> transactionBoundaries, Class<?>... requiredInterfaces) {
    return TransactionProxy.newProxyInstance(this, transactionBoundaries, transactionDelegate,
        requiredInterfaces);
  }
  
  public Map<Method, TransactionBoundaryType> getTransactionBoundaries(Class<?>... classes) {
    // Every public method of each listed class gets REQUIRED. On a proxy, equals, hashCode and
    // toString arrive as java.lang.Object methods, which an interface's getMethods does not list,
    // so those calls get no transaction.
    Map<Method, TransactionBoundaryType> boundaries = new HashMap<Method, TransactionBoundaryType>();
    
    for (Class<?> cls : classes) {
      for (Method method : cls.getMethods()) {
        boundaries.put(method, TransactionBoundaryType.REQUIRED);
      }
    }
    
    return boundaries;
  }
}
