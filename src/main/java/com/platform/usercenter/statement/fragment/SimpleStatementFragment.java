/*
 * Shows a non-cancelable agreement dialog whose statement text carries clickable links, and
 * reports the user's choice in two ways: to the host context if it implements PermissionListener,
 * and through a LiveData that observers get from getCtaResult. Agreeing stores two startup flags,
 * notifies onGranted("privacy_protocol"), posts true and dismisses. The other button sends a
 * login-fail broadcast, notifies onDenied, posts false and dismisses. Tapping a link either opens
 * a child VerifyPermissionFragment, when UCSPHelper.shouldShowStartupTipDialog says so, or opens a
 * terms page chosen by the link type. The listener is taken in onAttach and dropped in onDestroy.
 */
package com.platform.usercenter.statement.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.data.R;
import com.platform.usercenter.statement.PermissionListener;
import com.platform.usercenter.statement.PrivacyConstant;
import com.platform.usercenter.support.GlobalReqPackageManager;
import com.platform.usercenter.support.sp.UCSPHelper;
import com.platform.usercenter.support.ui.ModeMenuContainerActivity;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;
import com.platform.usercenter.utils.SendBroadCastHelper;

@Deprecated
public class SimpleStatementFragment extends DialogFragment {

    private static final String TAG = SimpleStatementFragment.class.getSimpleName();

    private PermissionListener mPermissionListener;
    /**
     * Holds true after agreeing and false after refusing; setValue must run on the main thread,
     * which holds because dialog button callbacks run there.
     */
    private MutableLiveData<Boolean> mCtaResult = new MutableLiveData<>();

    public static SimpleStatementFragment newInstance() {
        return new SimpleStatementFragment();
    }

    /**
     * Inflates its layout into itself; every constructor calls init, so mStatementText is set
     * whichever constructor the system uses.
     */
    private static class PrivacyAgreementView extends LinearLayout {

        private TextView mStatementText;

        public PrivacyAgreementView(Context context) {
            super(context);
            init();
        }

        public PrivacyAgreementView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public PrivacyAgreementView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            init();
        }

        /**
         * Returns the message view, which onCreateDialog fills with the linked statement content.
         */
        private TextView getTextView() {
            return mStatementText;
        }

        private void init() {
            inflate(getContext(), R.layout.widget_dialog_view_privacy_agreement, this);
            mStatementText = findViewById(R.id.color_security_alertdailog_message);
        }

