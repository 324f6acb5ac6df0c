/*
 * A two-outcome callback: success delivers an S response and failure an F response, and each
 * carries a tag.
 */
package com.platform.usercenter.proxy.entity;

public interface ComponentCallback<S, F> {
    void onSuccess(String TAG, S sucResponse);

    void onFail(String TAG, F failResponse);
}
