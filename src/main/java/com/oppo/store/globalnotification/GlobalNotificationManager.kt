/*
 * Queues drop-down notifications that arrive as push data messages and shows them one at a time as
 * a popup at the top of the current resumed activity. Push messages come in over RxBus: in the
 * foreground they are parsed and queued at once, in the background they are stored in the database
 * and loaded back when an activity start reports becomeActive. All showing and dismissing goes
 * through one Handler; a show message filters the queue by login state and validity, sorts it,
 * then checks display conditions for the head item and retries some failures after a delay. The
 * queue, current popup, resumed activity, pause flag and last dismiss time are shared singleton
 * fields, and init must run before any of this is driven.
 */
package com.oppo.store.globalnotification

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import com.heytap.msp.push.mode.DataMessage
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager
import com.heytap.store.base.core.ativitylifecycle.IActivitiesLifecycleObserver
import com.heytap.store.base.core.splash.SplashHelper
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.ContextGetter
import com.oppo.store.db.entity.globalnotification.GlobalNotificationDataEntity
import com.oppo.store.db.manager.DaoManager
import com.oppo.store.globalnotification.model.BaseNotification
import com.oppo.store.globalnotification.model.ReplyDropDown
import com.oppo.store.globalnotification.view.DropDownLayout
import com.oppo.store.globalnotification.view.GlobalNotificationPopupWindow
import com.oppo.store.usercenter.UserCenterProxy
import com.heytap.store.platform.ILoginCallback
import com.oppo.store.component.service.IWebService
import com.sensorsdata.sf.ui.view.DialogActivity
import com.sensorsdata.sf.ui.view.SensorsFocusActionModel
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min
import org.json.JSONObject

object GlobalNotificationManager {
    private const val TAG = "GlobalNotificationManager"
    /**
     * Replaced on every resume and set to null when the resumed activity is not an
     * AppCompatActivity; held weakly so the activity can still be collected.
     */
    private var activityRef: WeakReference<AppCompatActivity>? = null
    /**
     * The popup created for the current head item; set to null by the dismiss message.
     */
    private var popupWindow: GlobalNotificationPopupWindow? = null
    /**
     * The no-argument Handler binds to the looper of the thread that first initializes this
     * object.
     */
    private var handler = NotificationHandler()
    /**
     * Pending notifications; it is re-filtered and re-sorted before each show, and the first item
     * is the one shown.
     */
    private var dropDownNotifications = mutableListOf<BaseNotification>()
    /**
     * Set by pauseDisplay and cleared by resumeDisplay; while true, every condition check fails
     * with FAIL_PAUSED_DISPLAY.
     */
    private var displayPaused = false
    /**
     * elapsedRealtime of the last popup dismissal; 0 means no 3-second gap is enforced, and
     * requestShowDropDown(true) resets it to 0.
     */
    private var lastDismissTime = 0L
    /**
     * Link from a sensors dialog action, opened on the next resume by showPendingDialogIfPossible
     * and then cleared.
     */
    private var pendingLink: String? = null

    /**
     * Resolved on first use and may be null, in which case the current URL is treated as an empty
     * string.
     */
    private val webService: IWebService? by lazy {
        HTAliasRouter.getInstance().getService(IWebService::class.java)
    }

    /**
     * Handles the two message kinds; scheduleShow and scheduleDismiss remove pending messages of
     * their kind first, so at most one of each is queued.
     */
    private class NotificationHandler : Handler() {
        companion object {
            const val MSG_SHOW_DROP_DOWN = 0
            const val MSG_DISMISS = 1
        }
        
        override fun handleMessage(msg: Message) {
            LogUtils.d(TAG, "handleMessage message = ${msg.what}")
            when (msg.what) {
                MSG_SHOW_DROP_DOWN -> showNextDropDown()
                MSG_DISMISS -> dismissPopupWindow()
            }
        }

        /**
         * preProcess completes asynchronously, so the callback reads the head again with
         * firstOrNull because the queue may have been filtered empty by then.
         */
        private fun showNextDropDown() {
            if (dropDownNotifications.isEmpty()) {
                return
            }
            preProcess {
                LogUtils.d(TAG, "showDropDown count = ${dropDownNotifications.size}")
                dropDownNotifications.firstOrNull()?.let {
                    showIfPossible(it)
                }
            }
        }

