/*
 * Base activity that, on devices reporting the large-screen system feature, follows the
 * orientation of the activity below it and watches fold state. onCreate sets largeScreenFlag, and
 * the first onResume then subscribes to the responsive UI status. That subscription routes FOLD
 * and UNFOLD to onFold and onUnFold, which subclasses can override. isScreenUnFoldStatus reads the
 * current status once instead of observing it.
 */
package com.jalrovik.tzhliving.ocr.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import com.garberex.responsiveui.config.ResponsiveUIConfig;
import com.garberex.responsiveui.config.UIConfig;
import com.nearme.common.util.Version;

/**
 * <p> 描述 OCR识别基准页, 用于可折叠屏幕状态检测
 *
 */
public class OCRBaseActivity extends AppCompatActivity {
    /**
     * Set in onCreate; while it is false no fold observer is registered and isScreenUnFoldStatus
     * returns false.
     */
    protected boolean largeScreenFlag = false;
    private static final String FEATURE_LARGESCREEN = "oplus.feature.largescreen";
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkLargeScreenorientation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Prevents adding another observer on each resume; the observer is bound to this
        // activity's lifecycle, so one registration lasts for its life.
        if (isFirstLoad) {
            isFirstLoad = false;
            checkScreenStatus();
        }
    }

    private void checkLargeScreenorientation() {
        // Both conditions must hold; with the flag set, the window takes the orientation of the
        // activity beneath it in the stack.
        largeScreenFlag = Version.hasR()
                && getPackageManager().hasSystemFeature(FEATURE_LARGESCREEN);
        if (largeScreenFlag)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
    }

    private void checkScreenStatus() {
        if (largeScreenFlag) {
            // 监听折叠状态变化，调用onFold或onUnFold
            ResponsiveUIConfig.getDefault(OCRBaseActivity.this).getUiStatus().observe(OCRBaseActivity.this, configStatus -> {
                switch (configStatus) {
                    case FOLD:
                        onFold();
                        break;
                    case UNFOLD:
                        onUnFold();
                        break;
                    default:
                        break;
                }
            });
        }
    }

    public void onUnFold() {
        Log.w("checkScreenStatus", "screen is unfold");
    }

    public void onFold() {
        Log.w("checkScreenStatus", "screen is fold");
    }

    public boolean isScreenUnFoldStatus(Context context) {
        if (largeScreenFlag) {
            ResponsiveUIConfig responsiveUIConfig = ResponsiveUIConfig.getDefault(context);
            LiveData<UIConfig.Status> uiStatus = responsiveUIConfig.getUiStatus();
            UIConfig.Status value = uiStatus.getValue();
            // A null status, as before any value has been posted, counts as not unfolded.
            if (value != null && value.equals(UIConfig.Status.UNFOLD)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
