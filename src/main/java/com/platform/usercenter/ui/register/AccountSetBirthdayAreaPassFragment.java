/*
 * Collects a birthday, a region and a password for a new account whose phone number or email was
 * checked on an earlier screen, then submits them and reports the outcome through the
 * activity-scoped SessionViewModel. onAttach obtains the view models and the country observer, and
 * onViewCreated classifies the user name, builds the views, triggers the first country selection
 * and fills the tips line. The Next button is re-evaluated on every password, checkbox, country or
 * birthday change. On submit the password is validated, then SessionViewModel.mFrom picks one of
 * four RegisterViewModel calls, and all of them feed the same observer. Screenshots are blocked
 * while the fragment is resumed.
 */
package com.platform.usercenter.ui.register;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.internal.widget.dialog.ColorGradientLinearLayout;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.utils.MaskUtil;
import com.platform.usercenter.ac.utils.PatternUtils;
import com.platform.usercenter.ac.utils.SendBroadCastHelper;
import com.platform.usercenter.ac.utils.StringUtil;
import com.platform.usercenter.account.LoginRegisterTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.common.business.GlobalReqPackageManager;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.observer.SelectCountryObserver;
import com.platform.usercenter.support.TranslucentBarUtil;
import com.platform.usercenter.support.ui.ModeMenuContainerActivity;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.ScreenUtils;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;
import com.platform.usercenter.widget.DateChangeView;
import com.platform.usercenter.widget.LinkTouchMovementMethod;
import com.platform.usercenter.widget.PasswordInputViewAllInOne;
import com.platform.usercenter.widget.TouchableSpan;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

import org.jetbrains.annotations.NotNull;

