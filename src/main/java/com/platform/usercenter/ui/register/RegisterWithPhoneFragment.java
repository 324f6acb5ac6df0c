/*
 * Runs the phone-or-email step of creating an account. The input enables the next button; next()
 * asks VerifyViewModel.checkRegister whether the account can register. When the server's next step
 * is "REGISTER", it passes a NextInfo and StaticInfo to RegisterPrivacyInfoObserver. Otherwise it
 * navigates straight to the verify-code screen. A "key_result" listener set on every resume
 * navigates the same way when its result carries key_goto_register. A captcha error reruns next()
 * with the captcha result. A SIM lookup started in onViewCreated decides whether the one-key
 * register entry is shown. The pending NextInfo and StaticInfo are kept across saved state so the
 * privacy check can be repeated.
 */
package com.platform.usercenter.ui.register;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper;
import com.platform.usercenter.ac.utils.PatternUtils;
import com.platform.usercenter.ac.utils.sim.DoubleSimCardHelper;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.RegisterPhoneOldTrace;
import com.platform.usercenter.adapter.SimpleTextWatch;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.data.request.CheckRegisterRequestBean;
import com.platform.usercenter.observer.RegisterPrivacyInfoObserver;
import com.platform.usercenter.observer.SelectCountryObserver;
import com.platform.usercenter.observer.SimInfoObserver;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.process.ProcessManager;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;
import com.platform.usercenter.widget.AccountUserNameEditText;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

@VisitPage
public class RegisterWithPhoneFragment extends BaseInjectFragment {
    /**
     * Compared case-insensitively with the server's next step in next(), and passed as both string
     * arguments of oneKeyQueryOperatorInfo.
     */
    private static final String NEXT_STEP_REGISTER = "REGISTER";
    /**
     * Key of the fragment result read in onViewCreated; the bundle's STATUS flag and SUBSCRIBER_ID
     * value decide the operator lookup.
     */
    private static final String SIM_RESULT = "sim_result";
    private static final String STATUS = "status";
    private static final String SUBSCRIBER_ID = "imsi";
    private static final String KEY_NEXT_INFO = "key_nextInfo";
    private static final String KEY_STATIC_INFO = "key_StaticInfo";
    private SelectCountryObserver mCountryObserver;
    private VerifyCaptchaObserver mVerifyCaptchaObserver;
    private SimInfoObserver mSimInfoObserver;

    /**
     * When true, email input is accepted and sent as email, the auth tip text changes, and the
     * login dialog uses a fixed title.
     */
    @Inject
    @Named("is_exp")
    boolean mIsExp;
    /**
     * When true, onViewCreated skips the SIM lookup, so the one-key entry can only appear through
     * mShowOneKey.
     */
    @Inject
    @Named("western_europe")
    boolean mHasWesternEurope;

    private AccountUserNameEditText mAccountUserName;
    private NearButton mNextStepBtn;
    private OneKeyViewModel mOneKeyViewModel;
    private TextView mTvOneKeyRegs;
    /**
     * Set true only when the operator lookup returns a non-empty list. It lives on the fragment
     * instance, so onViewCreated can show the entry again after the view is rebuilt.
     */
    private boolean mShowOneKey;
    /**
     * Computed once in onCreate and given to SimInfoObserver. A value of 4 makes onViewCreated
     * skip the SIM lookup.
     */
    private int mDoubleTelephoneStatus;
    private SessionViewModel mSessionViewModel;
    @Inject
    ViewModelProvider.Factory mFactory;
    private VerifyViewModel mVerifyViewModel;
    private static final String TAG = RegisterWithPhoneFragment.class.getSimpleName();
    private RegisterPrivacyInfoObserver mRegisterPrivacyInfoObserver;
    /**
     * Built only when checkRegister answers "REGISTER". They are written to and read back from
     * saved state so the privacy check can run again after recreation.
     */
    private RegisterPrivacyInfoObserver.NextInfo mNextInfo;
    private RegisterPrivacyInfoObserver.StaticInfo mStaticInfo;

