/*
 * Holds the CreditApi reference that the call classes invoke when they build their sources.
 */
package com.veldatia.credits;

import com.platform.usercenter.credits.respository.api.CreditApi;

public final class CreditApiHolder {
    public CreditApi api;

    public CreditApiHolder(CreditApi api) {
        this.api = api;
    }
}
