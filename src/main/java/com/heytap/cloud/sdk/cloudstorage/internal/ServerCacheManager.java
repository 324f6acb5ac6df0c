/*
 * Deletes a file entry on the server by posting a JSON body that holds only the key. The headers
 * come from buildHeaders and carry device and app identifiers, the bucket stored in shared
 * preferences, the access token and an MD5 signature. The asynchronous completion reports success,
 * or, for forbidden or rate-limited answers, gets a token through AccessTokenManager and calls
 * deleteServerExpiredFile again with that token and a higher retry count. Each call rebuilds the
 * headers, so a retry carries a fresh timestamp and a signature over the new token.
 */
package com.heytap.cloud.sdk.cloudstorage.internal;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncManager;
import com.heytap.cloud.sdk.cloudstorage.http.FileSyncModel;
import com.heytap.cloud.sdk.cloudstorage.http.HttpUrlProvider;
import com.heytap.cloud.sdk.cloudstorage.http.ResponseInfo;
import com.heytap.cloud.sdk.cloudstorage.utils.ApkInfoHelper;
import com.heytap.cloud.sdk.cloudstorage.utils.ClientIdUtils;
import com.heytap.cloud.sdk.cloudstorage.utils.LogUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.MD5Utils;
import com.heytap.cloud.sdk.cloudstorage.utils.MobileHelper;
import com.heytap.cloud.sdk.cloudstorage.utils.SharedPrefUtils;
import com.heytap.cloud.sdk.cloudstorage.utils.StringMap;
import com.heytap.cloud.sdk.cloudstorage.utils.UrlSafeBase64;

import org.json.JSONObject;

public class ServerCacheManager {
    private static final String LOG_TAG = "ServerCacheManager";

    /**
     * Callback for a delete request; onFailure receives the ResponseInfo of the failed request or
     * of the failed token query.
     */
    public interface DeleteCacheHandler {
        void onSuccess();

        void onFailure(ResponseInfo info);

    }

    public static void deleteServerExpiredFile(final String key, final String fileName,
                                               final String sdkSecret, final String accessToken,
                                               final int retryCount, final DeleteCacheHandler handler) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", key);
        } catch (Exception e) {
            LogUtil.error(LOG_TAG, "deleteServerExpiredFile error = " + e);
            handler.onFailure(ResponseInfo.fileError(e.getMessage()));
            return;
        }

        StringMap headers = buildHeaders(fileName, sdkSecret, accessToken);
        String url = HttpUrlProvider.getInstance().getDeleteUrl();
        FileSyncModel.postAsyncWithProgress(null, url, json, "application/json", headers, null, new ICompletionHandler() {
            @Override
            public void onCompletion(ResponseInfo info, byte[] response) {
                try {
                    if (info.isOk()) {
                        handler.onSuccess();
                    } else {
                        // The retry branch runs only while retryCount is below 3. A caller passing
                        // 0 gets at most four requests (counts 0, 1, 2, 3) before a forbidden or
                        // rate-limited answer goes to onFailure.
                        if ((info.isForbidden() || info.isRateLimited()) && retryCount < 3) {
                            if (info.isRateLimited()) {
                                // A rate-limited body is handed to AccessTokenManager before the
                                // token query, so whatever it reads from that body is applied
                                // first.
                                AccessTokenManager.getInstance().handleServerConfig(info.body);
                            }
                            // The token stored in shared preferences, not the one this request
                            // used, is passed to getAccessToken.
                            String accessToken = SharedPrefUtils.getAccessToken(OCloudSyncManager.getInstance().getAppContext());
                            AccessTokenManager.getInstance().getAccessToken(new IAccessTokenQueryHandler() {
                                @Override
                                public void onSuccess(String newAccessToken) {
                                    deleteServerExpiredFile(key, fileName, sdkSecret, newAccessToken, retryCount + 1, handler);
                                }

                                @Override
                                public void onFailure(ResponseInfo info) {
                                    handler.onFailure(info);
                                }
                            }, accessToken);
                        } else {
                            // For any other failure, a non-empty "data" string in the body is
                            // parsed as JSON only to log its "failError" field, and the handler
                            // still gets the original info.
                            String data = (info.body != null) ? info.body.optString("data") : "";
                            if (!TextUtils.isEmpty(data)) {
                                JSONObject dataInfo = new JSONObject(data);
                                String error = dataInfo.optString("failError");
                                LogUtil.error(LOG_TAG, "delete server expired file failure, error = " + error);
                            }

                            handler.onFailure(info);
                        }
                    }
                } catch (Exception e) {
                    // Reached when the data string is not valid JSON or a handler callback throws;
                    // onFailure is then called with the original info.
                    LogUtil.error(LOG_TAG, "parsers status code failure,  " + e.toString());
                    handler.onFailure(info);
                }
            }
        }, null);
    }

    /**
     * Header values are gathered fresh on every call: the current time in milliseconds, the client
     * id, the model, the app version code, the app id, the file name in URL-safe Base64, the
     * stored bucket and the given token.
     */
    private static StringMap buildHeaders(String fileName, String sdkSecret, String accessToken) {
        StringMap headers = new StringMap();
        headers.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        Context context = OCloudSyncManager.getInstance().getAppContext();
        String imei = ClientIdUtils.getClientId(context);
        headers.put("OCLOUD-IMEI", imei);

        String mobileModel;
        mobileModel = MobileHelper.getModel();
        headers.put("OCLOUD-MODEL", mobileModel);

        int versionCode = ApkInfoHelper.getVersionCode(context);
        headers.put("OCLOUD-VERSION", versionCode);
        headers.put("OCLOUD-SDK-VERSION", "1.1.7");
        String appId = ApkInfoHelper.getAppId(context);
        headers.put("OCLOUD-APPID", appId);
        headers.put("OCLOUD-FILENAME", UrlSafeBase64.encodeString(fileName));
        String mBucket = SharedPrefUtils.getBucket(context);
        headers.put("OCLOUD-BUCKET", mBucket);
        headers.put("OCLOUD-ACCESSTOKEN", accessToken);

        // The signature is the MD5 of a plain concatenation with the secret at both ends, in the
        // order secret, token, bucket, raw file name (not its Base64 form), client id, version
        // code, secret. Swapping any two parts gives a different digest.
        String sign = sdkSecret + accessToken + mBucket + fileName + imei + versionCode + sdkSecret;
        sign = MD5Utils.md5(sign);
        headers.put("OCLOUD-SIGN", sign);
        return headers;
    }
}
