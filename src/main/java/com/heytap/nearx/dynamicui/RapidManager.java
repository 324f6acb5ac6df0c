/*
 * Holds one lazily created manager that wires dynamic UI setup to the app. It keeps the cloud file
 * manager, image loader, feature initializer, current activity and the local-file flag. init must
 * run first: it stores the cloud file manager, runs feature initialization and registers a
 * configuration listener that reloads localized text. Other methods forward tags, native view maps
 * and the network switch to RapidEnv, RapidChooser and RapidNetXmlAlign.
 */
package com.heytap.nearx.dynamicui;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import com.heytap.nearx.cloudconfig.bean.ConfigTrace;
import com.heytap.nearx.dynamicui.internal.assist.data.LocalizeLanguageManager;
import com.heytap.nearx.dynamicui.internal.assist.utils.RapidThreadPool;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.view.RapidChooser;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.view.RapidViewObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidDynamicuiInfo;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidEnv;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidNetXmlAlign;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.FeatureInitializer;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.image.RapidImageLoader;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.IRapidUpdateEngine;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.RapidUpdate;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.RapidUpdateEngine;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.cloudfile.CloudFileManager;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.cloudfile.RapidCloudFileManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 采用懒汉加载方式,全局只有一个
 */
@DynamicOpenUse
public final class RapidManager {

    public static final String TAG = "DynamicUI";
    /**
     * Null until init stores the value from RapidDynamicuiInfo.
     */
    private CloudFileManager cloudFileManager;
    private final RapidImageLoader imageLoader = new RapidImageLoader();
    private final FeatureInitializer featureInitializer = new FeatureInitializer();
    private boolean forceUseLocalUIFile = false;
    /**
     * Null until setActivity runs; the weak reference lets the activity be collected, so callers
     * must check get() for null.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Registered with the context in init; each configuration change, such as a locale switch,
     * makes the language manager reload.
     */
    private ComponentCallbacks configurationCallbacks = new ComponentCallbacks() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            LocalizeLanguageManager.getInstance().onConfigurationChanged();
        }

        @Override
        public void onLowMemory() {
        }
    };

    private RapidManager() {
    }

    /**
     * The holder class loads on the first getInstance call, so the instance is created lazily, and
     * JVM class initialization creates it only once, even across threads.
     */
    private static class SingleTonHoler {
        private static RapidManager INSTANCE = new RapidManager();
    }

    public static RapidManager getInstance() {
        return SingleTonHoler.INSTANCE;
    }

    public CloudFileManager getCloudFileManager() {
        return cloudFileManager;
    }

    /**
     * 增加nativeViews
     *
     * @param map 要增加的nativeViews映射
     */
    @DynamicOpenUse
    public void addNativeViewsMap(Map<String, String> map) {
        RapidEnv.putConfigs(map);
    }

    /**
     * 注册自定义控件
     *
     * @param tag        xml控件标识
     * @param viewObject 继承 RapidViewObject 的自定义控件
     */
    @DynamicOpenUse
    public void addUserWidgetView(String tag, Class<? extends RapidViewObject> viewObject) {
        RapidChooser.getInstance().registerView(tag, viewObject);
    }

    public WeakReference<Activity> getActivityRef() {
        return activityRef;
    }

    public RapidImageLoader getImageLoader() {
        return imageLoader;
    }

    public boolean isForceUseLocalUIFile() {
        return forceUseLocalUIFile;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * 获取云控文件配置
     *
     * @return 云控文件管理器不是RapidCloudFileManager时返回空，反之返回云控配置
     */
    @DynamicOpenUse
    public ConfigTrace getCloudFileConfig() {
        // instanceof is false for null, so before init, or with any other manager type, this
        // returns null.
        if (cloudFileManager instanceof RapidCloudFileManager) {
            RapidCloudFileManager cloudFileConfig = (RapidCloudFileManager) cloudFileManager;
            return cloudFileConfig.getConfigTrace();
        }
        return null;
    }

    /**
     * 动态UI需要交给映射的字段
     *
     * @return nativeViews的map集合
     */
    @DynamicOpenUse
    public Map<String, String> getNativeViewsMap() {
        // A fresh HashMap is returned, so caller changes do not touch RapidEnv's configs;
        // align-map entries overwrite env entries with the same key.
        Map<String, String> map = new HashMap<>(RapidEnv.getConfigs());
        //兼容获取nativeViews
        map.putAll(RapidNetXmlAlign.getInstance().getAlignMap());
        return map;
    }

    /**
     * 初始化
     *
     * @param rapidDynamicuiInfo 控件信息
     * @return 始终返回true
     */
    @DynamicOpenUse
    public boolean init(RapidDynamicuiInfo rapidDynamicuiInfo) {
        //设置云控文件的控制
        cloudFileManager = rapidDynamicuiInfo.getCloudFileManager();
        // The cloud file manager is stored before feature initialization runs.
        featureInitializer.initialize(rapidDynamicuiInfo);

        // This reads the context from RapidEnv after initialize has run. Each init call registers
        // the callbacks with that context again.
        RapidEnv.getContext().registerComponentCallbacks(configurationCallbacks);
        return true;
    }

    /**
     * 设置是否强制使用本地UI文件，并在后台线程重新加载UI文件
     *
     * @param forceUseLocalUIFile true为使用项目中自带的文件
     */
    @DynamicOpenUse
    public void setForceUseLocalUIFile(boolean forceUseLocalUIFile) {
        // The flag changes at once, but the reload below runs later on the pool, and the caller is
        // not told when it finishes.
        this.forceUseLocalUIFile = forceUseLocalUIFile;
        RapidThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                IRapidUpdateEngine rapidUpdateEngine = RapidUpdateEngine.getInstance();
                // The order is: language data first, then the XML directory, then the Lua
                // directory, then the native view alignment refresh.
                LocalizeLanguageManager.getInstance().reload();
                RapidUpdate.getInstance().updateFromPath(rapidUpdateEngine.getXmlDir());
                RapidUpdate.getInstance().updateFromPath(rapidUpdateEngine.getLuaDir());
                RapidNetXmlAlign.getInstance().update();
            }
        });
    }

    /**
     * 动态加载是否支持联网请求
     * @param enable true为支持联网请求;false为不支持联网请求
     */
    @DynamicOpenUse
    public void setNetRequestEnable(Boolean enable) {
        // The boxed Boolean is passed through unchanged, including null.
        RapidEnv.setNetworkEnable(enable);
    }
}
