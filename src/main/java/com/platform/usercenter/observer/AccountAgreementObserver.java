/*
 * Gates login on a privacy-agreement checkbox for a host fragment. launch finds the checkbox in
 * the current fragment's view for HALF or in the host activity otherwise; when ticked, the shared
 * AgreementResult is filled and sent to the callback, and when not, the statement text shakes and
 * a toast or pop tip asks the user to read the terms, BOOT instead reporting the unchecked result
 * at once. planType and POP_SHOW_TRACE carry a failed attempt into the next success.
 * showAgreementDialog offers consent through a dialog with clickable term links, and init relays
 * checkbox changes from child fragments.
 */
package com.platform.usercenter.observer;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.heytap.nearx.uikit.widget.NearPopTipView;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.account.LoginFullPrivacyTrace;
import com.platform.usercenter.account.LoginHalfPrivacyTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.AgreementResult;
import com.platform.usercenter.data.TrafficBean;
import com.platform.usercenter.support.ui.ModeMenuContainerActivity;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.widget.LinkTouchMovementMethod;
import com.platform.usercenter.widget.TouchableSpan;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.jetbrains.annotations.NotNull;

public class AccountAgreementObserver implements DefaultLifecycleObserver {
    private static final String TAG = "AccountAgreementObserver";
    /**
     * Selects the checkbox inside the current fragment's view and the half-screen trace events;
     * any other value uses the activity and full-screen events.
     */
    public static final String HALF_TYPE = "HALF";
    /**
     * In BOOT mode launch answers through the callback whether or not the box is ticked, once the
     * checkbox is found.
     */
    public static final String BOOT_TYPE = "BOOT";
    /**
     * Milliseconds the BOOT unchecked path waits before shaking the statement and showing the pop
     * tip.
     */
    private final static int TIP_DELAY_TIME = 300;
    private final static String TYPE_DEFAULT = "false";
    private Fragment mFragment;
    /**
     * Set true when a non-BOOT launch finds the box unticked and not reset afterwards in this
     * class; copied into the result on later successes.
     */
    private boolean planType;

    private final Callback<AgreementResult> mCallback;
    private NearCheckBox mCheckBox;
    /**
     * One instance is reused and mutated on every call, so fields set earlier, such as the pop
     * trace, persist into later callbacks unless overwritten; the BOOT path sets only the checked
     * flag.
     */
    private AgreementResult mAgreementResult;

    /**
     * Codes handed to linkSet and returned by the click listener to pick which page a tapped term
     * opens.
     */
    private final int TYPE_USER_TERM = 1;
    private final int TYPE_PRIVACY_TERM = 2;
    private final int TYPE_TRAFFIC_TERM = 3;
    /**
     * Starts empty, becomes "1" after an unticked attempt and "0" once a success has reported it;
     * for example unticked then ticked reports "1", and a further ticked launch reports "0".
     */
    private String POP_SHOW_TRACE = "";

    /**
     * Registers itself with the fragment's lifecycle; the overrides below only delegate to the
     * interface defaults.
     */
    public AccountAgreementObserver(Fragment fragment, Callback<AgreementResult> callback) {
        this.mCallback = callback;
        mFragment = fragment;
        fragment.getLifecycle().addObserver(this);
        mAgreementResult = new AgreementResult();
    }

