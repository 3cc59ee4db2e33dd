package com.cyrelor.orm.transaction;

/**
 * Defines various ways transaction can be started and committed around calls
 * to an object method.
 */
public enum TransactionBoundaryType {
  /**
   * Support a current transaction; create a new one if none exists.
   */
  REQUIRED,
  
  /** 
   * Always create a new transaction.
   */
  REQUIRES_NEW;
}
