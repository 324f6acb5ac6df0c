package com.oppo.store.app;

import android.app.Activity;
import android.app.Application;

import com.heytap.store.business.marketingpopup.service.MarketingPopupServiceUtil;
import android.content.Context;
import android.content.Intent;

import com.braratra.offlinepkg.OfflinePkgManager;
import com.bumptech.glide.Glide;
import com.heytap.store.base.core.util.SpUtil;
import com.heytap.store.liveservice.ILiveService;
import com.heytap.store.platform.applike.launch.AppLikeManager;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.platform.imageloader.ImageLoader;
import com.oppo.community.core.service.report.ReportManager;
import com.oppo.http.RetrofitManager;
import com.oppo.store.ContextGetter;
import com.oppo.store.config.UrlConfig;
import com.oppo.store.offlinepkg.ParamProviderImpl;
import com.oppo.store.offlinepkg.ReporterImpl;
import com.oppo.store.webview.broadcast.WebViewInitBroadcast;

/**
 * Starts the shared platform pieces that the store screens need once the user has accepted the
 * privacy terms: the HTTP client, the router with its alias table and module start-up hooks
 * (AppLikes), the image loader and the live SDK. Each piece starts at most once per process, so every caller (splash,
 * main screen, browse-mode exit, pages opened before the splash) may simply call it.
 */
public class StorePlatformInit {

    private static boolean routerReady;
    private static boolean glideReady;
    private static boolean liveReady;
    private static boolean coreServicesReady;
    private static boolean offlinePkgReady;

    private static Application application(Context context) {
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            return (Application) app;
        }
        return context instanceof Application ? (Application) context : ContextGetter.getApplication();
    }

    /** Same as {@link #initCoreServices(Application)} for any context of the app. */
    public void init(Context context) {
        initCoreServices(application(context));
    }

    /** Statistics proxy, router, module hooks, image loader, live SDK, marketing pop-ups and web container, in that order; later calls do nothing. */
    public void initCoreServices(Application application) {
        synchronized (StorePlatformInit.class) {
            if (coreServicesReady) {
                return;
            }
            coreServicesReady = true;
        }
        // The statistics proxy that pages report through, set up with its Sensors config (a bare one, as the browse
        // mode registers, drops every event).
        ReportManager.INSTANCE.initStatistics(application);
        initNetwork(application);
        initGlide(application);
        initLiveService(application);
        // The marketing pop-ups follow the screens through the scene listener that this registers
        // (BaseMainActivity reports its tabs' scenes to it).
        MarketingPopupServiceUtil.INSTANCE.initPopup(application);
        // The web container (its reporter, bridge registry and WebView pool) starts when its receiver gets this.
        application.sendBroadcast(new Intent(application, WebViewInitBroadcast.class));
    }

    /**
     * Sets up the HTTP client for the store's API host (UrlConfig.ENV) and the router that every
     * service lookup and page link goes through, then lets each module register its routes,
     * aliases and services (AppLike onCreate).
     */
    public void initNetwork(Application application) {
        RetrofitManager.getInstance().init(UrlConfig.ENV.serverApiHost);
        synchronized (StorePlatformInit.class) {
            if (routerReady) {
                return;
            }
            routerReady = true;
        }
        HTAliasRouter.init(application);
        AppLikeManager.Companion.getINSTANCE().init(application);
        AppLikeManager.Companion.getINSTANCE().onCreate();
    }

    /** Builds the Glide instance (configured by StoreGlideConfig) ahead of the first image and sets up the image loader on it. */
    public void initGlide(Context context) {
        synchronized (StorePlatformInit.class) {
            if (glideReady) {
                return;
            }
            glideReady = true;
        }
        Glide.get(context.getApplicationContext());
        ImageLoader.init(context, SpUtil.getBoolean("webp_switch", true));
    }

    /** Starts the live SDK through the live service, when a live module is registered. */
    public void initLiveService(Application application) {
        ILiveService liveService = HTAliasRouter.getInstance().getService(ILiveService.class);
        if (liveService == null) {
            return;
        }
        synchronized (StorePlatformInit.class) {
            if (liveReady) {
                return;
            }
            liveReady = true;
        }
        liveService.initLiveSdk(application);
    }

    /** Per-screen set-up of the main screen: makes sure the router is ready for its tabs. */
    public void initActivity(Activity activity) {
        initNetwork(activity.getApplication());
    }

    /**
     * Starts the offline web package manager for this app, then lets it check for packages (it
     * returns at once when offline or disabled).
     */
    public void initOfflinePkg(Application application) {
        synchronized (StorePlatformInit.class) {
            if (offlinePkgReady) {
                return;
            }
            offlinePkgReady = true;
        }
        OfflinePkgManager.Config config = new OfflinePkgManager.ConfigBuilder()
                .setParamProvider(new ParamProviderImpl())
                .setReporter(new ReporterImpl())
                .setEnable(true)
                .setEnvProduct(true)
                .build();
        OfflinePkgManager.INSTANCE.initialize(application, config);
        OfflinePkgManager.INSTANCE.release();
    }
}
