/*
 * Collects the settings of one selection through chained setters and turns them into a system
 * content-picking intent in buildIntent, which also stores the limits in static fields for reading
 * the result later. Three forResult variants start that intent: with a request code through the
 * selector's fragment or activity, through a caller's ActivityResultLauncher, or through an added
 * ResultFragment that launches it itself and passes the parsed result to a listener. Every
 * buildIntent overwrites the static fields, so they hold the limits of the selection built last.
 */
package com.heytap.store.platform.imagepicker.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.heytap.store.platform.imagepicker.picker.config.PictureMimeType;
import com.heytap.store.platform.imagepicker.picker.engine.GlideEngine;
import com.heytap.store.platform.imagepicker.picker.entity.LocalMedia;
import com.heytap.store.platform.imagepicker.picker.listener.OnResultCallbackListener;
import com.heytap.store.platform.imagepicker.picker.style.PictureSelectorUIStyle;
import com.heytap.store.platform.imagepicker.picker.style.PictureWindowAnimationStyle;

/**
 * Settings of one media selection, built with chained calls and started with forResult. The
 * selection runs in the system document picker (ACTION_GET_CONTENT) filtered to the chosen media
 * type; the count and file-size limits are applied when the result is read
 * (PictureSelector.obtainMultipleResult). Settings that only shape the picker's own screens
 * (masks, span count, bars, editor, zoom, UI style) are kept here for them.
 */
public class PictureSelectionModel {
    /**
     * Static, so the result reader can use the last selection's limits without this object; set
     * only in buildIntent.
     */
    static Context appContext;
    /**
     * MAX_VALUE until a selection is built, which leaves the count unlimited.
     */
    static int lastMaxSelectNum = Integer.MAX_VALUE;
    static long lastImageMaxSize;
    static long lastVideoMaxSize;

    private final PictureSelector selector;
    /**
     * Compared with PictureMimeType.ofImage and ofVideo to choose the intent's MIME type; any
     * other value allows both.
     */
    private final int chooseMode;
    private GlideEngine imageEngine;
    private boolean camera;
    private boolean maxSelectEnabledMask;
    private boolean selectEnabledMask;
    /**
     * Defaults: multiple selection of 1 to 9 items and a grid of 4 columns.
     */
    private int selectionMode = 2;
    private int maxSelectNum = 9;
    private int minSelectNum = 1;
    private int imageSpanCount = 4;
    /**
     * 0, the default, means no size limit, as the setters below state.
     */
    private long videoMaxFileSize;
    private long imageMaxFileSize;
    private boolean selectEnabledVideoByTime;
    private int requestedOrientation = -1;
    private boolean editorImage;
    private boolean compress;
    private boolean zoomAnim;
    private PictureSelectorUIStyle uiStyle;
    private boolean selectorBottomBar = true;
    private boolean previewBottomBar = true;
    private boolean previewPageNum = true;
    private boolean previewTopBarRightButtonUsedToSelect;
    private PictureWindowAnimationStyle windowAnimationStyle;

