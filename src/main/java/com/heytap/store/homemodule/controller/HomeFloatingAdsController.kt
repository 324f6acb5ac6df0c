/*
 * Shows at most one bottom ad banner and one floating ad button on a home screen, choosing which
 * one based on login and registration state. At construction, tasks are grouped into two ordered
 * chains: a bottom chain of registration, login and general bottom-ad tasks, and a floating chain.
 * start() reads the login state off the UI thread, then on the UI thread runs the chains one after
 * another. In each chain, the first task whose data is accepted is recorded in tasks, inflates its
 * layout into root and reports exposure. Closing an ad, logging in or calling reset() removes the
 * matching layouts again.
 */
package com.heytap.store.homemodule.controller

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.exposure.Exposure
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.core.util.thread.AppThreadExecutor
import com.heytap.store.home.R
import com.heytap.store.homemodule.data.FloatingAdData
import com.heytap.store.homemodule.statistics.HomeExposureJson
import com.heytap.store.homemodule.utils.routerJump
import com.heytap.store.homemodule.viewmodel.FloatingAdViewModel
import com.heytap.store.homemodule.widget.HomeBottomAdLayout
import com.heytap.store.homemodule.widget.HomeFloatingAdLayout
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.mvvm.utils.observeWith
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import java.util.LinkedList
import java.util.Queue
import kotlin.math.abs

private const val TAG = "HomeFloatingAdsController"

//综合频道底部广告控制相关
private const val BOTTOM_AD_REGISTERED_SP_KEY = "home_bottom_ad_registered_sp_key"

/**
 * The root ViewGroup is both the parent into which ad layouts are inflated and the source of the
 * hosting activity.
 */
