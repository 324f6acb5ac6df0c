/*
 * Sets up the dynamic UI runtime from a RapidDynamicuiInfo. It first stores the context and extras
 * in RapidEnv. Then, on the calling thread, it initialises the cloud file manager, image loader,
 * reporting, plugins, update engine, resource pool and Lua bridges, in that order. The XML
 * alignment update, the Lua loader and the chooser are then started on the shared thread pool.
 * These three may still be running after initialize returns.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.load.framework;

import com.heytap.nearx.dynamicui.GeneratedLuaBridgeRegister;
import com.heytap.nearx.dynamicui.RapidManager;
import com.heytap.nearx.dynamicui.internal.assist.utils.RapidThreadPool;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.view.RapidChooser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.DynamicPluginManager;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidDynamicuiInfo;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidEnv;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidNetXmlAlign;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.resource.RapidPool;
import com.heytap.nearx.dynamicui.internal.luajava.lua.RapidLuaLoader;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.RapidUpdate;
import com.heytap.nearx.dynamicui.internal.thirdpart.statistic.DataReportHandler;

/**
 * 各子功能初始化的类
 */
public final class FeatureInitializer {
    private static boolean initialized;

    /**
     * 初始化过程中主任务执行完之后会执行的操作
     */
    private void postInitTasks() {
        // These three run in sequence on a pool thread, after everything in initialize has run
        // synchronously.
        RapidThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                RapidNetXmlAlign.getInstance().update();
                RapidLuaLoader.init();
                RapidChooser.init();
            }
        });

    }

    public void initialize(RapidDynamicuiInfo rapidInfo) {
        // The context and configs go into RapidEnv before any other subsystem is initialised.
        RapidEnv.setContext(rapidInfo.getContext());
        RapidEnv.putConfigs(rapidInfo.getExtras());
        RapidManager.getInstance().getCloudFileManager().init(rapidInfo);
        RapidManager.getInstance().getImageLoader().init(rapidInfo.getTag());
        DataReportHandler.getInstance().init(rapidInfo);
        DynamicPluginManager.getInstance().loadPlugin();
        RapidUpdate.getInstance().getEngine().load();
        // The resource pool is prepared with the application context and null as its second
        // argument.
        RapidPool.getInstance().prepare(rapidInfo.getContext(), null);
        // Bridge registration finishes on this thread before the asynchronous RapidLuaLoader.init
        // is scheduled.
        GeneratedLuaBridgeRegister.registerLuaBridges();
        postInitTasks();
    }
}
