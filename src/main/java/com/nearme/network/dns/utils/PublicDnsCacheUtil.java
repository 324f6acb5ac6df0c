package com.nearme.network.dns.utils;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cache of the addresses that PublicDns resolved, by host. A network failure on a host drops its
 * entry, so the next lookup resolves it again.
 */
public class PublicDnsCacheUtil {

    private static final Map<String, List<InetAddress>> CACHE = new ConcurrentHashMap<>();

    public static List<InetAddress> get(String host) {
        return host == null ? null : CACHE.get(host);
    }

    public static void put(String host, List<InetAddress> addresses) {
        if (host != null && addresses != null && !addresses.isEmpty()) {
            CACHE.put(host, addresses);
        }
    }

    public static void handleNetworkFail(String host) {
        if (host != null) {
            CACHE.remove(host);
        }
    }
}
