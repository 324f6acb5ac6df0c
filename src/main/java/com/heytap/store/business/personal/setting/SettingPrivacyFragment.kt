/*
 * Builds the privacy settings screen from a preference XML resource and sends every tapped row
 * through one shared click listener. That listener opens a web page, a router destination, the
 * withdraw-consent dialog or a logout eligibility check, and then reports the click to statistics.
 * Once the view exists, a remote setting config is requested, and its arrival rewrites row titles
 * and the logout summary. An async login check decides whether the logout row is visible.
 * Withdrawing consent shows a loading dialog, records a recall event through the personal service,
 * and dismisses both dialogs in the service callback.
 */
package com.heytap.store.business.personal.setting

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreference
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.TransformUtils
import com.heytap.store.base.core.util.app.ActivityStartUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.core.util.statistics.bean.StatisticsBean
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.own.config.ConfigUtil
import com.heytap.store.business.personal.own.utils.DataReortUtil
import com.heytap.store.business.personal.own.utils.LogoutAppUtil
import com.heytap.store.business.personal.own.utils.PersonalUtils
import com.heytap.store.business.personal.own.utils.PrivacyPolicyEventUtil
import com.heytap.store.business.personal.own.utils.RouterUtil
import com.heytap.store.business.personal.sdk.config.SettingGlobalConfigViewModel
import com.heytap.store.business.personal.sdk.util.DoubleUtils
import com.heytap.store.business.personal.sdk.util.PersonalSdkUtil
import com.heytap.store.business.personal.sdk.util.PersonalizedDataReortUtil
import com.heytap.store.business.personal.sdk.util.UserCenterProxyUtils
import com.heytap.store.business.personal.service.IPersonalService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.ResourcesUtils
import com.heytap.store.platform.tools.ToastUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.LoginCallBack
import org.json.JSONObject

/**
 * Network checks and dialogs rely on mContext from onAttach, so click handling assumes the
 * fragment is attached. Touching mContext before attach throws, because it is lateinit.
 */
class SettingPrivacyFragment : BasePreferenceFragment() {
    private var personalizePreference: COUIPreference? = null
    private var storeServicePreference: COUIPreference? = null
    /**
     * The preference fields are filled by initPreferences and stay null when the XML has no row
     * with the matching key. That is why every later use goes through a safe call.
     */
    private var withdrawPrivacyPolicyPreference: COUIJumpPreference? = null
    private var logoutAppPreference: COUIJumpPreference? = null
    lateinit var mContext: Context
    /**
     * One loading dialog is created lazily and reused across the withdraw flow. Async callbacks
     * dismiss it.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Holds the dialog returned by show(), so result callbacks can close it after the loading
     * dialog was shown over it.
     */
    private var withdrawDialog: AlertDialog? = null

