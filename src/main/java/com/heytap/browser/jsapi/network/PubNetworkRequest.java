/*
 * Protobuf request whose parseData copies status fields into a PubResultInfo and returns the raw
 * result payload. The base request calls createResult, parseData, getHeaders and getUrl, and the
 * constructor turns on its MD5 check. Instances come only from the create factories.
 */
package com.heytap.browser.jsapi.network;

import android.content.Context;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.heytap.browser.jsapi.network.pb.PbNetworkRequest;
import com.heytap.browser.jsapi.network.pb.PbPubResponse;
import com.heytap.browser.jsapi.util.HttpUtil;

import java.util.Map;

public final class PubNetworkRequest extends PbNetworkRequest<PubResultInfo> {
    /**
     * Intervals in milliseconds (2 h, 5 min, 24 h), passed through HttpUtil.adjustInterval before
     * use as the clamp bounds.
     */
    private static final long DEFAULT_REQ_GAP = HttpUtil.adjustInterval(2 * 3600 * 1000L, false);
    private static final long MIN_REQ_GAP = HttpUtil.adjustInterval(300 * 1000L, false);
    private static final long MAX_REQ_GAP = HttpUtil.adjustInterval(24 * 3600 * 1000L, true);

    private Map<String, String> params;
    private String url;

    private PubNetworkRequest(Context context) {
        super(context);
        setMd5Check(true);
    }

    /**
     * 0 maps to the default gap and any other value is clamped to [MIN, MAX]. For example, 60 000
     * ms is raised to MIN_REQ_GAP, and 100 000 000 ms is lowered to MAX_REQ_GAP.
     */
    private static long clampReqGap(long reqGap) {
        if (reqGap == 0) {
            return DEFAULT_REQ_GAP;
        } else {
            if (reqGap < MIN_REQ_GAP) {
                return MIN_REQ_GAP;
            } else if (reqGap > MAX_REQ_GAP) {
                return MAX_REQ_GAP;
            } else {
                return reqGap;
            }
        }
    }

    public static PubNetworkRequest create(Context context, String url) {
        return create(context, url, null);
    }

    public static PubNetworkRequest create(Context context, String url,
            Map<String, String> params) {
        PubNetworkRequest request = new PubNetworkRequest(context);
        request.url = url;
        // May be null; getHeaders then returns null.
        request.params = params;
        return request;
    }

    public static String buildUrl(String regionUrlPrefix) {
        // Adds f=pb to the given prefix.
        return UrlBuilder.of(regionUrlPrefix).addParam("f", "pb").build();
    }

    @Override
    protected PubResultInfo createResult() {
        return new PubResultInfo();
    }

    @Override
    protected ByteString parseData(byte[] data, PubResultInfo resultInfo)
            throws InvalidProtocolBufferException {
        PbPubResponse.Response response = PbPubResponse.Response.parseFrom(data);
        resultInfo.code = response.getRet();
        resultInfo.version = response.getVersion();

        if (response.hasErrmsg()) {
            resultInfo.message = response.getErrmsg();
        }
        if (response.hasFeedssession()) {
            resultInfo.traceInfo = response.getFeedssession();
        }

        if (response.hasReqGap()) {
            // The server sends the gap in seconds; ×1000 converts it to milliseconds before
            // clamping. For example, 600 becomes 600 000 and is kept.
            resultInfo.reqGap = clampReqGap(response.getReqGap() * 1000);
        }
        if (response.hasTerminatedReason()) {
            resultInfo.terminatedReason = response.getTerminatedReason();
        }
        // Null when the response has no result, so callers must handle a missing payload.
        return response.hasResult() ? response.getResult() : null;
    }

    @Override
    protected Map<String, String> getHeaders() {
        // The map passed to create is sent as request headers, not as query parameters.
        return params;
    }

    @Override
    protected String getUrl() {
        return url;
    }
}
