package com.platform.usercenter.support.protocol;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.config.repository.UCCommonRepository;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;

/** Asks the server for the web page url of a business flow (e.g. "bindMobile") of a user. */
public class GetBusinessUrlProtocol {

    /** The task id is not used; the answer reaches the caller only through the listener. */
    public void sendRequestByJson(int taskId, GetUrlParam param, INetResult<CommonResponse<GetUrlResult>> listener) {
        UCCommonRepository.getBusinessUrl(param, listener);
    }

    @Keep
    public static class GetUrlParam {
        public long timestamp = System.currentTimeMillis();
        public String userToken;
        public String businessType;

        public GetUrlParam(String userToken, String businessType) {
            this.userToken = userToken;
            this.businessType = businessType;
        }
    }

    @Keep
    public static class GetUrlResult {
        public String requestUrl;
    }
}
