/*
 * Lifecycle observer that, when its owner is created, decides whether to ask MbaAgent for a
 * snack-bar recovery guide for the "member" package, anchored on view. The guide is requested only
 * when all three conditions hold: the package is reported uninstalled, the last close time is more
 * than a week old (or lies in the future), and the OS version code is at least 24. The request
 * carries a RecoveryCallback built with this observer, and a statistics event is recorded.
 */
package com.heytap.uccreditlib.internal.observer;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.creditslib.RecoveryCallback;
import com.heytap.uccreditlib.helper.SPreferenceCommonHelper;
import com.heytap.uccreditlib.helper.StatisticsHelper;
import com.platform.usercenter.mbaforceenabled.MbaAgent;
import com.platform.usercenter.mbaforceenabled.entity.RecoverParam;
import com.platform.usercenter.mbaforceenabled.entity.RecoverTypeEnum;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCOSVersionUtil;
import com.platform.usercenter.uws.view.observer.UwsBaseObserver;

public class RecoveryObserver extends UwsBaseObserver {
    public Context context;
    /**
     * Anchor view handed to RecoverParam for the snack-bar guide.
     */
    public View view;

    public RecoveryObserver(Context context, View view) {
        super();
        this.context = context;
        this.view = view;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);
        boolean needShowRecovery = false;
        if (MbaAgent.isPkgUninstall(context, "member")) {
            long closeTime = SPreferenceCommonHelper.getLastCloseRecoveryTime(context);
            long currentTime = System.currentTimeMillis();
            // 距上次关闭超过1周，或当前时间早于关闭时间
            boolean overMin = currentTime < closeTime || (System.currentTimeMillis() - closeTime) > 7L * 24 * 60 * 60 * 1000;
            int osVer = UCOSVersionUtil.getOSVersionCode();
            needShowRecovery = overMin && osVer >= 24;
        }
        //获取是否该显示卡片
        if (needShowRecovery) {
            // The second argument is 3,600,000 ms, which is one hour.
            RecoverParam param = new RecoverParam(RecoverTypeEnum.SNACK_BAR_GUIDE, 60 * 60 * 1000, 0, view);
            param.pkg = "member";
            MbaAgent.recover(context, param, new RecoveryCallback(this));
            // The view event is recorded only on the path where recovery is requested.
            StatisticsHelper.onRecoveryView(context);
        } else {
            UCLogUtil.e("RecoveryObserver", "needShowRecovery false");
        }
    }

}
