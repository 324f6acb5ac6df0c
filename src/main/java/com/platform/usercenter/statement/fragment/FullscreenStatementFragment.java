/*
 * Shows the privacy statement as a full-screen dialog with a transparent status bar, and accepts
 * only once the text has been scrolled to its end. onCreateDialog builds the layout, puts a
 * status-bar-height spacer above it and wires the buttons through setOnStatementActionListener,
 * which relies on mScrollView already being set. The continue button scrolls until
 * mIfScrollToBottom is set by a posted layout check or a scroll listener; after that it stores two
 * preference flags, notifies an attached PermissionListener, posts true to mCtaResult and
 * dismisses. Exit sends a login-fail broadcast, reports denial and posts false, while link taps
 * open VerifyPermissionFragment or a terms page.
 */
package com.platform.usercenter.statement.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;

import com.heytap.nearx.uikit.internal.utils.ChangeTextUtil;
import com.heytap.nearx.uikit.widget.statement.NearFullPageStatement;
import com.platform.usercenter.data.R;
import com.platform.usercenter.statement.PermissionListener;
import com.platform.usercenter.statement.PrivacyConstant;
import com.platform.usercenter.support.GlobalReqPackageManager;
import com.platform.usercenter.support.sp.UCSPHelper;
import com.platform.usercenter.support.ui.ModeMenuContainerActivity;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;
import com.platform.usercenter.utils.SendBroadCastHelper;

@Deprecated
public class FullscreenStatementFragment extends DialogFragment {
    private static final String TAG = FullscreenStatementFragment.class.getSimpleName();
    /**
     * Becomes true when the end of the text is reached or the text fits without scrolling; until
     * then the continue button only scrolls.
     */
    private boolean mIfScrollToBottom;
    /**
     * Filled in onAttach only when the host implements PermissionListener, so each dispatch checks
     * it for null.
     */
    private PermissionListener mPermissionListener;
    private ScrollView mScrollView;
    /**
     * Written with true on accept and false on exit; unlike the bottom-sheet variant, this class
     * has no getter for it.
     */
    private MutableLiveData<Boolean> mCtaResult = new MutableLiveData<>();

    private void dismissDialog() {
        // Avoids calling dismiss after the fragment has left its manager, since both button paths
        // finish here.
        if (isAdded()) {
            dismiss();
        }
    }

    /**
     * Looks up the platform "status_bar_height" dimension by name; it returns -1 when the
     * identifier is not found or reading the size throws.
     */
    private int getStatusBarHeight() {
        Context context = requireContext().getApplicationContext();
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int stateBarHeight = -1;
        if (resourceId > 0) {
            try {
                stateBarHeight = resources.getDimensionPixelSize(resourceId);
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
        return stateBarHeight;
    }

    /**
     * Builds an ImageView with full width and the status bar's height, so the content below starts
     * under the transparent status bar.
     */
    private View getStatusBarView() {
        int statusHeight = getStatusBarHeight();
        ImageView view = new ImageView(requireContext());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, statusHeight));
        return view;
    }

    private void grantPrivacyDispatch() {
        if (mPermissionListener != null) {
            mPermissionListener.onGranted("privacy_protocol");
        }
        mCtaResult.setValue(true);
    }

    /**
     * Returns true when the first child is no taller than the viewport or missing; for example,
     * 500 px of text in a 900 px view needs no scrolling.
     */
    private boolean isNoNeedScroll(ScrollView mScrollView) {
        View childAt = mScrollView.getChildAt(0);
        if (childAt != null) {
            return childAt.getHeight() <= mScrollView.getHeight();
        }
        return true;
    }

