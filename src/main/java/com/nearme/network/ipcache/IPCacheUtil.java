package com.nearme.network.ipcache;

import java.net.InetAddress;

/**
 * Keeps the address of the last connection that a request went out on.
 */
public class IPCacheUtil {

    private static volatile String sLastIp;

    public static void cache(InetAddress address) {
        if (address != null) {
            sLastIp = address.getHostAddress();
        }
    }

    public static String getLastIp() {
        return sLastIp;
    }
}
