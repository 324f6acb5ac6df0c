package com.oppo.community.core.common.network.paramsEncryption;

import com.heytap.store.base.core.http.GlobalParams;

/**
 * Server-synced clock of the community requests: the shop's clock offset, set from the server
 * time that its responses carry (GlobalParams.setServerTime), applied to the local clock.
 */
public final class TimeSynCheck {

    private static final TimeSynCheck INSTANCE = new TimeSynCheck();

    private TimeSynCheck() {
    }

    public static TimeSynCheck getInstance() {
        return INSTANCE;
    }

    /**
     * Current server time in milliseconds (the local clock when no server time has been seen).
     */
    public long getSyncedTime() {
        return GlobalParams.getServerTime();
    }
}
