package com.nearme.network.dns.utils;

import java.util.regex.Pattern;

/**
 * IP address helpers.
 */
public class IPUtil {

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    /**
     * Dotted-quad text of a 4-byte IPv4 address; null when the bytes are not 4.
     */
    public static String ipv4BytesToString(byte[] bytes) {
        if (bytes == null || bytes.length != 4) {
            return null;
        }
        return (bytes[0] & 0xff) + "." + (bytes[1] & 0xff) + "." + (bytes[2] & 0xff) + "." + (bytes[3] & 0xff);
    }

    /**
     * Whether the text is an IPv4 address or an IPv6 address.
     */
    public static boolean verifyAsIpAddress(String host) {
        if (host == null || host.isEmpty()) {
            return false;
        }
        if (IPV4.matcher(host).matches()) {
            return true;
        }
        return host.indexOf(':') >= 0 && host.matches("^[0-9a-fA-F:.]+$");
    }
}
