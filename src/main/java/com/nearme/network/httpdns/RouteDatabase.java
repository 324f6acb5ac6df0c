/*
 * Keeps two process-wide in-memory tables: the last IP that succeeded for each host, and the hosts
 * routed to each IP. success fills the first table, which getCurrentIp and getUsedHistory read.
 * use fills the second, which getHostsFromIp reads. Both maps are concurrent, and use is also
 * synchronized because it checks and then appends to a plain ArrayList.
 */
package com.nearme.network.httpdns;

import android.text.TextUtils;

import com.nearme.cdo.UseHistory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RouteDatabase {

    /**
     * Maps a host to its last successful IP; a later success for the same host overwrites the
     * earlier one.
     */
    private static Map<String, String> sSucessRoutes = new ConcurrentHashMap<String, String>();

    /**
     * Maps an IP to the hosts sent to it, with each host listed at most once per IP.
     */
    private static Map<String, List<String>> sUsingRoutes = new ConcurrentHashMap<String, List<String>>();

    public static String getCurrentIp(String host) {
        if(TextUtils.isEmpty(host)) {
            return null;
        }

        return sSucessRoutes.get(host);
    }

    /**
     * Builds one UseHistory per host/IP pair and skips pairs with an empty side. It returns null
     * only if an exception is thrown while building.
     */
    public static List<UseHistory> getUsedHistory() {
        try {
            List<UseHistory> historyList = new ArrayList<UseHistory>();

            for (Map.Entry<String, String> succDns : sSucessRoutes.entrySet()) {
                String cacheKey = succDns.getKey();
                String lastSuccessIp = succDns.getValue();

                if(!TextUtils.isEmpty(cacheKey) && !TextUtils.isEmpty(lastSuccessIp)) {
                    UseHistory history = new UseHistory();
                    history.setDomain(cacheKey);
                    history.setLastSuccIp(lastSuccessIp);
                    historyList.add(history);
                }
            }
            return historyList;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    public static List<String> getHostsFromIp(String ip) {
        // Returns the list held in the map itself, or null for an IP never passed to use.
        return sUsingRoutes.get(ip);
    }

    public static void success(String host, String ip) {
        if(!TextUtils.isEmpty(host) && !TextUtils.isEmpty(ip)) {
            sSucessRoutes.put(host, ip);
        }
    }

    /**
     * The lock keeps two concurrent calls for a new IP from each creating a list, and keeps the
     * same host from being added twice.
     */
    public static synchronized void use(String ip, String host) {
        if(!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(host)) {
            if(sUsingRoutes.containsKey(ip)) {
                List<String> hostList = sUsingRoutes.get(ip);
                if(!hostList.contains(host)) {
                    hostList.add(host);
                }
            } else {
                List<String> hostList = new ArrayList<String>();
                hostList.add(host);
                sUsingRoutes.put(ip, hostList);
            }
        }
    }

}
