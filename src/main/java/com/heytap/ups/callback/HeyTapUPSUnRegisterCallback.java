package com.heytap.ups.callback;

/**
 * success is true for any non-null server result, and the message is then empty.
 */
public interface HeyTapUPSUnRegisterCallback {
    /**
     * unregister callback.
     * @param success result
     * @param registrationId error message on failure, otherwise empty
     */
    void onUnRegisterResult(boolean success, String registrationId);
}
