/*
 * Supplies React Native with one native module and one view manager for video playback. Only the
 * module receives the application context; the view manager is built without it, and each call
 * creates new instances.
 */
package com.heytap.store.business.rn.component.view.video;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

public class OStoreRNVideoPlayerPackage implements ReactPackage {

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        return Arrays.asList(new OStoreRNVideoPlayerModule(reactContext));
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Arrays.asList(new OStoreRNVideoPlayer());
    }
}
