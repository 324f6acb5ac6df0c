/*
 * Uploads a post's media in a chain of asynchronous RxJava steps. upload() records the post and
 * listener, then either requests one upload URL for the first video, or first prepares every image
 * (optional compression, HEIC-to-JPEG conversion, size totals) and requests one URL per image.
 * requestUploadUrls sends that JSON and, on code 200, hands the returned beans to the video or
 * image uploader, which sends each file to its presigned URL through a progress-reporting body.
 * After the uploads, requestIdList registers the files and writes the returned ids onto the images
 * before calling onSuccess. The fields images, postInfo, listener, totalBytes and uploadedBytes
 * are shared by every step, and upload() sets the first three before the chain starts.
 */
package com.oppo.community.feature.post.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.heytap.store.base.core.data.IBean;
import com.heytap.store.base.core.util.file.FileUtils;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.community.core.common.network.RetrofitCacheKt;
import com.oppo.community.core.common.utils.ApplicationKt;
import com.oppo.community.core.service.base.BaseResponse;
import com.oppo.community.core.service.data.post.SendPostInfo;
import com.oppo.community.core.service.util.NullObjectUtil;
import com.oppo.community.core.service.widget.BitmapHandler;
import com.oppo.community.feature.post.data.bean.UploadFileInfo;
import com.oppo.community.feature.post.upload.api.UploadService;
import com.oppo.community.feature.post.upload.bean.IdList;
import com.oppo.community.feature.post.upload.conpress.ImageProcessHandler;
import com.oppo.community.feature.post.utils.GsonUtils;
import com.oppo.community.feature.post.utils.MediaUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

/**
 * Every stage that fails ends in listener.onFail: with the error message, with an empty string for
 * a non-200 upload-URL response, or with null when no ids come back; each callback first checks
 * that listener is not null.
 */
public class SuggestUpload implements IUpload {

    /**
     * Scope value sent in every RequestUploadUrlBean, for images and for the video alike.
     */
    private static final int DEFAULT_SCOPE = 1;
    private static final String TAG = "SuggestUpload";
    /**
     * Sent as appid in every upload-URL request.
     */
    private static final String APP_ID = "YOUR_APP_ID";
    /**
     * A new list holding the same Image objects as the post's image list, so upload path, MIME
     * type and server id set on them are visible through postInfo; uploads index it in the same
     * order as the returned URL beans.
     */
    private List<SendPostInfo.Image> images;
    private List<SendPostInfo.Image> imageList;
    private UploadListener listener;
    private SendPostInfo postInfo;
    private int index;

    /**
     * Denominator of the progress percentage: images add their prepared file sizes, while the
     * video path replaces the total with the video's length.
     */
    private long totalBytes;
    /**
     * Bytes of the files whose request bodies reported done; added to the current file's written
     * bytes to give overall progress.
     */
    private long uploadedBytes;

    Disposable disposable;
    /**
     * True only for suggest-type posts, as set in upload(); decides whether prepareImage
     * compresses.
     */
    private boolean needCompress = false;
    /**
     * Turns per-file progress into an overall percentage, e.g. totalBytes 200, uploadedBytes 100
     * and bytesWritten 50 give (100 + 50) / 200 * 100 = 75.
     */
    private IProgressListener progressListener = new IProgressListener() {

        @Override
        public void onProgress(long bytesWritten, long contentLength, boolean done) {
            if (listener != null) {
                int progress = (int) ((float) (uploadedBytes + bytesWritten) / totalBytes * 100);
                listener.onProgress(progress);

                // Once a file finishes, its full length moves into uploadedBytes, so the next
                // file's progress starts from there.
                if (done) {
                    uploadedBytes += contentLength;
                }
            }
        }
    };


    /**
     * Re-encodes the image at imgPath as JPEG quality 90 into savePath, creating the file if
     * needed. Any exception is rethrown as a RuntimeException. The bitmap is recycled in every case.
     */
    private void compressToJpeg(String imgPath, String savePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);

