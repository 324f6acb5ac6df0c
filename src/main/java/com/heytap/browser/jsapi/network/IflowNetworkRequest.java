/*
 * Fetches an iFlow protobuf response through PbNetworkRequest, copies its status fields into a
 * ResultInfo and returns only the embedded result payload.
 */
package com.heytap.browser.jsapi.network;

import android.content.Context;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.heytap.browser.jsapi.network.pb.PbIflowResponse;
import com.heytap.browser.jsapi.network.pb.PbNetworkRequest;

/* The request over iFlow feeds interface */
public class IflowNetworkRequest extends PbNetworkRequest<ResultInfo> {
    private String url;

    public IflowNetworkRequest(Context context) {
        super(context);
        // Turns on the base class's custom timeout for every request of this type.
        enableCustomTimeout();
    }

    /**
     * The only place the URL is set; a request built with the constructor alone returns null from
     * getUrl.
     */
    public static IflowNetworkRequest create(Context context, String url) {
        IflowNetworkRequest request = new IflowNetworkRequest(context);
        request.url = url;
        return request;
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected ResultInfo createResult() {
        return new ResultInfo();
    }

    @Override
    protected ByteString parseData(byte[] data, ResultInfo result)
            throws InvalidProtocolBufferException {
        //Parse and store the response info of iFlow
        PbIflowResponse.Response response = PbIflowResponse.Response.parseFrom(data);
        // ret becomes the code, errmsg the message and feedssession the trace info; a malformed
        // payload throws from parseFrom before any field is set.
        result.code = response.getRet();
        result.version = response.getVersion();
        result.message = response.getErrmsg();
        result.traceInfo = response.getFeedssession();

        // Only return the actual result
        return response.getResult();
    }
}
