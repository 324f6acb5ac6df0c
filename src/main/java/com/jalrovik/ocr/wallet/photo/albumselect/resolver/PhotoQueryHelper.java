/*
 * Queries the MediaStore files table for images, and optionally videos, after asking for read
 * storage permission, and turns the rows into PhotoFile entries grouped by parent directory.
 * requestMedia runs the query in a task on BackgroundExecutor, filters out unusable rows, and
 * passes results in batches through deliverResult to an ILoadMediaResult callback. Each batch
 * carries a fresh folder list headed by a selected 'all photos' folder that holds just that batch,
 * so one request can trigger onMediaLoaded several times. The Activity passed to the constructor
 * supplies both the permission request and the content resolver.
 */
package com.jalrovik.ocr.wallet.photo.albumselect.resolver;

import android.Manifest;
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

import com.jalrovik.ocr.util.FileUtils;
import com.jalrovik.ocr.wallet.photo.bean.PhotoFile;
import com.jalrovik.ocr.wallet.photo.bean.PhotoFolder;
import com.jalrovik.utils.BackgroundExecutor;
import com.nearme.common.permission.PermissionUtils;
import com.nearme.common.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询媒体资源的帮助类
 */
public class PhotoQueryHelper {

    Activity activity;

    public static boolean isFeatureEnabled() {
        return false;
    }

    public PhotoQueryHelper(@NonNull Activity activity) {
        this.activity = activity;
    }

