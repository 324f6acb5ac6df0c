/*
 * An OkHttp interceptor that tracks each call passing through it. It fetches a request id and feed
 * bean for the URL from the data pool, records the URL and the chain's timeouts on the bean, and
 * reports the error and rethrows when the call fails. When the reporter is enabled it also wraps
 * the request and response in inspector adapters, sending requestSent before proceeding and
 * responseReceived after. That needs a connection on the chain, so in that case the interceptor
 * must be installed as a network interceptor.
 */
package com.heytap.store.apm.Net.stetho;

import androidx.annotation.Nullable;

import com.heytap.store.apm.IDataPoolHandleImpl;
import com.heytap.store.apm.Net.data.NetworkFeedBean;
import com.heytap.store.apm.Net.utils.NetLogUtils;
import com.heytap.store.apm.util.DataReportUtilKt;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * Interceptor of okhttp
 * <p></p>
 */
public class NetworkInterceptor implements Interceptor {
    private static final String TAG = "NetworkInterceptor";

    private final NetworkEventReporter reporter;

    public NetworkInterceptor() {
        this.reporter = NetworkReporterImpl.getInstance();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String CURL = request.url().toString();
        // The feed bean is used without a null check, so the data pool must return one for every
        // id it hands out.
        String requestId = IDataPoolHandleImpl.getInstance().getRequestId(CURL);
        NetLogUtils.log("NetworkInterceptor-----requestId-----" + requestId);
        NetLogUtils.log("NetworkInterceptor-----request url-----" + CURL);
        NetworkFeedBean feedBean = IDataPoolHandleImpl.getInstance().getNetworkFeedBean(requestId);
        feedBean.setCURL(CURL);
        RequestBodyHelper requestBodyHelper = null;
        if (reporter.isEnabled()) {
            // The body helper exists only while reporting; the null check before reportDataSent
            // covers the disabled case.
            requestBodyHelper = new RequestBodyHelper(reporter, requestId);

            OkHttpInspectorRequest okHttpInspectorRequest = new OkHttpInspectorRequest(requestId, request, requestBodyHelper);
            // Sent before proceed, so the request event comes before any response or failure event
            // for this id. The reporter can pull the body through OkHttpInspectorRequest.getBody.
            reporter.requestSent(okHttpInspectorRequest);
        }
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            if (reporter.isEnabled()) {
                reporter.requestFailed(requestId, e.toString());
            }
            DataReportUtilKt.reportNetworkError(CURL, 100, e.toString(), "");
            throw e;
        }

        if (reporter.isEnabled()) {

            if (requestBodyHelper != null && requestBodyHelper.hasBody()) {
                requestBodyHelper.reportDataSent();
            }

            // OkHttp gives a connection only to network interceptors, and an application
            // interceptor sees null here. The connect timeout is stored before the check, so it is
            // kept even when the exception below is thrown.
            Connection connection = chain.connection();
            feedBean.setConnectTimeoutMillis(chain.connectTimeoutMillis());
            if (connection == null) {
                throw new IllegalStateException(
                        "No connection associated with this request; did you use addInterceptor instead of addNetworkInterceptor?");
            }
            OkHttpInspectorResponse okHttpInspectorResponse = new OkHttpInspectorResponse(requestId, request, response, connection);
            reporter.responseReceived(okHttpInspectorResponse);
        }

        // Read and write timeouts are recorded whether or not reporting is enabled, but only when
        // proceed succeeded.
        int readTimeoutMillis = chain.readTimeoutMillis();
        int writeTimeoutMillis = chain.writeTimeoutMillis();
        feedBean.setReadTimeoutMillis(readTimeoutMillis);
        feedBean.setWriteTimeoutMillis(writeTimeoutMillis);


        // The response is returned as received, with its body not wrapped.
        return response;
    }


    /**
     * Keeps the content type and length of the original body but serves bytes from the given
     * stream through an Okio buffer.
     */
    private static class ForwardingResponseBody extends ResponseBody {
        private final ResponseBody delegate;
        private final BufferedSource source;

        public ForwardingResponseBody(ResponseBody body, InputStream interceptedInput) {
            delegate = body;
            source = Okio.buffer(Okio.source(interceptedInput));
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() {
            return delegate.contentLength();
        }

        @Override
        public BufferedSource source() {
            return source;
        }
    }

    /**
     * Adapts an OkHttp Response for the reporter. getBody returns the status message rather than
     * body content, isFromCache is always false, and the connection id is the connection's hash
     * code, or 0 without one.
     */
    private static class OkHttpInspectorResponse implements NetworkEventReporter.InspectorResponse {
        private final String requestId;
        private final Request request;
        private final Response response;
        @Nullable
        private final Connection connection;

        public OkHttpInspectorResponse(String requestId, Request request, Response response,
                                       @Nullable Connection connection) {
            this.requestId = requestId;
            this.request = request;
            this.response = response;
            this.connection = connection;
        }

        @Override
        public String getRequestId() {
            return requestId;
        }

        @Override
        public String getBody() {
            return response.message();
        }

        @Override
        @Nullable
        public String getHeader(String name) {
            return response.header(name);
        }

        @Override
        public boolean isNetworkResponse() {
            return response.K() != null;
        }

        @Override
        public boolean isFromCache() {
            return false;
        }

        @Override
        public int getConnectionId() {
            return connection == null ? 0 : connection.hashCode();
        }

        @Override
        public String getHeaderName(int index) {
            return response.headers().f(index);
        }

        @Override
        public String getHeaderValue(int index) {
            return response.headers().l(index);
        }

        @Override
        public int getHeadersCount() {
            return response.headers().size();
        }

        @Override
        public int statusCode() {
            return response.code();
        }

        @Override
        public String url() {
            return request.url().toString();
        }
    }

    /**
     * Adapts an OkHttp Request. Post data and its length are always null, and body bytes are only
     * available through getBody.
     */
    private static class OkHttpInspectorRequest implements NetworkEventReporter.InspectorRequest {
        private final String requestId;
        private final Request request;
        private RequestBodyHelper bodyHelper;

        public OkHttpInspectorRequest(
                String requestId,
                Request request,
                RequestBodyHelper bodyHelper) {
            this.requestId = requestId;
            this.request = request;
            this.bodyHelper = bodyHelper;
        }

        @Override
        public String getRequestId() {
            return requestId;
        }

        @Override
        @Nullable
        public String getPostData() {
            return null;
        }

        @Override
        @Nullable
        public byte[] getBody() throws IOException {
            // A request without a body returns null without touching the helper.
            RequestBody body = request.body();
            if (body == null) {
                return null;
            }

            // The body is written through the stream the helper creates for the request's
            // Content-Encoding header value. Closing the buffered sink in finally flushes Okio's
            // buffer before getBodyBytes reads the result.
            BufferedSink sink = Okio.buffer(Okio.sink(bodyHelper.createOutputStream(getHeader("Content-Encoding"))));
            try {
                body.writeTo(sink);
            } finally {
                sink.close();
            }

            return bodyHelper.getBodyBytes();
        }

        @Override
        public String method() {
            return request.method();
        }

        @Override
        public String url() {
            return request.url().toString();
        }

        @Override
        public String getHeaderName(int index) {
            return request.headers().f(index);
        }

        @Override
        public String getHeaderValue(int index) {
            return request.headers().l(index);
        }

        @Override
        @Nullable
        public String getHeader(String name) {
            return request.header(name);
        }

        @Override
        public int getHeadersCount() {
            return request.headers().size();
        }

        @Nullable
        @Override
        public Integer getPostDataLength() {
            return null;
        }
    }
}
