/*
 * Runs a settings screen built from a preference XML, where each entry opens a page, runs an
 * action or flips the sign-in calendar reminder switch. onCreatePreferences binds the entries to
 * one shared click listener, reads the calendar state when permission is held, shows the login
 * state, starts an upgrade check and loads the cache size. Clicks go through
 * preferenceClickListener, which dispatches on the preference key and then reports statistics for
 * that key. The calendar switch only records the user's touch and asks for permissions. The
 * reminder is added or deleted in onDestroy, based on the flags set by the permission result and
 * the initial calendar query.
 */
package com.oppo.store.setting

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.widget.CompoundButton
import androidx.preference.Preference
import com.customer.feedback.sdk.FeedbackHelper
import com.heytap.nearx.uikit.widget.preference.NearPreference
import com.heytap.nearx.uikit.widget.preference.NearSwitchPreference
import com.heytap.store.business.upgrade.service.IAppUpgradeService
import com.heytap.store.business.upgrade.service.IUpgradeDialogListener
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.oplus.sauaar.client.SauSelfUpdateAgent
import com.oppo.store.ContextGetter
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.own.R
import com.oppo.store.usercenter.OnLoginStateChangedListenerImp
import com.oppo.store.usercenter.UserCenterProxy
import com.heytap.store.platform.ILoginCallback
import com.oppo.store.util.ActivityStartUtil
import com.oppo.store.util.CommonUtil
import com.oppo.store.util.DeviceInfoUtil
import com.oppo.store.util.FileUtils
import com.oppo.store.util.LogUtil
import com.oppo.store.util.PermissionDialog
import com.oppo.store.util.PermissionUtil
import com.heytap.store.base.core.util.SpUtil
import com.oppo.store.util.ToastUtil
import com.oppo.store.util.calendar.CalendarProxy
import com.oppo.store.util.calendar.ICalendarDataCallBack
import com.oppo.store.util.calendar.bean.CalendarBean
import com.oppo.store.util.connectivity.ConnectivityManagerProxy
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.store.util.statistics.bean.StatisticsBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import java.util.concurrent.TimeUnit

class SettingFragment : BasePreferenceFragment() {
    /**
     * Set in onAttach; reading it before the fragment is attached throws
     * UninitializedPropertyAccessException, so the click handlers that use it rely on running
     * while attached.
     */
    lateinit var mContext: Context

    /**
     * Holds the last onCheckResult value; true means checkUpgrade shows the upgrade dialog instead
     * of the "already newest" toast.
     */
    private var isUpdateChecked = false

    /**是否开启签到日历功能
     */
    private var calendarSwitch: NearSwitchPreference? = null

    /**分享给好友
     */
    private var invitePreference: NearPreference? = null

    /**反馈
     */
    private var feedbackPreference: NearPreference? = null

    /**隐私管理
     */
    private var privacyPreference: NearPreference? = null

    /**用户协议
     */
    private var userProtocolPreference: NearPreference? = null

    /**开源软件声明
     */
    private var licensePreference: NearPreference? = null

    /**账号
     */
    private var accountPreference: NearPreference? = null

    /**版本更新
     */
    private var versionPreference: VersionPreference? = null

    /**清除缓存
     */
    private var clearCachePreference: LoadingPreference? = null

    /**app更新服务
     */
    private var updateAgent: SauSelfUpdateAgent? = null

    /**收货地址
     */
    private var addressPreference: NearPreference? = null

    /**
     * Looked up once in initUpgradeService; while it is null, clicking the version entry does
     * nothing because checkUpgrade is wrapped in updateService?.let.
     */
    private var updateService: IAppUpgradeService? = null
    /**
     * Stays null until the upgrade listener's onCheckResult fires, then becomes true. checkUpgrade
     * uses it to tell "checked with no update" from "never got a result" when isCheckSuccess() is
     * false.
     */
    private var isCheckedUpgrade: Boolean? = null

    /**
     * rxjava管理
     */
    val disposables = CompositeDisposable()

    /**切换开关时是否需要申请日历权限*/
    private var isHasCalendarPermission = true

