// Stand-in for the HeyTap push SDK (com.heytap.msp.push, phone-maker SDK; not served by any registry; plain: no push service here): callback.ICallBackResultService.
package com.heytap.msp.push.callback;

/** Results of the push manager's requests. */
public interface ICallBackResultService {
    void onRegister(int code, String registerId);

    void onUnRegister(int code);

    void onSetPushTime(int code, String result);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onError(int code, String message);
}
