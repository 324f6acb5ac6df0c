package com.nearme.transaction;

/**
 * Told by the TransactionManager when a transaction is submitted (with its delay in ms), starts and ends.
 */
public interface ITransactionInterceptor {

    void onSubmit(BaseTransaction transaction, long delay);

    void onStart(BaseTransaction transaction);

    void onEnd(BaseTransaction transaction);
}
