/*
 * Fetches a storage DNS address for the device's region from a region-DNS service and builds the
 * common device headers that the request carries. fetchDnsUrl fills those headers, posts a JSON
 * body with the region mark and the exp flag through FileSyncModel.postSync, and parses only an
 * HTTP 200 reply. Every failure along the way ends in a null result rather than an exception.
 */
package com.heytap.cloud.sdk.cloudstorage.http;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncManager;
import com.heytap.cloud.sdk.cloudstorage.utils.CloudDeviceInfo;
import com.heytap.cloud.sdk.cloudstorage.utils.LogUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.StringMap;
import com.heytap.cloud.sdk.cloudstorage.utils.StringUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DnsModel {
    private static final String TAG = "DnsModel";

    private static final String REGION_CODE_KEY = "regionCode";

    private static final String EXP_KEY = "isOPPOExp";

    private static final String DNS_URL_KEY = "ostorageUrlDNS";

    /**
     * Adds device identity, time, locale, app and OS version, model and region headers to the
     * given map. The timestamp is the current time in milliseconds, and the locale fills both the
     * location and language headers. The OTA version header is added only when that version is
     * non-empty and is URL-encoded as UTF-8. If encoding fails, the header is left out.
     */
    public static void addCommonHeaders(Context context, StringMap headers) {
        String imei = CloudDeviceInfo.getImei(context);
        String time = Long.toString(System.currentTimeMillis());
        String location = CloudDeviceInfo.getLocale();

        headers.put("OCLOUD-IMEI", imei);
        headers.put("OCLOUD-TIMESTAMP", time);
        headers.put("OCLOUD-LOCATION", location);
        headers.put("OCLOUD-LANG", location);
        headers.put("OCLOUD-VERSION", CloudDeviceInfo.getAppVersion(context));
        headers.put("OCLOUD-MODEL", CloudDeviceInfo.getModel());
        headers.put("OCLOUD-COLOROS", CloudDeviceInfo.getOsVersion());
        headers.put("OCLOUD-REGION-MARK", CloudDeviceInfo.getRegionMark(context));
        headers.put("OCLOUD-REGION", CloudDeviceInfo.getRegion());
        if (!TextUtils.isEmpty(CloudDeviceInfo.getOtaVersion())) {
            try {
                headers.put("OCLOUD-OTA-VERSION", URLEncoder.encode(CloudDeviceInfo.getOtaVersion(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the whole body once, parses it as JSON and returns the string at data.ostorageUrlDNS.
     * A missing "data" object or key makes the JSON getters throw, which the generic catch
     * handles. In that case, and after any read error, the result is null.
     */
    private static String parseDnsUrl(Response response) {
        String dnsUrl = null;
        if (response != null) {
            try {
                byte[] body = response.body().bytes();
                JSONObject jsonObject = null;
                if (body != null) {
                    jsonObject = StringUtils.parseJson(body);
                }
                if (jsonObject != null) {
                    JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                    if (jsonObject2 != null) {
                        dnsUrl = jsonObject2.getString(DNS_URL_KEY);
                    }
                }
            } catch (IOException | IllegalStateException e) {
                LogUtil.error(TAG, "onResult response exception:" + e.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            LogUtil.error(TAG, "fromJson response == null");
        }
        return dnsUrl;
    }

    /**
     * Runs on the calling thread because postSync blocks. Only a 200 reply is parsed, and reading
     * its body consumes it. For any other status the response is closed here and null is returned,
     * as it is when the request failed outright.
     */
    public static String fetchDnsUrl(Context context) {
        StringMap headers = new StringMap();
        addCommonHeaders(context, headers);
        JSONObject body = new JSONObject();
        try {
            body.put(REGION_CODE_KEY, CloudDeviceInfo.getRegionMark(context));
            body.put(EXP_KEY, CloudDeviceInfo.isExpVersion(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Response response = FileSyncModel.postSync(null, getRegionDnsUrl(), body,
                FileSyncModel.MIME_JSON, headers);
        if (response != null) {
            int responseCode = response.code();
            if (LogUtil.debugEnabled) {
                LogUtil.debug(TAG, "getDNS() response code = " + responseCode);
            }

            if (responseCode == 200) {
                return parseDnsUrl(response);
            }
            response.close();
        }
        return null;
    }

    /**
     * Chooses between the two endpoint hosts by the sync manager's debug flag.
     */
    private static String getRegionDnsUrl() {
        return OCloudSyncManager.getInstance().isDebugMode() ?
                "https://httpdns.cloud.example/httpdns/v1/get_region_dns" :
                "https://httpdns.cloud-test.example/httpdns/v1/get_region_dns";
    }
}