    /**
     * Package-private; the selector supplies the activity and the fragment that forResult starts
     * from.
     */
    PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        this.chooseMode = chooseMode;
    }

    public PictureSelectionModel imageEngine(GlideEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        this.camera = camera;
        return this;
    }

    public PictureSelectionModel isMaxSelectEnabledMask(boolean enabled) {
        this.maxSelectEnabledMask = enabled;
        return this;
    }

    public PictureSelectionModel isSelectEnabledMask(boolean enabled) {
        this.selectEnabledMask = enabled;
        return this;
    }

    /** 1: single, 2: multiple. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    /** Largest video file accepted, in bytes; 0 for no limit. */
    public PictureSelectionModel videoFilterMaxFileSize(long bytes) {
        this.videoMaxFileSize = bytes;
        return this;
    }

    /** Largest image file accepted, in bytes; 0 for no limit. */
    public PictureSelectionModel imageFilterMaxFileSize(long bytes) {
        this.imageMaxFileSize = bytes;
        return this;
    }

    public PictureSelectionModel isSelectEnabledVideoByTime(boolean enabled) {
        this.selectEnabledVideoByTime = enabled;
        return this;
    }

    public PictureSelectionModel setRequestedOrientation(int requestedOrientation) {
        this.requestedOrientation = requestedOrientation;
        return this;
    }

    public PictureSelectionModel isEditorImage(boolean editorImage) {
        this.editorImage = editorImage;
        return this;
    }

    public PictureSelectionModel isCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        this.zoomAnim = zoomAnim;
        return this;
    }

    public PictureSelectionModel setPictureUIStyle(PictureSelectorUIStyle style) {
        this.uiStyle = style;
        return this;
    }

    public PictureSelectionModel enableSelectorBottomBar(boolean enabled) {
        this.selectorBottomBar = enabled;
        return this;
    }

    public PictureSelectionModel enablePreviewBottomBar(boolean enabled) {
        this.previewBottomBar = enabled;
        return this;
    }

    public PictureSelectionModel enablePreviewPageNum(boolean enabled) {
        this.previewPageNum = enabled;
        return this;
    }

    public PictureSelectionModel isPreviewTopBarRightButtonUsedToSelect(boolean used) {
        this.previewTopBarRightButtonUsedToSelect = used;
        return this;
    }

    public PictureSelectionModel setPictureWindowAnimationStyle(PictureWindowAnimationStyle style) {
        this.windowAnimationStyle = style;
        return this;
    }

    /** The picker intent for these settings; also records the limits the result is read with. */
    private Intent buildIntent(Context context) {
        // The application context is stored, so the static field does not hold on to the activity.
        appContext = context.getApplicationContext();
        // Single mode forces 1; otherwise the count is at least 1: maxSelectNum 0 or -3 becomes 1,
        // and 9 stays 9.
        lastMaxSelectNum = selectionMode == 1 ? 1 : Math.max(maxSelectNum, 1);
        lastImageMaxSize = imageMaxFileSize;
        lastVideoMaxSize = videoMaxFileSize;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits the choices to content that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (chooseMode == PictureMimeType.ofImage()) {
            intent.setType("image/*");
        } else if (chooseMode == PictureMimeType.ofVideo()) {
            intent.setType("video/*");
        } else {
            // Mixed mode asks for everything and then narrows it to images and videos through
            // EXTRA_MIME_TYPES.
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        // Multiple picking is allowed only when more than one item may be kept: single mode, or
        // maxSelectNum 1, gives false.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, lastMaxSelectNum > 1);
        return intent;
    }

    private void applyEnterAnimation(Activity activity) {
        // An animation of 0 means none is set; the exit argument 0 leaves the current screen
        // without an exit animation.
        if (windowAnimationStyle != null && windowAnimationStyle.activityEnterAnimation != 0) {
            activity.overridePendingTransition(windowAnimationStyle.activityEnterAnimation, 0);
        }
    }

    /** Starts the picker; the result comes to onActivityResult with requestCode. */
    public void forResult(int requestCode) {
        Activity activity = selector.getActivity();
        // Without a live activity nothing starts and nothing is reported.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = buildIntent(activity);
        Fragment fragment = selector.getFragment();
        // When a fragment is present, the result comes to that fragment's onActivityResult instead
        // of the activity's.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
        // overridePendingTransition after the start call sets the transition into the picker.
        applyEnterAnimation(activity);
    }

    /** Starts the picker through the caller's launcher; read the result with obtainMultipleResult. */
    public void forResult(@Nullable ActivityResultLauncher<Intent> launcher) {
        Activity activity = selector.getActivity();
        // A null launcher, like a missing or finishing activity, is ignored without any report.
        if (launcher == null || activity == null || activity.isFinishing()) {
            return;
        }
        launcher.launch(buildIntent(activity));
        applyEnterAnimation(activity);
    }

    /**
     * Starts the picker and hands the picked media to listener (onCancel when nothing was
     * picked). Needs a FragmentActivity, which hosts the result.
     */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        Activity activity = selector.getActivity();
        // Anything but a live FragmentActivity reports onCancel at once, so the listener still
        // hears back.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            if (listener != null) {
                listener.onCancel();
            }
            return;
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        ResultFragment fragment = new ResultFragment();
        fragment.intent = buildIntent(activity);
        fragment.listener = listener;
        // Retained, so the fragment and its listener outlive a configuration change while the
        // picker is open.
        fragment.setRetainInstance(true);
        // commitAllowingStateLoss lets this run even after the activity saved its state; the
        // fragment's onCreate then starts the picker.
        manager.beginTransaction().add(fragment, ResultFragment.TAG).commitAllowingStateLoss();
        applyEnterAnimation(activity);
    }

    /** Invisible fragment that starts the picker and delivers its result to the listener. */
    public static class ResultFragment extends Fragment {
        static final String TAG = "PictureSelectorResult";
        /**
         * Private to this fragment, which checks it in onActivityResult.
         */
        private static final int REQUEST_CODE = 0x5e1;
        /**
         * Set by forResult before the fragment is added; both are plain fields and are not saved
         * with the fragment's state.
         */
        Intent intent;
        OnResultCallbackListener<LocalMedia> listener;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent == null) {
                // Recreated after process death: the listener is gone, nothing to deliver to.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            startActivityForResult(intent, REQUEST_CODE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Results with other request codes are ignored, and the fragment stays in place.
            if (requestCode != REQUEST_CODE) {
                return;
            }
            if (listener != null) {
                // Any result code other than RESULT_OK counts as a cancel, as does a null or empty
                // parsed list.
                java.util.List<LocalMedia> result = resultCode == Activity.RESULT_OK
                        ? PictureSelector.obtainMultipleResult(data) : null;
                if (result == null || result.isEmpty()) {
                    listener.onCancel();
                } else {
                    listener.onResult(result);
                }
            }
            // The listener is dropped and the fragment removed, so each fragment delivers one
            // result.
            listener = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
