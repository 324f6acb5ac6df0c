/*
 * Handles the account-entry step of full login. The user types a phone number or email, or picks
 * one from history. The Next button asks VerifyViewModel whether that account is registered, then
 * routes to SMS registration or verification-code login. A separate link leads to password login.
 * The activity-scoped SessionViewModel carries the user name, country code and process token to
 * later screens. Onward navigation waits on a "key_result" fragment result from the parent
 * fragment manager, and trace events are uploaded at each step.
 */
package com.platform.usercenter.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.widget.NearButton;
import com.oplus.nearx.track.autoevent.Instrumented;
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper;
import com.platform.usercenter.AccountInject;
import com.platform.usercenter.ac.newcommon.permissions.SettingsJumpCompat;
import com.platform.usercenter.ac.support.webview.CommonJumpHelper;
import com.platform.usercenter.ac.utils.DeviceInfoUtil;
import com.platform.usercenter.ac.utils.PatternUtils;
import com.platform.usercenter.ac.utils.SendBroadCastHelper;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginRegisterTrace;
import com.platform.usercenter.account.ProphetTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.common.business.GlobalReqPackageManager;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.core.manager.AccountSpHelper;
import com.platform.usercenter.data.AccountPhoneList;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.data.LocalSimCardBean;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.dialog.EitherOptionFragment;
import com.platform.usercenter.observer.HomeDispatchObserver;
import com.platform.usercenter.observer.RegisterPrivacyInfoObserver;
import com.platform.usercenter.observer.SelectCountryObserver;
import com.platform.usercenter.observer.ThirdLoginObserver;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.process.ProcessManager;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.utils.FeedbackManagerNew;
import com.platform.usercenter.utils.PhoneNumberUtil;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.utils.WeakHandler;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;
import com.platform.usercenter.widget.AccountUserNameEditText;

import javax.inject.Inject;
import javax.inject.Named;

import org.jetbrains.annotations.NotNull;

/**
 * Host fragment for the main login entry screen; it implements View.OnClickListener so the close,
 * help, next and password-login views share one onClick that dispatches by view id.
 */
@VisitPage(pid = "AccountMainLoginFragment")
public class AccountMainLoginFragment extends BaseInjectFragment implements View.OnClickListener {

    private static final String TAG = AccountMainLoginFragment.class.getSimpleName();
    /**
     * Milliseconds between showing the auto-fill progress and filling the SIM number in initPhone.
     */
    private static final long DELAY = 1000L;
    /**
     * Input-mode markers sent with trace events; mCurrentInputModel switches between them so that
     * text set by auto-fill is not reported as manual input.
     */
    private static final String AUTOMATIC = "1";
    private static final String MANUAL = "0";

    @Inject
    ViewModelProvider.Factory mFactory;
    @Inject
    @Named("show_op_login")
    boolean mShowOpLogin;
    @Inject
    @Named("show_register_privacy_bool")
    boolean isShowRegisterPrivacy;
    @Inject
    @Named("is_feed_back")
    boolean mIsFeedback;

    @Inject
    @Named("is_exp")
    boolean mIsExp;

    @Inject
    @Named("is_open")
    boolean isOpen;

    @Inject
    @Named("is_op_color_os")
    boolean mIsOpColorOS;

    @Inject
    ARouter mRouter;

    @Inject
    AccountSpHelper mSpHelper;

    @Inject
    IAccountProvider mAccountProvider;
    @Inject
    @Named("western_europe")
    boolean mHasWesternEurope;

    private AccountUserNameEditText mAccountUserName;
    /**
     * Last login type reported by the user-name widget through onLoginTypeChanged; it is sent with
     * the next-button trace events.
     */
    private String mPresentInputType = "phone";
    /**
     * Starts as AUTOMATIC, so the first qualifying text change only flips it to MANUAL without a
     * trace; initPhone sets it back to AUTOMATIC right before it fills the field.
     */
    private String mCurrentInputModel = AUTOMATIC;

    private SessionViewModel mSessionViewModel;
    private VerifyViewModel mVerifyViewModel;

    /**
     * Recent phone accounts with their calling codes, kept so that a number picked from the
     * history popup can get its country code; null until recentAccountsPhone delivers a non-empty
     * list.
     */
    private AccountPhoneList mAccountPhoneList;
    private ViewGroup accountLoginPrivacyAndHelpView;

