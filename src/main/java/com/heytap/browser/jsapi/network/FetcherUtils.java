package com.heytap.browser.jsapi.network;

import android.content.Context;

import com.heytap.browser.jsapi.thread.ThreadPool;
import com.heytap.browser.jsapi.util.EncodedString;

public class FetcherUtils {
    public static final int STATUS_ONLINE = 0;
    public static final int STATUS_NO_NETWORK = 1;
    public static final int STATUS_UNAVAILABLE = 2;

    public static final String probeUrl = EncodedString.probeUrl;

    /**
     * This check will make a HTTP request, so don't call this in main thread.
     */
    public static int checkConnectivity(Context context) {
        if (ThreadPool.isMainThread()) {
            throw new IllegalStateException("can not call this in main thread");
        }

        // When no network is available, the probe is skipped.
        if (!com.heytap.browser.tools.util.NetworkUtils.isNetworkAvailable(context)) {
            return STATUS_NO_NETWORK;
        }

        /* The status code of probe's url is 204, any other status code is unreachable */
        NetRequest request = new NetRequest(probeUrl);
        request.setMethod(NetRequest.Method.HEAD);
        request.setTraceLevel(NetRequest.TraceLevel.FULL);

        RequestCall call = request.asString(context);
        // HEAD returns no body that matters; only the status code is used.
        call.setParserCallback(FetcherUtils::unwrapBody);
        NetResponse response = call.executeForResponse();
        // Any code other than 204, or a null response, counts as unavailable.
        return ((response != null && response.getCode() == 204)
                ? STATUS_ONLINE
                : STATUS_UNAVAILABLE);
    }

    /**
     * Check connectivity asynchronously.
     *
     * @param context   the context
     * @param checkListener The listener to receive network status.
     */
    public static void checkConnectivityAsync(Context context,
            final com.heytap.browser.tools.util.NetworkUtils.INetworkCheckListener checkListener) {
        // Without a listener the result could not be delivered, so no request is made.
        if (checkListener == null) return;

        if (!com.heytap.browser.tools.util.NetworkUtils.isNetworkAvailable(context)) {
            // In this case the listener runs on the caller's thread. Otherwise it runs when the
            // enqueued call finishes.
            checkListener.onNetworkChecked(STATUS_NO_NETWORK);
            return;
        }

        /* The status code of probe's url is 204, any other status code is unreachable */
        NetRequest request = new NetRequest(probeUrl);
        request.setMethod(NetRequest.Method.HEAD);
        request.setTraceLevel(NetRequest.TraceLevel.FULL);

        RequestCall call = request.asString(context);
        call.setParserCallback(FetcherUtils::unwrapBody);
        call.setFinishCallback(response -> {
            boolean result = (response != null && response.getCode() == 204);
            if (checkListener != null) {
                checkListener.onNetworkChecked(result ? STATUS_ONLINE : STATUS_UNAVAILABLE);
            }
        });
        call.enqueue();
    }

    /**
     * Pass-through parser whose signature matches IParserCallback, so it can be used as a method
     * reference.
     */
    static String unwrapBody(NetRequest request, String body, String encoding)
            throws ParseException {
        return body;
    }
}
