// Stand-in for the COUI responsive UI library (renamed com.garberex, not served by any registry): ResponsiveUIConfig.
package com.garberex.responsiveui.config;

import android.content.Context;
import android.content.res.Configuration;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Publishes whether the screen is unfolded. The stand-in reads it from the configuration of the
 * context given to {@link #getDefault(Context)}: a smallest width of 600dp or more counts as
 * {@link UIConfig.Status#UNFOLD}, anything narrower as {@link UIConfig.Status#FOLD}. Each
 * getDefault call re-reads the configuration, so observers see a change once a screen asks again.
 */
public class ResponsiveUIConfig {

    private static final int UNFOLD_MIN_WIDTH_DP = 600;

    private static volatile ResponsiveUIConfig sInstance;

    private final MutableLiveData<UIConfig.Status> uiStatus = new MutableLiveData<>();

    private ResponsiveUIConfig() {
    }

    public static ResponsiveUIConfig getDefault(Context context) {
        if (sInstance == null) {
            synchronized (ResponsiveUIConfig.class) {
                if (sInstance == null) {
                    sInstance = new ResponsiveUIConfig();
                }
            }
        }
        sInstance.update(context);
        return sInstance;
    }

    public LiveData<UIConfig.Status> getUiStatus() {
        return uiStatus;
    }

    private void update(Context context) {
        UIConfig.Status status = UIConfig.Status.UNKNOWN;
        if (context != null) {
            Configuration configuration = context.getResources().getConfiguration();
            if (configuration.smallestScreenWidthDp != Configuration.SMALLEST_SCREEN_WIDTH_DP_UNDEFINED) {
                status = configuration.smallestScreenWidthDp >= UNFOLD_MIN_WIDTH_DP
                        ? UIConfig.Status.UNFOLD : UIConfig.Status.FOLD;
            }
        }
        if (status != uiStatus.getValue()) {
            if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                uiStatus.setValue(status);
            } else {
                uiStatus.postValue(status);
            }
        }
    }
}
