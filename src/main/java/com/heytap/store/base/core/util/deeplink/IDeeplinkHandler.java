package com.heytap.store.base.core.util.deeplink;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * Deep link targets that live outside the base module (account, credits, vip, browser, mini
 * programs, feedback); the app sets its implementation through ActivityStartUtil.setDeeplinkHandler.
 */
public interface IDeeplinkHandler {

    void startVipMainPage(Context context);

    void startVipActivity(Context context, Uri uri);

    void startCreditSignActivity(Context context);

    void startCreditInstructionsActivity(Context context);

    void startCreditHistoryActivity(Context context);

    void startCreditMarketActivity(Context context, String deeplink);

    void openHeytapPage(Activity activity, String deeplink);

    void startReserveFillInActivity(Activity activity);

    void startOaps(Context context, String deeplink);

    void startOppoBrowser(Activity activity, String deeplink);

    void startWxMiniProgram(String weixinId, String deeplink);

    void startFeedbackActivity(Activity activity, boolean redirect);

    void navigation(Context context, String jumpUrl, Bundle bundle);

    void startAccountActivity();
}
