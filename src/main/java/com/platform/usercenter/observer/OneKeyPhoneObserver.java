/*
 * Decides whether the half-screen login flow should open the one-key login/register screen, as one
 * step in a chain of handlers whose next step is handed to the superclass constructor. doHandle
 * looks for SIM cards through the fragment's context. When one is found, it records a success
 * event and posts a fragment result naming the one-key screen. nextProcess records a failure event
 * before passing control on through the inherited nextProcess.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.platform.usercenter.callback.IHalfLoginHandler;
import com.platform.usercenter.statistics.AccountStatistics;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.utils.PhoneNumberUtil;

import org.jetbrains.annotations.NotNull;

/**
 * 条件：检测Sim卡，有Sim卡时进入一键登录注册
 */
class OneKeyPhoneObserver extends AbstractHalfLoginHandler implements IHalfLoginHandler {

    @NonNull
    private final Fragment mTargetFragment;

    protected OneKeyPhoneObserver(@NotNull Fragment targetFragment, IHalfLoginHandler nextProcess) {
        super(nextProcess);
        mTargetFragment = targetFragment;
    }

    @Override
    protected boolean doHandle() {
        // A SIM counts as present only when getSimInfo returns at least one entry; an empty list
        // gives false, and then no event or result is sent.
        boolean hasSimCard = PhoneNumberUtil.getSimInfo(mTargetFragment.requireContext()).size() > 0;
        if (hasSimCard) {
            AccountStatistics.create().pair(new Pair<>("login_half", "login_half"))
                    .pair(new Pair<>(StatisticsHelper.K_TYPE, "half_account_login"))
                    .pair(new Pair<>(StatisticsHelper.K_RESULT, StatisticsHelper.V_SUCCESS))
                    .statistics();

            Bundle bundle = new Bundle();
            bundle.putString("ui_type", "one_key_login_register");
            // Posted to the parent fragment manager under the key "one_key_login_register", so
            // only a listener registered there with that key receives the bundle.
            mTargetFragment.getParentFragmentManager().setFragmentResult("one_key_login_register", bundle);

        }
        return hasSimCard;
    }

    @Override
    public void nextProcess() {
        // Uses the same event keys as doHandle, but with the failure result.
        AccountStatistics.create().pair(new Pair<>("login_half", "login_half"))
                .pair(new Pair<>(StatisticsHelper.K_TYPE, "half_account_login"))
                .pair(new Pair<>(StatisticsHelper.K_RESULT, StatisticsHelper.V_FAIL))
                .statistics();
        super.nextProcess();
    }
}
