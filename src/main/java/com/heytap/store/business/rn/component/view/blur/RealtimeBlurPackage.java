/*
 * React Native package that supplies a single view manager for the real-time blur view and no
 * native modules.
 */
package com.heytap.store.business.rn.component.view.blur;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * <p>功能：</p>
 * <p>实时模糊组件</p>
 */

@SuppressWarnings("unused")
public class RealtimeBlurPackage implements ReactPackage {

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        // Each call returns a fixed-size list holding one new RealtimeBlurViewManager;
        // Arrays.asList rejects adding or removing elements.
        return Arrays.<ViewManager>asList(new RealtimeBlurViewManager());
    }

}
