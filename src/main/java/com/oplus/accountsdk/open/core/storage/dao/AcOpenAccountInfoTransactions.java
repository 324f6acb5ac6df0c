package com.oplus.accountsdk.open.core.storage.dao;

import com.oplus.accountsdk.open.core.storage.table.AcOpenAccountInfo;

/**
 * Write helpers for ac_open_account_info_tb, run inside the DAO's @Transaction methods. The table
 * holds the profile of the one signed-in account.
 */
final class AcOpenAccountInfoTransactions {

    private AcOpenAccountInfoTransactions() {
    }

    /** Drops the stored profile and keeps only the given one. */
    static void replace(AcOpenAccountInfoDao dao, AcOpenAccountInfo info) {
        dao.delete();
        if (info != null) {
            dao.insert(info);
        }
    }
}
