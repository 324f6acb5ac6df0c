package com.platform.account.webview.logreport.strategy.reject;

import androidx.annotation.Keep;

import com.platform.account.webview.logreport.bean.Chain;
import com.platform.account.webview.logreport.cache.ILogCache;

/**
 * Reject log chain
 */
@Keep
public interface IRejectHandler {
    /**
     * reject log chain
     *
     * @param chain log chain
     * @param logCache logCache
     */
    void reject(Chain chain, ILogCache logCache);
}
