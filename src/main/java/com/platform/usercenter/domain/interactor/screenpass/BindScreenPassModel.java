/*
 * Binds a gesture password and checks beforehand whether binding is allowed, via one network
 * request each. The interface methods forward to static methods. Each static method wraps the
 * caller's callback in an INetResult listener, builds a signed parameter object and hands both to
 * the matching protocol class. A failed request reaches the callback as onResult(null), so callers
 * tell failure from success only by the null result.
 */
package com.platform.usercenter.domain.interactor.screenpass;

import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.ui.IRequestTaskCallback;

/**
 * 描述:绑定手势密码
 */
public class BindScreenPassModel implements IBindScreenPass {

    public static final String RANDOM_SUCCESS = "5";
    public static final int RANDOM_LENGTH = 18;
    public static final int RANDOM_POS_INCLUSIVE = 12;
    public static final int RANDOM_POS_EXCLUSIVE = 13;

    /**
     * 绑定手势密码
     */
    @Override
    public void bind(String userToken, String processToken, final IRequestTaskCallback<CommonResponse> callback) {
        // A thin forward to the static method, so interface callers and static callers share one
        // request path.
        bindScreenPass(userToken, processToken, callback);
    }

    /**
     * 校验可否绑定手势密码
     */
    @Override
    public void checkBind(String userToken, String businessCode, final IRequestTaskCallback<CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult>> callback) {
        checkBindScreenPass(userToken, businessCode, callback);
    }

    /**
     * 绑定手势密码
     *
     * @param callback
     */
    @Deprecated
    public static void bindScreenPass(String userToken, String processToken, final IRequestTaskCallback<CommonResponse> callback) {
        // The HTTP code from onFail is dropped; a null callback simply discards the result.
        INetResult<CommonResponse> listener = new INetResult<CommonResponse>() {
            @Override
            public void onFail(int httpCode) {
                if (callback != null) {
                    callback.onResult(null);
                }
            }

            @Override
            public void onSuccess(CommonResponse result) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        };
        // The parameter computes its timestamp and signature when constructed, so it is built
        // right before sending.
        BindScreenPassProtocol.BindScreenPassParam param = new BindScreenPassProtocol.BindScreenPassParam(userToken, processToken);
        BindScreenPassProtocol bindScreenPassProtocol = new BindScreenPassProtocol();
        // The class hash code serves as the task id for both requests; the shown protocol methods
        // do not pass it on.
        bindScreenPassProtocol.sendRequestByJson(BindScreenPassModel.class.hashCode(), param, listener);
    }

    /**
     * 校验是否能绑定手势密码
     *
     * @param callback
     */
    @Deprecated
    public static void checkBindScreenPass(String userToken, String businessCode, final IRequestTaskCallback<CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult>> callback) {
        // The same adapter as in bindScreenPassProtocol: a failure reaches the callback as null, a
        // success passes the typed result through.
        INetResult<CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult>> listener = new INetResult<CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult>>() {
            @Override
            public void onFail(int httpCode) {
                if (callback != null) {
                    callback.onResult(null);
                }
            }

            @Override
            public void onSuccess(CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult> result) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        };
        CheckBindScreenPassProtocol.CheckBindScreenPassParam param = new CheckBindScreenPassProtocol.CheckBindScreenPassParam(userToken, businessCode);
        CheckBindScreenPassProtocol checkBindScreenPassProtocol = new CheckBindScreenPassProtocol();
        checkBindScreenPassProtocol.sendRequestByJson(BindScreenPassModel.class.hashCode(), param, listener);
    }
}
