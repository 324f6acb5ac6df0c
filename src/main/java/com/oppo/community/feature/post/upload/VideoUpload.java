/*
 * Uploads the first video of a post to Alibaba VOD using temporary STS credentials, then registers
 * the uploaded object with the community server as an attachment. upload() resolves a local path
 * for the video, signs a request for the STS token and, on the main thread, passes the token to
 * startUploadWithSts, which configures the shared uploadClient and starts it. The SDK reports back
 * through uploadCallback: success leads to submitVideoInfo, whose returned ids go to
 * listener.onSuccess, while every failure path goes through handleError. The listener, video and
 * uploadUrl fields are set in upload() and read by the later callbacks, so upload() must run
 * before anything else.
 */
package com.oppo.community.feature.post.upload;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.heytap.store.base.core.http.GlobalParams;
import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.base.core.util.GsonUtils;
import com.oppo.community.core.common.network.RetrofitCacheKt;
import com.oppo.community.core.common.utils.ApplicationKt;
import com.oppo.community.core.service.base.BaseResponse;
import com.oppo.community.core.service.data.post.SendPostInfo;
import com.oppo.community.core.service.util.UriToPathUtil;
import com.oppo.community.feature.post.upload.api.UploadService;
import com.oppo.community.feature.post.upload.bean.AliSTSInfo;
import com.oppo.community.feature.post.upload.bean.IdList;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;

public class VideoUpload implements IUpload {
    /**
     * Resolved once when the class loads: the external cache directory if it exists, otherwise
     * internal cache. Copied content-uri videos are written here.
     */
    private static final String externalCacheDir = (ApplicationKt.getAppContext().getExternalCacheDir() != null
            ? ApplicationKt.getAppContext().getExternalCacheDir()
            : ApplicationKt.getAppContext().getCacheDir()).toString();
    private static boolean enabled = true;
    private static final String TAG = "VideoUpload";
    /**
     * One client per instance. It is configured in startUploadWithSts and stopped on success and
     * by handleError.
     */
    final VODUploadClientImpl uploadClient = new VODUploadClientImpl(ApplicationKt.getAppContext());
    /**
     * Passed to uploadClient.init, so the SDK's events reach handleError and submitVideoInfo
     * through it.
     */
    final VODUploadCallback uploadCallback = new VODUploadCallback() {

        @Override
        public void onUploadSucceed(UploadFileInfo info) {
            Log.d(TAG, "onUploadSucceed->" + GsonUtils.toJsonString(info));
            // The client is stopped before the attachment record is submitted. The value of
            // info.getObject() becomes the attachment's uri field.
            uploadClient.stop();
            submitVideoInfo(info.getObject());
        }

        @Override
        public void onUploadFailed(UploadFileInfo info, String code, String message) {
            // The SDK's code string, not its message, is what the listener receives as the failure
            // text.
            handleError(code);
        }

        @Override
        public void onUploadRetry(String code, String message) {
            // Only a retry with code "ClientException" is reported, and it is reported as a
            // network failure; retries with other codes are ignored here.
            if (listener != null && "ClientException".equals(code)) {
                handleError("网络异常或超时");
            }
        }

        @Override
        public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
            if (listener != null) {
                // The percentage is computed in float and then truncated: 3,000,000 of 8,000,000
                // bytes gives 37.5, reported as 37. If totalSize is 0, the division yields NaN or
                // Infinity, which the cast turns into 0 or Integer.MAX_VALUE.
                listener.onProgress((int) ((float) uploadedSize / totalSize * 100.0F));
            }
        }

        @Override
        public void onUploadTokenExpired() {
            // Token expiry ends the upload as a failure with a fixed message.
            handleError("onUploadTokenExpired");
            uploadClient.stop();
        }

        @Override
        public void onUploadRetryResume() {
        }

