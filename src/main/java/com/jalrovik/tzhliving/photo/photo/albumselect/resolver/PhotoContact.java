/*
 * Shared keys, request codes, header names and display titles used by the album selection code.
 */
package com.jalrovik.tzhliving.photo.photo.albumselect.resolver;

import com.jalrovik.tzhliving.R;
import com.nearme.common.util.AppUtil;

public interface PhotoContact {
    String openMediaKey = "key_open_media";

    String requestMediaDataKey = "key_request_media_data";

    String customThemePath = "custom_theme_path";

    String customThemeTitle = "custom_theme_title";

    /**
     * Request codes 1011, 1012 and 2000 differ, so results for permission, crop and other requests
     * can be told apart.
     */
    int requestCodeMediaPermission = 1011;

    int requestCodeCrop = 1012;

    int requestCodeOther = 2000;

    /**
     * Selection count that means one file at a time. The grid hides check boxes when selectType is
     * 1.
     */
    int singleSelectMode = 1;

    float itemHeightDp = 334f;

    String callBackKey = "key_call_back";

    String tokenHeader = "F-Token";

    String subjectIdHeader = "Subject-Id";

    String businessKey = "business";

    /**
     * Both titles are resolved when this interface is first initialized, so the app context from
     * AppUtil must already be set by then.
     */
    String allPhotosTitle = AppUtil.getAppContext().getResources().getString(R.string.allPhotos);

    String allVideosTitle = AppUtil.getAppContext().getResources().getString(R.string.allVideos);
}