        /**
         * On any failed condition the notification stays at the head of the queue, so a later show
         * message can try it again.
         */
        private fun showIfPossible(notification: BaseNotification) {
            val result = evaluateDisplayCondition(notification)
            LogUtils.d(TAG, "showIfPossible result = $result")
            if (result != DisplayConditionCheckResult.SUCCESS) {
                handleConditionCheckFailure(result)
                return
            }

            if (popupWindow?.isShowing == true) {
                popupWindow?.dismissCancelled()
            }
            // The activityRef!! is only reached after the condition check found a live activity;
            // createPopupWindow returns null for types other than CUSTOMER_SERVICE_REPLY, yet the
            // item is still removed below.
            popupWindow = createPopupWindow(activityRef!!.get()!!, notification)
            dropDownNotifications.remove(notification)
            // The popup is dismissed automatically after 7000 ms unless something else dismisses
            // it first.
            scheduleDismiss(7 * 1000L)
        }

        private fun dismissPopupWindow() {
            popupWindow?.dismissConfirmed()
            popupWindow = null
        }

    }

    /**
     * Conditions are checked in order and the first match wins, e.g. paused while in background
     * yields FAIL_PAUSED_DISPLAY, not FAIL_APP_IN_BACKGROUND; the content check blocks when either
     * the current URL or the activity's simple class name matches the notification.
     */
    private fun evaluateDisplayCondition(notification: BaseNotification): DisplayConditionCheckResult {
        val activity = activityRef?.get()
        return when {
            // 有页面暂停展示通知
            displayPaused -> DisplayConditionCheckResult.FAIL_PAUSED_DISPLAY
            // App至后台
            ActivityCollectionManager.getInstance().isRunInBackground() -> DisplayConditionCheckResult.FAIL_APP_IN_BACKGROUND
            // Activity生命周期无效：已finish或正在finish
            activity == null || activity.isFinishing || activity.isDestroyed -> DisplayConditionCheckResult.FAIL_ACTIVITY_LIFE_INVALID
            // Activity内容无效：当前Url或Activity不允许展示该通知
            notification.matchesUrl(webService?.getCurrentUrl(activity) ?: "")
                || notification.matchesActivity(activity.javaClass.simpleName) -> DisplayConditionCheckResult.FAIL_ACTIVITY_CONTENT_INVALID
            // 浮窗正在展示
            popupWindow?.isShowing == true ->  DisplayConditionCheckResult.FAIL_POP_WIN_SHOWING
            // 上次dismiss时间距离现在小于3秒
            lastDismissTime != 0L && SystemClock.elapsedRealtime() - lastDismissTime < 3 * 1000L -> DisplayConditionCheckResult.FAIL_INTERVAL_INVALID

            else -> DisplayConditionCheckResult.SUCCESS
        }
    }

    /**
     * Only FAIL_ACTIVITY_LIFE_INVALID and FAIL_INTERVAL_INVALID schedule an automatic retry; the
     * other failures wait for some later call to scheduleShow.
     */
    private enum class DisplayConditionCheckResult {
        SUCCESS,
        FAIL_APP_IN_BACKGROUND,
        FAIL_ACTIVITY_LIFE_INVALID,
        FAIL_ACTIVITY_CONTENT_INVALID,
        FAIL_INTERVAL_INVALID,
        FAIL_POP_WIN_SHOWING,
        FAIL_PAUSED_DISPLAY
    }

    private fun handleConditionCheckFailure(result: DisplayConditionCheckResult) {
        LogUtils.d(TAG, "handleConditionCheckFailure $result")
        when (result) {
            // Activity尚未准备好
            DisplayConditionCheckResult.FAIL_ACTIVITY_LIFE_INVALID -> scheduleShow(200)
            // 间隔大于3秒
            DisplayConditionCheckResult.FAIL_INTERVAL_INVALID -> {
                // Remaining gap clamped to 0..3000 ms, e.g. lastDismissTime 10000 and now 11200
                // gives 10000 + 3000 - 11200 = 1800 ms until retry.
                val nextRetryTime = min(3 * 1000L, max(0L, lastDismissTime + 3 * 1000L - SystemClock.elapsedRealtime()))
                LogUtils.d(TAG, "nextRetryTime = $nextRetryTime")
                scheduleShow(nextRetryTime)
            }
            // 以下场景中断展示队列：App在后台，浮窗正在展示，有-恢复展示仅触发展示
            else -> {
            }
        }
    }

