/*
 * Base for upload tasks run as Runnables. It captures the file, callbacks and upload options,
 * loads credentials from shared preferences, and makes sure a fresh access token is present before
 * calling the subclass's startUpload. Subclasses use checkPreconditions and send data through
 * postForm, postJson or postBytes, each of which adds signed common headers and tags the request
 * with responseTag. They finish through onComplete, which maps the result to a numeric status for
 * the ICompleteCallback. pause and cancel only set volatile flags, which the cancellation handler
 * and the precondition checks read.
 */
package com.heytap.cloud.sdk.cloudstorage.internal;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.heytap.cloud.sdk.cloudstorage.common.ICheckUploadStatus;
import com.heytap.cloud.sdk.cloudstorage.common.ICompleteCallback;
import com.heytap.cloud.sdk.cloudstorage.common.IProgressCallback;
import com.heytap.cloud.sdk.cloudstorage.common.OCUploadOption;
import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncManager;
import com.heytap.cloud.sdk.cloudstorage.http.FileSyncModel;
import com.heytap.cloud.sdk.cloudstorage.http.ResponseInfo;
import com.heytap.cloud.sdk.cloudstorage.utils.ApkInfoHelper;
import com.heytap.cloud.sdk.cloudstorage.utils.ClientIdUtils;
import com.heytap.cloud.sdk.cloudstorage.utils.LogUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.MD5Utils;
import com.heytap.cloud.sdk.cloudstorage.utils.MobileHelper;
import com.heytap.cloud.sdk.cloudstorage.utils.SharedPrefUtils;
import com.heytap.cloud.sdk.cloudstorage.utils.StringMap;
import com.heytap.cloud.sdk.cloudstorage.utils.UrlSafeBase64;

import java.io.File;

import org.json.JSONObject;

/**
 * 上传抽象类，持有上传公共属性（access token， app secret等） 及可以多种上传方法执行过程中复用的逻辑（添加http header，执行http请求等）
 */
public abstract class BaseUploadRequest implements Runnable {

    private static final String TAG = "BaseUploadRequest";
    /**
     * 29 min 50 s, that is 1,790,000 ms, used in debug mode.
     */
    private final long longTokenValidityMillis = 1000L * 60 * 29 + 50 * 1000;
    /**
     * 1 min 50 s, that is 110,000 ms, used otherwise.
     */
    private final long shortTokenValidityMillis = 1000L * 60 + 50 * 1000;

    /**
     * Volatile so a flag set from another thread is seen by the upload thread and by the
     * cancellation handler.
     */
    private volatile boolean paused = false;
    private volatile boolean cancelled = false;
    protected int uploadBlockSize;
    protected String filePath;
    protected String appId;
    protected File file;
    protected Context context;
    protected String bucket;

    protected String configHost;
    protected String accessToken;
    protected ICancellationHandler cancellationHandler;
    protected String sdkSecret;
    private IProgressCallback progressCallback;
    private OCUploadOption uploadOption;

    /**
     * Groups this upload's HTTP calls so FileSyncModel.cancelTag can stop them on cancel or pause;
     * its uploadId is the file path.
     */
    protected FileSyncModel.ResponseTag responseTag;

    protected Handler handler;

    private ICompleteCallback completeCallback = null;
    private ICheckUploadStatus uploadStatusChecker = null;

    /**
     * 构造函数。
     *
     * @param configuration Handler
     * @param optionParam   上传文件配置参数
     * @param aContext      上下文
     * @param aCompleteCallback       回调类
     */
    public BaseUploadRequest(Handler configuration,
                             OCUploadOption optionParam,
                             Context aContext,
                             ICompleteCallback aCompleteCallback) {
        handler = configuration;
        this.uploadOption = optionParam;
        this.uploadBlockSize = optionParam.getUploadType();
        this.filePath = optionParam.getFilePath();
        this.progressCallback = optionParam.getProgressCallback();
        this.uploadStatusChecker = optionParam.getCheckStatus();
        this.completeCallback = aCompleteCallback;
        this.context = aContext;
        this.responseTag = new FileSyncModel.ResponseTag();
        responseTag.uploadId = filePath;
        file = new File(filePath);

        // Loads the stored token and, through updateCredentials, the secret, bucket, upload host
        // and public key. run later decides whether this token is still fresh.
        updateCredentials(SharedPrefUtils.getAccessToken(context));

        // Handed to every FileSyncModel post so the transfer can observe the pause and cancel
        // flags.
        cancellationHandler = new ICancellationHandler() {
            @Override
            public boolean isPaused() {
                return BaseUploadRequest.this.isPaused();
            }

            @Override
            public boolean isCancelled() {
                return BaseUploadRequest.this.isCancelled2();
            }
        };
    }

