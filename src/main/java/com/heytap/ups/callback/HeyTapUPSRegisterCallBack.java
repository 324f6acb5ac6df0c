package com.heytap.ups.callback;

/**
 * On failure, the second argument holds an error message, possibly empty, not an id.
 */
public interface HeyTapUPSRegisterCallBack {
    /**
     * register callback.
     * @param success result
     * @param registrationId registration id, or an error message on failure
     */
    void onRegisterResult(boolean success, String registrationId);
}