    /**
     * A loading dialog that the user cannot close: back and outside taps are disabled in onCreate.
     * It closes only when code calls dismiss.
     */
    class LoadingDialog(context: Context) :
        Dialog(context, R.style.pf_personal_loading_dialog) {
        private var content = "正在撤回..."
        /**
         * The text is read only in onCreate, which Dialog runs when the dialog is first shown.
         * Call this before that first show for the text to appear.
         */
        fun setContent(content: String) {
            this.content = content
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.pf_personal_dialog_loading)
            val contentText = findViewById<TextView>(R.id.tv_content)
            contentText.text = content
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Keeps the attach context for the network checks and dialog builders used by the click
     * listener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Preferences must be inflated before initPreferences runs, because it looks each row up by
     * key in the inflated hierarchy.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.own_fragment_setting_privacy)
        initPreferences()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requests the remote config under the "setting_config" key. The observer below then
        // applies titles only when a non-null, non-empty value arrives. Because it observes with
        // viewLifecycleOwner, updates stop once the view is destroyed.
        SettingGlobalConfigViewModel.configViewModel
            ?.requestConfig("setting_config")
        SettingGlobalConfigViewModel.configViewModel?.configLiveData?.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                initConfig()
            }
        }
        PersonalizedDataReortUtil.elementExposure(
            pageName = "隐私设置页",
            element_name = "个性化推荐"
        )
        // The logout row starts in whatever visibility the XML gives it. This async check then
        // shows it for a logged-in account and hides it otherwise, and the false argument is
        // passed straight to the proxy.
        UserCenterProxyUtils.isLoginAsync(false, object : LoginCallBack {
            override fun loginSuccess(account: AccountInfo) {
                logoutAppPreference?.setVisible(true)
            }

            override fun loginFailed() {
                logoutAppPreference?.setVisible(false)
            }
        })
        DataReortUtil.trackPageView()
    }

    /**
     * Shared by every row that initPreferences wires up. It does nothing when the preference or
     * its key is null. It always returns true, so the click counts as handled and no default
     * preference navigation follows.
     */
    private val preferenceClickListener = Preference.OnPreferenceClickListener { preference ->
        preference?.let { currentPreference ->
            currentPreference.key?.let { currentKey ->
                DataReortUtil.trackPageClickV2(
                    element_nm = currentPreference.title?.toString()
                )
                // Keys are compared with getString at click time, so each branch matches the
                // string resource that the XML rows use as their key.
                when (currentKey) {
                    getString(R.string.key_personalize) -> {
                        val personalizeUrl =
                            ConfigUtil.getRecommendUrl(PersonalUtils.isCommunityApp())
                        // In the community app the recommend URL is passed to getSplitUrl with an
                        // extra appPkgName entry. Otherwise the config URL is used as is.
                        val url = if (PersonalUtils.isCommunityApp()) {
                            TransformUtils.getSplitUrl(
                                personalizeUrl,
                                "",
                                mapOf("appPkgName" to "com.oppo.community")
                            )
                        } else {
                            personalizeUrl
                        }
                        PersonalizedDataReortUtil.elementClick(
                            pageName = "隐私设置页",
                            element_name = "个性化推荐"
                        )
                        RouterUtil.navigation(requireActivity(), url, false)
                    }

                    getString(R.string.key_store_service) -> {
                        RouterUtil.navigation(requireActivity(), ConfigUtil.getStoreServiceUrl(), false)
                    }

                    getString(R.string.key_privacy_policy) -> {
                        // The web pages open only when the network check passes. Offline, the tap
                        // is still reported below but nothing opens.
                        if (ConnectivityManagerProxy.checkNetworkState(mContext)) {
                            ActivityStartUtil.startWebBrowser(
                                requireActivity(),
                                UrlConfig.getPrivacyPolicyUrl(),
                                "",
                                -1
                            )
                        }
                    }

                    getString(R.string.key_collect_personal_info) -> {
                        if (ConnectivityManagerProxy.checkNetworkState(mContext)) {
                            ActivityStartUtil.startWebBrowser(
                                requireActivity(),
                                "https://shop.example/cn/app/news/detail?contentId=261&golist=0",
                                "",
                                -1
                            )
                        }
                    }

                    getString(R.string.key_third_party_info_sharing) -> {
                        if (ConnectivityManagerProxy.checkNetworkState(mContext)) {
                            ActivityStartUtil.startWebBrowser(
                                requireActivity(),
                                "https://shop.example/cn/app/news/detail?contentId=262&golist=0",
                                "",
                                -1
                            )
                        }
                    }

                    getString(R.string.key_privacy_policy_summary) -> {
                        if (ConnectivityManagerProxy.checkNetworkState(mContext)) {
                            ActivityStartUtil.startWebBrowser(
                                requireActivity(),
                                "https://shop.example/cn/app/news/detail?contentId=446&golist=0",
                                "",
                                -1
                            )
                        }
                    }

                    // Tracks the entry tap before the dialog appears. The two choices inside the
                    // dialog are tracked separately.
                    getString(R.string.key_withdraw_privacy_policy) -> {
                        DataReortUtil.trackElementClick(
                            pageId = "111",
                            pageName = "个人设置页面",
                            moduleId = "04",
                            elementId = "",
                            positionId = "1110401",
                            elementName = "撤回个人信息保护政策同意"
                        )
                        showWithdrawPrivacyDialog(requireActivity())
                    }
                    getString(R.string.key_logout_app) -> {
                        // Taps in quick succession are dropped, so the server eligibility check is
                        // not fired twice.
                        if (!DoubleUtils.isFastDoubleClick()) {
                            checkLogoutApp()
                        }
                    }
                }
                // Runs for every keyed row, including ones with no matching branch.
                // reportSettingClick decides on its own whether anything is sent.
                reportSettingClick(currentKey)
            }
        }
        true
    }

    /**
     * The dialog lists two items instead of buttons, and the index of the tapped item selects the
     * branch. The order of the array must match INDEX_NOT_WITHDRAW (0) and INDEX_WITHDRAW_AND_EXIT
     * (1).
     */
    private fun showWithdrawPrivacyDialog(activity: Activity) {
        val mDialog = COUIAlertDialogBuilder(requireContext())
        mDialog.setTitle(R.string.setting_withdraw_privacy_policy)
        mDialog.setMessage(R.string.setting_withdraw_privacy_policy_content)
        mDialog.setItems(
            arrayOf<CharSequence>(
                getString(R.string.setting_not_withdrawn),
                getString(R.string.setting_withdraw_and_exit)
            )
        ) { dialog, which ->
            when (which) {
                INDEX_NOT_WITHDRAW -> {
                    DataReortUtil.trackElementClick(
                        pageId = "110",
                        pageName = "个人设置页面",
                        moduleId = "04",
                        elementId = "",
                        positionId = "1110402",
                        elementName = "暂不撤回"
                    )
                    dialog.dismiss()
                }
                INDEX_WITHDRAW_AND_EXIT -> {
                    DataReortUtil.trackElementClick(
                        pageId = "110",
                        pageName = "个人设置页面",
                        moduleId = "04",
                        elementId = "",
                        positionId = "1110403",
                        elementName = "撤回并退出"
                    )
                    // The loading dialog is shown before the request starts, and the choice dialog
                    // stays open. Both are dismissed together in the recall callback.
                    showLoadingDialog(activity)
                    doWithdrawAndExit(dialog)
                }
            }
        }
        withdrawDialog = mDialog.show()
    }

    /**
     * Sends a recall event that carries the stored agreement version (0 when none was saved) and
     * the current time. The callback closes both dialogs and shows a toast only when the result
     * string is exactly "fail". With no personal service registered, nothing is sent and nothing
     * is dismissed here.
     */
    private fun doWithdrawAndExit(dialog: DialogInterface) {
        val versionCode = SpUtil.getInt("agreement_version_code", 0)
        val personalService =
            HTAliasRouter.getInstance().getService(IPersonalService::class.java)
        personalService?.let { service ->
            service.recordPrivacyEvent(
                "EVENT_TYPE_RECALL",
                versionCode.toString(),
                System.currentTimeMillis()
            ) {
                dialog.dismiss()
                loadingDialog?.dismiss()
                if (TextUtils.equals("fail", it)) {
                    ToastUtils.showToast("撤回失败，请稍后重试")
                }
            }
        }
    }

    /**
     * Reuses the existing dialog when there is one, so repeated taps do not stack loading dialogs.
     */
    private fun showLoadingDialog(activity: Activity, content: String = "正在撤回...") {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(activity)
        }
        loadingDialog?.setContent(content)
        loadingDialog?.show()
    }

    /**
     * Maps a row key to a legacy item id and a sensors module name. Each report is sent only when
     * its value is set. For example, key_privacy_policy gives "004" and sends both reports,
     * key_invite_friends sends only the sensors report, and unmatched keys send neither.
     */
    private fun reportSettingClick(key: String) {
        var itemId: String? = null
        var moduleName = ""
        if (key == getString(R.string.key_account)) {
            itemId = "001"
            moduleName = "设置-Acme账号"
        } else if (key == getString(R.string.key_feedback)) {
            itemId = "002"
            moduleName = "设置-意见反馈"
        } else if (key == getString(R.string.key_user_protocol)) {
            itemId = "003"
            moduleName = "设置-用户协议"
        } else if (key == getString(R.string.key_privacy_policy)) {
            itemId = "004"
            moduleName = "设置-隐私协议"
        } else if (key == getString(R.string.key_new_version_check)) {
            itemId = "005"
            moduleName = "设置-检查新版本"
        } else if (key == getString(R.string.key_clean_cache)) {
            itemId = "006"
            moduleName = "设置-清除缓存"
        } else if (key == getString(R.string.key_invite_friends)) {
            itemId = null
            moduleName = "设置-分享给好友"
        } else if (key == getString(R.string.key_privacy) ||
            key == getString(R.string.key_collect_personal_info) ||
            key == getString(R.string.key_third_party_info_sharing)
        ) {
            // these keys are not reported here
        }
        itemId?.let {
            StatisticsBean("301112", "1201")
                .setItemId(itemId)
                .statistics()
        }
        // An empty moduleName means the key did not match, so the sensors event is skipped.
        if (!TextUtils.isEmpty(moduleName)) {
            StatisticsUtil.sensorsStatistics("storeapp_module_clk", SensorsBean().also {
                it.setValue("module", moduleName)
            })
        }
    }

    /**
     * Only these four rows get the shared click listener, so the other when branches fire only if
     * some other code attaches it.
     */
    private fun initPreferences() {
        personalizePreference = findPreference<COUIPreference>(getString(R.string.key_personalize))
        personalizePreference?.onPreferenceClickListener = preferenceClickListener

        storeServicePreference =
            findPreference<COUIPreference>(getString(R.string.key_store_service))
        storeServicePreference?.onPreferenceClickListener = preferenceClickListener

        logoutAppPreference = findPreference<COUIJumpPreference>(getString(R.string.key_logout_app))
        logoutAppPreference?.onPreferenceClickListener = preferenceClickListener
        // In the community app the store service row is forced visible and the logout summary is
        // swapped for the community text. Elsewhere both keep their XML values.
        if (PersonalUtils.isCommunityApp()) {
            storeServicePreference?.setVisible(true)
            logoutAppPreference?.summary =
                ResourcesUtils.getString(R.string.setting_logout_app_summary_community)
        }

        withdrawPrivacyPolicyPreference =
            findPreference<COUIJumpPreference>(getString(R.string.key_withdraw_privacy_policy))
        withdrawPrivacyPolicyPreference?.onPreferenceClickListener = preferenceClickListener
        withdrawPrivacyPolicyPreference?.Y(null)
    }

    /**
     * The check runs asynchronously. The result may arrive after the fragment has left its
     * activity, which is why the callback checks attachment first.
     */
    private fun checkLogoutApp() {
        LogoutAppUtil.logoutAppCheck { res: JSONObject ->
            LogUtils.d(LogoutAppUtil::class.java.simpleName, "logoutAppCheck res: $res")
            // Returns when the fragment is detached, or when the activity is null or finishing.
            // requireActivity and dialog creation below would otherwise fail on a dead host.
            if (!isAdded || activity?.isFinishing != false) return@logoutAppCheck
            // A code of 200 means logout may continue, and the response url is opened. Any other
            // code, including a missing one (optInt gives 0), shows the server message and reason
            // instead.
            if (res.optInt("code") == 200) {
                RouterUtil.navigation(requireActivity(), res.optString("url"))
            } else {
                val message = res.optString("message")
                val reason = res.optString("reason")
                showLogoutInterceptDialog(message, reason)
            }
        }
    }

    /**
     * The reason goes only into the exposure report, and the message is the dialog body. The
     * single button just closes the dialog.
     */
    private fun showLogoutInterceptDialog(message: String, reason: String) {
        DataReortUtil.trackPopView(popups_scence = reason, popups_name = "注销服务拦截弹窗")
        val dialog = COUIAlertDialogBuilder(mContext)
            .setTitle(ResourcesUtils.getString(R.string.setting_logout_app_dialog_title))
            .setMessage(message)
            .setPositiveButton(
                ResourcesUtils.getString(R.string.setting_logout_app_dialog_button_ok)
            ) { _, _ -> }
            .setCancelable(true)
        dialog.show()
    }

    /**
     * Without a token the user is sent to login and no dialog appears. With a token, the confirm
     * button resets personalized config first. The clear event is reported only when that reset
     * answers "true", and each outcome then closes both dialogs.
     */
    private fun showClearCloudDataDialog() {
        DataReortUtil.trackElementClick(
            pageId = "111",
            pageName = "个人设置页面",
            moduleId = "04",
            elementId = "03",
            positionId = "110403",
            elementName = "清除云端个人数据"
        )
        val token = UserCenterProxyUtils.getToken()
        if (token.isNullOrEmpty()) {
            UserCenterProxyUtils.toLogin()
        } else {
            val dialog = COUIAlertDialogBuilder(mContext)
            dialog.setTitle(mContext.getString(R.string.setting_clear_clouds_person_data))
            dialog.setMessage(mContext.getText(if (PersonalUtils.isCommunityApp()) R.string.setting_clear_clouds_person_data_content_community else R.string.setting_clear_clouds_person_data_content))
            dialog.setPositiveButton(
                "清除并退出"
            ) { _: DialogInterface, _: Int ->
                DataReortUtil.trackPopClick(
                    "111",
                    "个人设置页面",
                    "清除个人数据时",
                    "清除云端个人数据",
                    "系统复核弹窗",
                    "清除并退出"
                )
                showLoadingDialog(requireActivity(), "正在清除...")
                PersonalSdkUtil.resetPersonalizedConfig(PersonalUtils.isCommunityApp()) {
                    // A reset result other than "true" skips the clear report and goes straight to
                    // the failure toast.
                    if (it == "true") {
                        val versionCode = SpUtil.getInt("agreement_version_code", 0)
                        PrivacyPolicyEventUtil.reportClearEvent(
                            versionCode.toString()
                        ) {
                            withdrawDialog?.dismiss()
                            loadingDialog?.dismiss()
                            // A "fail" result and a "login-fail" result each get their own toast.
                            // Any other result closes the dialogs silently.
                            when {
                                TextUtils.equals("fail", it) -> {
                                    ToastUtils.showToast("清除失败，请稍后重试")
                                }
                                TextUtils.equals("login-fail", it) -> {
                                    ToastUtils.showToast("您账号的登录态已失效，请重新登录")
                                }
                            }
                        }
                    } else {
                        withdrawDialog?.dismiss()
                        loadingDialog?.dismiss()
                        ToastUtils.showToast("清除失败，请稍后重试")
                    }
                }
            }
            dialog.setNegativeButton(
                "取消"
            ) { _, _ ->
                DataReortUtil.trackPopClick(
                    "111",
                    "个人设置页面",
                    "清除个人数据时",
                    "清除云端个人数据",
                    "系统复核弹窗",
                    "取消"
                )
            }
            dialog.E0(Gravity.CENTER)
            dialog.setCancelable(true)
            dialog.show()
        }
    }

    /**
     * Called each time the observed config changes to a non-empty value. The titles and the
     * summary therefore follow the latest config, not just the first one received.
     */
    private fun initConfig() {
        //个性化推荐
        setPreferenceTitle(
            personalizePreference,
            ConfigUtil.getRecommendItem()
        )
        setPreferenceTitle(
            storeServicePreference,
            ConfigUtil.getStoreServiceItem()
        )
        //注销APP
        setPreferenceTitle(
            logoutAppPreference,
            ConfigUtil.getLogoutAppItem()
        )
        setPreferenceSummary(
            logoutAppPreference,
            ConfigUtil.getLogoutAppSummary()
        )
    }

    /**
     * The two indices are positions in the withdraw dialog's item array and must stay in step with
     * its order.
     */
    companion object {
        private const val INDEX_NOT_WITHDRAW = 0
        private const val INDEX_WITHDRAW_AND_EXIT = 1
        val TAG: String = SettingPrivacyFragment::class.java.simpleName
    }
}
