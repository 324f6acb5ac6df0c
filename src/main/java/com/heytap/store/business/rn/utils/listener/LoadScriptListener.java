/*
 * Callback reporting whether a script load succeeded, plus a message.
 */
package com.heytap.store.business.rn.utils.listener;

public interface LoadScriptListener {
    void onLoadResult(boolean isSuccess, String message);
}