        /**
         * Resolves the string resource and writes it to the message view when single is true,
         * otherwise to the statement view; onCreateDialog passes false, so the message view stays
         * free for the linked content.
         */
        @SuppressLint("ClickableViewAccessibility")
        public void setStatementLinkString(boolean single, int statementString) {
            String message = getResources().getString(statementString);
            TextView textView = single ? (TextView) (findViewById(R.id.color_security_alertdailog_message)) : (TextView)
                    (findViewById(R.id.color_security_alertdialog_statement));
            textView.setText(message);
        }
    }

    /**
     * A host that does not implement PermissionListener still gets the result, but only through
     * getCtaResult.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof PermissionListener) {
            mPermissionListener = (PermissionListener) context;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference keeps the destroyed fragment from holding the host context.
        mPermissionListener = null;
    }

    public LiveData<Boolean> getCtaResult() {
        return mCtaResult;
    }

    /**
     * Commits allowing state loss so showing after the host saved its state does not throw
     * IllegalStateException; the add can then be lost on restore.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    private void grantPermissionDispatch() {
        if (mPermissionListener != null) {
            mPermissionListener.onGranted("privacy_protocol");
        }
        mCtaResult.setValue(true);
    }

    private void deniedPrivacyDispatch() {
        if (mPermissionListener != null) {
            mPermissionListener.onDenied(PrivacyConstant.KEY_PRIVACY_AGREEMENT_PERMISSION_DENIED);
        }
        mCtaResult.setValue(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        UCLogUtil.i(TAG, "SimpleStatementFragment onCreateDialog");
        Activity activity = requireActivity();
        PrivacyAgreementView privacyAgreenView = new PrivacyAgreementView(activity);
        // setCancelable(false) here, with the outside-touch and key settings below, leaves the two
        // buttons as the only way to close the dialog.
        Dialog statementDialog = new AlertDialog.Builder(activity).setTitle(R.string.privacy_agreement_title).
                setView(privacyAgreenView).setCancelable(false).setPositiveButton(R.string.privacy_agreement_agreen, (dialog, which) -> {
            // Both flags are written before dispatch, so a listener reacting to the grant already
            // sees them stored.
            SPreferenceCommonHelper.setBoolean(requireActivity(), "privacy_startup_tip_nomore2", true);
            UCSPHelper.setCTAStartupTip(requireActivity(), true);
            grantPermissionDispatch();
            dismissDialog();
        }).setNegativeButton(R.string.dialog_logout_title, (dialog, which) -> {
            // The broadcast carries the requesting package's name as read from
            // GlobalReqPackageManager.
            SendBroadCastHelper.sendLoginFailBroadcast(requireActivity(), GlobalReqPackageManager.getInstance().getPackageName(), 30001004, "cancel");
            deniedPrivacyDispatch();
            dismissDialog();
        }).create();
        statementDialog.setCanceledOnTouchOutside(false);
        // Returning true for the back key consumes both its down and up events, so back never
        // dismisses the dialog.
        statementDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        // The callback receives the clicked link's type; it only runs on taps, by which time the
        // fragment is attached, so requireActivity is valid there.
        CharSequence statementContent = StatementContentPoll.getStatementContent(activity, i -> {
            if (UCSPHelper.shouldShowStartupTipDialog(requireActivity())) {
                showCtaPermission();
            } else {
                showUserTerm(i);
            }
        });
        // Fills the statement view first; the message view is then given the combined content
        // built above.
        privacyAgreenView.setStatementLinkString(false, R.string.privacy_agreement_statement3);
        TextView textView = privacyAgreenView.getTextView();
        textView.setText(statementContent);
        // Without LinkMovementMethod the clickable spans would not receive taps; the transparent
        // highlight hides the pressed-link background.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(ContextCompat.getColor(activity, android.R.color.transparent));
        return statementDialog;
    }

    /**
     * Reuses an instance already registered under the tag, so repeated link taps do not stack
     * dialogs. Registering with this fragment as lifecycle owner replaces any earlier listener for
     * the same key, and only a true PERMISSION_RESULT_KEY leads to
     * onGranted("permission_protocol"); a false or missing value does nothing here.
     */
    private void showCtaPermission() {
        final VerifyPermissionFragment fragment = (VerifyPermissionFragment) getChildFragmentManager()
                .findFragmentByTag(VerifyPermissionFragment.TAG);
        VerifyPermissionFragment verifyPermissionFragment = fragment != null ? fragment : VerifyPermissionFragment.newInstance();
        getChildFragmentManager().setFragmentResultListener(VerifyPermissionFragment.PERMISSION_FRAGMENT_REQUEST_KEY, this, (requestKey, result) -> {
            if (TextUtils.equals(VerifyPermissionFragment.PERMISSION_FRAGMENT_REQUEST_KEY, requestKey)
                    && result.getBoolean(VerifyPermissionFragment.PERMISSION_RESULT_KEY, false)) {
                if (mPermissionListener != null) {
                    mPermissionListener.onGranted("permission_protocol");
                }
            }
        });
        if (!verifyPermissionFragment.isAdded()) {
            // shown as a child so its fragment result reaches the listener above
            verifyPermissionFragment.show(getChildFragmentManager(), VerifyPermissionFragment.TAG);
        }
    }

    /**
     * dismiss needs a fragment manager, so it is skipped once the fragment is no longer added.
     */
    private void dismissDialog() {
        if (isAdded()) {
            dismiss();
        }
    }

    /**
     * Type 2 opens the privacy terms, 1 the user terms and 3 the custom terms page with argument
     * 1, each with the same transition; any other value does nothing.
     */
    private void showUserTerm(int type) {
        if (type == 2) {
            ModeMenuContainerActivity.startPrivacyTermPage(requireActivity());
            requireActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog
                    , R.anim.heytap_zoom_fade_exit);
        } else if (type == 1) {
            ModeMenuContainerActivity.startUserTermPage(requireActivity());
            requireActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog
                    , R.anim.heytap_zoom_fade_exit);
        } else if (type == 3) {
            ModeMenuContainerActivity.startCustomTermPage(requireActivity(), 1);
            requireActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog
                    , R.anim.heytap_zoom_fade_exit);
        }
    }
}
