package com.platform.account.third.api;

import com.platform.account.third.api.data.ThirdOauthResponse;

/**
 * 操作回调接口
 */
public interface Callback<T> {
    /**
     * 结果回调
     */
    void onResult(ThirdOauthResponse<T> response);
}
