/*
 * Opens a browser for the URL carried in its launching intent's extras: onCreate sets a layout,
 * passes the intent to UriIntentHelper.startBrowser, then finishes at once. onNewIntent only
 * reports a redelivered intent to the analytics tracker.
 */
package com.heytap.ups.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.heytap.ups.app.UriIntentHelper;
import com.heytap.ups.core.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class FcmWebActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fcm_wb);
        UriIntentHelper.startBrowser(this,getIntent());
        finish();
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
