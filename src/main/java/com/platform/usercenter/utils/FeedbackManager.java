/*
 * Opens the feedback screen through FeedbackHelper with a right-slide transition, passing a region
 * code under "SettingRegion". The SDK is given a callback that uploads collected logs on a worker
 * thread when it receives true. enableNotify is skipped when sIsExp is set.
 */
package com.platform.usercenter.utils;

import android.app.Activity;
import android.content.Context;

import com.customer.feedback.sdk.FeedbackHelper;
import com.platform.usercenter.data.common.R;
import com.platform.usercenter.newcommon.log_collect.impl.UploadServiceImpl;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

import org.jetbrains.annotations.NotNull;

/**
 * @Description: 反馈
 */
public class FeedbackManager {

    /**
     * 打开反馈
     */
    public static void openFeedback(Activity activity) {
        FeedbackHelper.W(true);
        FeedbackHelper.S("SettingRegion", getFbAreaCode(activity));
        FeedbackHelper.A(activity);
        activity.overridePendingTransition(R.anim.act_right_in, R.anim.act_right_out);
        FeedbackHelper.Y(isNewLog -> {
            if (isNewLog) {
                BackgroundExecutor.runOnWorkThread(() -> new UploadServiceImpl().upload());
            }
        });
    }

    /**
     * 计算注册区域
     */
    @NotNull
    private static String getFbAreaCode(Context context) {
        // Reading the mask through DeviceContext.getInstance may also refresh that instance's MAC
        // and area.
        String regionMask = DeviceContext.getInstance(context).getRegionMask();
        // Only CN, IN and VN pass through unchanged; any other mask, for example "EU", is sent as
        // "SG".
        if (!regionMask.equals("CN") &&
                !regionMask.equals("IN") &&
                !regionMask.equals("VN")) {
            regionMask = "SG";
        }
        return regionMask;
    }

    /**
     * 开启反馈通知，外销版本不开启
     */
    public static void enableNotify(Context context) {
        if (UCRuntimeEnvironment.sIsExp) {
            return;
        }
        FeedbackHelper.q(context).l(true);
    }
}
