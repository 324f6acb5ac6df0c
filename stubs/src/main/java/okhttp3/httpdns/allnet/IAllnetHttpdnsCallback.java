// Stand-in for the HeyTap OkHttp fork's httpdns SDK (not served by any registry): okhttp3.httpdns.allnet.IAllnetHttpdnsCallback.
package okhttp3.httpdns.allnet;

import android.content.Context;

public interface IAllnetHttpdnsCallback {

    /** Returns true to keep the all-net httpdns away from this host. */
    boolean a(Context context, String host, int port, String url);

    /** Reports the result of one all-net httpdns lookup. */
    void b(Context context, String originUrl, String resolvedUrl, boolean allnetHttpdns, boolean tls, String message);
}
