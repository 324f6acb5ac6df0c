/*
 * Shows a floating return button over the store after another app opens it by deep link, and takes
 * the user back to that app when the button is tapped. The companion's init turns the launching
 * deep link into an IBackAPP through BackAPPFactory. showBackView then puts a transparent
 * FrameLayout holding a ReturnView into a WindowManager sub-window. Its touch listener drags the
 * button vertically between marginTop and marginBottom and turns short taps into clicks; a click
 * reports a tracking event and picks a return path from backAPPInfo.returnPathType. Companion
 * state is shared by every caller of the singleton. init must run before showBackView, and clear
 * only resets that state for the activity that was marked first.
 */
package com.heytap.store.base.core.dpback

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.heytap.store.base.core.R
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.deeplink.UrlParse
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.view.ReturnView
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.track.EventData
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.util.SADisplayUtil
import org.json.JSONObject

class BackViewHelper {

    /**
     * Assigned in showBackView from iBackAPP; the click handler, setViewContent and
     * reportReturnViewClick read it, so they must only run after showBackView has reached that
     * assignment.
     */
    private lateinit var backAPPInfo: BackAPPInfo

    private var layoutParams: WindowManager.LayoutParams? = null
    private var windowManager: WindowManager? = null
    private var parentView: FrameLayout? = null
    private var returnView: ReturnView? = null
    /**
     * Set only for the first activity shown after init; moveTaskToBack prefers it over whatever
     * activity is on top.
     */
    private var activity: Activity? = null

    companion object {

        const val TAG = "BackViewHelper"

        /**
         * Simple class name of the first activity that showed the button; an empty string means
         * none yet, and both init and clear reset it to empty.
         */
        var firstActivity: String? = null

        // 拉起商店进行回退操作的应用
        private var iBackAPP: IBackAPP? = null
        /**
         * Raw deep link given to init, later sent as the "attach" field of the click event.
         */
        private var luanchDP: String? = null
        // 返回按钮可以点击的上外边界
        var marginTop = SADisplayUtil.dip2px(ContextGetterUtils.ctx, 80f)
        // 屏幕高度
        var height =
            DisplayUtil.getScreenHeight(ContextGetterUtils.ctx)
        // 返回按钮可以点击的下外边界
        var marginBottom = height - height / 3
        // 记录上一次return View所在的高度
        var locationY = DisplayUtil.dip2px(224f)

        /**
         * Built on the first getInstance call; LazyThreadSafetyMode.NONE does no locking.
         */
        private val INSTANCE: BackViewHelper by lazy(LazyThreadSafetyMode.NONE) { BackViewHelper() }

        @JvmStatic
        fun getInstance(): BackViewHelper = INSTANCE

        //清除不必要的数据
        fun clear(activity: Activity) {
            // Only the activity flagged by markInterceptActivity, and only with CTA permission,
            // wipes the state; other activities leave it untouched.
            if (isInterceptActivity(activity) && StatisticsUtil.hasCtaPermission) {
                iBackAPP = null
                luanchDP = null
                firstActivity = ""
            }
        }

        fun getBackAPPDeepLink(): String? {
            // Yields the link only while an IBackAPP exists, so if the factory produced none this
            // is null even though luanchDP was stored.
            return iBackAPP?.run { luanchDP }
        }

        private fun isInterceptActivity(activity: Activity): Boolean {
            // A missing intent or a missing extra both count as not intercepted.
            return activity.intent?.run { getBooleanExtra("backIntercept", false) }
                ?: false
        }

        private fun markInterceptActivity(activity: Activity) {
            // Writes into the activity's current Intent, so the flag lasts as long as that Intent
            // object.
            activity.intent?.apply {
                putExtra("backIntercept", true)
            }
        }

        fun init(deepLink: String?) {
            luanchDP = deepLink
            firstActivity = ""
            val deeplinkParams = UrlParse().getUrlParams(deepLink)
            LogUtils.d(TAG, "deeplink :$deepLink")
            LogUtils.d(TAG, "deeplink Params:$deeplinkParams")
            //生成对应的对象
            val backAPPFactory = BackAPPFactory()
            // The factory may give null; showBackView then returns at once and no button appears.
            iBackAPP = backAPPFactory.createBackAPP(deeplinkParams)

            iBackAPP?.run {
                LogUtils.d(TAG, "parse backAPP:${javaClass.simpleName}")
            }
        }
    }

    fun backIntercept(): Boolean {
        val activity = ActivityCollectionManager.getInstance().topActivity
        return if (activity != null) {
            // True only when the top activity is the marked first activity and the IBackAPP itself
            // asks to intercept; no top activity gives false.
            isInterceptActivity(activity)
                    && true == iBackAPP?.backIntercept()
        } else {
            false
        }
    }

