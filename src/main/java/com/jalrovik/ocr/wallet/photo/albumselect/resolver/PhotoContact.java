/*
 * Static keys and defaults shared by the photo selection code, with images as the default media
 * type. The two folder display names are read from app string resources when the class is first
 * initialized, so the app context must already be available at that point.
 */
package com.jalrovik.ocr.wallet.photo.albumselect.resolver;

import android.provider.MediaStore;

import com.jalrovik.ocr.R;
import com.nearme.common.util.AppUtil;

/**
* @desc photo相关的常量
*/
public class PhotoContact {

    public static String openMediaKey = "key_open_media";
    public static String requestMediaDataKey = "key_request_media_data";

    public static int defaultMediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;

    public static String allPhotosName = AppUtil.getAppContext().getResources().getString(R.string.allPhotos);
    public static String allVideosName = AppUtil.getAppContext().getResources().getString(R.string.allVideos);

}
