/*
 * Drives the sign-in calendar reminder for a fragment. showCalendarDialog waits three seconds,
 * checks stored flags and shows a dialog once. The dialog's open button leads to a permission
 * check, then a calendar query, then an insert when no matching event exists. Shared preferences
 * carry the state between steps: is_show_calendar marks the dialog as shown, is_add_calendar marks
 * a successful insert, and a set is_show_notify blocks the dialog. The activity is taken from the
 * fragment at construction, so the helper must be created while the fragment is attached.
 */
package com.heytap.store.business.personal.own.utils

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.calendar.CalendarProxy
import com.heytap.store.base.core.util.calendar.ICalendarDataCallBack
import com.heytap.store.base.core.util.calendar.bean.CalendarBean
import com.heytap.store.base.core.util.dialog.CalendarDialog
import com.heytap.store.base.core.util.permission.PermissionUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.own.res.ResHelper
import com.heytap.store.business.personal.own.viewmodel.OwnViewModel
import com.heytap.store.platform.tools.ResourcesUtils
import com.heytap.store.platform.tools.ToastUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 个人中心日历提醒相关的管理类
 */
class CalendarHelper constructor(private val fragment: Fragment, private val viewModel: OwnViewModel) {
    /**
     * Resolved once in init through requireActivity, which throws if the fragment is not attached
     * at that moment. Every later step reuses this captured instance.
     */
    val activity: FragmentActivity
    /**
     * Holds the dialog that was last shown so that its open click can dismiss it.
     */
    private var calendarDialog: CalendarDialog? = null
    init {
        activity = fragment.requireActivity()
    }


    private fun checkAndRequestPermissions() {
        // Runtime calendar permissions exist only from Android M. Older versions go straight to
        // the event check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissionsList = mutableListOf<String>()
            val requestedPermissions = arrayOf(
                Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CALENDAR
            )
            permissionsList.clear()
            for (i in requestedPermissions.indices) {
                // Only the missing permissions are collected. The request below still asks for
                // both whenever either one is missing.
                if (ContextCompat.checkSelfPermission(activity, requestedPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    permissionsList.add(requestedPermissions[i])
                }
            }
            // When a permission is missing, this method only issues the request with code 106. The
            // result goes to the fragment's permission callback, and this method does not start
            // the event check on that path.
            if (permissionsList.isEmpty()) {
                // 权限已经被授予，可以进行后续操作
                checkExistingCalendarEvent()
            } else {
                // 请求权限
                fragment.requestPermissions(
                    requestedPermissions,
                    106
                )
            }
        } else {
            checkExistingCalendarEvent()
        }
    }

    /**
     * Reads the stored description asynchronously, then inserts an event titled from ResHelper
     * with hasAlarm "1" and allDay "0". Start time, end time, time zone and rrule are passed as
     * empty strings. On success it shows a toast, reports the click statistic and sets
     * is_add_calendar.
     */
    private fun insertCalendarEvent2() {
        SpUtil.getStringAsync("calendar_description", "",
            object : SpUtil.SpResultSubscriber<String>() {
                override fun onSuccess(t: String) {
                    val map = HashMap<String, String>()
                    map["startTime"] = ""
                    map["endTime"] = ""
                    map["title"] = ResHelper.getSignCalendarTitle()
                    map["description"] = t
                    map["timeZone"] = ""
                    map["minutes"] = "0"
                    map["method"] = "1"
                    map["hasAlarm"] = "1"
                    map["allDay"] = "0"
                    map["rrule"] = ""
                    CalendarProxy.getInstance()
                        .insertCalendarEvent(activity,
                            map,
                            object : ICalendarDataCallBack {
                                override fun onFail(errorCode: Int, msg: String) {
                                    ToastUtils.show(
                                        ResourcesUtils.getString(
                                            R.string.own_add_calender_fail
                                        )
                                    )
                                }

                                override fun onSuccess(calendarList: List<CalendarBean>?) {
                                    ToastUtils.show(
                                        ResourcesUtils.getString(
                                            R.string.own_add_calender_ok
                                        )
                                    )
                                    StatisticsUtil.calendarRemindClk(
                                        "签到日历提醒-开启成功",
                                        "弹窗"
                                    )
                                    // Once is_add_calendar is set, later showCalendarDialog runs
                                    // fail their emit condition and do not offer the dialog again.
                                    SpUtil.putBooleanOnBackground(
                                        "is_add_calendar",
                                        true
                                    )
                                }
                            })
                }
            })
    }

