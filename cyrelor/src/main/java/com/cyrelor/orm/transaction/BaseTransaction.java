package com.cyrelor.orm.transaction;

/**
 * A information holder used as context for carrying out commit and rollback operations as well as
 * a marker for marking objects as being part of a transaction.
 */
public abstract class BaseTransaction implements Transaction {
  public static final String copyright =
     "Licensed Materials -- Property of Example Vendor\n" +
     "(c) Copyright Example Vendor 2013, 2014\n" +
     "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
  
  /**
   * One-way flag: nothing in this class clears it, so once marked the transaction can only be
   * rolled back or closed.
   */
  private boolean markedForRollback;
  /**
   * May stay null; the manager then skips every synchronization callback.
   */
  private TransactionSynchronization transactionSynchronization;
  
  public BaseTransaction() {}
  
  public boolean isMarkedForRollback() {
    return markedForRollback;
  }
  
  public void markForRollback() {
    markedForRollback = true;
  }
  
  public TransactionSynchronization getTransactionSynchronization() {
    return transactionSynchronization;
  }
  
  /**
   * Sets the TransactionSynchronization associated with this Transaction.
   * @param transactionSynchronization
   */
  public void setTransactionSynchronization(TransactionSynchronization transactionSynchronization) {
    this.transactionSynchronization = transactionSynchronization;
  }
  
  /**
   * A transaction marked for rollback is refused with InvalidTransactionStateException, and
   * doCommit is never reached.
   */
  public void commit() throws Exception {
    if (!isMarkedForRollback()) {
      doCommit();
    } else {
      throw new InvalidTransactionStateException(this);
    }
  }
  
  public void rollback() throws Exception {
    doRollback();
  }
  
  public void close() throws Exception {
    doClose();
  }
  
  /**
   * Internal method used to execute the actual commit routine of Transaction implementors.
   *
   * @throws Exception
   *           If an error occurs during commit
   */
  protected abstract void doCommit() throws Exception;

  /**
   * Internal method used to execute the actual rollback routine of Transaction implementors.
   *
   * @throws Exception
   *           If an error occurs during rollback
   */
  protected abstract void doRollback() throws Exception;

  /**
   * Internal method used to execute the actual closure routine of Transaction implementors.
   *
   * @throws Exception
   *           If an error occurs during session closure
   */
  protected abstract void doClose() throws Exception;
}
