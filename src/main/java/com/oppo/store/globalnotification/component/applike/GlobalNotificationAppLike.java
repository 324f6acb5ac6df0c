/*
 * Registers two router aliases when the app-like is created, sending both the store getcoupons
 * deep link and the JIMU coupon_dialog link to the /getcoupon/coupon_dialog route.
 */
package com.oppo.store.globalnotification.component.applike;

import com.heytap.store.platform.applike.annotation.AppLike;
import com.heytap.store.platform.applike.template.IAppLike;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;

@AppLike
public class GlobalNotificationAppLike implements IAppLike {

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void onCreate() {
        // Both aliases point at one target, so either link opens the same dialog route.
        HTAliasRouter.getInstance().addAlias("oppostore://www.opposhop.cn/app/store/getcoupons", "/getcoupon/coupon_dialog");
        // the getcoupons link command opens it as JIMU://globalnotification/coupon_dialog
        HTAliasRouter.getInstance().addAlias("JIMU://globalnotification/coupon_dialog", "/getcoupon/coupon_dialog");
    }

    @Override
    public void onTerminate() {

    }
}