    /**
     * 获得手机国家配置后的回调
     */
    private final Callback<Country> mCallback = country -> {
        if (country == null) {
            return;
        }
        mAccountUserName.setCountryCodeText(country.mobilePrefix);
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Session and one-key models are scoped to the activity, so their state is shared with
        // other fragments of it. The verify model belongs to this fragment alone.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mVerifyViewModel = ViewModelProviders.of(this, mFactory).get(VerifyViewModel.class);
        mOneKeyViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(OneKeyViewModel.class);

        mSessionViewModel.mFrom = "verify_code_register";
        mCountryObserver = new SelectCountryObserver(this, mCallback);
        mVerifyCaptchaObserver = new VerifyCaptchaObserver(this, 0);
        mDoubleTelephoneStatus = DoubleSimCardHelper.initIsDoubleTelephone(requireContext());
        mSimInfoObserver = new SimInfoObserver(this, mDoubleTelephoneStatus);
        mRegisterPrivacyInfoObserver = new RegisterPrivacyInfoObserver(this, mIsExp);
        getLifecycle().addObserver(mCountryObserver);
        getLifecycle().addObserver(mVerifyCaptchaObserver);
        getLifecycle().addObserver(mSimInfoObserver);
        getLifecycle().addObserver(mRegisterPrivacyInfoObserver);

    }

    /**
     * Called from every onResume. A new listener for "key_result" replaces the earlier one, and
     * with this fragment as owner results arrive only while it is started. Missing keys fall back
     * to false, "" or 0, and navigation happens only when key_goto_register is true.
     */
    private void handleNextRegisterProcess() {
        getParentFragmentManager().setFragmentResultListener("key_result", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                UCLogUtil.d(TAG, result.toString());
                boolean keyGotoRegister = result.getBoolean("key_goto_register", false);
                String keyCountryCode = result.getString("key_country_code", "");
                String keyType = result.getString("key_type", "");
                String keyUserName = result.getString("key_name", "");
                int codeLength = result.getInt("key_code_len", 0);
                String nextStep = result.getString("key_next_step", "");
                if (keyGotoRegister) {
                    RegisterWithPhoneFragmentDirections.ActionRegisterNewUserToRegisterNewUserVerifyCode action =
                            RegisterWithPhoneFragmentDirections.actionRegisterNewUserToRegisterNewUserVerifyCode(
                                    keyType, keyUserName, nextStep, keyCountryCode, codeLength);
                    findNavController().navigate(action);
                }
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_with_phone, container, false);
    }

