/*
 * Publishes the outcome of the privacy agreement prompt as a LiveData Boolean once registered as a
 * lifecycle observer of the owner. In onCreate, a stored "no more" flag of true publishes true at
 * once. Otherwise the Statement dialog is shown through the FragmentManager, and a fragment result
 * listener bound to the owner publishes the boolean read from the result bundle.
 */
package com.platform.usercenter.statement;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

/**
 * <p>
 * 隐私协议弹框 observer
 *
 */
@Deprecated
public class CtaObserver extends LiveData<Boolean> implements DefaultLifecycleObserver {

    private static final String TAG = "CtaObserver";

    /**
     * Used both to find or show the dialog and to register the result listener.
     */
    private final FragmentManager mManager;

    public CtaObserver(@NonNull FragmentManager manager) {
        mManager = manager;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        boolean nomore = SPreferenceCommonHelper.getBoolean(BaseApp.mContext,
                "privacy_startup_tip_nomore2");
        if (!nomore) {
            // Looking up by Statement.TAG first reuses a dialog the manager already holds, such as
            // one restored after recreation, instead of adding a second copy.
            DialogFragment fragment =
                    (DialogFragment) mManager.findFragmentByTag(Statement.TAG);
            if (fragment == null) {
                // Only the fragment from create() is kept; the Statement and its own result
                // LiveData are discarded, so results arrive only through the listener below.
                fragment = new Statement.Builder().build().create();
            }
            if (!fragment.isAdded()) {
                fragment.show(mManager, Statement.TAG);
            }

            // Binding the listener to owner removes it when the owner is destroyed and delivers
            // results only while the owner is at least started.
            mManager
                    .setFragmentResultListener(PrivacyConstant.PRIVACY_FRAGMENT_REQUEST_KEY,
                            owner,
                            (requestKey, result) -> {
                                if (TextUtils.equals(PrivacyConstant.PRIVACY_FRAGMENT_REQUEST_KEY, requestKey)) {
                                    // A bundle without this key counts as denied (false).
                                    boolean privacyAgreementResult = result
                                            .getBoolean(PrivacyConstant.PRIVACY_AUTHORIZATION_RESULT_KEY,
                                                    false);
                                    UCLogUtil.i(TAG, privacyAgreementResult ? "privacy onGranted"
                                            : "privacy onDenied");
                                    setValue(privacyAgreementResult);
                                }
                            });
        } else {
            // Skips the dialog entirely, so observers receive true on their first delivery.
            setValue(true);
        }
    }
}
