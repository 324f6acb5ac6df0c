/*
 * Shared album-selection constants: labels read from app string resources, intent keys, request
 * and result codes, a one-item selection limit and a default view height.
 */
package com.nearme.wallet.photo.albumselect.resolver;

import com.nearme.common.util.AppUtil;
import com.nearme.livingauth.R;

public interface PhotoContact {
    /**
     * Resolved when the interface is first initialized, so the app context must exist by then.
     */
    String ALL_FILE = AppUtil.getAppContext().getResources().getString(R.string.allPhotos);
    String ALL_VIDEO = AppUtil.getAppContext().getResources().getString(R.string.allVideos);
    String CUSTOM_THEME_PATH = "custom_theme_path";
    String CUSTOM_THEME_TITLE = "custom_theme_title";
    int CODE_REQUEST_PHOTO_LIST = 1011;
    int CODE_RESULT_PHOTO_LIST = 1012;
    int REQUEST_OPEN_CAMERA_CODE = 2000;
    String KEY_OPEN_MEDIA = "key_open_media";
    String KEY_CALL_BACK = "key_call_back";
    String KEY_REQUEST_PHOTO_DATA = "key_request_media_data";

    int MAX_CHOOSE_MEDIA = 1;
    float DEFAULT_VIEW_HEIGHT = 334f;
}
