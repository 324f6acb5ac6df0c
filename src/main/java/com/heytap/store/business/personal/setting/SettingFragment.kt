/*
 * Shows the store's settings screen from a preference XML and routes every preference click
 * through one shared listener. The listener picks an action by key (navigation, the feedback SDK,
 * the version check or cache cleaning) and then records statistics for that key. Setup runs in
 * this order: onAttach stores the context, onCreatePreferences inflates and binds the preferences
 * and starts the upgrade check, the cache-size job and the login listener, onViewCreated requests
 * the remote title config, and onResume refreshes the login display. The upgrade callbacks write
 * hasNewVersion and upgradeChecked, which checkNewVersion later reads. onDestroy unregisters the
 * login listener, recycles the upgrade service and clears the pending Rx work.
 */
package com.heytap.store.business.personal.setting

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUIPreference
import com.customer.feedback.sdk.FeedbackHelper
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.util.CommonUtil
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.file.FileUtils
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.core.util.statistics.bean.StatisticsBean
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.own.config.ConfigUtil
import com.heytap.store.business.personal.own.utils.DataReortUtil
import com.heytap.store.business.personal.own.utils.PersonalUtils
import com.heytap.store.business.personal.own.utils.RouterUtil
import com.heytap.store.business.personal.sdk.config.SettingGlobalConfigViewModel
import com.heytap.store.business.personal.sdk.util.UserCenterProxyUtils
import com.heytap.store.business.personal.setting.preference.LoadingPreference
import com.heytap.store.business.personal.setting.preference.VersionPreference
import com.heytap.store.business.upgrade.service.IAppUpgradeSettingService
import com.heytap.store.business.upgrade.service.IUpgradeDialogListener
import com.heytap.store.business.upgrade.service.IUpgradeSettingListener
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.ToastUtils
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginStateChangeListener
import com.store.tool.preview.PreViewOperateManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Most preference fields stay null until bindPreferences runs, and each one is used through ?. so
 * a key missing from the XML is skipped rather than crashing.
 */
class SettingFragment : BasePreferenceFragment() {
    private var cachePreference: LoadingPreference? = null
    private var versionPreference: VersionPreference? = null
    private var upgradeSettingService: IAppUpgradeSettingService? = null
    /**
     * Assigned in onAttach; the click branches read it, so it must be set before any preference
     * can be clicked.
     */
    private lateinit var mContext: Context
    private var userService: IStoreUserService? = null
    /**
     * Written only by onVersionChecked; checkNewVersion reads it only once upgradeChecked is true.
     */
    private var hasNewVersion = false
    /**
     * Null until the first onVersionChecked callback; checkNewVersion shows the no-network toast
     * both for null and for false.
     */
    private var upgradeChecked: Boolean? = null
    /**
     * Holds the cache-size and cache-clean subscriptions; onDestroy clears it, which disposes them
     * so their callbacks no longer touch the preferences.
     */
    private val disposables = CompositeDisposable()

    private var notificationPreference: COUIPreference? = null
    private var invitePreference: COUIPreference? = null
    private var accountPreference: COUIPreference? = null
    private var feedbackPreference: COUIPreference? = null
    private var privacyPreference: COUIPreference? = null
    private var userProtocolPreference: COUIPreference? = null
    private var licensePreference: COUIPreference? = null
    private var privacyPolicyPreference: COUIPreference? = null
    private var collectInfoPreference: COUIPreference? = null
    private var thirdPartySharingPreference: COUIPreference? = null
    private var privacyPolicySummaryPreference: COUIPreference? = null
    private var addressPreference: COUIPreference? = null
    private var invoicePreference: COUIPreference? = null
    private var previewToolsPreference: COUIPreference? = null
    private var loginStateListener: LoginStateChangeListener? = null

    /**
     * Filled in bindPreferences from the cached DUID, or from the statistics distinct id when that
     * is empty; the SDK feedback path passes it to FeedbackHelper.setId.
     */
    private var distinctId: String? = null

