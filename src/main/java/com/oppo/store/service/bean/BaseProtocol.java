/*
 * Sends a POST request through Volley with JSON built from an INetParam, and hands the parsed
 * result or an error code to an INetResult callback. The request subclass in sendRequestByJson
 * calls back into the protocol for the body bytes, content type and headers. Subclasses override
 * these hooks and must implement parseData and getParserResult. A non-empty response is first
 * passed to parseData. The success listener ignores the raw string and returns getParserResult, so
 * parseData must store its result where getParserResult can read it.
 */
package com.oppo.store.service.bean;

import android.text.TextUtils;

import com.oppo.store.ContextGetter;
import com.oppo.store.service.http.RequestQueueManager;
import com.oppo.store.service.http.StringHeaderRequest;
import com.oppo.store.service.mvp.INetResult;
import com.oppo.store.service.utils.NoNetworkUtil;
import com.oppo.store.util.LogUtil;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norvivia.custom.NetStatusExecutorDelivery;

import java.util.Map;

/**
 * @类名 BaseProtocol
 * @描述： json 请求/返回 默认协议
 */
public abstract class BaseProtocol<T> {
    protected static final String JSON_CONTENT_TYPE = "application/json;charset=UTF-8";
    /**
     * Holds the last request's parameters; each call replaces it.
     */
    protected INetParam mParam;

    public void sendRequestByJson(int tag, final INetParam param, final INetResult<T> callback) {
        mParam = param;
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                LogUtil.logDebugTagged("BaseProtocol", "callback success onResponse = " + param.getOpID());
                // The json argument is not used here; the result comes from what parseData stored.
                callback.onSuccess(getParserResult());
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A null error produces no callback at all.
                if (error != null) {
                    // 3 is the default code; a NetWorkStatusError supplies its own netError
                    // instead.
                    int netError = 3;
                    if (error instanceof NetStatusExecutorDelivery.NetWorkStatusError) {
                        netError = ((NetStatusExecutorDelivery.NetWorkStatusError) error).netError;
                    }
                    LogUtil.logDebugTagged("BaseProtocol", "callback onErrorResponse error = " + param.getOpID() + " , errorCode = " + netError + " , msg = " + NoNetworkUtil.getNetStatusMessage(ContextGetter.getContext(), netError));
                    callback.onFail(netError);
                }
            }
        };

        // 1: POST
        Request<String> request = new StringHeaderRequest(1, param.getUrl(), listener, errorListener) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // Body bytes come from getParamBytes, so a subclass such as BaseEncryProtocol can
                // change the encoding.
                return BaseProtocol.this.getParamBytes(param.toJSONString());
            }

            @Override
            public String getBodyContentType() {
                // An empty or null custom type falls back to the request's default content type.
                String customType = BaseProtocol.this.getCusBodyContentType();
                if (!TextUtils.isEmpty(customType)) {
                    return customType;
                }
                return super.getBodyContentType();
            }

            @Override
            protected void onParseResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    LogUtil.logDebugTagged("BaseProtocol", "onParseResponse json = " + response);
                    BaseProtocol.this.parseData(response);
                } else {
                    // An empty body is treated as a failure by throwing, instead of calling
                    // parseData with nothing.
                    throw new IllegalStateException("request get http code 200 but data is null or empty : " + getUrl());
                }
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Custom headers replace the default headers entirely; they are not merged.
                Map<String, String> headers = BaseProtocol.this.getCustomHeader();
                if (headers == null) {
                    headers = super.getHeaders();
                }
                return headers;
            }
        };
        // Caching is off, so every call goes to the network; the tag is attached to the request.
        request.setShouldCache(false);
        request.setTag(tag);
        RequestQueueManager.getInstance().addRequest(request);
    }

    public byte[] getParamBytes(String jsonStr) {
        // Empty JSON sends no body.
        return TextUtils.isEmpty(jsonStr) ? null : jsonStr.getBytes();
    }

    public String getCusBodyContentType() {
        return null;
    }

    /**
     * 设置自定义headers
     */
    protected Map<String, String> getCustomHeader() {
        return null;
    }

    /**
     * 解析返回的数据
     */
    protected abstract void parseData(String json);

    /**
     * 获取请求结果数据
     */
    protected abstract T getParserResult();
}
