package com.nearme.network.httpdns.entity;

/**
 * One IP that httpdns returned for a domain: where to connect (protocol, ip, port), the data
 * centre it belongs to, its timeout in milliseconds and its weight.
 */
public class IpInfoLocal {

    public String domain;
    public String idc;
    public String ip;
    public int port;
    public String protocol;
    public long timeout;
    public int weight;

    /** Protocol code from the server: 0 is http, 1 is https, anything else is unsupported (""). */
    public static String parseProto(int code) {
        switch (code) {
            case 0:
                return "http";
            case 1:
                return "https";
            default:
                return "";
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IpInfoLocal)) {
            return false;
        }
        IpInfoLocal other = (IpInfoLocal) o;
        return port == other.port && eq(domain, other.domain) && eq(ip, other.ip) && eq(protocol, other.protocol);
    }

    @Override
    public int hashCode() {
        int result = domain != null ? domain.hashCode() : 0;
        result = 31 * result + (ip != null ? ip.hashCode() : 0);
        result = 31 * result + (protocol != null ? protocol.hashCode() : 0);
        return 31 * result + port;
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public String toString() {
        return "IpInfoLocal{domain=" + domain + ", idc=" + idc + ", " + protocol + "://" + ip + ":" + port
                + ", timeout=" + timeout + ", weight=" + weight + "}";
    }
}