    /**
     * Reports a cancelled result through onComplete and returns true so the caller stops.
     */
    private boolean checkCancelled() {
        if (isCancelled2()) {
            ResponseInfo responseInfo = ResponseInfo.cancelledError();
            onComplete(responseInfo);
            return true;
        }
        return false;
    }

    private boolean checkPaused() {
        if (isPaused()) {
            ResponseInfo responseInfo = ResponseInfo.pausedError();
            onComplete(responseInfo);
            return true;
        }
        return false;
    }

    private boolean checkUploadStatus() {
        // With no status checker set, uploading is refused and a file error is reported.
        boolean canUploadp = false;
        if (uploadStatusChecker != null) {
            canUploadp = uploadStatusChecker.canUpload();
        }
        if (canUploadp == false) {
            ResponseInfo responseInfo = ResponseInfo.fileError("onCheckUploadStatus false.");
            onComplete(responseInfo);
        }

        return canUploadp;
    }


    /**
     * 在上传前，做的一些检查。
     *
     * @return 返回检查结果，如果处于暂停、取消状态或不允许上传，返回false，否则返回true
     */
    protected Boolean checkPreconditions() {

        // Order matters: a pause is reported before a cancel when both flags are set, and the
        // status checker is consulted only when neither is set. Each failing step has already
        // called onComplete.
        if (checkPaused()) {
            return false;
        }

        if (checkCancelled()) {
            return false;
        }

        if (!checkUploadStatus()) {
            return false;
        }

        return true;
    }

    /**
     * 在发出请求的header中，添加一些公共字段，例如：OCLOUD-IMEI，OCLOUD-APPID，OCLOUD-FILENAME等
     *
     * @param header 请求的 Header
     */
    protected void addCommonHeaders(StringMap header) {
        // Headers are rebuilt on every post, so each carries a current timestamp and whatever
        // token updateCredentials last stored.
        String timestamp = String.valueOf(System.currentTimeMillis());
        header.put("TimeStamp", timestamp);

        String clientId = ClientIdUtils.getClientId(context);
        header.put("OCLOUD-IMEI", clientId);

        String model = MobileHelper.getModel();

        header.put("OCLOUD-MODEL", model);
        int versionCode = ApkInfoHelper.getVersionCode(context);
        header.put("OCLOUD-VERSION", versionCode);
        header.put("OCLOUD-SDK-VERSION", "1.1.7");
        header.put("OCLOUD-APPID", ApkInfoHelper.getAppId(context));
        header.put("OCLOUD-BUCKET", bucket);
        String fileName = UrlSafeBase64.encodeString(filePath);
        header.put("OCLOUD-FILENAME", fileName);
        header.put("OCLOUD-ACCESSTOKEN", accessToken);

        // The signature is an MD5 over secret, token, bucket, raw file path, client id and version
        // code, with the secret at both ends. It uses the raw path, not the Base64 file name sent
        // in the header. Changing any of these values or their order changes the signature.
        String toStrSign = sdkSecret + accessToken + bucket + filePath + clientId + versionCode + sdkSecret;
        String strSign = MD5Utils.md5(toStrSign);
        header.put("OCLOUD-SIGN", strSign);
    }


    /**
     * 取消上传。
     */
    public void cancel() {
        // Only sets the flag. The effect comes when the cancellation handler or checkPreconditions
        // next reads it, and onComplete then calls cancelTag.
        cancelled = true;
    }

    /**
     * 获取上传文件的路径
     *
     * @return 文件路径
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * 获取上传文件的配置
     *
     * @return 上传文件配置
     */
    public OCUploadOption getUploadOption() {
        return uploadOption;
    }

