/*
 * Runs the registration step where the user types a verification code sent to a phone number or
 * email address. Each time the view is created it requests an SMS code, and mSendObserver starts
 * the matching countdown; the resend button and the voice-code link lock each other while either
 * timer runs. The Next button submits the typed code with the session's process token. mCheckCode
 * then either continues registration or finishes a login, and on one error code it opens a web
 * verification whose result comes back through mVerifyWeb and is submitted again. Registration
 * completes through mOneKeyRegisterObserver or moves on to the age/area step, and the shared state
 * lives in the activity-scoped SessionViewModel.
 */
package com.platform.usercenter.ui.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.cache.UCSPHelper;
import com.platform.usercenter.ac.support.statistics.UCStatistics;
import com.platform.usercenter.ac.support.widget.GetVoiceCodeTextView;
import com.platform.usercenter.ac.utils.JsonUtils;
import com.platform.usercenter.ac.utils.MaskUtil;
import com.platform.usercenter.ac.utils.PatternUtils;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.NavLoggedDirections;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.VerifyCodeTrace;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.data.FreePwdResponse;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.UnbindAccountBean;
import com.platform.usercenter.data.request.RegisterGetUnbindAccountBean;
import com.platform.usercenter.data.request.RegisterSendVerifyCodeBean;
import com.platform.usercenter.data.request.RegisterVerifyValidateCodeBean;
import com.platform.usercenter.observer.ReceiveSmsObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.utils.VoiceCodeConfigManager;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountVerifyCodeEditText;

import javax.inject.Inject;
import javax.inject.Named;

@VisitPage
public class RegisterWithSmsFragment extends BaseInjectFragment {
    private static final String TAG = RegisterWithSmsFragment.class.getSimpleName();

    private static final String STEP_REBIND = "REBIND";
    private static final String STEP_REGISTER = "REGISTER";
    /**
     * Compared with the navigation argument type to choose between phone and email wording.
     * TYPE_SMS and TYPE_VOICE are the code channels that sendCode passes to the request.
     */
    private static final String TYPE_MOBILE = "mobile";
    private static final String TYPE_VOICE = "VOICE";
    private static final String TYPE_SMS = "SMS";
    /**
     * 真实账号变动的错误码
     */
    private static final int SECONDARY_NUMBER_1112007 = 1112007;

    /**
     * Builds both view models in onCreate: the session model at activity scope and the register
     * model at fragment scope.
     */
    @Inject
    ViewModelProvider.Factory mFactory;
    @Inject
    @Named("cur_region")
    String mCurRegion;

    @Inject
    @Named("static_url")
    String mStaticUrl;

    /**
     * Passed to the registration requests. At SMS countdown end it is also one of the conditions
     * for showing the voice-code link.
     */
    @Inject
    @Named("is_exp")
    boolean mIsExp;

    private SessionViewModel mSessionViewModel;
    private RegisterViewModel mRegisterViewModel;

    private RegisterWithSmsFragmentArgs mArgs;
    private String mAccount;
    /**
     * 常规验证码 or 语音验证码
     */
    private String mCurType;
    /**
     * Stays null until the special error arrives in mCheckCode. Once it is set, mVerifyWeb acts on
     * events, and a successful code check is treated as a login rather than a new registration.
     */
    private SecondRedirectUrlErrorData mErrorData;

    /**
     * Registered on the fragment lifecycle in onCreate and launched with the redirect URL; it
     * reports its result to mVerifyWeb.
     */
    private VerifyWebObserver mVerifyWebObserver;

    private ReceiveSmsObserver mSmsObserver;
    /**
     * Replaced by the navigation argument in onViewCreated. It is later copied into the session
     * before the age/area step and used for the voice-country check.
     */
    private String mPhoneCountryCode = "+86";
    /**
     * 安全验证
     */
    private Callback<UserLoginVerityEvent> mVerifyWeb = userLoginVerityEvent -> {
        // Both tokens below come from mErrorData, so events that arrive before any redirect error
        // are dropped.
        if (null == mErrorData) {
            return;
        }
        String result = userLoginVerityEvent.verifyOperateType;
        // "needRegister" registers directly with the register token. Any other result needs a
        // ticket number so the typed code can be checked again with the login token; without a
        // ticket only a warning is logged.
        if (TextUtils.equals("needRegister", result)) {
            registerAndLoginForNormalFreePass(mErrorData.registerProcessToken);
        } else {
            if (TextUtils.isEmpty(userLoginVerityEvent.ticketNo)) {
                UCLogUtil.w(TAG, "result is " + result);
                return;
            }
            login(mErrorData.loginProcessToken, userLoginVerityEvent.ticketNo);
        }
    };

