/*
 * Supplies the request parameters, and their signature, that the parallel preload framework uses
 * for credit pages. getParams builds a key-sorted map of the business region, the current time and
 * a JSON business header, and getSign hashes those entries with MD5, skipping a few keys.
 * getParamValue resolves named placeholders from the account token, pay auto-renew support and the
 * optional location callback. It returns an empty string for any name it cannot resolve.
 */
package com.platform.usercenter.credits.preload;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.client.platform.opensdk.pay.PayTask;
import com.heytap.webpro.preload.parallel.param.IParamsProvider;
import com.platform.usercenter.credits.ServiceManager;
import com.platform.usercenter.credits.data.base.CreditBizHeader;
import com.platform.usercenter.mctools.McBaseApp;
import com.platform.usercenter.mctools.algorithm.MD5Util;
import com.platform.usercenter.mctools.json.JsonUtil;
import com.veldatia.credits.AccountHelper2;

import java.util.Map;
import java.util.TreeMap;

public final class CreditParamsProvider implements IParamsProvider {

    /**
     * May be null; the longitude and latitude lookups check for that and fall back to an empty
     * string.
     */
    public final ICreditLocationCallback locationCallback;

    public CreditParamsProvider(ICreditLocationCallback locationCallback) {
        this.locationCallback = locationCallback;
    }

    @Override
    public String encodeParam(String s) {
        return params.GridItemPredicate.encode(this, s);
    }

    @Override
    public final String getParamValue(String paramName) {
        if ("TOKEN".equals(paramName)) {
            return AccountHelper2.getToken2(McBaseApp.getContext());
        }
        if ("AUTORENEEWAL".equals(paramName)) {
            return String.valueOf(PayTask.isSupportARenew(McBaseApp.getContext()));
        }
        if ("LONGITUDE".equals(paramName)) {
            // Both coordinates yield an empty string when there is no callback or the callback
            // reports no location.
            return (locationCallback == null || locationCallback.getCreditLocation() == null)
                    ? "" : locationCallback.getCreditLocation().longitude;
        }
        if ("LATITUDE".equals(paramName) && locationCallback != null) {
            ICreditLocationCallback.CreditLocation location = locationCallback.getCreditLocation();
            if (location != null) {
                return location.latitude;
            }
        }
        // Unknown names fall through to here, and so do names that differ only in case, because
        // the comparisons are case-sensitive.
        return "";
    }

    @NonNull
    @Override
    public final Map<String, String> getParams() {
        // A TreeMap keeps keys in ascending order, so getSign builds the same string for the same
        // values no matter in what order they were put.
        final Map<String, String> params = new TreeMap<>();
        params.put("country", ServiceManager.getInstance().getBuzRegion());
        // The value is in milliseconds since the epoch and differs on each call, so each freshly
        // built map produces a different signature.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        final CreditBizHeader bizHeader = new CreditBizHeader();
        params.put("bizHeader", JsonUtil.toJson(bizHeader));
        return params;
    }

    @Override
    public final String getSign(Map<String, String> params) {
        final StringBuilder paramsStr = new StringBuilder();
        // Entries are joined in the map's iteration order. For a TreeMap holding bizHeader,
        // country=CN and timestamp=1700000000000, this gives
        // "country=CN&timestamp=1700000000000&".
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // token, sessionId, bizHeader and brand are left out of the signature
            if (!TextUtils.equals(entry.getKey(), "token")
                    && !TextUtils.equals(entry.getKey(), "sessionId")
                    && !TextUtils.equals(entry.getKey(), "bizHeader")
                    && !TextUtils.equals(entry.getKey(), "brand")) {
                paramsStr
                        .append(entry.getKey())
                        .append("=")
                        .append(entry.getValue())
                        .append("&");
            }
        }
        // The digest covers the joined string including its trailing '&'.
        final String sign = MD5Util.md5Hex(paramsStr.toString());
        return sign;
    }
}
