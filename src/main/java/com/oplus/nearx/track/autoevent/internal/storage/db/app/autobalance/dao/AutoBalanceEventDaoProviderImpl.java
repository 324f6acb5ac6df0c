/*
 * Balance-event DAO that works through a provider Uri instead of a local database. The base class
 * takes the app id and Context, and this subclass only supplies the Uri that getAuthorityUrl
 * returns.
 */
package com.oplus.nearx.track.autoevent.internal.storage.db.app.autobalance.dao;

import android.content.Context;
import android.net.Uri;

import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BaseBalanceEventDaoProviderImpl;
import com.oplus.nearx.track.internal.storage.db.interfaces.BalanceEventContract;

import org.jetbrains.annotations.NotNull;

public class AutoBalanceEventDaoProviderImpl extends BaseBalanceEventDaoProviderImpl {
    public AutoBalanceEventDaoProviderImpl(long appID, @NotNull Context mContext) {
        super(appID, mContext);
    }

    @NotNull
    @Override
    public Uri getAuthorityUrl() {
        return BalanceEventContract.g.b();
    }
}