        try {
            File file = new File(savePath);
            if (!file.exists()) {
                file.createNewFile();
            }

            // save the image file
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos)) {
                    bos.flush();
                }
            }

        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * Sends the uploaded-file descriptions to insertAttachment and, given a non-empty id list,
     * assigns ids to images by position before reporting success; no scheduler is set here, so it
     * runs on the thread of the caller's observer.
     */
    private void requestIdList(String uploadFilesJson) {
        RetrofitCacheKt.serviceLazy(UploadService.class).getValue().insertAttachment(uploadFilesJson).subscribe(new Observer<IdList>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull IdList idList) {
                LogUtils.INSTANCE.log(TAG, "【uploadMultiFile】get idlist ok:" + GsonUtils.toJson(idList));
                List<Long> ids = idList.getIds();
                // An empty or missing id list counts as failure and is reported with a null
                // message.
                if (NullObjectUtil.isNullOrEmptyList(ids)) {
                    if (listener != null) {
                        listener.onFail(null);
                    }
                    return;
                }

                LogUtils.INSTANCE.log(TAG, "【uploadMultiFile】idList size:" + ids.size() + ",imageList size:" + images.size());
                // The i-th id goes to the i-th image, so ids needs at least images.size() entries
                // or get throws; when images is empty nothing is assigned.
                for (int i = 0; i < images.size(); i++) {
                    images.get(i).setServerId(ids.get(i));
                }
                if (listener != null) {
                    LogUtils.INSTANCE.log(TAG, "【uploadMultiFile】convert id ok");
                    listener.onSuccess(idList.getIds());
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                LogUtils.INSTANCE.log(TAG, "【uploadMultiFile】onFailure:" + e.getMessage());
                if (listener != null) {
                    listener.onFail(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Joins image or video with the extension MediaUtil gives for uri, using File.separator, which
     * is / on Android, so the result reads as a MIME type for the file body.
     */
    private String buildUploadPath(boolean video, String uri) {
        String ext = MediaUtil.getFileExtension(uri);
        if (video) {
            return "video" + File.separator + ext;
        }
        return "image" + File.separator + ext;
    }

    /**
     * Posts the request JSON as an application/json body on the io scheduler; on code 200 it
     * passes the data to the video or image uploader according to postInfo.hasVideo(), and any
     * other code fails with an empty message.
     */
    private void requestUploadUrls(String postJson) {
        Observable
                .just(postJson)
                .map(new Function<String, RequestBody>() {
                    @Override
                    public RequestBody apply(@io.reactivex.annotations.NonNull String string) throws Exception {
                        okhttp3.MediaType jsonMediaType = okhttp3.MediaType.parse("application/json");
                        return okhttp3.RequestBody.create(jsonMediaType, string);
                    }
                })
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<RequestBody, Observable<BaseResponse<List<ResultUploadUrlBean>>>>() {
                    @Override
                    public Observable<BaseResponse<List<ResultUploadUrlBean>>> apply(@io.reactivex.annotations.NonNull RequestBody body) throws Exception {
                        LogUtils.INSTANCE.log(TAG, "【uploadMultiFile】 request uploadfiles");
                        return RetrofitCacheKt.serviceLazy(UploadService.class).getValue().getUploadUrls(body);
                    }
                })

                .subscribe(new Observer<BaseResponse<List<ResultUploadUrlBean>>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable disposable) {
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BaseResponse<List<ResultUploadUrlBean>> response) {
                        LogUtils.INSTANCE.log(TAG, "【uploadMultiFile】 get remote json:" + GsonUtils.toJson(response));

                        if (response.getCode() == 200) {
                            if (postInfo.hasVideo()) {
                                uploadVideoFiles(response.getData());
                            } else {
                                uploadImageFiles(response.getData());
                            }

                        } else {
                            if (listener != null) {
                                listener.onFail("");
                            }
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        LogUtils.INSTANCE.log(TAG, "【getUploadInfo】onFailure:" + e.getMessage());
                        if (listener != null) {
                            listener.onFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Readies one image for upload and always returns an empty string, which only serves as the
     * item passed downstream in prepareImages.
     */
    private String prepareImage(SendPostInfo.Image image) throws Exception {
        String uploadPath;
        // For suggest posts the compressed file replaces the original, and its decoded MIME type,
        // when readable, replaces the image's.
        if (needCompress) {
            uploadPath = ImageProcessHandler.compressImage(image);
            BitmapFactory.Options options = BitmapHandler.getInstance().decodeBounds(uploadPath);
            if (options != null) {
                final String mimeType = options.outMimeType;
                if (mimeType != null) {
                    image.setMimeType(mimeType);
                }
            }
        } else {
            uploadPath = image.getPath();
        }

        File file = new File(uploadPath);
        // When nothing exists at uploadPath, the original is copied there so that a file is
        // present to upload.
        if (!FileUtils.isFileExists(uploadPath)) {
            FileUtils.copy(image.getPath(), uploadPath);
        }

        LogUtils.INSTANCE.log(TAG, "【prepare】compress image return uploadPath:" + uploadPath);
        // The size is read before any HEIC conversion below, so totalBytes counts this file, not
        // the JPEG that may replace it.
        if (!TextUtils.isEmpty(uploadPath)) {
            totalBytes += file.length();
        }
        image.setUploadPath(uploadPath);

        if (image.getMimeType() != null) {
            // HEIC sources are re-encoded from the original path into a JPEG in the app files
            // directory, named by the image's hash code, and that JPEG becomes the upload path.
            if (image.getMimeType().contains("heic")) {
                String savePath = ApplicationKt.getAppContext().getFilesDir().getPath() + "/" + image.hashCode() + ".jpg";
                compressToJpeg(image.getPath(), savePath);
                image.setUploadPath(savePath);
                image.setMimeType("image/jpg");
            }
        }
        return "";
    }

    @NotNull
    private ObservableSource uploadImageFile(final int[] count, ResultUploadUrlBean resultUploadUrlBean) throws Exception {
        String imagePath = images.get(count[0]).getUploadPath();
        String uploadPath = buildUploadPath(false, imagePath);
        MediaType mediaType = MediaType.parse(uploadPath);
        RequestBody fileRequestBody = RequestBody.create(mediaType, new File(imagePath));

        // Wrapping the body lets progressListener see bytes as they are written.
        RequestBody requestBody = new ProgressRequestBody(fileRequestBody, progressListener);
        count[0]++;
        return RetrofitCacheKt.serviceLazy(UploadService.class).getValue().uploadToUrl(resultUploadUrlBean.presignUrl, requestBody);
    }

    @NotNull
    private ObservableSource uploadVideoFile(ResultUploadUrlBean resultUploadUrlBean) throws Exception {

        SendPostInfo.Video video = postInfo.getVideoList().get(0);
        File videoFile = new File(video.getPath());
        totalBytes = videoFile.length();
        String uploadPath = buildUploadPath(true, video.getPath());

        MediaType mediaType = MediaType.parse(uploadPath);
        RequestBody fileRequestBody = RequestBody.create(mediaType, videoFile);

        RequestBody requestBody = new ProgressRequestBody(fileRequestBody, progressListener);
        return RetrofitCacheKt.serviceLazy(UploadService.class).getValue().uploadToUrl(resultUploadUrlBean.presignUrl, requestBody);
    }

    /**
     * One request entry per image, in list order and keyed by its upload path; the response beans
     * are later matched to images by that same order.
     */
    private String buildUploadUrlJson(List<SendPostInfo.Image> imageList) {
        List<RequestUploadUrlBean> requests = new ArrayList<>();
        for (SendPostInfo.Image image : imageList) {
            RequestUploadUrlBean requestUploadUrlBean = new RequestUploadUrlBean(image.getUploadPath(), APP_ID, DEFAULT_SCOPE, "image");
            requests.add(requestUploadUrlBean);
        }
        return GsonUtils.toJson(requests);
    }

    /**
     * 预处理图片，需要压缩时压缩，并统计文件总大小
     */
    private void prepareImages() {
        // skip(images.size() - 1) lets only the last prepared item through, so onNext runs once,
        // after every image has been processed; with one image nothing is skipped. An exception
        // from any image stops the chain and goes to onError.
        Observable.fromIterable(images)
                // 压缩图片或者使用原图路径
                .map(this::prepareImage)
                .skip(images.size() - 1)
                // 设置订阅线程
                .subscribeOn(Schedulers.io())
                // 订阅者
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable disposable) {
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull String uploadPath) {
                        LogUtils.INSTANCE.log(TAG, "【prepare】total file MB:" + (float) totalBytes / (1024 * 1024));
                        // 预处理结束后触发请求准备上传
                        requestUploadUrls(buildUploadUrlJson(images));
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        LogUtils.INSTANCE.log(TAG, "【prepare】 onFailure:" + e);
                        if (listener != null) {
                            listener.onFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Uploads each image to its bean's presigned URL through flatMap, which may run the uploads
     * concurrently, and builds the attachment list once count matches images.size().
     */
    private void uploadImageFiles(List<ResultUploadUrlBean> beans) {
        final int[] count = {0};

        Observable.fromIterable(beans)
                .flatMap((Function<ResultUploadUrlBean, ObservableSource<ResponseBody>>) resultUploadUrlBean -> uploadImageFile(count, resultUploadUrlBean))
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull ResponseBody body) {
                        // count is advanced in uploadImageFile as each request is built.
                        if (count[0] == images.size()) {
                            List<UploadFileInfo> uploadList = new ArrayList<>();
                            for (int i = 0; i < images.size(); i++) {
                                UploadFileInfo info = new UploadFileInfo();
                                SendPostInfo.Image image = images.get(i);
                                info.height = image.getHeight();
                                info.width = image.getWidth();
                                info.size = (int) image.getSize();
                                info.type = "image";
                                // uri comes from the bean at the same index and url is the local
                                // upload path, pairing beans with images by position.
                                info.uri = beans.get(i).fileName;
                                info.url = image.getUploadPath();
                                uploadList.add(info);
                            }
                            requestIdList(GsonUtils.toJson(uploadList));
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        LogUtils.INSTANCE.log(TAG, "【uploadMoreFile】onFailure:" + e.getMessage());
                        if (listener != null) {
                            listener.onFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Uploads the video and, on each response, sends one attachment entry built from the first
     * video and the first bean to requestIdList.
     */
    private void uploadVideoFiles(List<ResultUploadUrlBean> beans) {
        Observable.fromIterable(beans)
                .flatMap((Function<ResultUploadUrlBean, ObservableSource<ResponseBody>>) this::uploadVideoFile)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull ResponseBody body) {
                        SendPostInfo.Video video = postInfo.getVideoList().get(0);

                        List<UploadFileInfo> uploadList = new ArrayList<>();
                        UploadFileInfo info = new UploadFileInfo();

                        info.height = video.getHeight();
                        info.width = video.getWidth();
                        info.size = (int) video.getSize();
                        info.type = "video";
                        info.uri = beans.get(0).fileName;
                        // url carries the local video path, while uri holds the server file name
                        // from the bean.
                        info.url = video.getPath();
                        uploadList.add(info);

                        requestIdList(GsonUtils.toJson(uploadList));
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        LogUtils.INSTANCE.log(TAG, "【uploadMoreFile】onFailure:" + e.getMessage());
                        if (listener != null) {
                            listener.onFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void upload(SendPostInfo postInfo, UploadListener listener) {
        this.postInfo = postInfo;
        this.needCompress = postInfo.getPostType() == SendPostInfo.Companion.getPostSuggestType();
        this.listener = listener;
        this.imageList = postInfo.getImageList();

        images = new ArrayList<>(imageList.size());

        for (SendPostInfo.Image image : imageList) {
            images.add(image);
        }

        index = 0;
        if (postInfo.hasVideo()) {
            List<RequestUploadUrlBean> beans = new ArrayList<>();
            beans.add(new RequestUploadUrlBean(postInfo.getVideoList().get(0).getPath(), APP_ID, DEFAULT_SCOPE, "video"));
            requestUploadUrls(GsonUtils.toJson(beans));

        } else {
            prepareImages();
        }

    }

    /**
     * One entry of the upload-URL request: file path, app id, scope and media type (image or
     * video).
     */
    public static class RequestUploadUrlBean implements IBean {
        public String filename;
        public String appid;
        public int scope;
        public String type;

        public RequestUploadUrlBean(String filename, String appid, int scope, String type) {
            this.filename = filename;
            this.appid = appid;
            this.scope = scope;
            this.type = type;
        }
    }

    /**
     * One entry of the upload-URL response; presignUrl receives the file body and fileName becomes
     * the attachment's uri.
     */
    public static class ResultUploadUrlBean implements IBean {
        public String id;
        public String fileName;
        public String dir;
        public String presignUrl;

        public ResultUploadUrlBean(String id, String fileName, String dir, String presignUrl) {
            this.id = id;
            this.fileName = fileName;
            this.dir = dir;
            this.presignUrl = presignUrl;
        }
    }

}
