/*
 * Compresses outgoing request bodies with gzip. A request passes through untouched if it is marked
 * to be skipped, has no body, or already has a Content-Encoding header. Otherwise its body is
 * wrapped to stream through a GzipSink, and the header is set to gzip before the request continues
 * down the chain.
 */
package com.oplus.account.netrequest.intercepter;

import com.oplus.account.netrequest.utils.AcNetRequestLogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class AcGzipRequestInterceptor extends AcBaseInterceptor {

    private static final String LOG_TAG = "AcIntercept.Gzip";

    /**
     * Compression happens lazily when the body is written, and the original content type is kept.
     * Closing gzipSink writes the gzip trailer, without which the stream would end incomplete.
     */
    private RequestBody gzipRequestBody(RequestBody requestBody) {
        return new RequestBody() {

            @Override
            public MediaType contentType() {
                return requestBody.contentType();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                requestBody.writeTo(gzipSink);
                gzipSink.close();
            }

            @Override
            public long contentLength() {
                // Returning -1 marks the length as unknown, since the compressed size exists only
                // after writing. The request therefore goes out without a fixed Content-Length.
                return -1;
            }
        };
    }

    /**
     * Writes the body into memory once, so contentLength reports the exact byte count and writeTo
     * can replay the snapshot any number of times.
     */
    private RequestBody bufferRequestBody(RequestBody requestBody) throws IOException {
        Buffer buffer = new Buffer();
        requestBody.writeTo(buffer);
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return requestBody.contentType();
            }

            @Override
            public long contentLength() {
                return buffer.size();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.write(buffer.snapshot());
            }
        };
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        if (isIgnoreIntercept(originalRequest)) {
            AcNetRequestLogUtil.info(LOG_TAG, "ignore intercept!");
            return chain.proceed(originalRequest);
        }

        // Don't gzip if there is no body or the body is already encoded.
        if (originalRequest.body() == null
                || originalRequest.header("Content-Encoding") != null) {
            AcNetRequestLogUtil.info(LOG_TAG,
                    "not interceptor!");
            return chain.proceed(originalRequest);
        }

        long initLength = originalRequest.body().contentLength();
        Request compressedRequest = originalRequest.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(originalRequest.method(), gzipRequestBody(originalRequest.body()))
                .build();
        // The gzip wrapper reports -1, so the logged compressed size is always -1.
        long gzipLength = compressedRequest.body().contentLength();
        AcNetRequestLogUtil.info(LOG_TAG, "compressed, body size from " + initLength + " to " + gzipLength);
        return chain.proceed(compressedRequest);
    }
}
