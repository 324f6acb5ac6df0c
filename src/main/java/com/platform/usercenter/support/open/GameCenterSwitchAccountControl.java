/*
 * Runs an account switch inside a host activity: the current account is logged out through a
 * password dialog, then a login dialog is opened for the switch name. The constructor starts a
 * find-phone status check. Its callback builds the LogoutControl and decides whether logout first
 * needs a password check. With the check, the password is verified, the find-phone service is told
 * it is closed with the returned ticket, and a ticket-based logout follows; without it, one logout
 * request carries the token and password. Both paths share result handlers that show toasts,
 * request a token refresh, or reopen the login or logout dialog.
 */
package com.platform.usercenter.support.open;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.account.domain.interactor.logout.LogoutAfterVerifyPwdProtocol;
import com.platform.usercenter.account.domain.interactor.logout.LogoutProtocolV5;
import com.platform.usercenter.account.domain.interactor.logout.LogoutVerifyPwdProtocol;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.R;
import com.platform.usercenter.newcommon.permissions.UCPermissionControl;
import com.platform.usercenter.old.FindPhoneLogoutControl;
import com.platform.usercenter.old.IFindPhoneLogoutProxy;
import com.platform.usercenter.support.AppInfo;
import com.platform.usercenter.support.country.SupportCountriesProtocol;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.network.proto.ErrorStringProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.support.permissions.PermissionDeniedDialogCallback;
import com.platform.usercenter.support.permissions.PermissionsManager;
import com.platform.usercenter.support.permissions.PermissionsResultAction;
import com.platform.usercenter.support.security.SecurityJumpHelper;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.ui.logout.LogoutControl;
import com.platform.usercenter.utils.NetErrorUtil;

/**
 * Registers itself as the LoginDialogControl callback, so the login dialog's result comes back
 * through onLoginResult.
 */
public class GameCenterSwitchAccountControl implements LoginDialogControl.LoginCallback {

    /**
     * Decoded once when the class loads by the XOR8 provider; its only use is as the last argument
     * of requestSecurityUrl in startFgtPwdActivity.
     */
    private static final String FIND_PW = UCCommonXor8Provider.getNormalStrByDecryptXOR8("naflXi{{\u007fgzl");
    private final BaseCommonActivity mActivity;
    private LoginDialogControl mLoginDialogControl;
    private FindPhoneLogoutControl mFindPhoneLogoutControl;
    /**
     * Stays null until the find-phone status callback assigns it, so hideLogoutDialog,
     * showLogoutDialog and the logout requests must not run before that callback has fired.
     */
    private LogoutControl mLogoutControl;
    private final String mSwitchName;
    private final String mCurUserName;
    /**
     * Copied into both logout protocols, the direct one and the ticket-based one.
     */
    private boolean mIsCloudCleanData;
    /**
     * May be null; then codes 3040 and 3031 get no refresh, and the handlers fall through to
     * reopening the logout dialog.
     */
    private final TokenRefreshLsn mTokenRefreshLsn;

