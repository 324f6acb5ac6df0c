/*
 * Checks which tip LoadingView writes into txv_loaded_error_tips in each error case. offlineView
 * builds every view in a fresh Robolectric activity that has no active network and a chosen
 * airplane-mode flag, and sets both before the view is created. The first test expects the
 * airplane tip with the flag at 1 and the no-network tip at 0. The second test expects
 * showErrorCode(0, null) and showErrorTipsWithRetry(-1, 0, null) to fall back to the retry text,
 * and showLoadingEmptyData to show the no-data tip.
 */
package com.oppo.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Which tip the loading overlay shows for each error case. */
@RunWith(RobolectricTestRunner.class)
public class LoadingViewTipsTest {

    private static String tip(LoadingView view) {
        // Reads the tip straight from the view found by id, so each assertion compares the
        // displayed string.
        return ((TextView) view.findViewById(R.id.txv_loaded_error_tips)).getText().toString();
    }

    private static LoadingView offlineView(int airplane) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null active network makes the shadowed ConnectivityManager report the device as
        // offline for every view this helper builds.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The airplane argument is written as-is: 1 turns airplane mode on, and 0 leaves it off.
        Settings.Global.putInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, airplane);
        LoadingView view = new LoadingView(activity);
        activity.setContentView(view);
        return view;
    }

    @Test
    public void offlineTipFollowsAirplaneMode() {
        LoadingView air = offlineView(1);
        air.showLoadingFragmentNetworkError(null);
        assertEquals(air.getContext().getString(R.string.load_tips_network_air), tip(air));

        LoadingView plain = offlineView(0);
        plain.showLoadingFragmentNetworkError(null);
        assertEquals(plain.getContext().getString(R.string.base_nonet), tip(plain));
    }

    @Test
    public void missingTipFallsBackToRetryText() {
        LoadingView view = offlineView(0);
        String retry = view.getContext().getString(R.string.base_error_and_retry);
        view.showErrorCode(0, null);
        assertEquals(retry, tip(view));
        // The same retry string is expected again, so both error entry points share the fallback.
        view.showErrorTipsWithRetry(-1, 0, null);
        assertEquals(retry, tip(view));
        view.showLoadingEmptyData(null);
        assertEquals(view.getContext().getString(R.string.load_tips_no_data), tip(view));
    }
}
