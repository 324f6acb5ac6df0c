/*
 * Balance-event DAO for auto tracking that adds no behaviour of its own and passes the app id and
 * TapDatabase to BalanceEventDaoImpl unchanged.
 */
package com.oplus.nearx.track.autoevent.internal.storage.db.app.autobalance.dao;

import com.heytap.baselib.database.TapDatabase;
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventDaoImpl;

import org.jetbrains.annotations.NotNull;

public class AutoBalanceEventDaoImpl extends BalanceEventDaoImpl {
    public AutoBalanceEventDaoImpl(long appID, @NotNull TapDatabase db) {
        super(appID, db);
    }
}
