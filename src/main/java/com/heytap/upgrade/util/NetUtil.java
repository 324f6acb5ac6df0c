/*
 * Checks connectivity and sends the upgrade check over HttpURLConnection. isNetworkAvailable
 * answers from the active network's connected state. postCheck opens a connection through
 * openConnection, writes the form body and reads the whole reply into an UpgradeResponse. Once the
 * connection is open, it disconnects in finally whether the call succeeds or throws.
 */
package com.heytap.upgrade.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.heytap.upgrade.util.http.UpgradeResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network helpers of the upgrade module.
 */
public class NetUtil {

    /**
     * A null context, a missing connectivity service or no active network all count as offline. So
     * does a network that exists but is still connecting.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static HttpURLConnection openConnection(String urlPath) throws IOException {
        // The cast expects an http or https address; a URL with another scheme yields a different
        // connection type and a ClassCastException.
        return (HttpURLConnection) new URL(urlPath).openConnection();
    }

    /**
     * Posts the check parameters (a form-encoded query) to url; the access token and open id, when set, go in
     * headers. Returns the HTTP status and body; an error status comes back with the error body.
     */
    public static UpgradeResponse postCheck(String url, String params, String accessToken, String openId)
            throws IOException {
        HttpURLConnection connection = openConnection(url);
        try {
            // Connecting and reading each get up to 30 seconds (30 * 1000 ms) before a timeout
            // IOException.
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (!TextUtils.isEmpty(accessToken)) {
                connection.setRequestProperty("token", accessToken);
            }
            if (!TextUtils.isEmpty(openId)) {
                connection.setRequestProperty("openId", openId);
            }
            OutputStream out = connection.getOutputStream();
            try {
                // The params go out as UTF-8 bytes, and the stream is closed in finally before the
                // status is read.
                out.write(params.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            UpgradeResponse response = new UpgradeResponse();
            response.statusCode = connection.getResponseCode();
            // From status 400 up the body comes from the error stream, because getInputStream
            // throws there. A null stream leaves body unset, and the response carries only the
            // status.
            InputStream in = response.statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in != null) {
                try {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        body.write(buffer, 0, len);
                    }
                    response.body = body.toString("UTF-8");
                } finally {
                    in.close();
                }
            }
            return response;
        } finally {
            connection.disconnect();
        }
    }
}
