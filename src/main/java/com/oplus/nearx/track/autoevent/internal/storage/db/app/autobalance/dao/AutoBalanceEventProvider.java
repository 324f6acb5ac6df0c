/*
 * Balance-event provider for auto tracking. Whatever appID it is given, it returns the balance DAO
 * of the auto-track database manager on the InternalAutoTrackAPI singleton, so every app id gets
 * the same DAO.
 */
package com.oplus.nearx.track.autoevent.internal.storage.db.app.autobalance.dao;

import com.oplus.nearx.track.autoevent.internal.api.InternalAutoTrackAPI;
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventDao;
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BaseBalanceEventProvider;

import org.jetbrains.annotations.NotNull;

public class AutoBalanceEventProvider extends BaseBalanceEventProvider {
    @Override
    @NotNull
    public BalanceEventDao getBalanceEventDao(long appID) {
        return InternalAutoTrackAPI.getInstance().getAutoTrackDbManager().getBalanceEventDao();
    }
}
