/*
 * Obtains the access token that upload requests send, reusing the one in shared preferences when
 * it is still usable and otherwise asking the server. A request builds a fresh AES key and sends
 * the app id, SDK version and the encrypted auth token. On a valid reply it stores the key, token
 * and fetch time in shared preferences before reporting success. Rate limiting or a temporary
 * failure gets one retry, after any server config in the reply is applied. Results arrive through
 * the IAccessTokenQueryHandler, whose onFailure receives the ResponseInfo.
 */
package com.heytap.cloud.sdk.cloudstorage.internal;

import android.content.Context;
import android.os.NetworkOnMainThreadException;
import android.text.TextUtils;

import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncManager;
import com.heytap.cloud.sdk.cloudstorage.http.FileSyncModel;
import com.heytap.cloud.sdk.cloudstorage.http.HttpHeaders;
import com.heytap.cloud.sdk.cloudstorage.http.HttpUrlProvider;
import com.heytap.cloud.sdk.cloudstorage.http.ResponseInfo;
import com.heytap.cloud.sdk.cloudstorage.utils.AESUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.ApkInfoHelper;
import com.heytap.cloud.sdk.cloudstorage.utils.LogUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.NetworkUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.SharedPrefUtils;
import com.heytap.cloud.sdk.cloudstorage.utils.StringMap;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * accessTok 管理类
 */
public class AccessTokenManager {
    private static final String TAG = "AccessTokenManager";
    private static volatile AccessTokenManager instance;

