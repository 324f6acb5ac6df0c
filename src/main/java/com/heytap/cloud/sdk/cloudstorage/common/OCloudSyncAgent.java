/*
 * Static entry point of the cloud-storage upload SDK; every method forwards to the
 * OCloudSyncManager singleton. All callers therefore share one manager, one worker thread and one
 * list of active requests. init must run before the other calls. Uploads made before it are
 * reported as failures to the option's complete callback, if it has one, rather than thrown.
 */
package com.heytap.cloud.sdk.cloudstorage.common;

import android.content.Context;

import java.util.List;

public class OCloudSyncAgent {
    private static final String TAG = "OCloudSyncAgent";
    /**
     * 获取 SDK 版本号
     */
    public static String getVersion() {
        return "1.1.7";
    }

    /**
     * 上传文件
     *
     * @param option 上传参数
     */
    public static void upload(OCUploadOption option) {
        OCloudSyncManager.getInstance().upload(option);
    }

    /**
     * 批量上传文件。同upload
     *
     * @param fileOption 文件列表
     */
    public static void uploadBatch(List<OCUploadOption> fileOption) {
        OCloudSyncManager.getInstance().uploadBatch(fileOption);
    }

    /**
     * Cancels only active requests whose getBlockSize() returns 2; all others keep running.
     */
    public static void cancelPendingUploads() {
        OCloudSyncManager.getInstance().cancelPaused();
    }

    /**
     * 取消所有的上传任务
     */
    public static void cancelAllUploads() {
        OCloudSyncManager.getInstance().cancelAll();
    }

    /**
     * 取消文件上传。
     *
     * @param filePath 文件路径
     */
    public static void cancelUpload(String filePath) {
        OCloudSyncManager.getInstance().cancelRequest(filePath);
    }

    /**
     * 同步初始化接口，必须在其他接口之前调用。
     *
     * @param debug         设置为true将进入调试模式
     * @param appContext    ApplicationContext
     * @param dispatcher    统计上报接口实现
     */
    public static void init(boolean debug, Context appContext, IStatisticsDispatcher dispatcher) {
        // A null context is rejected here, before the singleton is touched, so a bad call leaves
        // the manager unchanged.
        if (null == appContext) {
            throw new NullPointerException("applicationContext is null.");
        }
        OCloudSyncManager.getInstance().init(debug, appContext, dispatcher);
    }

    /**
     * 获取当前调试模式是否为打开状态。
     *
     * @return true 为调试模式打开状态,否则为false
     */
    public static boolean isDebugMode() {
        return OCloudSyncManager.getInstance().isDebugMode();
    }

    /**
     * 暂停所有文件上传任务。
     */
    public static void pauseAllUploads() {
        OCloudSyncManager.getInstance().pauseAll();
    }

    /**
     * 暂停文件上传。
     *
     * @param filePath 文件路径
     */
    public static void pauseUpload(String filePath) {
        OCloudSyncManager.getInstance().pauseRequest(filePath);
    }
}
