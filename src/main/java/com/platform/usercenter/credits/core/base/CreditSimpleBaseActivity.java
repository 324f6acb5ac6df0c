/*
 * Base activity that keeps every credit screen in day mode with display-adjusted resources. Night
 * mode is forced off in attachBaseContext and again on each configuration change. Every
 * getResources call passes through ResourceConfigHelper, and the region is set up before
 * super.onCreate.
 */
package com.platform.usercenter.credits.core.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.veldatia.credits.CreditInitHelper;
import com.veldatia.credits.ResourceConfigHelper;

public class CreditSimpleBaseActivity  extends AppCompatActivity {
    @CallSuper
    @Override
    public final void attachBaseContext(Context base) {
        // Set before super.attachBaseContext so the delegate applies day mode from the first
        // configuration onward.
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        super.attachBaseContext(base);
    }

    @Override
    public final Resources getResources() {
        // Runs on every call, so any caller gets resources adjusted by the helper.
        return ResourceConfigHelper.resetDisplayConfig(super.getResources());
    }

    /**
     * Clears the night bits and sets NIGHT_NO before super sees the config. For example, uiMode
     * 0x21 (night yes, normal type) becomes 0x11.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // 固定为非夜间模式
        newConfig.uiMode = (newConfig.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | Configuration.UI_MODE_NIGHT_NO;
        super.onConfigurationChanged(newConfig);
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The region is set up before super.onCreate, so it is ready before any view or fragment
        // is created.
        CreditInitHelper.initRegion();
        super.onCreate(savedInstanceState);

    }
}