    private String newRandomToken() {
        // A random UUID with its dashes removed, giving 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 获取实例
     *
     * @return AccessTokenManager的实例
     */
    public static AccessTokenManager getInstance() {
        if (instance == null) {
            synchronized (AccessTokenManager.class) {
                if (instance == null) {
                    instance = new AccessTokenManager();
                }
            }
        }
        return instance;
    }

    /**
     * 从服务端获取新的accessToken
     *
     * @param retryCount           重试次数
     * @param iAccessTokenQueryHandler handler
     */
    private void requestAccessToken(int retryCount, final IAccessTokenQueryHandler iAccessTokenQueryHandler) {
        if (LogUtil.debugEnabled) {
            LogUtil.info(TAG, "reqAccessToken start. expireAccessToken");
        }
        // Must run off the main thread. On the main thread it throws before any work is done, and
        // the exception reaches the caller of getAccessToken.
        if (NetworkUtil.isMainThread()) {
            throw new NetworkOnMainThreadException();
        }

        // A new random key per request; it is stored only after the server returns a token for the
        // auth token derived from it.
        String value = AESUtil.randomSeed();
        byte[] bytes = value.getBytes();
        final String aesSecretKey = AESUtil.toAesKey(bytes);
        final String authToken = AESUtil.encryptAuthToken(aesSecretKey);

        // 构建请求体
        final Context context;
        JSONObject post = new JSONObject();
        try {
            context = OCloudSyncManager.getInstance().getAppContext();
            post.put("appId", ApkInfoHelper.getAppId(context));
            post.put("sdkVersion", "1.1.7");
            post.put("authToken", authToken);

        } catch (JSONException ex) {
            LogUtil.error(TAG, "reqAccessToken JSONException " + ex);
            iAccessTokenQueryHandler.onFailure(ResponseInfo.fileError(ex.getMessage()));
            return;
        } catch (Exception ex) {
            LogUtil.error(TAG, "reqAccessToken " + ex);
            iAccessTokenQueryHandler.onFailure(ResponseInfo.fileError(ex.getMessage()));
            return;
        }

        // 响应回调
        ICompletionHandler completionHandler = new ICompletionHandler() {
            @Override
            public void onResult(ResponseInfo info, byte[] response) {
                try {
                    // With no parsed body the reply cannot be judged, so the info is passed on
                    // unchanged.
                    if (info.body == null) {
                        iAccessTokenQueryHandler.onFailure(info);
                        return;
                    }

                    int code = info.body.optInt("code");
                    // Success needs both the HTTP-level check (200 and no IO limit) and a "code"
                    // of 200 inside the body.
                    if (info.isOk() && code == 200) {
                        String accessToken = "";
                        if (info.body != null) {
                            // "data" is read as a string and parsed again, which works whether the
                            // server sends a nested object or a JSON string.
                            String json = info.body.optString("data");
                            if (!TextUtils.isEmpty(json)) {
                                try {
                                    accessToken = new JSONObject(json).optString("accessToken");
                                    if (LogUtil.debugEnabled) {
                                        LogUtil.error(TAG, "reqAccessToken() accessToken empty =  " + TextUtils.isEmpty(accessToken));
                                    }
                                    // The AES key, token and current time are saved together.
                                    // BaseUploadRequest later reads the timestamp to decide when
                                    // the token has aged out, and the key to sign its headers.
                                    SharedPrefUtils.setAesSecretKey(context, aesSecretKey);
                                    SharedPrefUtils.setAccessToken(context, accessToken);
                                    SharedPrefUtils.setAccessTokenTimestamp(context, System.currentTimeMillis());
                                } catch (Exception ex) {
                                    LogUtil.error(TAG, "parsers json failure, " + ex.toString());
                                }

                            }
                        }
                        if (LogUtil.debugEnabled) {
                            LogUtil.verbose(TAG, "reqAccessToken accessToken empty : " + TextUtils.isEmpty(accessToken));
                        }
                        if (!TextUtils.isEmpty(accessToken)) {
                            iAccessTokenQueryHandler.onSuccess(accessToken);
                            return;
                        } else {
                            // An OK reply without an accessToken is logged and then falls through
                            // to onFailure below.
                            LogUtil.error(TAG, "reqAccessToken failed ,  " + info);
                        }
                    } else {
                        // retryCount starts at 0, so there is at most one retry: the first failure
                        // calls again with 1, and a second failure is reported. Any config in the
                        // failed reply is applied first.
                        if ((info.isRateLimited() || info.isTemporaryFailure()) && retryCount < 1) {
                            handleServerConfig(info.body);
                            requestAccessToken(retryCount + 1, iAccessTokenQueryHandler);
                            return;
                        }

                        LogUtil.error(TAG, "reqAccessToken failure , " + info.toString());
                    }
                } catch (Exception ex) {
                    LogUtil.error(TAG, "parsers status code failure,  " + ex.toString());
                }
                // Reached on every path that neither reported success nor started a retry,
                // including exceptions thrown while handling the reply.
                iAccessTokenQueryHandler.onFailure(info);
            }
        };

        // 发送请求
        StringMap headers = HttpHeaders.defaultHeaders();
        String url = HttpUrlProvider.getInstance().getAccessTokenUrl();
        FileSyncModel.postAsync2(null, url, post, "application/json", headers, completionHandler, null);
    }

    /**
     * 获取新的accessToken 线程安全
     *
     * @param iAccessTokenQueryHandler       请求成功或失败回调
     * @param expireAccessToken 过期的accessToken，null为首次请求
     */
    public synchronized void getAccessToken(final IAccessTokenQueryHandler iAccessTokenQueryHandler,
                                            String expireAccessToken) {
        // Synchronized so only one caller at a time checks the stored token and starts a request.
        Context context = OCloudSyncManager.getInstance().getAppContext();
        String curAccessToken = SharedPrefUtils.getAccessToken(context);
        if (LogUtil.debugEnabled) {
            LogUtil.info(TAG, "reqAccessToken. hasExpireAccessToken = " + !TextUtils.isEmpty(expireAccessToken)
                    + ", hasCurAccessToken = " + !TextUtils.isEmpty(curAccessToken));
        }
        // The stored token is reused unless it is empty or is the very token the caller found
        // expired. If another caller already refreshed it, the newer stored token is returned
        // without a request.
        if (TextUtils.isEmpty(curAccessToken) || curAccessToken.equals(expireAccessToken)) {
            requestAccessToken(0, iAccessTokenQueryHandler);
        } else {
            iAccessTokenQueryHandler.onSuccess(curAccessToken);
        }
    }

    /**
     * 处理服务器返回的配置 线程安全
     *
     * @param body http response body
     */
    public synchronized void handleServerConfig(JSONObject body) {
        if (body == null) {
            return;
        }
        // Only a non-empty "config" string is handed to ServerConfigManager for host settings; a
        // missing key gives an empty string, and nothing changes.
        String config = body.optString("config");
        if (!TextUtils.isEmpty(config)) {
            ServerConfigManager.getInstance().parseHostConfig(config);
        }
    }
}
