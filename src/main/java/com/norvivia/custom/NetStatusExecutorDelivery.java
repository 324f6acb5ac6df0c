/*
 * Replaces each Volley error that is not a ParseError with a NetWorkStatusError that carries a
 * status code from NoNetworkUtil. Parse errors pass through unchanged. postError chooses the path,
 * and customNetWorkError picks and logs a code depending on whether an HTTP response arrived. The
 * nested error class keeps that code beside the original error, while ExecutorDelivery runs the
 * actual delivery on the given Handler or Executor.
 */
package com.norvivia.custom;

import android.content.Context;
import android.os.Handler;

import com.oppo.store.ContextGetter;
import com.oppo.store.service.utils.NoNetworkUtil;
import com.oppo.store.util.LogUtil;
import com.android.volley.ExecutorDelivery;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.concurrent.Executor;

public class NetStatusExecutorDelivery extends ExecutorDelivery {

    public static final String TAG = "NetStatusExecutorDelivery";

    public NetStatusExecutorDelivery(Handler handler) {
        super(handler);
    }

    public NetStatusExecutorDelivery(Executor executor) {
        super(executor);
    }

    /**
     * Callers receiving a non-parse error must read netError or srcVolleyError from the wrapper,
     * not the original fields.
     */
    @Override
    public void postError(Request<?> request, VolleyError error) {
        // Parse errors mean a response arrived but could not be read, so they are delivered as
        // they are.
        if (error instanceof ParseError) {
            super.postError(request, error);
        } else {
            NetWorkStatusError netWorkStatusError = customNetWorkError(request.getUrl(), error);
            super.postError(request, netWorkStatusError);
        }
    }


    /*
    网络错误的定制化 如果不是解析错误-> volley error-> 网络错误
   */
    private NetWorkStatusError customNetWorkError(String url, VolleyError volleyError) {
        int netErrorCode;
        Context context = ContextGetter.getContext();
        NetworkResponse networkResponse;
        // The assignment inside the condition stores the response only when the error is non-null.
        if (volleyError != null && (networkResponse = volleyError.networkResponse) != null) {
            //请求网络了
            int httpStatusCode = networkResponse.statusCode;
            // Accepts codes 200 to 598 inclusive, so a status of 600 yields code 3.
            if (httpStatusCode >= 200 && httpStatusCode < 599) {
                //http状态码
                netErrorCode = NoNetworkUtil.getNetStatusCode(context, httpStatusCode);
            } else {
                //http状态码无意义
                netErrorCode = 3;
            }
            LogUtil.logDebugTagged(TAG, "customNetWorkError url = " + url + "\n , http statusCode = " + httpStatusCode +
                    " , error = " + volleyError + " , errorCode = " + netErrorCode + " , msg = " + NoNetworkUtil.getNetStatusMessage(ContextGetter.getContext(), netErrorCode));
        } else {
            //没有网络交互
            netErrorCode = NoNetworkUtil.getNetStatusCode(context, "");
            LogUtil.logDebugTagged(TAG, "customNetWorkError url = " + url + "\n , error = " + volleyError
                    + " , errorCode = " + netErrorCode + " , msg = " + NoNetworkUtil.getNetStatusMessage(ContextGetter.getContext(), netErrorCode));
        }
        // The original error is kept so its details are not lost after wrapping.
        return new NetWorkStatusError(netErrorCode, volleyError);
    }

    /**
     * Holds the mapped code and the source error as final fields, set once in the constructor.
     */
    public static class NetWorkStatusError extends VolleyError {

        public final int netError;
        public final VolleyError srcVolleyError;

        public NetWorkStatusError(int netError, VolleyError volleyError) {
            this.netError = netError;
            this.srcVolleyError = volleyError;
        }

    }
}
