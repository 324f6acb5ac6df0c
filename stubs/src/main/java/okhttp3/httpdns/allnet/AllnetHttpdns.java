// Stand-in for the HeyTap OkHttp fork's httpdns SDK (not served by any registry): okhttp3.httpdns.allnet.AllnetHttpdns, global switches only.
package okhttp3.httpdns.allnet;

public final class AllnetHttpdns {

    private static volatile boolean globalEnabled;
    private static volatile boolean needHostCheck = true;
    private static volatile IAllnetHttpdnsCallback globalCallback;

    private AllnetHttpdns() {
    }

    public static void setGlobalEnabled(boolean enabled) {
        globalEnabled = enabled;
    }

    public static void setNeedHostCheck(boolean check) {
        needHostCheck = check;
    }

    public static void setGlobalCallback(IAllnetHttpdnsCallback callback) {
        globalCallback = callback;
    }
}
