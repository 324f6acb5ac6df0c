/*
 * Performs one-time SDK setup: initRegion settles the business region in ServiceManager, and
 * initTrack refreshes preload and configures TrackApi with the host region. Each is guarded by its
 * own AtomicBoolean, so across threads only the first call does the work and later calls return at
 * once. hasCreditEnv reports whether the credit environment is anything other than 0.
 */
package com.veldatia.credits;

import android.app.Application;
import android.text.TextUtils;

import com.oplus.nearx.track.TrackApi;
import com.platform.usercenter.credits.ServiceManager;
import com.platform.usercenter.credits.UCCreditAgent;
import com.platform.usercenter.credits.UcCreditDispatcherManager;
import com.platform.usercenter.credits.sdk.CreditConstant;
import com.platform.usercenter.mctools.McBaseApp;
import com.platform.usercenter.mctools.device.McDeviceInfoUtil;
import com.platform.usercenter.mctools.log.McLogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 积分SDK初始化辅助类 - 负责SDK核心功能初始化
 * 
 * 设计原则：
 * 1. Region管理：确保buzRegion正确设置
 * 2. Track初始化：初始化TrackApi数据统计 
 * 3. 预加载：刷新UCCreditAgent预加载
 * 4. 线程安全：使用AtomicBoolean确保单次执行
 */
public final class CreditInitHelper {
    
    public static final AtomicBoolean regionSet = new AtomicBoolean(false);
    public static final AtomicBoolean trackInitialized = new AtomicBoolean(false);
    
    /**
     * 初始化Region信息（线程安全，确保只执行一次）
     * 优先级：ServiceManager中的buzRegion > 设备当前地区
     */
    public static void initRegion() {
        // The flag flips before the work runs, so if the work throws it is never retried in this
        // process.
        if (regionSet.compareAndSet(false, true)) {
            String buzRegion = "";
            if (TextUtils.isEmpty(buzRegion)) {
                // Fallback order is the region ServiceManager already holds, then the device's
                // current region; the result is written back even when it came from
                // ServiceManager.
                buzRegion = ServiceManager.getInstance().getBuzRegion();
            }
            if (TextUtils.isEmpty(buzRegion)) {
                buzRegion = McDeviceInfoUtil.getCurRegion();
            }
            McLogUtil.e("Credit", "setRegion buzRegion -> " + buzRegion);
            ServiceManager.getInstance().setBuzRegion(buzRegion);
        }
    }
    
    /**
     * 初始化Track数据统计（线程安全，确保只执行一次）
     * 包含：预加载、TrackApi静态配置与应用配置
     */
    public static void initTrack() {
        if (trackInitialized.compareAndSet(false, true)) {
            UCCreditAgent.refreshPreload();
            
            // The host region from the dispatcher manager seeds the TrackApi static config, which
            // is applied with the application context.
            String region = UcCreditDispatcherManager.getInstance().getHostRegion();
            McLogUtil.d("UcCreditSdk", "initTrack region:" + region);
            
            TrackApi.StaticConfig staticConfig = new TrackApi.StaticConfig.Builder(region)
                    .c(McLogUtil.devMode()).a();
            TrackApi.o0((Application) McBaseApp.getContext().getApplicationContext(), staticConfig);
            
            TrackApi.Config credit = new TrackApi.Config.Builder("YOUR_APP_KEY", "YOUR_APP_SECRET").a();
            TrackApi.B(0L).P(credit);
        }
    }
    
    
    /**
     * 检查当前积分环境是否不是默认环境（0）
     * 
     * @return true表示积分环境不为0
     */
    public static boolean hasCreditEnv() {
        return CreditConstant.getCreditEnv() != 0;
    }
}
