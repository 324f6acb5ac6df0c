package com.nearme.network.httpdns.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The DNS answers of one network (ssid) as the pool caches them: the answer of each domain, when the
 * result was received (ms), and the intervals (ms) that decide when it is refreshed or dropped.
 */
public class DnsResultLocal implements Serializable {

    private static final long serialVersionUID = 1L;

    public Map<String, DnsInfoLocal> dnsInfoMap = new HashMap<String, DnsInfoLocal>();

    public long lastIpInterval;

    public long updateInterval;

    public long keepTime;

    public long recvTime;

    /** One line per domain, "domain=answer", for the log. */
    public static String formatDnsInfoMap(Map<String, DnsInfoLocal> map) {
        if (map == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder("{");
        for (Map.Entry<String, DnsInfoLocal> entry : map.entrySet()) {
            if (builder.length() > 1) {
                builder.append(", ");
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.append('}').toString();
    }

    @Override
    public String toString() {
        return "DnsResultLocal{recvTime=" + recvTime + ", updateInterval=" + updateInterval
                + ", lastIpInterval=" + lastIpInterval + ", keepTime=" + keepTime
                + ", dnsInfoMap=" + formatDnsInfoMap(dnsInfoMap) + "}";
    }
}