        @Override
        public void onUploadStarted(UploadFileInfo uploadFileInfo) {
        }
    };
    /**
     * Set by upload() and read by the callbacks; may still be null if the SDK calls back before
     * upload().
     */
    private UploadListener listener;
    /**
     * The first entry of the post's video list; its width and height feed both the signature and
     * the attachment record.
     */
    private SendPostInfo.Video video;
    /**
     * Local file path handed to the SDK, later also sent as the attachment's url field.
     */
    private String uploadUrl;

    @Override
    public void upload(SendPostInfo sendPostInfo, UploadListener listener) {
        // Only the first video is taken; an empty list makes get(0) throw
        // IndexOutOfBoundsException before anything starts.
        this.video = sendPostInfo.getVideoList().get(0);
        this.listener = listener;
        String filePath = video.getPath();
        Log.d(TAG, "uploadVideo file path->" + video.getPath());
        // Path handling and signing run on Schedulers.io(). Results come back on the main thread,
        // so the listener calls and the client start happen there.
        Observable.just(video.getPath())
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<BaseResponse<AliSTSInfo>>>() {
                    @Override
                    public ObservableSource<BaseResponse<AliSTSInfo>> apply(@NotNull String s) {
                        if (!TextUtils.isEmpty(filePath) && filePath.startsWith("content://")) {
                            Uri uri = Uri.parse(filePath);
                            String realPath = UriToPathUtil.getPathFromUri(uri);
                            // API 29 is Android 10.
                            if (Build.VERSION.SDK_INT >= 29) {
                                // content uri cannot be read by path here, so copy it into the cache dir first
                                File fileSrc = new File(realPath);
                                // The copy is named after the resolved file, so /…/clip.mp4
                                // becomes <cache>/VIDEO_clip.mp4, and a later video with the same
                                // name overwrites it. A failed copy becomes an error that ends in
                                // onError.
                                uploadUrl = externalCacheDir + File.separator + "VIDEO_" + fileSrc.getName();
                                if (!copyUriToFile(ApplicationKt.getAppContext(), uri, uploadUrl)) {
                                    return Observable.error(new IOException("copy video to cache failed"));
                                }
                            } else {
                                uploadUrl = realPath;
                            }
                        } else {
                            uploadUrl = filePath;
                        }
                        if (!TextUtils.isEmpty(uploadUrl)) {
                            // The four values go into a TreeMap, so keys are ordered ext, ori,
                            // timestamp, wm before getSortParams joins them and the signature is
                            // computed over that string. A square video (width equal to height)
                            // counts as vertical.
                            String timestamp = String.valueOf(GlobalParams.getServerTime());
                            String suff = "mp4";
                            String wm = "0";
                            String ori = video.getWidth() > video.getHeight() ? "horizontal" : "vertical";
                            Map<String, String> params = new TreeMap<>();
                            params.put("ext", suff);
                            params.put("timestamp", timestamp);
                            params.put("wm", wm);
                            params.put("ori", ori);
                            String string = GlobalParams.getSortParams(params);
                            String secret = buildSignSecret();
                            String signature = GlobalParams.getSignature(string, secret);
                            Log.d(TAG, "get oss token->" + params.toString());
                            // The same four values are sent alongside the signature, so they must
                            // match what was signed.
                            return RetrofitCacheKt.lazyService(UploadService.class).getValue().getStsToken(suff, timestamp, wm, ori, signature);
                        }
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<AliSTSInfo>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseResponse<AliSTSInfo> aliSTSInfoBaseResponse) {
                        Log.d(TAG, "get oss token ok->" + aliSTSInfoBaseResponse.getSucceeded());
                        // A server-side refusal is reported with the server's message; only
                        // success starts the upload.
                        if (aliSTSInfoBaseResponse.getSucceeded()) {
                            startUploadWithSts(aliSTSInfoBaseResponse.getData());
                        } else {
                            handleError(aliSTSInfoBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable t) {
                        Log.d(TAG, "get oss token error->" + t);
                        // Any error in the chain, including a failed cache copy, is reported with
                        // this fixed text.
                        handleError("get oss token error");
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        ;
    }

    /**
     * purpose：将 uri 指向的内容复制到指定路径的文件
     *
     * @param context    上下文
     * @param sourceFile 源文件 uri
     * @param destPath   目标文件路径
     */
    private boolean copyUriToFile(Context context, Uri sourceFile, String destPath) {
        // Reads through a read-only file descriptor in 2048-byte chunks and returns true only
        // after end of stream. On any exception, the partial destination file is deleted and false
        // is returned.
        ParcelFileDescriptor parcelFileDescriptor = null;
        BufferedInputStream mInput = null;
        BufferedOutputStream mOutput = null;
        File file = null;
        try {
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(sourceFile, "r");
            mInput = new BufferedInputStream(new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor));
            //如果目标文件不存在，自动创建
            file = new File(destPath);
            mOutput = new BufferedOutputStream(new FileOutputStream(file));
            byte mBuffer[] = new byte[2048];
            int count = 0;
            // read returns -1 at end of stream; a read of 0 bytes writes nothing and the loop
            // continues.
            while ((count = mInput.read(mBuffer)) >= 0) {
                mOutput.write(mBuffer, 0, count);
                mOutput.flush();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (file != null && file.exists()) {
                file.delete();
            }
        } finally {
            // Each stream and the descriptor are closed in separate try blocks, so one failing
            // close does not skip the others.
            try {
                if (mInput != null) {
                    mInput.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            try {
                if (mOutput != null) {
                    mOutput.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            try {
                if (parcelFileDescriptor != null) {
                    parcelFileDescriptor.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    private String buildSignSecret() {
        // Release and pre-release builds share one signing secret; every other environment uses
        // the other one.
        return UrlConfig.ENV.isRelease() || UrlConfig.ENV.isPreRelease()
                ? "RELEASE_SIGN_SECRET_PLACEHOLDER"
                :
                "TEST_SIGN_SECRET_PLACEHOLDER";
    }

    /**
     * Builds a one-element list holding the video's size, type "video", the VOD object key as uri
     * and the local path as url, then posts it as JSON. The returned ids go to listener.onSuccess;
     * a failure passes the exception message to handleError.
     */
    private void submitVideoInfo(String uri) {
        List<com.oppo.community.feature.post.data.bean.UploadFileInfo> list = new ArrayList<>();
        com.oppo.community.feature.post.data.bean.UploadFileInfo fileInfo1 = new com.oppo.community.feature.post.data.bean.UploadFileInfo();
        fileInfo1.height = video.getHeight();
        fileInfo1.width = video.getWidth();
        fileInfo1.type = "video";
        fileInfo1.uri = uri;
        fileInfo1.url = uploadUrl;
        list.add(fileInfo1);
        String body = GsonUtils.toJsonString(list);
        Log.d(TAG, "upload json");
        // The JSON string is already built, so clearing the list does not affect the request body.
        list.clear();
        // There is no observeOn here, so onNext and onError run on an io thread, not the main
        // thread.
        RetrofitCacheKt.lazyService(UploadService.class).getValue().insertAttachment(body)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<IdList>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull IdList idList) {
                        Log.d(TAG, "get video IdList ok->" + idList);
                        listener.onSuccess(idList.getIds());
                    }

                    @Override
                    public void onError(@NotNull Throwable t) {
                        Log.d(TAG, "get video IdList error->" + t);
                        handleError(t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                })

        ;
    }

    private VodInfo buildVodInfo() {
        VodInfo vodInfo = new VodInfo();
        // The same fixed user-data string is attached to every uploaded file.
        vodInfo.setUserData("自定义数据");
        return vodInfo;
    }

    /**
     * This is the shared exit for every failure: it logs, notifies the listener if one is set, and
     * stops the client.
     */
    private void handleError(String msg) {
        Log.d(TAG, "handleError->" + msg);
        if (listener != null) {
            listener.onFail(msg);
        }
        uploadClient.stop();
    }


    /**
     * Credentials, token, expiration and callback go to init, then the object, endpoint and bucket
     * are passed to addFile as address, auth and region. The order init, addFile, start ensures
     * credentials and the callback are in place before the file is queued and started.
     */
    private void startUploadWithSts(AliSTSInfo aliSTSInfo) {
        String ak = aliSTSInfo.getAccessKey();
        String sk = aliSTSInfo.getAccesskeySecret();
        String date = aliSTSInfo.getExpiration();
        String token = aliSTSInfo.getSecurityToken();
        String uploadAddress = aliSTSInfo.getObject();
        String uploadauth = aliSTSInfo.getEndpoint();
        String region = aliSTSInfo.getBucket();
        uploadClient.init(ak, sk, token, date, uploadCallback);
        uploadClient.addFile(uploadUrl, uploadauth, region, uploadAddress, buildVodInfo());
        uploadClient.start();
    }

}
