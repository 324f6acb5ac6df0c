/*
 * Prebuilt gallery-picker configurations: each static method starts a PictureSelector for the
 * given Activity, applies a shared look and behaviour, and returns the configured
 * PictureSelectionModel for the caller to continue. All three use Glide for thumbnails, hide the
 * camera entry, show four columns, turn off editing, compression and zoom animation, apply the
 * HeyTap UI style and let the preview top-bar right button select an item. They differ only in the
 * media type offered, the selection limits and the file-size or video-duration settings. Every
 * method builds its own window animation style the same way.
 */
package com.heytap.store.platform.imagepicker;

import android.app.Activity;

import com.heytap.store.platform.imagepicker.picker.PictureSelectionModel;
import com.heytap.store.platform.imagepicker.picker.PictureSelector;
import com.heytap.store.platform.imagepicker.picker.config.PictureMimeType;
import com.heytap.store.platform.imagepicker.picker.engine.GlideEngine;
import com.heytap.store.platform.imagepicker.picker.style.PictureSelectorUIStyle;
import com.heytap.store.platform.imagepicker.picker.style.PictureWindowAnimationStyle;

public class SelectorQuickConfigs {
    /**
     * Mixed images and videos, at least 1 and at most 9 items. The size caps are byte counts:
     * 1024L * 1024 * 1024 = 1,073,741,824 bytes (1 GiB) for videos and 20L * 1024 * 1024 =
     * 20,971,520 bytes (20 MiB) for images; the L suffix makes the arithmetic long.
     */
    public static PictureSelectionModel pictureOrVideo(Activity activity) {
        PictureSelectionModel pictureSelectionModel;
        // The default window style with its activity enter and exit animations replaced; it is
        // handed to the builder as the chain's final call.
        PictureWindowAnimationStyle mWindowAnimationStyle = PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle();
        mWindowAnimationStyle.activityEnterAnimation = R.anim.picture_anim_up_in;
        mWindowAnimationStyle.activityExitAnimation = R.anim.picture_anim_down_out;
        pictureSelectionModel = PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofAll())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCamera(false)
                .isMaxSelectEnabledMask(true)
                .isSelectEnabledMask(false)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .videoFilterMaxFileSize(1024L * 1024 * 1024)
                .imageFilterMaxFileSize(20L * 1024 * 1024)
                .isSelectEnabledVideoByTime(false)
                .setRequestedOrientation(3)
                .isEditorImage(false)
                .isCompress(false)
                .isZoomAnim(false)
                .setPictureUIStyle(PictureSelectorUIStyle.ofHeyTapStyle())
                .enableSelectorBottomBar(false)
                .enablePreviewBottomBar(false)
                .enablePreviewPageNum(false)
                .isPreviewTopBarRightButtonUsedToSelect(true)
                .setPictureWindowAnimationStyle(mWindowAnimationStyle);
        return pictureSelectionModel;
    }

    /**
     * Images only, with the same 1-to-9 limit and four columns as pictureOrVideo, but with no
     * file-size caps and no video-duration setting.
     */
    public static PictureSelectionModel pictureOnly(Activity activity) {
        PictureSelectionModel pictureSelectionModel;
        PictureWindowAnimationStyle mWindowAnimationStyle = PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle();
        mWindowAnimationStyle.activityEnterAnimation = R.anim.picture_anim_up_in;
        mWindowAnimationStyle.activityExitAnimation = R.anim.picture_anim_down_out;
        pictureSelectionModel = PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCamera(false)
                .isMaxSelectEnabledMask(true)
                .isSelectEnabledMask(false)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .setRequestedOrientation(3)
                .isEditorImage(false)
                .isCompress(false)
                .isZoomAnim(false)
                .setPictureUIStyle(PictureSelectorUIStyle.ofHeyTapStyle())
                .enableSelectorBottomBar(false)
                .enablePreviewBottomBar(false)
                .enablePreviewPageNum(false)
                .isPreviewTopBarRightButtonUsedToSelect(true)
                .setPictureWindowAnimationStyle(mWindowAnimationStyle);
        return pictureSelectionModel;
    }

    /**
     * Single video: maxSelectNum and minSelectNum are both 1, selectionMode(1) is set only here,
     * and isSelectEnabledVideoByTime is true where pictureOrVideo sets it false; no size cap is
     * applied.
     */
    public static PictureSelectionModel VideoOnly(Activity activity) {
        PictureSelectionModel pictureSelectionModel;
        PictureWindowAnimationStyle mWindowAnimationStyle = PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle();
        mWindowAnimationStyle.activityEnterAnimation = R.anim.picture_anim_up_in;
        mWindowAnimationStyle.activityExitAnimation = R.anim.picture_anim_down_out;
        pictureSelectionModel = PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCamera(false)
                .selectionMode(1)
                .isMaxSelectEnabledMask(true)
                .isSelectEnabledMask(false)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .isSelectEnabledVideoByTime(true)
                .setRequestedOrientation(3)
                .isEditorImage(false)
                .isCompress(false)
                .isZoomAnim(false)
                .setPictureUIStyle(PictureSelectorUIStyle.ofHeyTapStyle())
                .enableSelectorBottomBar(false)
                .enablePreviewBottomBar(false)
                .enablePreviewPageNum(false)
                .isPreviewTopBarRightButtonUsedToSelect(true)
                .setPictureWindowAnimationStyle(mWindowAnimationStyle);
        return pictureSelectionModel;
    }
}
