package com.oplus.accountsdk.service.old.heytap.bean;

import androidx.annotation.Keep;

import com.oplus.accountsdk.base.common.util.AcJsonUtils;

/**
 * The signed-in account as the old account app's provider returns it, one cursor row read by the
 * AccountAgent of that app's version. Any field may be null when the provider lacks its column.
 */
@Keep
public class IpcAccountEntity {

    public String accountName;

    public String authToken;

    public String showUserName;

    public boolean isNeed2Bind;

    public boolean isNameModified;

    public String ssoid;

    public String avatar;

    public String country;

    public String deviceId;

    @Override
    public String toString() {
        return AcJsonUtils.toJson(this);
    }
}
