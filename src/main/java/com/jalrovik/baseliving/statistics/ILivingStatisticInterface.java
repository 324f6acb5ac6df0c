package com.jalrovik.baseliving.statistics;

/**
 * 活体检测埋点接口
 */
public interface ILivingStatisticInterface {
    /**
     * OCR初始化结果
     *
     * @param pager           页面
     * @param type            类型
     * @param serviceProvider 三方服务的名称
     * @param result          结果
     * @param errorDesc       错误描述
     */
    void onOcrInit(String pager, String type, String serviceProvider, String result, String errorDesc);

    /**
     * OCR调用结果
     *
     * @param pager           页面
     * @param type            类型
     * @param serviceProvider 三方服务的名称
     * @param result          结果
     * @param errorDesc       错误描述
     */
    void onOcrCall(String pager, String type, String serviceProvider, String result, String errorDesc);

    /**
     * 人脸检测初始化结果
     *
     * @param pager           页面
     * @param type            类型
     * @param serviceProvider 三方服务的名称
     * @param result          结果
     */
    void onFaceInit(String pager, String type, String serviceProvider, String result);

    /**
     * 人脸检测调用结果
     *
     * @param pager           页面
     * @param type            类型
     * @param serviceProvider 三方服务的名称
     * @param result          结果
     */
    void onFaceCall(String pager, String type, String serviceProvider, String result);

}
