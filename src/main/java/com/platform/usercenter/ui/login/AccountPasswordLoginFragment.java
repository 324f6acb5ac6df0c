/*
 * Runs a password sign-in screen: it reads a phone number or email and a password from its views,
 * then either logs in with a stored process token or first checks the account's registration
 * state. Both requests wait until a "key_result" fragment result with key_goto_register set to
 * true arrives on the parent fragment manager; the next button installs that listener.
 * mCheckRegister may start a login, a captcha or a hint, and mUserObserver passes a successful
 * login to the activity-scoped SessionViewModel or routes error codes to re-checking, a browser or
 * web verification. SessionViewModel and mErrorData hold the state these steps share.
 */
package com.platform.usercenter.ui.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.widget.NearButton;
import com.oplus.nearx.track.autoevent.Instrumented;
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.utils.PatternUtils;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginRegisterTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.observer.RegisterPrivacyInfoObserver;
import com.platform.usercenter.observer.SelectCountryObserver;
import com.platform.usercenter.observer.ThirdLoginObserver;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.process.ProcessManager;
import com.platform.usercenter.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.support.security.SecurityJumpHelper;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.utils.FeedbackManagerNew;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;
import com.platform.usercenter.widget.AccountPassWordEditText;
import com.platform.usercenter.widget.AccountUserNameEditText;
import com.platform.usercenter.widget.AccountUserNameTextView;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * 密码输入页 (单独密码登录(包含账号密码登录、验证码、第三方登录等))
 */
@VisitPage(pid = "AccountPasswordLoginFragment")
public class AccountPasswordLoginFragment extends BaseInjectFragment implements View.OnClickListener {
    /**
     * When the registration check fails with this code, mCheckRegister shows the password guide
     * text instead of the server message.
     */
    public static final int NO_SUPPORT_EMAIL = 1115002;
    private static final String TAG = AccountPasswordLoginFragment.class.getSimpleName();
    // 密码错误码
    private static final int PASSWORD_ERROR_CODE = 3008;
    // 不执行操作退出登录
    private static final int OPERATION_ERROR_CODE_1114002 = 1114002;
    /**
     * Serves both as the fragment-result request key and as the bundle key holding the captcha
     * outcome; the value "captcha_fail" ends that flow.
     */
    private static final String CAPTCHA_RESULT = "captcha_result";

    /**
     * mIsFeedback, mIsExp and mHasWesternEurope decide how the help icon is shown; mIsExp is also
     * passed to RegisterPrivacyInfoObserver.
     */
    @Named("is_feed_back")
    @Inject
    boolean mIsFeedback;
    @Named("is_exp")
    @Inject
    boolean mIsExp;
    /**
     * The bottom privacy and help area is hidden only when both mIsOpen and isShowRegisterPrivacy
     * are true.
     */
    @Named("is_open") @Inject boolean mIsOpen;

    @Named("show_register_privacy_bool") @Inject boolean isShowRegisterPrivacy;
    @Named("western_europe")
    @Inject boolean mHasWesternEurope;
    /**
     * When false, a third-party login fragment is looked up through the router and placed in the
     * layout.
     */
    @Inject
    @Named("is_op_color_os")
    boolean mIsOpColorOS;
    /**
     * Looks up optional child fragments by path; a null result means nothing is inserted.
     */
    @Inject ARouter mRouter;

    /**
     * Editable username input; only one of it and the fixed widget below is meant to be visible,
     * and userName() and region() read the fixed one whenever it is visible.
     */
    private AccountUserNameEditText mAccountUserName;
    private AccountUserNameTextView mAccountUserNameFix;
    private AccountPassWordEditText mPasswordEdit;
    private NearButton mNextBtn;
    private ViewGroup accountLoginPrivacyAndHelpView;
    private VerifyViewModel mVerifyViewModel;
    private LoginViewModel mLoginViewModel;
    private SessionViewModel mSessionViewModel;
    private GetUrlViewModel mGetUrlViewModel;
    private SelectCountryObserver mCountryObserver;
    private VerifyCaptchaObserver mVerifyCaptchaObserver;
    private VerifyWebObserver mVerifyWebObserver;
    private RegisterPrivacyInfoObserver mRegisterPrivacyInfoObserver;

    /**
     * Redirect data from the last login error with code 1112014 or 1116001; mVerifyWeb reads its
     * loginProcessToken, and while it is null web results are ignored.
     */
    private SecondRedirectUrlErrorData mErrorData;
    /**
     * Copy of the session process token taken in onCreate; when non-empty the next button prefers
     * it over the session's current value, which mCheckRegister may later clear.
     */
    private String mTempToken;

