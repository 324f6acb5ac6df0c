/*
 * Sends blocking HTTPS GET and POST requests carrying the SDK's common headers, and returns the
 * response body as a string, or null on any failure. Both methods take their headers from
 * HeaderInfoHelper, skip FB-IP, read the body through GridItemPredicate.readStream and disconnect
 * in finally. POST also encodes three header values and sends an empty JSON object as its body.
 * Each call can block up to 30 s to connect and again to read, so it must run off Android's main
 * thread.
 */
package com.customer.feedback.sdk.network;

import android.content.Context;

import com.customer.feedback.sdk.util.HeaderInfoHelper;
import com.customer.feedback.sdk.util.HeaderValueEncoder;
import com.customer.feedback.sdk.util.LogUtil;

import java.io.DataOutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequester {
    private static final String TAG = "com.customer.feedback.sdk.e.d";

    Context mContext;
    /**
     * Milliseconds: 30000 means 30 s for connecting and, separately, 30 s for each read.
     */
    private int connectTimeout = 30000;
    private int readTimeout = 30000;

    /**
     * Stores only the application context, so an Activity passed in is not retained here.
     */
    public HttpRequester(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Returns null for a malformed URL, a non-HTTPS URL (the cast throws), a network error, or an
     * error status whose getInputStream throws.
     */
    public String sendGetRequest(String url) {
        String response = null;
        HttpsURLConnection connection = null;

        try {
            URL postUrl = new URL(url);

            connection = (HttpsURLConnection) postUrl.openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            // Without output the connection keeps its default GET method.
            connection.setDoOutput(false);
            connection.addRequestProperty("Content-type", "application/json");
            Map<String, String> map = HeaderInfoHelper.getHeader(mContext, true);
            if (map != null) {
                for(String key : map.keySet()) {
                    // the FB-IP header is never sent
                    if (key.equalsIgnoreCase("FB-IP")) {
                        continue;
                    }
                    connection.addRequestProperty(key, map.get(key));
                }
            }

            connection.connect();
            response = GridItemPredicate.readStream(connection.getInputStream());
        } catch (Exception e) {
            LogUtil.e(TAG, "SendAndWaitResponse IOException:" + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return response;
    }

    /**
     * Same failure rules as sendGetRequest: any exception is logged and the result is null.
     */
    public String sendPostRequest(String url) {
        String response = null;
        HttpsURLConnection connection = null;

        try {
            URL postUrl = new URL(url);

            connection = (HttpsURLConnection) postUrl.openConnection();

            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);

            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.addRequestProperty("Content-type", "application/json");

            Map<String, String> map = HeaderInfoHelper.getHeader(mContext, true);
            if (map != null) {
                for(String key : map.keySet()) {
                    String value = map.get(key);
                    // these header values are encoded before sending
                    if (key.equals("FB-PC") || key.equals("FB-VAID") || key.equals("FB-REGION")) {
                        value = URLEncoder.encode(HeaderValueEncoder.encode(mContext, map.get(key)));
                    }
                    if (key.equalsIgnoreCase("FB-IP")) {
                        continue;
                    }
                    connection.addRequestProperty(key, value);
                }
            }

            // Opening the output stream already connects, so the later connect() has no further
            // effect.
            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            // The body is always the two-byte object {}; request data travels only in the URL and
            // headers.
            wr.writeBytes("{}");
            wr.flush();
            wr.close();

            connection.connect();

            response = GridItemPredicate.readStream(connection.getInputStream());
        } catch (Exception e) {
            LogUtil.e(TAG, "SendAndWaitResponse IOException:" + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return response;
    }
}
