/*
 * Drives a dialog-based login for a requesting app: it owns a LoginDialogView, a lazily built
 * AlertDialog and a presenter, which is set only through setPresenter. The login button either
 * starts a login through the presenter or first opens a captcha page. Results return through
 * loginSuccess, loginFail and requestFail, captcha results through handler message 111, and web
 * verification through an EventBus event. Success broadcasts a UserEntity to the requesting
 * package and finishes the activity. Cancelling broadcasts a failure and also finishes it. After a
 * failure the dialog is shown again with the last name. onDestory must be called to drop the
 * EventBus registration.
 */
package com.platform.usercenter.support.open;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.account.domain.interactor.login.LoginProtocol;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.data.R;
import com.platform.usercenter.sdk.captcha.CaptchaPageResponse;
import com.platform.usercenter.sdk.captcha.UCVerifyCaptcha;
import com.platform.usercenter.support.AppInfo;
import com.platform.usercenter.support.CreditsNetErrorUtils;
import com.platform.usercenter.support.country.SupportCountriesProtocol;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.db.model.LoginResult;
import com.platform.usercenter.support.dialog.CustomAlertDialog;
import com.platform.usercenter.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.support.security.SecurityJumpHelper;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.handler.WeakHandlerHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.utils.PatternUtils;
import com.platform.usercenter.utils.SendBroadCastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginDialogControl extends LoginContract.IDialogLoginControl {

    /**
     * Key passed to the security page request when the user asks to find a password; it is decoded
     * once when the class loads.
     */
    private static final String UN_LOGIN_FIND_PW = UCCommonXor8Provider.getNormalStrByDecryptXOR8("}fDgoafNaflXi{{\u007fgzl");

    private final BaseCommonActivity mActivity;

    private final AppInfo mReqAppInfo;
    private final LoginCallback mLoginCallback;

    /**
     * Built on the first showLoginInputDialog call and reused afterwards.
     */
    private LoginDialogView mLoginView;
    private AlertDialog mLoginDialog;
    private LoginContract.ILoginPresenter mPresenter;
    /**
     * Bound weakly to the activity; it receives captcha page results.
     */
    private WeakHandler<BaseCommonActivity> mHandler;

    /**
     * Name taken at the start of each login attempt and filled back into the dialog after any
     * failure.
     */
    private String mLoginName;
    /**
     * Never changed in this class; passed unchanged to the presenter.
     */
    private boolean mHeytapUpgrad = false;

    /**
     * The constructor shows nothing; the caller opens the dialog through showLoginInputDialog.
     */
    LoginDialogControl(BaseCommonActivity activity, AppInfo reqAppInfo, LoginCallback loginCallback) {
        mActivity = activity;
        mReqAppInfo = reqAppInfo;
        mLoginCallback = loginCallback;

        initHandler(activity);
        initLoginView();

        new LoginPresenter(this);
    }

    private void initHandler(BaseCommonActivity activity) {
        mHandler = WeakHandlerHelper.getWeakHandler(activity, new WeakHandlerHelper.IHandler<BaseCommonActivity>() {
            @Override
            public void handleMessage(Message msg, BaseCommonActivity activity) {
                switch (msg.what) {
                    // A captcha result arrives in msg.obj: on success login runs again with the
                    // captcha token; on failure or a null result the dialog is reopened with the
                    // last name. Either outcome is recorded as a statistics event.
                    case 111:
                        UCVerifyCaptcha.UCCaptchaVerifyResult captchaResult = (UCVerifyCaptcha.UCCaptchaVerifyResult) msg.obj;
                        if (captchaResult != null) {
                            new StatisticsHelper.StatBuilder().logTag("100").eventId("100102")
                                    .putInfo(StatisticsHelper.K_RESULT_ID, captchaResult.success ? StatisticsHelper.V_SUCCESS : StatisticsHelper.V_FAIL
                                    ).statistics();
                            UCLogUtil.i("UCCaptchaVerifyResult = " + captchaResult.toString());
                            if (captchaResult.success) {
                                login(captchaResult.result, null, null);
                            } else {
                                showLoginInputDialog(mLoginName);
                            }
                        } else {
                            showLoginInputDialog(mLoginName);
                        }
                        break;
                }
            }
        });
    }

    private void initLoginView() {
        mLoginView = new LoginDialogView(mActivity);
        mLoginView.setILoginView(this);
    }

    /**
     * If checkLoginElement rejects the input, nothing else happens and the dialog stays open.
     */
    private void login(String captchaResult, String processToken, String ticketNo) {
        if (!mLoginView.checkLoginElement()) {
            return;
        }
        KeyboardUtils.hideSoftInput(mActivity);
        mActivity.showLoadingDialog(false, R.string.progress_title_login);
        // The name is saved before the dialog is hidden so every failure path can refill it.
        mLoginName = mLoginView.getUserName();
        hideInputDialog();

        final String loginName = mLoginView.getUserName();
        // For example, a name matching the simple mobile pattern is sent as LOGINTYPE_MOBILE and
        // an email address as LOGINTYPE_EMAIL; the selected country's prefix is sent in both
        // cases.
        String loginType = PatternUtils.matchMobileSimple(loginName) ? LoginContract.KEY_LOGINTYPE_MOBILE : LoginContract.KEY_LOGINTYPE_EMAIL;
        mLoginView.setLoginType(loginType);
        mPresenter.login(mActivity.hashCode(), loginType, mReqAppInfo,
                loginName, mLoginView.getSelectCountry().mobilePrefix,
                mLoginView.getPassword(), captchaResult, processToken, ticketNo, mHeytapUpgrad);
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void onFindPswBtnClick() {
        SecurityJumpHelper.requestSecurityUrlByMVPCallbck(mActivity, this, null, UN_LOGIN_FIND_PW);
    }

    private void cancelLogin() {
        // The requesting package is told of the cancel with code 30001004 and "cancel" before the
        // dialog closes and the activity finishes.
        SendBroadCastHelper.sendLoginFailBroadcast(mActivity, mReqAppInfo.getPackageName(), 30001004, "cancel");
        hideInputDialog();
        mActivity.finish();
    }

    @Override
    public void onHelpClick() {
    }

    @Override
    public void onPrivacyPolicyTermsClick() {
    }

    @Override
    public void onSwitchLoginType() {
    }

    @Override
    public void setPresenter(LoginContract.ILoginPresenter presenter) {
        mPresenter = presenter;
    }


    public void setCountry(SupportCountriesProtocol.Country selectCountry) {
        // The chosen country's mobilePrefix is used by the next login call.
        mLoginView.setCountryCode(selectCountry);
    }

    @Override
    public void loginFail(LoginProtocol.LoginResponse errorResult) {
        clientDidFailWithError(errorResult);
    }

    /**
     * A finishing activity ignores the result; a null response finishes it; a null error reports
     * status 6 and finishes. Otherwise the error flags are checked in order: captcha now, captcha
     * before next submit, web page, browser, then plain error codes.
     */
    private void clientDidFailWithError(LoginProtocol.LoginResponse response) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        if (response == null) {
            mActivity.finish();
            return;
        }
        LoginProtocol.LoginError loginError = response.error;
        if (loginError == null) {
            mActivity.clientFailStatus(6);
            mActivity.finish();
            return;
        }

        mActivity.hideLoadingDialog();
        String errMsg = loginError.message;
        if (loginError.needShowCaptchaNow()) {
            //弹出验证框
            startCaptchaDialogPage(loginError.getCaptchaHtmlEntity());
        } else if (loginError.needShowCaptchaBeforeNextSubmit()) {
            //下次提交前显示验证框
            mLoginView.setTag(R.id.tag_first, loginError.getCaptchaHtmlEntity());
            CustomToast.showToast(BaseApp.mContext, errMsg);
            showLoginInputDialog(mLoginName);
        } else if (loginError.needJumpWebView()) {
            showLoginInputDialog(mLoginName);
            // The guard avoids registering twice, which EventBus rejects with an exception.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            Intent intent = new Intent(BaseApp.mContext, UcLoadingWebActivity.class);
            // The web page result comes back as a UserLoginVerityEvent, handled by
            // onUserVerifyEvent.
            intent.putExtra("extra_url", loginError.errorData.redirectUrl);
            mActivity.startActivity(intent);
        } else if (loginError.needJumpBrowser()) {
            CreditsNetErrorUtils.showErrorToast(BaseApp.mContext, loginError.code + "", errMsg, loginError.errorData != null ? loginError.errorData.redirectUrl : "");
            showLoginInputDialog(mLoginName);
        } else {
            int errorCode = loginError.code;
            showLoginInputDialog(mLoginName);
            switch (errorCode) {
                case 3005:
                case 3031:
                case 3008:
                    // Code 3008 shows the wrong-password toast, while 3005 and 3031 show the
                    // account-not-found toast.
                    if (errorCode == 3008) {
                        CustomToast.showToast(BaseApp.mContext, R.string.activity_login_account_pwd_error);
                    } else {
                        CustomToast.showToast(BaseApp.mContext, R.string.activity_login_account_not_exist);
                    }
                    break;
                default:
                    // Other codes go to CreditsNetErrorUtils with the redirect URL, or an empty
                    // string when errorData is null.
                    CreditsNetErrorUtils.showErrorToast(BaseApp.mContext, loginError.code + "", errMsg, loginError.errorData != null ? loginError.errorData.redirectUrl : "");
                    break;
            }
        }
    }

    @Override
    public void loginSuccess(LoginResult loginResult) {
        StatisticsHelper.onEvent("33102");
        clientDidLogin(loginResult);
    }


    /**
     * A null result or one failing checkLoginResultAvail reopens the dialog; a valid result is
     * broadcast, passed to the callback by name, and the activity finishes.
     */
    private void clientDidLogin(LoginResult result) {
        mActivity.hideLoadingDialog();
        if (result == null) {
            showLoginInputDialog(mLoginName);
            return;
        }
        if (result.checkLoginResultAvail()) {
            sendLoginSuccessBroadcast(result);
            if (mLoginCallback != null) {
                mLoginCallback.onLoginResult(mLoginName);
            }
            this.mActivity.finish();
        } else {
            showLoginInputDialog(mLoginName);
        }
    }

    private AlertDialog createLoginDialog(Activity context, LoginDialogView view) {
        UCLogUtil.e("Demo", "on Show Usercenter Dialog()");
        // The fields are cleared when the dialog is built; showLoginInputDialog then fills in the
        // name.
        view.setUserName(null);
        view.setPassword(null);
        AlertDialog alertDialog;
        CustomAlertDialog.CustomBuilder builder = new CustomAlertDialog.CustomBuilder(context);
        builder.setView(view)
                .setTitle(R.string.dialog_login_tab_title);
        builder.setIsShowSoftInput(true);
        // The positive button gets no listener here; showLoginInputDialog installs mLoginLsn after
        // every show.
        builder.setPositiveButton(R.string.activity_login_button_login, null);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling reports a null name to the callback before the failure broadcast and
                // finish.
                if (mLoginCallback != null) {
                    mLoginCallback.onLoginResult(null);
                }
                cancelLogin();
            }
        });
        alertDialog = builder.create();
        return alertDialog;
    }

    // 显示登录输入框并填入用户名
    void showLoginInputDialog(String loginName) {
        // Built once and kept, so the same view and dialog are reused for every retry.
        if (mLoginDialog == null) {
            mLoginDialog = createLoginDialog(mActivity, mLoginView);
        }
        mLoginView.setUserName(loginName);
        // Nothing is shown on a finishing activity; the click listener is reset after each show.
        if (!mActivity.isFinishing()) {
            mLoginDialog.show();
            CustomAlertDialog.resetPositiveBtnClickLsn(mLoginDialog, mLoginLsn);
        }
    }

    void hideInputDialog() {
        // Dismissing only a showing dialog makes this safe to call when nothing is open.
        if (mLoginDialog != null && mLoginDialog.isShowing()) {
            mLoginDialog.dismiss();
        }
    }

    private void sendLoginSuccessBroadcast(LoginResult result) {
        if (result == null) {
            return;
        }
        //获取二级token。设置广播数据
        DBSecondaryTokenEntity secondaryTokenEntity = NewDBHandlerHelper.querySecondaryTokenEntity(mReqAppInfo.packageName);
        UserEntity userEntity;
        if (secondaryTokenEntity == null || TextUtils.isEmpty(secondaryTokenEntity.secondaryToken)) {
            userEntity = new UserEntity(30001007, "failed", null, null);
        } else {
            userEntity = new UserEntity(30001001, mActivity.getString(R.string.quick_register_login_succeed)
                    , result.userName, secondaryTokenEntity.secondaryToken);
        }
        // The same entity goes both to the requesting package and to the cloud-app broadcast
        // helper.
        SendBroadCastHelper.sendLoginResultBroadcast(mActivity, mReqAppInfo.getPackageName(), userEntity);
        SendBroadCastHelper.sendLoginResultToCloudAppIfNeed(mActivity, mReqAppInfo.getPackageName(), userEntity);
    }

    /**
     * The stored captcha entity takes precedence: with one present, the click opens the captcha
     * page and login follows only after handler message 111.
     */
    private DialogInterface.OnClickListener mLoginLsn = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            CaptchaPageResponse captchaEntity = (CaptchaPageResponse) mLoginView.getTag(R.id.tag_first);
            if (captchaEntity != null) {
                startCaptchaDialogPage(captchaEntity);
            } else {
                login(null, null, null);
            }
        }
    };

    private void startCaptchaDialogPage(CaptchaPageResponse captchaEntity) {
        // Without usable page HTML no captcha page starts; the statistics source is LOGIN_EMAIL
        // for the email login type and LOGIN_MOBILE otherwise.
        if (captchaEntity != null && captchaEntity.pageHtmlAvail()) {
            new StatisticsHelper.StatBuilder().logTag("100").eventId("100101").putInfo(StatisticsHelper.K_CAPTCHA_SOURCE,
                    LoginContract.KEY_LOGINTYPE_EMAIL.equals(mLoginView.getLoginType()) ? "LOGIN_EMAIL" : "LOGIN_MOBILE")
                    .statistics();
            // Passing mHandler makes the captcha result come back as message 111.
            UCVerifyCaptcha.getVerifyCaptcha().startCaptchaDialogActivity(mActivity, mHandler, captchaEntity.dialogSize, captchaEntity.html, true);
        }
    }

    @Override
    public void requestFail(int errCode, String errMsg) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // The failure code is reported to the activity and the dialog is reopened with the last
        // name.
        mActivity.clientFailStatus(errCode);
        showLoginInputDialog(mLoginName);
    }

    @Override
    public void startRequest(boolean canCancel, int stringResId) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mActivity.showLoadingDialog(canCancel, stringResId);
    }

    @Override
    public void endRequest() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mActivity.hideLoadingDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVerifyEvent(UserLoginVerityEvent event) {
        if (event == null) {
            return;
        }
        if ("loginVerify".equals(event.verifyOperateType)) {
            login(null, event.processToken, event.ticketNo);
        }
    }

    /**
     * Needed after the web-page branch registered this control, so EventBus stops holding and
     * calling it.
     */
    public void onDestory() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Receives the logged-in name on success and null when the dialog is cancelled.
     */
    interface LoginCallback {
        public void onLoginResult(String userName);
    }

}