    @Inject
    ViewModelProvider.Factory mFactory;

    /**
     * 选择国家码结果回调
     */
    private final Callback<Country> mCallback = country -> {
        if (country == null) {
            return;
        }
        mAccountUserName.setCountryCodeText(country.mobilePrefix);
    };

    /**
     * 验证网页回调
     */
    private final Callback<UserLoginVerityEvent> mVerifyWeb = (event) -> {
        if (mErrorData == null) {
            return;
        }
        String result = event.verifyOperateType;
        // Without a ticket number no login is attempted; only the operation type is logged.
        if (TextUtils.isEmpty(event.ticketNo)) {
            UCLogUtil.w(TAG, "result is " + result);
            return;
        }
        login(mErrorData.loginProcessToken, event.ticketNo);
    };

    /**
     * 登录观察者
     */
    private final Observer<Resource<UserInfo>> mUserObserver = resource -> {
        // Handles every passwordLogin LiveData; loading only uploads a trace, while success and
        // error both hide the progress dialog first.
        if (Resource.isLoading(resource.status)) {
            AutoTrace.Companion.get().upload(LoginFullTrace.accountPasswordLoginBtn("loading"));
        } else if (Resource.isSuccessed(resource.status)) {
            mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_onekey_login_dialog_ing, false));
            if (resource.data == null) {
                toast(R.string.ac_ui_network_status_tips_server_error);
                return;
            }
            AutoTrace.Companion.get().upload(LoginFullTrace.accountPasswordLoginBtn("success"));
            UCLogUtil.i(TAG, "login pass loginComplete");

