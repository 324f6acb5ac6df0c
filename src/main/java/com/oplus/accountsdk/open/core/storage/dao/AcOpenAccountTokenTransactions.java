package com.oplus.accountsdk.open.core.storage.dao;

import com.oplus.accountsdk.open.core.storage.table.AcOpenAccountToken;

/**
 * Write helpers for ac_open_account_token_tb, run inside the DAO's @Transaction methods. The table
 * holds the tokens of the one signed-in account.
 */
final class AcOpenAccountTokenTransactions {

    private AcOpenAccountTokenTransactions() {
    }

    /** Drops the stored tokens and keeps only the given ones. */
    static void update(AcOpenAccountTokenDao dao, AcOpenAccountToken token) {
        dao.delete();
        if (token != null) {
            dao.insert(token);
        }
    }
}