    private fun createPopupWindow(activity: AppCompatActivity, notification: BaseNotification): GlobalNotificationPopupWindow? {
        return when (notification.getType3()) {
            NotificationType.CUSTOMER_SERVICE_REPLY -> createAndShowDropDownWindow(activity, notification)
            else -> null
        }
    }

    /**
     * The casts to DropDownLayout and ReplyDropDown hold because this is only called for
     * CUSTOMER_SERVICE_REPLY; the popup spans the full screen width with a height of 95 dp.
     */
    private fun createAndShowDropDownWindow(activity: AppCompatActivity, notification: BaseNotification): GlobalNotificationPopupWindow {
        val view = notification.inflateLayout(activity) as DropDownLayout
        val popup = GlobalNotificationPopupWindow(
            view,
            DisplayUtil.getScreenWidth(activity),
            DisplayUtil.dip2px(activity, 95f)
        )
        popup.setAnimationStyle(R.style.DropDownAnim)
        // The callback's flag tells onPopWinDismiss whether to try showing the next queued item.
        popup.setCallback { findNext ->
            onPopWinDismiss(findNext)
        }
        
        val decorView = activity.findViewById<View>(android.R.id.content)
        // Showing is posted to the content view so it runs after the current main-thread work
        // rather than inside this call.
        decorView.post { showWindowAtTop(popup, decorView) }
        // The bound callback gets true for a click that should open the notification's link and
        // false for a plain close.
        view.bind(notification as ReplyDropDown) {
            if (it) {
                // 跳转链接
                popup.dismissCancelled()
                // The link is opened through a LoginInterceptor against the current resumed
                // activity.
                DeepLinkInterpreter(notification.getLink(), LoginInterceptor())
                    .operate(activityRef!!.get(), null)
                trackServiceReplyClick(notification)
            } else {
                popup.dismissConfirmed()
            }
        }
        // Exposure is tracked when the popup is built, before the posted show actually runs.
        trackServiceReplyExposure(notification)
        return popup
    }

    private fun showWindowAtTop(window: GlobalNotificationPopupWindow, anchorView: View) {
        window.showAtLocation(anchorView, Gravity.TOP, 0, 0)
    }

    /**
     * Registers the RxBus and lifecycle observers; each call registers them again, so repeated
     * calls would duplicate every event.
     */
    fun init() {
        initRxBusObserver()
        initLifeCycleObserver()
    }