    /**
     * Covers every file on external storage; the selection strings narrow it to images, or to
     * images plus videos.
     */
    static final Uri filesUri = MediaStore.Files.getContentUri("external");
    @SuppressLint("InlinedApi")
    static final String[] imageProjection = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.DISPLAY_NAME
    };
    /**
     * Same columns as imageProjection plus the video duration, which is read only for video rows.
     */
    @SuppressLint("InlinedApi")
    static final String[] videoProjection = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Video.Media.DURATION
    };

    /**
     * One placeholder, bound by imageArgs; the size test drops entries recorded as zero bytes.
     */
    private static final String imageSelection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " +
            MediaStore.MediaColumns.SIZE + ">0";
    /**
     * Two placeholders, bound by mediaArgs, so a row matches if it is either an image or a video.
     */
    private static final String mediaSelection = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?) AND " +
            MediaStore.MediaColumns.SIZE + ">0";

    /**
     * Newest modified first, so the first file kept in each folder or batch becomes its cover.
     */
    private static final String sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + " desc";

    static final String[] imageArgs = {
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
    };
    static final String[] mediaArgs = {
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
    };

    /**
     * 媒体资源加载成功之后将结果回调出去
     * @param photoFolders 照片文件下列表
     * @param allPhotos 照片列表
     * @param allVideos 视频列表
     * @param onLoadMediaResult 结果回调
     */
    final void deliverResult(List<PhotoFolder> photoFolders, List<PhotoFile> allPhotos,
                             List<PhotoFile> allVideos, @Nullable ILoadMediaResult onLoadMediaResult) {
        // Nothing is delivered when the photo list is empty, and the callback is skipped when it
        // is null or the folder list is empty.
        if (allPhotos.size() > 0) {
            if (allVideos.size() > 0) {
                // The 'all videos' folder is built but not added to the result.
                PhotoFolder allVideosFolder = new PhotoFolder();
                allVideosFolder.folderName = PhotoContact.allVideosName;
                allVideosFolder.folderPath = PhotoContact.allVideosName;
                allVideosFolder.coverUri = allVideos.get(0).uri;
                allVideosFolder.photoFiles.addAll(allVideos);
                allVideosFolder.hidden = true;
            }
            if (onLoadMediaResult != null && photoFolders.size() > 0) {
                onLoadMediaResult.onMediaLoaded(photoFolders);
            }
        }
    }

    /**
     * 请求加载媒体数据
     * @param criticalFile 是否严格过滤照片
     * @param includeVideos 是否包括视频
     * @param onLoadMediaResult 结果回调
     */
    public void requestMedia(boolean criticalFile, boolean includeVideos, @Nullable ILoadMediaResult onLoadMediaResult) {
        //处理动态权限申请
        PermissionUtils.getInstance().doRequestPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionUtils.RequestPermissionCallBack() {
            @Override
            public void onGranted() {
                BackgroundExecutor.executeOnCachedPool(new Runnable() {
                    @Override
                    public void run() {
                        // This runs inside the BackgroundExecutor task, so the query and every
                        // callback call below happen there rather than during the requestMedia
                        // call. includeVideos picks the projection, selection and arguments
                        // together; mixing them would leave placeholders unbound or the duration
                        // column absent.
                        Cursor cursor = activity.getContentResolver().query(filesUri,
                                includeVideos ? videoProjection : imageProjection,
                                includeVideos ? mediaSelection : imageSelection,
                                includeVideos ? mediaArgs : imageArgs, sortOrder);
                        List<PhotoFolder> photoFolders = new ArrayList<>();
                        // A null, closed or empty cursor goes to the else branch, which still
                        // reports an empty folder list.
                        if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                            List<PhotoFile> allPhotos = new ArrayList<>();
                            List<PhotoFile> allVideos = new ArrayList<>();
                            // count rises for every row read, including rows skipped later, and a
                            // batch is sent only when the row that brings count to a multiple of
                            // 10 is kept. Example: if row 10 is a gif it is skipped and nothing is
                            // sent, so the next send waits for row 20 to be kept or for the end of
                            // the cursor.
                            final int batchSize = 10;
                            int count = 0;

                            // Checked once before the loop; when granted on API 29 and later, each
                            // URI asks for the original file so location metadata is not redacted.
                            boolean hasAccessMediaLocationPerm = PermissionUtils.getInstance().checkPermission(AppUtil.getAppContext(), Manifest.permission.ACCESS_MEDIA_LOCATION);

                            while (cursor.moveToNext()) {
                                count++;
                                PhotoFile newPhotoFile = new PhotoFile();
                                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
                                boolean isVideoRow = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                                // Video rows get their ID appended to the video content URI, and
                                // all other rows to the image one.
                                Uri mUri = ContentUris.withAppendedId(isVideoRow ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                                if (Build.VERSION.SDK_INT >= 29 && hasAccessMediaLocationPerm) {
                                    newPhotoFile.uri = MediaStore.setRequireOriginal(mUri);
                                } else {
                                    newPhotoFile.uri = mUri;
                                }
                                newPhotoFile.fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME));
                                newPhotoFile.filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                                //过滤gif图片
                                if (TextUtils.isEmpty(newPhotoFile.fileName) || TextUtils.isEmpty(newPhotoFile.filePath) ||
                                        TextUtils.getTrimmedLength(newPhotoFile.fileName) == 0 || TextUtils.getTrimmedLength(newPhotoFile.filePath) == 0 || newPhotoFile.fileName.endsWith(".gif")) {
                                    continue;
                                }
                                newPhotoFile.fileSize = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));
                                // The width and height columns exist only from API 16, so on older
                                // devices the PhotoFile keeps its default dimensions.
                                if(Build.VERSION.SDK_INT >= 16)
                                {
                                    newPhotoFile.width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.WIDTH));
                                    newPhotoFile.height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.HEIGHT));
                                }
                                // Drops rows whose path no longer exists on disk; this runs after
                                // size and dimensions were already read.
                                if (!FileUtils.isFileExists(newPhotoFile.filePath)) {
                                    continue;
                                }
                                // mimeType receives the parent directory name and extension
                                // receives the parent directory path; the code below uses them as
                                // the folder name and the folder key.
                                newPhotoFile.mimeType = FileUtils.getParentDirectoryName(newPhotoFile.filePath);
                                newPhotoFile.extension = FileUtils.getParentDirectoryPath(newPhotoFile.filePath);
                                // cropped marks video rows here, and timestamp then holds the
                                // video duration in milliseconds.
                                newPhotoFile.cropped = isVideoRow;

                                if (newPhotoFile.cropped) {
                                    newPhotoFile.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                                    // Keeps videos from 1 second up to just under 1 hour: 500 ms
                                    // or 3,600,000 ms is skipped, 90,000 ms is kept. Kept videos
                                    // also go into their folder and into allPhotos below.
                                    if (newPhotoFile.timestamp < 3600_000 && newPhotoFile.timestamp >= 1000) {
                                        allVideos.add(newPhotoFile);
                                    } else {
                                        continue;
                                    }
                                }

                                // The probe holds only folderPath, so contains and indexOf depend
                                // on PhotoFolder's equality; a folder created here takes its name,
                                // first file and cover from this file.
                                PhotoFolder newPhotoFolder = new PhotoFolder();
                                newPhotoFolder.folderPath = newPhotoFile.extension;
                                if (photoFolders.size() > 0 && photoFolders.contains(newPhotoFolder)) {
                                    int index = photoFolders.indexOf(newPhotoFolder);
                                    if (index >= 0) {
                                        photoFolders.get(index).photoFiles.add(newPhotoFile);
                                    } else {
                                        newPhotoFolder.folderName = newPhotoFile.mimeType;
                                        newPhotoFolder.photoFiles.add(newPhotoFile);
                                        newPhotoFolder.coverUri = newPhotoFile.uri;
                                        photoFolders.add(newPhotoFolder);
                                    }
                                } else {
                                    newPhotoFolder.folderName = newPhotoFile.mimeType;
                                    newPhotoFolder.photoFiles.add(newPhotoFile);
                                    newPhotoFolder.coverUri = newPhotoFile.uri;
                                    photoFolders.add(newPhotoFolder);
                                }
                                allPhotos.add(newPhotoFile);

                                // The batch is sent with a selected 'all photos' folder of this
                                // batch's files at the front, then both lists are replaced so the
                                // next batch starts empty. allVideos is not reset and keeps
                                // growing across batches.
                                if (count % batchSize == 0) {
                                    PhotoFolder allPhotosFolder = new PhotoFolder();
                                    allPhotosFolder.folderName = PhotoContact.allPhotosName;
                                    allPhotosFolder.folderPath = PhotoContact.allPhotosName;
                                    allPhotosFolder.coverUri = allPhotos.get(0).uri;
                                    allPhotosFolder.photoFiles.addAll(allPhotos);
                                    allPhotosFolder.selected = true;
                                    photoFolders.add(0, allPhotosFolder);
                                    deliverResult(photoFolders, allPhotos, allVideos, onLoadMediaResult);
                                    allPhotos = new ArrayList<>();
                                    photoFolders = new ArrayList<>();
                                }
                            }
                            // Sends whatever remains after the last batch; if that batch just
                            // emptied allPhotos, nothing more is sent.
                            if (!allPhotos.isEmpty()) {
                                PhotoFolder allPhotosFolder = new PhotoFolder();
                                allPhotosFolder.folderName = PhotoContact.allPhotosName;
                                allPhotosFolder.folderPath = PhotoContact.allPhotosName;
                                allPhotosFolder.coverUri = allPhotos.get(0).uri;
                                allPhotosFolder.photoFiles.addAll(allPhotos);
                                allPhotosFolder.selected = true;
                                photoFolders.add(0, allPhotosFolder);
                                deliverResult(photoFolders, allPhotos, allVideos, onLoadMediaResult);
                            }
                            // The cursor is closed on this path only after the loop has read every
                            // row.
                            cursor.close();

                        } else {
                            if (cursor != null) {
                                cursor.close();
                            }
                            // An empty or missing result still reaches the callback once, with an
                            // empty list.
                            if (onLoadMediaResult != null) {
                                onLoadMediaResult.onMediaLoaded(photoFolders);
                            }
                        }
                    }
                });
            }

            // On denial nothing is queried and the callback is never called.
            @Override
            public void onDenied(String[] permissions) {

            }
        });

    }
}