    private NearButton mNextStepBtn;
    private AccountVerifyCodeEditText mVerifyCodeEditText;
    private GetVoiceCodeTextView mTvGetVoiceCode;

    private final Observer<Resource<RegisterSendVerifyCodeBean.RegisterSendVerifyCodeResult>> mSendObserver = result -> {
        // Loading states are ignored; only success with data, or error, is handled.
        if (Resource.isSuccessed(result.status) && (result.data != null)) {
            // mCurType is set in sendCode just before the request, so it names the channel of the
            // most recent request.
            switch (mCurType) {
                case TYPE_SMS:
                    mVerifyCodeEditText.startTimer();
                    // Passes the code length from the response to the SMS observer.
                    mSmsObserver.launch(result.data.getsLength());
                    break;
                case TYPE_VOICE:
                    // While this countdown runs, its listener disables the resend button.
                    mTvGetVoiceCode.startTimer(60);
                    CustomToast.showToast(requireContext(), R.string.ac_ui_uc_voice_code_voice_verification_code_remind_message);

                    UCStatistics.onStatistics("verify_code", "voice_link",
                            "phone_register", "register", "success", "", "", "", null);

                    break;
                default:
                    break;
            }
        } else if (Resource.isError(result.status)) {
            // On failure the error message is shown; a statistics event is sent only for voice
            // requests.
            CustomToast.showToast(requireContext(), result.message);
            if (TextUtils.equals(mCurType, TYPE_VOICE)) {
                UCStatistics.onStatistics("verify_code", "voice_link",
                        "phone_register", "register", "fail", "", "", "", null);
            }

        }
    };

    // 校验解析数据
    private Observer<Resource<RegisterVerifyValidateCodeBean.Result>> mCheckCode = result -> {
        if (Resource.isSuccessed(result.status) && (result.data != null)) {

            mArgs.getNextStep();
            // mErrorData is non-null only after the web verification, so this success belongs to
            // the login retry: a login response ends the flow by setting
            // mLoginRegisterProcessComplete. Otherwise a register token continues registration.
            if (mErrorData != null) {
                if (result.data.getLoginSuccessResp() != null) {
                    mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("verify_code_auto_login", result.data.getLoginSuccessResp());
                    mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
                }

            } else {
                if (result.data.getRegisterToken() != null) {
                    checkVerifyCodeRegisterSuccess(result.data.getRegisterToken());
                }
            }

        } else if (Resource.isError(result.status)) {
            if (SECONDARY_NUMBER_1112007 == result.code) {
                // Without data there is no redirect information, so only the message is shown.
                if (result.data == null) {
                    UCLogUtil.i(TAG, "result.data is null");
                    toast(result.message);
                    return;
                }
                mErrorData = result.data.mSecondRedirectUrlErrorData;
                UCLogUtil.i(TAG, "secondary_number_allocation#isError");

                String redirectUrl = mErrorData.redirectUrl;

                // Opens the verification page; its outcome reaches mVerifyWeb, which calls login
                // again with the login token.
                mVerifyWebObserver.launch(requireActivity(), redirectUrl);

            } else {
                // Every other error shows a toast and records a failure statistic with the error
                // code and the account kind.
                CustomToast.showToast(requireContext(), result.message);
                UCStatistics.onStatFail("verify_code", "next_btn",
                        actionCreateAccount(), result.code + "", result.message);
            }
        }
    };

    private String actionCreateAccount() {
        return mAccount.contains("@") ? "email_registers" : "phone_register";
    }

    /**
     * Uploads the next-button trace and stores the register token in the session before handleNext
     * reads it.
     */
    private void checkVerifyCodeRegisterSuccess(String processToken) {
        final String nextStep = mArgs.getNextStep();
        final String type = actionCreateAccount();
        AutoTrace.Companion.get().upload(VerifyCodeTrace.nextBtn(nextStep, type));
        mSessionViewModel.mProcessToken = processToken;
        handleNext();
    }

