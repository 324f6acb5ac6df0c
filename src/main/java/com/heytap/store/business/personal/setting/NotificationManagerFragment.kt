/*
 * Builds a notification settings screen with a calendar sign-in reminder switch, a system
 * notification entry and an in-app message reminder entry. The in-app entry is first drawn from a
 * JSON copy in shared preferences when the view is created. It is then refreshed from the server
 * on every resume, and each response with code 200 is written back to that cache. The calendar
 * switch only records the user's choice while the page is open; onDestroy turns the final switch
 * state into an insert or delete of calendar events. Calendar queries run as RxJava Observables on
 * the io scheduler and deliver on the main thread, and the shared "is_add_calendar" flag links the
 * insert, the existing-reminder check and the change listener.
 */
package com.heytap.store.business.personal.setting

import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUIPreference
import com.garberex.appcompat.preference.COUISwitchPreference
import com.customer.feedback.sdk.util.LogUtil
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.FirstInNotifyUtil
import com.heytap.store.base.core.util.GotoSettingsUtil
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.calendar.CalendarProxy
import com.heytap.store.base.core.util.calendar.ICalendarDataCallBack
import com.heytap.store.base.core.util.calendar.bean.CalendarBean
import com.heytap.store.base.core.util.permission.PermissionDialog
import com.heytap.store.base.core.util.permission.PermissionUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.own.data.entity.InAppMessageReminderBean
import com.heytap.store.business.personal.own.data.entity.NotificationManagerRespBean
import com.heytap.store.business.personal.own.data.repo.OwnRepository
import com.heytap.store.business.personal.own.res.ResHelper
import com.heytap.store.business.personal.own.utils.DataReortUtil
import com.heytap.store.business.personal.own.utils.PersonalUtils
import com.heytap.store.business.personal.own.utils.RouterUtil
import com.heytap.store.business.personal.sdk.data.entity.ComResult
import com.heytap.store.business.personal.sdk.util.DoubleUtils
import com.heytap.store.business.personal.setting.preference.CusJumpPreference
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.ToastUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import com.heytap.store.base.core.util.SpUtil.SpResultSubscriber

/**
 * 通知提醒管理页面
 */
class NotificationManagerFragment : BasePreferenceFragment() {
    /**
     * Set in onAttach and read by the permission result and click handlers; being lateinit, any
     * use before onAttach throws.
     */
    private lateinit var mContext: Context
    private var calendarSwitchPreference: COUISwitchPreference? = null
    private var systemNotificationPreference: CusJumpPreference? = null
    private var appNotificationPreference: CusJumpPreference? = null

    /**
     * Refreshed in onResume, so the click handler decides from the state seen at the last resume
     * instead of querying again.
     */
    private var systemNotificationEnabled: Boolean = false
    /**
     * Null until local or server data is applied; the click handler then treats the reminder as
     * enabled and uses a fixed fallback redirect.
     */
    private var reminderBean: InAppMessageReminderBean? = null
    private val disposables: CompositeDisposable = CompositeDisposable()
    private var permissionDialogPending = true
    /**
     * Stays true until an existing sign-in reminder is found or a post-grant read succeeds;
     * onDestroy inserts only while it is true, so a found reminder is not inserted twice.
     */
    private var shouldQueryCalendar = true
    // set once the user has toggled the calendar switch on this page
    private var userChanged = false

    /**
     * Filled in onViewCreated from the activity intent, with defaults when the extras are missing.
     */
    private var sourcePageCode: String = ""
    private var sourcePageName: String = ""

    /**
     * Lazy, so the repository is created on the first server load in onResume.
     */
    private val repository: OwnRepository by lazy { OwnRepository() }

