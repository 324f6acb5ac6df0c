/*
 * Resolves and caches the upload host through a lazily created singleton. ensureUploadHost returns
 * at once when a host is cached and not marked expired. Otherwise requestUploadHost posts a config
 * request onto the given Android Handler, sending the app id, a fixed SDK version and the stored
 * server version. A successful reply is unpacked by extractHost and parseHostConfig, which also
 * save server version, bucket, public key and manufacturer to shared preferences before the host
 * is kept in uploadHost. Failed requests are retried on a background thread after a five-second
 * sleep, up to three retries, unless the reply rules retrying out.
 */
package com.heytap.cloud.sdk.cloudstorage.internal;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncManager;
import com.heytap.cloud.sdk.cloudstorage.http.FileSyncModel;
import com.heytap.cloud.sdk.cloudstorage.http.HttpUrlProvider;
import com.heytap.cloud.sdk.cloudstorage.http.ResponseInfo;
import com.heytap.cloud.sdk.cloudstorage.utils.ApkInfoHelper;
import com.heytap.cloud.sdk.cloudstorage.utils.LogUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.SharedPrefUtils;
import com.heytap.cloud.sdk.cloudstorage.utils.StringMap;
import com.heytap.cloud.sdk.cloudstorage.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerConfigManager {
    private static final String LOG_TAG = "ServerConfigManager";
    private static final int RETRY_DELAY_MS = 5000;
    /**
     * volatile together with the double check in getInstance lets threads read instance without
     * locking once it is set, while the synchronized block keeps two threads from each creating an
     * instance.
     */
    private static volatile ServerConfigManager instance;

    /**
     * Set only after a config request succeeds with a non-empty host; it is null until then, so
     * the first ensureUploadHost call always sends a request.
     */
    private String uploadHost;

    public static ServerConfigManager getInstance() {
        if (instance == null) {
            synchronized (ServerConfigManager.class) {
                if (instance == null) {
                    instance = new ServerConfigManager();
                }
            }
        }
        return instance;
    }

    public String getUploadHost() {
        return uploadHost;
    }

    /**
     * When the cached host is usable, queryHandler.onSuccess runs synchronously on the caller's
     * thread; otherwise the callback comes later from the network completion. configHostExpired
     * forces a new request even when a host is cached, as SmallFileUploadRequest does after a
     * temporary failure.
     */
    public void ensureUploadHost(Handler handler, boolean configHostExpired, IQueryHandler queryHandler) {
        if (TextUtils.isEmpty(uploadHost) || configHostExpired) {
            requestUploadHost(handler, 0, queryHandler);
        } else {
            queryHandler.onSuccess();
        }
    }

    private void requestUploadHost(final Handler handler, final int retryCount, final IQueryHandler queryHandler) {
        // The body is built and sent from the Handler's thread, and each retry posts to the same
        // Handler again.
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    Context context = OCloudSyncManager.getInstance().getAppContext();
                    String appId = ApkInfoHelper.getAppId(OCloudSyncManager.getInstance().getAppContext());
                    json.put("appId", appId);
                    json.put("sdkVersion", "1.1.7");
                    json.put("serverVersion", SharedPrefUtils.getServerVersion(context));
                } catch (JSONException e) {
                    LogUtil.error(LOG_TAG, "reqUploadHost JSONException " + e);
                    queryHandler.onFailure(ResponseInfo.fileError(e.getMessage()));
                    return;
                } catch (Exception e) {
                    LogUtil.error(LOG_TAG, "reqUploadHost " + e);
                    queryHandler.onFailure(ResponseInfo.fileError(e.getMessage()));
                    return;
                }

                String url = HttpUrlProvider.getInstance().getCommonConfUrl();
                StringMap headers = new StringMap();

                FileSyncModel.postAsyncWithProgress(null, url, json, "application/json", headers, null, new ICompletionHandler() {
                    @Override
                    public void onCompletion(ResponseInfo info, byte[] response) {
                        try {
                            // Without a JSON body the reply cannot be judged, so it fails at once
                            // with no retry.
                            if (info.body == null) {
                                queryHandler.onFailure(info);
                                return;
                            }

                            int innerCode = info.body.optInt("code");
                            // Success needs both an OK HTTP status and an inner "code" of 200; a
                            // missing "code" reads as 0 through optInt and takes the failure path.
                            if (info.isOk() && innerCode == 200) {
                                String address = extractHost(info.body);
                                if (LogUtil.debugEnabled) {
                                    LogUtil.verbose(LOG_TAG, "post() address : " + address);
                                }
                                // An empty host, which parseHostConfig returns for a negative
                                // serverVersion or unparsable data, is reported as a network error
                                // and is not retried.
                                if (!StringUtils.isEmpty(address)) {
                                    uploadHost = address;
                                    queryHandler.onSuccess();
                                } else {
                                    queryHandler.onFailure(ResponseInfo.networkError());
                                }
                            } else {
                                LogUtil.error(LOG_TAG, "reqUploadHost failure , " + info.toString());

                                // Checks run in order: an io-limit reply, an inner code of 403, a
                                // count of 3 or more, or a status code of -1003 fails without
                                // retry, and anything else is retried. Starting from count 0, up
                                // to four requests are made, about 5 s apart.
                                if (info.isIoLimit()) {
                                    queryHandler.onFailure(info);
                                    return;
                                }

                                if (innerCode == 403 || retryCount >= 3) {
                                    queryHandler.onFailure(info);
                                } else {
                                    if (info.statusCode == -1003) {
                                        queryHandler.onFailure(info);
                                    } else {
                                        // Sleeping on a new thread keeps the Handler's thread free
                                        // for the 5000 ms delay; the retried call then posts its
                                        // work back to that Handler.
                                        new Thread(new Runnable() {

                                            @Override
                                            public void run() {
                                                try {
                                                    Thread.sleep(RETRY_DELAY_MS);
                                                    requestUploadHost(handler, retryCount + 1, queryHandler);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).start();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.error(LOG_TAG, "reqUploadHost parsers status code failure,  " + e.toString());
                            queryHandler.onFailure(info);
                        }
                    }
                }, null);
            }
        });
    }

    /**
     * Returns null when "data" is missing or empty. The field is read with optString and parsed
     * again, so it may arrive as an embedded JSON string or as an object, which optString turns
     * into its text.
     */
    private String extractHost(JSONObject json) {
        if (json == null) {
            return null;
        }

        String data = json.optString("data");
        if (TextUtils.isEmpty(data)) {
            if (LogUtil.debugEnabled) {
                LogUtil.error(LOG_TAG, "getHost() data is null.");
            }
            return null;
        }
        return parseHostConfig(data);
    }

    /**
     * synchronized, so concurrent parses do not interleave their shared-preference writes; fields
     * the content lacks read as an empty string or 0.
     */
    public synchronized String parseHostConfig(String content) {
        try {
            JSONObject json = new JSONObject(content);
            String host = json.optString("hostName");
            int manufacturer = json.optInt("manufacturer");
            String bucket = json.optString("bucket");
            long serverVersion = json.optLong("serverVersion");
            String appPublicKey = json.optString("appPk");
            if (LogUtil.debugEnabled) {
                LogUtil.error(LOG_TAG, "Host() uploadHost =  " + host + ", manufacturer " + manufacturer +
                        ", bucket " + bucket + ", serverVersion " + serverVersion + ", appPublicKey " + appPublicKey);
            }
            // A negative serverVersion rejects the whole reply before anything is saved; a missing
            // one reads as 0 and is saved.
            if (serverVersion < 0) {
                return null;
            }

            SharedPrefUtils.setServerVersion(OCloudSyncManager.getInstance().getAppContext(), serverVersion);

			// Bucket and public key are saved trimmed and only when non-empty, and manufacturer
			// only when positive, so a reply without them keeps the values saved earlier.
			if (!StringUtils.isEmpty(bucket)) {
                SharedPrefUtils.setBucket(OCloudSyncManager.getInstance().getAppContext(), bucket.trim());
            }
            
            if (!StringUtils.isEmpty(appPublicKey)) {
                SharedPrefUtils.setPublicKey(OCloudSyncManager.getInstance().getAppContext(), appPublicKey.trim());
            }
            
			if (manufacturer > 0) {
                SharedPrefUtils.setManufacturer(OCloudSyncManager.getInstance().getAppContext(), manufacturer);
            }
            // host may be empty here; requestUploadHost treats an empty host as a failure.
            return host;
        } catch (JSONException e) {
            LogUtil.error(LOG_TAG, "parsers json failure, " + e.toString());

        } catch (Exception e) {
            LogUtil.error(LOG_TAG, "parsers json failure, " + e.toString());
        }
        // Any exception is logged and gives null; values saved before the exception stay saved.
        return null;
    }
}
