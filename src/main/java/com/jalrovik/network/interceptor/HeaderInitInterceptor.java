/*
 * Adds the common headers to outgoing requests before they are sent. apply accepts every request,
 * and preIntercept fills in headers from HeaderUtils.initHeader. A request can opt out by setting
 * its headerType header to 1, in which case that marker is removed and nothing else is added.
 */
package com.jalrovik.network.interceptor;

import com.jalrovik.network.utils.HeaderUtils;
import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.internal.Request;
import com.nearme.network.internal.RequestInterceptor;

import java.util.Map;

public class HeaderInitInterceptor implements RequestInterceptor {

    public static final String TAG = "NetLog";
    public static final String KEY_OWT = "owt";
    public static final String KEY_HEADER_TYPE = "headerType";
    public static final String HEADER_NOT_ADD_NATIVE_HEADER = "1";
    public static final String HEADER_ADD_NATIVE_HEADER = "0";

    @Override
    public boolean apply(Request request) {
        return true;
    }

    @Override
    public void preIntercept(Request request) {
        if (null != request){
            initHeader(request);
        }
    }

    @Override
    public void afterIntercept(Request request, NetworkResponse response, Exception redirectResponse) {
        if (null != response){
            Map<String, String> headers = response.headers;
        }
    }
    private void initHeader(Request request){
        // A headerType of 1 (compared case-insensitively) skips the common headers. The marker is
        // removed first so that it is not sent to the server itself.
        if (request.getRequestHeader() != null && HEADER_NOT_ADD_NATIVE_HEADER.equalsIgnoreCase(request.getRequestHeader().get(KEY_HEADER_TYPE))){
            request.getRequestHeader().remove(KEY_HEADER_TYPE);
            return;
        }
        // Headers returned by initHeader are merged into the request's existing headers through
        // addHeaders.
        Map<String, String> headersMap = HeaderUtils.initHeader(request);
        request.addHeaders(headersMap);
    }
}
