package com.heytap.store.platform.imagepicker.picker.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.heytap.store.platform.imagepicker.picker.PicturePreviewActivity;
import com.heytap.store.platform.imagepicker.picker.PictureVideoPlayActivity;

/**
 * Opens the picker's own screens. A second call within the double-tap window is ignored.
 */
public final class JumpUtils {

    private JumpUtils() {
    }

    /**
     * Plays the video at data's "videoPath".
     */
    public static void startPictureVideoPlayActivity(Context context, Bundle data, int requestCode) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(context, PictureVideoPlayActivity.class);
        intent.putExtras(data);
        start(context, intent, requestCode);
    }

    /**
     * Shows the media of bundle's "previewSelectList" from "position" on.
     *
     * @param isWeChatStyle the preview with the bottom strip ("bottom_preview"); both styles
     *                      use the same screen here
     */
    public static void startPicturePreviewActivity(Context context, boolean isWeChatStyle, Bundle bundle,
                                                   int requestCode) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(context, PicturePreviewActivity.class);
        intent.putExtras(bundle);
        start(context, intent, requestCode);
    }

    private static void start(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
