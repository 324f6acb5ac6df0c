/*
 * Shows a floating return button over the current Activity's window when the deep link that opened
 * it carries return parameters, and carries out the return action when it is tapped. createManager
 * stores the activity and link in one shared instance and computes the vertical drag limits.
 * show() then parses the link into a UriContent, builds a ReturnView inside a transparent
 * FrameLayout, wires touch and click handling, and adds the frame to the activity's WindowManager.
 * Dragging moves the frame only vertically, and a tap reports a statistics event, runs the deep
 * link, task-back or package launch chosen by the parsed jump type, and then calls close().
 */
package com.oppo.store.deeplink.backview

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.oppo.store.ContextGetter
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.R
import com.oppo.store.deeplink.backview.widget.ReturnView
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.LogUtil
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import kotlin.jvm.JvmStatic
import kotlin.math.abs

/**
 * 在任意页面添加自定义返回按钮的管理器
 * 使用说明：
 * 1.在跳转[Activity]之后调用：
 * [show] 悬浮在屏幕整个视图之上显示自定义返回按钮
 * [close] 关闭按钮
 *
 * 链接参数：
 * back_url 存在时，点击后跳转该链接
 * backtype 返回类型：1为页面返回，2为返回指定应用
 * btn_name 存在本参数时，不使用图标显示，以文字形式显示按钮名
 * backpic 自定义图标链接（显示优先级最高）
 * backstyle 仅backtype=2有效：1为文字展示，2为图标展示
 * backpackage 仅backtype=2有效，指定要返回的应用包名
 */
class BackWindowManager private constructor() {

    /**
     * Built by createLayoutParams during show() and then changed in place by updateViewPosition,
     * so the window's position lives here between drags.
     */
    private var layoutParams: WindowManager.LayoutParams? = null
    private var parentView: FrameLayout? = null
    private var returnView: ReturnView? = null

    private var windowManager: WindowManager? = null
    private var uri: String? = null
    private var activity: Activity? = null
    /**
     * Set only after both addView calls succeed; show() returns at once while it is true, and
     * close() removes the window only when it is true.
     */
    private var showing: Boolean = false
    /**
     * Assigned at the start of each show() after the early returns, so reportClick,
     * bindClickListener and updateReturnView may only run after a show() has reached that point.
     */
    private lateinit var uriContent: UriContent

    /**
     * Vertical bounds in pixels from initLimits; maxY is also the starting y, so the button first
     * appears at the lowest allowed position.
     */
    private var minY = 0;
    private var maxY = 0;

