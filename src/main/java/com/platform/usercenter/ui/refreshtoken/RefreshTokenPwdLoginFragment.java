/*
 * Shows a bottom sheet that cannot be dragged or cancelled and asks the user to re-enter their
 * password for an account whose token needs refreshing. Account details arrive from the
 * activity-scoped RefreshTokenViewModel's mQueryTokenResponse. The next process token is kept on
 * the login button's tag and the account type on the layout's tag, and both are read back on every
 * submit. Login results go through mLoginPasswordObserver, which drives progress through the
 * shared DiffViewModel. On error codes 11205 and 1116001 it starts captcha or web verification,
 * and their results resubmit the password.
 */
package com.platform.usercenter.ui.refreshtoken;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.SafeSecurityJumpHelper;
import com.platform.usercenter.ac.utils.NoNetworkUtil;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.QueryUserinfoTokenBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.dialog.AccountBottomSheetDialog;
import com.platform.usercenter.diff.com.NavRefreshTokenDirections;
import com.platform.usercenter.diff.com.PasswordLoginWindowTrace;
import com.platform.usercenter.diff.com.R;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.support.widget.PasswordInputViewV3;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.ScreenUtils;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.base.BaseDiffInjectDialogFragment;
import com.platform.usercenter.viewmodel.DiffViewModel;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import javax.inject.Inject;

public class RefreshTokenPwdLoginFragment extends BaseDiffInjectDialogFragment {
    /**
     * Taken from the activity scope, so other screens in the same activity share the success and
     * exit flags set here.
     */
    private RefreshTokenViewModel mViewModel;
    private DiffViewModel mDiffViewModel;
    private ConstraintLayout constraintLayout;
    private PasswordInputViewV3 edtPassword;
    private NearButton btnLogin;
    private TextView tvErrorMessage;
    /**
     * Used in onCreate to build both view models, so it must be injected before that call runs.
     */
    @Inject
    ViewModelProvider.Factory mFactory;
    /**
     * Read from the navigation arguments and attached to every trace this screen uploads.
     */
    private String fromLogTag;
    private VerifyWebObserver mVerifyWebObserver;
    private VerifyCaptchaObserver mVerifyCaptchaObserver;