    /**
     * A failed query is treated like "no existing event" and falls through to insertion, so a
     * query error never blocks adding the reminder.
     */
    private fun checkExistingCalendarEvent() {
        CalendarProxy.getInstance()
            .queryCalendar(activity, object : ICalendarDataCallBack {
                override fun onFail(errorCode: Int, msg: String) {
                    insertCalendarEvent2()
                }

                override fun onSuccess(calendarList: List<CalendarBean>) {
                    var isExists = false
                    if (calendarList.isNotEmpty()) {
                        for (i in calendarList.indices) {
                            val title = calendarList[i].title
                            // Any event whose title contains the fixed substring counts as an
                            // existing reminder, and the first match stops the scan. An empty list
                            // skips the loop and leads to insertion.
                            if (!TextUtils.isEmpty(title) && title?.contains("赚大把积分") == true) {
                                isExists = true
                                break
                            }
                        }
                    }
                    // A match only shows the success toast. is_add_calendar is written only by the
                    // insert path.
                    if (isExists) {
                        ToastUtils.show(
                            ResourcesUtils.getString(R.string.own_add_calender_ok)
                        )
                    } else {
                        insertCalendarEvent2()
                    }
                }
            })
    }

    fun showCalendarDialog() {
        // The flags are read synchronously on the io scheduler. The emitter sends true only when
        // every condition holds. Otherwise it emits nothing, so onNext never runs and no dialog
        // appears.
        Observable.create(ObservableOnSubscribe<Boolean> { t: ObservableEmitter<Boolean> ->
            val is_show_notify = SpUtil.getBoolean("is_show_notify", false)
            val is_show_calendar = SpUtil.getBoolean("is_show_calendar", false)
            val is_add_calendar = SpUtil.getBoolean("is_add_calendar", false)
            if (!is_show_notify && !is_show_calendar && viewModel.isDataLoaded() && !is_add_calendar) {
                // 通知弹窗和日历弹窗都未展示过、数据已加载且尚未添加日历时才弹出
                t.onNext(true)
            }
        })
            .delay(3, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Boolean> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: Boolean) {
                    // is_show_calendar is read again after the three-second delay, so a dialog
                    // shown in the meantime is not shown a second time.
                    SpUtil.getBooleanAsync("is_show_calendar", false,
                        object : SpUtil.SpResultSubscriber<Boolean>() {
                            override fun onSuccess(t: Boolean) {
                                if (!t) {
                                    //  判断弹窗是否显示，并且存储已经显示的状态
                                    if (!fragment.isHidden
                                        && fragment.activity != null //有可能还没挂载上去
                                    ) {
                                        // The shown flag is stored before the dialog opens. The
                                        // dialog therefore counts as shown even if the user closes
                                        // it without acting.
                                        SpUtil.putBooleanOnBackground(
                                            "is_show_calendar",
                                            true
                                        )
                                        calendarDialog =
                                            CalendarDialog(activity)
                                        calendarDialog?.show()
                                        StatisticsUtil.calendarRemindExp(
                                            "签到日历提醒弹窗曝光", "弹框"
                                        )
                                        calendarDialog?.setOpenClick(object :
                                            CalendarDialog.OnOpenClick {
                                            override fun click(view: View) {
                                                // Starts the permission check, then dismisses the
                                                // dialog. When both permissions are already granted,
                                                // the calendar query begins immediately.
                                                checkAndRequestPermissions() //检测权限
                                                calendarDialog?.dismiss()
                                            }

                                            // Closing the dialog does nothing more.
                                            // is_show_calendar is already true, so the dialog will
                                            // not reappear.
                                            override fun close(view: View) {}
                                        })
                                    }
                                }
                            }
                        })
                }

                // Errors and completion are ignored, and the source never completes on its own.
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    fun showCalendarPermissionDialog() {
        // Skips the permission dialog when the fragment is no longer added, even though activity
        // was captured earlier.
        if (!fragment.isAdded) {
            return
        }
        PermissionUtil.showCalenderPermissionDialog(activity)
    }
}
