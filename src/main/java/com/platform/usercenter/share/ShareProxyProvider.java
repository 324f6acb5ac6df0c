/*
 * Lazily creates and caches one share executor per ShareType, using a double-checked lookup on a
 * concurrent map.
 */
package com.platform.usercenter.share;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 代理加载类
 */
public class ShareProxyProvider {

    /**
     * Shared by all callers and also used as the lock in loadProxy.
     */
    private static Map<ShareManager.ShareType, AbsShareExecutor> proxyMap = new ConcurrentHashMap<>();

    /**
     * SMS is the only type mapped here; any other type leaves proxy null.
     */
    private static AbsShareExecutor create(ShareManager.ShareType shareType) {
        AbsShareExecutor proxy = null;
        switch (shareType) {
            case SMS:
                proxy = SMSShareExecutor.getInstance();
                break;
        }
        return proxy;
    }

    public static AbsShareExecutor loadProxy(ShareManager.ShareType shareType) {
        AbsShareExecutor executor = proxyMap.get(shareType);
        if (executor != null) {
            return executor;
        }
        // The second lookup under the lock keeps two threads racing on the same type from creating
        // and storing twice.
        synchronized (proxyMap) {
            AbsShareExecutor newProxy = proxyMap.get(shareType);
            if (newProxy == null) {
                newProxy = create(shareType);
                proxyMap.put(shareType, newProxy);
            }
            return newProxy;
        }
    }


}
