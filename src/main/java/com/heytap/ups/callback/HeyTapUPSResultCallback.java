/*
 * Contract for starting registration and unregistration and for reporting either operation's
 * failure message.
 */
package com.heytap.ups.callback;

public interface HeyTapUPSResultCallback {
    public void register(String packageName, String appKey);

    public void onUnRegisterFailed(String errorMsg);

    public void onRegisterFailed(String errorMsg);

    public void unRegister(String regId);
}
