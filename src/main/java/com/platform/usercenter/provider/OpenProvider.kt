/*
 * Serves as the router-registered provider for open-platform apps, implementing both
 * IHeytapProvider and IDiffProvider. cta first resolves the account provider through the router
 * and runs its post-CTA setup, then returns the interface default. Basic parameters come from the
 * account agent client's config, and startActivity opens UserCenterContainerActivity with
 * serialized app info and a request type. init stores the context that needPackInfo later
 * dereferences, so init has to run first.
 */
package com.platform.usercenter.provider

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.usercenter.accountsdk.AccountAgentClient
import com.heytap.usercenter.accountsdk.AppInfo
import com.platform.usercenter.ac.components.provider.ComponentException
import com.platform.usercenter.ac.diff.api.IDiffProvider
import com.platform.usercenter.ac.diff.api.IFindPhone
import com.platform.usercenter.ac.ui.api.IFeedback
import com.platform.usercenter.ac.ui.api.IHeytapProvider
import com.platform.usercenter.components.provider.IAccountProvider
import com.platform.usercenter.data.BasicParams
import com.platform.usercenter.diff.open.OperateDispatcher
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.ui.open.UserCenterContainerActivity
import helper.HeytapProviderHelper

@Route(path = "/apk/heytap_provider", name = "给开放平台应用使用的provider")
class OpenProvider : IHeytapProvider, IDiffProvider {

    private val TAG = "OpenProvider"
    private var mContext: Context? = null

    /**
     * Initializes the account provider once CTA has been handled.
     */
    private fun initAfterCTA() {
        // A ComponentException from the route lookup is only logged, so cta still returns its
        // default result when the account provider cannot be resolved.
        try {
            ARouter.getInstance().build("/account/user_profile").navigation().run {
                (this as IAccountProvider).initAfterCTA()
            }
        } catch (e: ComponentException) {
            UCLogUtil.e(TAG, e)
        }
    }

    override fun cta(activity: FragmentActivity): LiveData<Boolean> {
        // Runs before the default so the account provider is set up by the time the caller sees
        // the CTA result.
        initAfterCTA()
        return super.cta(activity)
    }

    override fun findPhoneSwitch(context: Context?): String? {
        return HeytapProviderHelper.findPhoneSwitch(this, context)
    }

    override fun getBasicParams(): BasicParams {
        val config = AccountAgentClient.get().config
        // The first argument is true for any area other than exactly "CN": "IN" gives true, "CN"
        // gives false; the area string itself is passed through unchanged.
        val basicParams = BasicParams(config.currentArea != "CN", config.currentArea)
        // Region and brand-color flags are fixed here; only brand and showOpLogin come from the
        // config.
        basicParams.setWestEurope(false)
        basicParams.setOrange(false)
        basicParams.setRed(false)
        basicParams.setBrandOrange("")
        basicParams.setBrandRedUppercase("")
        basicParams.setBrand(config.brand)
        basicParams.setShowOpLogin(config.showOpLogin)
        return basicParams
    }

    override fun getFeedback(): IFeedback? {
        return HeytapProviderHelper.getFeedback(this)
    }

    override fun getFindPhone(lifecycle: Lifecycle): IFindPhone {
        // Returns a fresh object using only IFindPhone's default members; the lifecycle is not
        // used.
        return object : IFindPhone {}
    }

    override fun getLogoutIntent(context: Context, inputPd: Boolean): Intent? {
        return super.getLogoutIntent(context, inputPd)
    }

    override fun init(context: Context) {
        mContext = context
    }

    override fun isOpenSdk(): Boolean {
        return super.isOpenSdk()
    }

    override fun needPackInfo(): Array<String> {
        return arrayOf(mContext!!.getPackageName())
    }

    override fun refreshTicket() {
        return super.refreshTicket()
    }

    override fun startActivity(activity: Activity, bundle: Bundle?) {
        activity.apply {
            val intent = Intent(this, UserCenterContainerActivity::class.java)
            intent.putExtra("extra_action_appinfo_key", AppInfo.toJson(OperateDispatcher.getAppInfo(this, "")))
            // 48059 is kept only when the bundle carries it; a null bundle, a missing key (getInt
            // gives 0) or any other value yields 43690.
            if (bundle != null && bundle.getInt("extra_request_type_key") == 48059) {
                intent.putExtra("extra_request_type_key", 48059)
            } else {
                intent.putExtra("extra_request_type_key", 43690)
            }
            // Copied after the request type is set, so a request type already in the bundle
            // overwrites the one chosen above.
            bundle?.run {
                intent.putExtras(this)
            }
            startActivity(intent)
        }
    }

    override fun isShowRegisterPrivacyInfo(): Boolean {
        return true
    }

}
