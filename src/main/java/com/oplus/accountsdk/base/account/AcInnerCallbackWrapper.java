/*
 * Pairs a string id with an Object-typed callback; both are set once in the constructor and
 * exposed only through getters.
 */
package com.oplus.accountsdk.base.account;

public class AcInnerCallbackWrapper {

    private String callbackId;
    private AcCallback<Object> callback;

    public AcInnerCallbackWrapper(String callbackId, AcCallback<Object> callback) {
        this.callbackId = callbackId;
        this.callback = callback;
    }

    public AcCallback<Object> getCallback() {
        return callback;
    }

    public String getCallbackId() {
        return callbackId;
    }
}
