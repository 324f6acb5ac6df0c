/*
 * Shows the account already tied to the entered mobile number and lets the user either log in with
 * it or go on to register a new account. onCreate copies an UnbindAccountBean from the navigation
 * arguments into fields, and initView renders those fields. The register button passes a
 * NextInfo/StaticInfo pair to RegisterPrivacyInfoObserver. A "key_result" fragment result,
 * listened for from onResume, then picks one of two register paths. Each path writes the mobile
 * and process token into the activity-scoped SessionViewModel, then either calls RegisterViewModel
 * (full-screen mode, answered through mOneKeyRegisterObserver) or navigates onward.
 */
package com.platform.usercenter.ui.onkey.register;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.utils.NearDrawableUtil;
import com.heytap.nearx.uikit.widget.NearButton;
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper;
import com.platform.usercenter.ac.utils.MaskUtil;
import com.platform.usercenter.account.NavLoggedDirections;
import com.platform.usercenter.account.NavOneKeyRegisterDirections;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.FreePwdResponse;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.UnbindAccountBean;
import com.platform.usercenter.observer.RegisterPrivacyInfoObserver;
import com.platform.usercenter.support.TranslucentBarUtil;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.support.widget.SuitableFontTextView;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * 手机号已绑定账号：可用该账号登录，或继续注册新账号
 */
@VisitPage
public class UnBindMobileAccountFragment extends BaseInjectFragment {
    public static final String TAG = UnBindMobileAccountFragment.class.getSimpleName();
    /**
     * Bundle keys under which the privacy-check pair survives fragment recreation.
     */
    private static final String KEY_NEXT_INFO = "key_nextInfo";
    private static final String KEY_STATIC_INFO = "key_StaticInfo";

    /**
     * Milliseconds since the epoch, as taken by new Date in initView; only its year is shown.
     */
    private long mRegisterTime;
    private String mUserName;
    private String mAvatarUrl;
    private String mAccountName;
    private String mRedirectUrl;
    private String mMobile;
    private String mCountryCallingCode;

    private String mProcessToken;
    private String mFrom;
    /**
     * The injected fields must be set before onCreate runs, because onCreate passes mFactory to
     * both ViewModel lookups.
     */
    @Inject
    @Named("cur_region")
    String mCurRegion;
    @Inject
    ViewModelProvider.Factory mFactory;
    @Inject
    @Named("is_exp")
    boolean mIsExp;
    private SessionViewModel mSessionViewModel;
    private RegisterViewModel mRegisterViewModel;
    // 注册隐私弹框
    private RegisterPrivacyInfoObserver mRegisterPrivacyInfoObserver;
    /**
     * Both stay null until the register button is clicked or saved state is restored;
     * onSaveInstanceState stores them even when null.
     */
    private RegisterPrivacyInfoObserver.NextInfo mNextInfo;
    private RegisterPrivacyInfoObserver.StaticInfo mStaticInfo;