    /**
     * One listener is shared by every bound preference. It compares the key with each string
     * resource in turn and runs only the first match, so keys with no branch just fall through to
     * trackClick. It always returns true, reporting the click as handled.
     */
    private val clickListener = Preference.OnPreferenceClickListener { preference ->
        preference?.key?.also { key ->
            when {
                key == getString(R.string.key_invite_friends) -> {
                    // 分享给好友
                    RouterUtil.navigationP(
                        mContext,
                        ConfigUtil.getInvitePath(),
                        false, true)
                }
                key == getString(R.string.key_notification_manager) -> {
                    // 通知提醒管理
                    RouterUtil.navigationP(
                        mContext,
                        "shopapp://www.shop.example/app/store/setting/notification_manager", true)
                }
                key == getString(R.string.key_feedback) -> {
                    // With no network the click opens nothing, but trackClick still records it.
                    if (ConnectivityManagerProxy.checkNetworkState(requireActivity())) {
                        // 意见反馈
                        val feedbackUrl = ConfigUtil.getFeedbackUrl()
                        // An empty configured URL falls back to the built-in feedback SDK. Its
                        // flags and the id are set before getInstance and openFeedback.
                        if (TextUtils.isEmpty(feedbackUrl)) {
                            FeedbackHelper.setNetworkUserAgree(true)
                            FeedbackHelper.setIPCollection(false)
                            FeedbackHelper.setId(distinctId)
                            FeedbackHelper.getInstance(requireActivity())
                                .openFeedback(requireActivity())
                        } else {
                            // A non-empty configured URL routes to that page instead of the SDK.
                            RouterUtil.navigation(requireActivity(), feedbackUrl, false)
                        }
                    }
                }
                key == getString(R.string.key_privacy) -> {
                    // This key gets its own page-click report here, because trackClick maps it to
                    // an empty module name and so sends nothing for it.
                    DataReortUtil.trackPageClickV2("设置","隐私设置")
                    RouterUtil.navigationP(
                        mContext,
                        ConfigUtil.getPrivacyDeepLink(),
                        false, true)
                }
                key == getString(R.string.key_user_protocol) -> {
                    // 用户协议
                    var fullUrl = RouterUtil.buildUrlWithPageTitle(
                        ConfigUtil.getUserProtocolUrl(),
                        preference.title
                    )
                    RouterUtil.navigation(mContext, fullUrl, false, true)
                }
                key == getString(R.string.key_license_info) -> {
                    var fullUrl = RouterUtil.buildUrlWithPageTitle(
                        ConfigUtil.getLicenseUrl(),
                        preference.title
                    )
                    RouterUtil.navigation(mContext, fullUrl, false, true)
                }
                key == getString(R.string.key_account) -> {
                    // 账号
                    RouterUtil.navigationP(
                        mContext,
                        ConfigUtil.getAccountDeepLink(), true)
                }
                key == getString(R.string.key_new_version_check) -> {
                    // 检查新版本
                    checkNewVersion()
                }
                key == getString(R.string.key_clean_cache) -> {
                    // 清除缓存
                    clearCache()
                }
                key == getString(R.string.key_address) -> {
                    RouterUtil.navigation(
                        mContext,
                        ConfigUtil.getDeliveryAddressUrl()
                    )
                }
                // trackClick has no branch for this key, so this element report is the only
                // statistic sent for the invoice item.
                key == getString(R.string.key_invoice_title) -> {
                    // 数据上报
                    DataReortUtil.trackElementClick("111","个人中心设置页面","03","01",
                        "1110301","发票抬头")
                    RouterUtil.navigation(
                        mContext,
                        ConfigUtil.getInvoiceUrl()
                    )
                }
                key == getString(R.string.key_collect_personal_info) -> {
                    RouterUtil.navigation(
                        mContext,
                        ConfigUtil.getCollectPersonalInfoUrl(),
                        false, true
                    )
                }
                key == getString(R.string.key_third_party_info_sharing) -> {
                    val alert =
                        RouterUtil.buildUrlWithPageTitle(
                            ConfigUtil.getThirdPartyInfoSharingUrl(),
                            preference.title
                        )
                    RouterUtil.navigation(
                        mContext,
                        alert, false, true
                    )
                }
                key == getString(R.string.key_privacy_policy) -> {
                    // 隐私政策
                    RouterUtil.navigation(mContext, ConfigUtil.getPrivacyPolicyUrl(), false, true)
                }
                key == getString(R.string.key_privacy_policy_summary) -> {
                    val fullUrl = RouterUtil.buildUrlWithPageTitle(
                        ConfigUtil.getPrivacyPolicySummaryUrl(),
                        preference.title
                    )
                    RouterUtil.navigation(mContext, fullUrl, false, true)
                }
                key == getString(R.string.key_to_preview_tools) -> {
                    // 预发布工具集
                    PreViewOperateManager.openPreViewList(requireActivity())
                }
            }

            //打点
            trackClick(key)
        }

        true
    }