    /**
     * 获取分块大小
     *
     * @return 分块大小
     */
    public int getBlockSize() {
        return uploadBlockSize;
    }

    /**
     * 连接字符串
     *
     * @param prefix 所要连接的前缀
     * @param suffix 所要连接的后缀
     * @return 连接字符串
     */
    protected String concat(final String prefix, final String suffix) {
        return prefix + suffix;
    }

    /**
     * 是否已取消操作
     *
     * @return 是否已取消
     */
    public boolean isCancelled2() {
        return cancelled;
    }

    /**
     * 是否已暂停操作
     *
     * @return 是否已暂停
     */
    public boolean isPaused() {
        return paused;
    }

    /**
     * 上传完成，获取回复
     *
     * @param info 回复结果信息
     */
    protected void onComplete(ResponseInfo info) {
        if (completeCallback != null) {
            if (LogUtil.debugEnabled) {
                LogUtil.debug(TAG, "onComplete = " + filePath + ", resultCode = " + info.statusCode + ", info" + info);
            }
            // The numeric result passed on is 1 for isOk, 3 for cancelled, 4 for paused and 2 for
            // anything else. Cancel and pause also drop the tag's outstanding requests. Without a
            // completeCallback nothing happens, and cancelTag is not called either.
            if (info.isOk()) {
                completeCallback.onComplete(uploadOption, 1, info.error, info);
            } else if (info.isCancelled()) {
                completeCallback.onComplete(uploadOption, 3, info.error, info);
                FileSyncModel.cancelTag(responseTag);
            } else if (info.isPaused()) {
                completeCallback.onComplete(uploadOption, 4, info.error, info);
                FileSyncModel.cancelTag(responseTag);
            } else {
                completeCallback.onComplete(uploadOption, 2, info.error, info);
            }
        }
    }

    /**
     * 当进度发生改变时的回调
     *
     * @param prog 总进度
     */
    protected void onProgress2(double prog) {
        if (progressCallback != null) {
            progressCallback.onProgress(filePath, prog);
        }
    }

    /**
     * 暂停上传。
     */
    public void pause() {
        paused = true;
    }

    /**
     * 发起 Multipart-Form 上传的 Post 请求。
     *
     * @param url               请求的 URL
     * @param header            请求的 Header
     * @param mimeType          请求的 Content-Type
     * @param data              请求body
     * @param progressHandler   上传进度监视函数
     * @param completionHandler 上传完成的回调函数
     */
    protected void postForm(String url, StringMap header, String mimeType, JSONObject data,
                            IProgressHandler progressHandler,
                            ICompletionHandler completionHandler) {
        addCommonHeaders(header);
        // Passes the caller's mimeType through, whereas postJson and postBytes set a fixed content
        // type.
        FileSyncModel.postAsyncWithProgress(responseTag, url, data, mimeType, header, progressHandler, completionHandler,
                cancellationHandler);
    }

    /**
     * 开始上传。
     */
    @Override
    public void run() {
        long lastAccessTokenTimestamp = SharedPrefUtils.getAccessTokenTimestamp(context);
        long curTimestamp = System.currentTimeMillis();
        // Example: in debug mode a token fetched 20 minutes ago is reused, since 1,200,000 <
        // 1,790,000 ms. Outside debug mode the same token is fetched again, since it exceeds
        // 110,000 ms.
        long accessTokenValidityPeriod = OCloudSyncManager.getInstance().isDebugMode() ? longTokenValidityMillis : shortTokenValidityMillis;
        boolean needGetAccessTokenAgain = curTimestamp - lastAccessTokenTimestamp >= accessTokenValidityPeriod;
        if (LogUtil.debugEnabled) {
            LogUtil.info(TAG, "lastAccessTokenTimestamp = " + lastAccessTokenTimestamp + ", curTimestamp = " + curTimestamp +
                    ", needGetAccessTokenAgain = " + needGetAccessTokenAgain +
                    ", accessTokenValidityPeriod = " + accessTokenValidityPeriod);

            OCloudSyncManager.getInstance().reportEvent("key_error_msg", "needGetAccessTokenAgain = " + needGetAccessTokenAgain +
                    ", accessTokenValidityPeriod = " + accessTokenValidityPeriod +
                    ", filePath = " + filePath);
        }

        // Fast path: a non-empty token younger than the validity period starts the upload directly
        // on this thread.
        if (!TextUtils.isEmpty(accessToken) && !needGetAccessTokenAgain) {
            startUpload();
            return;
        }
        if (LogUtil.debugEnabled) {
            LogUtil.info(TAG, "(TextUtils.isEmpty(mAccessToken) || needGetAccessTokenAgain) = true");
            OCloudSyncManager.getInstance().reportEvent("key_error_msg", "(TextUtils.isEmpty(mAccessToken) || needGetAccessTokenAgain) = true, filePath = " + filePath);
        }

        IAccessTokenQueryHandler iAccessTokenQueryHandler = new IAccessTokenQueryHandler() {
            @Override
            public void onSuccess(String aAccessToken) {
                // The new token and the secret saved with it are loaded before startUpload, so
                // headers built afterwards are signed with matching values.
                updateCredentials(aAccessToken);
                startUpload();
            }

            @Override
            public void onFailure(ResponseInfo info) {
                onComplete(info);
            }
        };

        // The current token is passed as the expired one. AccessTokenManager therefore fetches a
        // new token when the stored one is still this one, but returns a newer stored token if
        // another request already refreshed it. Because of the main-thread check there, run must
        // execute off the main thread.
        AccessTokenManager.getInstance().getAccessToken(iAccessTokenQueryHandler, accessToken);
    }