    /**
     * Shows a consent dialog; value picks the half or full trace events and a non-null trafficBean
     * adds a third operator-policy link.
     */
    private void showAgreementDialog(Context context, String value, TrafficBean trafficBean) {
        NearAlertDialogBuilder builder = new NearAlertDialogBuilder(context);
        PrivacyAgreementView agreementView = new PrivacyAgreementView(mFragment.requireActivity());
        String userTerm = mFragment.requireActivity().getString(R.string.ac_ui_activity_registration_title);
        String privacyTerm = mFragment.requireActivity().getString(R.string.ac_ui_privacy_tip);
        if (trafficBean != null) {
            String trafficTerm = mFragment.requireActivity().getString(R.string.account_traffic_privacy4, trafficBean.operatorName);
            // Each term is padded with spaces before formatting, and linkSet finds it by that
            // padded text, so the clickable span covers the spaces as well.
            agreementView.setMessageTrafficLinkString(R.string.ac_ui_agreement_tip3,
                    " " + userTerm + " ", TYPE_USER_TERM,
                    " " + privacyTerm + " ", TYPE_PRIVACY_TERM,
                    " " + trafficTerm + " ", TYPE_TRAFFIC_TERM,
                    typeConst -> {
                        if (typeConst == TYPE_USER_TERM) {
                            // Term pages open from the application context, while the traffic link
                            // below starts the web page from the context passed in, with the
                            // operator policy URL as extra.
                            ModeMenuContainerActivity.startUserTermPage(BaseApp.mContext);
                        } else if (typeConst == TYPE_PRIVACY_TERM) {
                            ModeMenuContainerActivity.startPrivacyTermPage(BaseApp.mContext);
                        } else if (typeConst == TYPE_TRAFFIC_TERM) {
                            Intent intent = new Intent("com.platform.usercenter.intent.action.acount_web_loading");
                            intent.putExtra("extra_key_param", trafficBean.operatorPolicyUrl);
                            context.startActivity(intent);
                        }
                    });
        } else {
            agreementView.setMessageLinkString(R.string.ac_ui_agreement_tip2,
                    " " + userTerm + " ", TYPE_USER_TERM,
                    " " + privacyTerm + " ", TYPE_PRIVACY_TERM,
                    typeConst -> {
                        if (typeConst == TYPE_USER_TERM) {
                            ModeMenuContainerActivity.startUserTermPage(BaseApp.mContext);
                        } else if (typeConst == TYPE_PRIVACY_TERM) {
                            ModeMenuContainerActivity.startPrivacyTermPage(BaseApp.mContext);
                        }
                    });
        }

        builder
                .setTitle(R.string.ac_ui_agreement_title)
                .setView(agreementView)
                .setPositiveButton(R.string.ac_ui_agree_login, (dialog1, which) -> {
                    mAgreementResult.setChecked(true);
                    mAgreementResult.setPopShowTrace("0");
                    mAgreementResult.setDialogShowTrace("1");
                    mAgreementResult.setPlanType(planType);
                    mCheckBox.setChecked(true);
                    dialog1.dismiss();
                    mCallback.callback(mAgreementResult);
                    if (value.equals(HALF_TYPE)) {
                        AutoTrace.Companion.get().upload(LoginHalfPrivacyTrace.useProtocolDialogAgree("success"));
                    } else {
                        AutoTrace.Companion.get().upload(LoginFullPrivacyTrace.useProtocolDialogAgree("success"));
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                })
                .setNegativeButton(R.string.ac_ui_disagree, (dialog1, which) -> {
                    dialog1.dismiss();
                    if (value.equals(HALF_TYPE)) {
                        AutoTrace.Companion.get().upload(LoginHalfPrivacyTrace.useProtocolDialogDisagree());
                    } else {
                        AutoTrace.Companion.get().upload(LoginFullPrivacyTrace.useProtocolDialogDisagree());
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                })
                .create()
                .show();
        // The shown event is uploaded right after show, before the user answers.
        if (value.equals(HALF_TYPE)) {
            AutoTrace.Companion.get().upload(LoginHalfPrivacyTrace.useProtocolDialog());
        } else {
            AutoTrace.Companion.get().upload(LoginFullPrivacyTrace.useProtocolDialog());
        }
    }

    /**
     * Must run while the fragment has a view, because getViewLifecycleOwner throws otherwise; the
     * listener then lives with that view and forwards the "isChecked" flag, false when absent, to
     * clickCallBack.
     */
    public void init() {
        mFragment.getChildFragmentManager().setFragmentResultListener("privacyCheckBoxStatus",
                mFragment.getViewLifecycleOwner(),
                (requestKey, result) -> {
                    mCallback.clickCallBack(result.getBoolean("isChecked", false));
                });
    }

    /**
     * 值为HALF时会去获取传入Fragment内的CheckBox对象，否则通过Activity获取CheckBox对象
     *
     * @param value 判断类型
     */
    public void launch(Fragment currentFragment, String value, TrafficBean trafficBean) {
        // HALF needs the current fragment's view; without it launch logs and returns without
        // calling back.
        if (value.equals(HALF_TYPE)) {
            if (currentFragment.getView() == null) {
                UCLogUtil.w(TAG, "getView is null");
                return;
            }
            mCheckBox = (NearCheckBox) currentFragment.getView().findViewById(R.id.cb_account_privacy);
        } else {
            mCheckBox = (NearCheckBox) mFragment.requireActivity().findViewById(R.id.cb_account_privacy);
        }

        // A missing checkbox ends the call with no callback, whatever the mode.
        if (mCheckBox == null) {
            UCLogUtil.w(TAG, "checkbox is null");
            return;
        }

        if (BOOT_TYPE.equals(value)) {
            if (mCheckBox.isChecked()) {
                UCLogUtil.i(TAG, "this is boot type to continue,checkbox status: true");
                mAgreementResult.setChecked(true);
                mCallback.callback(mAgreementResult);
            } else {
                UCLogUtil.i(TAG, "this is boot type to continue,checkbox status: false");
                // Unticked BOOT reports false at once, then schedules the shake and pop tip.
                KeyboardUtils.hideSoftInput(mFragment.requireActivity());
                mAgreementResult.setChecked(false);
                mCallback.callback(mAgreementResult);
                // new Handler() binds to the calling thread's looper, so launch must be called
                // from a looper thread such as the main thread.
                new Handler().postDelayed(() -> {
                    // Either fragment may be detached during the delay; skipping then keeps
                    // requireActivity from throwing.
                    if (!currentFragment.isAdded() || !mFragment.isAdded()) {
                        return;
                    }
                    Animation animation = AnimationUtils.loadAnimation(currentFragment.requireActivity(), R.anim.ac_ui_shake);
                    mFragment.getActivity().findViewById(R.id.tv_account_privacy_statement).startAnimation(animation);
                    NearPopTipView popTip = new NearPopTipView(mFragment.requireActivity().getWindow());
                    popTip.Q(mFragment.requireActivity().getString(R.string.ac_ui_privacy_read_pre));
                    popTip.V(true);
                    popTip.O(1500);
                    popTip.d0(mFragment.getActivity().findViewById(R.id.cb_account_privacy));
                }, TIP_DELAY_TIME);
            }
        } else {
            // A ticked box in non-BOOT mode reports success with the remembered planType, the pop
            // trace and dialog trace "0", then resets the pop trace to "0" for later calls.
            if (mCheckBox.isChecked()) {
                if (value.equals(HALF_TYPE)) {
                    AutoTrace.Companion.get().upload(LoginHalfPrivacyTrace.useProtocolBtn("1", "0"));
                } else {
                    AutoTrace.Companion.get().upload(LoginFullPrivacyTrace.useProtocolBtn("1", "0"));
                }
                mAgreementResult.setChecked(true);
                mAgreementResult.setPlanType(planType);
                mAgreementResult.setPopShowTrace(POP_SHOW_TRACE);
                mAgreementResult.setDialogShowTrace("0");
                mCallback.callback(mAgreementResult);
                POP_SHOW_TRACE = "0";
            } else {
                // No callback is sent here; the attempt is only remembered through planType and
                // POP_SHOW_TRACE for the next success.
                KeyboardUtils.hideSoftInput(mFragment.requireActivity());
                UCLogUtil.i(TAG, "launch_type" + true);
                planType = true;
                POP_SHOW_TRACE = "1";
                //未勾选 提醒用户阅读
                Animation animation = AnimationUtils.loadAnimation(currentFragment.requireActivity(), R.anim.ac_ui_shake);
                if ("HALF".equals(value)) {
                    // The half flow needs the fragment view again to reach the statement text.
                    if (currentFragment.getView() == null) {
                        UCLogUtil.w(TAG, "half getView is null");
                        return;
                    }
                    if (mCheckBox.isChecked()) {
                        AutoTrace.Companion.get().upload(LoginHalfPrivacyTrace.useProtocolAirBtn("1", POP_SHOW_TRACE));
                    } else {
                        AutoTrace.Companion.get().upload(LoginHalfPrivacyTrace.useProtocolAirBtn("0", POP_SHOW_TRACE));
                    }
                    currentFragment.getView().findViewById(R.id.tv_account_privacy_statement).startAnimation(animation);
                    // Half-screen pages get a toast, while the full-screen branch below anchors a
                    // pop tip to the activity's checkbox.
                    CustomToast.showToast(mFragment.requireActivity(), mFragment.requireActivity().getString(R.string.ac_ui_privacy_read_pre));
                    AutoTrace.Companion.get().upload(LoginHalfPrivacyTrace.airPage());
                } else {
                    mFragment.getActivity().findViewById(R.id.tv_account_privacy_statement).startAnimation(animation);
                    if (mCheckBox.isChecked()) {
                        AutoTrace.Companion.get().upload(LoginFullPrivacyTrace.useProtocolAirBtn("1", POP_SHOW_TRACE));
                    } else {
                        AutoTrace.Companion.get().upload(LoginFullPrivacyTrace.useProtocolAirBtn("0", POP_SHOW_TRACE));
                    }
                    NearPopTipView popTip = new NearPopTipView(mFragment.requireActivity().getWindow());
                    popTip.Q(mFragment.requireActivity().getString(R.string.ac_ui_privacy_read_pre));
                    popTip.V(true);
                    popTip.O(1500);
                    popTip.d0(mFragment.getActivity().findViewById(R.id.cb_account_privacy));
                    AutoTrace.Companion.get().upload(LoginFullPrivacyTrace.airPage());
                }
            }
        }
    }

    /**
     * Dialog body whose every constructor inflates the privacy layout into itself; the setMessage
     * methods then fill its message TextView with clickable term spans.
     */
    private static class PrivacyAgreementView extends LinearLayout {

        public PrivacyAgreementView(Context context) {
            super(context);
            init();
        }

        public PrivacyAgreementView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public PrivacyAgreementView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        private void init() {
            inflate(getContext(), R.layout.widget_dialog_view_privacy_info, this);
        }

        /**
         * Spans the first occurrence of subText, from its index to index plus its length; for text
         * "x A y" and subText " A " that is 1 to 4. subText must occur in text, since a missing
         * one gives index -1, which setSpan rejects.
         */
        private void linkSet(SpannableString spStr, String text, String subText, int clickType, ITypeSpannableStrClickListener clickListener) {
            int start = text.indexOf(subText);
            int end = subText.length();
            Context context = getContext();
            spStr.setSpan(new TouchableSpan(
                            ContextCompat.getColor(context, R.color.account_color_privacy_help),
                            ContextCompat.getColor(context, R.color.color_preference_jump_status_color)) {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(@NotNull View widget) {
                            // A null listener is allowed; the click is still recorded by the
                            // tracking helper.
                            if (clickListener != null) {
                                clickListener.onClick(clickType);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        }
                    },
                    start,
                    (end + start),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /**
         * resId must format two string arguments, filled in the order termOne, termTwo.
         */
        private void setMessageLinkString(int resId, String termOne, int typeOne, String termTwo, int typeTwo, ITypeSpannableStrClickListener clickListener) {
            String text = getResources().getString(resId, termOne, termTwo);
            SpannableString spStr = new SpannableString(text);
            TextView contentTextView = findViewById(R.id.color_security_alertdailog_message);
            linkSet(spStr, text, termOne, typeOne, clickListener);
            linkSet(spStr, text, termTwo, typeTwo, clickListener);
            contentTextView.setText(spStr);
            // The movement method lets the spans receive taps, and the transparent highlight hides
            // the default selection tint on press.
            contentTextView.setMovementMethod(new LinkTouchMovementMethod());
            contentTextView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }

        /**
         * Same as setMessageLinkString with a third term, so resId must take three arguments.
         */
        private void setMessageTrafficLinkString(int resId, String termOne, int typeOne, String termTwo, int typeTwo, String termThree, int typeThree, ITypeSpannableStrClickListener clickListener) {
            String text = getResources().getString(resId, termOne, termTwo, termThree);
            SpannableString spStr = new SpannableString(text);
            TextView contentTextView = findViewById(R.id.color_security_alertdailog_message);
            linkSet(spStr, text, termOne, typeOne, clickListener);
            linkSet(spStr, text, termTwo, typeTwo, clickListener);
            linkSet(spStr, text, termThree, typeThree, clickListener);
            contentTextView.setText(spStr);
            contentTextView.setMovementMethod(new LinkTouchMovementMethod());
            contentTextView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * These lifecycle overrides only call the interface defaults, which do nothing.
     */
    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    /**
     * Receives the type code of the tapped term.
     */
    private interface ITypeSpannableStrClickListener {
        void onClick(int typeConst);
    }

    /**
     * Needs the host fragment's view and replaces mCheckBox with the checkbox found there, which
     * the dialog's agree button later ticks.
     */
    public void setCheckStatus(boolean isSelect) {
        mCheckBox = mFragment.getView().findViewById(R.id.cb_account_privacy);
        //在view绘制完毕后再设置check属性
        mCheckBox.post(() -> mCheckBox.setChecked(isSelect));
    }

}
