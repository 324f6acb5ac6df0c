package com.heytap.store.business.rn.ui.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.facebook.react.ReactDelegate;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;

/**
 * The React delegate of the store's RN pages and fragments: React Native's ReactDelegate, which
 * can also tear down the engine (ReactNativeHost) that it renders with.
 */
public class OReactDelegate extends ReactDelegate {

    @Nullable
    private final ReactNativeHost reactNativeHost;

    public OReactDelegate(Activity activity, ReactNativeHost reactNativeHost, @Nullable String appKey,
                          @Nullable Bundle launchOptions) {
        super(activity, reactNativeHost, appKey, launchOptions);
        this.reactNativeHost = reactNativeHost;
    }

    /** The root view that renders the component, or null before loadApp. */
    @Nullable
    public ReactRootView getRootView() {
        return getReactRootView();
    }

    /** Destroys the engine's instance manager, so that the next page builds a fresh one. */
    public void destroyReactNativeHost() {
        if (reactNativeHost != null && reactNativeHost.hasInstance()) {
            reactNativeHost.clear();
        }
    }
}