class HomeFloatingAdsController(
    private val root: ViewGroup
) {

    /**
     * The check is on root.context itself, so a context that only wraps an AppCompatActivity makes
     * construction throw IllegalArgumentException.
     */
    private val activity: AppCompatActivity = if (root.context is AppCompatActivity) {
        root.context as AppCompatActivity
    } else {
        throw IllegalArgumentException("root's context is not AppCompatActivity")
    }

    /**
     * Holds the tasks whose ads are currently shown. FloatingAdsTask reads it to decide whether a
     * bottom ad already won, and clearTask removes entries from it.
     */
    private val tasks = mutableListOf<FloatingTask>()
    /**
     * A queue of chain heads, filled once by addTasks in init and drained one chain per
     * recursive() call.
     */
    private val pendingChain = LinkedList<FloatingTask>()
    private val viewModel = FloatingAdViewModel()

    /**
     * Holds the login state: it is set from checkLogin in start(), set true on login success and
     * set false on logout. The unregistered and logged-out tasks decline whenever it is true.
     */
    private var taskRunning = false
    /**
     * True when logged in now, or when an earlier logged-in start persisted the registered flag.
     * It picks between UnregisterUserTask and UnLoginUserTask.
     */
    private var isRegistered = false

    private var bottomLayout: HomeBottomAdLayout? = null
    private var floatingLayout: HomeFloatingAdLayout? = null

    init {
        addTasks()
    }

    /**
     * Removes the logged-out and unregistered bottom ads along with their shared bottom layout.
     * filter builds a new list, so clearTask can remove from tasks without disturbing the loop.
     */
    fun handleLoginSuccess() {
        LogUtils.instance.log("HomeFloatingAdsController", "onLoginSuccess")
        taskRunning = true
        tasks.filter { it is UnregisterUserTask || it is UnLoginUserTask }.forEach { clearTask(it) }
    }

    /**
     * Only the flag changes; layouts already shown stay, and tasks are not re-run until the chains
     * are run again.
     */
    fun handleLogout() {
        LogUtils.instance.log("HomeFloatingAdsController", "onLogout")
        taskRunning = false
    }

    /**
     * Scroll offset accumulated since the list was last idle. It is reset to 0 on
     * SCROLL_STATE_IDLE.
     */
    private var scrollDistance = 0

    // Slides the floating button aside while the list scrolls and brings it back once scrolling stops
    val scrollListener = object : RecyclerView.OnScrollListener() {

        // Set when the button slides out and cleared on the next idle state, which schedules the
        // slide back. While set, further scrolling in the same gesture does not trigger another
        // slide-out.
        private var hidePending = false
            set(value) {
                field = value
            }
        private val showDelayMs = 1000L
        // For example, at density 3 this is 90 px, so onScrolled deltas of 40, 40 and 20 (total
        // 100) cross it on the third call.
        private val scrollThresholdPx = DisplayUtil.dip2px(30f)
        private val slideDistance =
            activity.resources.getDimensionPixelSize(R.dimen.pf_home_floating_button_trans_x)
                .toFloat()

        // Both directions use one animator between the side offset and 0. start() slides the
        // button in from the offset to 0, while reverse() slides it out from 0 to the offset.
        private fun slideButton(isSlideBack: Boolean) {
            val layout = floatingLayout ?: return
            if (layout.visibility != View.VISIBLE) return

            // The offset is negated in right-to-left layouts, so the button moves toward the
            // opposite screen edge.
            val slideDirection = slideDistance
            val translationStart =
                if (layout.layoutDirection == View.LAYOUT_DIRECTION_RTL) -slideDirection else slideDirection
            val translationEnd = 0f
            val animator = ObjectAnimator.ofFloat(
                layout,
                View.TRANSLATION_X,
                translationStart,
                translationEnd
            )
            if (isSlideBack) {
                animator.start()
            } else {
                animator.reverse()
            }
        }

        // Kept as a single instance so removeCallbacks can cancel a delayed slide-back when
        // scrolling resumes within showDelayMs.
        private val slideBackRunnable = Runnable { slideButton(true) }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            scrollDistance += dy
            // The threshold is checked while scrolling too: a slow drag goes straight from
            // dragging to idle, so the state change alone never sees the scrolled distance.
            if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                onScrollStateChanged(recyclerView, recyclerView.scrollState)
            }
        }

        // This is also called from onScrolled with the current scroll state, so the threshold is
        // checked on every scroll step and not only on state transitions.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val layout = floatingLayout ?: return

            if (layout.visibility != View.VISIBLE) return
            // On idle, the distance is reset and, if the button was slid out, it slides back after
            // one second.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrollDistance = 0
                if (hidePending) {
                    hidePending = false
                    layout.postDelayed(slideBackRunnable, showDelayMs)
                }
                return
            }

            if (hidePending) {
                return
            }

            // The absolute value makes scrolling up and down count the same. The pending
            // slide-back is cancelled before the button is hidden again.
            if (abs(scrollDistance) > scrollThresholdPx) {
                layout.removeCallbacks(slideBackRunnable)
                hidePending = true
                // The button only animates out when it rests at 0, so a button still offset from
                // an earlier slide is not restarted from its resting place.
                if (layout.translationX.toInt() == 0) {
                    slideButton(false)
                }
            }
        }
    }

    /**
     * Removes the view only when it is attached and its direct parent is the given group;
     * otherwise the call does nothing.
     */
    private fun removeViewIfAttached(
        view: View?,
        parent: ViewGroup
    ) {
        if (view == null || !view.isAttachedToWindow || view.parent != parent) {
            return
        }
        parent.removeView(view)
    }

    /**
     * All three bottom-type tasks share one bottomLayout, so clearing any of them removes the
     * banner shown by whichever of them won.
     */
    private fun removeLayoutForTask(task: FloatingTask) {
        if (task.getTaskType() == TaskType.TASK_TYPE_BOTTOM) {
            removeViewIfAttached(bottomLayout, root)
            bottomLayout = null
        } else {
            removeViewIfAttached(floatingLayout, root)
            floatingLayout = null
        }
    }

    /**
     * Must run after construction; it drives both chains. The login check runs on a worker thread,
     * and layout work is then posted back to the UI thread.
     */
    fun start() {
        LogUtils.instance.log("HomeFloatingAdsController", "start")
        AppThreadExecutor.getInstance().executeNormalTask {
            val userService = HTAliasRouter.Companion.getInstance().getProvider(IStoreUserService::class.java)
            // Only the Boolean returned by checkLogin is used. A missing user service counts as
            // logged out, and the callbacks do nothing.
            taskRunning = userService?.checkLogin(false, object : LoginCallBack {
                override fun loginSuccess(accountInfo: AccountInfo) {
                    // no ops
                }

                override fun loginFailed() {
                    // no ops
                }
            }) ?: false
            // A logged-in start persists the registered flag, so later logged-out starts choose
            // UnLoginUserTask instead of UnregisterUserTask.
            if (taskRunning) {
                isRegistered = true
                SpUtil.putBooleanOnBackground("home_bottom_ad_registered_sp_key", true)
            } else {
                isRegistered = SpUtil.getBoolean("home_bottom_ad_registered_sp_key", false)
            }
            LogUtils.instance.log(
                "HomeFloatingAdsController",
                "start isLogin = $taskRunning, isRegistered = $isRegistered"
            )
            // recursive() inflates views and observes LiveData with the activity as owner, so it
            // has to run on the main thread.
            activity.runOnUiThread {
                recursive()
            }
        }
    }


    /**
     * Each task is a link in a chain: execute() decides whether the task has an ad to show, and
     * run() shows it once chosen.
     */
    abstract inner class FloatingTask(var next: FloatingTask? = null) : Runnable {

        var data: FloatingAdData? = null

        /**
         * Walks the chain until a task accepts. For example, with a logged-out, registered user,
         * UnregisterUserTask reports false, UnLoginUserTask reports whether its data is non-null,
         * and on false BottomAdsTask is tried last. If the last link rejects, the callback
         * receives null.
         */
        fun accept(callback: (FloatingTask?) -> Unit) {
            LogUtils.instance.log("HomeFloatingAdsController", "accept task = ${this@FloatingTask::class.java.simpleName}")
            execute { it ->
                LogUtils.instance.log("HomeFloatingAdsController", "${this@FloatingTask::class.java.simpleName}, acceptImpl it = $it")
                if (it) {
                    callback.invoke(this@FloatingTask)
                } else if (next == null) {
                    callback.invoke(null)
                } else {
                    next?.accept(callback)
                }
            }
        }

        abstract fun getTaskType(): TaskType

        abstract fun execute(callback: (Boolean) -> Unit)
    }

    enum class TaskType {
        TASK_TYPE_BOTTOM,
        TASK_TYPE_FLOATING,
    }

    inner class BottomAdsTask : FloatingTask() {

        override fun getTaskType() = TaskType.TASK_TYPE_BOTTOM

        /**
         * The observer is registered before the request is made, so the response is delivered to
         * it. A non-null ad accepts this task.
         */
        override fun execute(callback: (Boolean) -> Unit) {
            viewModel.getBottomAdData().observeWith(activity) {
                this.data = it
                callback(it != null)
            }
            viewModel.requestBottomAd()
        }

        private fun onLinkClicked(view: View) {
            data?.link?.let {
                if (it.isNotBlank()) {
                    routerJump(activity, it)
                }
                data?.reportAdClick()
            }
        }

        /**
         * Closing asks the view model to close this ad id, reports the close, then removes the
         * banner and drops the task.
         */
        private fun onCloseClicked(view: View) {
            data?.let {
                viewModel.closeBottomAd(it.id)
                it.reportCloseClick()
            }
            clearTask(this)
        }

        override fun run() {
            data?.let {
                inflateBottomLayout()
                bottomLayout?.setData(it)
            }
            bottomLayout?.setOnClicked {
                onLinkClicked(it)
            }
            bottomLayout?.setOnCloseClicked {
                onCloseClicked(it)
            }
            data?.reportExposure()
        }
    }

    inner class FloatingAdsTask : FloatingTask() {

        override fun getTaskType() = TaskType.TASK_TYPE_FLOATING

        override fun execute(callback: (Boolean) -> Unit) {
            // Declines without requesting when BottomAdsTask was accepted by the earlier chain.
            // Bottom ads from the logged-out or unregistered tasks do not block it.
            if (tasks.find { it is BottomAdsTask } != null) {
                callback(false)
                return
            }
            viewModel.getFloatingAdData().observeWith(activity) {
                this.data = it
                // Besides non-null data, the ad needs a positive id to be accepted.
                callback(it != null && it.id > 0)
            }
            viewModel.requestFloatingAd()
        }

        private fun onLinkClicked(view: View) {
            data?.link?.let {
                if (it.isNotBlank()) {
                    routerJump(activity, it)
                }
                data?.reportAdClick()
            }
        }

        private fun onCloseClicked(view: View) {
            data?.let {
                viewModel.closeFloatingAd(it.id)
                it.reportCloseClick()
            }
            clearTask(this)
        }

        override fun run() {
            data?.let {
                inflateFloatingLayout()
                floatingLayout?.setData(it)
            }
            floatingLayout?.setOnClicked {
                onLinkClicked(it)
            }
            floatingLayout?.setOnCloseClicked {
                onCloseClicked(it)
            }
            data?.reportExposure()
        }
    }

    /**
     * Banner shown to registered users who are currently logged out; it offers no close action.
     */
    inner class UnLoginUserTask : FloatingTask() {

        override fun getTaskType() = TaskType.TASK_TYPE_BOTTOM

        override fun execute(callback: (Boolean) -> Unit) {
            // Declines without requesting when the user is logged in or was never registered.
            if (taskRunning || !isRegistered) {
                callback(false)
                return
            }
            viewModel.getUnLoginUserAdData().observeWith(activity) {
                data = it
                callback(it != null)
            }
            viewModel.requestUnLoginUserAd()
        }

        private fun onLinkClicked(view: View) {
            data?.link?.let {
                if (it.isNotBlank()) {
                    routerJump(activity, it)
                }
                data?.reportAdClick()
            }
        }

        override fun run() {
            data?.let {
                inflateBottomLayout()
                bottomLayout?.setData(it)
            }
            bottomLayout?.setOnClicked {
                onLinkClicked(it)
            }
            // The close listener is cleared, so a shared bottomLayout keeps no close handler left
            // over from an earlier BottomAdsTask.
            bottomLayout?.setOnCloseClicked(null)
            data?.reportExposure()
        }
    }

    /**
     * Banner shown to logged-out users who were never registered; it also has no close handler.
     */
    inner class UnregisterUserTask : FloatingTask() {

        override fun getTaskType() = TaskType.TASK_TYPE_BOTTOM

        override fun execute(callback: (Boolean) -> Unit) {
            // Declines when the user is logged in or already registered. Otherwise it accepts on
            // any emitted value.
            if (taskRunning || isRegistered) {
                callback(false)
                return
            }
            viewModel.getUnregisterUserAdData().observeWith(activity) {
                data = it
                callback(true)
            }
            viewModel.requestUnregisterUserAd()
        }

        private fun onLinkClicked(view: View) {
            data?.link?.let {
                if (it.isNotBlank()) {
                    routerJump(activity, it)
                }
                data?.reportAdClick()
            }
        }

        override fun run() {
            data?.let {
                inflateBottomLayout()
                bottomLayout?.setData(it)
            }
            bottomLayout?.setOnClicked {
                onLinkClicked(it)
            }
            bottomLayout?.setOnCloseClicked(null)
            data?.reportExposure()
        }
    }


    /**
     * Sends the ad-click event with the ad's module, id, text, detail and the current experiment
     * id.
     */
    private fun FloatingAdData.reportAdClick() {
        val sensorsBean = SensorsBean()
        sensorsBean.setValue("module", moduleName)
        sensorsBean.setValue("module_code", moduleCode)
        sensorsBean.setValue("adId", id.toString())
        sensorsBean.setValue("adName", text)
        sensorsBean.setValue("addetail", adDetail)
        sensorsBean.setValue("experiment_id", StatisticsUtil.experimentId)
        StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean)
    }

    /**
     * Uses the same click event as reportAdClick; the close is told apart only by the suffix
     * appended to the module name.
     */
    private fun FloatingAdData.reportCloseClick() {
        val sensorsBean = SensorsBean()
        sensorsBean.setValue("module", moduleName + "关闭")
        sensorsBean.setValue("module_code", moduleCode)
        sensorsBean.setValue("adId", id.toString())
        sensorsBean.setValue("adName", text)
        sensorsBean.setValue("addetail", adDetail)
        sensorsBean.setValue("experiment_id", StatisticsUtil.experimentId)
        StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean)
    }

    /**
     * Sends the ad-exposure event through the shared exposure utility. It is called from every
     * run(), each time a chosen task is shown.
     */
    private fun FloatingAdData.reportExposure() {
        val sensorsBean = HomeExposureJson()
        sensorsBean.module = moduleName
        sensorsBean.module_code = moduleCode
        sensorsBean.adId = id.toString()
        sensorsBean.adName = text
        sensorsBean.addetail = adDetail
        sensorsBean.experiment_id = StatisticsUtil.experimentId
        val homeExposure = Exposure(
            "storeapp_ad_exp",
            sensorsBean.homeExposureJson
        )
        ExposureUtil.getInstance().statisticsExposure(homeExposure)
    }


    /**
     * Builds two chains in priority order: unregistered, then logged-out, then general bottom ad;
     * then the floating ad on its own. The floating chain runs second so it can see whether
     * BottomAdsTask was chosen.
     */
    private fun addTasks() {
        val list = listOf(
            UnregisterUserTask(),
            UnLoginUserTask(),
            BottomAdsTask(),
        )
        // Links the tasks into a chain and returns its head
        fun link(tasks: List<FloatingTask>): FloatingTask {
            var pre: FloatingTask? = null
            tasks.forEach {
                pre?.next = it
                pre = it
            }
            // first() throws on an empty list, so every chain passed in must hold at least one
            // task.
            return tasks.first()
        }
        var task = link(list)
        pendingChain.offer(task)
        task = link(listOf(
            FloatingAdsTask(),
        ))
        pendingChain.offer(task)
    }

    /**
     * Removes the task's layout before dropping it from tasks.
     */
    private fun clearTask(task: FloatingTask) {
        LogUtils.instance.log("HomeFloatingAdsController", "clearTask ${task::class.java.simpleName}")
        removeLayoutForTask(task)
        tasks.remove(task)
    }

    /**
     * Inflates only when no bottom layout exists, so consecutive bottom tasks reuse one view. With
     * attachToRoot true, inflate returns root, and the container is found by id within it.
     */
    private fun inflateBottomLayout() {
        bottomLayout ?: run {
            bottomLayout = LayoutInflater.from(activity).inflate(
                R.layout.pf_home_bottom_ad_layout,
                root,
                true
            ).findViewById<HomeBottomAdLayout>(R.id.bottom_container)
        }
    }

    private fun inflateFloatingLayout() {
        floatingLayout ?: run {
            floatingLayout = LayoutInflater.from(activity).inflate(
                R.layout.pf_home_floating_ad_layout,
                root,
                true
            ).findViewById<HomeFloatingAdLayout>(R.id.home_floating_layout)
        }
    }

    /**
     * Processes chains strictly one at a time: the next chain starts only after the current one
     * has chosen a task or found none. It stops when the queue is empty, because poll then returns
     * null.
     */
    private fun recursive() {
        LogUtils.instance.log(
            "HomeFloatingAdsController",
            "recursive pendingExecutingChain.size = ${pendingChain.size}"
        )
        pendingChain.poll()
            ?.accept { it ->
                LogUtils.instance.log(
                    "HomeFloatingAdsController",
                    "chosenTask = ${it?.javaClass?.simpleName}"
                )
                it?.let {
                    tasks.add(it)
                    it.run()
                }
                // Recursing from inside the callback keeps the chains in order, even though each
                // execute() completes asynchronously.
                recursive()
            }
    }

    private fun removeAllLayouts() {
        removeViewIfAttached(bottomLayout, root)
        bottomLayout = null
        removeViewIfAttached(floatingLayout, root)
        floatingLayout = null
    }

    /**
     * Removes both layouts and empties both lists. Chains are built only in init, so a later
     * start() on this instance finds no chains to run.
     */
    fun reset() {
        removeAllLayouts()
        tasks.clear()
        pendingChain.clear()
    }

}
