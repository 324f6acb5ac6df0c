/*
 * Shows a non-cancelable dialog that asks the user to agree to the user terms and the privacy
 * policy, each shown as a tappable link that opens its page. The tracking values are read in
 * onCreate from the bundle passed at construction, and they are used by the view and button trace
 * uploads. Agree or Cancel sets the host activity's result, posts a Bundle on the default EventBus
 * and finishes the activity. The back key posts a separate "finishThirdActivity" bundle and
 * finishes with a false result. The remaining lifecycle overrides forward to the tracking helpers
 * or adjust the window.
 */
package com.platform.usercenter.ui.register;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.internal.widget.NearClickableSpan;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.oplus.nearx.track.autoevent.Instrumented;
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper;
import com.oplus.nearx.track.autoevent.autotrack.aop.FragmentTrackHelper;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.account.CustomTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.observer.RegisterPrivacyInfoObserver;
import com.platform.usercenter.support.ui.ModeMenuContainerActivity;
import com.platform.usercenter.tools.algorithm.XORUtils;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.trace.rumtime.AutoTrace;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class ShowRegisterPrivacyInfoFragment extends DialogFragment {

    public static final String TAG = ShowRegisterPrivacyInfoFragment.class.getSimpleName();
    /**
     * HEALTH_APP is passed through XORUtils.encrypt with XOR_KEY in onCreateDialog, and the result
     * is compared with the app's package name to choose which privacy-term string is shown.
     */
    private static final String HEALTH_APP ="";
    private static final int XOR_KEY = 8;
    /**
     * 静态埋点数据集合
     */
    private Bundle mStaticInfoBundle;

    /**
     * These start as empty strings, so the trace uploads get non-null values even when the bundle
     * is null or lacks a key.
     */
    private String mLogTag = "";
    private String mScene = "";
    private String mPageType = "";
    private String mEventId = "";

    public ShowRegisterPrivacyInfoFragment(Bundle bundle) {
        this.mStaticInfoBundle = bundle;
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a null bundle, all four tracking fields keep their empty defaults.
        if (mStaticInfoBundle != null) {
            mLogTag = mStaticInfoBundle.getString(RegisterPrivacyInfoObserver.KEY_STATIC_LOG_TAG, "");
            mScene = mStaticInfoBundle.getString(RegisterPrivacyInfoObserver.KEY_STATIC_SCENE, "");
            mPageType = mStaticInfoBundle.getString(RegisterPrivacyInfoObserver.KEY_STATIC_PAGE_TYPE, "");
            mEventId = mStaticInfoBundle.getString(RegisterPrivacyInfoObserver.KEY_STATIC_EVENT_ID, "");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final PrivacyAgreementView privacyAgreementView = new PrivacyAgreementView(requireActivity());

        String accountTermName = getString(R.string.ac_ui_activity_registration_title);
        // A matching package name selects the health privacy-term string, and any other package
        // selects the open one.
        String privacyTermPolicy = getString(TextUtils.equals(requireContext().getPackageName(), XORUtils.encrypt(HEALTH_APP, XOR_KEY)) ? R.string.ac_ui_health_uc_privacy_term :
                R.string.ac_ui_open_uc_privacy_term);
        // The "login" scene uses the login sentence, and any other scene uses the register
        // sentence. The space-padded term names go into the format arguments, and linkSet later
        // searches for these same padded strings, so the formatted resource must contain them
        // verbatim.
        privacyAgreementView.setMessageLinkString("login".equals(mScene) ? R.string.account_login__read_agree : R.string.account_register__read_agree,
                " " + accountTermName + " ", BaseTypeSpannableStrClickListener.TYPE_USER_TERM,
                " " + privacyTermPolicy + " ", BaseTypeSpannableStrClickListener.TYPE_PRIVACY_TERM,
                new BaseTypeSpannableStrClickListener() {
                    @Override
                    public void onClick(int type) {
                        switch (type) {
                            case TYPE_USER_TERM:
                                // The pages are started with the application-wide
                                // BaseApp.mContext, not with the hosting activity.
                                ModeMenuContainerActivity.startUserTermPage(BaseApp.mContext);
                                break;
                            case TYPE_PRIVACY_TERM:
                                ModeMenuContainerActivity.startPrivacyTermPage(BaseApp.mContext);
                                break;
                            default:
                                break;
                        }
                    }
                });
        // setCancelable(false), together with setCanceledOnTouchOutside(false) below, leaves the
        // two buttons and the key listener as the only ways out.
        AlertDialog alertDialog = new AlertDialog.Builder(requireActivity())
                .setView(privacyAgreementView)
                .setTitle(getString(R.string.account_register__read_agree_title))
                .setCancelable(false)
                .setPositiveButton(R.string.ac_ui_agree, (dialog, which) -> {
                    // result finishes the activity before the click is passed to the tracking
                    // helper.
                    result(true);
                    AutoTrackHelper.trackDialog(dialog, which);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    result(false);
                    AutoTrackHelper.trackDialog(dialog, which);
                })
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnKeyListener((dialog, keyCode, event) -> {
            // Only ACTION_UP of the back key is handled, so one press acts once even though both
            // down and up events arrive. Returning true consumes it, and every other key returns
            // false for default handling.
            if (((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK))) {
                Bundle bundle = new Bundle();
                bundle.putString("key_register", "finishThirdActivity");
                EventBus.getDefault().post(bundle);
                // Unlike result(false), this path uploads no button trace and posts no "-1".
                backAction();
                return true;
            }
            return false;
        });
        return alertDialog;
    }

    /**
     * linkSet's spans call the typed onClick(int) with TYPE_USER_TERM or TYPE_PRIVACY_TERM. The
     * interface's no-argument onClick is left empty.
     */
    private abstract static class BaseTypeSpannableStrClickListener implements NearClickableSpan.SpannableStrClickListener {
        public static final int TYPE_USER_TERM = 1;
        public static final int TYPE_PRIVACY_TERM = 2;

        public abstract void onClick(int type);

        @Override
        public void onClick() {
        }
    }

    /**
     * Sets RESULT_OK with the "key_next_action_inner_value" extra as false, then finishes the host
     * activity.
     */
    private void backAction() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_next_action_inner_value", false);
        requireActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("key_next_action_inner_value", false));
        requireActivity().finish();
    }

    public static ShowRegisterPrivacyInfoFragment newInstance(Bundle staticInfoBundle) {
        return new ShowRegisterPrivacyInfoFragment(staticInfoBundle);
    }

    /**
     * The steps run in a fixed order: the button trace upload, then the activity result, then the
     * EventBus post, then finish. Both outcomes report RESULT_OK, and only the boolean extra and
     * the posted "1" or "-1" tell agree from cancel.
     */
    private void result(boolean isConfirm) {
        staticBtnResult(isConfirm);
        Bundle bundle1 = new Bundle();
        bundle1.putBoolean("key_next_action_inner_value", isConfirm);
        requireActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("key_next_action_inner_value", isConfirm));
        Bundle bundle = new Bundle();
        bundle.putString("key_register", isConfirm ? "1" : "-1");
        EventBus.getDefault().post(bundle);
        requireActivity().finish();
    }

    /**
     * The event id is compared with CREATE_ACCOUNT_PROTOCOL ignoring case. A match picks the
     * create-account button names, and any other id, including "", picks the generic protocol
     * names.
     */
    private void staticBtnResult(boolean isConfirm) {
        String btnName = "";
        if (RegisterPrivacyInfoObserver.CREATE_ACCOUNT_PROTOCOL.equalsIgnoreCase(mEventId)) {
            btnName = isConfirm ? RegisterPrivacyInfoObserver.KEY_STATIC_CREATE_ACCOUNT_PROTOCOL_AGREE_BTN :
                    RegisterPrivacyInfoObserver.KEY_STATIC_CREATE_ACCOUNT_PROTOCOL_CANCEL_BTN;
        } else {
            btnName = isConfirm ? RegisterPrivacyInfoObserver.KEY_STATIC_PROTOCOL_AGREE_BTN :
                    RegisterPrivacyInfoObserver.KEY_STATIC_PROTOCOL_CANCEL_BTN;
        }
        AutoTrace.Companion.get().upload(CustomTrace.registerPrivacyClick(btnName, mPageType, mLogTag, mScene));
    }

    private void staticPageResult() {
        AutoTrace.Companion.get().upload(CustomTrace.registerPrivacyView(mEventId, mPageType, mLogTag, mScene));
    }

    @Override
    @Instrumented
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the page-view trace is uploaded again each time the
        // fragment comes back to the foreground.
        staticPageResult();
        KeyboardUtils.hideSoftInput(requireActivity());
        FragmentTrackHelper.trackFragmentResume(this);
    }

    /**
     * Clears any click listener on the dialog window's content view. If the dialog, window or
     * content view is missing, this step is skipped.
     */
    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                final ViewGroup parent = (ViewGroup) window.findViewById(android.R.id.content);
                if (parent != null) {
                    parent.setOnClickListener(null);
                }
            }
        }
    }

    @Override
    @Instrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @Instrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    /**
     * Every constructor calls init, which inflates the privacy layout into this LinearLayout. The
     * message TextView is found by id on each call.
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
         * Sets plain text on the message view, which replaces any linked text set before.
         */
        public void setMessage(CharSequence msg) {
            TextView msgView = findViewById(R.id.color_security_alertdailog_message);
            msgView.setText(msg);
        }

        public void setMessageLinkString(int resId, String userAgreement, int userAgreementType, String privacyAgreement,
                                         int privacyAgreementType, BaseTypeSpannableStrClickListener listener) {
            // Fills the two term names into the resource string. Both links are then set on one
            // builder before it is assigned, so the view shows them together.
            String formatString = getResources().getString(resId, userAgreement, privacyAgreement);
            TextView msgView = findViewById(R.id.color_security_alertdailog_message);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(formatString);
            linkSet(spannableStringBuilder, formatString, userAgreement, userAgreementType, listener);
            linkSet(spannableStringBuilder, formatString, privacyAgreement, privacyAgreementType, listener);
            msgView.setText(spannableStringBuilder);
            // LinkMovementMethod is what sends taps to the spans; without it the links are not
            // clickable. The transparent highlight hides the tap background.
            msgView.setMovementMethod(LinkMovementMethod.getInstance());
            msgView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }

        private void linkSet(SpannableStringBuilder spannableStringBuilder, String formatString, String linkContent, final int type, final BaseTypeSpannableStrClickListener listener) {
            // Only the first occurrence of linkContent is linked. It must occur in formatString:
            // otherwise indexOf gives -1, and setSpan rejects the range. For example, " Terms " (7
            // chars) found at index 8 gives the span 8 to 15.
            int content1Start = formatString.indexOf(linkContent);
            int len = linkContent.length();
            NearClickableSpan clickableSpan = new NearClickableSpan(getContext()) {
                @Override
                public void updateDrawState(@NotNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // The link is drawn in the primary color, with no underline and no shadow.
                    ds.setColor(ContextCompat.getColor(PrivacyAgreementView.this.getContext(), R.color.nx_color_primary_color));
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            };
            clickableSpan.setStatusBarClickListener(() -> {
                if (listener != null) {
                    listener.onClick(type);
                }
            });
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
            spannableStringBuilder.setSpan(clickableSpan, content1Start, content1Start + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }

    @Override
    @Instrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        UCLogUtil.i(TAG, "onCreateView");
        // Sets the host activity window's dim amount to 0.4 and turns on dimming behind it.
        requireActivity().getWindow().getAttributes().dimAmount = 0.4f;
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The content comes from the dialog built in onCreateDialog, so the default view is
        // returned.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    @Instrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