    /**
     * Saves the account as the session user name. The full-screen show type registers at once with
     * the stored token; any other type saves the country code and navigates to the age/area step.
     */
    private void handleNext() {
        mSessionViewModel.mUserName = mAccount;
        if (mSessionViewModel.mShowType.equals("FULL_SCREEN")) {
            mRegisterViewModel.registerAndLoginForNormalFreePass(mSessionViewModel.mUserName,
                            mIsExp, mSessionViewModel.mShowType, mCurRegion, mSessionViewModel.mProcessToken, true)
                    .observe(this, mOneKeyRegisterObserver);
        } else {
            mSessionViewModel.mCountryCode = mPhoneCountryCode;
            findNavController().navigate(NavLoggedDirections.actionGlobalRegisterAgeAreaPassFragment(true));
        }
    }

    /**
     * Reads the typed code and hides the keyboard; empty input sends nothing. ticketNo is null
     * from the Next button and comes from the web verification on a retry.
     */
    private void login(String processToken, String ticketNo) {
        final String editContent = mVerifyCodeEditText.getInputEditText();
        KeyboardUtils.hideSoftKeyboard(mVerifyCodeEditText.getVerifyCodeEdit());

        if (!TextUtils.isEmpty(editContent)) {
            mRegisterViewModel.checkVerifyCode4RegisterSms(processToken,
                    editContent, ticketNo).observe(getViewLifecycleOwner(), mCheckCode);

        }
    }

    /**
     * Uses the register token from mErrorData and passes false where handleNext passes true. Both
     * paths report to mOneKeyRegisterObserver.
     */
    private void registerAndLoginForNormalFreePass(String processToken) {
        String type;
        type = mSessionViewModel.mShowType;
        mRegisterViewModel.registerAndLoginForNormalFreePass(mSessionViewModel.mUserName,
                mIsExp, type, mCurRegion, processToken, false).observe(getViewLifecycleOwner(), mOneKeyRegisterObserver);
    }

    /**
     * 请求验证码
     */
    private void sendCode(String type) {
        // Must be set before the request so mSendObserver starts the matching timer.
        mCurType = type;
        mRegisterViewModel.sendVerifyCode4RegisterSms(mSessionViewModel.mProcessToken, type)
                .observe(getViewLifecycleOwner(), mSendObserver);
    }


