/*
 * Shows a bottom-sheet dialog that cannot be cancelled or dragged, where the user types a
 * verification code sent to a bound mobile number or email address and logs in again through
 * RefreshTokenViewModel. onCreate reads the navigation arguments and registers the EventBus and
 * lifecycle observers. onCreateDialog inflates the view, and init wires it and waits for
 * mQueryTokenResponse, after which next fills in the texts and listeners for the current
 * accountType. Code sends report back through mSendVerifyCodeObserver, which stores the new
 * nextProcessToken and starts the resend countdown. Submissions go through
 * validateVerifyCodeAndLogin to mVerifyCodeLoginObserver, which either finishes, asks for a
 * captcha, opens web verification or shows the error. accountType and automatic are mutable and a
 * JSFinishEvent can switch channels mid-flow, while the view models are activity-scoped and so
 * shared beyond this fragment.
 */
package com.platform.usercenter.ui.refreshtoken;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearVerifyCodeView;
import com.platform.usercenter.ac.utils.MaskUtil;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.QueryUserinfoTokenBean;
import com.platform.usercenter.data.SendVerifyCodeBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.dialog.AccountBottomSheetDialog;
import com.platform.usercenter.diff.com.MailLoginWindowTrace;
import com.platform.usercenter.diff.com.NavRefreshTokenDirections;
import com.platform.usercenter.diff.com.R;
import com.platform.usercenter.diff.com.SmsLoginWindowTrace;
import com.platform.usercenter.diff.com.VerifyImageWindowTrace;
import com.platform.usercenter.observer.ReceiveSmsObserver;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.support.eventbus.JSFinishEvent;
import com.platform.usercenter.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.ui.base.BaseDiffInjectDialogFragment;
import com.platform.usercenter.viewmodel.DiffViewModel;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Dialog fragment for re-login by verification code; its injected factory must be set before
 * onCreate builds the view models.
 */
public class RefreshTokenVerifyLoginFragment extends BaseDiffInjectDialogFragment {

    /**
     * Operate types name the channel to switch to: a mobile account's "cannot receive" link sends
     * failureEmail, an email account's sends failureMobile.
     */
    private final static String KEY_OPERATE_FAILURE_MOBILE = "failureMobile";
    private final static String KEY_OPERATE_FAILURE_EMAIL = "failureEmail";
    /**
     * Sixty seconds in milliseconds; with a 1000 ms tick the resend label counts down whole
     * seconds.
     */
    private final static int RESENG_TOTAL_TIME = 60 * 1000;

    @Inject
    ViewModelProvider.Factory mFactory;

    private DiffViewModel mDiffViewModel;
    private RefreshTokenViewModel mViewModel;
    private ConstraintLayout constraintLayout;
    private TextView tvErrorMessage;
    private TextView tvLoginMessage;
    private NearButton btnLogin;
    private NearVerifyCodeView mNearVerifyCodeView;
    private TextView mSendVerifyCode;
    private TextView tvNoReceiveCode;

    private String accountType;
    private ReceiveSmsObserver mReceiveSmsObserver;

    private CountDownTimer mCountDownTimer;
    private VerifyWebObserver mVerifyWebObserver;
    private VerifyCaptchaObserver mVerifyCaptchaObserver;

    /**
     * "0" when the screen itself triggers an email send, "1" when the user taps the send label;
     * only reported for email accounts in sendSmsStatistics.
     */
    private String automatic;

    /**
     * When true on a mobile account, next starts the countdown at once instead of waiting for the
     * user's first send.
     */
    private boolean formOneKey;

