/*
 * Sends the bind-gesture-password request through UCCommonRepository. Its parameter object stamps
 * the current time and computes an MD5 signature over its fields at construction.
 */
package com.platform.usercenter.domain.interactor.screenpass;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.config.repository.UCCommonRepository;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;

/**
 * 通知后台绑定手势密码
 */
public class BindScreenPassProtocol {
    /**
     * The taskId is ignored; the repository delivers the outcome to the listener.
     */
    public void sendRequestByJson(int taskId, BindScreenPassParam param, INetResult<CommonResponse> listener) {
        UCCommonRepository.bindScreenPass(param, listener);
    }

    @Keep
    public static class BindScreenPassParam {
        /**
         * A field initializer runs before the constructor body, so the timestamp is set before the
         * signature is computed.
         */
        public long timestamp = System.currentTimeMillis();
        public String userToken;
        public String processToken;
        @NoSign
        public String sign;

        public BindScreenPassParam(String userToken, String processToken) {
            this.userToken = userToken;
            this.processToken = processToken;
            // The signature is assigned last, over the tokens just set; changing a field after
            // construction leaves the signature out of date.
            this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }
    }
}