    /**
     * 真实账号 处理logic
     */
    private void unbindAccountSuccess(RegisterGetUnbindAccountBean.RegisterGetUnbindAccountResult result) {
        // A null result leaves navigation unchanged.
        if (result == null) {
            return;
        }
        UnbindAccountBean unbindAccountBean = new UnbindAccountBean();
        unbindAccountBean.userName = result.getUserName();
        unbindAccountBean.registerTime = result.getRegisterTime();
        unbindAccountBean.countryCallingCode = result.getCountryCallingCode();
        unbindAccountBean.processToken = mSessionViewModel.mProcessToken;
        unbindAccountBean.avatar = result.getAvatar();
        unbindAccountBean.accountName = result.getAccountName();
        unbindAccountBean.redirectUrl = result.getRedirectUrl();
        // When the account name is empty, it falls back to the mobile number, or to the email if
        // the mobile is empty.
        if (TextUtils.isEmpty(unbindAccountBean.accountName)) {
            unbindAccountBean.accountName = TextUtils.isEmpty(result.getMobile()) ? result.getEmail() : result.getMobile();
        }
        // The mobile field carries the account typed on this flow, not the value from the result.
        unbindAccountBean.mobile = mAccount;
        RegisterWithSmsFragmentDirections.ActionRegisterNewUserToNavUnbindAccount action = RegisterWithSmsFragmentDirections.actionRegisterNewUserToNavUnbindAccount(unbindAccountBean);
        findNavController().navigate(action);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        UCLogUtil.d(TAG, "onAttach()");
        // Records the page visit with every detail field left blank.
        UCStatistics.onStatistics("verify_code", "", "", "", "", "", "", "", null);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session model is scoped to the activity so the token, user name and completion flag
        // are shared with the other flow screens.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mRegisterViewModel = ViewModelProviders.of(this, mFactory).get(RegisterViewModel.class);
        // Caches the country list for voice codes as JSON in shared preferences whenever the
        // request succeeds with data.
        mRegisterViewModel.getSupportVoiceCountryCode().observe(this, result -> {
            if (Resource.isSuccessed(result.status) && result.data != null) {
                UCSPHelper.putSupportVoiceCodeCountries(BaseApp.mContext, JsonUtils.toJson(result.data));
            }
        });
        mVerifyWebObserver = new VerifyWebObserver(mVerifyWeb);
        getLifecycle().addObserver(mVerifyWebObserver);
        // Arguments are read here, so mAccount is set before the view and the observers use it.
        mArgs = RegisterWithSmsFragmentArgs.fromBundle(requireArguments());
        mAccount = mArgs.getAccount();

        mSmsObserver = new ReceiveSmsObserver(this);
        getLifecycle().addObserver(mSmsObserver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_with_sms, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NearToolbar toolbar = (NearToolbar) Views.findViewById(view, R.id.toolbar);
        toolbar.setTitle(getString(R.string.ac_ui_input_verification_code));
        toolbar.setNavigationIcon(R.drawable.color_actionbar_back_white);

        TextView tvVerifyCode = (TextView) Views.findViewById(view, R.id.tv_input_code_tips);
        TextView tvTelphone = (TextView) Views.findViewById(view, R.id.tv_telphone);
        mTvGetVoiceCode = (GetVoiceCodeTextView) Views.findViewById(view, R.id.tv_get_voice_verification_code);
        toolbar.setNavigationOnClickListener(v -> {
            // Back returns to the register screen if it is on the back stack; otherwise that
            // screen is opened fresh.
            if (!findNavController().popBackStack(R.id.register_new_user, false)) {
                findNavController().navigate(R.id.register_new_user);
            }
            AutoTrackHelper.trackViewOnClick(v);
        });


        String type = mArgs.getType();
        mPhoneCountryCode = mArgs.getPhoneCountryCode();

        // Phone accounts show the country code with the masked number; email accounts show the
        // masked address with an empty second argument.
        if (TYPE_MOBILE.equals(type)) {
            String tips = String.format(getString(R.string.ac_ui_login_send_to_tel), "", "");
            tvVerifyCode.setText(tips);
            tvTelphone.setText(getString(R.string.ac_ui_login_telphone, mPhoneCountryCode, MaskUtil.maskMobile(mAccount)));
        } else {
            String tips = getString(R.string.ac_ui_login_send_to_email_ex, "");
            tvVerifyCode.setText(tips);
            tvTelphone.setText(getString(R.string.ac_ui_login_telphone, MaskUtil.maskEmail(mAccount), ""));
        }

        mNextStepBtn = (NearButton) Views.findViewById(view, R.id.fu_btn_bind);
        Views.setViewClickListener(view, R.id.fu_btn_bind, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Next always submits with the session's register token and no ticket.
                String processToken = mSessionViewModel.mProcessToken;
                login(processToken, null);
            }

        });