@VisitPage(pid = "AccountSetBirthdayAreaPassFragment")
public class AccountSetBirthdayAreaPassFragment extends BaseInjectFragment {
    /**
     * Prefix for every log line written here; the VisitPage pid above uses the same text.
     */
    public static final String TAG = "AccountSetBirthdayAreaPassFragment";
    private NearButton mBtnNext;
    private PasswordInputViewAllInOne mEtPwd;
    private TextView mTvCountryResult;
    /**
     * Holds Country.language from the picker callback and is sent as the area argument of every
     * registration call; it stays null until the callback delivers a non-null country.
     */
    private String mCountryArea;
    private TextView mTvBirthdayResult;
    private DateChangeView mBirthdayPicker;
    /**
     * Built lazily on the first birthday tap and reused afterwards, together with the single
     * mBirthdayPicker instance it hosts.
     */
    private AlertDialog mBirthdayChangeDialog;
    private TextView mTvTips;
    private TextView mTvRegsProtocol;
    private NearCheckBox mCbProtocol;
    /**
     * Birthday exactly as the picker returns it, with '-' separators, sent unchanged to the
     * server. Only the label swaps each '-' for '/', so "1990-05-20" is displayed as "1990/05/20".
     * It is set in initView and changes only when the dialog's Save button is pressed.
     */
    private String curDate;
    /**
     * An error result carrying this code opens a modal dialog titled with the server message;
     * every other error code gets a toast.
     */
    private static final int ERROR_CODE = 1112002;
    private AccountLoginHeadView mAccountLoginHeadView;
    /**
     * Injected flag passed to the first selectCountry call; when false, tapping the country row
     * does nothing, so the initial selection is final.
     */
    @Inject
    @Named("is_exp")
    boolean mIsExp;
    private RegisterViewModel mRegisterViewModel;
    /**
     * "email" when the user name passes the simple email pattern, otherwise "sms"; used only to
     * label trace events as "email" or "phone".
     */
    private String mType;
    @Inject
    ViewModelProvider.Factory mFactory;
    private SelectCountryObserver mCountryObserver;
    private SessionViewModel mSessionViewModel;
    /**
     * Fired by SelectCountryObserver. A null country is ignored. It must not run before initView,
     * because it writes mTvCountryResult and resetSubmitBtn reads mEtPwd and mCbProtocol.
     */
    private final Callback<Country> mCallback = country -> {
        if (country == null) {
            return;
        }
        mCountryArea = country.language;
        mTvCountryResult.setText(country.name);
        resetSubmitBtn(mBtnNext);
    };
    /**
     * Shared by all four registration requests. Success with non-null data traces the event,
     * stores a LoginRegisterBean tagged "verify_code_auto_register" in the session and sets the
     * completion flag. An error traces "code, message" and then shows a dialog or a toast. Other
     * states, including success with null data, do nothing.
     */
    private final Observer<Resource<UserInfo>> mUserInfoObserver = userInfoResource -> {
        if (Resource.isSuccessed(userInfoResource.status) && userInfoResource.data != null) {
            AutoTrace.Companion.get().upload(LoginRegisterTrace.autoRegSuccess("success",
                    TextUtils.equals(mType,
                            "sms") ? "phone" : "email"));
            mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("verify_code_auto_register",
                    userInfoResource.data);
            mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
        } else if (Resource.isError(userInfoResource.status)) {
            AutoTrace.Companion.get().upload(LoginRegisterTrace.autoRegSuccess(userInfoResource.code + ", " + userInfoResource.message,
                    TextUtils.equals(mType,
                            "sms") ? "phone" : "email"));
            if (userInfoResource.code == ERROR_CODE) {
                new AlertDialog.Builder(requireActivity()).setTitle(userInfoResource.message).
                        setPositiveButton(R.string.ac_ui_i_have_know, (dialog, which) -> {
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }).create().show();
            } else {
                CustomToast.showToast(requireActivity(), userInfoResource.message);
            }
        }
    };

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        // The session model is scoped to the activity, so it carries the user name, country code,
        // token and source flow set by earlier screens. RegisterViewModel below is scoped to this
        // fragment only.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mCountryObserver = new SelectCountryObserver(this, true, mCallback);
        mRegisterViewModel = ViewModelProviders.of(this, mFactory).get(RegisterViewModel.class);
        // Registered in onAttach, before onViewCreated makes the first selectCountry call.
        getLifecycle().addObserver(mCountryObserver);
        // Tied to this fragment's lifecycle, so the system back key follows the same close() path
        // as the header arrow only while this screen exists.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                close();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only outside AccountLoginActivity: the status bar is tinted white and the keyboard
        // forced visible. The mask keeps the window's existing adjust bits and replaces only the
        // state bits with ALWAYS_VISIBLE. This runs before super.onCreate.
        if (!(requireActivity() instanceof AccountLoginActivity)) {
            TranslucentBarUtil.generateTintBar(requireActivity(), R.color.white);
            requireActivity().getWindow().setSoftInputMode((requireActivity().getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_write_age_area_pass, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String userName = mSessionViewModel.mUserName;
        String countryCode = mSessionViewModel.mCountryCode;
        // The same email test drives the email-or-phone branch in handleTextHint.
        if (PatternUtils.matchEmailSimple(userName)) {
            mType = "email";
        } else {
            mType = "sms";
        }
        initView(view);
        // 调用选择地区函数
        mCountryObserver.selectCountry(mIsExp, AccountUtil.getCurRegion());
        // Must follow initView because it writes into mTvTips.
        handleTextHint(userName, countryCode);
    }

    private void initView(View view) {
        mTvCountryResult = Views.findViewById(view, R.id.tv_country_result);
        mTvBirthdayResult = Views.findViewById(view, R.id.tv_birthday_result);
        mAccountLoginHeadView = Views.findViewById(view, R.id.account_login_head_view);
        mAccountLoginHeadView.getBackView().setOnClickListener(v -> {
            close();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        Views.findViewById(view, R.id.v_parent_country).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Country changes are offered only when mIsExp is true.
                if (mIsExp) {
                    mCountryObserver.selectCountry(requireContext());
                }
            }
        });

        Views.findViewById(view, R.id.v_parent_birthday).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showBirthdayChangeDialog();
            }
        });
        // A single picker instance lives for the view. curDate is read from it right away, so a
        // birthday is always sent even if the dialog is never opened.
        mBirthdayPicker = new DateChangeView(requireActivity());
        mBirthdayPicker.setOldDate("");
        curDate = mBirthdayPicker.getCurDate();
        mTvBirthdayResult.setText(curDate.replace("-", "/"));
        mTvTips = view.findViewById(R.id.set_info_tips_tv);
        mEtPwd = view.findViewById(R.id.input_password_layout_1);
        mBtnNext = view.findViewById(R.id.fu_btn_bind);
        mCbProtocol = view.findViewById(R.id.cb_check);
        mTvRegsProtocol = view.findViewById(R.id.tv_regs_text);
        // NoDoubleClickListener damps rapid repeat taps, so one tap does not start two
        // registration requests.
        mBtnNext.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                requestSetPassword();
            }
        });
        mEtPwd.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                resetSubmitBtn(mBtnNext);
            }
        });
        // The checkbox and the password watcher both re-run the enable rule, so the button follows
        // either change at once.
        mCbProtocol.setOnStateChangeListener((buttonView, currentState) -> resetSubmitBtn(mBtnNext));
        String policyStr = getString(R.string.ac_ui_uc_privacy_term);
        String protocolStr = getString(R.string.ac_ui_activity_registration_title);
        // The format string receives the privacy-term title first and the user-term title second;
        // protocolFormat then finds both titles again to attach clickable spans.
        String protocolText = String.format(getString(R.string.ac_ui_third_set_pwd_head_read_agree), policyStr, protocolStr);
        protocolFormat(policyStr, protocolStr, protocolText);
        // Sets the initial state, which is disabled because the password field starts empty.
        resetSubmitBtn(mBtnNext);
    }

    /**
     * Returns to the login fragment, keeping it on the stack. If that destination is not on the
     * back stack, the requesting package gets a login-failure broadcast with reason "cancel", the
     * request package is cleared and the activity finishes.
     */
    private void close() {
        boolean isPop = findNavController().popBackStack(R.id.fragment_login, false);
        UCLogUtil.i(TAG + ": isPop=" + isPop);
        if (!isPop) {
            SendBroadCastHelper.sendLoginFailBroadcast(requireContext(), GlobalReqPackageManager.getInstance().getPackageName(), 30001004, "cancel");
            GlobalReqPackageManager.getInstance().clearReqPackage();
            requireActivity().finish();
        }
    }

    private void protocolFormat(String policyStr, String protocolStr, String text) {
        // lastIndexOf links the last occurrence of each title. The formatted text must contain
        // both titles, because a -1 start would make setSpan throw.
        int policyStart = text.lastIndexOf(policyStr);
        int protocolStart = text.lastIndexOf(protocolStr);
        int policyLength = policyStr.length();
        int protocolLength = protocolStr.length();
        SpannableString protocolSpan = new SpannableString(text);
        // The normal link color and the pressed color handed to each TouchableSpan.
        @ColorInt final int strongHelpColor = ContextCompat.getColor(requireActivity(), R.color.account_color_privacy_help);
        @ColorInt final int strongHelpClickColor = ContextCompat.getColor(requireActivity(), R.color.color_preference_jump_status_color);
        //隐私条款
        TouchableSpan privacySpan = new TouchableSpan(strongHelpColor, strongHelpClickColor) {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NotNull View view) {
                // Opens the page with the application context held by BaseApp rather than the
                // activity.
                ModeMenuContainerActivity.startPrivacyTermPage(BaseApp.mContext);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };
        //用户条款
        TouchableSpan protocolSpanAction = new TouchableSpan(strongHelpColor, strongHelpClickColor) {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NotNull View view) {
                ModeMenuContainerActivity.startUserTermPage(BaseApp.mContext);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link range.
        protocolSpan.setSpan(privacySpan, policyStart, policyStart + policyLength, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolSpan.setSpan(protocolSpanAction, protocolStart, protocolStart + protocolLength, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        //  设置选择文字颜色为透明色
        mTvRegsProtocol.setHighlightColor(ContextCompat.getColor(requireContext(), R.color.transparent));
        mTvRegsProtocol.setText(protocolSpan);
        // This movement method is what routes touches to the TouchableSpan onClick handlers;
        // without it the links would not react.
        mTvRegsProtocol.setMovementMethod(new LinkTouchMovementMethod());
    }

    private void requestSetPassword() {
        // Read untrimmed, so surrounding spaces are checked and sent as typed.
        String pswStr = mEtPwd.getInputContentNoTrim();
        // Codes 1, 2 and 3 mean empty, bad length and bad content, each shown as a toast. Any
        // other code counts as valid, for example 0 passes straight through to the request.
        int checkCode = StringUtil.checkPswIsLegal(pswStr);
        boolean isIllegal = false;
        int hintRes = 0;
        if (checkCode == 1) {
            hintRes = R.string.ac_ui_quick_register_set_psw_empty;
            isIllegal = true;
        } else if (checkCode == 2) {
            hintRes = R.string.ac_ui_quick_register_set_psw_length_error;
            isIllegal = true;
        } else if (checkCode == 3) {
            hintRes = R.string.ac_ui_quick_register_set_psw_error;
            isIllegal = true;
        }
        if (isIllegal) {
            CustomToast.showToast(requireActivity(), hintRes);
            return;
        }
        // The keyboard is hidden before the request, so it is not covering any result dialog or
        // toast.
        KeyboardUtils.hideSoftKeyboard(mEtPwd);
        String from = mSessionViewModel.mFrom;
        UCLogUtil.e(TAG, "from is " + from);
        // 获取来源是哪种模式注册
        if (TextUtils.equals(from, "verify_code_register")) {
            UCLogUtil.i(TAG, "from_new_user_register");
            mRegisterViewModel.registerSetPasswordAndLogin(mSessionViewModel.mUserName, mSessionViewModel.mCountryCode, mCountryArea,
                    curDate, mSessionViewModel.mProcessToken, pswStr).observe(this, mUserInfoObserver);
            return;
        }

        if (TextUtils.equals(from, "verify_code_auto_register")) {
            // The navigation argument isNewRegister is passed as the isExistDefaultAccount
            // parameter.
            boolean isExistDefaultAccount = AccountSetBirthdayAreaPassFragmentArgs.fromBundle(requireArguments()).getIsNewRegister();
            mRegisterViewModel.registerSaveAndCreateUser(
                    mSessionViewModel.mProcessToken, mSessionViewModel.mUserName, mCountryArea, mSessionViewModel.mCountryCode, curDate, pswStr, isExistDefaultAccount
            ).observe(getViewLifecycleOwner(), mUserInfoObserver);
        } else if (TextUtils.equals(from, "REGISTER")) {
            // This flow sends no country code, unlike the other three.
            mRegisterViewModel.oneKeyRegisterSaveAndCreateUser(mSessionViewModel.mUserName, pswStr, mCountryArea, curDate,
                    mSessionViewModel.mProcessToken).observe(getViewLifecycleOwner(), mUserInfoObserver);
        } else if (TextUtils.equals(from, "half_register")) {
            mRegisterViewModel.registerAndLogin(mSessionViewModel.mUserName, mSessionViewModel.mCountryCode, pswStr, mCountryArea, curDate,
                    mSessionViewModel.mProcessToken).observe(getViewLifecycleOwner(), mUserInfoObserver);
        }
    }

    /**
     * The button is enabled only when the password field has content and the agreement box is
     * ticked. For example, "abc" with the box unticked stays disabled. Country and birthday never
     * affect the result.
     */
    private void resetSubmitBtn(NearButton submitButton) {
        String psdKey = mEtPwd.getInputContent();
        boolean isChecked = mCbProtocol.isChecked();
        submitButton.setEnabled(!TextUtils.isEmpty(psdKey) && isChecked);
    }

    private void handleTextHint(String userName, String countryCode) {
        // The user name is masked before display, and this masked value is what gets highlighted.
        String phone = MaskUtil.maskMobile(userName);
        boolean isRTL = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        // Email users, or users without a country code, get the tips template with an empty first
        // argument, and only the masked name is highlighted.
        if (PatternUtils.matchEmailSimple(userName) || TextUtils.isEmpty(countryCode)) {
            if (isRTL && !TextUtils.isEmpty(phone)) {
                // In right-to-left locales the masked name is Unicode-wrapped so its characters
                // keep their own order inside the surrounding text.
                phone = BidiFormatter.getInstance().unicodeWrap(phone);
            }

            String tipsText = getString(R.string.ac_ui_register_set_password_tips_content_new, "", phone);

            // Finds the masked name by its last occurrence and applies a dark color and bold to
            // that range.
            int phoneIndex = tipsText.lastIndexOf(phone);
            int phoneLength = phone.length();
            SpannableString protocolSpan = new SpannableString(tipsText);
            ForegroundColorSpan backgroundColorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.black_d9));
            protocolSpan.setSpan(backgroundColorSpan1, phoneIndex, phoneIndex + phoneLength, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            protocolSpan.setSpan(new StyleSpan(Typeface.BOLD), phoneIndex, phoneIndex + phoneLength, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvTips.setText(protocolSpan);
        } else {
            // In RTL, after this swap phone holds the wrapped country code and countryCode holds
            // the wrapped number. The format call below therefore puts the number in the first
            // slot and the code in the second, while both pieces are still highlighted by text
            // search.
            if (isRTL) {
                if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(phone)) {
                    String temTxt = phone;
                    phone = BidiFormatter.getInstance().unicodeWrap(countryCode);
                    countryCode = BidiFormatter.getInstance().unicodeWrap(temTxt);
                }
            }

            String tipsText = String.format(getString(R.string.ac_ui_register_set_password_tips_content_new),
                    countryCode, phone);

            // Each piece is located by lastIndexOf in the final string and gets its own color span
            // and bold span.
            int countryCodeIndex = tipsText.lastIndexOf(countryCode);
            int countryCodeLength = countryCode.length();
            int phoneIndex = tipsText.lastIndexOf(phone);
            int phoneLength = phone.length();
            SpannableString protocolSpan = new SpannableString(tipsText);
            ForegroundColorSpan backgroundColorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.black_d9));
            ForegroundColorSpan backgroundColorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.black_d9));

            protocolSpan.setSpan(backgroundColorSpan1, countryCodeIndex, countryCodeIndex + countryCodeLength, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            protocolSpan.setSpan(backgroundColorSpan2, phoneIndex, phoneIndex + phoneLength, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            protocolSpan.setSpan(new StyleSpan(Typeface.BOLD), countryCodeIndex, countryCodeIndex + countryCodeLength, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            protocolSpan.setSpan(new StyleSpan(Typeface.BOLD), phoneIndex, phoneIndex + phoneLength, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvTips.setText(protocolSpan);
        }
    }

    private void showBirthdayChangeDialog() {
        // Built once. The picker is attached only after show(), because the dialog's content
        // layout is not available before that.
        if (mBirthdayChangeDialog == null) {
            View birthdayView = mBirthdayPicker.findViewById(R.id.pickers);
            // 清除日期选择器的渐变色
            if (birthdayView instanceof ColorGradientLinearLayout) {
                ((ColorGradientLinearLayout) birthdayView).g(new int[]{0x00000000, 0x00000000},
                        new float[]{ 0.0f, 1.0f });
            }
            NearAlertDialogBuilder birthdayChangeDialogBuilder = new NearAlertDialogBuilder(requireActivity(), R.style.Ac_AlertDialog_DatePicker);
            birthdayChangeDialogBuilder.setTitle(R.string.ac_userinfo_user_profile_modify_birthday_title);
            // Save copies the picker's date into curDate and the label; the date is never read
            // anywhere else.
            birthdayChangeDialogBuilder.setPositiveButton(R.string.ac_userinfo_save, (dialog, which) -> {
                dialog.dismiss();
                curDate = mBirthdayPicker.getCurDate();
                mTvBirthdayResult.setText(curDate.replace("-", "/"));
                resetSubmitBtn(mBtnNext);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            });
            // Cancel just dismisses the dialog and leaves curDate unchanged, though the reused
            // picker keeps whatever position the user scrolled to.
            birthdayChangeDialogBuilder.setNegativeButton(R.string.ac_userinfo_cancel, null);
            mBirthdayChangeDialog = birthdayChangeDialogBuilder.show();
            ViewGroup dialogBirthdayLayout = mBirthdayChangeDialog.findViewById(R.id.userinfo_select_birthday_layout);
            dialogBirthdayLayout.addView(mBirthdayPicker);
            // FLAG_SECURE keeps the dialog window out of screenshots and screen recordings.
            mBirthdayChangeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Later taps reopen the cached dialog instead of building a new one.
        if (!mBirthdayChangeDialog.isShowing()) {
            mBirthdayChangeDialog.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Screenshots are allowed again whenever the fragment leaves the foreground.
        ScreenUtils.setAllowScreenShot(requireActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, screenshots stay blocked only while this screen is resumed.
        ScreenUtils.setDisableScreenShot(requireActivity());
    }

    @Override
    public void onDestroyView() {
        // The TextView holds the anonymous TouchableSpan objects, which keep a reference to this
        // fragment. Clearing the text drops them before the view is destroyed.
        mTvRegsProtocol.setText("");
        super.onDestroyView();
    }
}