    /**
     * Bridges VerifyWebObserver's callback to the static handler; as a field initializer it
     * captures this instance.
     */
    private final Callback<UserLoginVerityEvent> mVerifyWeb = event -> handleVerifyEvent(this, event);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroyView, so JSFinishEvent is
        // only received while the view exists.
        EventBus.getDefault().register(this);
        accountType = RefreshTokenVerifyLoginFragmentArgs.fromBundle(requireArguments()).getAccountType();
        formOneKey = RefreshTokenVerifyLoginFragmentArgs.fromBundle(requireArguments()).getFromOneKey();
        // Any accountType other than "MOBILE" is reported as the mail page.
        if ("MOBILE".equals(accountType)) {
            uploadStatistics(SmsLoginWindowTrace.page());
        } else {
            uploadStatistics(MailLoginWindowTrace.page());
        }
        // Activity scope shares nextProcessToken, codeLength and the LiveData signals with
        // whatever else in the same activity uses these view models.
        mDiffViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(DiffViewModel.class);
        mViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(RefreshTokenViewModel.class);
        mVerifyWebObserver = new VerifyWebObserver(mVerifyWeb);
        getLifecycle().addObserver(mVerifyWebObserver);
        mReceiveSmsObserver = new ReceiveSmsObserver(this);
        mVerifyCaptchaObserver = new VerifyCaptchaObserver(this, 0);
        getLifecycle().addObserver(mReceiveSmsObserver);
        getLifecycle().addObserver(mVerifyCaptchaObserver);
        // Back presses cannot dismiss the dialog; the close button's mExistLiveData signal is the
        // way out.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated with no parent because the view becomes the dialog's content.
        View contentView = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_refresh_token_verify_login, null);
        AccountBottomSheetDialog mDialog = new AccountBottomSheetDialog(requireActivity(), R.style.NXDefaultBottomSheetDialog);
        mDialog.setContentView(contentView);
        mDialog.getBehavior().setDraggable(false);
        mDialog.setCanceledOnTouchOutside(false);
        // Hiding the drag handle together with setDraggable(false) keeps the sheet from being
        // swiped away.
        mDialog.getDragableLinearLayout().getDragView().setVisibility(View.GONE);
        // Views are wired here because they only exist after inflation; onCreate has already run,
        // so mViewModel is set.
        init(contentView);
        return mDialog;
    }

    private void init(View view) {
        constraintLayout = view.findViewById(R.id.constraintLayout);
        tvErrorMessage = view.findViewById(R.id.tvErrorMessage);
        tvLoginMessage = view.findViewById(R.id.tvLoginMessage);
        btnLogin = view.findViewById(R.id.btnLogin);
        btnLogin.setButtonDisableColor(ContextCompat.getColor(requireContext(), com.platform.usercenter.account.R.color.button_disable_bg_color));
        mNearVerifyCodeView = view.findViewById(R.id.verify_code_view);
        mSendVerifyCode = view.findViewById(R.id.send_verify_code_tv);
        // next runs on every emission, so a second emission re-sets all listeners and, for email,
        // sends another code.
        mViewModel.mQueryTokenResponse.observe(this, response -> next(view, response));

        // Created but not started; next starts it for the one-key mobile case, and each successful
        // send restarts it.
        mCountDownTimer = new CountDownTimer(RESENG_TOTAL_TIME, 1000) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long time) {
                mSendVerifyCode.setEnabled(false);
                // Integer division drops the fraction, e.g. 42,700 ms remaining shows "42".
                mSendVerifyCode.setText(getResources().getString(com.platform.usercenter.account.R.string.ac_ui_second, "" + time / 1000));
            }

            @Override
            public void onFinish() {
                // onFinish can fire after the fragment detaches, and getString needs an attached
                // fragment, so the label is only reset while added.
                if (RefreshTokenVerifyLoginFragment.this.isAdded()) {
                    mSendVerifyCode.setEnabled(true);
                    mSendVerifyCode.setText(getString(R.string.ac_account_boot_receive_again));
                }
            }
        };
    }

    private void next(@NonNull View view, @NonNull QueryUserinfoTokenBean.Response response) {
        // A non-empty expiredCause replaces the title; a null or empty one falls back to the
        // formatted title with accountName.
        String loginTitle = TextUtils.isEmpty(response.expiredCause) ? getString(R.string.ac_com_refresh_token_title, response.accountName) : response.expiredCause;
        TextView tvLoginTitle = view.findViewById(R.id.tvLoginTitle);
        tvLoginTitle.setText(loginTitle);
        String content;
        // Mobile sends nothing here; only the one-key case locks the resend label for sixty
        // seconds straight away, otherwise the user taps send first.
        if ("MOBILE".equals(accountType)) {
            if (formOneKey) {
                                String mobile = MaskUtil.maskMobile(response.boundMobile);
                // The empty string fills the format's second argument.
                content = getString(R.string.ac_ui_login_send_to_tel, mobile, "");
                setMessage(content, mobile);
                                mCountDownTimer.start();
            } else {
                                String mobile = MaskUtil.maskMobile(response.boundMobile);
                content = getString(R.string.ac_com_refresh_send_to_tel, mobile);
                setMessage(content, mobile);
            }
        } else if ("EMAIL".equals(accountType)) {
            // Marks this send as screen-triggered for the email statistics.
            automatic ="0";
            String email = MaskUtil.maskEmail(response.boundEmail);
            content = getString(R.string.ac_ui_login_send_to_email_ex, email);
            setMessage(content, email);
                        // Sends with the response's token; on success the observer replaces
                        // mViewModel.nextProcessToken with the returned one.
                        mViewModel.sendVerifyCode(response.nextProcessToken, accountType).observe(this, mSendVerifyCodeObserver);
        }
        initVerifyCodeEditText(view, response);
        // A positive codeLength already held by the view model re-arms the code listener with the
        // stored token without a new send.
        if (mViewModel.codeLength > 0) {
            handleVerifyCode(mViewModel.codeLength, mViewModel.nextProcessToken);
        }
        // A manual submit carries no captcha and no ticket; validateVerifyCodeAndLogin drops it if
        // token or input is empty.
        view.findViewById(R.id.btnLogin).setOnClickListener(v -> {
            validateVerifyCodeAndLogin(mViewModel.nextProcessToken, mNearVerifyCodeView.getInputValue(), "", "");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        view.findViewById(R.id.tvLoginWithPassword).setOnClickListener(v -> {
            if("MOBILE".equals(accountType)){
                uploadStatistics(SmsLoginWindowTrace.passwordLoginBtn());
            }else{
                uploadStatistics(MailLoginWindowTrace.passwordLoginBtn());
            }
            // Pops this dialog before navigating, so the password screen replaces it, with the
            // source window name passed along.
            findNavController().popBackStack();
            findNavController().navigate(NavRefreshTokenDirections
                    .actionFragmentLoginWithPassword("MOBILE".equals(accountType)? "sms_login_window" : "mail_login_window"));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        view.findViewById(R.id.iBtnClose).setOnClickListener(v -> {
            // Since the dialog is not cancellable, this signal is how the user leaves the flow.
            mViewModel.mExistLiveData.setValue(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initVerifyCodeEditText(@NonNull View view, QueryUserinfoTokenBean.Response response) {
        // The tag keeps the original response token for resends and for the email switch; it is
        // not updated when a send returns a new token.
        mNearVerifyCodeView.setTag(response.nextProcessToken);
        mSendVerifyCode.setOnClickListener(v -> {
            automatic = "1";
            String nextProcessToken = (String) mNearVerifyCodeView.getTag();
            mViewModel.sendVerifyCode(nextProcessToken, accountType).observe(this, mSendVerifyCodeObserver);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvNoReceiveCode = view.findViewById(R.id.tv_no_receive_code);
        tvNoReceiveCode.setOnClickListener(v -> {
                        String operateType;
            boolean failureVerification = false;
            if ("MOBILE".equals(accountType)) {
                 // The tag stores the other channel's raw address so reLoginVerifyTypeEvent can
                 // mask and display it after a switch.
                 tvNoReceiveCode.setTag(response.boundEmail);
                uploadStatistics(SmsLoginWindowTrace.notReceiveSmsBtn());
                operateType = KEY_OPERATE_FAILURE_EMAIL;
            }else{
                tvNoReceiveCode.setTag(response.boundMobile);
                uploadStatistics(MailLoginWindowTrace.notReceiveMailBtn());
                operateType = KEY_OPERATE_FAILURE_MOBILE;
            }
            // True only when both mobile and email are bound, e.g. the URL ends
            // "&type=failureEmail&failureVerification=true".
            failureVerification = (!TextUtils.isEmpty(response.boundMobile) && !TextUtils.isEmpty(response.boundEmail));
            Intent intent = new Intent(requireActivity(), UcLoadingWebActivity.class);
            intent.putExtra("extra_url", response.cannotReceiveCodeUrl
                    + "&type=" + operateType
                    +  (failureVerification ? "&failureVerification=true" : ""));
            startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mNearVerifyCodeView.setOnInputListener(new NearVerifyCodeView.OnInputListener() {
            @Override
            public void onChange(String text) {
                // Any edit hides the previous error and disables login until the code is complete
                // again.
                tvErrorMessage.setText("");
                tvErrorMessage.setVisibility(View.GONE);
                btnLogin.setEnabled(false);
            }

            @Override
            public void onClear() {

            }

            @Override
            public void onComplete(String input) {
                // Completing the code enables the button only once a token exists and submits
                // right away.
                btnLogin.setEnabled(!TextUtils.isEmpty(mViewModel.nextProcessToken));
                                validateVerifyCodeAndLogin(mViewModel.nextProcessToken, mNearVerifyCodeView.getInputValue(), "",  "");
            }
        });
    }

    /**
     * FragmentManager keeps one listener per key, so each call replaces the earlier "result"
     * listener; a missing "code" becomes "" and is dropped by the empty-input guard.
     */
    private void handleVerifyCode(int codeLength, String nextProcessToken) {
        getParentFragmentManager().setFragmentResultListener("result", this,
                (requestKey, bundle) -> validateVerifyCodeAndLogin(nextProcessToken, bundle.getString("code", ""), "", ""));
        mReceiveSmsObserver.launch(codeLength);
    }

    private void validateVerifyCodeAndLogin(String nextProcessToken, String inputValue, String captcha, String ticketNo) {
        // Checks the stored token, yet submits the token passed in, which can differ when it comes
        // from handleVerifyCode's captured value; empty input silently does nothing.
        if (!TextUtils.isEmpty(mViewModel.nextProcessToken) && !TextUtils.isEmpty(inputValue)) {
            mViewModel.validateVerifyCodeAndLogin(nextProcessToken, inputValue, captcha, ticketNo).observe(this, mVerifyCodeLoginObserver);
        }
    }

    /**
     * Static with an explicit fragment argument so the field lambda can call it; events without a
     * ticketNo are ignored and the current input is resubmitted with the ticket.
     */
    public static void handleVerifyEvent(RefreshTokenVerifyLoginFragment fragment, UserLoginVerityEvent event) {
        if (event != null && event.ticketNo != null) {
                        fragment.validateVerifyCodeAndLogin(fragment.mViewModel.nextProcessToken, fragment.mNearVerifyCodeView.getInputValue(), "",  event.ticketNo);
        }
    }

    /**
     * One observer serves every login attempt; startTime is set on Loading and used to report
     * elapsed milliseconds when the result arrives.
     */
    private final Observer<Resource<UserInfo>> mVerifyCodeLoginObserver = new Observer<Resource<UserInfo>>() {

        private long startTime;

        @Override
        public void onChanged(Resource<UserInfo> userInfoResource) {
            // Loading hides the form and shows the progress dialog; any other status restores both
            // before branching.
            if (Resource.isLoading(userInfoResource.status)) {
                                startTime = System.currentTimeMillis();
                constraintLayout.setVisibility(View.INVISIBLE);
                mDiffViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_onekey_login_dialog_ing, true));
            } else {
                if("MOBILE".equals(accountType)){
                    uploadStatistics(SmsLoginWindowTrace.autoLogin(String.valueOf(System.currentTimeMillis() - startTime)));
                }else{
                    uploadStatistics(MailLoginWindowTrace.autoLogin(String.valueOf(System.currentTimeMillis() - startTime)));
                }
                                constraintLayout.setVisibility(View.VISIBLE);
                mDiffViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_onekey_login_dialog_ing, false));
                                if (Resource.isSuccessed(userInfoResource.status) && userInfoResource.data != null) {
                    if("MOBILE".equals(accountType)){
                        uploadStatistics(SmsLoginWindowTrace.loginBtn("Success"));
                    }else{
                        uploadStatistics(MailLoginWindowTrace.loginBtn("Success"));
                    }
                    // Setting mSuccess tells the activity-scoped listeners that re-login finished.
                    mViewModel.mSuccess.setValue(true);
                } else if (Resource.isError(userInfoResource.status)) {
                    // This code opens the captcha page; its "captcha_result" comes back as a
                    // fragment result, where "captcha_fail" stops and anything else is resubmitted
                    // as the captcha argument.
                    if (userInfoResource.code == 11205) {
                        if (userInfoResource.data != null) {
                            uploadStatistics(VerifyImageWindowTrace.page("MOBILE".equals(accountType)?"sms_login_window":"mail_login_window"));
                            mVerifyCaptchaObserver.startCaptcha(userInfoResource.data.mSecondRedirectUrlErrorData.captchaHtml);
                            getParentFragmentManager().setFragmentResultListener("captcha_result", RefreshTokenVerifyLoginFragment.this, (requestKey, bundle) -> {
                                String captchaResult = bundle.getString("captcha_result");
                                if ("captcha_fail".equals(captchaResult)) {
                                    return;
                                }
                                                            validateVerifyCodeAndLogin(mViewModel.nextProcessToken, mNearVerifyCodeView.getInputValue(), captchaResult, "");
                            });
                        }
                    } else if (userInfoResource.code == 1116001) {
                                                // This code opens web verification at redirectUrl;
                                                // its outcome returns through mVerifyWeb and
                                                // handleVerifyEvent with a ticketNo.
                                                if (userInfoResource.data != null) {
                            mVerifyWebObserver.launch(requireActivity(), userInfoResource.data.mSecondRedirectUrlErrorData.redirectUrl);
                        }
                    } else {
                        // Other errors show the message, clear the code, disable login and report
                        // code followed by message, e.g. 401 and "bad" gives "401bad".
                        tvErrorMessage.setText(userInfoResource.message);
                        tvErrorMessage.setVisibility(View.VISIBLE);
                        mNearVerifyCodeView.clearInputValue();
                        btnLogin.setEnabled(false);
                        if("MOBILE".equals(accountType)){
                            uploadStatistics(SmsLoginWindowTrace.loginBtn(userInfoResource.code + userInfoResource.message));
                        }else{
                            uploadStatistics(MailLoginWindowTrace.loginBtn(userInfoResource.code + userInfoResource.message));
                        }
                    }
                }
            }
        }
    };

    /**
     * Loading is ignored; success stores the new token, restarts the countdown, enables login only
     * when input exists and re-arms the code listener with the returned length and token.
     */
    private final Observer<Resource<SendVerifyCodeBean.Response>> mSendVerifyCodeObserver = resource -> {
        if (Resource.isLoading(resource.status)) {
            return;
        }
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            sendSmsStatistics("Success");
            mViewModel.nextProcessToken = resource.data.nextProcessToken;
            mCountDownTimer.start();
            btnLogin.setEnabled(mNearVerifyCodeView.getInputValue().length() > 0);
            handleVerifyCode(resource.data.codeLength, resource.data.nextProcessToken);
        } else if (Resource.isError(resource.status)) {
            sendSmsStatistics(resource.code + resource.message);
            toast(resource.message);
        }
    };

    /**
     * Both channels report through the mail send event; only email passes automatic, mobile passes
     * "".
     */
    private void sendSmsStatistics(String message) {
        if("EMAIL".equals(accountType)){
            uploadStatistics(MailLoginWindowTrace.sendMailBtn(message, automatic));
        }else{
            uploadStatistics(MailLoginWindowTrace.sendMailBtn(message, ""));
        }
    }

    /**
     * Colors the last occurrence of the masked value, so content must contain maskMessage;
     * lastIndexOf keeps the span off any earlier identical text.
     */
    private void setMessage(String content, String maskMessage) {
        int maskIndex = content.lastIndexOf(maskMessage);
        int length = maskMessage.length();
        SpannableString spanString = new SpannableString(content);
        spanString.setSpan(new ForegroundColorSpan(
                ContextCompat.getColor(requireContext(), R.color.black_d9)), maskIndex, maskIndex + length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLoginMessage.setText(spanString);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reports the window closing, stops event delivery and cancels the countdown so no tick
        // touches a destroyed view.
        if("MOBILE".equals(accountType)){
            uploadStatistics(SmsLoginWindowTrace.disappear());
        }else{
            uploadStatistics(MailLoginWindowTrace.disappear());
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Delivered on the main thread; events arriving while the fragment is not added are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoginVerifyTypeEvent(JSFinishEvent event) {
        if (event == null || event.operate == null || !isAdded()) {
            return;
        }
        // Reads the other channel's address stored when the "cannot receive" link was tapped.
        String value = (String) tvNoReceiveCode.getTag();
        // Switching to mobile resets the form and message but sends nothing and leaves the
        // countdown as it is.
        if(KEY_OPERATE_FAILURE_MOBILE.equals(event.operate.operateType)){
                        accountType = "MOBILE";
            tvErrorMessage.setText("");
            tvErrorMessage.setVisibility(View.GONE);
            mNearVerifyCodeView.clearInputValue();
            btnLogin.setEnabled(false);
            String mobile = MaskUtil.maskMobile(value);
            String content = getString(R.string.ac_com_refresh_send_to_tel, mobile);
            setMessage(content, mobile);
        }else if(KEY_OPERATE_FAILURE_EMAIL.equals(event.operate.operateType)){
            // Switching to email resets the form, re-enables the send label and sends a code
            // straight away with the tagged token.
            accountType = "EMAIL";
            tvErrorMessage.setText("");
            tvErrorMessage.setVisibility(View.GONE);
            mNearVerifyCodeView.clearInputValue();
            btnLogin.setEnabled(false);
            mSendVerifyCode.setEnabled(true);
            mSendVerifyCode.setText(getString(R.string.ac_ui_activity_get_bind_code_title));
            String email = MaskUtil.maskEmail(value);
            String content = getString(R.string.ac_ui_login_send_to_email_ex, email);
            setMessage(content, email);
                        // Marks the send after the switch as screen-triggered for statistics.
                        automatic ="0";
            String nextProcessToken = (String) mNearVerifyCodeView.getTag();
            mSendVerifyCode.setEnabled(true);
            mSendVerifyCode.setText(getString(R.string.ac_ui_activity_get_bind_code_title));
            mViewModel.sendVerifyCode(nextProcessToken, accountType).observe(this, mSendVerifyCodeObserver);
        }
        // The page event is reported again under the possibly changed accountType.
        if("MOBILE".equals(accountType)){
            uploadStatistics(SmsLoginWindowTrace.page());
        }else{
            uploadStatistics(MailLoginWindowTrace.page());
        }

    }
}