    /**是否需要同步到系统日历*/
    private var isNeedSyncCalendar = true

    /**
     * 用户是否有真正按下
     */
    private var isUserByTouch: Boolean = false

    /**
     * Keeps the attach-time context for later toasts, routing and permission dialog text.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    /**
     * The order matters: bindPreferences must fill the preference fields before the calendar
     * query, account update, upgrade setup and cache load touch them through their null-safe
     * calls.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.own_fragment_setting)
        bindPreferences()
        // The calendar is only read when both calendar permissions are already held, so the screen
        // never prompts on open; without permission the switch keeps its XML default.
        if (hasCalendarPermission()) {
            checkCalendarRemindState()
        }
        updateAccountPreference(UserCenterProxy.getInstance().isLogin())
        initUpgradeService()
        loadCacheSize()
        // Registered under TAG and removed under the same key in onDestroy. A successful login
        // closes the hosting activity, and a logout only resets the account entry.
        UserCenterProxy.getInstance().registerLoginStateListener(TAG, object : OnLoginStateChangedListenerImp() {
            override fun onLoginSuccess() {
                super.onLoginSuccess()
                requireActivity().finish()
            }

            override fun onLogout() {
                super.onLogout()
                updateAccountPreference(false)
            }
        })
    }

    /**
     * Property initializers run at construction, so this listener exists before bindPreferences
     * attaches it. It marks the touch that onDestroy requires, and requests permissions only while
     * isHasCalendarPermission is true, so no new request follows a denial until the settings
     * dialog button resets the flag.
     */
    private val checkedChangeListener = object : NearSwitchPreference.OnCheckedStateChangeListener {
        override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
            isUserByTouch = true
            if (isHasCalendarPermission) {
                requestCalendarPermission()
            }
        }
    }

    /**
     * Sets a fixed summary on the version entry, then registers the result listener with the
     * hosting activity before calling checkForUpdate. This lets the first result update
     * isUpdateChecked, isCheckedUpgrade and the entry's badge state.
     */
    private fun initUpgradeService() {
        versionPreference?.let {
            it.summary = "3.2.2_a85bbea_220127"
            it.onPreferenceClickListener = preferenceClickListener
        }
        updateService = HTAliasRouter.getInstance().getService(IAppUpgradeService::class.java)
        updateService?.let {
            it.registerUpgradeDialogListener(requireActivity(), object : IUpgradeDialogListener {
                override fun onCheckResult(isUpdate: Boolean) {
                    isUpdateChecked = isUpdate
                    isCheckedUpgrade = true
                    versionPreference?.updateUpgradeState(isUpdateChecked, updateService?.isCheckSuccess())
                }

                override fun onForceUpdate(isForceUpdate: Boolean) {
                }

            })
            it.checkForUpdate()
        }
    }

    /**
     * One listener serves every clickable entry and dispatches on the key string. It always
     * returns true, so the click counts as handled, and it calls reportStatistics after the branch
     * for any non-null key, including keys that match no branch.
     */
    private var preferenceClickListener = Preference.OnPreferenceClickListener {
        it?.let {
            val key = it.key
            if (key != null) {
                when {
                    key == getString(R.string.key_invite_friends) -> {
                        ActivityStartUtil.openInviteFriends(requireActivity())
                    }

                    key == getString(R.string.key_feedback) -> {
                        // checkNetworkOrToast returns false when offline, and that false skips the
                        // branch, so the feedback screen never opens without a network.
                        if (ConnectivityManagerProxy.checkNetworkOrToast(requireActivity())) {
                            FeedbackHelper.setNetworkUserAgree(true)
                            // The feedback id falls back in order: open id first, then the
                            // statistics unique id if that is empty, then the device id if both
                            // are empty. For example, an empty open id and a non-empty unique id
                            // makes the unique id the one passed to setId.
                            var nuvid = DeviceInfoUtil.getOpenId()
                            if (TextUtils.isEmpty(nuvid)) {
                                nuvid = StatisticsUtil.getUniqueId()
                            }
                            FeedbackHelper.setId(
                                    if (TextUtils.isEmpty(nuvid)) DeviceInfoUtil.getDeviceId(requireActivity())
                                    else nuvid
                            )
                            FeedbackHelper.getInstance(requireActivity())
                                    .openFeedback(requireActivity())
                        }
                    }

                    key == getString(R.string.key_privacy) -> {
                        val postcard =
                                HTAliasRouter.getInstance().build("/owncomponent/SettingPrivacyActivity")
                        postcard?.navigate(mContext)
                    }

                    key == getString(R.string.key_user_protocol) -> {
                        if (ConnectivityManagerProxy.checkNetworkOrToast(mContext)) {
                            ActivityStartUtil.routeLink(
                                    requireActivity(),
                                    "https://files.shop.example/store/cn/app/files/useragreement.html",
                                    "",
                                    -1
                            )
                        }
                    }

                    key == getString(R.string.key_license_info) -> {
                        if (ConnectivityManagerProxy.checkNetworkOrToast(mContext)) {
                            ActivityStartUtil.routeLink(
                                    requireActivity(),
                                    "https://store.shop.example/cn/app/news/detail?contentId=216&golist=0",
                                    "",
                                    -1
                            )
                        }
                    }

                    key == getString(R.string.key_account) -> {
                        // loginIfNeeded(true, …) shows the account page only from
                        // onLoginSuccessed; a failed or cancelled login leaves the screen
                        // unchanged.
                        UserCenterProxy.getInstance().loginIfNeeded(true, object : ILoginCallback {
                            override fun onLoginSuccessed() {
                                DeepLinkInterpreter("shopapp://www.mall.example/app/store/account_page").navigate(
                                        requireActivity(),
                                        null
                                )
                            }

                            override fun onLoginFailed() {

                            }
                        })
                    }

                    key == getString(R.string.key_new_version_check) -> {
                        checkUpgrade()
                    }

                    key == getString(R.string.key_clean_cache) -> {
                        clearCache()
                    }

                    key == getString(R.string.key_address) -> {
                        // The address page needs both a login and a network. The network check
                        // runs inside the login callback, so it reflects the state after login
                        // finishes.
                        UserCenterProxy.getInstance().loginIfNeeded(true, object : ILoginCallback {
                            override fun onLoginSuccessed() {
                                if (ConnectivityManagerProxy.checkNetworkOrToast(mContext))
                                    ActivityStartUtil.routeLink(
                                            getActivity(),
                                            "https://store.shop.example/cn/app/address/index?us=gerenzhongxin&um=gongju&uc=shouhuodizhi",
                                            "",
                                            -1
                                    )
                            }

                            override fun onLoginFailed() {

                            }
                        })
                    }
                }
                reportStatistics(key)
            }
        }
        true
    }

    /**
     * Shows a dialog that points to the system settings after a denial. Dismissing it through its
     * button sets isHasCalendarPermission back to true, so the next switch touch requests the
     * permissions again.
     */
    private fun showPermissionDialog(message: String) {
        val dialog: Dialog? =
                PermissionDialog().createSettingsDialog(
                        requireActivity(),
                        message,
                        DialogInterface.OnClickListener { dialog, which ->
                            dialog.dismiss()
                            isHasCalendarPermission = true
                        })
        dialog?.show()
    }

    private fun loadCacheSize() {
        // The formatted size is taken on the main thread. An empty format result is mapped to ""
        // so the subscriber can compare with a single value.
        disposables.b(Observable.just(FileUtils.getCacheSize())
                .map {
                    val size = CommonUtil.formatSize(it)
                    if (TextUtils.isEmpty(size)) "" else size
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    clearCachePreference?.let {
                        // Both an empty result and the exact text "0 Kb" show the "no cache"
                        // string, so a cleared cache reads the same as one that was never filled.
                        if (result == "" || "0 Kb" == result) {
                            it.summary =
                                    ContextGetter.getContext().getString(R.string.has_not_cache)
                        } else {
                            it.summary = result
                        }
                    }
                }, { t ->
                    LogUtil.logErrorAlways(TAG, "获取缓存大小报错")
                    t.printStackTrace()
                })
        )
    }

    /**
     * 检测新版本
     */
    private fun checkUpgrade() {
        updateService?.let {
            // isCheckSuccess() true: isUpdateChecked picks the upgrade dialog (with an exposure
            // event) or the "already newest" toast. Otherwise isCheckedUpgrade decides: true means
            // a result did arrive, so the "already newest" toast shows and the method returns;
            // null means the "no network" toast below shows.
            if (it.isCheckSuccess()) {
                if (isUpdateChecked) {//建议更新
                    val sensorsBean = SensorsBean()
                    sensorsBean.setValue("module", getString(R.string.setting_suggest_update))
                    StatisticsUtil.trackEvent("storeapp_module_exp", sensorsBean)
                    it.showUpgradeDialog()
                } else {//已是最新版本
                    ToastUtil.showToast(
                            mContext,
                            resources.getString(
                                    R.string.pf_appupgrade_already_newversion
                            )
                    )
                }
            } else {
                //检查过一次更新且没有更新，显示已是最新版本；否则显示没有联网

                isCheckedUpgrade?.let {
                    if (it) {
                        ToastUtil.showToast(
                                mContext,
                                resources.getString(
                                        R.string.pf_appupgrade_already_newversion
                                )
                        )
                        return
                    }
                }

                ToastUtil.showToast(
                        mContext,
                        resources.getString(
                                R.string.base_pull_refresh_no_network
                        )
                )
            }
        }
    }

    /**
     * 清除缓存
     */
    private fun clearCache() {
        // The summary and the loading indicator change at once, so the user sees progress while
        // the io work runs.
        clearCachePreference?.let {
            it.summary = ContextGetter.getContext().getString(R.string.setting_cleaning_cache)
        }
        clearCachePreference?.let {
            it.setLoadingVisibility(0)
        }
        // Clearing runs on an io thread and emits one dummy item when done. delay(1500 ms) holds
        // that item, so the "cleaning" state lasts at least 1.5 seconds past the actual deletion
        // before the subscriber hides the indicator and shows "no cache".
        disposables.b(Observable.create<Any> {
            FileUtils.clearCache()
            it.onNext("")
            it.onComplete()
        }
                .delay(1500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Runs on the main thread because of observeOn, which is needed for changing
                    // the preference views.
                    clearCachePreference?.let { it.setLoadingVisibility(8) }
                    clearCachePreference?.let {
                        it.summary = ContextGetter.getContext().getString(R.string.has_not_cache)
                    }
                }, { t ->
                    LogUtil.logErrorAlways(TAG, "清理缓存时报错")
                    t.printStackTrace()
                }))
    }

    /**
     * 埋点
     * type: 001 账户 002 反馈 003 用户协议 004 隐私协议 005 检查新版本  006 清除缓存
     */
    private fun reportStatistics(key: String?) {
        // Two independent reports: a non-null type sends the coded StatisticsBean, and a non-empty
        // description sends a sensors click event. For example, the clean-cache key gives type
        // "006" and both events, while the invite key leaves type null and sends only the sensors
        // event. The privacy key sets an empty description and so sends nothing.
        var type: String? = null
        var description = ""
        when (key) {
            getString(R.string.key_account) -> {
                type = "001"
                description = "设置-Acme账号"
            }
            getString(R.string.key_feedback) -> {
                type = "002"
                description = "设置-意见反馈"
            }
            getString(R.string.key_user_protocol) -> {
                type = "003"
                description = "设置-用户协议"
            }
            getString(R.string.key_privacy_policy) -> {
                type = "004"
                description = "设置-隐私协议"
            }
            getString(R.string.key_new_version_check) -> {
                type = "005"
                description = "设置-检查新版本"
            }
            getString(R.string.key_clean_cache) -> {
                type = "006"
                description = "设置-清除缓存"
            }
            getString(R.string.key_invite_friends) -> {
                description = "设置-分享给好友"
            }
            getString(R.string.key_privacy) -> {
                description = ""
            }
        }

        if (type != null) {
            StatisticsBean("301112", "1201")
                    .setType(type)
                    .send()
        }

        if (!TextUtils.isEmpty(description)) {
            val sensorsBean = SensorsBean()
            sensorsBean.setValue("module", description)
            StatisticsUtil.trackEvent("storeapp_module_clk", sensorsBean)
        }
    }

    /**
     * 删除日历提醒
     * */
    private fun deleteCalendarReminder() {
        // Runs from onDestroy after the user unchecked the switch. Reminder ids are de-duplicated
        // first, so an event listed twice is deleted once.
        queryCalendarRemind()
                .map {
                    val idList = arrayListOf<String>()
                    for (calendarBean in it) {
                        if (!TextUtils.isEmpty(calendarBean.id) && !idList.contains(calendarBean.id)) {
                            idList.add(calendarBean.id)
                        }
                    }
                    idList
                }
                .map {
                    // The result starts true and turns false if any single delete fails. With no
                    // matching events it stays true and still reports success. A non-numeric id
                    // makes toLong throw, which goes to the error handler and reports failure.
                    var result = true
                    if (!it.isEmpty()) {
                        for (eventId in it) {
                            if (!CalendarProxy.getInstance().deleteEvent(ContextGetter.getContext(), eventId.toLong())) {
                                result = false
                            }
                        }
                    }
                    result
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    showCalendarToggleResult(result)
                }, { t ->
                    showCalendarToggleResult(false)
                    LogUtil.logErrorAlways(TAG, "删除签到日历提醒报错")
                    t.printStackTrace()
                })
    }

    /**
     * 弹出签到日历的成功或失败提示
     * */
    private fun showCalendarToggleResult(result: Boolean) {
        // Statistics are sent on the caller's thread before the toast. The toast is posted to the
        // UI thread and skipped when the activity is finishing or gone.
        if (result) {
            StatisticsUtil.reportSwitchResult("设置-签到日历开关", "关闭成功")
        } else {
            StatisticsUtil.reportFailure("设置-签到日历开关:关闭失败")
        }
        activity?.runOnUiThread {
            if (requireActivity().isFinishing) {
                return@runOnUiThread
            }
            if (result) {
                ToastUtil.showToastById(ContextGetter.getContext(), R.string.own_activity_calendar_success)
            } else {
                ToastUtil.showToastById(ContextGetter.getContext(), R.string.own_activity_calendar_faile)
            }
        }
    }

    /**
     * Each entry is looked up by its key string. A key missing from the XML leaves the field null,
     * and every later use goes through ?. so that entry is just skipped. Only the calendar switch
     * gets a checked-state listener instead of the click listener.
     */
    private fun bindPreferences() {
        calendarSwitch = findPreference(getString(R.string.key_is_add_sign_calender))
        calendarSwitch?.let {
            it.setOnCheckedStateChangeListener(checkedChangeListener)
        }
        invitePreference = findPreference(getString(R.string.key_invite_friends))
        invitePreference?.let {
            it.onPreferenceClickListener = preferenceClickListener
        }
        feedbackPreference = findPreference(getString(R.string.key_feedback))
        feedbackPreference?.let {
            it.onPreferenceClickListener = preferenceClickListener
        }
        privacyPreference = findPreference(getString(R.string.key_privacy))
        privacyPreference?.let {
            it.onPreferenceClickListener = preferenceClickListener
        }
        userProtocolPreference = findPreference(getString(R.string.key_user_protocol))
        userProtocolPreference?.let {
            it.onPreferenceClickListener = preferenceClickListener
        }
        licensePreference = findPreference(getString(R.string.key_license_info))
        licensePreference?.let {
            it.onPreferenceClickListener = preferenceClickListener
        }
        accountPreference = findPreference(getString(R.string.key_account))
        accountPreference?.let {
            it.onPreferenceClickListener = preferenceClickListener
        }
        versionPreference = findPreference(getString(R.string.key_new_version_check))
        versionPreference?.let {
            it.onPreferenceClickListener = preferenceClickListener
        }
        clearCachePreference = findPreference(getString(R.string.key_clean_cache))
        clearCachePreference?.let {
            it.onPreferenceClickListener = preferenceClickListener
        }
        addressPreference = findPreference(getString(R.string.key_address))
        addressPreference?.let {
            it.onPreferenceClickListener = preferenceClickListener
        }
    }

    /**
     * 查询日历提醒
     * @return Observable<List<CalendarBean>> 查到的日历数组
     */
    private fun queryCalendarRemind(): Observable<List<CalendarBean>> {
        // Wraps the callback API in an Observable that emits one filtered list and completes, or
        // errors on onFail. Only events whose title contains the fixed reminder phrase and that
        // have a non-empty id are kept, so other calendar events are never touched.
        return Observable.create { e ->
            val applicationContext = ContextGetter.getContext()
            CalendarProxy.getInstance()
                    .loadCalendarEvents(applicationContext, object : ICalendarDataCallBack {
                        override fun onSuccess(calendarList: List<CalendarBean>) {
                            val filterCalList = arrayListOf<CalendarBean>()
                            if (!calendarList.isEmpty()) {
                                val size = calendarList.size
                                for (i in 0 until size) {
                                    val title = calendarList[i].title
                                    if (!TextUtils.isEmpty(title)) {
                                        // Both checks are needed: the title test selects this
                                        // feature's reminders, and the id test ensures
                                        // deleteCalendarReminder has an id to delete.
                                        if (title.contains("赚大把积分") && !TextUtils.isEmpty(
                                                        calendarList[i].id
                                                )
                                        ) {
                                            filterCalList.add(calendarList[i])
                                        }
                                    }
                                }
                            }
                            e.onNext(filterCalList)
                            e.onComplete()
                        }

                        override fun onFail(code: Int, message: String) {
                            e.onError(RuntimeException("查询日历信息报错，code: $code message: $message"))
                        }
                    })
        }
    }

    /**
     * 检查日历的提醒状态，更新uiswitch状态
     * */
    private fun checkCalendarRemindState() {
        // Any matching event with a non-empty lastDate counts as an existing reminder. It sets the
        // stored flag, checks the switch and clears isNeedSyncCalendar, so onDestroy does not
        // insert a second reminder when the switch is left on. With no such event the switch and
        // flags stay as they are.
        disposables.b(queryCalendarRemind()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    var hasRemind = false
                    for (calendarBean in list) {
                        if (!TextUtils.isEmpty(calendarBean.lastDate)) {
                            hasRemind = true
                        }
                    }
                    if (hasRemind) {
                        SpUtil.putBoolean("is_add_calendar", true)
                        calendarSwitch?.let {
                            it.isChecked = true
                        }
                        isNeedSyncCalendar = false
                    }
                }, { e ->
                    LogUtil.logErrorAlways(TAG, "获取签到日历提醒报错了")
                    e.printStackTrace()
                })
        )
    }

    /**
     * 判断是否有日历权限
     * */
    private fun hasCalendarPermission(): Boolean {
        // Both WRITE_CALENDAR and READ_CALENDAR must be held. Either one missing makes this false,
        // which blocks the startup query and the onDestroy sync.
        return PermissionUtil.hasPermission(
                activity,
                Manifest.permission.WRITE_CALENDAR
        ) && PermissionUtil.hasPermission(activity, Manifest.permission.READ_CALENDAR)
    }

    /**
     * 请求日历权限
     * */
    private fun requestCalendarPermission() {
        // Request code 107 is the value onRequestPermissionsResult matches to pick out this
        // request.
        PermissionUtil.requestPermissions(
                requireActivity(),
                107,
                Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CALENDAR
        )
    }

    /**
     * 更新账户状态
     * */
    private fun updateAccountPreference(isLogin: Boolean) {
        // Logged in: account title and user name as summary. Logged out: the login title with an
        // empty summary, so no stale name stays visible after onLogout.
        if (isLogin) {
            accountPreference?.let {
                it.title = ContextGetter.getContext().getString(R.string.setting_account)
            }
            accountPreference?.let {
                it.summary = UserCenterProxy.getInstance().getUserName()
            }
        } else {
            accountPreference?.let {
                it.title = ContextGetter.getContext().getString(R.string.menu_login)
            }
            accountPreference?.let {
                it.summary = ""
            }
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only grantResults[0] is read, which is the WRITE_CALENDAR result given the order of
        // requestCalendarPermission.
        if (requestCode == 107) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On grant it asks whether the event already exists; a successful answer clears
                // isNeedSyncCalendar, so onDestroy will not insert. A failure leaves the flag
                // unchanged.
                CalendarProxy.getInstance().checkEventExists(
                        requireActivity(),
                        object : ICalendarDataCallBack {
                            override fun onSuccess(calendarList: List<CalendarBean>) {
                                isNeedSyncCalendar = false
                            }

                            override fun onFail(code: Int, message: String) {
                            }
                        })
            } else {
                // On denial the switch is forced off and further requests are blocked until the
                // settings dialog resets the flag; with permission missing, onDestroy also skips
                // the sync.
                isHasCalendarPermission = false
                calendarSwitch?.let {
                    it.isChecked = false
                }
                showPermissionDialog(mContext.getString(R.string.permission_calendar_dialog_context))
            }
        }
    }

    /**
     * 插入日历信息
     * */
    private fun insertCalendarEvent() {
        // The description is read asynchronously, with "" as the default, before the event map is
        // built, so the event always has a description key. Every value in the map is a string,
        // and start and end times are left empty.
        SpUtil.getStringAsync("calendar_description", "", object : SpUtil.SpResultSubscriber<String>() {
            override fun onSuccess(decription: String) {
                val eventInfoMap = HashMap<String, String>()
                eventInfoMap["startTime"] = ""
                eventInfoMap["endTime"] = ""
                val applicationContext = ContextGetter.getContext()
                val title = applicationContext.getString(R.string.sign_calendar)
                eventInfoMap["title"] = title
                eventInfoMap["description"] = decription
                eventInfoMap["timeZone"] = ""
                eventInfoMap["minutes"] = "0"
                eventInfoMap["method"] = "1"
                eventInfoMap["hasAlarm"] = "1"
                eventInfoMap["allDay"] = "0"
                eventInfoMap["rrule"] = ""
                CalendarProxy.getInstance().addCalendarEvent(
                        ContextGetter.getContext(),
                        eventInfoMap,
                        object : ICalendarDataCallBack {
                            override fun onSuccess(calendarList: List<CalendarBean>?) {
                                // The stored flag is set only after the calendar provider reports
                                // success; a failure only sends a failure statistic and leaves the
                                // flag as it was.
                                SpUtil.putBoolean("is_add_calendar", true)
                                StatisticsUtil.reportCalendarRemind("签到日历提醒-开启成功", "设置页")
                                StatisticsUtil.reportSwitchResult("设置-签到日历开关", "开启成功")
                            }

                            override fun onFail(code: Int, message: String) {
                                StatisticsUtil.reportFailure("设置-签到日历开关:开启失败")
                            }
                        })
            }
        })
    }

    override fun onDestroy() {
        // Calendar changes are applied only here, when the page closes, and only if the user
        // touched the switch and both calendar permissions are held. A checked switch with sync
        // still needed adds the reminder; an unchecked switch deletes the matching reminders.
        if (hasCalendarPermission() && calendarSwitch != null && isUserByTouch) {
            if (calendarSwitch!!.isChecked && isNeedSyncCalendar) {
                insertCalendarEvent()
                StatisticsUtil.reportSwitchResult("设置-签到日历开关", null)
            } else if (!calendarSwitch!!.isChecked) {
                deleteCalendarReminder()
                StatisticsUtil.reportSwitchResult("设置-签到日历开关", null)
            }
        }
        // Clearing after the calendar work has started ends only what was passed through
        // disposables.b. The listener is removed under TAG, the key used in onCreatePreferences,
        // so later login events no longer reach this fragment.
        disposables.clear()
        UserCenterProxy.getInstance().unregisterLoginStateListener(TAG)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Serves as the log tag and as the key for registering and removing the login state
         * listener.
         */
        val TAG: String = SettingFragment::class.java.simpleName
    }
}
