/*
 * Uploads a post's images in two server calls and reports progress, server ids or failure to an
 * UploadListener. upload copies the image list into pendingImages, and prepareImages then
 * compresses or copies each image on an io thread and adds its size to totalSize. It then builds a
 * signed token from the user id and server time and calls uploadMultipleFiles. That method sends
 * one multipart map holding the sign and every image through uploadAttachments. It matches the
 * returned files back to pendingImages by name and registers them through insertAttachment. The
 * returned ids are assigned to the images by position before onSuccess.
 */
package com.oppo.community.feature.post.upload;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.heytap.store.base.core.http.GlobalParams;
import com.heytap.store.base.core.util.file.FileUtils;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.heytap.store.platform.tools.LogUtils;
import com.heytap.store.platform.tools.SPUtils;
import com.oppo.community.core.common.network.RetrofitCacheKt;
import com.oppo.community.core.common.network.paramsEncryption.RsaOpenSSL;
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

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.jetbrains.annotations.NotNull;

public class ImagesUpload implements IUpload {
    private static final String TAG = "ImagesUpload";
    private static int maxRetries = 2;
    private static int noIndex = -1;
    private static int initialIndex = 1;
    private UploadListener listener;
    private int retryCount;
    private int index;
    private int imageCount;
    /**
     * Sum of content lengths of bodies already finished, used as the base for overall progress.
     */
    private long uploadedBytes;
    /**
     * Sum of prepared file sizes, the denominator of the progress percentage; it is only ever
     * added to.
     */
    private long totalSize;
    /**
     * Encrypted user-id and server-time token, set in prepareImages and sent as the sign part.
     */
    private String sign;
    private boolean enabled = true;
    // 是否需要压缩
    private boolean compressEnabled = true;
    private List<SendPostInfo.Image> imageList;
    /**
     * Working copy of the post's images; later steps rewrite upload paths, MIME types and server
     * ids on these same objects.
     */
    private List<SendPostInfo.Image> pendingImages;

    Disposable disposable;

    /**
     * Shared by every image body, so progress is reported across the whole batch rather than per
     * file.
     */
    private IProgressListener progressListener = new IProgressListener() {
        @Override
        public void onProgress(long bytesWritten, long contentLength, boolean done) {
            if (listener != null) {
                // With 1000 bytes already finished, 500 written of the current body and a
                // 4000-byte total, (1000 + 500) / 4000 * 100 = 37.5, truncated to 37.
                int p = (int) (((float) (uploadedBytes + bytesWritten) / totalSize) * 100);
                listener.onProgress(p);
                if (done) {
                    // Added only once a body reports done, so the next body's progress starts from
                    // the finished total.
                    uploadedBytes = uploadedBytes + contentLength;
                }
            }
        }
    };