    /**
     * 具体上传
     */
    protected abstract void startUpload();

    /**
     * 发起 JSON 上传的 Post 请求。
     *
     * @param url               请求的 URL
     * @param header            请求的 Header
     * @param data              请求body
     * @param progressHandler   上传进度监视函数
     * @param completionHandler 上传完成的回调函数
     */
    protected void postJson(String url, StringMap header, JSONObject data,
                            IProgressHandler progressHandler,
                            ICompletionHandler completionHandler) {
        addCommonHeaders(header);

        // Uses the same tag and cancellation handler as the other posts, so pause and cancel also
        // reach this request.
        FileSyncModel.postAsyncWithProgress(responseTag, url, data, "application/octet-stream", header,
                progressHandler, completionHandler, cancellationHandler);
    }

    /**
     * 发起 Bytes 上传的 Post 请求。
     *
     * @param url               请求的 URL
     * @param header            请求的 Header
     * @param data              上传的二进制数据
     * @param size              上传数据的长度
     * @param progressHandler   上传进度监视函数
     * @param completionHandler 上传完成的回调函数
     */
    protected void postBytes(String url, StringMap header, byte[] data, int size,
                             IProgressHandler progressHandler,
                             ICompletionHandler completionHandler) {
        addCommonHeaders(header);

        FileSyncModel.postAsyncBytes(responseTag, url, data, size, "application/octet-stream", header, progressHandler,
                completionHandler, cancellationHandler);
    }

    /**
     * 发起 Bytes 上传的 Post 请求
     *
     * @param url               请求的 URL
     * @param header            请求的 Header
     * @param data              上传的二进制数据
     * @param progressHandler   上传进度监视函数
     * @param completionHandler 上传完成的回调函数
     */
    protected void postBytesAuto(String url, StringMap header, byte[] data,
                                 IProgressHandler progressHandler,
                                 ICompletionHandler completionHandler) {
        // A null array is passed on with size 0 instead of being dereferenced here.
        int size = data == null ? 0 : data.length;
        postBytes(url, header, data, size, progressHandler, completionHandler);
    }

    /**
     * 更新accessToken，sdkSecret等
     *
     * @param credentials accessToken
     */
    protected void updateCredentials(String credentials) {
        accessToken = credentials;
        // Reads the secret saved with the token, plus the bucket, upload host and public key. It
        // is called from the constructor and again after each token refresh, so these values are
        // reloaded whenever the token changes.
        sdkSecret = SharedPrefUtils.getAesSecretKey(context);

        bucket = SharedPrefUtils.getBucket(context);
        configHost = ServerConfigManager.getInstance().getUploadHost();
        appId = SharedPrefUtils.getPublicKey(context);
    }

    /**
     * 返回自己。
     *
     * @return 对象本身
     */
    protected BaseUploadRequest self() {
        return this;
    }
}
