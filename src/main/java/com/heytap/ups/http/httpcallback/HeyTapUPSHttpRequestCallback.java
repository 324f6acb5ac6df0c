package com.heytap.ups.http.httpcallback;

public interface HeyTapUPSHttpRequestCallback<T> {
    /**
     * 请求成功回调
     *
     * @param result 请求结果
     */
    void onSuccess(T result);

    /**
     * 请求失败回调
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void onFailure(int errorCode, String errorMsg);
}
