package com.oppo.store.app;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.heytap.store.base.core.util.SpUtil;
import com.heytap.store.platform.htrouter.core.LogisticsCenter;
import com.heytap.store.platform.mvvm.ViewModelApplication;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.oppo.store.ContextGetter;

import java.util.Collections;
import java.util.List;

/**
 * The store's Application, named in the manifest. onCreate sets up what every screen reads at
 * start: the application holders (ContextGetter, ContextGetterUtils), the router's table of
 * annotated pages, services and interceptors, then the start-up steps of StoreAppInit. The
 * platform pieces (network, router, module AppLikes, image loader, live SDK) start here only
 * when the privacy terms were accepted on an earlier run; otherwise the splash starts them once
 * the user accepts.
 */
public class StoreApplication extends ViewModelApplication implements ReactApplication {

    private final IAppInit appInit = new StoreAppInit();

    /** Host of the React Native pages (OCacheViewManager reads it through the application). */
    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            return Collections.<ReactPackage>singletonList(new MainReactPackage());
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        ContextGetter.init(this);
        ContextGetterUtils.init(this);
        LogisticsCenter.registerByClassNames(StoreRouteTable.CLASS_NAMES);
        LogisticsCenter.register(StoreRouteTable.INTERCEPTED_ROUTES);
        // The platform comes first: the background start-up work of initApp sends its config
        // requests through the HTTP client and router that initCoreServices sets up.
        if (SpUtil.getBoolean("privacy_statu", false)) {
            new StorePlatformInit().initCoreServices(this);
        }
        appInit.initApp(this);
    }

    @Override
    public void onTerminate() {
        appInit.destroy();
        super.onTerminate();
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }
}