    /**
     * Success with data routes on setPwdPageConfig.showSetPwdPage, and an error status shows the
     * message as a toast; any other status is ignored. The LoginRegisterBean tag differs by
     * branch: "verify_code_register" before the set-password screen, "one_key_login_register" when
     * the flow ends here.
     */
    private final Observer<Resource<FreePwdResponse>> mOneKeyRegisterObserver = resource -> {
        boolean isSuccess = Resource.isSuccessed(resource.status);
        if (isSuccess && resource.data != null) {
            FreePwdResponse.SetPwdPageConfig config = resource.data.setPwdPageConfig;
            if (config.showSetPwdPage) {
                // 需要设置密码：跳转到设密码界面
                mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("verify_code_register", resource.data.loginResp);
                findNavController().navigate(NavLoggedDirections.actionGlobalFullLoginSetPwd(config.showSkipBtn, "verify_code_register"));
            } else {
                // 无需设置密码：注册登录流程完成
                mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("one_key_login_register", resource.data.loginResp);
                // Marks the flow finished on the activity-scoped session, so whatever observes
                // this LiveData reacts, not this fragment.
                mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
            }
        } else if (Resource.isError(resource.status)) {
            CustomToast.showToast(requireActivity(), resource.message);
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registered with this fragment as lifecycle owner, so the callback only intercepts back
        // presses while the fragment is started, and routes them to the same backAction as the
        // toolbar arrow.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                backAction();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 还原沉浸式状态栏
        TranslucentBarUtil.generateTintBar(requireActivity(), R.color.white);

        super.onCreate(savedInstanceState);
        // The session model is scoped to the activity, so the values written into it are shared
        // with the other screens of the flow; the register model is scoped to this fragment only.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mRegisterViewModel = ViewModelProviders.of(this, mFactory).get(RegisterViewModel.class);
        // fromBundle throws IllegalArgumentException when the bean argument is missing or null, so
        // this screen cannot open without one.
        UnbindAccountBean bean = UnBindMobileAccountFragmentArgs.fromBundle(requireArguments()).getUnbindAccountBean();
        mUserName = bean.getUserName();
        mRegisterTime = bean.getRegisterTime();
        mCountryCallingCode = bean.countryCallingCode;
        mProcessToken = bean.processToken;
        mAvatarUrl = bean.getAvatar();
        mAccountName = bean.getAccountName();
        mRedirectUrl = bean.getRedirectUrl();
        mMobile = bean.mobile;
        mRegisterPrivacyInfoObserver = new RegisterPrivacyInfoObserver(this, mIsExp);
        getLifecycle().addObserver(mRegisterPrivacyInfoObserver);
        UCLogUtil.i(TAG, "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onekey_unbind_account, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; setFragmentResultListener replaces any earlier listener for the
        // same key, so repeated resumes do not stack listeners.
        handleNextRegisterProcess();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        UCLogUtil.e(TAG, "onSaveInstanceState");
        outState.putParcelable(KEY_NEXT_INFO, mNextInfo);
        outState.putParcelable(KEY_STATIC_INFO, mStaticInfo);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // 初始化Toolbar
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.ac_ui_telphone_has_bean_regs_tips);
        toolbar.setNavigationIcon(R.drawable.color_actionbar_back_white);
        toolbar.setNavigationOnClickListener(v -> {
            backAction();
            AutoTrackHelper.trackViewOnClick(v);
        });
        // mFrom is read from the session only once the view exists; backAction and the register
        // click depend on it.
        mFrom = mSessionViewModel.mFrom;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        UCLogUtil.e(TAG, "onViewStateRestored");
        if (savedInstanceState != null) {
            RegisterPrivacyInfoObserver.NextInfo nextInfo = savedInstanceState.getParcelable(KEY_NEXT_INFO);
            RegisterPrivacyInfoObserver.StaticInfo StaticInfo = savedInstanceState.getParcelable(KEY_STATIC_INFO);
            mNextInfo = nextInfo;
            mStaticInfo = StaticInfo;
            // The privacy check is repeated only when both halves were restored; otherwise the
            // fields still take the restored values, which may be null.
            if (nextInfo != null && StaticInfo != null) {
                UCLogUtil.e(TAG, "onViewStateRestored ####");
                mRegisterPrivacyInfoObserver.checkNeedShowRegisterPrivacyInfo(nextInfo, StaticInfo);
            }
        }
    }

    /**
     * For "REGISTER" it first pops up to and including the one-key register main screen; if that
     * is not on the stack, it pops back to register_new_user, and if that fails too, it navigates
     * there. For "verify_code_register" it pops to, or opens, the verify-code register screen. Any
     * other mFrom, including null, does nothing, and the enabled back callback still consumes the
     * press.
     */
    private void backAction() {
        if (TextUtils.equals(mFrom, "REGISTER")) {
            if (!findNavController().popBackStack(R.id.fragment_onekey_register_main, true)) {
                if (!findNavController().popBackStack(R.id.register_new_user, false)) {
                    // 返回栈中没有注册页面时直接打开
                    findNavController().navigate(R.id.register_new_user);
                }
            }
        } else if (TextUtils.equals(mFrom, "verify_code_register")) {
            if (!findNavController().popBackStack(R.id.register_new_user_verify_code, false)) {
                findNavController().navigate(R.id.register_new_user_verify_code);
            }
        }
    }

    private void handleNextRegisterProcess() {
        // Reads the result with defaults false and "". For example, {key_goto_register=true,
        // key_from="REGISTER"} runs setPasswordForOneKeyRegister, while a missing or false flag or
        // an unknown from does nothing.
        getParentFragmentManager().setFragmentResultListener("key_result", this, (requestKey, result) -> {
            UCLogUtil.d(TAG, result.toString());
            boolean mGotoRegisterFlow = result.getBoolean("key_goto_register", false);
            String from = result.getString("key_from", "");
            if (mGotoRegisterFlow) {
                if (TextUtils.equals(from, "REGISTER")) {
                    setPasswordForOneKeyRegister();
                } else if (TextUtils.equals(from, "verify_code_register")) {
                    setPasswordForNewUserRegister();
                }
            }
        });
    }

    private void initView(View view) {
        SuitableFontTextView tvUnbindAccountTitle = view.findViewById(R.id.tv_unbind_account_title);
        android.widget.TextView tvBottomText = view.findViewById(R.id.tvBottomText);
        SuitableFontTextView tvNickName = view.findViewById(R.id.tv_nick_name);
        SuitableFontTextView tv_account = view.findViewById(R.id.tv_account);
        SuitableFontTextView tvRegTime = view.findViewById(R.id.tv_reg_time);
        ImageView mUserAvatar = view.findViewById(R.id.user_avatar_img);
        NearButton mBtnLogin = view.findViewById(R.id.btn_login);
        NearButton mBtnRegister = view.findViewById(R.id.btn_register);

        Drawable[] drawableStart = tvBottomText.getCompoundDrawablesRelative();
        // Only the start slot of the bottom text's relative drawables is passed on, with the
        // color_80000000 color; the result is set as the left drawable and the other three slots
        // are cleared.
        Drawable h = NearDrawableUtil.h(drawableStart[0], ContextCompat.getColor(requireContext(), R.color.color_80000000));
        tvBottomText.setCompoundDrawablesWithIntrinsicBounds(h, null, null, null);

        // The format takes the calling code and then the account; a non-empty account name is
        // preferred, otherwise the masked mobile is used.
        if (!TextUtils.isEmpty(mAccountName)) {
            tvUnbindAccountTitle.setText(String.format(getString(R.string.ac_ui_telphone_has_bean_regs_long_tips), mCountryCallingCode, mAccountName));
        } else {
            tvUnbindAccountTitle.setText(String.format(getString(R.string.ac_ui_telphone_has_bean_regs_long_tips), mCountryCallingCode, MaskUtil.maskMobile(mMobile)));
        }

        tvNickName.setText(mUserName);
        // Same fallback as the title. With code "86" and account name "user1", the line reads "86
        // user1".
        String account = TextUtils.isEmpty(mAccountName) ? MaskUtil.maskMobile(mMobile) : mAccountName;
        tv_account.setText(String.format("%s %s", mCountryCallingCode, account));

        // Only the year of the registration time is formatted, in the default locale, and the
        // localized year label is appended.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        String time = simpleDateFormat.format(new Date(mRegisterTime));
        tvRegTime.setText(time + getString(R.string.ac_ui_date_set_label_year));

        // The default avatar serves both while loading and when the URL fails to load.
        GlideManager.getInstance().loadView(requireActivity(),
                mAvatarUrl, R.drawable.ac_ui_icon_avatar_default, R.drawable.ac_ui_icon_avatar_default, mUserAvatar);

        mBtnLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                NavController navController = findNavController();
                // Returns to an existing login screen on the back stack, keeping it; it navigates
                // to a new one only when none is there.
                if (!navController.popBackStack(R.id.fragment_login, false)) {
                    navController.navigate(R.id.fragment_login);
                }
            }
        });

        tvBottomText.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A null or empty redirect URL makes the click do nothing; otherwise the URL opens
                // in the in-app browser route as "extra_url".
                if (!TextUtils.isEmpty(mRedirectUrl)) {
                    ARouter.getInstance().build("/webloading/innerbrowser").
                            withString("extra_url", mRedirectUrl).
                            navigation(requireActivity());
                }
            }
        });

        mBtnRegister.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A fresh pair is built on each click and kept in fields so onSaveInstanceState
                // can persist it for the restore path.
                mNextInfo = new RegisterPrivacyInfoObserver.NextInfo.Builder().from(mFrom).create();
                mStaticInfo = new RegisterPrivacyInfoObserver.StaticInfo.Builder().
                        logTag("login_full").
                        eventId(RegisterPrivacyInfoObserver.CREATE_ACCOUNT_PROTOCOL).
                        create();
                mRegisterPrivacyInfoObserver.checkNeedShowRegisterPrivacyInfo(mNextInfo, mStaticInfo);
            }
        });
    }

    /**
     * This is the "verify_code_register" path. In full-screen mode it registers without a password
     * and lets mOneKeyRegisterObserver, bound to this fragment's lifecycle, handle the response.
     * Otherwise it stores the calling code and moves to the age/area screen with isFullTransparent
     * false.
     */
    private void setPasswordForNewUserRegister() {
        mSessionViewModel.mUserName = mMobile;
        mSessionViewModel.mProcessToken = mProcessToken;
        if (mSessionViewModel.mShowType.equals("FULL_SCREEN")) {
            // 免密码注册
            mRegisterViewModel.registerAndLoginForNormalFreePass(mMobile,
                    mIsExp, mSessionViewModel.mShowType, mCurRegion, mProcessToken, false).observe(this, mOneKeyRegisterObserver);
        } else {
            mSessionViewModel.mCountryCode = mCountryCallingCode;
            mSessionViewModel.mProcessToken = mProcessToken;
            // 年龄设置
            findNavController().navigate(NavLoggedDirections.actionGlobalRegisterAgeAreaPassFragment(false));
        }
    }

    /**
     * This is the "REGISTER" path. The country code is stored before branching, so both branches
     * see it. In full-screen mode the free-pass register call reuses the shared observer;
     * otherwise it navigates to the new-user register screen.
     */
    private void setPasswordForOneKeyRegister() {
        mSessionViewModel.mUserName = mMobile;
        mSessionViewModel.mProcessToken = mProcessToken;
        mSessionViewModel.mCountryCode = mCountryCallingCode;
        if (mSessionViewModel.mShowType.equals("FULL_SCREEN")) {
            mRegisterViewModel.registerAndLoginForFreePass(mSessionViewModel.mUserName,
                    mIsExp, mSessionViewModel.mShowType, mCurRegion, mProcessToken, "").observe(this, mOneKeyRegisterObserver);
        } else {
            findNavController().navigate(NavOneKeyRegisterDirections.actionGlobalNewUserRegister());
        }
    }
}