    /**
     * 显示return view
     */
    fun showBackView(activity: Activity) {
        if (iBackAPP == null) {
            return
        }
        if (!StatisticsUtil.hasCtaPermission) {
            return
        }
        // Only the first call after init marks and stores its activity; later calls reuse that
        // record but still build a new window view.
        if (TextUtils.isEmpty(firstActivity)) {
            markInterceptActivity(activity)
            firstActivity = activity.javaClass.simpleName
            this.activity = activity
        }
        // 初始化必须的数据
        backAPPInfo = iBackAPP!!.backAPPInfo!!
        windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        parentView = FrameLayout(ContextGetterUtils.ctx)
        parentView!!.setBackgroundColor(Color.TRANSPARENT)
        if (windowManager == null || parentView == null) {
            return
        }
        // 如果设置不允许显示return 按钮
        if (!backAPPInfo.isAllowToShow()) {
            return
        }
        // 初始化returnView
        initReturnView()
        // 初始化LayoutParams
        initLayoutParam()
        // 添加touch监听
        parentView!!.setOnTouchListener(onTouchListener)
        // 给windowManager添加view
        windowManager!!.addView(parentView, layoutParams)
        parentView!!.addView(returnView)
    }

    /**
     * 设置ReturnView返回的必要信息，以及设置点击回调
     */
    private fun initReturnView() {
        returnView = ReturnView(ContextGetterUtils.ctx)
        val currentParams = returnView!!.layoutParams
        val isNull: Boolean = (currentParams == null)
        LogUtils.d("BackViewHelper", "is returnView's LayoutParam null : $isNull")
        val params: LinearLayout.LayoutParams
        if (currentParams == null) {
            // A new ReturnView normally has no params yet; either way it ends up wrap-content
            // inside the LinearLayout param type.
            params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        } else {
            params = currentParams as LinearLayout.LayoutParams
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT
        }
        returnView?.layoutParams = params
        // 设置点击回调
        setBackViewClick()
        // 设置内容
        setViewContent()
    }

