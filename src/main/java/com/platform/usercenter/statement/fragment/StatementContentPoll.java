/*
 * Builds the statement text by picking a BaseTextCombine: on exp builds, the VIP variant when the
 * region is supported, otherwise the plain exp variant, and on other builds the China variant. An
 * optional link listener is attached before outputContent produces the final text.
 */
package com.platform.usercenter.statement.fragment;

import android.app.Activity;

import com.platform.usercenter.newcommon.permissions.PrivacyInfoUtil;
import com.platform.usercenter.statement.combine.BaseTextCombine;
import com.platform.usercenter.statement.combine.ChinaContentCombine;
import com.platform.usercenter.statement.combine.ExpContentCombine;
import com.platform.usercenter.statement.combine.ExpVipContentCombine;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

@Deprecated
class StatementContentPoll {

    /**
     * Passes no listener, so the combine's own link handling stays in place.
     */
    public static CharSequence getStatementContent(Activity activity) {
        return getStatementContent(activity, null);
    }

    public static CharSequence getStatementContent(Activity activity, BaseTextCombine.LinkClickListener listener) {
        BaseTextCombine contentCombine;
        if (UCRuntimeEnvironment.sIsExp) {
            if (PrivacyInfoUtil.checkSupportRegion()) {
                contentCombine = new ExpVipContentCombine(activity);
            } else {
                contentCombine = new ExpContentCombine(activity);
            }
        } else {
            contentCombine = new ChinaContentCombine(activity);
        }
        // A null listener leaves the combine's listener untouched.
        if (listener != null) {
            contentCombine.setLinkClickListener(listener);
        }
        return contentCombine.outputContent();
    }
}
