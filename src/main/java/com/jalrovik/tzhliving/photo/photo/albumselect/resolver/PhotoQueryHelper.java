/*
 * Loads local media for the picker. After the read-storage permission is granted, it queries the
 * MediaStore files table on a background executor, newest-modified first, for images only or for
 * images and videos. Rows are filtered and grouped by parent directory into PhotoFolder entries.
 * Results go out in batches: after each batch of ten counted rows, and once more for the rest.
 * Each batch gets an "all photos" folder at index 0, checked, and an "all videos" folder at index
 * 1 when the batch holds videos. Each callback covers only the rows since the previous one. A null
 * or empty cursor produces one callback with an empty list.
 */
package com.jalrovik.tzhliving.photo.photo.albumselect.resolver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrovik.permission.PermissionUtils;
import com.jalrovik.ocr.wallet.photo.bean.PhotoFile;
import com.jalrovik.tzhliving.bean.PhotoFolder;
import com.jalrovik.tzhliving.util.FileUtils;
import com.jalrovik.utils.BackgroundExecutor;
import com.nearme.common.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoQueryHelper {

    // ContentProvider 获取本地资源的代理工具
    @NonNull
    static final Uri filesUri = MediaStore.Files.getContentUri("external");
    @SuppressLint("InlinedApi")
    @NonNull
    static final String[] imageProjection = new String[]{
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.SIZE,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.MediaColumns.DISPLAY_NAME
    };

    /**
     * Same as the image projection plus DURATION. Only this projection is used for queries that
     * can return video rows, which are the only rows whose duration is read.
     */
    @SuppressLint("InlinedApi")
    @NonNull
    static final String[] videoProjection = new String[]{
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.SIZE,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DURATION
    };

    /**
     * The two placeholders are filled in order by mediaSelectionArgs, with the image type and then
     * the video type. SIZE > 0 drops zero-byte entries.
     */
    @NonNull
    private static final String mediaSelection = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR "
            + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)"
            + " AND " + MediaStore.MediaColumns.SIZE + ">0";

    @NonNull
    private static final String imageSelection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
            + " AND " + MediaStore.MediaColumns.SIZE + ">0";

    @NonNull
    static final String[] imageSelectionArgs = new String[]{
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
    };

    @NonNull
    static final String[] mediaSelectionArgs = new String[]{
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
    };
    /**
     * Newest-modified first, so the first file added to a folder or batch is its most recent one,
     * and that file becomes the folder's cover.
     */
    @NonNull
    private static final String sortOrder = MediaStore.MediaColumns.DATE_MODIFIED + " desc";

    Activity activity;

    public PhotoQueryHelper(@NonNull Activity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing unless imageFiles has entries. The loader adds every kept file to imageFiles,
     * videos included, so this holds whenever the batch kept anything. The video folder goes at
     * index 1, after the "all photos" folder the caller placed at index 0, or at index 0 if the
     * list is empty. A null callback or an empty folder list means nothing is sent.
     */
    final void dispatchResult(@NonNull List<PhotoFolder> folders,
                              @NonNull List<PhotoFile> imageFiles, @NonNull List<PhotoFile> videoFile,
                              @Nullable ILoadMediaResult resultCallback) {

        if (imageFiles.size() > 0) {

            if (videoFile.size() > 0) {
                PhotoFolder videoFolder = new PhotoFolder();
                videoFolder.folderName = videoFolder.folderPath = PhotoContact.allVideosTitle;
                videoFolder.firstFileUri = videoFile.get(0).fileUri;
                videoFolder.fileData.addAll(videoFile);
                videoFolder.isAllVideo = true;
                folders.add(folders.isEmpty() ? 0 : 1, videoFolder);
            }

            if (resultCallback != null && folders.size() > 0) {
                // dispatch result
                resultCallback.onMediaLoaded(folders);
            }
        }
    }

    /**
     * Always returns false.
     */
    public static boolean isLegacyMode() {
        return false;
    }
    /**
     * isVideo picks both the projection and the selection. When it is true, images and videos come
     * back together. When it is false, only images come back.
     */
    public void loadMedia(final boolean isLegacy,
                          final boolean isVideo,
                          @Nullable ILoadMediaResult resultCallback) {

        // Loading starts only from the granted callback.
        PermissionUtils.getInstance().request(activity, "android.permission.READ_EXTERNAL_STORAGE", new PermissionUtils.RequestPermissionCallBack() {
            @Override
            public void onGranted() {
                BackgroundExecutor.executeOnCachedPool(new Runnable() {
                    @Override
                    public void run() {
                        // query local media
                        final Cursor cursor = activity.getContentResolver()
                                .query(filesUri,
                                        isVideo ? videoProjection : imageProjection,
                                        isVideo ? mediaSelection : imageSelection,
                                        isVideo ? mediaSelectionArgs : imageSelectionArgs,
                                        sortOrder);

                        // result data
                        List<PhotoFolder> mediaFolders = new ArrayList<>();

                        // The whole scan runs only when the cursor is open and has rows. Otherwise
                        // the else branch reports an empty list.
                        if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                            List<PhotoFile> imageFiles = new ArrayList<>();
                            List<PhotoFile> videoFile = new ArrayList<>();

                            long imageId;

                            PhotoFile photoFile;

                            PhotoFolder photoFolder;

                            Uri contentUri;

                            // Checked once before the loop, and used for every row.
                            boolean requestGeoPermission = PermissionUtils.getInstance().hasPermission(AppUtil.getAppContext(), "android.permission.ACCESS_MEDIA_LOCATION");

                            int count = 0;

                            while (cursor.moveToNext()) {
                                // Counts every cursor row, including ones skipped below. A batch
                                // closes only when a row whose count is a multiple of ten is kept.
                                // Example: if row 10 is a gif, nothing is sent at 10, and the next
                                // chance is row 20.
                                count += 1;

                                photoFile = new PhotoFile();

                                imageId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));

                                boolean isVideoRow = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;

                                // The content URI is built under the video or image collection
                                // based on the row's own media type, not on the isVideo argument.
                                contentUri = ContentUris.withAppendedId(isVideoRow
                                        ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && requestGeoPermission) { // 获取原图
                                    // On Android 10 and later, with media-location permission, the
                                    // URI asks the provider for the original file with its
                                    // location metadata left in.
                                    photoFile.fileUri = MediaStore.setRequireOriginal(contentUri);
                                } else {
                                    photoFile.fileUri = contentUri;
                                }

                                photoFile.fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));

                                photoFile.filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

                                if (TextUtils.isEmpty(photoFile.fileName) || TextUtils.isEmpty(photoFile.filePath)) {
                                    continue;
                                }

                                // Names or paths made only of whitespace are skipped as well as
                                // empty ones.
                                if (TextUtils.getTrimmedLength(photoFile.fileName) == 0 || TextUtils.getTrimmedLength(photoFile.filePath) == 0) {
                                    continue;
                                }

                                // The check is case-sensitive, so only names ending in lowercase
                                // ".gif" are dropped.
                                if (photoFile.fileName.endsWith(".gif")) {
                                    continue;
                                }

                                photoFile.fileSize = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    photoFile.width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
                                    photoFile.height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
                                }

                                // Rows whose path FileUtils does not accept as an existing file
                                // are left out of every list.
                                if (FileUtils.isFileExists(photoFile.filePath)) {
                                    photoFile.folderName = FileUtils.getParentName(photoFile.filePath);
                                    photoFile.folderPath = FileUtils.getParentPath(photoFile.filePath);
                                    photoFile.isVideo = isVideoRow;

                                    if (photoFile.isVideo) {
                                        photoFile.videoDuration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

                                        // Videos rejected by the duration check are also kept out
                                        // of the folder lists and imageFiles, because the continue
                                        // happens before those additions.
                                        if (photoFile.videoDuration >= 3600000 || photoFile.videoDuration < 1000) {  // 小于一秒，不显示；大于1小时，不显示
                                            continue;
                                        }

                                        videoFile.add(photoFile);
                                    }

                                    // The lookup uses a fresh folder that carries only this file's
                                    // folderPath. A match adds the file to the existing folder.
                                    // Otherwise the new folder is filled in and its first file
                                    // becomes the cover.
                                    photoFolder = new PhotoFolder();
                                    photoFolder.folderPath = photoFile.folderPath;

                                    if (mediaFolders.size() > 0 && mediaFolders.contains(photoFolder) && mediaFolders.indexOf(photoFolder) >= 0) {
                                        mediaFolders.get(mediaFolders.indexOf(photoFolder)).fileData.add(photoFile);
                                    } else {
                                        photoFolder.folderName = photoFile.folderName;
                                        photoFolder.fileData.add(photoFile);
                                        photoFolder.firstFileUri = photoFile.fileUri;
                                        mediaFolders.add(photoFolder);
                                    }

                                    // Every kept file is added here, image or video, so the "all
                                    // photos" folder lists both kinds.
                                    imageFiles.add(photoFile);

                                    // Example: 25 rows with none skipped send callbacks at rows 10
                                    // and 20, and the last 5 are sent by the flush after the loop.
                                    if (count % 10 == 0) { // 轮询图片至一定个数进行单次结果传递
                                        photoFolder = new PhotoFolder();
                                        photoFolder.folderName = photoFolder.folderPath = PhotoContact.allPhotosTitle;
                                        photoFolder.firstFileUri = imageFiles.get(0).fileUri;
                                        photoFolder.fileData.addAll(imageFiles);
                                        photoFolder.isCheck = true;
                                        // Inserted at index 0 and checked, so the folder list
                                        // opens on the "all photos" entry for this batch.
                                        mediaFolders.add(0, photoFolder);
                                        dispatchResult(mediaFolders, imageFiles, videoFile, resultCallback);
                                        // New lists replace the old ones after each dispatch
                                        // because the callback keeps a reference to the folder
                                        // list it was given, and the next batch must not add to
                                        // it.
                                        imageFiles = new ArrayList<>();
                                        videoFile = new ArrayList<>();
                                        mediaFolders = new ArrayList<>();
                                    }
                                }
                            }

                            // Sends whatever is left after the loop. If the last batch closed
                            // exactly on a multiple of ten, this list is empty and nothing is
                            // sent.
                            if (!imageFiles.isEmpty()) {
                                photoFolder = new PhotoFolder();
                                photoFolder.folderName = photoFolder.folderPath = PhotoContact.allPhotosTitle;
                                photoFolder.firstFileUri = imageFiles.get(0).fileUri;
                                photoFolder.fileData.addAll(imageFiles);
                                photoFolder.isCheck = true;
                                mediaFolders.add(0, photoFolder);
                                dispatchResult(mediaFolders, imageFiles, videoFile, resultCallback);
                            }

                            cursor.close();
                        } else {
                            if (cursor != null) {
                                cursor.close();
                            }

                            // Unlike dispatchResult, this path sends the empty folder list to the
                            // callback.
                            if (resultCallback != null) {
                                // dispatch result
                                resultCallback.onMediaLoaded(mediaFolders);
                            }
                        }
                    }
                });
            }

            @Override
            public void onDenied(String[] packageNames) {

            }
        });

    }
}
