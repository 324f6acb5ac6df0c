package com.nearme.transaction;

/**
 * Receives the outcome of a transaction: type and id of the transaction, a code, and the result
 * or the error.
 */
public interface TransactionListener<T> {

    void onTransactionSucess(int type, int id, Object code, T result);

    void onTransactionFailed(int type, int id, Object code, Object error);
}
