/*
 * Defines the events an interception layer sends to a network reporter, each keyed by a request id
 * string, along with read-only views of requests, responses, WebSocket handshakes and frames.
 * Headers are read by index from 0 to getHeadersCount() - 1, or by name. In the shown code the
 * OkHttp interceptor checks isEnabled, calls requestSent before the call proceeds and then calls
 * requestFailed or responseReceived. DefaultResponseHandler ends a response with dataReceived
 * followed by responseFinished or responseFailed.
 */
package com.heytap.store.apm.Net.stetho;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

public interface NetworkEventReporter {

    boolean isEnabled();

    void requestStarted(String requestId, String url);
    void responseFinished(String requestId);

    void dataSent(String requestId, int dataLength, int resolvedDataLength);
    /**
     * As DefaultResponseHandler uses it, dataLength is the raw byte count and resolvedDataLength
     * the decoded one.
     */
    void dataReceived(String requestId, int dataLength, int resolvedDataLength);

    @Nullable
    InputStream interceptResponse(String requestId, @Nullable String contentType,
                                  @Nullable String contentEncoding, @Nullable InputStream input,
                                  ResponseHandler responseHandler);

    void requestFailed(String requestId, String errorText);
    void responseFailed(String requestId, String errorText);

    void webSocketCreated(String requestId, String url);

    String nextRequestId();

    void requestSent(InspectorRequest request);
    void dataFinished(String requestId);
    void responseReceived(InspectorResponse response);

    void webSocketHandshakeRequestSent(InspectorWebSocketRequest request);
    void webSocketHandshakeResponseReceived(InspectorWebSocketResponse response);

    void webSocketFrameSent(InspectorWebSocketFrame frame);
    void webSocketFrameReceived(InspectorWebSocketFrame frame);

    interface InspectorHeaders {
        String getHeaderName(int index);
        String getHeaderValue(int index);

        @Nullable
        String getHeader(String name);
        int getHeadersCount();
    }

    interface InspectorWebSocketResponse extends InspectorResponseCommon {
        @Nullable
        InspectorHeaders getHandshakeHeaders();
    }

    interface InspectorWebSocketFrame {
        String getPayloadText();
        String getPayloadData();

        int getOpcode();
        boolean mask();

        /**
         * These are the frame opcode numbers defined by the WebSocket protocol, for comparing with
         * getOpcode().
         */
        int OPCODE_CONTINUATION = 0;
        int OPCODE_TEXT = 1;
        int OPCODE_BINARY =  2;
        int OPCODE_CLOSE =  8;
        int OPCODE_PING =  9;
        int OPCODE_PONG =  10;
    }

    interface InspectorWebSocketRequest extends InspectorRequestCommon {
    }

    interface InspectorResponse extends InspectorResponseCommon {
        boolean isNetworkResponse();
        boolean isFromCache();
        int getConnectionId();
        String url();
    }

    interface InspectorResponseCommon extends InspectorHeaders {
        String getRequestId();
        String getBody();
        int statusCode();
    }

    interface InspectorRequestCommon extends InspectorHeaders {
        @Nullable
        String getPostData();
        String getRequestId();
    }

    interface InspectorRequest extends InspectorRequestCommon{
        /**
         * getBody may throw because an implementation can produce the bytes by writing the request
         * body, as OkHttpInspectorRequest does.
         */
        @Nullable
        byte[] getBody() throws IOException;
        String method();
        String url();
        @Nullable
        Integer getPostDataLength();
    }
}