    public static FullscreenStatementFragment newInstance() {
        return new FullscreenStatementFragment();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setOnStatementActionListener(NearFullPageStatement statement) {
        statement.setButtonListener(new NearFullPageStatement.OnButtonClickListener() {
            @Override
            public void onBottomButtonClick() {
                // A tap before the end only scrolls toward the child's full height, which
                // ScrollView clamps to its maximum offset.
                if (mScrollView != null && !mIfScrollToBottom) {
                    View childAt = mScrollView.getChildAt(0);
                    if (childAt != null) {
                        mScrollView.smoothScrollTo(0, childAt.getHeight());
                    }
                } else {
                    // Flags are stored first so the listener and LiveData observers already find
                    // the statement accepted.
                    SPreferenceCommonHelper.setBoolean(requireActivity(), "privacy_startup_tip_nomore2", true);
                    UCSPHelper.setCTAStartupTip(requireActivity(), true);
                    grantPrivacyDispatch();
                    dismissDialog();
                }
            }

            @Override
            public void onExitButtonClick() {
                // Sends the cancel broadcast for the package held by GlobalReqPackageManager, then
                // reports denial and closes.
                SendBroadCastHelper.sendLoginFailBroadcast(requireActivity(), GlobalReqPackageManager.getInstance().getPackageName(), 30001004, "cancel");
                deniedPrivacyDispatch();
                dismissDialog();
            }

            private void deniedPrivacyDispatch() {
                if (mPermissionListener != null) {
                    mPermissionListener.onDenied(PrivacyConstant.KEY_PRIVACY_AGREEMENT_PERMISSION_DENIED);
                }
                mCtaResult.setValue(false);
            }
        });
        if (Version.hasM() && mScrollView != null) {
            // Runs after layout, when heights are measured; at 0 and 0, isNoNeedScroll would
            // wrongly report that no scrolling is needed.
            mScrollView.post(() -> {
            if (isNoNeedScroll(mScrollView)) {
                statement.setButtonText(getString(R.string.need_perssion_dialog_allow));
                mIfScrollToBottom = true;
            } else {
                mScrollView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    View childAt = mScrollView.getChildAt(0);
                    if (childAt != null) {
                        if (
                                childAt.getHeight() == mScrollView.getHeight() + scrollY) {
                            statement.setButtonText(getString(R.string.need_perssion_dialog_allow));
                            mIfScrollToBottom = true;
                        }
                    } else {
                        // With no child to measure, accepting is unlocked immediately.
                        mIfScrollToBottom = true;
                    }
                });
            }
            });
        }
    }

    private void showCtaPermission() {
        // An existing child fragment found by tag is reused, and show is skipped if it is already
        // added, so repeated link taps do not stack dialogs.
        VerifyPermissionFragment permissionFragment = (VerifyPermissionFragment) getChildFragmentManager().findFragmentByTag(VerifyPermissionFragment.TAG);
        if (permissionFragment == null) {
            permissionFragment = VerifyPermissionFragment.newInstance();
        }
        // The listener is bound to this fragment's lifecycle and forwards only a true
        // PERMISSION_RESULT as "permission_protocol"; denial is dropped.
        getChildFragmentManager().setFragmentResultListener("PERMISSION_KEY", this, (requestKey, result) -> {
            if (TextUtils.equals("PERMISSION_KEY", requestKey) && result.getBoolean("PERMISSION_RESULT", false)) {
                if (mPermissionListener != null) {
                    mPermissionListener.onGranted("permission_protocol");
                }
            }
        });
        if (!permissionFragment.isAdded()) {
            permissionFragment.show(getChildFragmentManager(), VerifyPermissionFragment.TAG);
        }
    }

    private void showUserTerm(int type) {
        // Maps type 2 to privacy terms, 1 to user terms and 3 to custom terms with argument 1;
        // other values are ignored.
        if (type == 2) {
            ModeMenuContainerActivity.startPrivacyTermPage(requireActivity());
            requireActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
        } else if (type == 1) {
            ModeMenuContainerActivity.startUserTermPage(requireActivity());
            requireActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
        } else if (type == 3) {
            ModeMenuContainerActivity.startCustomTermPage(requireActivity(), 1);
            requireActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof PermissionListener) {
            mPermissionListener = (PermissionListener) context;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        UCLogUtil.i(TAG, "FullscreenStatementFragment onCreateDialog");
        View content = View.inflate(requireActivity(), R.layout.full_page_statement_normal, null);
        TextView title = (TextView) content.findViewById(R.id.txt_Summary);
        ChangeTextUtil.c(title, 4);
        AppCompatDialog statementDialog = new AppCompatDialog(requireActivity(), R.style.NXStatementAndGuideTheme) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                requireActivity().finish();
            }
        };
        StatusBarUtil.setDialogStatusBarTransparentAndBlackFont(requireContext(), statementDialog, true);
        LinearLayout allContent = (LinearLayout) LayoutInflater.from(requireActivity()).
                inflate(R.layout.activity_color_full_page_statement, null);
        NearFullPageStatement statement = allContent.findViewById(R.id.full_test);
        View statusView = getStatusBarView();
        allContent.findViewById(R.id.rootView);
        // Inserting the spacer at index 0 keeps the statement below the status bar area.
        allContent.addView(statusView, 0, statusView.getLayoutParams());
        // mScrollView must be assigned before setOnStatementActionListener, because its post and
        // scroll listener read the field.
        mScrollView = statement.getScrollTextView();
        statement.setContainer(content);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setOnStatementActionListener(statement);
        }
        // The link callback opens the permission fragment while the startup tip is still pending,
        // and otherwise the terms page for that link type.
        CharSequence statementContent = com.platform.usercenter.statement.fragment.StatementContentPoll.getStatementContent(requireActivity(), type -> {
            if (UCSPHelper.shouldShowStartupTipDialog(requireActivity())) {
                showCtaPermission();
            } else {
                showUserTerm(type);
            }
        });
        TextView statementTv = statement.getAppStatementView();
        statementTv.setText(statementContent);
        // Without LinkMovementMethod the link spans would not react to taps, and the transparent
        // highlight removes the pressed tint.
        statementTv.setMovementMethod(LinkMovementMethod.getInstance());
        statementTv.setHighlightColor(ContextCompat.getColor(requireActivity(), android.R.color.transparent));
        statementDialog.setContentView(allContent);
        // Cancel, outside touches and Back are all blocked, so the dialog closes only through its
        // two buttons.
        statementDialog.setCancelable(false);
        statementDialog.setCanceledOnTouchOutside(false);
        statementDialog.setOnKeyListener((dialog, keyCode, event) -> {
            return keyCode == KeyEvent.KEYCODE_BACK;
        });

        return statementDialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