    /**
     * Re-encodes a file as JPEG at quality 90 into jpgStorePath. Exceptions are rethrown as
     * unchecked exceptions.
     */
    private void compressBitmap(String imagicFromGlidePath, String jpgStorePath) {
        // Decodes the original file; used for HEIC images, which are re-encoded as JPEG before
        // upload.
        Bitmap bitmap = BitmapFactory.decodeFile(imagicFromGlidePath);
        BufferedOutputStream bos = null;
        try {
            File compressedImageFile = new File(jpgStorePath);
            if (!compressedImageFile.exists()) {
                compressedImageFile.createNewFile();
            }
            bos = new BufferedOutputStream(new FileOutputStream(compressedImageFile));
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos)) {
                bos.flush();
            }
            bos.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (bos != null) {
                Util.closeQuietly(bos);
            }
            // Runs on both success and failure, so the decoded bitmap's memory is released either
            // way.
            bitmap.recycle();
        }
    }


    @Override
    public void upload(SendPostInfo post, UploadListener listener) {
        this.listener = listener;
        imageList = post.getImageList();
        // The copy keeps later removals and rewrites from touching the list the post holds.
        pendingImages = new ArrayList<>(imageList.size());
        for (SendPostInfo.Image image : imageList) {
            pendingImages.add(image);
        }
        index = 0;
        prepareImages();
    }

    /**
     * Pairs each pending image with the first server entry whose URL-decoded name contains the
     * local file name, for example "a.jpg" found in a name ending in "a.jpg". The matched entry is
     * removed so it cannot pair twice. The result follows pendingImages order and omits images
     * with no match. The remote list is changed in place, and a null or empty list is returned as
     * it is.
     */
    private List<UploadFileInfo> matchUploadedFiles(List<UploadFileInfo> remoteFileList) {
        if (NullObjectUtil.isNullOrEmptyList(remoteFileList)) {
            return remoteFileList;
        }
        int size = remoteFileList.size();
        List<UploadFileInfo> result = new ArrayList<>(size);
        for (SendPostInfo.Image image : pendingImages) {
            String localImageName = image.getUploadPath();
            int index = localImageName.lastIndexOf(File.separator) + 1;
            localImageName = localImageName.substring(index);
            for (UploadFileInfo remoteImage : remoteFileList) {
                String remoteImageName = null;
                try {
                    remoteImageName = URLDecoder.decode(remoteImage.getName(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    remoteImageName = remoteImage.getName();
                }

                if (remoteImageName.contains(localImageName)) {
                    result.add(remoteImage);
                    // Removing while iterating is followed straight away by break, so the loop
                    // never advances past the change.
                    remoteFileList.remove(remoteImage);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Streams a content URI through the ContentResolver and returns null for a null URI.
     * contentLength reopens the descriptor on every call and returns 0 if that fails. writeTo
     * reports read errors as IOException.
     */
    public static RequestBody createUriRequestBody(@Nullable final MediaType contentType, final Uri contentUri) {
        if (contentUri == null) {
            return null;
        }
        return new RequestBody() {

            @Nullable
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                ContentResolver r = ApplicationKt.getAppContext().getContentResolver();
                long size = 0;
                try {
                    ParcelFileDescriptor pfd = r.openFileDescriptor(contentUri, "r");
                    if (pfd != null) {
                        FileInputStream fileInputStream = new FileInputStream(pfd.getFileDescriptor());
                        // The channel size of the descriptor gives the byte length without reading
                        // the content.
                        size = fileInputStream.getChannel().size();
                        pfd.close();
                    }
                } catch (Exception e) {
                    LogUtils.INSTANCE.d(TAG, "【contentLength】:" + e.getMessage());
                }
                return size;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                ParcelFileDescriptor pfd = null;
                try {
                    ContentResolver r = ApplicationKt.getAppContext().getContentResolver();
                    pfd = r.openFileDescriptor(contentUri, "r");
                    if (pfd != null) {
                        InputStream inputStream = new FileInputStream(pfd.getFileDescriptor());
                        source = Okio.source(inputStream);
                        sink.writeAll(source);
                        pfd.close();
                    }
                } catch (Exception e) {
                    throw e instanceof IOException ? (IOException) e : new IOException(e);
                } finally {
                    if (source != null) {
                        Util.closeQuietly(source);
                    }
                    if (pfd != null) {
                        Util.closeQuietly(pfd);
                    }
                }
            }
        };
    }

    /**
     * Falls back to image/jpg when no MIME type was recorded.
     */
    private MediaType parseMediaType(String mediaType) {
        if (!TextUtils.isEmpty(mediaType)) {
            return MediaType.parse(mediaType);
        } else {
            return MediaType.parse("image/jpg");
        }
    }

    /**
     * With compression on, the path comes from ImageProcessHandler, and the MIME type is refreshed
     * from the decoded bounds of that output. Otherwise the original path is used. The returned
     * string carries no data and is ignored downstream.
     */
    private String prepareImage(SendPostInfo.Image image) throws Exception {
        String uploadPath = null;
        if (compressEnabled) {
            uploadPath = ImageProcessHandler.compressImage(image);
            BitmapFactory.Options options = BitmapHandler.getInstance().decodeBounds(uploadPath);
            if (options != null && null != options.outMimeType) {
                image.setMimeType(options.outMimeType);
            }
        } else {
            uploadPath = image.getPath();
        }
        File f = new File(uploadPath);
        // When nothing exists at the upload path, the original is copied there so a file is
        // present to send.
        if (!FileUtils.isFileExists(uploadPath)) {
            FileUtils.copy(image.getPath(), uploadPath);
        }
        LogUtils.INSTANCE.d(TAG, "【prepare】compress image return uploadPath:" + uploadPath);

        if (!TextUtils.isEmpty(uploadPath)) {
            // Length is read after the possible copy, so the size counted is that of the file
            // actually sent.
            totalSize += f.length();
        }
        image.setUploadPath(uploadPath);
        return "";
    }

    /**
     * Prepares images sequentially on an io thread; an exception from any image ends the chain in
     * onError and reaches the listener as onFail with its message.
     */
    private void prepareImages() {
        Observable.fromIterable(pendingImages)
                .map(image -> prepareImage(image))
                .skip(pendingImages.size() - 1)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull String st) {
                        LogUtils.INSTANCE.d(TAG, "【prepare】total file MB:" + ((float) totalSize / (1024 * 1024)));
                        // 拼接字符串 sign
                        StringBuilder signBuilder = new StringBuilder();
                        Long uid = SPUtils.INSTANCE.getLong("community_uid");
                        // The token is the user id, a tab, then server time in whole seconds, for
                        // example "42\t1700000000" before encryption.
                        signBuilder.append(uid.toString()).append("\t").append((GlobalParams.getServerTime() / 1000));
                        // 对字符串进行加密
                        sign = RsaOpenSSL.encrypt(ContextGetterUtils.INSTANCE.getContext(), signBuilder.toString());
                        LogUtils.INSTANCE.d(TAG, "【prepare】get sign, uid:" + uid);
                        uploadMultipleFiles();
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        LogUtils.INSTANCE.d(TAG, "【prepare】 onFailure:" + e);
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
     * Builds the multipart map, uploads it, registers the returned files and assigns the returned
     * ids to pendingImages. Failures from either request reach the listener through onError.
     */
    private void uploadMultipleFiles() {
        HashMap<String, RequestBody> parts = new HashMap<>();
        // 放入sign参数
        parts.put("sign", RequestBody.create(MediaType.parse("text/plain"), sign));
        Observable.fromIterable(pendingImages).map(new Function<SendPostInfo.Image, Map<String, RequestBody>>() {
                    @Override
                    public Map<String, RequestBody> apply(SendPostInfo.Image image) {
                        // HEIC images are re-encoded from their original path into the app files
                        // directory under the image's hash code. The upload path and MIME type
                        // then switch to the JPEG.
                        if (null != image.getMimeType() && image.getMimeType().contains("heic")) {
                            String jpgStorePath = ApplicationKt.getAppContext().getFilesDir().getPath() + "/" + image.hashCode() + ".jpg";
                            compressBitmap(image.getPath(), jpgStorePath);
                            image.setUploadPath(jpgStorePath);
                            image.setMimeType("image/jpg");
                        }
                        File f = new File(image.getUploadPath());
                        String encodeFileName = null;
                        try {
                            // Encodes the name for the part key, for example "a b.jpg" becomes
                            // "a+b.jpg"; matchUploadedFiles decodes server names the same way
                            // before comparing.
                            encodeFileName = URLEncoder.encode(f.getName(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            LogUtils.INSTANCE.d(TAG, "【uploadMultiFile】 fromIterable :" + e.getMessage());
                        }
                        // Content URIs are streamed through the ContentResolver; other paths are
                        // sent as plain files.
                        if (image.getUploadPath().startsWith("content://")) {
                            RequestBody minew = createUriRequestBody(
                                    parseMediaType(image.getMimeType()),
                                    Uri.parse(image.getUploadPath())
                            );
                            ProgressRequestBody progressRequestBody =
                                    new ProgressRequestBody(minew, progressListener);
                            // The key carries a filename after the field name, prefixed by the
                            // current map size. With sign already present the first image gets 1
                            // and the next 2, so equal file names still give distinct keys.
                            parts.put("img[]\"; filename=\"" + parts.size() + encodeFileName, progressRequestBody);

                        } else {
                            RequestBody minew = RequestBody.create(parseMediaType(image.getMimeType()), f);
                            ProgressRequestBody progressRequestBody =
                                    new ProgressRequestBody(minew, progressListener);
                            parts.put("img[]\"; filename=\"" + parts.size() + encodeFileName, progressRequestBody);
                        }
                        // Every emission returns the same growing map, so the single emission
                        // surviving the skip holds the sign and all images.
                        return parts;
                    }
                })
                .skip(pendingImages.size() - 1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Map<String, RequestBody>, Observable<BaseResponse<List<UploadFileInfo>>>>() {
                    @Override
                    public Observable<BaseResponse<List<UploadFileInfo>>> apply(Map<String, RequestBody> body) {
                        LogUtils.INSTANCE.d(TAG, "【uploadMultiFile】 request uploadfiles");
                        return ((UploadService) RetrofitCacheKt.lazyService(UploadService.class).getValue()).uploadAttachments(body);
                    }
                })
                .flatMap(new Function<BaseResponse<List<UploadFileInfo>>, ObservableSource<IdList>>() {
                    @Override
                    public ObservableSource<IdList> apply(BaseResponse<List<UploadFileInfo>> json) {
                        LogUtils.INSTANCE.d(TAG, "【uploadMultiFile】 get remote json:" + GsonUtils.toJson(json));
                        try {
                            if (json.getData() != null) {
                                for (UploadFileInfo img : json.getData()) {
                                    // Each returned entry is marked as an image before matching
                                    // and serialization.
                                    img.setType("image");
                                }
                                // Sends only entries that match a pending image, in pendingImages
                                // order, so the ids that come back line up with the images by
                                // position.
                                String bodyJson = GsonUtils.toJson(matchUploadedFiles(json.getData()));
                                LogUtils.INSTANCE.d(TAG, "【uploadMultiFile】 upload json:" + bodyJson);
                                return ((UploadService) RetrofitCacheKt.lazyService(UploadService.class).getValue()).insertAttachment(bodyJson);
                            } else {
                                LogUtils.INSTANCE.d(TAG, "【uploadMultiFile】json has no data;msg：" + json);
                            }
                        } catch (Exception e) {
                            LogUtils.INSTANCE.d(TAG, "【uploadMultiFile】format json error:" + e.getMessage());
                        }
                        return null;
                    }
                })
                .subscribe(new Observer<IdList>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull IdList idlists) {
                        LogUtils.INSTANCE.d(TAG, "【uploadMultiFile】get idlist ok:" + GsonUtils.toJson(idlists));
                        List<Long> l = idlists.getIds();
                        // A missing or empty id list is reported as a failure with a null message.
                        if (NullObjectUtil.isNullOrEmptyList(l)) {
                            if (listener != null) {
                                listener.onFail(null);
                            }
                            return;
                        }
                        LogUtils.INSTANCE.d(TAG, "【uploadMultiFile】idList size:" + l.size() + ",imageList size:" + pendingImages.size());
                        // Ids are assigned by index, so the i-th id goes to the i-th pending
                        // image.
                        for (int i = 0; i < pendingImages.size(); i++) {
                            pendingImages.get(i).setServerId(l.get(i));
                        }
                        if (listener != null) {
                            LogUtils.INSTANCE.d(TAG, "【uploadMultiFile】convert id ok");
                            listener.onSuccess(idlists.getIds());
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        LogUtils.INSTANCE.d(TAG, "【uploadMultiFile】onFailure:" + e.getMessage());
                        if (listener != null) {
                            listener.onFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