    private void initView(View view) {
        NearToolbar toolbar = Views.findViewById(view, R.id.toolbar);
        toolbar.setTitle(getString(R.string.ac_ui_create_accoutn));
        toolbar.setNavigationIcon(R.drawable.color_actionbar_back_white);
        // The back arrow moves up in the navigation graph instead of finishing the activity.
        toolbar.setNavigationOnClickListener(v -> {
            findNavController().navigateUp();
            AutoTrackHelper.trackViewOnClick(v);
        });
        TextView tvAuthTips = Views.findViewById(view, R.id.fa_tv_auth_tips);
        if (mIsExp) {
            //新用户注册
            tvAuthTips.setText(getString(R.string.ac_ui_please_input_tel_or_email));
        }

        mNextStepBtn = Views.findViewById(view, R.id.fu_btn_bind);
        mTvOneKeyRegs = Views.findViewById(view, R.id.tv_onekey_regs);
        mAccountUserName = Views.findViewById(view, R.id.phoneInputView);


        mNextStepBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The first attempt carries an empty captcha result; only the captcha listener in
                // next() passes a real one.
                next("");
            }
        });
        mTvOneKeyRegs.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {

                // Stops when the fragment is detached or offline, so no business type is recorded
                // and no navigation is tried.
                if (showNetWorkErrorToast()) return;

                ProcessManager.Companion.get().generateBusinessType(
                        new BusinessTypeData.Builder().fromType("onekey_uplink_register")
                                .group("one_key_login")
                                .isHalfLogin(false)

                );
                AutoTrace.Companion.get().upload(LoginFullTrace.createAccountSelfRegisterBtn());
                findNavController().navigate(R.id.nav_one_key_register);

            }
        });

        mAccountUserName.setOnOperatorCallback(new AccountUserNameEditText.OnOperatorCallback() {
            @Override
            public void onCountryCodeClick() {
                mCountryObserver.selectCountry(requireContext());
            }

            @Override
            public void onLoginTypeChanged(String loginType, int flag) {
                // This listener and the text watcher below both set the button state, so whichever
                // runs last decides it.
                mNextStepBtn.setEnabled(flag > 0);
            }
        });

        mAccountUserName.getUsernameEdit().addTextChangedListener(new SimpleTextWatch() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (TextUtils.isEmpty(text)) {
                    mNextStepBtn.setEnabled(false);
                } else {
                    //至少6位且为手机号，或者为邮箱
                    mNextStepBtn.setEnabled((text.length() >= 6 && PatternUtils.matchMobileSimple(text)) || PatternUtils.matchEmailSimple(text));
                }
            }
        });
    }


    /**
     * Records the business type on every call, including captcha retries. An empty input logs and
     * returns before any request is made.
     */
    private void next(String captchaResult) {
        ProcessManager.Companion.get().generateBusinessType(
                new BusinessTypeData.Builder().fromType("app_verify_code_auto_register")
                        .group("app_verify_code_login")
                        .isHalfLogin(false));

        String content = mAccountUserName.getUserName();
        if (TextUtils.isEmpty(content)) {
            UCLogUtil.e(TAG, "content is null");
            return;
        }
        // Without the exp flag, an email-shaped input is refused with a toast before any request
        // is sent.
        if (!mIsExp && PatternUtils.matchEmailSimple(content)) {
            CustomToast.showToast(requireContext(), getString(R.string.uc_new_user_register_tip));
            UCLogUtil.e(TAG, "mIsExp is false and not support email register");
            return;
        }
        String countryCode = mAccountUserName.getRegion();
        String userName = null;
        String email = null;
        if (content.contains("@")&&mIsExp) {
            //email
            email = content;
        } else {
            userName = content;
        }
        AutoTrace.Companion.get().upload(LoginFullTrace.createAccountNextBtn());
        // Each call starts a new checkRegister request observed with this fragment as owner. The
        // keyboard is hidden on every emitted response.
        mVerifyViewModel.checkRegister(email, userName, countryCode, captchaResult, "", "").observe(this, response -> {

            KeyboardUtils.hideSoftInput(requireActivity());
            if (Resource.isSuccessed(response.status) && response.data != null) {
                AutoTrace.Companion.get().upload(RegisterPhoneOldTrace.result("success"));
                // The process token is kept on the activity-scoped session model for the steps
                // that follow.
                mSessionViewModel.mProcessToken = response.data.getProcessToken();
                // Content is non-empty by this point, so the type is "email" exactly when the
                // input contains "@", and "mobile" otherwise.
                String type = TextUtils.isEmpty(content) || !content.contains("@") ? "mobile" : "email";
                UCLogUtil.i(TAG, "goto RegisterWithSmsFragment");
                // The privacy observer takes over only for "REGISTER". Any other next step goes
                // straight to the verify-code screen, with a null step sent as "".
                if (NEXT_STEP_REGISTER.equalsIgnoreCase(response.data.getNextStep())) {
                    mNextInfo = new RegisterPrivacyInfoObserver.NextInfo.Builder().
                            type(type)
                            .countryCode(countryCode)
                            .accountName(content)
                            .nextStep(response.data.getNextStep())
                            .codeLength(response.data.getCodeLength()).create();

                    mStaticInfo = new RegisterPrivacyInfoObserver.StaticInfo.Builder().logTag("login_full")
                            .eventId(RegisterPrivacyInfoObserver.CREATE_ACCOUNT_PROTOCOL).create();
                    mRegisterPrivacyInfoObserver.checkNeedShowRegisterPrivacyInfo(mNextInfo,mStaticInfo);

                } else {
                    RegisterWithPhoneFragmentDirections.ActionRegisterNewUserToRegisterNewUserVerifyCode action =
                            RegisterWithPhoneFragmentDirections.actionRegisterNewUserToRegisterNewUserVerifyCode(type,
                                    content,
                                    response.data.getNextStep() == null ? "" : response.data.getNextStep(),
                                    countryCode,
                                    response.data.getCodeLength());
                    findNavController().navigate(action);
                }


            } else if (Resource.isError(response.status)) {
                // An error carrying captcha HTML opens the captcha and returns before the code
                // checks. The "captcha_result" listener ignores "captcha_fail" and otherwise calls
                // next() again with the result, repeating the whole check.
                if (response.data != null && response.data.getCaptcha() != null && !TextUtils.isEmpty(response.data.getCaptcha().getCaptchaHTML())) {
                    UCLogUtil.i(TAG, "getCaptchaHTML is not null");
                    AutoTrace.Companion.get().upload(RegisterPhoneOldTrace.captchaView());
                    mVerifyCaptchaObserver.startCaptcha(response.data.getCaptcha().getCaptchaHTML());
                    getParentFragmentManager().setFragmentResultListener(
                            "captcha_result", this, (requestKey, bundle) -> {
                                AutoTrace.Companion.get().upload(RegisterPhoneOldTrace.captcha());
                                String result = bundle.getString("captcha_result");
                                if ("captcha_fail".equals(result)) {
                                    return;
                                }
                                next(result);
                            });
                    return;
                }

                // For this code, only the server message is shown, with no failure trace, unlike
                // the final branch.
                if (response.code == 1110602) {
                    UCLogUtil.i(TAG, "go to login toast");
                    if (!TextUtils.isEmpty(response.message)) {
                        CustomToast.showToast(requireContext(), response.message);
                    }
                } else if (response.code == 1113001) {//账号已存在 去登录
                    AutoTrace.Companion.get().upload(RegisterPhoneOldTrace.goToLogin());
                    showGotoLoginDialog(countryCode, content);
                    UCLogUtil.i(TAG, "go to login ");
                } else {
                    AutoTrace.Companion.get().upload(RegisterPhoneOldTrace.result("fail"));
                    if (!TextUtils.isEmpty(response.message)) {
                        CustomToast.showToast(requireContext(), response.message);
                    }
                }
            }
        });
    }

    /**
     * With the exp flag the title is a fixed string. Otherwise the country code and the typed
     * account are formatted into the title.
     */
    private void showGotoLoginDialog(String countryCode, String content) {
        String title = mIsExp ? getString(R.string.ac_ui_you_signin_before_can_goto) :
                String.format(getString(R.string.ac_ui_quick_goto_signin),
                        countryCode, content);
        AlertDialog exitDialog = new AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                    AutoTrackHelper.trackDialog(dialog, which);
                })
                .setPositiveButton(R.string.ac_ui_goto_signin_soon, (dialog, which) -> {
                    dialog.dismiss();
                    //回退
                    if (!findNavController().popBackStack(R.id.fragment_login, false)) {
                        findNavController().navigate(R.id.fragment_login);
                    }
                    AutoTrackHelper.trackDialog(dialog, which);
                }).create();
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    /**
     * Returning true tells the caller to stop. A detached fragment returns true without a toast,
     * because requireContext would throw there.
     */
    private boolean showNetWorkErrorToast() {
        if (!isAdded()) {
            return true;
        }
        if (!NetInfoHelper.isConnectNet(requireContext())) {
            CustomToast.showToast(requireContext(),R.string.ac_ui_network_status_tips_no_connect );
            return true;
        }
        return false;
    }

    /**
     * Whatever the lookup outcome, it moves focus to the account input and opens the soft
     * keyboard.
     */
    private void statisticOneKeyRegister(boolean currentState) {
        mAccountUserName.requestInputFocus();
        KeyboardUtils.showSoftInput(mAccountUserName.getUsernameEdit());
    }

    /**
     * The "key_result" listener is set again and the create-account trace is uploaded on each
     * resume, not only the first.
     */
    @Override
    public void onResume() {
        super.onResume();
        handleNextRegisterProcess();
        AutoTrace.Companion.get().upload(LoginFullTrace.createAccount());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Restores the entry when the view is rebuilt after an earlier successful lookup, since
        // the lookup is not repeated just to show it.
        if (mShowOneKey) {
            mTvOneKeyRegs.setVisibility(View.VISIBLE);
        }

        // Status 4 or a western-Europe build skips both the listener and the SIM launch, leaving
        // the entry as mShowOneKey left it.
        if (mDoubleTelephoneStatus == 4 || mHasWesternEurope) {
            //双卡状态返回了默认值表示  没有找到唯一的单卡
        } else {
            // A true status queries operator info for the reported subscriber id. That query is
            // observed with the view's lifecycle owner, so observation ends when the view is
            // destroyed.
            getParentFragmentManager().setFragmentResultListener(SIM_RESULT, this, (requestKey, bundle) -> {
                boolean status = bundle.getBoolean(STATUS, false);
                if (status) {
                    String imsi = bundle.getString(SUBSCRIBER_ID);
                    //單卡
                    mOneKeyViewModel.oneKeyQueryOperatorInfo(imsi, "", NEXT_STEP_REGISTER,
                            NEXT_STEP_REGISTER
                    ).observe(getViewLifecycleOwner(), mOneLoginResult);
                } else {
                    UCLogUtil.i(TAG, "local status false");
                }
            });
            mSimInfoObserver.launch();
        }
    }

    /**
     * Both fields take the restored values even when null. The privacy check reruns only when both
     * exist, meaning a "REGISTER" answer came before the state was saved.
     */
    @Override
    public void  onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super .onViewStateRestored(savedInstanceState);
        UCLogUtil.e(TAG, "onViewStateRestored");
        if(savedInstanceState!=null){
            RegisterPrivacyInfoObserver.NextInfo nextInfo =
                    ( RegisterPrivacyInfoObserver.NextInfo) savedInstanceState.getParcelable(KEY_NEXT_INFO);
            RegisterPrivacyInfoObserver.StaticInfo staticInfo
                    =(RegisterPrivacyInfoObserver.StaticInfo)savedInstanceState.getParcelable(KEY_STATIC_INFO);
            mNextInfo = nextInfo;
            mStaticInfo = staticInfo;
            if(nextInfo!=null &&staticInfo!=null){
                UCLogUtil.e(TAG, "onViewStateRestored ####");
              mRegisterPrivacyInfoObserver.checkNeedShowRegisterPrivacyInfo(nextInfo,staticInfo);
            }
        }
    }

    /**
     * Either value may be null here when no "REGISTER" answer has arrived yet; onViewStateRestored
     * handles that case.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super .onSaveInstanceState(outState);
        UCLogUtil.e(TAG, "onSaveInstanceState");
        outState.putParcelable(KEY_NEXT_INFO,mNextInfo);
        outState.putParcelable(KEY_STATIC_INFO,mStaticInfo);
    }

    /**
     * 查询运营商信息的结果，决定是否展示一键注册入口
     */
    private Observer<Resource<List<SimCardInfoBean>>> mOneLoginResult = response -> {
        // Success with a non-empty list shows the entry and sets mShowOneKey. Success with an
        // empty list hides it, and an error hides it and clears the flag. Any other status changes
        // nothing. Every handled case then focuses the input.
        if (Resource.isSuccessed(response.status) && response.data != null) {
            List<SimCardInfoBean> imsiSupportedBeans = response.data;
            if (Lists.isNullOrEmpty(imsiSupportedBeans)) {
                UCLogUtil.i(TAG, "imsiSupportedBeans  is isNullOrEmpty");
                mTvOneKeyRegs.setVisibility(View.GONE);
                statisticOneKeyRegister(false);
            } else {
                mShowOneKey = true;
                mTvOneKeyRegs.setVisibility(View.VISIBLE);
                statisticOneKeyRegister(true);
            }
        } else if (Resource.isError(response.status)) {
            UCLogUtil.i(TAG, "response is error , so no onekey");
            mTvOneKeyRegs.setVisibility(View.GONE);
            mShowOneKey = false;
            statisticOneKeyRegister(false);
        }
    };

}
