/*
 * Wraps one shared OkHttp client for the push API. The client's hostname checks are picked once,
 * from the test-mode flag, when the single instance is built. postForm checks its inputs, builds a
 * URL-encoded form from the non-empty entries, runs the request synchronously on the calling
 * thread and returns the body text. If the inputs are bad or the reply is empty, it returns a
 * descriptive string instead.
 */
package com.heytap.ups.http;

import android.text.TextUtils;

import com.heytap.ups.http.ssl.HeyTapUPSOnlineHostVerifier;
import com.heytap.ups.http.ssl.HeyTapUPSTestHostVerifier;
import com.heytap.ups.model.HeyTapUPSConstants;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HeyTapUPSOkHttpEngin {

    private static final String TAG = HeyTapUPSOkHttpEngin.class.getSimpleName();

    private OkHttpClient client;

    /**
     * Read only when the singleton is constructed, so HeyTapUPSConstants.toggleTestModel has no
     * effect on a client that already exists.
     */
    private boolean testMode = HeyTapUPSConstants.isTestModel();

    private HeyTapUPSOkHttpEngin() {
        OkHttpClient.Builder client;
        if (testMode) {
            client = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .hostnameVerifier(new HeyTapUPSTestHostVerifier.TrustTestHostNameVerifier())
                    .sslSocketFactory(HeyTapUPSTestHostVerifier.getSSLSocketFactory());
        } else {
            client = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .hostnameVerifier(new HeyTapUPSOnlineHostVerifier());
        }
        this.client = client.build();
    }

    /**
     * Holder idiom: the engine is created on the first getInstance call, and JVM class
     * initialisation makes that creation happen once even across threads.
     */
    private static class HeyTapUPSOkHttpEnginInstanceHolder {
        private static HeyTapUPSOkHttpEngin INSTANCE = new HeyTapUPSOkHttpEngin();
    }

    public static HeyTapUPSOkHttpEngin getInstance() {
        return HeyTapUPSOkHttpEnginInstanceHolder.INSTANCE;
    }

    /**
     * Blocks until a response arrives and lets OkHttp's IOException propagate on network failure.
     */
    public Response executeRequest(Request request) throws IOException {
        Call call = client.newCall(request);
        return call.execute();

    }

    public String postForm(String host, String path, HashMap<String, String> params)
            throws IOException {

        // Bad input returns a marker string, not an exception, so callers receive "Error params"
        // through the same return value as a server reply.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(host) || params == null || params.size() <= 0) {
            return "Error params";
        }

        FormBody.Builder bodyBuilder = new FormBody.Builder();
        for (String key : params.keySet()) {
            String value = params.get(key);
            // Entries with an empty key or value are skipped. A param field left null, for example
            // an unavailable os_version, is therefore left out of the form instead of being sent
            // as "null".
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            bodyBuilder.add(key, params.get(key));
        }
        FormBody formBody = bodyBuilder.build();

        Request request = new Request.Builder()
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .url(host + path)
                .post(formBody)
                .build();


        HeyTapUPSDebugLogUtils.debugWithTag(TAG, "OKHttpEngin request url : " + request.toString());

        Response response = executeRequest(request);
        if (response == null) {
            return "response is null";
        }
        // Reads the whole body into memory. An empty body is replaced by a line giving the HTTP
        // message and status code, so the method never returns an empty string for a completed
        // call.
        String httpResult = response.body().string();
        if (TextUtils.isEmpty(httpResult)) {
            httpResult = "http request failed : response message :" + response.message()
                    + " responseCode :" + response.code();

        }
        // Closing after the body has been read releases the connection back to OkHttp's pool.
        response.close();

        HeyTapUPSDebugLogUtils.debugWithTag(TAG, httpResult);
        return httpResult;
    }


}
