/*
 * Gives React Native one view manager, the refresh header's, and no native modules. The host reads
 * both lists when it builds its instance, so only the header becomes available as a native view.
 */
package com.heytap.store.business.rn.component.view.refresh;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.heytap.store.business.rn.component.view.refresh.header.OStoreRefreshHeaderManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers the pull-to-refresh views of the RN pages: the store's refresh header. It holds no
 * native modules.
 */
public class SmartRefreshLayoutPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // An empty, immutable list: the package adds no native module.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        // A one-element immutable list holding a new header manager each time the host asks.
        return Collections.<ViewManager>singletonList(new OStoreRefreshHeaderManager());
    }
}
