/*
 * Asks the backend whether a gesture password may be bound, for a given user token and business
 * code. The parameter object carries a timestamp, the token, the code and an MD5 signature
 * computed over it at construction. The repository returns a typed result holding a process token,
 * a bind state and a passkey.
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
 * 校验是否可以绑定手势密码
 */
public class CheckBindScreenPassProtocol {

    /**
     * 业务码
     * <p>
     * BIND_SCREEN_PASS ("BIND_SCREEN_PASS", "绑定手势密码"),
     * REBIND_MOBILE("REBIND_MOBILE", "更换手机换绑手机"),
     * REBIND_EMAIL("REBIND_EMAIL", "更换邮箱换绑邮箱"),
     * ADD_EMERGENCY("ADD_EMERGENCY", "更换手机添加或替换新的紧急手机"),
     * RESET_PD("RESET_PASSWD", "重置密码"),
     * BIND_MOBILE("BIND_MOBILE", "绑定手机"),
     * BIND_EMAIL("BIND_EMAIL", "绑定邮箱"),
     * DEL_EMERGENCY("DEL_EMERGENCY", "删除紧急手机");
     */
    public static final String BUSINESS_CODE_BIND_SCREEN_PASS = "BIND_SCREEN_PASS";
    public static final String BUSINESS_CODE_REBIND_MOBILE = "REBIND_MOBILE";
    public static final String BUSINESS_CODE_REBIND_EMAIL = "REBIND_EMAIL";
    public static final String BUSINESS_CODE_ADD_EMERGENCY = "ADD_EMERGENCY";
    /**
     * The constant's name ends in PD, but "RESET_PASSWD" is the value that is sent.
     */
    public static final String BUSINESS_CODE_RESET_PD = "RESET_PASSWD";
    public static final String BUSINESS_CODE_BIND_MOBILE = "BIND_MOBILE";
    public static final String BUSINESS_CODE_BIND_EMAIL = "BIND_EMAIL";
    public static final String BUSINESS_CODE_DEL_EMERGENCY = "DEL_EMERGENCY";

    /**
     * The taskId is ignored; the typed listener receives the parsed CheckBindScreenPassResult.
     */
    public void sendRequestByJson(int taskId, CheckBindScreenPassParam param, final INetResult<CommonResponse<CheckBindScreenPassResult>> listener) {
        UCCommonRepository.checkBindScreenPass(param, listener);
    }

    @Keep
    public static class CheckBindScreenPassParam {
        /**
         * This is set before the constructor body runs, so it is part of the signed data.
         */
        public long timestamp = System.currentTimeMillis();
        public String userToken;
        public String businessCode;
        @NoSign
        public String sign;

        public CheckBindScreenPassParam(String userToken, String businessCode) {
            this.userToken = userToken;
            this.businessCode = businessCode;
            // This is computed after both strings are assigned, so the signature reflects the
            // token and business code passed in.
            this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }
    }

    @Keep
    public static class CheckBindScreenPassResult {
        /**
         * BindScreenPassParam also takes a processToken, which the bind request sends.
         */
        public String processToken;
        /**
         * These are string values for the binded field, so compare with equals rather than ==.
         */
        public static final String STATE_BINDED = "binded";
        public static final String STATE_UNBINED = "unbinded";
        public static final String STATE_TOBIND = "tobind";
        public static final String STATE_UNFIT = "unfit";

        // 绑定状态，取值见 STATE_* 常量
        public String binded;
        public String passkey;
    }
}
