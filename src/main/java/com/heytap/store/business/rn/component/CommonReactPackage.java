/*
 * React Native package that registers this module's native bridge modules and contributes no view
 * managers. createNativeModules builds ten bridge modules, each bound to the given
 * ReactApplicationContext, so the RN runtime can expose them to JavaScript.
 */
package com.heytap.store.business.rn.component;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>功能：</p>
 * <p>RN业务模块</p>
 */

@SuppressWarnings("unused")
public class CommonReactPackage implements ReactPackage {

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // A new list and new module instances are created on every call, so modules are not shared
        // between React contexts.
        List<NativeModule> modules = new ArrayList<>();
        // 通用接口
        modules.add(new CommonBridgeModule(reactContext));
        // 支付接口
        modules.add(new PaymentBridgeModule(reactContext));
        // 窗口接口
        modules.add(new DialogBridgeModule(reactContext));
        // 缓存接口
        modules.add(new CacheBridgeModule(reactContext));
        // 网络
        modules.add(new NetworkBridgeModule(reactContext));
        // 文件下载等
        modules.add(new ContentBridgeModule(reactContext));
        // TextView相关
        modules.add(new TextViewBridgeModule(reactContext));
        // 商品页相关
        modules.add(new ProductDetailBridgeModule(reactContext));
        // 设置相关
        modules.add(new SettingBridgeModule(reactContext));
        // 消息相关
        modules.add(new MessageBridgeModule(reactContext));
        return modules;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        // Collections.emptyList is immutable, and this package supplies no native views; view
        // managers come from other packages such as RealtimeBlurPackage.
        return Collections.emptyList();
    }
}
