/*
 * Turns a finished OkHttp call and its decoded body into trace reports. parseAndReport picks a
 * parser by the body's runtime type. When NetworkTraceManager holds trace data for the same
 * response, it merges that data in and reports the result. When the business code is neither 0 nor
 * 200, fillRequestInfo adds request headers and parameters before an abnormal-response report.
 * Callers get the business code back.
 */
package com.heytap.store.apm.util;

import android.os.SystemClock;
import android.util.Log;

import com.heytap.store.apm.ApmClient;
import com.heytap.store.apm.Net.data.NetworkTraceBean;
import com.heytap.store.apm.Net.utils.NetWorkUtils;
import com.heytap.store.apm.Net.utils.NetworkTraceManager;
import com.heytap.store.apm.responsetrack.ExceptionParse;
import com.heytap.store.apm.responsetrack.JsonParse;
import com.heytap.store.apm.responsetrack.PbParse;
import com.heytap.store.apm.responsetrack.StringParse;
import com.heytap.store.platform.tools.GsonUtils;
import com.squareup.wire.Message;

import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpResponsesTrack {


    private static final String TAG = "HttpResponsesTrack";
    /**
     * Written as 1 / 100f so the division is done in float; integer 1 / 100 would be 0.
     */
    public static float sampleRate = 1 / 100f;

    /**
     * Copies request headers into the bean, stores the response TraceId and content-length
     * headers, and adds query parameters for GET or form fields for POST; other methods and
     * non-form bodies add no parameters, and repeated names overwrite.
     */
    public static void fillRequestInfo(NetworkTraceBean networkTraceBean, Response okHttpResponse) {
        Request okHttpRequest = okHttpResponse.request();
        Map<String, String> headers = networkTraceBean.getRequestHeadersMap();
        Map<String, String> requestParams = networkTraceBean.getRequestParamsMap();
        Headers src = okHttpResponse.request().headers();

        if (src != null) {
            for (int i = 0; i < src.size(); i++) {
                headers.put(src.name(i), src.value(i));
            }
        }

        if (ApmClient.debug) {
            Set<String> headersOut = okHttpResponse.headers().names();

            Log.d(TAG, (TAG + "：" + "print response header TraceId:" + okHttpResponse.headers().get("TraceId")) + "_" + okHttpResponse.request().url().toString());
            if (headersOut != null) {
                for (int i = 0; i < okHttpResponse.headers().size(); i++) {
                    Log.d(TAG, TAG + "：" + "print response header name:" + okHttpResponse.headers().name(i) + ",value " + okHttpResponse.headers().value(i));
                }
            }

        }

        if (okHttpResponse.headers() != null) {
            networkTraceBean.setTraceId(okHttpResponse.headers().get("TraceId"));
            networkTraceBean.setContentLength(okHttpResponse.headers().get("content-length"));
        }

        // For example, a query x=1&x=2 stores only x=1, because queryParameter returns the first
        // value.
        if ("GET".equals(okHttpRequest.method())) {
            HttpUrl httpUrl = okHttpRequest.url();
            for (String name : httpUrl.queryParameterNames()) {
                requestParams.put(name, httpUrl.queryParameter(name));
            }
        } else if ("POST".equals(okHttpRequest.method())) {
            RequestBody requestBody = okHttpRequest.body();
            if (requestBody instanceof FormBody) {
                FormBody formBody = (FormBody) requestBody;
                for (int i = 0; i < formBody.size(); i++) {
                    requestParams.put(formBody.name(i), formBody.value(i));
                }
            }
        }
    }


    public static int parseAndReport(Object response, Response okHttpResponse) {
        // The query is stripped so the reported URL names the endpoint; request parameters reach
        // the report only through fillRequestInfo.
        String url = stripQuery(okHttpResponse.request().url().toString());
        if (ApmClient.debug) {
            Log.d(TAG, "request url:" + url);
            try {
                Log.d(TAG, "response:" + GsonUtils.INSTANCE.toJson(response));
            } catch (Exception e) {
            }
        }

        NetworkTraceBean networkTraceBean = NetworkTraceManager.getInstance().findTraceBean(okHttpResponse);
        NetworkTraceBean bean;
        // Throwable is tested first, and JsonParse receives every object not matched earlier.
        if (response instanceof Throwable) {
            bean = new ExceptionParse().parseResponse(response);
        } else if (response instanceof Message) {
            bean = new PbParse().parseResponse(response);
        } else if (response instanceof String) {
            bean = new StringParse().parseResponse(response);
        } else {
            bean = new JsonParse().parseResponse(response);
        }

        bean.setUrl(url);

        // Without a matching trace bean no network trace is reported, but the abnormal-response
        // check below still runs.
        if (null != networkTraceBean) {
            networkTraceBean.markInUse();
            Map<String, Long> eventsList = networkTraceBean.getNetworkEventsMap();
            // CALL_END is stamped at parse time with elapsedRealtime, a monotonic clock unaffected
            // by wall-clock changes.
            eventsList.put(NetworkTraceBean.CALL_END, SystemClock.elapsedRealtime());
            bean.setTraceItemList(networkTraceBean.getTraceItemList());
            bean.setNetworkEventsMap(eventsList);
            bean.setTraceId(networkTraceBean.getTraceId());
            bean.setContentLength(networkTraceBean.getContentLength());

            NetWorkUtils.reportNetworkTrace(bean);
            if (ApmClient.debug) {
                Log.d(TAG, "Found and merged network trace data for URL: " + url);
            }
            networkTraceBean.markNotInUse();
        }

        int businessCode = bean.getBusinessCode();

        // Both 0 and 200 count as success; for example, code 401 gets request info attached and is
        // reported as abnormal.
        if (businessCode != 200 && businessCode != 0) {
            fillRequestInfo(bean, okHttpResponse);
            DataReportUtilKt.reportAbnormalResponse(bean);
        }

        return businessCode;
    }

    /**
     * Returns the text before the first '?', so a/b?x=1 gives a/b; null gives an empty string, and
     * a '?' at index 0 leaves the URL unchanged.
     */
    public static String stripQuery(String url) {
        String result = "";
        if (url == null) {
            return result;
        }
        int index = url.indexOf("?");
        if (index > 0) {
            return url.substring(0, index);
        }
        return url;
    }

}
