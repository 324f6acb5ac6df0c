/*
 * Implements IDeeplinkHandler by passing each deeplink action to a matching SDK or proxy.
 * User-center and credit pages go to UserCenterSDK or UcCreditProxy, and OAPS and WeChat
 * mini-program launches go to their proxies on a background task. Browser links go to
 * OppoBrowserProxy, feedback to FeedbackHelper, and generic routes to HTAliasRouter. The class
 * keeps no state of its own, so its methods do not depend on call order.
 */
package com.oppo.store.deeplink

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.customer.feedback.sdk.FeedbackHelper
import com.heytap.store.base.core.util.deeplink.IDeeplinkHandler
import com.heytap.store.base.core.util.thread.AppThreadExecutor
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.usercenter.UserCenterSDK
import com.oppo.store.ContextGetter
import com.oppo.store.usercenter.UcCreditProxy
import com.oppo.store.util.OapsProxy
import com.oppo.store.util.OppoBrowserProxy
import com.oppo.store.util.WXMiniProgramProxy

class DeeplinkHandlerImpl : IDeeplinkHandler {
    override fun startVipMainPage(context: Context) {
        UserCenterSDK.getInstance().openVipCenter(context)
    }

    override fun startVipActivity(context: Context, uri: Uri) {
        UserCenterSDK.getInstance().openLink(context, uri.toString())
    }

    override fun startCreditSignActivity(context: Context) {
        UcCreditProxy.getInstance().openCreditSign(context)
    }

    override fun startCreditInstructionsActivity(context: Context) {
        UserCenterSDK.getInstance().openCreditInstructions(context)
    }

    override fun startCreditHistoryActivity(context: Context) {
        UserCenterSDK.getInstance().openCreditHistory(context)
    }

    override fun startCreditMarketActivity(context: Context, deeplink: String) {
        UserCenterSDK.getInstance().openCreditPage(context)
    }

    override fun openHeytapPage(activity: Activity, deeplink: String?) {
    }

    override fun startReserveFillInActivity(activity: Activity) {
    }

    /**
     * Posts the launch to AppThreadExecutor and returns at once; openOapsPage opens the URL with
     * the context from ContextGetter rather than the caller's context.
     */
    override fun startOaps(context: Context, deeplink: String) {
        AppThreadExecutor.getInstance().executeNormalTask {
            openOapsPage(deeplink)
        }
    }

    private fun openOapsPage(deeplink: String) {
        OapsProxy.getInstance().openOapsUrl(ContextGetter.getContext(), deeplink)
    }

    override fun startOppoBrowser(activity: Activity, deeplink: String) {
        OppoBrowserProxy.getInstance().openUrlInBrowser(activity, deeplink)
    }

    /**
     * Like startOaps, this queues the mini-program launch as a normal background task, so the
     * caller does not wait for it.
     */
    override fun startWxMiniProgram(weixinId: String, deeplink: String) {
        AppThreadExecutor.getInstance().executeNormalTask {
            openWxMiniProgramPage(weixinId, deeplink)
        }
    }

    private fun openWxMiniProgramPage(weixinId: String, deeplink: String) {
        WXMiniProgramProxy.launchMiniProgram(weixinId, deeplink)
    }

    /**
     * Sets network use as agreed before getting the feedback instance, then opens feedback from
     * the given activity.
     */
    override fun startFeedbackActivity(activity: Activity, redirect: Boolean) {
        FeedbackHelper.setNetworkUserAgree(true)
        val feedbackInstance = FeedbackHelper.getInstance(activity)
        feedbackInstance.openFeedback(activity)
    }

    /**
     * A null jumpUrl becomes an empty route string, and the router callback is passed as null, so
     * the routing result is not reported back.
     */
    override fun navigation(context: Context, jumpUrl: String?, bundle: Bundle?) {
        HTAliasRouter.getInstance().navigate(jumpUrl ?: "", context, null, bundle)
    }

    /**
     * Asks UserCenterSDK to refresh the account; no page is opened here.
     */
    override fun startAccountActivity() {
       UserCenterSDK.getInstance().refreshAccount()
    }
}
