/*
 * Uploads a post's images, including live photos, to Alibaba Cloud storage through the VOD upload
 * SDK, then registers them with the server to get attachment ids. upload() first splits each live
 * photo into a cover JPEG and an MP4 in the export directory, and queues every file that has no
 * uploaded uri yet while summing its size. After the last image is processed it requests STS
 * credentials. It then uploads the queued files one at a time: each success binds the object key
 * to its image and starts the next path, and after the final file requestServerIds registers the
 * list. Shared fields carry this state between steps, and every failure goes through handleError,
 * which notifies the listener and stops the uploader.
 */
package com.oppo.community.feature.post.upload;

import android.text.TextUtils;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.heytap.store.base.core.http.GlobalParams;
import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.base.core.util.GsonUtils;
import com.heytap.store.base.core.util.thread.MainLooper;
import com.heytap.store.platform.imagepicker.picker.adapter.LivePhotoModel;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.heytap.store.platform.tools.FileUtils;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.community.core.common.network.RetrofitCacheKt;
import com.oppo.community.core.common.utils.ApplicationKt;
import com.oppo.community.core.service.base.BaseResponse;
import com.oppo.community.core.service.data.post.SendPostInfo;
import com.oppo.community.feature.post.data.bean.UploadLivePhotoInfo;
import com.oppo.community.feature.post.upload.api.UploadService;
import com.oppo.community.feature.post.upload.bean.AliSTSInfo;
import com.oppo.community.feature.post.upload.bean.IdList;
import com.oppo.community.feature.post.upload.bean.LiveAliSTSInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import kotlin.Lazy;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class LivePhotoUpload implements IUpload {
    private static final String TAG = "LivePhotoUpload";
    /**
     * Holds the exported live-photo covers and videos. It falls back to the internal cache when
     * there is no external cache, and it is deleted once the server answers with ids.
     */
    private static final String liveExportDir = (ApplicationKt.getAppContext().getExternalCacheDir() != null
            ? ApplicationKt.getAppContext().getExternalCacheDir()
            : ApplicationKt.getAppContext().getCacheDir()).toString() + "/live_export/";
    VODUploadClientImpl uploader;
    private UploadListener listener;
    /**
     * Progress from 0 up to this value covers the export phase, and progress reported during
     * upload never drops below it.
     */
    private int progressBase = 5; //完成5%的进度用于转Live视频
    private List<SendPostInfo.Image> images;
    /**
     * Files waiting for upload, in the order they are uploaded. A live photo's video is queued
     * before its cover because the map step adds it first.
     */
    private List<String> uploadPaths;
    private LiveAliSTSInfo stsInfo;
    /**
     * Bytes of files that have finished uploading. Each file's total is added when its progress
     * reaches that total; totalSize is the summed length of every queued file.
     */
    private long uploadedSize;
    private long totalSize;

    /**
     * The same callback is passed to each uploader instance that uploadOss creates, so it drives
     * the file-by-file chain.
     */
    final VODUploadCallback uploadCallback = new VODUploadCallback() {
        @Override
        public void onUploadTokenExpired() {
            // An expired token counts as a failure; the credentials are not refreshed.
            handleError("onUploadTokenExpired");
            uploader.stop();
        }

        @Override
        public void onUploadRetryResume() {

        }

        @Override
        public void onUploadRetry(String code, String message) {
            if (listener == null)
                return;
            // Only ClientException retries count as a failure; with any other retry code the SDK
            // is left to keep retrying.
            if ("ClientException".equals(code)) {
                // 网络异常或超时
                handleError("网络异常或超时");
            }
        }

        @Override
        public void onUploadSucceed(UploadFileInfo info) {
            LogUtils.INSTANCE.log(TAG, "onUploadSucceed->" + GsonUtils.toJsonString(info));
            // getObject() is the object key built in uploadOss; requestServerIds later prefixes it
            // with the CDN base URL.
            setLivePhotoOssUrl(info.getFilePath(), info.getObject());//绑定已上传的文件和url
            //依次上传下一个文件
            int index = uploadPaths.indexOf(info.getFilePath());
            // The next file is found by its position in uploadPaths. When the path is the last
            // one, or is not found (-1), the chain moves on to server registration.
            if (index != -1 && index + 1 < uploadPaths.size()) {
                uploadOss(uploadPaths.get(index + 1));
            } else {
                requestServerIds();
            }
        }

        @Override
        public void onUploadStarted(UploadFileInfo info) {

        }

        @Override
        public void onUploadProgress(UploadFileInfo info, long progress, long total) {
            if (listener == null)
                return;
            // A finished file adds its full size to uploadedSize and reports nothing. Otherwise,
            // for example, with uploadedSize 400, progress 300 and totalSize 1000, the result is
            // 70, and anything below progressBase is reported as progressBase.
            if (progress == total) {
                uploadedSize += total;
            } else {
                int p = (int) ((float) (uploadedSize + progress) / totalSize * 100.0f);
                if (p < progressBase)//至少大于5
                    listener.onProgress(progressBase);
                else
                    listener.onProgress(p);
            }
        }

        @Override
        public void onUploadFailed(UploadFileInfo info, String code, String message) {
            handleError(code);
        }
    };

    /**
     * Requires one id per image and a positive first id; the other ids are not checked.
     */
    private boolean isIdListValid(List<Long> ids) {
        return ids.size() == images.size() && ids.get(0) > 0;
    }

    /**
     * Release and pre-release builds share one signing key, and every other environment uses the
     * test key.
     */
    private String selectSignKey() {
        if (UrlConfig.ENV.isRelease() || UrlConfig.ENV.isPreRelease()) {
            return "YOUR_RELEASE_SIGN_KEY";
        } else {
            return "YOUR_TEST_SIGN_KEY";
        }
    }

    /**
     * Builds one attachment entry per image, in image order, with the CDN base URL plus the stored
     * uri as its url. A live photo that has a video uri also gets an ext.live list holding one
     * video entry. The ids the server returns are matched back to the images by position.
     */
    private void requestServerIds() {
        List<com.oppo.community.feature.post.data.bean.UploadFileInfo> list = new ArrayList<>();
        for (SendPostInfo.Image image : images) {
            com.oppo.community.feature.post.data.bean.UploadFileInfo file = new com.oppo.community.feature.post.data.bean.UploadFileInfo();
            file.height = image.getHeight();
            file.width = image.getWidth();
            if (image.isLivePhoto() && !TextUtils.isEmpty(image.getVideoUri())) {
                UploadLivePhotoInfo ext = new UploadLivePhotoInfo();
                com.oppo.community.feature.post.data.bean.UploadFileInfo livePhoto = new com.oppo.community.feature.post.data.bean.UploadFileInfo();
                List<com.oppo.community.feature.post.data.bean.UploadFileInfo> array = new ArrayList<>();
                livePhoto.height = image.getHeight();
                livePhoto.width = image.getWidth();
                livePhoto.type = "video";
                livePhoto.uri = image.getVideoUri();
                livePhoto.url = stsInfo.getVideoOssStsAuthDTO().getCdnUrl() + image.getVideoUri();
                array.add(livePhoto);
                ext.live = (array);
                file.ext = ext;
                LogUtils.INSTANCE.log(TAG, "upload livePhoto ext " + file.ext);
            }
            file.type = "image";
            file.url = stsInfo.getImageOssStsAuthResDTO().getCdnUrl() + image.getImageUri();
            file.uri = image.getImageUri();
            list.add(file);
        }
        String json = GsonUtils.toJsonString(list);
        LogUtils.INSTANCE.log(TAG, "upload json " + json);
        Lazy<UploadService> value = RetrofitCacheKt.lazyService(UploadService.class);
        // Runs on the io scheduler with no observeOn, so the listener callbacks below are not on
        // the main thread.
        value.getValue().insertAttachment(json)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<IdList>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull IdList idList) {
                        LogUtils.INSTANCE.log(TAG, "get video IdList ok->" + GsonUtils.toJsonString(idList));
                        // Ids are assigned by index. Any exception, such as the server returning
                        // more ids than there are images, is swallowed so that isIdListValid makes
                        // the decision.
                        try {
                            for (int i = 0; i < idList.getIds().size(); i++) {
                                images.get(i).setServerId(idList.getIds().get(i));
                            }
                        } catch (Exception ignore) {
                        }
                        if (isIdListValid(idList.getIds())) {
                            listener.onSuccess(idList.getIds());
                        } else {
                            handleError("invalid ids");
                        }
                        // The export directory is removed after both valid and invalid ids, but
                        // not when the request itself errors.
                        FileUtils.INSTANCE.deleteDir(liveExportDir);
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        LogUtils.INSTANCE.log(TAG, "get video IdList error->" + e);
                        handleError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The shared failure path. It can run more than once for one upload, for example on a retry
     * error and then on the failure callback, so the listener may get several onFail calls.
     */
    private void handleError(String message) {
        LogUtils.INSTANCE.log(TAG, "handleError->" + message);
        if (listener != null)
            listener.onFail(message);
        if (uploader != null)
            uploader.stop();
    }


    /**
     * The Boolean from the upstream map is ignored. timestamp, wm and ori are sorted and signed
     * with the environment key using server time, then sent as JSON together with the signature.
     */
    private ObservableSource requestOssToken(Boolean empty) throws Exception {
        String time = String.valueOf(GlobalParams.getServerTime());
        String wm = "1";
        String ori = "vertical";
        TreeMap treeMap = new TreeMap();
        treeMap.put("timestamp", time);
        treeMap.put("wm", wm);//水印
        treeMap.put("ori", ori);//横竖
        String params = GlobalParams.getSortParams(treeMap);
        String sign = GlobalParams.getSignature(params, selectSignKey());
        LogUtils.INSTANCE.log(TAG, "get oss token->" + treeMap.toString());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("timestamp", time);
        jsonObject.put("wm", wm);
        jsonObject.put("ori", ori);
        jsonObject.put("sign", sign);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Lazy<UploadService> value = RetrofitCacheKt.lazyService(UploadService.class);
        return value.getValue().getLiveOssStsAuth(requestBody);
    }

    /**
     * Images are matched to the uploaded file by path hash. Whether the path contains ".mp4"
     * decides if the url becomes the video uri or the image uri, and every image whose path
     * matches is updated.
     */
    private void setLivePhotoOssUrl(String filePath, String url) {
        LogUtils.INSTANCE.log(TAG, "setLivePhotoOssUrl filePath->" + filePath + ",uri" + url);
        for (SendPostInfo.Image image : images) {
            String filePathHex = FileUtils.INSTANCE.getPathHash(filePath);
            String imagePathHex = FileUtils.INSTANCE.getPathHash(image.getPath());
            if (filePath.contains(".mp4") && image.getVideoPath() != null && filePathHex.equals(FileUtils.INSTANCE.getPathHash(image.getVideoPath()))) {
                image.setVideoUri(url);
            }
            if (!filePath.contains(".mp4") && filePathHex.equals(imagePathHex)) {
                image.setImageUri(url);
            }
        }
    }

    /**
     * Returns without uploading when there are no credentials. A new client is made for each file
     * and replaces the previous uploader reference.
     */
    private void uploadOss(String uploadFile) {
        if (stsInfo == null)
            return;
        AliSTSInfo aliSTSInfo;
        String postfix;
        // Any path containing ".mp4" is uploaded with the video credentials and bucket; all others
        // use the image credentials.
        if (uploadFile.contains(".mp4")) {
            aliSTSInfo = stsInfo.getVideoOssStsAuthDTO();
            postfix = ".mp4";
        } else {
            aliSTSInfo = stsInfo.getImageOssStsAuthResDTO();
            postfix = ".jpg";
        }
        String accessKeyId = aliSTSInfo.getAccessKey();
        String accessKeySecret = aliSTSInfo.getAccessKeySecret();
        String expire = aliSTSInfo.getExpiration();
        String secrityToken = aliSTSInfo.getSecurityToken();
        // Object key: prefix, then a random number from 1000000 to 9999999 ((random*9+1)*1000000
        // truncated), then the path's hashCode (which can be negative), then the extension.
        String object = aliSTSInfo.getPrefixPath() + (int) ((Math.random() * 9 + 1) * 1000000) + uploadFile.hashCode() + postfix;
        String endpoint = aliSTSInfo.getEndpoint();
        String buckName = aliSTSInfo.getBucket();
        uploader = new VODUploadClientImpl(ContextGetterUtils.INSTANCE.getContext());
        uploader.init(accessKeyId, accessKeySecret, secrityToken, expire, uploadCallback);
        VodInfo vodInfo = new VodInfo();
        uploader.addFile(uploadFile, endpoint, buckName, object, vodInfo);
        uploader.start();
        LogUtils.INSTANCE.log(TAG, "uploadOss file " + uploadFile + ",object " + object);
    }

    @Override
    public void upload(SendPostInfo sendPostInfo, UploadListener listener) {
        // Replaces the listener, images and queue, but totalSize and uploadedSize keep their
        // values from any earlier call on this instance.
        this.listener = listener;
        images = sendPostInfo.getImageList();
        uploadPaths = new ArrayList<>();

        for (SendPostInfo.Image image : images) {
            LogUtils.INSTANCE.log(TAG, "uploadImage path->" + image.getPath());
        }
        // Kept in an array so the anonymous map function can increment it; it counts the images
        // processed so far.
        final int[] counter = {1};
        Observable.fromIterable(images)
                .map(new Function<SendPostInfo.Image, Boolean>() {
                    @Override
                    public Boolean apply(SendPostInfo.Image image) {
                        String uploadFile = image.getPath();
                        if (image.isLivePhoto()) {
                            String fileName = FileUtils.INSTANCE.getPathHash(image.getPath());
                            String cover = liveExportDir + fileName + ".jpg";
                            String video = liveExportDir + fileName + ".mp4";
                            // Images whose longer side is under 3000 use quality 1, otherwise 2;
                            // for example, 4032x3024 gives 2.
                            int quality = Math.max(image.getWidth(), image.getHeight()) < 3000 ? 1 : 2;
                            LivePhotoModel livePhotoModel = new LivePhotoModel();
                            if (livePhotoModel.exportVideoAndCover(image.getPath(), video, cover, quality)) {
                                image.setVideoPath(video);
                                // The video is queued only if it has no uri yet and is not already
                                // queued, so files uploaded in an earlier attempt are skipped.
                                if (TextUtils.isEmpty(image.getVideoUri()) && !uploadPaths.contains(video)) {
                                    totalSize += new File(video).length();
                                    uploadPaths.add(video);
                                }
                                uploadFile = cover;
                            } else {
                                // When export fails, partial outputs are deleted and the original
                                // path is uploaded as a plain image.
                                FileUtils.INSTANCE.deleteFile(cover);
                                FileUtils.INSTANCE.deleteFile(video);
                            }
                        }
                        // Same rule for the image or cover: skip it if it already has a uri or is
                        // already queued.
                        if (TextUtils.isEmpty(image.getImageUri()) && !uploadPaths.contains(uploadFile)) {
                            totalSize += new File(uploadFile).length();
                            uploadPaths.add(uploadFile);
                        }
                        final int current = counter[0];
                        // Export progress is posted to the main thread as current/size times
                        // progressBase, truncated. For example, image 2 of 4 gives 2.5, reported
                        // as 2, and the last image gives 5.
                        MainLooper.getMainHandler().post(() -> {
                            if (listener != null) {
                                int progress = (int) (((float) current / images.size()) * progressBase);
                                if (progress < progressBase) {
                                    listener.onProgress(progress);
                                } else {
                                    listener.onProgress(progressBase);
                                }
                            }
                        });
                        counter[0]++;
                        return true;
                    }
                })
                .skip(images.size() - 1)
                .subscribeOn(Schedulers.io())
                .flatMap(LivePhotoUpload.this::requestOssToken)
                .observeOn(AndroidSchedulers.mainThread()) //回到主线程去处理请求结果
                .subscribe(new Observer<BaseResponse<LiveAliSTSInfo>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NotNull BaseResponse<LiveAliSTSInfo> response) {
                        LogUtils.INSTANCE.log(TAG, "get oss token ok->" + response.getSucceeded());
                        LogUtils.INSTANCE.log(TAG, "upload paths->" + uploadPaths.toString());
                        if (response.getSucceeded()) {
                            stsInfo = response.getData();
                            // With nothing left to upload, server ids stored from an earlier
                            // attempt are reused; if they fail validation, the images are
                            // registered again with their existing uris.
                            if (uploadPaths.isEmpty()) { //all files already uploaded
                                List<Long> ids = new ArrayList<>();
                                for (SendPostInfo.Image image : images) {
                                    ids.add(image.getServerId());
                                }
                                if (isIdListValid(ids)) {
                                    listener.onSuccess(ids);
                                } else {
                                    requestServerIds();
                                }
                            } else {
                                // Starts the chain with the first queued file; onUploadSucceed
                                // starts each following file.
                                uploadOss(uploadPaths.get(0));
                            }
                        } else {
                            handleError(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        LogUtils.INSTANCE.log(TAG, "get oss token error->" + e);
                        handleError("get oss token error");
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }
}