        Views.setViewClickListener(view, R.id.problem_no_receive_code, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Intent intent = new Intent(requireActivity(), UcLoadingWebActivity.class);
                String bigParam = "";
                // A Simplified Chinese locale appends a large-font query parameter.
                if ("zh-CN".equalsIgnoreCase(UCDeviceInfoUtil.getLanguageTag())) {
                    bigParam = "&isbigfont=true";
                }
                String value = UcConfigManager.getInstance().getValue("guidePhoneUrl",
                        "https://muc.usercenter.example/html/guidePhone.html?isTranslucentBar=false", String.class);
                if (!TextUtils.isEmpty(value)) {
                    // Joins the parameter correctly: a configured URL without "?" gets "?1=1"
                    // first, so "…/guide" becomes "…/guide?1=1&isbigfont=true". An empty config
                    // value falls back to the static base URL.
                    if (value.contains("?")) {
                        intent.putExtra("extra_url", value + bigParam);
                    } else {
                        intent.putExtra("extra_url", value + "?1=1" + bigParam);
                    }
                } else {
                    intent.putExtra("extra_url", mStaticUrl + "html/guidePhone.html?isTranslucentBar=false" + bigParam);
                }
                intent.putExtra("extra_head_view_title", getString(R.string.ac_ui_safe_verification_send_verification_mobile_code_error_title));
                startActivity(intent);
            }
        });

        mVerifyCodeEditText = (AccountVerifyCodeEditText) Views.findViewById(view, R.id.fragment_resend_verifycode_btn);
        // Numeric input with focus and the keyboard shown, so the user can type the code at once.
        mVerifyCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mVerifyCodeEditText.requestInputEditFocus();
        KeyboardUtils.showSoftInput(mVerifyCodeEditText.getVerifyCodeEdit());

        // A resend tap is ignored while the voice countdown runs, though the click is still
        // tracked.
        mVerifyCodeEditText.setWaitTimeBtnClickListener(v -> {
            if (mTvGetVoiceCode.isCounting()) {
                AutoTrackHelper.trackViewOnClick(v);
                return;
            }
            sendCode(TYPE_SMS);
            AutoTrackHelper.trackViewOnClick(v);
        });
        // Next is enabled only while the input is non-empty.
        mVerifyCodeEditText.setInputTextChangeListener(s -> mNextStepBtn.setEnabled(s.length() > 0));
        mVerifyCodeEditText.setCountDownStatusListener(new AccountVerifyCodeEditText.CountDownStatusListener() {
            @Override
            public void onCounting(long until) {
                // The countdown callbacks can fire after the fragment is detached; requireContext
                // would throw then, so both check isAdded.
                if (isAdded()) {
                    mTvGetVoiceCode.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_30_000000));
                }
            }

            @Override
            public void onCountDownFinish() {
                if (!isAdded()) {
                    return;
                }
                // The voice link is shown only when the session user name is not an email and
                // mIsExp is true, and only for a supported country code. In every other case it is
                // hidden.
                if (!(PatternUtils.matchEmailSimple(mSessionViewModel.mUserName))
                        && mIsExp) {
                    mTvGetVoiceCode.setTextColor(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
                    if (VoiceCodeConfigManager.getInstance().isSupportCountry(requireContext(), mPhoneCountryCode)) {
                        mTvGetVoiceCode.setVisibility(View.VISIBLE);
                    }

                } else {
                    mTvGetVoiceCode.setVisibility(View.GONE);
                }

            }
        });

        mTvGetVoiceCode.setCountDownStatusListener(new GetVoiceCodeTextView.CountDownStatusListener() {
            @Override
            public void onCounting(long until) {
                // Disables SMS resend while a voice countdown runs and re-enables it when that
                // countdown ends, so the two channels never run together.
                mVerifyCodeEditText.setWaitTimeButtonEnabled(false);
            }

            @Override
            public void onCountDownFinish() {
                mVerifyCodeEditText.setWaitTimeButtonEnabled(true);
            }
        });
        Views.setViewClickListener(view, R.id.tv_get_voice_verification_code, new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                // A voice request is ignored while the SMS countdown is active.
                if (mVerifyCodeEditText.isCounting()) {
                    return;
                } else {
                    sendCode(TYPE_VOICE);
                }
            }
        });
        // Requests the first SMS code each time the view is created.
        sendCode(TYPE_SMS);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops both timers so their callbacks do not touch a destroyed view; the null checks
        // cover a view that was never fully bound.
        if (null != mVerifyCodeEditText) {
            mVerifyCodeEditText.onDestroy();
        }
        if (null != mTvGetVoiceCode) {
            mTvGetVoiceCode.destory();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uploads the create-account trace each time the screen resumes.
        AutoTrace.Companion.get().upload(LoginFullTrace.createAccountVerifyCode());
    }

    private final Observer<Resource<FreePwdResponse>> mOneKeyRegisterObserver = result -> {
        if (Resource.isSuccessed(result.status) && result.data != null) {
            FreePwdResponse.SetPwdPageConfig setPwdPageConfig = result.data.setPwdPageConfig;
            // When the response asks for a password page, the login response is stored and
            // navigation goes to password setup with the skip flag. Otherwise the one-key login
            // result is stored and the flow is marked complete.
            if (setPwdPageConfig.showSetPwdPage) {
                mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("verify_code_register",
                        result.data.loginResp);
                NavLoggedDirections.ActionGlobalFullLoginSetPwd action = NavLoggedDirections.actionGlobalFullLoginSetPwd(setPwdPageConfig.showSkipBtn, "verify_code_register");
                findNavController().navigate(action);
            } else {
                mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("one_key_login_register",
                        result.data.loginResp);
                mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
            }
        } else if (Resource.isError(result.status)) {
            // Errors only show the message; loading states are ignored.
            final String msg = result.message;
            CustomToast.showToast(requireActivity(), msg);
        }
    };

}
