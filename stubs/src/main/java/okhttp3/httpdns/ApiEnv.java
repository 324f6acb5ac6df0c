// Stand-in for the HeyTap OkHttp fork's httpdns SDK (not served by any registry): okhttp3.httpdns.ApiEnv, the server environment.
package okhttp3.httpdns;

public enum ApiEnv {
    RELEASE,
    TEST
}