    /**
     * Handed to ReturnView only for the DISPLAY_ICON case; when ReturnView invokes it, the button
     * switches to default text through onContextShown.
     */
    private val showContextCallBack = object : ReturnView.ShowContextCallBack {
        override fun onContextShown() {
            this@BackWindowManager.onContextShown()
        }
    }
    /**
     * Turns gestures on the frame into vertical drags and into taps; the coordinates persist
     * between events because one listener object serves every show().
     */
    private val onTouchListener = object : View.OnTouchListener {
        var lastX: Float = 0f
        var lastY: Float = 0f
        var downX: Float = 0f
        var downY: Float = 0f
        var deltaX: Float = 0f
        var deltaY: Float = 0f

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            LogUtil.log(TAG, "parentView has been touched")
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = event.rawX
                    lastY = event.rawY
                    downX = event.rawX
                    downY = event.rawY

                    LogUtil.log(TAG, "MotionEvent.ACTION_DOWN: rawX=$lastX, rawY=$lastY")
                }
                MotionEvent.ACTION_MOVE -> {
                    // Deltas are measured from the previous event, not from the down point: lastY
                    // 500 and rawY 520 give deltaY 20, and then lastY becomes 520.
                    deltaX = event.rawX - lastX
                    deltaY = event.rawY - lastY
                    LogUtil.log(TAG, "MotionEvent.ACTION_MOVE: nextX=${deltaX}, nextY=$deltaY")
                    // fromTouch keeps its default of true, so the window stays at x = 0 and only
                    // its y follows the finger.
                    updateViewPosition(deltaX, deltaY)
                    lastX = event.rawX
                    lastY = event.rawY
                }
                MotionEvent.ACTION_UP -> {
                    LogUtil.log(TAG, "MotionEvent.ACTION_UP event.rawX is ${event.rawY}, lastY is $downY")
                    // Only vertical travel decides a tap: down at y 300 and up at y 303 is a
                    // click, while any horizontal travel is ignored.
                    if (abs(event.rawY - downY) < 5f) {
                        LogUtil.log(TAG, "Click the returnView")
                        v?.callOnClick()
                    }
                }
                else -> {
                }
            }
            // Consuming every event keeps the frame's own click handling from firing, so clicks
            // arrive only through the callOnClick above.
            return true
        }
    }

    /**
     * 创建布局参数
     */
    private fun createLayoutParams() {
        // The 0, 0 arguments are the type and flags, which are both overwritten below; the
        // transparent format lets only the button itself be drawn.
        layoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT, 0, 0, PixelFormat.TRANSPARENT
        )
        layoutParams?.type = WindowManager.LayoutParams.LAST_SUB_WINDOW

        // 以左上角为原点定位View
        layoutParams?.gravity = Gravity.START or Gravity.TOP
        // 需要保持窗口透明，接收点击事件
        layoutParams?.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE

        // Starts at the left edge and at the bottom drag limit computed by initLimits.
        layoutParams?.x = 0
        layoutParams?.y = maxY
    }

    /**
     * 初始化界面和绑定事件
     * @param back 返回点击事件的回调
     */
    private fun setupListeners(back: OnReturnViewCallBack?) {
        // parentView is created in show() before this runs, so this returns early only if it is
        // missing.
        if (parentView == null) {
            return
        }
        parentView?.run {
            setBackgroundColor(Color.TRANSPARENT)
            setOnTouchListener(onTouchListener)
        }
        bindClickListener(back)
    }

    /**
     * 创建 ReturnView
     */
    private fun createReturnView() {
        // Built on the application context, while the frame holding it uses the activity context.
        val applicationContext = ContextGetter.getContext()

        returnView = ReturnView(applicationContext)

        // Whether the view already has layout params or not, it ends up with wrap-content width
        // and height.
        val layoutParams = returnView?.layoutParams
        LogUtil.log(TAG, "is returnView's LayoutParam null : ${layoutParams == null}")
        returnView?.layoutParams =
            if (layoutParams == null) {
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            } else {
                (layoutParams as LinearLayout.LayoutParams).apply {
                    width = LinearLayout.LayoutParams.WRAP_CONTENT
                    height = LinearLayout.LayoutParams.WRAP_CONTENT
                }
            }

        // 设置显示的界面：图标或文字
        updateReturnView()
    }

    /**
     * 将当前任务栈移到后台
     */
    private fun moveActivityToBack() {
        // Passing true moves the whole task to the back even when this activity is not its root.
        activity?.moveTaskToBack(true)
    }

    /**
     * 启动指定包名的应用
     * @param packageName 应用包名
     */
    private fun launchPackage(packageName: String) {
        // A package with no launcher entry yields null, and then the click starts nothing.
        val intent = ContextGetter.getContext().packageManager.getLaunchIntentForPackage(packageName)
        intent?.let {
            ContextGetter.getContext().startActivity(it)
        }
    }

    /**
     * 上报统计
     */
    private fun reportClick() {
        // Uses the module name, full link and label type stored by UriContent.parseUri.
        val bean = SensorsBean()
        bean.setValue("module", uriContent.moduleName)
        bean.setValue("attach", uriContent.uri)
        bean.setValue("attach2", uriContent.labelType)
        StatisticsUtil.reportEvent("storeapp_module_clk", bean)
    }

    /**
     * 绑定点击事件
     * @param back 返回点击事件的回调
     */
    private fun bindClickListener(back: OnReturnViewCallBack?) {
        // On each click the order is fixed: report, perform the jump-type action, call
        // back.onClick, then close the window.
        parentView?.setOnClickListener {
            reportClick()

            when (uriContent.jumpType) {
                UriContent.JUMP_DEEPLINK -> {
                    LogUtil.log(TAG, "return with deeplink[${uriContent.backUrl}]")
                    // The deep link is navigated only while the stored activity exists and is not
                    // finishing.
                    if (!(activity == null || activity?.isFinishing == true)) {
                        val link = DeepLinkInterpreter(uriContent.backUrl)
                        link.navigate(activity, null)
                    }
                }
                UriContent.JUMP_BACK -> {
                    // onReturn runs before the task is moved back, which matches the callback
                    // contract.
                    back?.onReturn()
                    moveActivityToBack()
                }
                UriContent.JUMP_PACKAGE -> {
                    LogUtil.log(TAG, "return with packagename")
                    uriContent.backPackage?.let {
                        launchPackage(it)
                    }
                }
            }
            // Runs for every jump type, even when the action above did nothing; close() then
            // detaches the window and clears the activity.
            back?.onClick()
            close()
        }
    }

    /**
     * 更新 returnView 界面
     */
    private fun updateReturnView() {
        // Picks what the button shows from displayType; the case applied depends on what parseUri
        // found and on later fallbacks.
        when (uriContent.displayType) {
            UriContent.DISPLAY_ICON -> {
                returnView?.setShowContextCallBack(showContextCallBack)
                // backPicUrl is non-empty whenever parseUri chose DISPLAY_ICON, because that is
                // the only branch that sets it.
                returnView?.setIcon(uriContent.backPicUrl!!)
                returnView?.showIcon()
            }
            UriContent.DISPLAY_TEXT -> {
                returnView?.setText(uriContent.contentText)
                returnView?.showText()
            }
            UriContent.DISPLAY_PACKAGE_ICON -> {
                // When no application icon was loaded, this falls back to text instead of showing
                // an empty icon.
                if (uriContent.backIcon != null) {
                    returnView?.setIcon(uriContent.backIcon!!)
                    returnView?.showIcon()
                } else {
                    onContextShown()
                }
            }
        }
    }

    /**
     * 显示文字内容并更新视图
     */
    private fun onContextShown() {
        // Switches to DISPLAY_TEXT before calling updateReturnView again, so that second pass ends
        // in the text branch and does not repeat.
        uriContent.run {
            displayType = UriContent.DISPLAY_TEXT
            contentText =
                String.format(ContextGetter.getContext().getString(R.string.return_view_content_format), "")
        }
        updateReturnView()
    }

    /**
     * 计算 LayoutParams 坐标限制
     */
    private fun initLimits() {
        // Keeps an 80dp margin at the top and bottom: with a 2400px screen and 3px per dp, minY is
        // 240 and maxY is 2160.
        minY = DisplayUtil.dip2px(80f)
        maxY = DisplayUtil.getScreenHeight(activity) - DisplayUtil.dip2px(80f)
    }

    /**
     * 按偏移量移动悬浮窗，纵向位置限制在 [minY, maxY] 之间
     */
    private fun updateViewPosition(destinationX: Float, destinationY: Float, fromTouch: Boolean = true) {
        LogUtil.log(TAG, "MotionEvent.updateViewPosition: destinationX=$destinationX, destinationY=$destinationY")
        // Does nothing until show() has set both the window manager and the frame.
        if (windowManager != null && parentView != null) {
            layoutParams?.let { lp ->
                if (fromTouch) {
                    // Drags always pin x to 0; only a call with fromTouch = false would shift it
                    // horizontally.
                    lp.x = 0
                } else {
                    lp.x += destinationX.toInt()
                }
                // Clamped after adding the delta: y 2150 plus 30 gives 2180, which exceeds maxY
                // 2160 and is set to 2160.
                lp.y += destinationY.toInt()
                if (lp.y < minY) {
                    lp.y = minY
                } else if (lp.y > maxY) {
                    lp.y = maxY
                }
                windowManager?.updateViewLayout(parentView, lp);
            }
        }
    }

    /**
     * 关闭 ReturnView
     */
    fun close() {
        LogUtil.log(TAG, "call to close the return view")
        // Repeated calls only clear the references. Clearing activity means a later show returns
        // early until createManager sets an activity again.
        if (!showing) {
            activity = null
            parentView = null
            return
        }
        // Removes the window synchronously, so it is gone before the references below are cleared.
        if (parentView != null) {
            windowManager?.removeViewImmediate(parentView)
        }
        showing = false
        returnView = null
        activity = null
        parentView = null
    }

    /**
     * 显示 ReturnView
     * @param back 返回时点击回调
     */
    fun show(back: OnReturnViewCallBack?) {
        // Checks run in order: already showing, no activity, no window service or frame, link not
        // ready, activity finishing.
        if (showing) {
            return
        }
        if (activity == null) {
            LogUtil.log(TAG, "can not show back button without context")
            return
        }
        if (activity is Context) {
            windowManager =
                (activity as Context).getSystemService(Context.WINDOW_SERVICE) as WindowManager
            parentView = FrameLayout(activity as Context)
        }
        if (windowManager == null || parentView == null) {
            return
        }

        // Each show() parses the link stored by the latest createManager call, so state from an
        // earlier link never carries over.
        uriContent = UriContent()
        uriContent.parseUri(uri)
        // A link whose parameters select no jump type shows nothing.
        if (!uriContent.ready) {
            return
        }

        // The order matters: the view needs uriContent, the listeners need parentView, and the
        // layout params read maxY from initLimits.
        createReturnView()

        setupListeners(back)

        createLayoutParams()

        try {
            // This also holds when activity is null, because the safe call then yields null, which
            // is not false.
            if (activity?.isFinishing != false) {
                LogUtil.log(TAG, "can not show back button when the activity is not running")
                return
            }

            // The frame is attached to the window first and the button is then placed inside it.
            windowManager?.addView(parentView, layoutParams)
            parentView?.addView(returnView)
            showing = true
        } catch (e: Exception) {
            LogUtil.log(TAG, "Error happen when add view to WindowManager of $activity")
        }
    }

    /**
     * 返回按钮回调
     */
    interface OnReturnViewCallBack {
        /**
         * 点击按钮事件回调
         */
        fun onClick()

        /**
         * 页面返回时，在当前任务栈移到后台之前触发
         */
        fun onReturn()
    }

    /**
     * Holds one shared manager for the whole process.
     */
    companion object {
        const val TAG = "BackWindowManager"
        private var instance: BackWindowManager? = null

        @JvmStatic
        fun createManager(activity: Activity, dpUri: String?): BackWindowManager {
            // The instance is reused, and every call overwrites the link and activity and
            // recomputes the limits from that activity's screen height.
            if (instance == null) {
                instance = BackWindowManager()
            }
            LogUtil.log(TAG, "dpUri is started by [uri: $dpUri]")

            instance?.apply {
                uri = dpUri
                this.activity = activity
                initLimits()
            }

            return instance!!
        }

        @JvmStatic
        fun hasBackParams(dpUri: String): Boolean {
            // Only checks that back_url or backtype is present; values are not validated, so
            // show() may still decline to display.
            val uri = Uri.parse(dpUri)
            return uri.getQueryParameter("back_url") != null || uri.getQueryParameter("backtype") != null
        }
    }

    /**
     * Parses the return parameters of a link into display and jump choices; ready becomes true
     * only when a jump type is found.
     */
    private class UriContent {
        var backUrl: String? = null
        var backType: Int = 0
        var backPackage : String? = null
        var backPicUrl : String? = null
        var buttonName : String? = null
        var backStyle : Int = 0
        var moduleName : String? = null
        var uri : String? = null
        var labelType : String? = null
        var backIcon : Drawable? = null
        /**
         * The default equals DISPLAY_TEXT.
         */
        var displayType: Int = 1
        /**
         * Holds the button text, or the icon URL when a custom picture is used; it also builds the
         * reported module name.
         */
        var contentText: String = ""
        /**
         * -1 means no usable return action.
         */
        var jumpType: Int = -1
        var ready : Boolean = false

        fun parseUri(h5Uri: String?) {
            if (h5Uri.isNullOrEmpty()) return
            val uri = Uri.parse(h5Uri)
            backUrl = uri.getQueryParameter("back_url")
            // Missing or non-numeric values fall back to 0: backtype=abc gives 0, which matches
            // neither page nor package.
            backType = (uri.getQueryParameter("backtype") ?: "0").toIntOrNull() ?: 0
            backPackage = uri.getQueryParameter("backpackage")
            backPicUrl = uri.getQueryParameter("backpic")
            buttonName = uri.getQueryParameter("btn_name")
            // Defaults to 1, which is text style.
            backStyle = (uri.getQueryParameter("backstyle") ?: "1").toIntOrNull() ?: 1

            // BackType：1为页面返回，2为返回指定应用
            if (!backPicUrl.isNullOrEmpty()) {
                // 优先取图标
                displayType = DISPLAY_ICON
                labelType = "图标"
                contentText = backPicUrl!!
            } else if (!buttonName.isNullOrEmpty()) {
                // 其次取按钮名
                displayType = DISPLAY_TEXT
                labelType = "文字"
                contentText = buttonName!!
            } else {
                // 返回指定应用，否则使用默认文字
                val backApp = backType == BACKTYPE_PACKAGE && backPackage != null
                // The application is looked up only when backtype is 2 and a package name is
                // given.
                if (backApp) {
                    val applicationContext = ContextGetter.getContext()
                    val packageManager = applicationContext.packageManager
                    // If the package is not installed, getApplicationInfo throws and the catch
                    // block falls back to default text.
                    try {
                        val applicationInfo =
                            packageManager.getApplicationInfo(backPackage!!, 0)

                        // BackStyle：1为文字展示，2为图标展示，仅backtype=2时生效
                        if (backStyle == BACKTYPE_PACKAGE) {
                            // Style 2 asks for the app's own icon.
                            displayType = DISPLAY_PACKAGE_ICON
                            labelType = "图标"
                            backIcon = packageManager.getApplicationIcon(applicationInfo)
                        }
                        // Text is used for any style but 2, and also for style 2 when no icon was
                        // obtained.
                        if (backStyle != BACKTYPE_PACKAGE || backIcon == null) {
                            displayType = DISPLAY_TEXT
                            labelType = "文字"
                            val appName = applicationInfo.loadLabel(packageManager)
                            contentText = String.format(
                                ContextGetter.getContext().getString(R.string.return_view_content_format),
                                "$appName"
                            )
                        }
                    } catch (e: Exception) {
                        displayType = DISPLAY_TEXT
                        labelType = "文字"
                        contentText = String.format(
                            ContextGetter.getContext().getString(R.string.return_view_content_format),
                            ""
                        )
                    }
                } else {
                    displayType = DISPLAY_TEXT
                    labelType = "文字"
                    contentText = String.format(
                        ContextGetter.getContext().getString(R.string.return_view_content_format),
                        ""
                    )
                }
            }

            // Priority runs from back_url to page return to package launch: a link with both
            // back_url and backtype=2 navigates the deep link.
            jumpType = if (backUrl != null) {
                JUMP_DEEPLINK
            } else if (backType == BACKTYPE_PAGE) {
                JUMP_BACK
            } else if (backType == BACKTYPE_PACKAGE && backPackage != null) {
                JUMP_PACKAGE
            } else {
                -1
            }

            // For a custom picture this embeds the picture URL, since contentText holds it.
            moduleName = "投放返回-${contentText}"
            this.uri = h5Uri

            // ready stays false for a jump type of -1, which stops show().
            if (jumpType != -1) {
                ready = true
            }
        }

        /**
         * BACKTYPE_PACKAGE also serves as the backstyle value 2, which means icon display.
         */
        companion object {
            const val JUMP_DEEPLINK = 0
            const val JUMP_BACK = 1
            const val JUMP_PACKAGE = 2

            const val DISPLAY_ICON = 0
            const val DISPLAY_TEXT = 1
            const val DISPLAY_PACKAGE_ICON = 2

            const val BACKTYPE_PAGE = 1
            const val BACKTYPE_PACKAGE = 2
        }

    }
}
