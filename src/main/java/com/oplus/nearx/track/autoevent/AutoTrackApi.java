package com.oplus.nearx.track.autoevent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.oplus.nearx.track.autoevent.data.persistent.PersistentLoader;
import com.oplus.nearx.track.autoevent.internal.api.InternalAutoTrackAPI;

import org.json.JSONObject;

/**
 * Singleton facade. Every instance method delegates to InternalAutoTrackAPI, which is started only
 * through startWithConfigOptions.
 */
public class AutoTrackApi {

    private Context mContext;
    /**
     * Static, so getConfigOptions returns the options of the single instance that was created.
     */
    protected static AutoTrackConfigOptions mAutoTrackConfigOptions;

    private static volatile AutoTrackApi instance;

    /**
     * 请使用 {@link #startWithConfigOptions} 进行初始化
     */
    private AutoTrackApi(Context context, long moduleId, AutoTrackConfigOptions configOptions) {
        this.mContext = context;
        // Persistent storage is initialized before the internal API is started with the same
        // context and options.
        PersistentLoader.initLoader(context);
        mAutoTrackConfigOptions = configOptions;
        InternalAutoTrackAPI.startWithConfigOptions(context, moduleId, configOptions);
        InternalAutoTrackAPI.getInstance();
    }

    /**
     * 获取单例
     */
    public static AutoTrackApi getInstance() {
        // Throws instead of creating lazily, since there is no context or options to build from
        // here.
        if (instance != null) {
            return instance;
        } else {
            throw new NullPointerException("请先调用 startWithConfigOptions 进行初始化");
        }
    }

    /**
     * 初始化 SDK
     *
     * @param context                不可传入 null
     * @param trackModuleId          模块 ID
     * @param autoTrackConfigOptions 不可传入 null
     */
    public static void startWithConfigOptions(Context context, long trackModuleId, AutoTrackConfigOptions autoTrackConfigOptions) {
        // Checked up front because the private getInstance dereferences context and passes the
        // options on without checking them.
        if (context == null || autoTrackConfigOptions == null) {
            throw new NullPointerException("Context、AutoTrackConfigOptions 不可以为 null");
        }
        // Only the first call builds the instance; later calls keep the original module ID and
        // options and ignore the new arguments.
        AutoTrackApi.getInstance(context, trackModuleId, autoTrackConfigOptions);
    }

    /**
     * 清除 GPS 经纬度信息
     */
    public void clearGPSLocation() {
        InternalAutoTrackAPI.getInstance().clearGPSLocation();
    }

    /**
     * 开启/关闭上报屏幕方向
     *
     * @param enabled boolean
     */
    public void enableTrackScreenOrientation(boolean enabled) {
        InternalAutoTrackAPI.getInstance().enableTrackScreenOrientation(enabled);
    }

    /**
     * 异步发送缓存中的所有事件
     */
    public void flush() {
        InternalAutoTrackAPI.getInstance().asyncFlushAll();
    }

    /**
     * 获取 AutoTrackConfigOptions
     */
    public AutoTrackConfigOptions getConfigOptions() {
        // Returns the stored object itself, not a clone, so changes made by the caller affect the
        // stored options.
        return mAutoTrackConfigOptions;
    }


    /**
     * 获取屏幕方向
     */
    public String getScreenOrientation() {
        return InternalAutoTrackAPI.getInstance().getScreenOrientation();
    }

    /**
     * 开启屏幕方向监听
     */
    public void resumeTrackScreenOrientation() {
        InternalAutoTrackAPI.getInstance().resumeTrackScreenOrientation();
    }

    /**
     * 设置经纬度
     *
     * @param latitude  纬度，在 -90~90 之间
     * @param longitude 经度，在 -180~180 之间
     */
    public void setGPSLocation(final double latitude, final double longitude) {
        // Same as the three-argument form with a null last argument. The ranges in the Javadoc are
        // not checked here.
        setGPSLocation(latitude, longitude, null);
    }

    /**
     * 给 View 设置 ID
     *
     * @param view   View
     * @param viewID ID
     */
    public void setViewID(View view, String viewID) {
        InternalAutoTrackAPI.getInstance().setViewID(view, viewID);
    }

    /**
     * 为 View 设置自定义属性
     *
     * @param view       属性所属的View
     * @param properties 属性
     */
    public void setViewProperties(View view, JSONObject properties) {
        InternalAutoTrackAPI.getInstance().setViewProperties(view, properties);
    }

    /**
     * 停止监听屏幕方向
     */
    public void stopTrackScreenOrientation() {
        InternalAutoTrackAPI.getInstance().stopTrackScreenOrientation();
    }

    /**
     * 触发 View 的 AppClick 事件
     *
     * @param view View
     */
    public void trackViewAppClick(View view) {
        InternalAutoTrackAPI.getInstance().trackViewAppClick(view);
    }

    /**
     * 触发 View 的 AppClick 事件，并附加自定义属性
     *
     * @param view View
     * @param p    要添加的属性
     */
    public void trackViewAppClick(View view, JSONObject p) {
        InternalAutoTrackAPI.getInstance().trackViewAppClick(view, p);
    }

    /**
     * 触发 Activity 的 AppView 事件, 用于手动统计页面浏览
     *
     * @param activity 采集 AppView 事件的 Activity
     */
    public void trackViewScreen(Activity activity) {
        InternalAutoTrackAPI.getInstance().trackViewScreen(activity);
    }

    /**
     * All three values are passed through unchanged.
     */
    public void setGPSLocation(double latitude, double longitude, String conert) {
        InternalAutoTrackAPI.getInstance().setGPSLocation(latitude, longitude, conert);
    }

    /**
     * 给 Dialog 设置 ID
     *
     * @param dialog Dialog
     * @param id     ID
     */
    @SuppressWarnings("unused")
    public void setViewID(Dialog dialog, String id) {
        InternalAutoTrackAPI.getInstance().setViewID(dialog, id);
    }

    /**
     * 触发 Fragment 的 AppView 事件
     *
     * @param fragment Fragment
     */
    public void trackViewScreen(Object fragment) {
        InternalAutoTrackAPI.getInstance().trackViewScreen(fragment);
    }

    /**
     * 给 Fragment 设置 ID
     *
     * @param view Fragment
     * @param id   ID
     */
    @SuppressWarnings("unused")
    public void setViewID(Object view, final String id) {
        InternalAutoTrackAPI.getInstance().setViewID(view, id);
    }

    private static AutoTrackApi getInstance(Context context, long trackModuleId, AutoTrackConfigOptions autoTrackConfigOptions) {
        // The application context is kept so an Activity passed in is not retained by the
        // singleton.
        context = context.getApplicationContext();
        // The second check inside the lock stops two threads that both saw null from each building
        // an instance and starting the internal API twice.
        if (instance == null) {
            synchronized (AutoTrackApi.class) {
                if (instance == null) {
                    instance = new AutoTrackApi(context, trackModuleId, autoTrackConfigOptions);
                }
            }
        }
        return instance;
    }

}