    private SelectCountryObserver mCountryObserver;
    private VerifyCaptchaObserver mVerifyCaptchaObserver;
    private RegisterPrivacyInfoObserver mRegisterPrivacyInfoObserver;
    private NearButton mNextBtn;
    private ActivityResultLauncher<String> mReadPhoneLauncher;
    /**
     * Result code carried by the login-fail broadcast that switchOpAccount sends before finishing
     * the activity.
     */
    public static final int REQ_ACCOUNT_SEWITCH = 30004001;

    /**
     * Created lazily by initPhone, which posts its delayed fill task on it.
     */
    private WeakHandler mHandler;

    /**
     * Filled by initPhone from the SIM, e.g. "+86" and "13800000000"; autoFillUserName uses them
     * only when mPhone is non-empty.
     */
    private String mCountryCode = "";
    private String mPhone = "";
    /**
     * Intent extra keys read by initPage.
     */
    private static final String DEEP_LINK = "dl_name";
    private static final String KEY_SKIP_APP = "key_skip_app";
    private static final String CAPTCHA_RESULT = "captcha_result";

    /**
     * Uploads the login-start trace and routes system back presses to cancel(). The callback is
     * bound to this fragment's lifecycle, so it stops handling back once the fragment is
     * destroyed.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        //埋点log
        AutoTrace.Companion.get().upload(ProphetTrace.uploadProphet(
                "LoginEventStart", "FullLogin",
                "FullLogin", "FullLogin", "" + System.currentTimeMillis()));
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                cancel();
            }
        });

    }

    /**
     * Order matters here. The view models must exist before the observers, which take
     * mSessionViewModel. initPage writes into the session. registerForActivityResult has to run
     * before the fragment reaches STARTED, which is why it is called in onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Activity scope shares this instance with the other login screens, while VerifyViewModel
        // on the next line lives only as long as this fragment.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mVerifyViewModel = ViewModelProviders.of(this, mFactory).get(VerifyViewModel.class);
        // mCallback is an instance field initialised at construction, so it already exists here
        // even though it is declared further down.
        mCountryObserver = new SelectCountryObserver(this, mCallback);
        mVerifyCaptchaObserver = new VerifyCaptchaObserver(this, 0);
        mRegisterPrivacyInfoObserver = new RegisterPrivacyInfoObserver(this, mIsExp);

        getLifecycle().addObserver(new HomeDispatchObserver(this));
        getLifecycle().addObserver(new ThirdLoginObserver(this, mSessionViewModel));
        getLifecycle().addObserver(mVerifyCaptchaObserver);
        getLifecycle().addObserver(mCountryObserver);
        getLifecycle().addObserver(mRegisterPrivacyInfoObserver);

        // Runs after mSessionViewModel is set because it stores mSkipApp there; a matching deep
        // link navigates away directly from onCreate.
        initPage();

        // A grant fills the number from the SIM; a denial shows the dialog whose right button
        // leads to system settings.
        mReadPhoneLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                initPhone();
            } else {
                UCLogUtil.i(TAG, "phone state is denied");
                showPermissionDeniedDialog();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_main_login, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        //登录冷起打点
        String resultLog;
        String result;
        // Reports result "1" with AccountInject.mErrorMsg when that message is non-empty,
        // otherwise "0" with "success".
        if (!TextUtils.isEmpty(AccountInject.mErrorMsg)) {
            resultLog = AccountInject.mErrorMsg;
            result = "1";
        } else {
            resultLog = "success";
            result = "0";
        }
        AutoTrace.Companion.get().upload(LoginFullTrace.accountLogin(resultLog, result));

        // Re-registers the register listener for "key_result" on every resume. A fragment manager
        // keeps one listener per key, so this replaces any login listener set earlier by
        // handleNextLoginProcess.
        handleNextRegisterProcess();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every mGrant emission, whatever its value, triggers start(); observing with the view
        // lifecycle drops the observer when the view is destroyed.
        mSessionViewModel.mGrant.observe(getViewLifecycleOwner(), granted -> start());

        accountLoginPrivacyAndHelpView = view.findViewById(R.id.account_login_privacy_and_help);

        mAccountUserName = view.findViewById(R.id.account_login_username_edit);

        mNextBtn = view.findViewById(R.id.account_login_business_btn);
        ImageView helpImg = view.findViewById(R.id.help_img);

        view.findViewById(R.id.close_img).setOnClickListener(this);

        helpImg.setOnClickListener(this);

        AccountPrivacyHelpFragment.showHelpComponent(helpImg, mIsFeedback, mIsExp, mHasWesternEurope);

        mNextBtn.setOnClickListener(this);
        mAccountUserName.clearInputFocus();
        view.findViewById(R.id.account_login_password_tv).setOnClickListener(this);

        mAccountUserName.setOnOperatorCallback(new AccountUserNameEditText.OnOperatorCallback() {
            @Override
            public void onCountryCodeClick() {
                // The chosen country comes back through mCallback.
                mCountryObserver.selectCountry(requireContext());
            }

            @Override
            public void onLoginTypeChanged(String loginType, int len) {
                mPresentInputType = loginType;
                // Next stays enabled only while the input has at least one character.
                mNextBtn.setEnabled(len > 0);
            }

            @Override
            public void onClear() {
                AutoTrace.Companion.get().upload(LoginFullTrace.accountLoginDelPhoneBtn());
            }
        });
        //监听手动输入账号信息
        mAccountUserName.getUsernameEdit().addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void afterTextChanged(Editable s) {
                manualInputStatistics(s);
            }

            /**
             * 统计手动输入账号
             */
            private void manualInputStatistics(Editable s) {
                // Only input that already matches the mobile or email pattern counts. In AUTOMATIC
                // mode the first such change only switches to MANUAL; later ones are traced as
                // manual "phone" or "email". Example: initPhone fills "13800000000", which flips
                // the mode; the user's next edit that still matches traces "phone" with MANUAL.
                if (hasEditable(s)
                        && (PatternUtils.isMobileNum(s.toString()) || PatternUtils.isEmail(s.toString()))) {
                    if (TextUtils.equals(mCurrentInputModel, AUTOMATIC)) {
                        mCurrentInputModel = MANUAL;//自动填充后的首次变化不计为手动输入
                    } else {
                        String loginType = PatternUtils.isMobileNum(s.toString()) ? "phone" : "email";
                        AutoTrace.Companion.get().upload(LoginRegisterTrace.inputPhone(
                                "success", loginType, MANUAL));
                    }
                }
            }
        });

        TextView tvOnPlus = view.findViewById(R.id.tvOnplues);
        // tvOnplues is shown only when mShowOpLogin is set; its click goes through switchOpAccount
        // and is guarded against double clicks.
        if (mShowOpLogin) {
            tvOnPlus.setVisibility(View.VISIBLE);
            tvOnPlus.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    switchOpAccount();
                }
            });
        } else {
            tvOnPlus.setVisibility(View.GONE);
        }

        // 历史记录
        mAccountUserName.setOnPopItemSelectListener(phoneNum -> {
            if (!TextUtils.isEmpty(phoneNum)) {
                if (PatternUtils.isMobileNum(phoneNum)) {
                    if (mAccountPhoneList != null) {
                        String countryCode = mAccountPhoneList.getCallingCountryCodeOfPhoneNum(phoneNum);
                        mAccountUserName.setUsernameText(phoneNum);
                        if (!TextUtils.isEmpty(countryCode)) {
                            mAccountUserName.setCountryCodeText(countryCode);
                        }
                    }
                }
            }
        });
        //初始化登陆方式
        if(!mIsOpColorOS) {
            //非欧加版才显示
            Fragment thirdPartyLoginFrag = (Fragment) (mRouter.c("/third_login/third_fragment")
                    .navigation());
            // The route may return null. The third-party login fragment is placed only when it
            // exists, and only when mIsOpColorOS is false.
            if (thirdPartyLoginFrag != null) {
                getChildFragmentManager().beginTransaction().replace(R.id.account_login_third_party, thirdPartyLoginFrag).commit();
            }
        }
        //检测协议升级

        Fragment upgradeFragment = (Fragment) mRouter.c("/diff_op/upgrade")
                .navigation();
        // The upgrade fragment is placed whenever the route yields one, regardless of
        // mIsOpColorOS.
        if (upgradeFragment != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.ac_account_upgrade_container, upgradeFragment).commit();
        }
        // Child fragments report taps on the protocol, privacy and service links as fragment
        // results; these three listeners only upload trace events.
        getChildFragmentManager().setFragmentResultListener("PROTOCOL_CLICK", this,
                new FragmentResultListener() {
                    @Override
                    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                        AutoTrace.Companion.get().upload(LoginFullTrace.protocolBtn("login_full", "login"));
                    }
                });

        getChildFragmentManager().setFragmentResultListener("PRIVACY_CLICK", this,
                new FragmentResultListener() {
                    @Override
                    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                        AutoTrace.Companion.get().upload(LoginFullTrace.privacyBtn("login_full", "login"));
                    }
                });

        getChildFragmentManager().setFragmentResultListener("SERVICE_CLICK", this,
                new FragmentResultListener() {
                    @Override
                    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                        AutoTrace.Companion.get().upload(LoginFullTrace.whatHt("login_full", "login"));
                    }
                });

        // When isShowRegisterPrivacy is set, the privacy-and-help section is hidden on this
        // screen.
        if (isShowRegisterPrivacy) {
            accountLoginPrivacyAndHelpView.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the close icon and system back. When login was started from outside the app, the
     * requesting package gets a login-fail broadcast with reason "cancel" and the activity
     * finishes. Otherwise the nav stack is popped, and the activity finishes if there is nothing
     * to pop.
     */
    private void cancel() {
        AutoTrace.Companion.get().upload(LoginFullTrace.accountLoginCancelBtn());
        KeyboardUtils.hideSoftInput(requireActivity());
        if (mAccountProvider.extra().fromOutApp) {
            SendBroadCastHelper.sendLoginFailBroadcast(requireActivity(), GlobalReqPackageManager.getInstance().getPackageName()
                    , 30001004, "cancel");
            requireActivity().finish();
        } else {
            if (!findNavController().navigateUp()) {
                requireActivity().finish();
            }
        }
    }

    private void help() {
        // Errors while opening feedback are only logged, so the service trace below is still
        // uploaded.
        try {
            FeedbackManagerNew.openFeedback(requireActivity());
        } catch (Exception throwable) {
            UCLogUtil.e(TAG,throwable.getMessage());
        }
        AutoTrace.Companion.get().upload(LoginFullTrace.serviceBtn("login_full", "login"));
    }

    /**
     * Reads the deep link and skip-app flag from the activity intent extras; mSkipApp is only
     * written when extras exist. With no extras or an empty deep link the screen stays as the
     * entry page. The three known routes jump to new-user registration or password login, or
     * finish this activity and open the half login; any other value is ignored.
     */
    private void initPage() {
        String deepLink = null;
        if (requireActivity().getIntent().getExtras() != null) {
            Bundle bundle = Preconditions.checkNotNull(requireActivity().getIntent().getExtras());
            deepLink = bundle.getString(DEEP_LINK);
            mSessionViewModel.mSkipApp = bundle.getBoolean(KEY_SKIP_APP, false);
            UCLogUtil.e(TAG, "KEY_SKIP_APP=" + mSessionViewModel.mSkipApp);
        }

        /*
         * 如果 Deeplink 为空,则进入验证码登录页
         */
        if (TextUtils.isEmpty(deepLink)) {
            return;
        }

        switch (deepLink) {
            case "/account/register/new_user_register":
                UCLogUtil.i(TAG, "REGISTER_NEW_USER");
                goToNewUserRegister();
                break;
            case "/account/login/password_login":
                UCLogUtil.i(TAG, "PD_LOGIN");
                goToPasswordLogin();
                break;
            case "/account/login/half_login":
                UCLogUtil.i(TAG, "HALF_LOGIN");
                requireActivity().finish();
                CommonJumpHelper.jumpToReqLogin(requireContext());
                break;
            default:
                break;
        }
    }

    /**
     * Tags the business type as password login, then copies the typed name and region into the
     * session for the password screen.
     */
    private void passLoginClick() {
        ProcessManager.Companion.get().generateBusinessType(
                new BusinessTypeData.Builder().fromType("app_password_login")
                        .group("app_password_login").isHalfLogin(false));
        AutoTrace.Companion.get().upload(ProphetTrace.uploadProphet(
                "LoginEventStartClick", "FullLogin",
                "FullLogin", "FullLogin", ("" + System.currentTimeMillis())));
        String mUserName = mAccountUserName.getUserName();
        //如果账号修改了，取消之前的老进程
        if (!TextUtils.equals(mSessionViewModel.mUserName, mUserName)) {
            mSessionViewModel.mProcessToken = "";
        }
        mSessionViewModel.mUserName = mAccountUserName.getUserName();
        mSessionViewModel.mCountryCode = mAccountUserName.getRegion();
        findNavController().navigate(R.id.action_fragment_login_to_fragment_password_login);
    }

    /**
     * Tags the business type as verify-code auto register/login and starts the check with an empty
     * captcha; a captcha retry later calls next with the solved value.
     */
    private void nextClick() {
        ProcessManager.Companion.get().generateBusinessType(
                new BusinessTypeData.Builder().fromType("app_verify_code_auto_register_login")
                        .group("app_verify_code_login").isHalfLogin(false));
        AutoTrace.Companion.get().upload(ProphetTrace.uploadProphet(
                "LoginEventStartClick", "FullLogin",
                "FullLogin", "FullLogin", ("" + System.currentTimeMillis())));
        next("");
    }

    private void next(String captcha) {
        final String userName = mAccountUserName.getUserName();
        final String countryCode = mAccountUserName.getRegion();
        // A non-empty region alone counts as mobile, with no pattern check on the number, while
        // email uses the simple matcher. Example: "abc" with region "+86" goes on to the request,
        // but "abc" with an empty region returns without one.
        final boolean isMobile = !TextUtils.isEmpty(countryCode);
        final boolean isEmail = PatternUtils.matchEmailSimple(userName);
        if (TextUtils.isEmpty(userName)
                || !(isEmail || isMobile)) {
            return;
        }

        // Results for this request, including the loading state, are delivered to mCheckRegister
        // while the view exists.
        mVerifyViewModel.checkRegister(userName, countryCode, captcha).observe(getViewLifecycleOwner(), mCheckRegister);
    }


    /**
     * Handles loading, success and error from the register check. Success with data and a
     * non-empty name stores the name, region and next process token in the session, then branches.
     * Unregistered accounts get the register business type, the register listener and the privacy
     * check with scene "register". Registered accounts get the auto-login business type and
     * handleNextLoginProcess.
     */
    private Observer<Resource<CheckRegisterBean.RegisterStatus>> mCheckRegister = resource -> {
        KeyboardUtils.hideSoftInput(requireActivity());
        nextStatistics(resource);
        // Read again from the widget at delivery time, so these reflect the field's current
        // content rather than the values that were sent.
        String userName = mAccountUserName.getUserName();
        String countryCode = mAccountUserName.getRegion();
        if (Resource.isSuccessed(resource.status) && resource.data != null && !TextUtils.isEmpty(userName)) {
            mSessionViewModel.mUserName = userName;
            mSessionViewModel.mCountryCode = countryCode;
            mSessionViewModel.mProcessToken = resource.data.getNextProcessToken();
            if (!resource.data.isRegistered()) {
                ProcessManager.Companion.get().generateBusinessType(
                        new BusinessTypeData.Builder().fromType("app_verify_code_auto_register")
                                .group("app_verify_code_login").isHalfLogin(false));
                handleNextRegisterProcess();
                mRegisterPrivacyInfoObserver.checkNeedShowRegisterPrivacyInfo(
                        new RegisterPrivacyInfoObserver.NextInfo.Builder().create(),
                        new RegisterPrivacyInfoObserver.StaticInfo.Builder().logTag("login_full")
                                .eventId(RegisterPrivacyInfoObserver.KEY_STATIC_PROTOCOL)
                                .scene("register").create());
            } else {
                // Both branches only log; the no-password flag does not change the route.
                if (resource.data.isNoPassword()) {
                    UCLogUtil.i(TAG, "no password login verify");
                } else {
                    UCLogUtil.i(TAG, "password login verify");
                }
                ProcessManager.Companion.get().generateBusinessType(
                        new BusinessTypeData.Builder().fromType("app_verify_code_auto_login")
                                .group("app_verify_code_login").isHalfLogin(false));
                handleNextLoginProcess();
            }
        } else if (Resource.isError(resource.status)) {
            // 验证码
            if (resource.data != null) {
                // If the error carries captcha HTML, the captcha starts and a "captcha_result"
                // listener on the parent fragment manager replaces any earlier one for that key.
                // Any result other than "captcha_fail" reruns next with that value as the captcha;
                // "captcha_fail" stops silently. The return skips the error toast.
                if (resource.data.getCaptcha() != null && !TextUtils.isEmpty(resource.data.getCaptcha().getCaptchaHTML())) {
                    mVerifyCaptchaObserver.startCaptcha(resource.data.getCaptcha().getCaptchaHTML());
                    String CAPTCHA_RESULT = "captcha_result";
                    getParentFragmentManager().setFragmentResultListener(CAPTCHA_RESULT, this, (requestKey, bundle) -> {
                        String result = bundle.getString(CAPTCHA_RESULT);
                        if ("captcha_fail".equals(result)) {
                            return;
                        }
                        next(result);
                    });
                    return;
                }
            }
            // Without captcha data the message is shown as a toast and traced with code and
            // message joined without a separator, e.g. code 1 and message "x" give "1x".
            CustomToast.showToast(requireContext(), resource.message);
            // 上报登录冷起失败打点
            AutoTrace.Companion.get().upload(LoginFullTrace.accountLoginNextBtn(resource.code + resource.message));
        } else if (Resource.isLoading(resource.status)) {
            // 上报登录冷起点击事件打点
            AutoTrace.Companion.get().upload(LoginFullTrace.accountLoginNextBtn("loading"));
        }
    };

    /**
     * Runs when the permission request is granted. Missing SIM info, country code or number stops
     * it with a warning log. Otherwise the code gets a "+" prefix and is stripped from the number,
     * e.g. SIM code "86" and number "+8613800000000" give "+86" and "13800000000". A progress
     * entry is shown, and after DELAY the field is filled and the progress cleared.
     */
    private void initPhone() {
        LocalSimCardBean simInfo = PhoneNumberUtil.getOneSimInfo(requireContext());
        if (simInfo == null) {
            UCLogUtil.w(TAG, "sim info error");
            return;
        }

        String countryCode = simInfo.mCountryCode;
        String phoneNum = simInfo.mPhone;
        if (TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(phoneNum)) {
            UCLogUtil.w(TAG, "get data error");
            return;
        }
        //记录手机号和区号
        mCountryCode = "+" + countryCode;
        mPhone = phoneNum.replace(mCountryCode, "");
        // display progress bar
        mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_common_str_get_phone_number_auto, true, false));
        // show dialog
        showAutoFillPhoneNumDialogStatistics();
        if (null == mHandler) {
            mHandler = new WeakHandler();
        }
        // Posted with DELAY so the progress message stays up for about a second before the field
        // fills.
        mHandler.postDelayed(() -> {
            // Set before filling, so the text change caused by auto-fill is not traced as manual.
            mCurrentInputModel = AUTOMATIC;
            // fill username
            mAccountUserName.setUsernameText(mPhone);
            mAccountUserName.setCountryCodeText(mCountryCode);
            // disable progress bar
            mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_common_str_get_phone_number_auto, false, false));
            //上报成功
            AutoTrace.Companion.get().upload(LoginRegisterTrace.inputPhone(
                    "success", mPresentInputType, AUTOMATIC));
        }, DELAY);

    }

    /**
     * Fallback for when there are no recent accounts; it does nothing until initPhone has stored a
     * SIM number.
     */
    private void autoFillUserName() {
        if (!TextUtils.isEmpty(mPhone)) {
            mAccountUserName.setCountryCodeText(mCountryCode);
            mAccountUserName.setUsernameText(mPhone);
        }
    }

    //下个页是短信登录的流程，维护到整体登录注册流程里
    private void handleNextLoginProcess() {
        // Sets the login "key_result" listener first, replacing the register listener for that
        // key, then starts the privacy check with scene "login". Navigation to verification-code
        // login happens only when key_goto_login is true and key_need_register and
        // key_third_register are both false; any other combination leaves the screen as it is.
        getParentFragmentManager().setFragmentResultListener("key_result", this, (requestKey, bundle) -> {
            UCLogUtil.e(TAG, bundle.toString());
            boolean isGotoLogin = bundle.getBoolean("key_goto_login", false);
            boolean isNeedRegister = bundle.getBoolean("key_need_register", false);
            boolean isThirdRegister = bundle.getBoolean("key_third_register", false);
            if (!isNeedRegister && !isThirdRegister && isGotoLogin) {
                AutoTrace.Companion.get().upload(LoginFullTrace.accountLoginNextBtn("success"));
                findNavController().navigate(R.id.action_fragment_login_to_fragment_verify_code_login);
            }
        });
        mRegisterPrivacyInfoObserver.checkNeedShowRegisterPrivacyInfo(
                new RegisterPrivacyInfoObserver.NextInfo.Builder().create(),
                new RegisterPrivacyInfoObserver.StaticInfo.Builder().logTag("login_full")
                        .eventId(RegisterPrivacyInfoObserver.KEY_STATIC_PROTOCOL)
                        .scene("login").create());
    }


    private void handleNextRegisterProcess() {
        // Register counterpart: it navigates to the SMS register screen only when
        // key_goto_register is true and the need-register and third-register flags are both false.
        // Missing keys read as false.
        getParentFragmentManager().setFragmentResultListener("key_result", this, (requestKey, bundle) -> {
            UCLogUtil.e(TAG, bundle.toString());
            boolean isGotoRegister = bundle.getBoolean("key_goto_register", false);
            boolean isNeedRegister = bundle.getBoolean("key_need_register", false);
            boolean isThirdRegister = bundle.getBoolean("key_third_register", false);
            if (!isNeedRegister && !isThirdRegister && isGotoRegister) {
                findNavController().navigate(R.id.action_fragment_login_to_register_sms_fragment);
            }
        });
    }

    /**
     * Deep-link route to password login. Unlike passLoginClick, it copies nothing from the field
     * into the session, since it runs from onCreate before the view exists.
     */
    private void goToPasswordLogin() {
        ProcessManager.Companion.get().generateBusinessType(
                new BusinessTypeData.Builder().fromType("app_password_login")
                        .group("app_password_login").isHalfLogin(false));
        AutoTrace.Companion.get().upload(ProphetTrace.uploadProphet(
                "LoginEventStartClick", "FullLogin",
                "FullLogin", "FullLogin", ("" + System.currentTimeMillis())));
        findNavController().navigate(R.id.action_fragment_login_to_fragment_password_login);
    }

    /**
     * Deep-link route to new-user registration, tagged with the auto-register business type.
     */
    private void goToNewUserRegister() {
        ProcessManager.Companion.get().generateBusinessType(
                new BusinessTypeData.Builder().fromType("app_verify_code_auto_register")
                        .group("app_verify_code_login").isHalfLogin(false));
        AutoTrace.Companion.get().upload(ProphetTrace.uploadProphet(
                "LoginEventStartClick", "FullLogin",
                "FullLogin", "FullLogin", ("" + System.currentTimeMillis())));
        findNavController().navigate(R.id.register_new_user);

    }

    /**
     * Sets two observers. The first fills the most recent account (index 0) and the history popup,
     * or falls back to the SIM number when the list is empty. The second keeps the phone list and
     * sets the country code for the current name if that name is a mobile number with a known
     * code.
     */
    private void setRecentLoginUsername() {
        mVerifyViewModel.recentAccounts().observe(getViewLifecycleOwner(), recentAccounts -> {
            if (!Lists.isNullOrEmpty(recentAccounts.getAccountList())) {
                String userName = recentAccounts.get(0);
                mAccountUserName.setUsernameText(userName);
                mAccountUserName.setLoginUserRecord(recentAccounts.getAccountList());
                // The recent-account prefill is traced as AUTOMATIC input.
                accountStatistics(userName);
            } else {
                autoFillUserName();
            }
        });
        mVerifyViewModel.recentAccountsPhone().observe(getViewLifecycleOwner(), accountPhoneList -> {
            if (accountPhoneList != null && !Lists.isNullOrEmpty(accountPhoneList.getAccountList())) {
                mAccountPhoneList = accountPhoneList;
                if (PatternUtils.isMobileNum(mAccountUserName.getUserName())) {
                    String countryCode = accountPhoneList.getCallingCountryCodeOfPhoneNum(mAccountUserName.getUserName());
                    if (!TextUtils.isEmpty(countryCode)) {
                        mAccountUserName.setCountryCodeText(countryCode);
                    }
                }
            }
        });
    }

    private void accountStatistics(String account) {
        // Anything that does not match the mobile pattern is reported as "email".
        String loginType = PatternUtils.isMobileNum(account) ? "phone" : "email";
        //上报手机号或者用户名
        AutoTrace.Companion.get().upload(LoginRegisterTrace.inputPhone(
                "success", loginType, AUTOMATIC));
    }

    private void showAutoFillPhoneNumDialogStatistics() {
        AutoTrace.Companion.get().upload(LoginRegisterTrace.loadingPhoneDialog());
    }

    /**
     * Covers the same three states as mCheckRegister; errors are reported as "code,message".
     */
    private void nextStatistics(Resource<CheckRegisterBean.RegisterStatus> resource) {
        if (Resource.isSuccessed(resource.status)) {
            AutoTrace.Companion.get().upload(LoginRegisterTrace.nextBtn("success", mPresentInputType));
        } else if (Resource.isError(resource.status)) {
            AutoTrace.Companion.get().upload(LoginRegisterTrace.nextBtn(
                    resource.code + "," + resource.message, mPresentInputType));
        } else if (Resource.isLoading(resource.status)) {
            AutoTrace.Companion.get().upload(LoginRegisterTrace.nextBtn(
                    "loading", mPresentInputType));
        }
    }

    private final Callback<Country> mCallback = country -> {
        // A null selection leaves the current prefix unchanged.
        if (country == null) {
            return;
        }
        mAccountUserName.setCountryCodeText(country.mobilePrefix);
    };

    @Override
    @Instrumented
    public void onClick(View v) {
        // Dispatches by view id; ids not listed here only reach the click tracker at the end.
        final int id = v.getId();
        if (id == R.id.close_img) {
            //返回
            cancel();
        } else if (id == R.id.help_img) {
            //问题反馈
            help();
        } else if (id == R.id.account_login_business_btn) {
            nextClick();
        } else if (id == R.id.account_login_password_tv) {
            //使用密码登录
            AutoTrace.Companion.get().upload(LoginFullTrace.accountLoginPasswordLoginBtn());
            passLoginClick();
        }
        AutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Runs on each mGrant emission. When mIsOpColorOS is set and the "op_welcome_has_show"
     * preference is not true, it routes to "/diff_op/home" and skips the recent-account prefill;
     * otherwise it loads recent accounts.
     */
    private void start() {
        boolean isWelcomeShowed = SPreferenceCommonHelper.getBoolean(requireContext(), "op_welcome_has_show");
        if (mIsOpColorOS && !isWelcomeShowed) {
            mRouter.c("/diff_op/home").navigation();
        } else {
            setRecentLoginUsername();
        }
    }

    /**
     * Sends a login-fail broadcast with REQ_ACCOUNT_SEWITCH and "failed" to the requesting
     * package, then finishes the activity.
     */
    protected void switchOpAccount() {
        SendBroadCastHelper.sendLoginFailBroadcast(requireActivity(), GlobalReqPackageManager.getInstance().getPackageName()
                , REQ_ACCOUNT_SEWITCH, "failed");
        requireActivity().finish();
    }

    /**
     * Builds the denial message from the app name and the phone-state permission label. An
     * existing dialog under EitherOptionFragment.TAG is reused, and one that is already added is
     * dismissed first so show() does not add it twice. Both buttons dismiss the dialog; the right
     * one then opens system settings with request code 1002.
     */
    private void showPermissionDeniedDialog() {
        String permissionTip = getString(R.string.ac_color_runtime_warning_dialog_disc, DeviceInfoUtil.getAppName(requireContext()),
                getString(R.string.ac_ui_color_runtime_read_phone_state));
        String LOGOUT_FRAGMENT = EitherOptionFragment.TAG;
        EitherOptionFragment optionFragment = (EitherOptionFragment) this.childFragment(LOGOUT_FRAGMENT);
        if (optionFragment == null) {
            optionFragment = EitherOptionFragment.newInstance(permissionTip, getString(R.string.cancel), getString(R.string.ac_color_runtime_warning_dialog_ok));
            optionFragment.setOptionListener(new EitherOptionFragment.OptionListener() {
                @Override
                public void onLeftBtnClick() {
                    dismissPermissionDenied();
                }

                @Override
                public void onRightBtnClick() {
                    dismissPermissionDenied();
                    //跳转到系统权限设置页面
                    SettingsJumpCompat.jumpToSettings(requireActivity(), 1002);
                }
            });
        }
        if (optionFragment.isAdded()) {
            optionFragment.dismissAllowingStateLoss();
        }
        optionFragment.show(getChildFragmentManager(), LOGOUT_FRAGMENT);
    }

    /**
     * Looks the dialog up by tag instead of holding a reference, and dismisses it only while it is
     * still added.
     */
    private void dismissPermissionDenied() {
        DialogFragment permissionDenied = (DialogFragment) this.childFragment(EitherOptionFragment.TAG);
        if (permissionDenied != null && permissionDenied.isAdded()) {
            permissionDenied.dismiss();
        }
    }
}
