/*
 * Sends HTTPS requests and reads mobile proxy settings. sendRequest opens a connection with
 * 30-second connect and read timeouts, a JSON content type and the headers from HeaderInfoHelper.
 * It then reads the whole body through BaseHelper.readStream. Both methods use the application
 * context stored at construction.
 */
package com.customer.feedback.sdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.customer.feedback.sdk.util.HeaderInfoHelper;
import com.customer.feedback.sdk.util.LogUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class NetworkManager {

    private static final String TAG = NetworkManager.class.getName();
    private int connectTimeout = 30 * 1000; // 连接超时：30秒
    private int readTimeout = 30 * 1000; // 读取数据超时：30秒
    Context context;
    Proxy proxy = null;

    public NetworkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The URL must be https, because the cast to HttpsURLConnection throws ClassCastException for
     * another scheme and this method doesn't catch it. Any IOException, including a malformed URL
     * or an error status on getInputStream, is logged and yields null. The connection is
     * disconnected in every case.
     */
    public String sendRequest(String urlString, Context ctx) {
        String responseStr = null;

        HttpsURLConnection urlConnection = null;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpsURLConnection) url.openConnection();
            // Set connection params.
            urlConnection.setConnectTimeout(connectTimeout);
            urlConnection.setReadTimeout(readTimeout);
            // Set request parameters
            urlConnection.setDoOutput(true);

            // Set headers.
            urlConnection.addRequestProperty("Content-type", "application/json");
            // addRequestProperty appends, so a key repeated by the map gets a second value instead
            // of replacing the first.
            Map<String, String> map = HeaderInfoHelper.getHeaders(context, true);
            if (map != null) {
                for (String key : map.keySet()) {
                    urlConnection.addRequestProperty(key, map.get(key));
                }
            }
            // Connect to server.

            urlConnection.connect();
            // Return response.
            responseStr = BaseHelper.readStream(urlConnection.getInputStream());
        } catch (IOException e) {
            LogUtil.error(TAG, "SendAndWaitResponse IOException");
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return responseStr;
    }

    public Proxy getProxy() {
        ConnectivityManager connManger =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManger.getActiveNetworkInfo();
        // A proxy is looked up only on an available mobile connection. Wi-Fi or no network leaves
        // the field unchanged, so a proxy found by an earlier call is still returned.
        if (info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            String host = android.net.Proxy.getDefaultHost();
            int port = android.net.Proxy.getDefaultPort();

            // getDefaultHost gives null when no proxy is configured, and then no Proxy is built.
            if (host != null) {
                SocketAddress sa = new InetSocketAddress(host, port);
                proxy = new Proxy(Proxy.Type.HTTP, sa);
            }
        }
        return proxy;
    }
}