    public GameCenterSwitchAccountControl(final BaseCommonActivity activity, final String userName, AppInfo appInfo, String switchName, boolean isCloudCleanData, TokenRefreshLsn tokenRefreshLsn) {
        this.mActivity = activity;
        this.mCurUserName = userName;
        this.mSwitchName = switchName;
        this.mIsCloudCleanData = isCloudCleanData;
        this.mTokenRefreshLsn = tokenRefreshLsn;
        // The status check answers through this callback; isNeedVerifyPwd posts its work to the UI
        // thread because it builds and shows dialogs.
        final IFindPhoneLogoutProxy.FindPhoneStatusCallback callback = new IFindPhoneLogoutProxy.FindPhoneStatusCallback() {
            @Override
            public void loading() {
                mActivity.showLoadingDialog(false);
            }
            @Override
            public void isNeedVerifyPwd(final boolean isOpen) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.hideLoadingDialog();
                        // isOpen is captured by the logout callback and later chooses between
                        // requestVerifyPwd and requestLogout on submit.
                        mLogoutControl = new LogoutControl(activity, getLogoutCallback(isOpen));
                        mLogoutControl.setFgtPswClickLsn(mFgtClickListener);
                        mLogoutControl.showLogoutDialog(userName);
                    }
                });
            }
        };
        mFindPhoneLogoutControl = new FindPhoneLogoutControl(callback);
        // The check starts before mLoginDialogControl exists; the next line creates it in the same
        // constructor call, so it is set once construction returns.
        mFindPhoneLogoutControl.checkFindPhoneIsOpen(activity);
        mLoginDialogControl = new LoginDialogControl(activity, appInfo, this);
    }

    /**
     * Any login result, whatever its content, closes the host activity and ends the switch.
     */
    @Override
    public void onLoginResult(String result) {
        // 登录结果回调后关闭当前界面
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    /**
     * Each member is null-checked because mLogoutControl exists only after the status callback,
     * and the login dialog control only after construction finishes.
     */
    public void onDestory() {
        if (mFindPhoneLogoutControl != null) {
            mFindPhoneLogoutControl.onDestory(mActivity);
        }
        if (mLoginDialogControl != null) {
            mLoginDialogControl.onDestory();
        }
        if (mLogoutControl != null) {
            mLogoutControl.hideDialog();
        }
    }

    //----------------------------------------------------------------------------------------------
    private final View.OnClickListener mFgtClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(mActivity, new String[]
                    {"android.permission.RECEIVE_SMS"}, new PermissionsResultAction() {
                @Override
                public void onDenied(String permission) {
                    UCPermissionControl.showPermissionDeniedDialog(mActivity, new PermissionDeniedDialogCallback() {
                        @Override
                        public void onCancle() {
                            startFgtPwdActivity();
                            mActivity.showLoadingDialog(false);
                        }
                    }, permission);
                }

                @Override
                public void onGranted() {
                    startFgtPwdActivity();
                    mActivity.showLoadingDialog(false);
                }
            });
        }
    };

    //----------------------------------------------------------------------------------------------
    public void hideLoginDialog() {
        mLoginDialogControl.hideInputDialog();
    }

    public void showLoginDialog() {
        mLoginDialogControl.showLoginInputDialog(mSwitchName);
    }

    public void setCountry(SupportCountriesProtocol.Country country) {
        mLoginDialogControl.setCountry(country);
    }

    //----------------------------------------------------------------------------------------------

    public void hideLogoutDialog() {
        mLogoutControl.hideDialog();
    }

    /**
     * Hides the soft keyboard first, then reopens the logout dialog for the account being logged
     * out, not the switch target.
     */
    public void showLogoutDialog() {
        mLogoutControl.hideSoftKeyboard();
        mLogoutControl.showLogoutDialog(mCurUserName);
    }

    /**
     * Cancelling the logout dialog finishes the activity, so the switch is abandoned instead of
     * continuing to login.
     */
    private LogoutControl.LogoutCallBack getLogoutCallback(final boolean isOpen) {
        return new LogoutControl.LogoutCallBack() {
            @Override
            public void onCancleLogout() {
                if (mActivity != null) {
                    mActivity.finish();
                }
            }

            @Override
            public void onSubmitLogout() {
                KeyboardUtils.hideSoftInput(mActivity);
                // A true return from showNetErrorToast stops the submit before the dialog's input
                // is checked or any request is sent.
                if (mActivity.showNetErrorToast()) {
                    return;
                }
                // Nothing is sent unless the dialog's own input check passes.
                if (mLogoutControl.checkLogoutElement()) {
                    if (isOpen) {
                        requestVerifyPwd();
                    } else {
                        requestLogout();
                    }
                }
            }
        };
    }

    /**
     * Requests the security page URL using the secondary token from the local database; the
     * callbacks only manage the loading dialog and report errors.
     */
    private void startFgtPwdActivity() {
        SecurityJumpHelper.requestSecurityUrl(mActivity, new SecurityJumpHelper.SecurityJumpCallback() {
            @Override
            public void onStartReq() {
                mActivity.showLoadingDialog(false);
            }

            @Override
            public void onFinishReq() {
                mActivity.hideLoadingDialog();
            }

            @Override
            public void onNetFail(int failCode) {
                mActivity.clientFailStatus(failCode);
            }

            @Override
            public void onDealOthers(String errorCode, String message) {
                if (mActivity != null && !mActivity.isFinishing()) {
                    // On an invalid-token code the account is logged out and its local data
                    // cleared. Any exception is only logged, so the login dialog still opens and
                    // the message below is still shown.
                    if (NetErrorUtil.isTokenInvalidate(Integer.parseInt(errorCode))) {
                        try {
                            HtClient.get()
                                    .getComponentService()
                                    .getProvider(IDiffProvider.class)
                                    .logoutAndClear(mActivity.getApplicationContext(), false);
                        } catch (Exception e) {
                            UCLogUtil.e(e);
                        }
                        showLoginDialog();
                    }
                    if (!TextUtils.isEmpty(message)) {
                        CustomToast.showToast(mActivity, message);
                    } else {
                        // With no server message, the fixed code 6 goes to the activity's generic
                        // failure handler.
                        mActivity.clientFailStatus(6);
                    }
                }
            }
        }, NewDBHandlerHelper.getSecondaryToken(mActivity), FIND_PW);
    }

    //----------------------------------------------------------------------------------------

    /**
     * 处理退出结果
     */
    public void verifyLogoutResult(CommonResponse<LogoutProtocolV5.LogoutResult> result) {
        // result must not be null; both callers check for that. On any failure but code 1001 (a
        // logout) or a token refresh (see dealLogoutFailed) the logout dialog is shown again so
        // the user can retry; after a refresh the re-sign result shows it.
        mActivity.hideLoadingDialog();
        if (result.isSuccess()) {
            dealLogoutSuccess();
        } else {
            if (result.error != null) {
                String errorMsg = result.getMessage();
                int errorCode = result.getCode();
                dealLogoutFailed(errorCode, errorMsg);
                if (errorCode == 1001 || ((errorCode == 3040 || errorCode == 3031) && mTokenRefreshLsn != null)) {
                    return;
                }
            } else {
                CustomToast.showToast(BaseApp.mContext, BaseApp.mContext.getString(R.string.dialog_server_error,
                        BaseApp.mContext.getString(R.string.dialog_default_tip)));
            }
            showLogoutDialog();
        }
    }

    /**
     * 退出账号处理异常
     */
    private void dealLogoutFailed(int errorCode, String errorMsg) {
        // Maps a logout error code to user feedback. Code 1001 is handled like success: the logout
        // dialog closes, the success toast shows and the login dialog opens. Codes 3040 and 3031
        // only ask for a token refresh and show nothing; with no listener, nothing happens here.
        // For example, code 3008 shows the wrong-password toast, and the caller then reopens the
        // logout dialog so the user can try again.
        switch (errorCode) {
            case 1001:
                hideLogoutDialog();
                CustomToast.showToast(BaseApp.mContext, R.string.dialog_logout_success);
                showLoginDialog();
                break;
            case 1504:
                CustomToast.showToast(BaseApp.mContext, R.string.dialog_check_password_pwd_format_error);
                break;
            case 3040:
            case 3031:
                if (this.mTokenRefreshLsn != null) {
                    this.mTokenRefreshLsn.onRequestRefresh();
                }
                break;
            case 5001:
                CustomToast.showToast(BaseApp.mContext, BaseApp.mContext.getString(R.string.dialog_server_error,
                        BaseApp.mContext.getString(R.string.dialog_default_tip)));
                break;
            case 3008:
                CustomToast.showToast(BaseApp.mContext, R.string.dialog_check_password_pwd_error);
                break;
            default:
                // Unlisted codes get a text built by ErrorStringProvider from the code and the
                // server's message.
                CustomToast.showToast(BaseApp.mContext, ErrorStringProvider.getErrorMsg(BaseApp.mContext, errorCode, errorMsg));
        }
    }

    /**
     * Shared by both logout paths: closes the logout dialog, confirms with a toast and opens the
     * login dialog for the switch name.
     */
    private void dealLogoutSuccess() {
        hideLogoutDialog();
        CustomToast.showToast(BaseApp.mContext, R.string.dialog_logout_success);
        showLoginDialog();
    }

    //----------------------------------------------------------------------------------------------
    /**
     * 验证密码
     */
    private void requestVerifyPwd() {
        // The dialog is hidden while the request runs. Every failure path below shows it again for
        // mCurUserName, but a token refresh, whose re-sign result shows it.
        mLogoutControl.hideDialog();
        mActivity.showLoadingDialog(true, R.string.progress_title_validate);
        INetResult netCallback = new INetResult<CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult>>() {

            @Override
            public void onSuccess(CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult> response) {
                // A null response gets the same recovery as a failure: loading hidden, logout
                // dialog reopened, network-error toast.
                if (response == null) {
                    mActivity.hideLoadingDialog();
                    mLogoutControl.showLogoutDialog(mCurUserName);
                    CustomToast.showToast(BaseApp.mContext, R.string.dialog_net_error_title);
                } else {
                    requestVerifyPwdSuccess(response);
                }
            }

            @Override
            public void onFail(int errorType) {
                // clientFailStatus reports the error type, and the dialog is reopened so the
                // password can be entered again.
                mActivity.clientFailStatus(errorType);
                mLogoutControl.showLogoutDialog(mCurUserName);
            }

        };
        String token = NewDBHandlerHelper.getSecondaryToken(mActivity);
        String pswd = mLogoutControl.getPassword();
        LogoutVerifyPwdProtocol.LogoutVerifyPwdParam param = new LogoutVerifyPwdProtocol.LogoutVerifyPwdParam(token, pswd);
        // The control's hashCode is passed as the first argument, so every request sent by one
        // control uses the same value.
        new LogoutVerifyPwdProtocol().sendRequestByJson(this.hashCode(), param, netCallback);
    }

    /**
     * Success needs three things: the response succeeded, data is present and its ticket passes
     * checkTicketAvail. On success the loading dialog stays up through the find-phone notice and
     * the logout that follow. For example, code 3031 with a listener triggers a refresh and
     * returns with the dialog hidden; the same code with no listener shows no toast and reopens
     * the dialog.
     */
    private void requestVerifyPwdSuccess(CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult> response) {
        if (response.isSuccess() && response.data != null &&
                response.data.checkTicketAvail()) {
            notifyFindPhoneClose(response.data.ticketNo);
        } else {
            mActivity.hideLoadingDialog();
            CommonResponse.ErrorResp erroResp = response.error;
            if (erroResp != null) {
                if (3040 == erroResp.code || 3031 == erroResp.code) {
                    if (mTokenRefreshLsn != null) {
                        this.mTokenRefreshLsn.onRequestRefresh();
                        return;
                    }
                } else {
                    CustomToast.showToast(BaseApp.mContext, erroResp.message);
                }
            } else {
                CustomToast.showToast(BaseApp.mContext, R.string.dialog_net_error_title);
            }
            mLogoutControl.showLogoutDialog(mCurUserName);
        }
    }

    //----------------------------------------------------------------------------------------

    private void requestLogoutAfterVerifyPwd(String ticket) {
        // Sends the ticket from password verification in place of the token and password the
        // direct logout uses.
        LogoutAfterVerifyPwdProtocol protocol = new LogoutAfterVerifyPwdProtocol();
        protocol.mLogoutName = this.mCurUserName;
        protocol.mIsCloudCleanData = this.mIsCloudCleanData;
        requestFindPhoneLogout(protocol, new LogoutAfterVerifyPwdProtocol.LogoutAfterVerifyPwdParam(ticket));
    }

    /**
     * 验证密码后登出账号
     */
    private void requestFindPhoneLogout(SecurityProtocol<CommonResponse<LogoutAfterVerifyPwdProtocol.LogoutResult>> protocol,
                                        INetParam param) {
        // Hides the logout dialog and shows the logout progress before sending. A non-null
        // response goes to verifyFindPhoneLogoutResult; a null response or a failure reopens the
        // logout dialog.
        INetResult netCallback = new INetResult<CommonResponse<LogoutAfterVerifyPwdProtocol.LogoutResult>>() {

            @Override
            public void onSuccess(CommonResponse<LogoutAfterVerifyPwdProtocol.LogoutResult> response) {
                mActivity.hideLoadingDialog();
                if (response != null) {
                    verifyFindPhoneLogoutResult(response);
                } else {
                    showLogoutDialog();
                    CustomToast.showToast(mActivity, R.string.dialog_net_error_title);
                }
            }

            @Override
            public void onFail(int errorType) {
                mActivity.clientFailStatus(errorType);
                showLogoutDialog();
            }

        };
        mLogoutControl.hideDialog();
        mActivity.showLoadingDialog(true, R.string.progress_title_logout);
        protocol.sendRequestByJson(this.hashCode(), param, netCallback);
    }

    /**
     * 通知后台查找手机已关闭
     */
    private void notifyFindPhoneClose(final String ticket) {
        // The find-phone service must confirm it is closed before the account is logged out. Its
        // answer is posted to the UI thread. On success the same ticket goes to the ticket-based
        // logout; on failure the loading dialog is removed and the logout dialog reopened.
        mFindPhoneLogoutControl.notifyFindPhoneClose(BaseApp.mContext, ticket,
                new IFindPhoneLogoutProxy.FindPhoneLogoutCallback() {
                    @Override
                    public void isLogoutSuccess(final boolean isSuccess) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isSuccess) {
                                    requestLogoutAfterVerifyPwd(ticket);
                                } else {
                                    CustomToast.showToast(BaseApp.mContext, R.string.dialog_logout_fail_of_findphone_error);
                                    mActivity.hideLoadingDialog();
                                    mLogoutControl.showLogoutDialog(mCurUserName);
                                }
                            }
                        });

                    }
                });
    }


    /**
     * Works like verifyLogoutResult, but success also needs data. A successful response with null
     * data and no error gets the server-error toast and a reopened logout dialog. After 1001, or
     * after a refresh request, the method returns without reopening it.
     */
    public void verifyFindPhoneLogoutResult(CommonResponse<LogoutAfterVerifyPwdProtocol.LogoutResult> result) {
        mActivity.hideLoadingDialog();
        if (result.isSuccess() && result.data != null) {
            dealLogoutSuccess();
        } else {
            if (result.error != null) {
                String errorMsg = result.getMessage();
                int errorCode = result.getCode();
                dealLogoutFailed(errorCode, errorMsg);
                if (errorCode == 1001 || ((errorCode == 3040 || errorCode == 3031) && mTokenRefreshLsn != null)) {
                    return;
                }
            } else {
                CustomToast.showToast(BaseApp.mContext, BaseApp.mContext.getString(R.string.dialog_server_error,
                        BaseApp.mContext.getString(R.string.dialog_default_tip)));
            }
            showLogoutDialog();
        }
    }

    /**
     * 确定按钮处理方法
     */
    private void requestLogout() {
        // The direct path, used when no password check is needed, sends the secondary token with
        // the password typed into the logout dialog.
        LogoutProtocolV5.LogoutParam param = new LogoutProtocolV5.LogoutParam(NewDBHandlerHelper.getSecondaryToken(mActivity),
                mLogoutControl.getPassword());
        LogoutProtocolV5 protocol = new LogoutProtocolV5();
        protocol.mLogoutName = this.mCurUserName;
        protocol.mIsCloudCleanData = this.mIsCloudCleanData;
        requestLogout(protocol, param);
    }

    /**
     * 登出账号
     */
    private void requestLogout(SecurityProtocol<CommonResponse<LogoutProtocolV5.LogoutResult>> protocol,
                               INetParam param) {
        // Hides the dialog and shows the logout progress before sending. Results go to
        // verifyLogoutResult; a null response or a failure reopens the logout dialog.
        INetResult netCallback = new INetResult<CommonResponse<LogoutProtocolV5.LogoutResult>>() {

            @Override
            public void onSuccess(CommonResponse<LogoutProtocolV5.LogoutResult> response) {
                mActivity.hideLoadingDialog();
                if (response != null) {
                    verifyLogoutResult(response);
                } else {
                    showLogoutDialog();
                    CustomToast.showToast(BaseApp.mContext, R.string.dialog_net_error_title);
                }
            }

            @Override
            public void onFail(int errorType) {
                mActivity.clientFailStatus(errorType);
                showLogoutDialog();
            }

        };
        mLogoutControl.hideDialog();
        mActivity.showLoadingDialog(true, R.string.progress_title_logout);
        protocol.sendRequestByJson(this.hashCode(), param, netCallback);
    }

    /**
     * Token刷新监听器
     */
    interface TokenRefreshLsn {
        void onRequestRefresh();
    }

}