            // Stores the name and region used, then sets mLoginRegisterProcessComplete so the
            // activity-level flow can finish the login with the "pass_login" bean.
            mSessionViewModel.mUserName = userName();
            // 冲热区码 国家码
            mSessionViewModel.mCountryCode = region();
            mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("pass_login", resource.data);
            mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
        } else if (Resource.isError(resource.status)) {
            mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_onekey_login_dialog_ing, false));
            AutoTrace.Companion.get().upload(LoginFullTrace.accountPasswordLoginBtn(resource.code + ", " + resource.message));
            // Error codes pick the follow-up: a wrong password shows the guide text, 1114001 or
            // 1114002 re-runs the registration check, 1112014 opens a browser and 1116001 starts
            // web verification; any other code toasts the server message.
            if (PASSWORD_ERROR_CODE == resource.code) {
                UCLogUtil.i(TAG, "sPASSWORD_ERROR_CODE#isError");
                showGuideDialog();
            } else if (1114001 == resource.code || OPERATION_ERROR_CODE_1114002 == resource.code) {
                UCLogUtil.i(TAG, "LONG_TIME_NO_OPERATION_CODE#isError");
                verifyPhone("");
            } else if (1112014 == resource.code) {
                // The redirect data is kept in mErrorData because mVerifyWeb needs its
                // loginProcessToken after the web step returns.
                mErrorData = resource.data.mSecondRedirectUrlErrorData;
                String webUrl = mErrorData.redirectUrl;
                UCLogUtil.i(TAG, "show url BROWSER_TYPE#isError");
                openBrowser(webUrl);
            } else if (1116001 == resource.code) {
                mErrorData = resource.data.mSecondRedirectUrlErrorData;
                mVerifyWebObserver.launch(requireActivity(), mErrorData.redirectUrl);
            } else {
                String msg = resource.message;
                if (resource.data == null) {
                    toast(msg);
                } else {
                    toast(msg);
                }
            }
        }
    };

    /**
     * Opens the URL in an external viewer; any exception from parsing or startActivity (for
     * example no matching activity) is logged instead of thrown.
     */
    private void openBrowser(String webUrl) {
        try {
            Uri uri = Uri.parse(webUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * 获取账号类型接口返回
     */
    private final Observer<Resource<CheckRegisterBean.RegisterStatus>> mCheckRegister = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            String processToken = resource.data.getNextProcessToken();
            // Example: isRegistered true and isNoPassword false leads to login(token, "");
            // isRegistered false, or isNoPassword true, hides progress and shows the hint.
            if (resource.data.isRegistered() && !resource.data.isNoPassword()) {
                login(processToken, "");
            } else {
                // 未注册或未设置密码
                mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_onekey_login_dialog_ing, false));
                showGuideDialog();
            }
        } else if (Resource.isError(resource.status)) {
            mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_onekey_login_dialog_ing, false));
            // If the error carries captcha HTML, the captcha is shown and a listener waits for its
            // result; a non-failed result re-runs verifyPhone with it, so checkRegister is
            // repeated with the captcha answer.
            if (resource.data != null && resource.data.getCaptcha() != null && !TextUtils.isEmpty(resource.data.getCaptcha().getCaptchaHTML())) {
                String captchaHTML = resource.data.getCaptcha().getCaptchaHTML();
                mVerifyCaptchaObserver.startCaptcha(captchaHTML);
                getParentFragmentManager().setFragmentResultListener(CAPTCHA_RESULT, this, (requestKey, bundle) -> {
                    String captchaResult = bundle.getString(CAPTCHA_RESULT);
                    if ("captcha_fail".equals(captchaResult)) {
                        return;
                    }
                    verifyPhone(captchaResult);
                });
                // Returning here skips clearing the process token, so a captcha retry keeps the
                // current token.
                return;
            }
            // Clearing the session token makes the verify-code link pop back to fragment_login,
            // and on the next click the token login is used only if mTempToken is non-empty.
            mSessionViewModel.mProcessToken = "";
            if (resource.code == NO_SUPPORT_EMAIL) {
                showGuideDialog();
            } else {
                String msg = resource.message;
                toast(msg);
                AutoTrace.Companion.get().upload(LoginFullTrace.accountPasswordLoginBtn(resource.code + msg));
            }
        } else if (Resource.isLoading(resource.status)) {
            // Loading shows the progress dialog; success only hides it on the paths that do not go
            // on to login.
            mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_onekey_login_dialog_ing, true));
        }
    };

    /**
     * getUrl接口返回
     */
    private final Observer<Resource<GetUrlResultBean>> mGetUrlObserver = resource -> {
        // Triggered when the forget-password click sets mBusinessType; a successful reply opens
        // the security activity with the returned URL, while an error toasts the message.
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            String url = resource.data.getRequestUrl();
            SecurityJumpHelper.startSecurityActivity(requireActivity(),
                    false, url, true,
                    652, false);
        } else if (Resource.isError(resource.status)) {
            toast(resource.message);
        }
    };

    /**
     * Shows the password guide text as a toast (no dialog) and uploads the same text as the trace
     * result.
     */
    private void showGuideDialog() {
        toast(BaseApp.mContext.getString(R.string.ac_ui_error_login_guide_password_error));
        AutoTrace.Companion.get().upload(LoginFullTrace.accountPasswordLoginBtn("" + getString(R.string.ac_ui_error_login_guide_password_error)));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        AutoTrace.Companion.get().upload(LoginRegisterTrace.page());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SessionViewModel is scoped to the activity so values are shared with the other fragments
        // of the flow; the three other view models below belong to this fragment.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        // Taken once here, so later changes to mProcessToken do not update it.
        mTempToken = mSessionViewModel.mProcessToken;
        mVerifyViewModel = ViewModelProviders.of(this, mFactory).get(VerifyViewModel.class);
        mGetUrlViewModel = ViewModelProviders.of(this, mFactory).get(GetUrlViewModel.class);
        mLoginViewModel = ViewModelProviders.of(this, mFactory).get(LoginViewModel.class);
        // The observers are built after the view models because ThirdLoginObserver needs
        // mSessionViewModel; each is added to the fragment lifecycle so it follows create and
        // destroy events.
        mCountryObserver = new SelectCountryObserver(AccountPasswordLoginFragment.this, mCallback);
        mVerifyCaptchaObserver = new VerifyCaptchaObserver(AccountPasswordLoginFragment.this, 0);
        mVerifyWebObserver = new VerifyWebObserver(mVerifyWeb);
        mRegisterPrivacyInfoObserver = new RegisterPrivacyInfoObserver(this, mIsExp);
        getLifecycle().addObserver(mCountryObserver);
        getLifecycle().addObserver(mVerifyWebObserver);
        getLifecycle().addObserver(mVerifyCaptchaObserver);
        getLifecycle().addObserver(new ThirdLoginObserver(this, mSessionViewModel));
        getLifecycle().addObserver(mRegisterPrivacyInfoObserver);
        // Observed with the fragment as owner rather than the view, so it is registered once per
        // fragment instance.
        mGetUrlViewModel.mGetUrl.observe(this, mGetUrlObserver);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_password_login, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen pauses, such as when another activity or
        // dialog takes over.
        KeyboardUtils.hideSoftInput(requireActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        AutoTrace.Companion.get().upload(LoginFullTrace.accountPasswordLogin());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this screen's business type with the process manager as a full-page (not half)
        // login before any request is made.
        ProcessManager.Companion.get().generateBusinessType(new BusinessTypeData.Builder()
                .fromType("app_password_login")
                .group("app_password_login")
                .isHalfLogin(false));
        ImageView helpImg = view.findViewById(R.id.help_img);
        accountLoginPrivacyAndHelpView = view.findViewById(R.id.account_login_privacy_and_help);
        view.findViewById(R.id.close_img).setOnClickListener(this);
        helpImg.setOnClickListener(this);
        AccountPrivacyHelpFragment.showHelpComponent(helpImg, mIsFeedback, mIsExp, mHasWesternEurope);

        mAccountUserName = view.findViewById(R.id.account_login_username);
        mAccountUserNameFix = view.findViewById(R.id.account_login_fix_username);

        mPasswordEdit = view.findViewById(R.id.account_login_password_edit);
        mNextBtn = view.findViewById(R.id.account_login_business_btn);

        view.findViewById(R.id.account_register).setOnClickListener(this);
        view.findViewById(R.id.forget_pass).setOnClickListener(this);
        view.findViewById(R.id.account_login_verify_tv).setOnClickListener(this);
        mNextBtn.setOnClickListener(this);


        // Starts disabled; the listeners below enable it only once a username and a password are
        // present.
        mNextBtn.setEnabled(false);

        // Clearing the fixed username swaps back to the editable widget, focuses it with the
        // keyboard and disables the button, since no name remains.
        mAccountUserNameFix.setImgClearListener(view1 -> {
            mAccountUserNameFix.setCountryCodeText("");
            mAccountUserNameFix.setUsernameText("");
            mAccountUserNameFix.setVisibility(View.GONE);
            mAccountUserName.setVisibility(View.VISIBLE);
            // 让手机号输入框获取焦点并唤起键盘
            mAccountUserName.requestInputFocus();
            KeyboardUtils.showSoftInput(mAccountUserName.getUsernameEdit());
            mNextBtn.setEnabled(false);
            AutoTrace.Companion.get().upload(LoginFullTrace.accountPasswordLoginDelAccountBtn());
            AutoTrackHelper.trackViewOnClick(view1);
        });

        // Picks the widget from the stored session name: a mobile number without country code
        // shows the empty editable input; a mobile number with a code, or any other name such as
        // an email, is filled into the fixed widget and focus moves to the password, whose
        // visibility stays as the layout sets it.
        if (!TextUtils.isEmpty(mSessionViewModel.mUserName)) {
            if (PatternUtils.isMobileNum(mSessionViewModel.mUserName)) {
                if (TextUtils.isEmpty(mSessionViewModel.mCountryCode)) {
                    // 没有国家码时不显示国家码，展现手机号输入框
                    mAccountUserName.setVisibility(View.VISIBLE);
                    mAccountUserNameFix.setVisibility(View.GONE);
                } else {
                    mAccountUserNameFix.setUsernameText(mSessionViewModel.mUserName);
                    mAccountUserNameFix.setCountryCodeText(mSessionViewModel.mCountryCode);
                    mPasswordEdit.requestFocus();
                }
            } else {
                mAccountUserNameFix.setUsernameText(mSessionViewModel.mUserName);
                mAccountUserNameFix.setCountryCodeText(mSessionViewModel.mCountryCode);
                mPasswordEdit.requestFocus();
            }
        } else {
            mAccountUserName.setVisibility(View.VISIBLE);
            mAccountUserNameFix.setVisibility(View.GONE);
        }

        mAccountUserName.setOnOperatorCallback(new AccountUserNameEditText.OnOperatorCallback() {
            @Override
            public void onCountryCodeClick() {
                mCountryObserver.selectCountry(requireContext());
            }

            @Override
            public void onLoginTypeChanged(String content, int loginType) {
                // Example: a recognised login type (above 0) with a non-empty password enables the
                // button; type 0 or an empty password disables it.
                if (loginType > 0 && !TextUtils.isEmpty(mPasswordEdit.getInputContent())) {
                    mNextBtn.setEnabled(true);
                } else {
                    mNextBtn.setEnabled(false);
                }
            }
        });

        mPasswordEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Checks the username from whichever widget is visible, so typing a password alone
                // cannot enable the button.
                String userName = userName();
                mNextBtn.setEnabled(!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(s));
            }
        });

        if (!this.mIsOpColorOS) {
            Fragment fragment = (Fragment) this.mRouter.build("/third_login/third_fragment").navigation();
            if (fragment != null) {
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.account_login_third_party, fragment)
                        .commit();
            }
        }
        // The upgrade fragment is looked up on every view creation, independent of mIsOpColorOS.
        Fragment fragment = (Fragment) this.mRouter.build("/diff_op/upgrade").navigation();
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.ac_account_upgrade_container, fragment).commit();
        }

        // These child results only upload traces for protocol, privacy and service link taps.
        getChildFragmentManager().setFragmentResultListener("PROTOCOL_CLICK", this, (requestKey, result) -> AutoTrace.Companion.get().upload(LoginFullTrace.protocolBtn("login_psw", "login")));
        getChildFragmentManager().setFragmentResultListener("PRIVACY_CLICK", this, (requestKey, result) -> AutoTrace.Companion.get().upload(LoginFullTrace.privacyBtn("login_psw", "login")));
        getChildFragmentManager().setFragmentResultListener("SERVICE_CLICK", this, (requestKey, result) -> AutoTrace.Companion.get().upload(LoginFullTrace.whatHt("login_psw", "login")));

        // 若显示隐私协议和用户服务协议，则不显示帮助和底部隐私协议
        if (mIsOpen && isShowRegisterPrivacy) {
            accountLoginPrivacyAndHelpView.setVisibility(View.GONE);
        }
    }

    /**
     * 点击事件集中处理
     *
     * @param v View
     */
    @Instrumented
    @Override
    public void onClick(View v) {
        // Routes taps by view id; only the next button's direct-login path returns early, all
        // other paths reach the trace call at the end.
        int id = v.getId();
        if (id == R.id.account_register) {
            AutoTrace.Companion.get().upload(LoginFullTrace.accountPasswordLoginNewUserRegisterBtn());
            jumpToNewUserRegister();
        } else if (id == R.id.forget_pass) {
            // 去忘记密码
            AutoTrace.Companion.get().upload(LoginFullTrace.accountPasswordLoginForgetPasswordBtn());
            mGetUrlViewModel.mBusinessType.setValue("unLoginFindPassword");
        } else if (id == R.id.account_login_verify_tv) {
            AutoTrace.Companion.get().upload(LoginFullTrace.accountPasswordLoginVerifyLoginBtn());
            /**
             * 1、②位于第一步输入手机号->验证码输入页面->密码输入页面，返回到第一步
             * 2、②位于第一步输入手机号页面或 其他页面，进入验证码输入页面，进行操作退出，返回登录页面
             */
            if (TextUtils.isEmpty(userName()) || TextUtils.isEmpty(mSessionViewModel.mProcessToken)) {
                findNavController().popBackStack(R.id.fragment_login, false);
            } else {
                // 使用操作流token返回验证码输入页
                // 跳转注册验证码输入页
                if (!findNavController().popBackStack(R.id.fragment_verify_code_login, false)) {
                    if (!findNavController().popBackStack(R.id.register_sms_fragment, false)) {
                        findNavController().popBackStack(R.id.fragment_login, false);
                    }
                }
            }
        } else if (id == R.id.close_img) {
            AutoTrace.Companion.get().upload(LoginFullTrace.accountPasswordLoginCancelBtn());
            findNavController().navigateUp();
        } else if (id == R.id.help_img) {
            help();
        } else if (id == R.id.account_login_business_btn) {
            // 保存changeUserName用于与后面的比较
            String userName = userName();
            String tempToken = mSessionViewModel.mProcessToken;
            if (!TextUtils.isEmpty(mTempToken)) {
                tempToken = mTempToken;
            }
            String region = region();
            // 用户名未改变且有token时直接登录，否则先校验账号
            if (TextUtils.equals(mSessionViewModel.mUserName, userName) && !TextUtils.isEmpty(tempToken)) {
                handleNextLoginProcess(tempToken);
                // The result listener is installed before the privacy check runs, so it is in
                // place for any result produced afterwards.
                mRegisterPrivacyInfoObserver.checkNeedShowRegisterPrivacyInfo(
                        new RegisterPrivacyInfoObserver.NextInfo.Builder().create(),
                        new RegisterPrivacyInfoObserver.StaticInfo.Builder()
                                .logTag("login_full")
                                .eventId(RegisterPrivacyInfoObserver.KEY_STATIC_PROTOCOL)
                                .scene("login")
                                .create());
                // Returning here avoids tracking the click twice with the call at the end of the
                // method.
                AutoTrackHelper.trackViewOnClick(v);
                return;
            } else if (!TextUtils.isEmpty(userName) && (PatternUtils.matchEmailSimple(userName) || !TextUtils.isEmpty(region))) {
                handleNextLoginProcess();
                mRegisterPrivacyInfoObserver.checkNeedShowRegisterPrivacyInfo(
                        new RegisterPrivacyInfoObserver.NextInfo.Builder().create(),
                        new RegisterPrivacyInfoObserver.StaticInfo.Builder()
                                .logTag("login_full")
                                .eventId(RegisterPrivacyInfoObserver.KEY_STATIC_PROTOCOL)
                                .scene("login")
                                .create());
            }
        }
        AutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 同意协议后校验账号
     */
    private void handleNextLoginProcess() {
        // Only one listener per request key is kept by the fragment manager, so this replaces any
        // token-login listener set by an earlier click.
        getParentFragmentManager().setFragmentResultListener("key_result", this, (requestKey, bundle) -> {
            UCLogUtil.e(TAG, bundle.toString());
            boolean gotoRegister = bundle.getBoolean("key_goto_register", false);
            if (gotoRegister) {
                verifyPhone("");
            }
        });
    }

    /**
     * 同意协议后使用token登录
     */
    private void handleNextLoginProcess(String token) {
        // Captures the chosen token so the later result logs in with it; it replaces any earlier
        // "key_result" listener.
        getParentFragmentManager().setFragmentResultListener("key_result", this, (requestKey, bundle) -> {
            UCLogUtil.e(TAG, bundle.toString());
            boolean gotoRegister = bundle.getBoolean("key_goto_register", false);
            if (gotoRegister) {
                login(token, "");
            }
        });
    }

    /**
     * Opening feedback may throw; the error is logged and the service trace is uploaded either
     * way.
     */
    private void help() {
        try {
            FeedbackManagerNew.openFeedback(requireActivity());
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
        AutoTrace.Companion.get().upload(LoginFullTrace.serviceBtn("login_psw", "login"));
    }

    /**
     * 获取密码
     *
     * @return 密码
     */
    private String pass() {
        // Trimmed, so a password of only spaces is empty here and login() sends nothing.
        return mPasswordEdit.getInputContent().trim();
    }

    /**
     * 获取手机号或邮箱
     *
     * @return 手机号或邮箱
     */
    private String userName() {
        // Reads the fixed widget while it is visible, otherwise the editable one; region() follows
        // the same rule.
        if (mAccountUserNameFix.getVisibility() == View.VISIBLE) {
            return mAccountUserNameFix.getUserName();
        }
        return mAccountUserName.getUserName();
    }

    private String region() {
        if (mAccountUserNameFix.getVisibility() == View.VISIBLE) {
            return mAccountUserNameFix.getRegion();
        } else {
            return mAccountUserName.getRegion();
        }
    }

    /**
     * Runs only with a non-empty username and password; each call observes a fresh LiveData with
     * the view lifecycle owner, so results stop once the view is destroyed.
     */
    private void login(final String tempToken, final String captchaResult) {
        final String username = userName();
        String password = pass();
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            mLoginViewModel.passwordLogin(username, tempToken, password, captchaResult).observe(getViewLifecycleOwner(), mUserObserver);
        }
    }

    /**
     * Same condition as the next button: an email needs no region, any other name needs one; an
     * empty captchaResult means no captcha was solved yet.
     */
    private void verifyPhone(String captchaResult) {
        String userName = userName();
        String region = region();
        if (!TextUtils.isEmpty(userName) && (PatternUtils.matchEmailSimple(userName) || !TextUtils.isEmpty(region))) {
            mVerifyViewModel.checkRegister(userName, region, captchaResult).observe(getViewLifecycleOwner(), mCheckRegister);
        }
    }

    /**
     * Uploads the register-link trace before navigating to the new-user registration destination.
     */
    private void jumpToNewUserRegister() {
        AutoTrace.Companion.get().upload(LoginRegisterTrace.regLink());
        findNavController().navigate(R.id.register_new_user);
    }

}