    /**
     * Formats the total from FileUtils.calculateFileSize and shows it as the cache preference
     * summary on the main thread.
     */
    private fun calculateCacheSize() {
        // The size is computed inside fromCallable, so the walk and the steps after it follow the
        // subscribeOn scheduler.
        val disposable = Observable.fromCallable { FileUtils.calculateFileSize() }
            .map { cacheValue ->
                val cache = CommonUtil.formatData(cacheValue)
                // Turns an empty formatted value into "", so the subscriber only has to handle one
                // empty form.
                if (TextUtils.isEmpty(cache))
                    ""
                else
                    cache
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ cache ->
                cachePreference?.apply {
                    // Both "" and the literal "0 Kb" show the no-cache text; any other formatted
                    // value is shown as it is.
                    if (cache == "" || cache == "0 Kb") {
                        setSummary(getString(R.string.has_not_cache))
                    } else {
                        setSummary(cache)
                    }
                }
            }, {
                // On failure the summary keeps whatever it showed before; the error is only
                // logged.
                LogUtils.e(TAG, "获取缓存大小报错")
                it.printStackTrace()
            })

        // Registered so that onDestroy can dispose it if the page closes before the size arrives.
        disposables.add(disposable)
    }

    private fun setPreviewToolsVisible(isShow: Boolean) {
        previewToolsPreference?.isVisible = isShow
    }

    /**
     * 判断是否显示预发布工具集
     */
    private fun checkPreViewToolsShow() {
        // In the community app the preview entry keeps the hidden state set in bindPreferences,
        // because the callback below is the only thing that shows it.
        if (GlobalParams.isCommunityAPP()) {
            return
        }
        // Visibility follows the callback's isShow flag directly.
        PreViewOperateManager.checkPreViewBtn { isShow, errorMsg ->
            if (isShow) {
                setPreviewToolsVisible(true)
            } else {
                setPreviewToolsVisible(false)
            }
        }
    }

    /**
     * Outcomes: upgradeChecked null or false shows the no-network toast; true with a new version
     * sends an exposure event and opens the upgrade flow; true with no new version shows the
     * already-newest toast.
     */
    private fun checkNewVersion() {
        upgradeChecked?.also {
            if (it) {
                if (hasNewVersion) {
                    // Without an upgrade service, a click when a new version exists does nothing.
                    upgradeSettingService?.also { service ->
                        SensorsBean().apply {
                            setValue("module", getString(R.string.setting_suggest_update))
                            StatisticsUtil.sensorsStatistics(
                                "storeapp_module_exp",
                                this
                            )
                        }
                        service.checkUpgradeSetting()
                    }
                } else {
                    ToastUtils.show(R.string.pf_appupgrade_already_newversion)
                }
            } else {
                ToastUtils.show(R.string.base_pull_refresh_no_network)
            }
        } ?: ToastUtils.show(R.string.base_pull_refresh_no_network)
    }

    /**
     * Shows the cleaning text and the spinner right away, then deletes on the io scheduler. The
     * single emission is delayed by 1500 ms, so the spinner stays up for the cleaning time plus
     * 1.5 s. With RxJava's default delay, an error skips that wait.
     */
    private fun clearCache() {
        cachePreference?.setSummary(getString(R.string.setting_cleaning_cache))
        cachePreference?.setLoadingVisibility(View.VISIBLE)
        val disposable = Observable.create<String>() {
            FileUtils.cleanCacheSetting()

            // The emitted value is ignored; it only signals that cleaning finished.
            it.onNext("")
            it.onComplete()
        }
            .delay(1500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                cachePreference?.setLoadingVisibility(View.GONE)
                cachePreference?.setSummary(getString(R.string.has_not_cache))
            }, {
                LogUtils.e(TAG, "清理缓存时报错")
                it.printStackTrace()
                cachePreference?.setLoadingVisibility(View.GONE)
                calculateCacheSize()
            })
        disposables.add(disposable)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Stored for the click branches, which navigate with this context.
        this.mContext = context
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The XML must be inflated before bindPreferences, since findPreference only sees
        // preferences that are already added.
        super.onCreatePreferences(savedInstanceState, rootKey)

        addPreferencesFromResource(R.xml.own_fragment_setting)

        bindPreferences()
        // Looked up before the listener is built; if the router returns null, no login listener is
        // registered and the login display changes only in onResume.
        userService = HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
        setupUpgrade()
        calculateCacheSize()
        // On login success the token is read again instead of assuming a login, so an empty token
        // still shows the logged-out state.
        loginStateListener= object :LoginStateChangeListener{
            override fun onLoginSuccess() {
                setLoginState(!userService?.getUserToken().isNullOrEmpty())
            }

            override fun onLogout() {
                setLoginState(false)
            }
        }
        // The !! holds because the listener is assigned just above.
        userService?.addLoginStateListener(loginStateListener!!)
    }

    override fun onDestroy() {
        // Removes the listener added in onCreatePreferences, so the user service no longer calls
        // back into this destroyed fragment.
        loginStateListener?.also { userService?.removeLoginStateListener(it) }
        upgradeSettingService?.recycle()
        // Disposes the pending cache jobs before the base class tears down.
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Binds each preference by its key and attaches the shared click listener, then sets initial
     * visibility from the feedback id and from the app type.
     */
    private fun bindPreferences() {
        notificationPreference = findPreference(getString(R.string.key_notification_manager))
        notificationPreference?.onPreferenceClickListener = clickListener

        invitePreference = findPreference(getString(R.string.key_invite_friends))
        invitePreference?.onPreferenceClickListener = clickListener

        feedbackPreference = findPreference(getString(R.string.key_feedback))
        feedbackPreference?.onPreferenceClickListener = clickListener

        privacyPreference = findPreference(getString(R.string.key_privacy))
        privacyPreference?.onPreferenceClickListener = clickListener

        userProtocolPreference = findPreference(getString(R.string.key_user_protocol))
        userProtocolPreference?.onPreferenceClickListener = clickListener

        licensePreference = findPreference(getString(R.string.key_license_info))
        licensePreference?.onPreferenceClickListener = clickListener

        accountPreference = findPreference(getString(R.string.key_account))
        accountPreference?.onPreferenceClickListener = clickListener

        // setupUpgrade attaches the same listener again; that is harmless because the assignment
        // just replaces it.
        versionPreference = findPreference(getString(R.string.key_new_version_check))
        versionPreference?.onPreferenceClickListener = clickListener

        cachePreference = findPreference(getString(R.string.key_clean_cache))
        cachePreference?.onPreferenceClickListener = clickListener

        addressPreference = findPreference(getString(R.string.key_address))
        addressPreference?.onPreferenceClickListener = clickListener

        invoicePreference = findPreference(getString(R.string.key_invoice_title))
        invoicePreference?.onPreferenceClickListener = clickListener

        //隐私政策相关逻辑
        privacyPolicySummaryPreference =
            findPreference(getString(R.string.key_privacy_policy_summary))
        privacyPolicySummaryPreference?.onPreferenceClickListener = clickListener

        privacyPolicyPreference = findPreference(getString(R.string.key_privacy_policy))
        privacyPolicyPreference?.onPreferenceClickListener = clickListener

        collectInfoPreference = findPreference(getString(R.string.key_collect_personal_info))
        collectInfoPreference?.onPreferenceClickListener = clickListener

        thirdPartySharingPreference =
            findPreference(getString(R.string.key_third_party_info_sharing))
        thirdPartySharingPreference?.onPreferenceClickListener = clickListener

        previewToolsPreference = findPreference(getString(R.string.key_to_preview_tools))
        previewToolsPreference?.onPreferenceClickListener = clickListener
        // Hidden until checkPreViewToolsShow reports that the entry should be shown.
        previewToolsPreference?.isVisible = false

        distinctId = DeviceInfoUtil.getCachedDUID()
        if (TextUtils.isEmpty(distinctId)) {
            distinctId = StatisticsUtil.getDistinctId()
        }
        // When neither id source gives a value, the feedback entry is hidden. The SDK path would
        // otherwise get an empty id.
        if (TextUtils.isEmpty(distinctId)) {
            feedbackPreference?.isVisible = false
        }
        // The community app hides both the invite entry and the privacy policy summary.
        if (PersonalUtils.isCommunityApp()){ //社区应用隐藏邀请分享
            invitePreference?.isVisible = false
            privacyPolicySummaryPreference?.isVisible = false //隐藏隐私政策摘要
        }
    }

    /**
     * Sets the version summary, then connects to the upgrade service. For example, an empty cached
     * value shows the installed APK version name.
     */
    private fun setupUpgrade() {
        versionPreference?.apply {
            val cachedValue = PersonalUtils.getCachedValue()
            val version =
                if (cachedValue.isNullOrEmpty())
                    DeviceInfoUtil.getApkVersionName()
                else cachedValue
            setSummary(version)

            onPreferenceClickListener = clickListener
        }

        // Both listeners are registered before startUpgradeCheck, so they are in place when the
        // check reports status or results.
        upgradeSettingService = HTAliasRouter.getInstance().getService(IAppUpgradeSettingService::class.java)
        upgradeSettingService?.also {
            it.setUpgradeSettingListener(object : IUpgradeSettingListener {
                override fun onStatusChanged(status: Int) {
                    // The return leaves onStatusChanged entirely when the activity is finishing,
                    // so a closing page is not updated.
                    activity?.takeIf { fragmentActivity ->
                        fragmentActivity.isFinishing
                    }?.also {
                        // 页面正在关闭，不更新界面
                        return
                    }

                    versionPreference?.setUpgradeStatus(status)
                }
            })
            it.setUpgradeDialogListener(object : IUpgradeDialogListener {
                override fun onUpgradeStart() {
                }

                // Sets the state that checkNewVersion reads and refreshes the preference's update
                // indicator.
                override fun onVersionChecked(haveNewVersion: Boolean) {
                    hasNewVersion = haveNewVersion
                    upgradeChecked = true
                    versionPreference?.setUpdateInfo(hasNewVersion, upgradeChecked ?: false)
                }

                override fun onUpgradeComplete(isNetWorkFail: Boolean) {
                    // A network failure disables the version preference, so later clicks on it are
                    // no longer delivered to the listener.
                    if (isNetWorkFail) {
                        versionPreference?.apply { isEnabled = false }
                    }
                }
            })
            it.startUpgradeCheck(requireActivity())
        }
    }

    /**
     * Maps a key to two optional events: an item id for StatisticsBean and a module name for a
     * sensors event. For example, the clean-cache key sends both item "006" and its module name.
     * The invite key sends only a module name. The privacy key and any unlisted key, such as
     * address, send nothing.
     */
    private fun trackClick(key: String) {
        var itemId: String? = null
        var targetModuleNameValue = ""
        when {
            key == getString(R.string.key_account) -> {
                itemId = "001"
                targetModuleNameValue = "设置-Sample账号"
            }
            key == getString(R.string.key_feedback) -> {
                itemId = "002"
                targetModuleNameValue = "设置-意见反馈"
            }
            key == getString(R.string.key_user_protocol) -> {
                itemId = "003"
                targetModuleNameValue = "设置-用户协议"
            }
            key == getString(R.string.key_privacy_policy) -> {
                itemId = "004"
                targetModuleNameValue = "设置-隐私协议"
            }
            key == getString(R.string.key_new_version_check) -> {
                itemId = "005"
                targetModuleNameValue = "设置-检查新版本"
            }
            key == getString(R.string.key_clean_cache) -> {
                itemId = "006"
                targetModuleNameValue = "设置-清除缓存"
            }
            key == getString(R.string.key_invite_friends) -> {
                targetModuleNameValue = "设置-分享给好友"
            }
            key == getString(R.string.key_privacy) -> {
                targetModuleNameValue = ""
            }
            key == getString(R.string.key_notification_manager) -> {
                targetModuleNameValue = "设置-通知提醒管理"
            }
        }
        // Sent only for the six keys that assign an item id.
        itemId?.also {
            StatisticsBean("301112", "1201").setItemId(it)
                .statistics()
        }

        // An empty module name, whether unlisted or set that way for the privacy key, skips the
        // sensors event.
        if (!TextUtils.isEmpty(targetModuleNameValue)) {
            val sensorsBean = SensorsBean()
            sensorsBean.setValue("module", targetModuleNameValue)
            StatisticsUtil.sensorsStatistics("storeapp_module_clk",
                sensorsBean)
        }
    }

    /**
     * When logged in, shows the configured account title and the bound phone number, then
     * re-checks the preview tools. When logged out, shows the login title with an empty summary
     * and always hides the preview tools.
     */
    private fun setLoginState(isLogin: Boolean) {
        if (isLogin) {
            accountPreference?.apply {
                title = ConfigUtil.getAccountItem()
                summary = UserCenterProxyUtils.getOpenAccountPhone()
            }
            checkPreViewToolsShow()
        } else {
            accountPreference?.apply {
                title = getString(R.string.menu_login)
                summary = ""
            }
            setPreviewToolsVisible(false)
        }
    }

    /**
     * Applies the remote item titles once the config has arrived; it is called from the config
     * observer in onViewCreated.
     */
    private fun initConfig(){
        setPreferenceTitle(invitePreference,ConfigUtil.getInviteItem()) //邀请
        setPreferenceTitle(addressPreference,ConfigUtil.getDeliveryAddressItem()) // 收货地址
        setPreferenceTitle(invoicePreference,ConfigUtil.getInvoiceItem())
        //反馈、隐私安全、用户协议、许可证
        setPreferenceTitle(feedbackPreference,ConfigUtil.getFeedbackItem())
        setPreferenceTitle(privacyPreference,ConfigUtil.getPrivacyItem())
        setPreferenceTitle(userProtocolPreference,ConfigUtil.getUserProtocolItem())
        setPreferenceTitle(licensePreference,ConfigUtil.getLicenseItem())
        //隐私政策摘要
        setPreferenceTitle(privacyPolicySummaryPreference,ConfigUtil.getPrivacyPolicySummaryItem())
        //隐私政策
        setPreferenceTitle(privacyPolicyPreference,ConfigUtil.getPrivacyPolicyItem())
        //个人信息收集清单
        setPreferenceTitle(collectInfoPreference,ConfigUtil.getCollectPersonalInfoItem())
        //第三方sdk清单
        setPreferenceTitle(thirdPartySharingPreference,ConfigUtil.getThirdPartyInfoSharingItem())
        // The account title is replaced only while a token exists; otherwise the login title set
        // by setLoginState stays.
        if (!userService?.getUserToken().isNullOrEmpty()) {
            //账号
            setPreferenceTitle(accountPreference,ConfigUtil.getAccountItem())
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the login or account pages refreshes the
        // account entry and the preview tools.
        setLoginState(!userService?.getUserToken().isNullOrEmpty())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Asks for the "setting_config" config; the observer below applies the titles when it
        // arrives.
        SettingGlobalConfigViewModel.configViewModel?.requestConfig("setting_config")
        SettingGlobalConfigViewModel.configViewModel?.configLiveData?.observe(viewLifecycleOwner) {
            // A null or empty config result leaves the titles from the XML unchanged.
            if (!it.isNullOrEmpty()) {
                initConfig()
            }
        }
        // Checks the preview tools even before the login state is known; the later onResume call
        // to setLoginState hides the entry again when logged out.
        checkPreViewToolsShow()
    }

    companion object {
        /**
         * Tag used by the error logs of the cache jobs.
         */
        private val TAG = SettingFragment::class.java.simpleName

        fun newInstance() = SettingFragment()
    }
}
