/*
 * Sends a login request for a login view and maps the outcome back onto that view while recording
 * a timed statistics event. Construction registers this presenter with the view, and login
 * delegates to reqLogin. reqLogin builds the parameters, dispatches the request and then shows
 * progress. Its callback reports success, a server-side failure or a transport failure to the
 * view, unless onDestroy has already released the view.
 */
package com.platform.usercenter.support.open;

import com.platform.usercenter.account.domain.interactor.login.LoginProtocol;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.AppInfo;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.webview.StatisticsHelper;

public class LoginPresenter implements LoginContract.ILoginPresenter {

    private LoginContract.ILoginView mView;

    public LoginPresenter(LoginContract.ILoginView view) {
        this.mView = view;
        // The view gets a reference back so it can call login and onDestroy.
        view.setPresenter(this);
    }

    @Override
    public void login(int requestCode, String loginType, AppInfo appInfo, String userName, String password,
                      String area, String ticket, String randomId, String rid, boolean isFromToken) {
        reqLogin(requestCode, loginType, appInfo, userName, password, area, ticket, randomId, rid, isFromToken);

    }

    @Override
    public void onDestroy() {
        // With the view cleared, callbacks still pending see null and skip their UI updates.
        mView = null;
    }

    public void reqLogin(int requestCode, String loginType, AppInfo appInfo, String userName, String password,
                         String area, String ticket, String randomId, String rid, boolean isFromToken) {
        //添加统计
        StatisticsHelper.StatBuilder statBuilder = new StatisticsHelper.StatBuilder()
                .logTag("101")
                .eventId("101101");
        // The start time is taken before dispatch so that eventEnd covers the full round trip.
        statBuilder.eventStart(System.currentTimeMillis());
        statBuilder.putInfo("loginType", loginType);

        // Email mode comes from a case-insensitive match on the login type; any other string,
        // including null, yields a non-email login.
        LoginProtocol.LoginParam loginParam = new LoginProtocol.LoginParam(LoginContract.KEY_LOGINTYPE_EMAIL.equalsIgnoreCase(loginType),
                userName, password, area, ticket, randomId, rid, isFromToken);

        // Each callback path finishes the stat event once: onFail right away, onSuccess at its end
        // after its branch has added its fields.
        INetResult<LoginProtocol.LoginResponse> resultCallback = new INetResult<LoginProtocol.LoginResponse>() {
            @Override
            public void onFail(int errorCode) {
                statBuilder
                        .putInfo(StatisticsHelper.K_FAIL_ID, "login fail None Response errorCode is : " + errorCode)
                        .putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_FAIL)
                        .eventEnd().statistics();

                if (mView != null) { mView.requestFail(errorCode, null); }
            }

            @Override
            public void onSuccess(LoginProtocol.LoginResponse response) {
                // Progress ends on every success-callback path, before the response is inspected.
                if (mView != null) { mView.endRequest(); }
                if (response != null) {
                    if (response.loginSuccess()) {
                        statBuilder.putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_SUCCESS);
                        if (mView != null) { mView.loginSuccess(response.data); }
                    } else {
                        // The fail id is the server error code as text, or a fixed message when
                        // the error object is absent.
                        statBuilder
                                .putInfo(StatisticsHelper.K_FAIL_ID, response.error == null ? "login error is null" : "" + response.error.code)
                                .putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_FAIL);
                        if (mView != null) { mView.loginFail(response); }
                    }
                } else {
                    statBuilder
                            .putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_FAIL)
                            .putInfo(StatisticsHelper.K_FAIL_ID, "login fail with response is null,maybe network is timeout");
                    //接口为空，按照无网络处理
                    if (mView != null) { mView.requestFail(6, null); }
                }
                statBuilder.eventEnd().statistics();
            }
        };

        new LoginProtocol().sendRequestByJson(requestCode, loginParam, appInfo, resultCallback);
        // Progress starts after the request is dispatched; mView is dereferenced here without a
        // null check, so reqLogin relies on the view still being attached.
        mView.startRequest(false, R.string.progress_title_login);
    }
}