    private fun initLayoutParam() {
        // Type and flags passed as 0 here are replaced just below; PixelFormat.TRANSPARENT keeps
        // the unused area see-through.
        layoutParams = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            0,
            0,
            PixelFormat.TRANSPARENT
        )
        // 设置属性
        layoutParams!!.type = WindowManager.LayoutParams.LAST_SUB_WINDOW
        layoutParams!!.gravity = Gravity.START or Gravity.TOP
        // FLAG_NOT_FOCUSABLE leaves key focus with the activity, and FLAG_NOT_TOUCH_MODAL lets
        // touches outside the button reach the windows behind it.
        layoutParams!!.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        layoutParams!!.x = 0
        layoutParams!!.y = locationY
    }

    private fun setBackViewClick() {
        parentView?.setOnClickListener {
            reportReturnViewClick()
            val returnPathType = backAPPInfo.returnPathType
            Log.d(
                TAG, "returnPathType " + returnPathType +
                        " iBackAPP " + iBackAPP + " activity " + activity
            )
            // 0 returns via the IBackAPP deep link, 1 sends the task to the background, 2 launches
            // by package name, and anything else also sends the task back.
            when (backAPPInfo.returnPathType) {
                0 -> {
                    // 启动返回的APP
                    LogUtils.d(TAG, "return with deeplink[" + backAPPInfo.backUrl + "]")
                    if (iBackAPP == null) {
                        moveTaskToBack()
                    } else {
                        iBackAPP!!.gotoTargetApp(backAPPInfo)
                    }
                }
                1 -> moveTaskToBack()
                2 -> {
                    LogUtils.d(TAG, "return with packagename")
                    if (backAPPInfo.backPackage != null) {
                        jumpWithPackageName(backAPPInfo.backPackage!!)
                    } else {
                        moveTaskToBack()
                    }
                }
                else ->                 // 改成回桌面
                    moveTaskToBack()
            }
            // The button is only hidden after any path; the view stays attached to the window.
            it.visibility = View.GONE
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
    }

    private fun jumpWithPackageName(packageName: String) {
        // 他应用拉起当前商店，进行回退
        val intent =
            ContextGetterUtils.ctx.packageManager.getLaunchIntentForPackage(packageName)
        intent?.run {
            ContextGetterUtils.ctx.startActivity(this)
        }
    }

    private fun moveTaskToBack() {
        if (activity != null) {
            // moveTaskToBack(true) moves the whole task containing the activity, whether or not it
            // is the root.
            activity!!.moveTaskToBack(true)
        } else {
            ActivityCollectionManager.getInstance().topActivity?.run { moveTaskToBack(true) }
        }
    }

    /**
     * 设定viewContent
     */
    private fun setViewContent() {
        // Any showStyle other than 0, 1 or 2 leaves the view without content.
        when (backAPPInfo.showStyle) {
            // 仅文字
            1 -> {
                returnView?.setText(backAPPInfo.showContent)
                returnView?.setDefaultPropertiesForText()
            }
            // 图片，加载失败时显示默认文字
            0 -> {
                // The failure callback is registered before setIcon, so a failed image load falls
                // back to default text.
                returnView?.setShowContextCallBack(showContextCallBack)
                returnView?.setIcon(backAPPInfo.backPic!!)
                returnView?.setDefaultPropertiesForPic()
            }
            // 应用图标，没有图标时显示默认文字
            2 -> if (backAPPInfo.applicationIcon != null) {
                returnView?.setIcon(backAPPInfo.applicationIcon!!)
                returnView?.setDefaultPropertiesForPic()
            } else {
                setReturnViewDefaultContent()
            }
        }
    }

    private fun setReturnViewDefaultContent() {
        // Forcing style 1 makes the recursive setViewContent call take the text branch, so the
        // recursion stops after one level.
        backAPPInfo.showStyle = 1
        backAPPInfo.showContent =
            String.format(
                ContextGetterUtils.ctx.getString(R.string.return_view_content_format),
                ""
            )
        setViewContent()
    }

    /**
     * 触摸监听
     */
    private val onTouchListener = object : View.OnTouchListener {

        // lastX/lastY keep the down position for tap detection, while startX/startY are advanced
        // on every move to give step-by-step deltas.
        var lastX = 0f
        var lastY = 0f
        var startX = 0f;
        var startY = 0f;
        var nextX = 0f;
        var nextY = 0f;

        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            LogUtils.d(TAG, "parentView has been touched")
            if (null == event) {
                return true
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 记录按下时的坐标
                    startX = event.rawX
                    startY = event.rawY
                    lastX = event.rawX
                    lastY= event.rawY
                    LogUtils.d(TAG,"MotionEvent.ACTION_DOWN: rawX=$startX, rawY=$startY")
                }

                MotionEvent.ACTION_MOVE -> {
                    // Delta since the previous event: down at y=500 and a move to 530 gives
                    // nextY=30, which moves the window 30 px down.
                    nextX = event.rawX - startX
                    nextY = event.rawY - startY
                    LogUtils.d(TAG,"MotionEvent.ACTION_MOVE: nextX=$nextX, nextY=$nextY")
                    updateViewPosition(nextX, nextY)
                    startX = event.rawX
                    startY = event.rawY
                }

                MotionEvent.ACTION_UP -> {
                    LogUtils.d(TAG,"MotionEvent.ACTION_UP event.rawX is ${event.rawY}, lastY is ${lastY}")
                    val yDiff = event.rawY - lastY;
                    // Only vertical travel between down and up is checked; under 5 px counts as a
                    // tap, whatever the horizontal movement.
                    if (Math.abs(yDiff) < 5) {
                        //本次触摸事件内滑动距离小于5px，直接发送点击事件
                        LogUtils.d(TAG,"Click the returnView")
                        view?.callOnClick()
                    }
                }
            }
            // Every event is consumed, so parentView's click listener only fires through the
            // callOnClick above.
            return true
        }
    }

    private val showContextCallBack = object : ReturnView.ShowContextCallBack {
        override fun onFailureLoadImg() {
            setReturnViewDefaultContent()
        }
    }

    /**
     * 根据手指移动距离 更新returnView位置
     *
     * @param destinationX        destinationX
     * @param destinationY        destinationY
     * @param isStickToSlide 是否贴靠在左侧
     */
    private fun updateViewPosition(
        destinationX: Float,
        destinationY: Float,
        isStickToSlide: Boolean = true
    ) {
        LogUtils.d(TAG, "MotionEvent.updateViewPosition: destinationX=$destinationX, destinationY=$destinationY")
        if (null == windowManager || null == parentView || null == layoutParams) {
            return
        }
        // The default keeps x at 0, pinning the button to the left edge, so horizontal drag is
        // ignored.
        if (isStickToSlide) {
            layoutParams!!.x = 0
        } else {
            layoutParams!!.x += destinationX.toInt()
        }
        layoutParams!!.y += destinationY.toInt()
        // Clamped to the allowed band; with marginBottom 1600, y=1550 dragged by +100 becomes 1650
        // and is cut back to 1600.
        if (layoutParams!!.y < marginTop) {
            layoutParams!!.y = marginTop
        } else if (layoutParams!!.y > marginBottom) {
            layoutParams!!.y = marginBottom
        }
        windowManager?.updateViewLayout(parentView, layoutParams)

        // 记录下目前所在位置的纵坐标
        locationY = layoutParams!!.y
    }

    /**
     * 上报返回按钮的点击事件
     */
    private fun reportReturnViewClick() {

        //上报埋点
        val jsonObject = JSONObject()
        //1. module=APP推荐文案/商店
        jsonObject.put("module", backAPPInfo.backViewContent)
        //2. attach=调起商店的dp
        jsonObject.put("attach", luanchDP)
        //3. attach2=Return类型
        jsonObject.put("attach2", backAPPInfo.backViewStyle)

        val eventData = EventData<JSONObject>()
        eventData.value = jsonObject

        // Any exception from the tracking proxy is swallowed, so the click handler still goes on
        // to the return path.
        try {
            HTStoreFacade.getInstance().getTrackProxy().trackEvent("storeapp_module_clk", eventData)
        } catch (e: Exception) {
        }
    }
}
