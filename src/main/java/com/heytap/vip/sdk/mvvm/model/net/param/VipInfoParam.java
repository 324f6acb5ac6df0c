package com.heytap.vip.sdk.mvvm.model.net.param;

import androidx.annotation.Keep;

/** Body of the VIP account-info request: the user's token and the time of the request. */
@Keep
public class VipInfoParam {

    public String userToken;
    public long timestamp = System.currentTimeMillis();

    public VipInfoParam(String userToken) {
        this.userToken = userToken;
    }
}
