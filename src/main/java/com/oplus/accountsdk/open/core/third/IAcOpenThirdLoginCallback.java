/*
 * Single-method callback that receives a login result as AcSdkNetResponse, with T as its data
 * type.
 */
package com.oplus.accountsdk.open.core.third;

import com.oplus.accountsdk.base.common.net.data.AcSdkNetResponse;

public interface  IAcOpenThirdLoginCallback<T> {

    /**
     * 登录结果回调
     *
     * @param netResponse 返回结果bean
     */
    void onResult(AcSdkNetResponse<T, Object> netResponse);
}