    private fun initLifeCycleObserver() {
        ActivityCollectionManager.getInstance().addLifecycleObserver(object : IActivitiesLifecycleObserver {
            // Finishes a sensors DialogActivity as soon as it is created if the splash view is
            // showing or the current URL or activity is a payment page.
            override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
                // 开屏页展示中，或当前Url、Activity命中时关闭神策弹窗
                if (activity !is DialogActivity) {
                    return
                }
                if (SplashHelper.get().isShowSplashView) {
                    LogUtils.e(TAG, "sensors dialog finish reason: splash")
                    activity.finish()
                    return
                }
                val currentUrl = webService?.getCurrentUrl(activity) ?: ""
                if (GlobalCouponUtils.isPaymentUrl(currentUrl)
                    || GlobalCouponUtils.isPaymentActivity(activity.javaClass.simpleName)) {
                    LogUtils.e(TAG, "sensors dialog finish reason: activity")
                    activity.finish()
                }
            }

            // The database is read only when becomeActive is true, not on every activity start.
            override fun onActivityStarted(activity: Activity?, becomeActive: Boolean) {
                if (!becomeActive) {
                    return
                }
                fetchFromDB()
            }

            // Resetting the dismiss time lets a newly resumed page show a queued item after 200 ms
            // without waiting for the 3-second gap.
            override fun onActivityResumed(activity: Activity?) {
                activityRef = null
                if (activity is AppCompatActivity) {
                    activityRef = WeakReference(activity)
                }
                requestShowDropDown(true)
                showPendingDialogIfPossible()
            }

            override fun onActivityPaused(activity: Activity?) {
                // Any popup is dismissed as cancelled when its activity pauses so it does not
                // remain over a page that is leaving.
                popupWindow?.dismissCancelled()
            }

            override fun onActivityStopped(activity: Activity?, becomeInactive: Boolean) {
            }

            override fun onActivityDestroyed(activity: Activity?) {

            }
        })
    }

    private fun initRxBusObserver() {
        // Events are delivered on the main thread; the subscription is never disposed, so it lasts
        // for the process lifetime.
        RxBus.get().register(RxBus.Event::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<RxBus.Event> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: RxBus.Event) {
                when {
                    t.tag == "received_push_penetrate" -> {
                        val dataMessage = (t.o as? DataMessage) ?: return
                        onPushDataReceived(dataMessage)
                    }
                    t.tag == "webview_url_changed" -> {
                        val pair = t.o as? Pair<*, *> ?: return
                        // A show is requested only when the pair's second value is false and the
                        // URL is not blank, since a new URL may no longer be blocked by
                        // matchesUrl.
                        if (pair.second == false) {
                            val currentUrl = pair.first as? String ?: ""
                            if (currentUrl.isNotBlank()) {
                                requestShowDropDown()
                            }
                        }
                    }
                }
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Records the dismiss time and schedules the next show 3000 ms later, which is exactly when
     * the interval check in evaluateDisplayCondition stops failing.
     */
    private fun onPopWinDismiss(findNext: Boolean) {
        lastDismissTime = SystemClock.elapsedRealtime()
        LogUtils.d(TAG, "onPopWinDismiss, lastDismissTime = $lastDismissTime")
        if (findNext && dropDownNotifications.isNotEmpty()) {
            scheduleShow(3 * 1000L)
        }
    }

    /**
     * 拉取数据库中保存的Push透传Notification
     */
    private fun fetchFromDB() {
        // Runs on an io thread: rows that fail to parse are skipped, group notifications collapse
        // to the one with the latest received time, and all other replies are kept.
        Observable.create<List<BaseNotification>> {
            val globalNotificationDataEntityDao = DaoManager.getDaoSession(ContextGetter.getContext()).globalNotificationDataEntityDao
            val finalList =  mutableListOf<BaseNotification>()
            globalNotificationDataEntityDao.loadAll().forEach {
                val type = NotificationType.fromName(it.notificationType)
                LogUtils.d(TAG, "fetchFromDB type = $type")
                when (type) {
                    NotificationType.CUSTOMER_SERVICE_REPLY -> {
                        val dropDown = ReplyDropDown.fromJson(it.notificationContent) ?: return@forEach
                        if (dropDown.isNotNoReadGroup()) {
                            // 处理【群通知】
                            val theLaterest = finalList.firstOrNull { it is ReplyDropDown && it.isNotNoReadGroup() }
                            if (theLaterest == null) {
                                finalList.add(dropDown)
                                return@forEach
                            }
                            // 仅保留时间较晚的那个
                            finalList.remove(theLaterest)
                            // With equal received times the item already in the list is kept.
                            val newest = if (dropDown.getReceivedTime() > theLaterest.getReceivedTime()) {
                                dropDown
                            } else {
                                theLaterest
                            }
                            finalList.add(newest)
                        } else {
                            finalList.add(dropDown)
                        }
                    }
                    else -> {
                    }
                }
            }
            it.onNext(finalList)
            // All stored rows are deleted once the list is emitted, including rows that failed to
            // parse or had another type.
            globalNotificationDataEntityDao.deleteAll()
            it.onComplete()
        }.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<List<BaseNotification>> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }

            // Each reply is queued through addDropDown; their zero-delay show requests collapse
            // into one pending message.
            override fun onNext(t: List<BaseNotification>) {
                if (t.isEmpty()) {
                    return
                }
                t.forEach {
                    val type = it.getType3()
                    when (type) {
                        NotificationType.CUSTOMER_SERVICE_REPLY -> addDropDown(it as? ReplyDropDown ?: return@forEach)
                        else -> {
                        }
                    }
                }
            }

            override fun onError(e: Throwable) {
            }
        })
    }

    /**
     * 预处理：按用户登录状态和有效期过滤通知，排序后回调
     */
    private fun preProcess(callback: () -> Unit) {
        // Filtering, sorting and the show callback all run only after both login state and
        // distinct id have been obtained.
        getLoginStateAsync { isLogin, oid ->
            filter(isLogin, oid)
            sortDropDownNotifications()
            callback.invoke()
        }
    }

    @SuppressLint("CheckResult")
    private fun filter(isLogin: Boolean, oid: String) {
        LogUtils.d(TAG, "filter: enter dropDownNotifications = $dropDownNotifications")
        if (dropDownNotifications.isEmpty()) {
            return
        }
        // 1、过滤用户登录状态
        dropDownNotifications.removeAll { !it.isAvailableFor(isLogin, oid) }
        LogUtils.d(TAG, "filter: after isLogin $isLogin dropDownNotifications = $dropDownNotifications")
        // 2、过滤无效期间的通知
        dropDownNotifications.removeAll{ !it.isActive() }
        LogUtils.d(TAG, "filter: after filter invalid time dropDownNotifications = $dropDownNotifications")
        // 3、仅保留最后一条离线推荐【群通知】Push
        val latestOfflineNotDisturbNotification = dropDownNotifications.filter {
            it is ReplyDropDown && it.isNotNoReadGroup()
        }.maxByOrNull(BaseNotification::getReceivedTime)
        latestOfflineNotDisturbNotification?.let { theNewest ->
            dropDownNotifications.removeAll{ it is ReplyDropDown && it.isNotNoReadGroup() && it !== theNewest }
        }
        LogUtils.d(TAG, "filter: after filter offline dropDownNotifications = $dropDownNotifications")
    }

    private fun sortDropDownNotifications() {
        if (dropDownNotifications.isEmpty()) {
            return
        }
        // Sorted ascending by getPriority2, then by received time, so among equal priorities the
        // oldest is shown first.
        dropDownNotifications.sortWith(compareBy({it.getPriority2()}, {it.getReceivedTime()}))
    }
    
    @SuppressLint("CheckResult")
    private fun getLoginStateAsync(callback: (Boolean, String) -> Unit) {
        // This source subscribes on the thread that subscribes to the zip, since no scheduler is
        // given for it.
        val loginObservable = Observable.create<Boolean> { dataEmitter ->
            UserCenterProxy.getInstance().login(true, object: ILoginCallback {
                override fun onLoginFailed() {
                    dataEmitter.onNext(false)
                    dataEmitter.onComplete()
                }

                override fun onLoginSuccessed() {
                    dataEmitter.onNext(true)
                    dataEmitter.onComplete()
                }

            })
        }
        // The distinct id is read on an io thread.
        val deviceIdObservable = Observable.create<String> { dataEmitter ->
            dataEmitter.onNext(StatisticsUtil.getDistinctId())
            dataEmitter.onComplete()
        }.subscribeOn(Schedulers.io())
        Observable.zip(loginObservable, deviceIdObservable, BiFunction<Boolean, String, Pair<Boolean, String>> { isLogin, oid ->
            isLogin to oid
        })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { pair ->
                callback.invoke(pair.first, pair.second)
            }
    }

    /**
     * In the background the raw message is stored for fetchFromDB; in the foreground it is parsed
     * and queued, and a null parse result is dropped.
     */
    private fun onPushDataReceived(dataMessage: DataMessage) {
        LogUtils.d(TAG, "receivedOPushData $dataMessage")
        if (ActivityCollectionManager.getInstance().isRunInBackground()) {
            // App在后台写数据库
            writeDB(dataMessage)
            return
        }
        // App在前台直接显示下拉浮窗
        ReplyDropDown.fromJson(dataMessage.content)?.let { addDropDown(it) }
    }

    /**
     * Runs on an io thread; invalid JSON or a missing pushType throws inside the create block and
     * is only logged by the error handler.
     */
    private fun writeDB(data: DataMessage) {
        LogUtils.d(TAG, "writeDB data = $data")
        Observable.create<Any> {
            val globalNotificationDataEntityDao = DaoManager.getDaoSession(ContextGetter.getContext()).globalNotificationDataEntityDao
            val entity = GlobalNotificationDataEntity()
            val jsonObject = JSONObject(data.content)
            val pushType = jsonObject.getString("pushType")
            when (NotificationType.fromName(pushType)) {
                NotificationType.CUSTOMER_SERVICE_REPLY -> {
                    // Stored with wall-clock time, and only CUSTOMER_SERVICE_REPLY messages are
                    // written.
                    entity.localReceivedTime = System.currentTimeMillis()
                    entity.notificationType = NotificationType.CUSTOMER_SERVICE_REPLY.name
                    entity.notificationContent = data.content
                    globalNotificationDataEntityDao.insert(entity)
                }
                else -> {
                }
            }
        }.subscribeOn(Schedulers.io())
        .subscribe({ }, { LogUtils.e(TAG, "writeDB error ${it.message}") })
    }

    /**
     * 暂停展示通知
     */
    fun pauseDisplay(reason: String) {
        LogUtils.d(TAG, "pauseDisplay reason = $reason")
        // Cancels any pending show but leaves a popup that is already visible in place.
        displayPaused = true
        // 有弹窗的页面暂停展示
        handler.removeMessages(NotificationHandler.MSG_SHOW_DROP_DOWN)
    }

    /**
     * Clears the pause; with needShowNext it also resets the dismiss gap and schedules a show in
     * 200 ms.
     */
    fun resumeDisplay(needShowNext: Boolean) {
        LogUtils.d(TAG, "resumeDisplay")
        displayPaused = false
        // 有弹窗的页面恢复展示
        if (needShowNext) {
            requestShowDropDown(true)
        }
    }

    /**
     * Only an OPEN_LINK action is handled, storing its value as the pending link for the next
     * resume.
     */
    fun onSensorsDialogAction(planId: String, action: Any) {
        LogUtils.d(TAG, "receivedSensorsDialogAction $planId $action")
        when (action) {
            SensorsFocusActionModel.OPEN_LINK -> {
                (action as SensorsFocusActionModel).getValue().let(this::setPendingLink)
            }
        }
    }

    @MainThread
    fun clearDropDowns() {
        // A show already scheduled still fires but returns at once on the empty queue.
        dropDownNotifications.clear()
    }

    /**
     * Always waits 200 ms; passing true also drops the 3-second gap from the last dismissal.
     */
    fun requestShowDropDown(needResetDismissTime: Boolean = false) {
        if (needResetDismissTime) {
            lastDismissTime = 0L
        }
        scheduleShow(200)
    }

    @MainThread
    fun addDropDown(notification: BaseNotification) {
        LogUtils.d(TAG, "addDropDown $notification")
        dropDownNotifications.add(notification)
        scheduleShow(0)
    }

    @MainThread
    fun addDropDowns(list: List<BaseNotification>) {
        dropDownNotifications.addAll(list)
        scheduleShow(0)
    }

    fun setPendingLink(link: String) {
        pendingLink = link
    }

    /**
     * If there is no live resumed activity the link stays pending and is tried again on the next
     * resume.
     */
    fun showPendingDialogIfPossible() {
        if (pendingLink.isNullOrBlank()) {
            return
        }
        val activity = activityRef?.get() ?: return
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        LogUtils.d(TAG, "showPendingDialogIfPossible $pendingLink")
        DeepLinkInterpreter(pendingLink!!).operate(activity, null)
        pendingLink = null
    }

    private fun scheduleShowImmediately() {
        scheduleShow(0)
    }

    /**
     * Replaces any pending show, so only the latest delay counts, e.g. scheduleShow(200) followed
     * by scheduleShow(0) leaves a single immediate show.
     */
    private fun scheduleShow(delay: Long) {
        handler.removeMessages(NotificationHandler.MSG_SHOW_DROP_DOWN)
        handler.sendMessageDelayed(handler.obtainMessage(NotificationHandler.MSG_SHOW_DROP_DOWN), delay)
    }

    /**
     * Restarts the dismiss timer, so a newly shown popup always gets the full delay.
     */
    private fun scheduleDismiss(delay: Long) {
        handler.removeMessages(NotificationHandler.MSG_DISMISS)
        handler.sendMessageDelayed(handler.obtainMessage(NotificationHandler.MSG_DISMISS), delay)
    }
}