    companion object {
        fun getTagName(): String {
            return NotificationManagerFragment::class.java.simpleName
        }

        fun newInstance(): NotificationManagerFragment {
            return NotificationManagerFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        // The keys looked up in initPreferences must exist in this XML; a missing key makes
        // findPreference return null and every later call on that preference a no-op.
        addPreferencesFromResource(R.xml.own_fragment_notification_manager)
        initPreferences()
    }

    private fun initPreferences() {
        calendarSwitchPreference =
            findPreference(getString(R.string.key_is_add_sign_calender))
        calendarSwitchPreference?.onPreferenceChangeListener = preferenceChangeListener

        systemNotificationPreference =
            findPreference(getString(R.string.key_system_notification))
        systemNotificationPreference?.onPreferenceClickListener = preferenceClickListener
        systemNotificationPreference?.setStatusStyle(
            resources.getColor(R.color.oui_color_text_secondary),
            Typeface.create("sans-serif-medium", Typeface.NORMAL)
        )


        appNotificationPreference =
            findPreference(getString(R.string.key_app_notification))
        appNotificationPreference?.onPreferenceClickListener = preferenceClickListener
        appNotificationPreference?.setStatusStyle(
            resources.getColor(R.color.oui_color_text_secondary),
            Typeface.create("sans-serif-medium", Typeface.NORMAL)
        )

        // The switch is only hidden, and a hidden switch cannot be toggled, so userChanged stays
        // false and onDestroy leaves the calendar alone.
        if (PersonalUtils.isCommunityApp()) {
            calendarSwitchPreference?.isVisible = false
        }
    }



    override fun onResume() {
        super.onResume()
        // Runs on every resume so that returning from the system settings screen updates the
        // summary and jump icon.
        refreshNotificationState()
        // The cache is read only once in onViewCreated, so cached values show first and this
        // server result overwrites them when it arrives.
        loadReminderFromServer()
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sourcePageCode = activity?.intent?.getStringExtra("source_page_code") ?: "111"
        sourcePageName = activity?.intent?.getStringExtra("source_page_name") ?: "个人中心设置页"
        LogUtils.d(getTagName(), "NotificationManagerFragment sourcePageCode: $sourcePageCode, sourcePageName: $sourcePageName")
        DataReortUtil.trackMessageReminderEntry(sourcePageCode, sourcePageName)
        loadReminderFromLocal()
        // Reading existing events needs calendar permission; without it the switch keeps the value
        // stored for its key.
        if (hasCalendarPermission()) {
            checkCalendarRemindState()
        }
    }



    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Must match the request code passed in requestCalendarPermission.
        if (requestCode == 107) {
            // An empty result array is treated the same as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A successful read clears shouldQueryCalendar, which onDestroy checks before
                // inserting; a failed read leaves it unchanged.
                CalendarProxy.getInstance().getCalendarRemind(requireActivity(), object : ICalendarDataCallBack {
                    override fun onSuccess(calendarList: List<CalendarBean>) {
                        shouldQueryCalendar = false
                    }

                    override fun onFail(code: Int, message: String) {}
                })
            } else {
                // On denial the switch is unchecked before the explanation dialog is shown.
                permissionDialogPending = false
                calendarSwitchPreference?.setChecked(false)
                showCalendarPermissionDialog(mContext.getString(
                    R.string.permission_calendar_dialog_context
                ))
            }
        }
    }
    /**
     * Cold Observable: each subscription runs a fresh query, and the emitter gets one onNext
     * followed by onComplete, or onError.
     */
    private fun createCalendarObservable(): Observable<List<CalendarBean>> {
        return Observable.create { emitter: ObservableEmitter<List<CalendarBean>> ->
            queryCalendarRemind(emitter)
        }
    }


    private fun checkCalendarRemindState() {

        // Added to disposables so onDestroy can clear it if the query is still running.
        disposables.add(createCalendarObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                var isAdded = false
                // Any single bean with a non-empty lastDate is enough; for two matching beans
                // where only one has a lastDate, isAdded ends as true.
                for (bean in list) {
                    if (!TextUtils.isEmpty(bean.lastDate)) {
                        isAdded = true
                    }
                }
                // When nothing matches, the switch and the stored flag are left as they are.
                if (isAdded) {
                    SpUtil.putBooleanOnBackground("is_add_calendar", true)
                    calendarSwitchPreference?.isChecked = true
                    shouldQueryCalendar = false
                }
            }, { throwable: Throwable ->
                LogUtil.e(getTagName(), "获取签到日历提醒报错了")
                throwable.printStackTrace()
            }))
    }

    private fun queryCalendarRemind(it: ObservableEmitter<List<CalendarBean>>) {
        // Runs on an io thread because of subscribeOn, and uses the application context rather
        // than the fragment's.
        val context = ContextGetterUtils.getApplication()
        CalendarProxy.getInstance().queryCalendar(context, object : ICalendarDataCallBack {
            override fun onFail(code: Int, message: String) {
                it.onError(RuntimeException("查询日历信息报错，code: $code message: $message"));
            }

            override fun onSuccess(calendarList: List<CalendarBean>) {
                val list: MutableList<CalendarBean> = arrayListOf()
                if (calendarList.isNotEmpty()) {
                    for (i in calendarList.indices) {
                        val title = calendarList[i].title
                        if (!TextUtils.isEmpty(title)) {
                            // Keeps only events whose title contains the fixed marker text and
                            // whose id is non-empty; for three events where one matches with id
                            // "12", the list holds that one event, and deletion later parses its
                            // id as a Long.
                            if (title.contains("赚大把积分") && !TextUtils.isEmpty(calendarList[i].id)) {
                                list.add(calendarList[i])
                            }
                        }
                    }
                }
                // An empty list is still emitted, so subscribers always receive one onNext on
                // success.
                it.onNext(list)
                it.onComplete()
            }
        })
    }


    /**
     * Success sends a two-argument event with a result label, failure a one-argument event whose
     * label includes the result.
     */
    private fun reportCalendarRemindResult(isSuccess: Boolean) {
        if (isSuccess) {
            StatisticsUtil.calendarRemindClk("通知提醒管理-签到日历开关","关闭成功")
        } else {
            StatisticsUtil.calendarRemindClk("通知提醒管理-签到日历开关:关闭失败")
        }

        // Skipped when the fragment is no longer attached to an activity, and the toast is also
        // skipped once the activity is finishing.
        activity?.runOnUiThread {
            if (requireActivity().isFinishing) {
                return@runOnUiThread
            }
            if (isSuccess) {
                ToastUtils.show(R.string.own_activity_calendar_success)
            } else {
                ToastUtils.show(R.string.own_activity_calendar_faile)
            }
        }
    }

    override fun onDestroy() {
        val hasCalendarPermission = hasCalendarPermission()
        // Example: with permission, userChanged true, switch checked and shouldQueryCalendar true,
        // an event is inserted; checked with the flag false does nothing; unchecked deletes the
        // matching events.
        if (hasCalendarPermission && calendarSwitchPreference != null && userChanged) {
            if (calendarSwitchPreference!!.isChecked && shouldQueryCalendar) {
                insertCalendarEvent()
                StatisticsUtil.calendarRemindClk("通知提醒管理-签到日历开关",null)
            } else if (!calendarSwitchPreference!!.isChecked) {
                deleteCalendarRemindEvents()
                StatisticsUtil.calendarRemindClk("通知提醒管理-签到日历开关",null)
            }
        }
        // Clears pending subscriptions before the superclass tears down the fragment.
        disposables.clear()
        super.onDestroy()
    }

    private fun deleteCalendarRemindEvents() {
        // This chain continues after the page is destroyed and reports its outcome through
        // reportCalendarRemindResult on the main thread.
        createCalendarObservable()
            .map { t ->
                val ids = ArrayList<String>()
                for (bean in t) {
                    // Duplicate ids are collapsed so each event is deleted once.
                    if (!TextUtils.isEmpty(bean.id) && !ids.contains(bean.id)) {
                        ids.add(bean.id)
                    }
                }
                ids
            }
            .map ( fun(it: ArrayList<String>): Boolean {
                // An empty id list counts as success; any single failed delete makes the result
                // false, and a non-numeric id makes toLong throw, which reaches the error consumer
                // and reports failure.
                var suc = true
                if (it.isNotEmpty()) {
                    it.forEach {
                        if (!CalendarProxy.getInstance().deleteCalendar(ContextGetterUtils.getApplication(), it.toLong())) {
                            suc = false
                        }
                    }
                }
                return suc;

            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                           reportCalendarRemindResult(it)
                       }, {
                           reportCalendarRemindResult(false)
                           LogUtil.e(SettingFragment::class.java.simpleName, "删除签到日历提醒报错")
                           it.printStackTrace()
                       })
    }


    private fun insertCalendarEvent() {
        // The description is read asynchronously from shared preferences, defaulting to an empty
        // string.
        SpUtil.getStringAsync("calendar_description", "", object : SpResultSubscriber<String>() {
            override fun onSuccess(description: String) {
                val map: MutableMap<String, String> = HashMap<String, String>()
                map["startTime"] = ""
                map["endTime"] = ""
                map["title"] = ResHelper.getSignCalendarTitle()
                map["description"] = description
                map["timeZone"] = ""
                map["minutes"] = "0"
                map["method"] = "1"
                map["hasAlarm"] = "1"
                map["allDay"] = "0"
                map["rrule"] = ""
                CalendarProxy.getInstance().insertCalendarEvent(ContextGetterUtils.getApplication(), map, object : ICalendarDataCallBack {
                    override fun onSuccess(calendarList: List<CalendarBean>?) {
                        // Setting the flag means a later switch-on skips the permission request in
                        // the change listener.
                        SpUtil.putBooleanOnBackground("is_add_calendar", true)
                        StatisticsUtil.calendarRemindExp("签到日历提醒-开启成功","通知提醒管理页")
                        StatisticsUtil.calendarRemindClk("通知提醒管理-签到日历开关","开启成功")
                    }

                    override fun onFail(code: Int, message: String) {
                        StatisticsUtil.calendarRemindClk("通知提醒管理-签到日历开关:开启失败")
                    }
                })
            }
        })
    }

    private fun hasCalendarPermission(): Boolean {
        // Both write and read permission must be granted for the calendar paths to run.
        return PermissionUtil.checkPermission(
            activity,
            android.Manifest.permission.WRITE_CALENDAR
        ) &&
                PermissionUtil.checkPermission(
                    activity,
                    android.Manifest.permission.READ_CALENDAR
                )
    }


    private fun refreshNotificationState() {
        systemNotificationEnabled = FirstInNotifyUtil.isNotificationEnabled(ContextGetterUtils.getApplication())
        updateSystemNotificationSummary(systemNotificationEnabled)
    }

    private fun updateSystemNotificationSummary(enabled: Boolean) {
        // The jump icon is shown only when notifications are disabled, matching the click handler,
        // which opens settings only in that case.
        val summary = if (enabled) getString(R.string.setting_notification_enabled) else getString(R.string.setting_notification_disabled)
        setPreferenceAssignment(systemNotificationPreference, summary)
        systemNotificationPreference?.setShowJumpIcon(!enabled)
    }

    private fun loadReminderFromServer() {
        repository.getNotificationManager(
            object : HttpResultSubscriber<ComResult<NotificationManagerRespBean>>() {
                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                }

                override fun onSuccess(resp: ComResult<NotificationManagerRespBean>) {
                    // Responses with other codes, and failures, leave the current display and
                    // cache unchanged.
                    if (resp.code == 200) {
                        cacheReminderBean(resp.data?.inAppMessageReminder)
                        applyReminderBean(resp.data?.inAppMessageReminder)
                    }
                }
            })
    }

    private fun loadReminderFromLocal() {
        // Same key that cacheReminderBean writes, so this shows the last server response.
        val cacheJson = SpUtil.getString("sp_message_reminder_bean", "")
        if (!cacheJson.isNullOrEmpty()) {
            // Parse errors are logged and ignored, leaving the entry as the XML defines it.
            try {
                applyReminderBean(GsonUtils.jsonToObject(cacheJson, InAppMessageReminderBean::class.java))
            } catch (e: Exception) {
                LogUtils.d(getTagName(), "getAppNotificationStatusLocal error $e")
            }
        }
    }

    private fun cacheReminderBean(bean: InAppMessageReminderBean?) {
        bean?.let {
            try {
                SpUtil.putString("sp_message_reminder_bean", GsonUtils.toJsonString(it))
            } catch (e: Exception) {
                LogUtils.d(getTagName(), "saveAppNotificationStatusLocal error: $e")
            }
        }
    }

    private fun applyReminderBean(bean: InAppMessageReminderBean?) {
        // A null bean keeps the previously applied bean and display.
        bean ?: return
        reminderBean = bean
        val summary = if (bean.enabled) getString(R.string.setting_notification_enabled) else getString(R.string.setting_notification_disabled)
        // Missing title or description values are applied as empty strings.
        setPreferenceTitle(appNotificationPreference, bean.messageTypeValue ?: "")
        setPreferenceDescription(appNotificationPreference, bean.description ?: "")
        setPreferenceAssignment(appNotificationPreference, summary)
    }

    private fun setPreferenceAssignment(preference: COUIPreference?, summary: String?) {
        // A null or empty summary leaves the preference unchanged.
        if (!summary.isNullOrEmpty() && preference != null) {
            preference.f0(summary)
        }
    }

    private fun showCalendarPermissionDialog(message: String) {
        PermissionDialog().showCalensarDialog(requireActivity(), message,
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                // Dismissing the explanation dialog resets the pending flag that the denial path
                // cleared.
                permissionDialogPending = true
            })?.show()
    }

    /**
     * Returning true lets the new value be stored; permission is requested only when turning the
     * switch on while no reminder is recorded as added.
     */
    private val preferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue: Any? ->
        userChanged = true
        if (newValue == java.lang.Boolean.TRUE && !SpUtil.getBoolean("is_add_calendar", false)) {
            requestCalendarPermission()
        }
        DataReortUtil.trackMessageReminderClick("签到提醒", if (newValue == java.lang.Boolean.TRUE) "关闭" else "开启")
        true
    }

    /**
     * Always returns true, so the click is treated as handled.
     */
    private val preferenceClickListener = Preference.OnPreferenceClickListener { preference: Preference? ->
        preference?.key?.let { key ->
            when (key) {
                getString(R.string.key_system_notification) -> {
                    // When notifications are already enabled the click is only tracked and nothing
                    // opens.
                    if (!systemNotificationEnabled) {
                        GotoSettingsUtil.goToSettings(requireActivity())
                    }
                    DataReortUtil.trackMessageReminderClick("手机系统提醒", if (systemNotificationEnabled) "开启" else "关闭")
                }
                getString(R.string.key_app_notification) -> {
                    // Fast repeated clicks are ignored so the target page is not opened twice.
                    if (!DoubleUtils.isFastDoubleClick()) {
                        // With no bean yet, the reminder is reported as enabled.
                        val enabled = reminderBean?.enabled ?: true
                        DataReortUtil.trackMessageReminderClick("应用内消息提醒", if (enabled) "开启" else "关闭")
                        RouterUtil.navigation(
                            mContext,
                            reminderBean?.redirectUrl ?: "https://mall.example/cn/m/message/notification"
                        )
                    }
                }
            }
        }
        true
    }

    private fun requestCalendarPermission() {
        // Request code 107 comes back to onRequestPermissionsResult; pressing the negative button
        // unchecks the switch so it does not stay on without permission.
        PermissionDialog.reCheckCalenderPermission(requireActivity(), 107,
            DialogInterface.OnClickListener { _, which: Int ->
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    calendarSwitchPreference?.setChecked(false)
                }
            })
    }
}