    /**
     * Bound to onLoginVerity so that the web-verification observer can hand back a ticket and
     * resubmit the login.
     */
    private final Callback<UserLoginVerityEvent> mVerifyWeb = this::onLoginVerity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment was created without arguments.
        RefreshTokenPwdLoginFragmentArgs args = RefreshTokenPwdLoginFragmentArgs.fromBundle(requireArguments());
        fromLogTag = args.getFromLogTag();
        uploadStatistics(PasswordLoginWindowTrace.page(fromLogTag));
        mViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(RefreshTokenViewModel.class);
        mVerifyWebObserver = new VerifyWebObserver(mVerifyWeb);
        mVerifyCaptchaObserver = new VerifyCaptchaObserver(this, 0);
        // Both verification observers follow the fragment lifecycle, and they are registered
        // before the dialog and its click handlers exist.
        getLifecycle().addObserver(mVerifyCaptchaObserver);
        getLifecycle().addObserver(mVerifyWebObserver);
        // 安全方式获取安全页面
        mDiffViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(DiffViewModel.class);
        // A success carrying data opens the security page with request code 652, and an error
        // shows its message as a toast. Loading states are ignored.
        mDiffViewModel.mGetUrl.observe(this, resource -> {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                SafeSecurityJumpHelper.startSecurityActivity(requireActivity(), false,
                        ((GetUrlResultBean) resource.data).getRequestUrl(), true,
                        652, false);
            } else if (Resource.isError(resource.status)) {
                toast(resource.message);
            }
        });
        // Back presses and outside taps cannot dismiss the sheet, so the close button is the only
        // way out.
        setCancelable(false);
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The view is inflated with a null parent because the bottom sheet dialog becomes its
        // container through setContentView.
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_refresh_token_pwd_login, null);

        AccountBottomSheetDialog bottomSheetDialog = new AccountBottomSheetDialog(requireActivity(), R.style.NXDefaultBottomSheetDialog);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.getBehavior().setDraggable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);

        // The drag handle is hidden to match the non-draggable behavior set above.
        bottomSheetDialog.getDragableLinearLayout().getDragView().setVisibility(View.GONE);


        // Views are bound here, so fields such as btnLogin and constraintLayout stay null until
        // the dialog has been created.
        init(view);

        return bottomSheetDialog;
    }

    /**
     * Always turns the loading indicator off first. Status 2 shows the need-login tip, and any
     * other status is turned into a message by NoNetworkUtil.
     */
    private void clientFailStatus(int status) {
        mDiffViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.loading, false));
        if (status == 2) {
            // 无登录
            CustomToast.showToast(requireContext(), R.string.network_status_tips_need_login_no_op);
        } else {
            CustomToast.showToast(requireContext(), NoNetworkUtil.getNetStatusMessage(requireContext(), status));
        }
    }

    /**
     * Mobile wins over email, and email wins over name. For example, a response with both
     * boundMobile and boundEmail set yields "MOBILE", and one with neither yields "NAME".
     */
    private String getAccountType(QueryUserinfoTokenBean.Response response) {
        String accountType = "NAME";
        if (!TextUtils.isEmpty(response.boundMobile)) {
            // 手机登录
            accountType = "MOBILE";
        } else if (!TextUtils.isEmpty(response.boundEmail)) {
            // 邮箱登录
            accountType = "EMAIL";
        }
        return accountType;
    }

    private void init(View view) {
        constraintLayout = view.findViewById(R.id.constraintLayout);
        TextView tvLoginTitle = view.findViewById(R.id.tvLoginTitle);
        tvErrorMessage = view.findViewById(R.id.tvErrorMessage);
        edtPassword = view.findViewById(R.id.edtPassword);
        btnLogin = view.findViewById(R.id.btnLogin);
        btnLogin.setButtonDisableColor(ContextCompat.getColor(requireContext(), R.color.button_disable_bg_color));
        NearButton tvLoginWithVerifyCode = view.findViewById(R.id.tvLoginWithVerifyCode);

        // 更新控件显示
        mViewModel.mQueryTokenResponse.observe(this, it -> {
            // The token is kept on the button so that onLoginVerity and the captcha retry can
            // resubmit without holding the response object.
            btnLogin.setTag(it.nextProcessToken);
            btnLogin.setOnClickListener(nlview -> {
                // A plain attempt sends an empty captcha code and an empty ticket number.
                validateLoginPassword(it.nextProcessToken, edtPassword.getInputContent().trim(), "", "");
                SensorsDataAutoTrackHelper.trackViewOnClick(nlview);
            });
            // A server-supplied expiredCause replaces the default title, which is formatted with
            // the account name.
            tvLoginTitle.setText(TextUtils.isEmpty(it.expiredCause) ? getString(R.string.ac_com_refresh_token_title, it.accountName) : it.expiredCause);
            // validateLoginPassword reads this tag back. Until a response arrives the tag is null.
            constraintLayout.setTag(getAccountType(it));

            // Verify-code login is offered only when a mobile number or an email is bound.
            if (!TextUtils.isEmpty(it.boundEmail) || !TextUtils.isEmpty(it.boundMobile)) {
                tvLoginWithVerifyCode.setVisibility(View.VISIBLE);
            } else {
                tvLoginWithVerifyCode.setVisibility(View.GONE);
            }
            tvLoginWithVerifyCode.setOnClickListener(view1 -> {
                uploadStatistics(PasswordLoginWindowTrace.verifyLoginBtn(fromLogTag));
                // This sheet is popped before navigating, so the verify-code screen replaces it.
                // Mobile is checked before email, in the same order as getAccountType.
                findNavController().popBackStack();
                if (!TextUtils.isEmpty(it.boundMobile)) {
                    findNavController().navigate(NavRefreshTokenDirections.actionFragmentLoginWithVerifyCode(false, "MOBILE"));
                } else if (!TextUtils.isEmpty(it.boundEmail)) {
                    findNavController().navigate(NavRefreshTokenDirections.actionFragmentLoginWithVerifyCode(false, "EMAIL"));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view1);
            });
        });

        // 监听密码输入框内容改变
        edtPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the last server error. The button is enabled only when the
                // trimmed input is non-empty, so a password of spaces keeps it disabled.
                tvErrorMessage.setText("");
                String editPassword = edtPassword.getInputContent().trim();
                // 密码不为空，按钮可点击
                btnLogin.setEnabled(!TextUtils.isEmpty(editPassword));
            }
        });
        // 绑定“忘记密码”点击事件
        view.findViewById(R.id.tvLoginTvForgetPwd).setOnClickListener(view1 -> {
            uploadStatistics(PasswordLoginWindowTrace.forgetScreetBtn(fromLogTag));
            // 安全方式获取安全页面
            SafeSecurityJumpHelper.requestSecurityUrl(requireActivity(), new SafeSecurityJumpHelper.SecurityJumpCallback() {
                @Override
                public void onStartReq() {
                    mDiffViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.loading, true));
                }

                @Override
                public void onNetFail(int status) {
                    clientFailStatus(status);
                }

                @Override
                public void onFinishReq() {
                    mDiffViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.loading, false));
                }

                @Override
                public void onDealOthers(String code, String message) {
                    if (!TextUtils.isEmpty(message)) {
                        CustomToast.showToast(requireActivity(), getString(R.string.error_tips_from_server, message, code));
                    } else {
                        clientFailStatus(6);
                    }
                }

            }, null, "unLoginFindPassword");
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });

        // Exit is signalled through the shared view model instead of dismissing the dialog
        // directly.
        view.findViewById(R.id.iBtnClose).setOnClickListener(view1 -> {
            // 点击关闭按钮
            mViewModel.mExistLiveData.setValue(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
    }

    /**
     * Web verification yields a ticket number. The login is resubmitted with the stored token and
     * the current password, and the call does nothing when the event or its ticket is null.
     */
    private void onLoginVerity(UserLoginVerityEvent event) {
        if (event != null && event.ticketNo != null) {
            validateLoginPassword((String) btnLogin.getTag(), edtPassword.getInputContent().trim(), "", event.ticketNo);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The secure flags are set on resume and cleared on pause, so screenshots are blocked only
        // while this sheet is in the foreground.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ScreenUtils.setAllowScreenShot(requireActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ScreenUtils.setDisableScreenShot(requireActivity());
    }

    /**
     * 密码登录
     */
    private void validateLoginPassword(String mToken, String mPassword, String captchaVCode, String ticketNo) {
        // An empty password returns without calling the view model, so no observer is attached.
        if (TextUtils.isEmpty(mPassword)) {
            return;
        }

        String accountType = (String) constraintLayout.getTag();
        // Each submit observes a new LiveData with the same observer instance. The account type
        // comes from the layout tag set when the query response arrived.
        mViewModel.validateLoginPassword(mToken, mPassword, accountType, captchaVCode, ticketNo).observe(this, mLoginPasswordObserver);
    }

    /**
     * Loading hides the form and shows progress. Every other status falls through to make the form
     * visible again and hide progress.
     */
    private final Observer<Resource<UserInfo>> mLoginPasswordObserver = resource -> {
        if (Resource.isLoading(resource.status)) {
            constraintLayout.setVisibility(View.INVISIBLE);
            AutoTrace.Companion.get().upload(PasswordLoginWindowTrace.loginBtn("loading", fromLogTag));
            mDiffViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_onekey_login_dialog_ing, true));
            // Only the adjust bits of the current soft input mode are kept, and the always-hidden
            // state is added to them. The keyboard closes while the resize or pan behavior stays
            // the same.
            requireActivity().getWindow().setSoftInputMode((requireActivity().getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // The early return keeps the form hidden and the progress indicator showing until a
            // final status arrives.
            return;
        } else if (Resource.isSuccessed(resource.status) && resource.data != null) {
            AutoTrace.Companion.get().upload(PasswordLoginWindowTrace.loginBtn("success", fromLogTag));
            mViewModel.mSuccess.setValue(true);
        } else if (Resource.isError(resource.status)) {
            // Code 11205 starts a captcha with the returned HTML and listens for "captcha_result"
            // from the parent fragment manager. A value of "captcha_fail" means the captcha was
            // cancelled. Any other value is resubmitted as the captcha code with an empty ticket.
            if (resource.code == 11205) {
                if (resource.data != null) {
                    // 弹起极验
                    mVerifyCaptchaObserver.startCaptcha(resource.data.mSecondRedirectUrlErrorData.captchaHtml);
                    getParentFragmentManager().setFragmentResultListener("captcha_result", this, (requestKey, result) -> {
                                String captchaResult = result.getString("captcha_result");
                                // captcha流程取消，无需重新发起页面登录流程
                                if ("captcha_fail".equals(captchaResult)) {
                                    return;
                                }
                                validateLoginPassword((String) btnLogin.getTag(), edtPassword.getInputContent().trim(), captchaResult, "");
                            }
                    );
                }
            } else if (resource.code == 1116001) {
                // 弹起网页验证
                if (resource.data != null) {
                    // The verification outcome comes back through mVerifyWeb into onLoginVerity.
                    mVerifyWebObserver.launch(requireActivity(), resource.data.mSecondRedirectUrlErrorData.redirectUrl);
                }
            } else {
                // Other errors are shown inline under the field until the next edit clears them.
                tvErrorMessage.setText(resource.message);
            }
            // The trace joins code and message with a comma. For example, code 500 with message
            // "x" is recorded as "500,x".
            AutoTrace.Companion.get().upload(PasswordLoginWindowTrace.loginBtn(resource.code + "," + resource.message, fromLogTag));
        }
        constraintLayout.setVisibility(View.VISIBLE);
        mDiffViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_onekey_login_dialog_ing, false));
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 6000 marks a return from password recovery. It sets the business type to
        // the same "unLoginFindPassword" key that was passed to requestSecurityUrl.
        if (requestCode == 6000) {
            // 账号找回密码完成之后
            mDiffViewModel.mBusinessType.setValue("unLoginFindPassword");
        }
    }
}
