/*
 * Shows a draggable floating return button over the current activity when that screen was opened
 * from a link carrying back_url or backtype query parameters, and runs the return action the link
 * asks for when the button is tapped. getManager stores the activity and link on one shared
 * instance. showBackView then parses the link into UriContent, builds a ReturnView inside a
 * transparent FrameLayout, and adds the frame to the activity's WindowManager as a sub-window.
 * Dragging moves the frame only vertically within a clamped band, and a near-still release counts
 * as a tap. A tap reports a tracking event, performs the return path, calls the caller's callback
 * and closes the view; closing clears the held activity, so getManager must be called again before
 * the next showBackView.
 */
package com.heytap.store.base.core.util

import android.app.Activity
import android.content.Context
import android.content.Intent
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
import com.heytap.store.base.core.R
import com.heytap.store.base.core.navigation.IBaseRouter
import com.heytap.store.base.core.view.ReturnView
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.track.EventData
import com.sensorsdata.analytics.android.sdk.util.SADisplayUtil
import org.json.JSONObject
import kotlin.math.abs

/**
 * The constructor is private, so the only instance comes from getManager and is shared by every
 * caller.
 */
class BackWindowManager private constructor() {
    private var windowManager: WindowManager? = null
    /**
     * Set only after addView succeeds; it blocks a second add in showBackView and tells
     * closeBackView whether removal is needed.
     */
    private var isBackViewShowing = false
    private var activity: Activity? = null
    private var layoutParams: WindowManager.LayoutParams? = null
    private var parentView: FrameLayout? = null
    private var dpUri: String? = null
    private var returnView: ReturnView? = null
    /**
     * Assigned only inside showBackView, so setReturnViewContent and reportReturnViewClick throw
     * UninitializedPropertyAccessException if they run before the first showBackView.
     */
    private lateinit var uriContent: UriContent

    /**
     * Pixel bounds for the window's y position, recomputed on every getManager call;
     * updateViewPosition clamps y into [marginTop, marginBottom].
     */
    private var marginTop = 0
    private var marginBottom = 0

    /**
     * setActivityState runs only on the BACK_TO_STACK path, before the task is moved back; onClick
     * runs after every return path, just before the view closes.
     */
    interface OnReturnViewCallBack {
        fun onClick()

        fun setActivityState()
    }

    companion object {
        const val TAG = "BackWindowManager"
        private var instance: BackWindowManager? = null


        @JvmStatic
        fun getManager(activity: Activity, dpUri: String?): BackWindowManager {
            if (instance == null) {
                instance = BackWindowManager()
            }
            LogUtils.d(TAG, "dpUri is started by [uri: $dpUri]")
            instance?.dpUri = dpUri
            instance?.activity = activity
            instance?.setReturnViewMargin()
            return instance!!
        }


        /**
         * Returns the "original_link" extra only when it carries back_url or backtype. A null
         * intent, a missing extra or a link without either parameter gives null.
         */
        fun isJumpFromOutside(intent: Intent?): String? {
            if (intent == null) return null
            val from = intent.extras?.getString("original_link")
            LogUtils.d(TAG, "enter this activity with url = $from")
            if (from != null && isUrlFromOutside(from)) {
                return from
            }
            return null
        }


        @JvmStatic
        fun isUrlFromOutside(dpUri: String): Boolean {
            val parseUri = Uri.parse(dpUri)
            val backUrl = parseUri.getQueryParameter("back_url")
            val backType = parseUri.getQueryParameter("backtype")
            if (backUrl != null || backType != null) {
                return true
            }
            return false
        }
    }

    /**
     * Falls back to the generic text content when ReturnView reports that the picture failed to
     * load.
     */
    private val showContextCallBack: ReturnView.ShowContextCallBack = object : ReturnView.ShowContextCallBack {
        override fun onFailureLoadImg() {
            setReturnViewDefaultContent()
        }

    }

    /**
     * For example, on a 2340 px tall screen marginBottom = 2340 - 780 = 1560, so the button can
     * never be dragged below two thirds of the screen height; marginTop is 80 dp converted to
     * pixels.
     */
    private fun setReturnViewMargin() {
        marginTop = SADisplayUtil.dip2px(ContextGetterUtils.getContext(), 80f)
        val screenHeight = DisplayUtil.getScreenHeight(ContextGetterUtils.getContext())
        marginBottom = screenHeight - screenHeight / 3
    }

    /**
     * startX/startY hold the previous event's position, so each move yields an incremental delta.
     * lastX/lastY keep the ACTION_DOWN position and are used only for tap detection.
     */
    private val onTouchListener: View.OnTouchListener = object : View.OnTouchListener {
        var startX = 0f
        var startY = 0f
        var nextX = 0f
        var nextY = 0f
        var lastX = 0f
        var lastY = 0f
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            LogUtils.d(TAG, "parentView has been touched")
            event ?: return true
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.rawX
                    startY = event.rawY
                    lastX = event.rawX
                    lastY = event.rawY
                    LogUtils.d(TAG, "MotionEvent.ACTION_DOWN: rawX=$startX, rawY=$startY")

                }
                MotionEvent.ACTION_MOVE -> {
                    // Delta from the previous event, not from the press point. For example, a
                    // press at rawY 1000 followed by a move to 1012 gives nextY 12, which adds 12
                    // px to the window's y.
                    nextX = event.rawX - startX
                    nextY = event.rawY - startY
                    //这里是相对于其原位置的移动, 不是在绝对地址的移动
                    LogUtils.d(TAG, "MotionEvent.ACTION_MOVE: nextX=$nextX, nextY=$nextY")
                    updateViewPosition(nextX, nextY)
                    // Resetting the reference point makes the next delta relative to this event;
                    // without it, each move would re-add the whole distance since the press.
                    startX = event.rawX
                    startY = event.rawY
                }
                MotionEvent.ACTION_UP -> {
                    LogUtils.d(TAG, "MotionEvent.ACTION_UP event.rawX is ${event.rawY}, lastY is $lastY")
                    // Only vertical travel between press and release is checked, and horizontal
                    // drift is ignored. Under 5 px counts as a tap, and callOnClick fires the
                    // listener installed by setReturnPath.
                    if (abs(event.rawY - lastY) < 5) {
                        LogUtils.d(TAG, "Click the returnView")
                        v?.callOnClick()
                    }
                }
            }
            // Consuming every event keeps the frame's own click handling from running, so a click
            // only ever comes from the callOnClick above.
            return true
        }
    }

    /**
     * With the default isStickToSlide, which is all onTouch uses, x is pinned to 0 at the left
     * edge under START gravity and only y moves. For example, y 1550 plus a delta of 20 gives
     * 1570, which is clamped back to marginBottom 1560.
     */
    private fun updateViewPosition(destinationX: Float, destinationY: Float, isStickToSlide: Boolean = true) {
        //更新浮动窗口位置参数 x=0，y=0，表示窗口位于最上角
        LogUtils.d(TAG, "MotionEvent.updateViewPosition: destinationX=$destinationX, destinationY=$destinationY")
        // Skips the update before showBackView has built the window, or after closeBackView has
        // nulled the frame.
        if (windowManager == null || parentView == null) {
            return
        }
        layoutParams?.let {
            if (isStickToSlide) {
                it.x = 0
            } else {
                it.x += destinationX.toInt()
            }
            it.y += destinationY.toInt()
            if (it.y < marginTop) {
                it.y = marginTop
            } else if (it.y > marginBottom) {
                it.y = marginBottom
            }
            windowManager?.updateViewLayout(parentView, layoutParams)
        }
    }

    /**
     * Builds a fresh ReturnView on the context from ContextGetterUtils each time the view is
     * shown, with WRAP_CONTENT sizing, and then fills it from uriContent.
     */
    private fun initReturnView() {
        returnView = ReturnView(ContextGetterUtils.getContext())
        returnView?.run {
            var layoutParams = returnView?.layoutParams
            LogUtils.d(TAG, "is returnView's LayoutParam null : ${layoutParams == null}")
            layoutParams = if (layoutParams == null) {
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            } else {
                (layoutParams as LinearLayout.LayoutParams).apply {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            this.layoutParams = layoutParams
        }
        setReturnViewContent()
    }


    /**
     * 初始化ReturnView的内容
     */
    private fun setReturnViewContent() {
        // The SHOW_PIC branch is reached only when parseDpUri saw a non-empty backpic, which is
        // why backPic is dereferenced directly. A SHOW_ICON value without a loaded icon drops to
        // the default text.
        when (uriContent.showStyle) {
            UriContent.SHOW_PIC -> {
                returnView?.setShowContextCallBack(showContextCallBack)
                returnView?.setIcon(uriContent.backPic!!)
                returnView?.setDefaultPropertiesForPic()
            }
            UriContent.SHOW_TEXT -> {
                returnView?.setText(uriContent.showContent)
                returnView?.setDefaultPropertiesForText()
            }
            UriContent.SHOW_ICON -> {
                if (uriContent.applicationIcon != null) {
                    returnView?.setIcon(uriContent.applicationIcon!!)
                    returnView?.setDefaultPropertiesForPic()
                } else {
                    setReturnViewDefaultContent()
                }
            }
        }
    }

    /**
     * Forces SHOW_TEXT before re-entering setReturnViewContent, so the recursion ends after one
     * step in the text branch.
     */
    private fun setReturnViewDefaultContent() {
        uriContent.showStyle = UriContent.SHOW_TEXT
        // The format resource is filled with an empty name, giving the generic label that is used
        // when no app name is known.
        uriContent.showContent = String.format(
            ContextGetterUtils.getContext().getString(R.string.return_view_content_format),
            ""
        )
        setReturnViewContent()
    }

    /**
     * Installs the drag listener and the click action on the frame; if no frame exists yet,
     * nothing is attached.
     */
    private fun initParentView(onReturnViewCallBack: OnReturnViewCallBack?) {
        parentView ?: return
        parentView?.let {
            it.setBackgroundColor(Color.TRANSPARENT)
            it.setOnTouchListener(onTouchListener)
            setReturnPath(onReturnViewCallBack)
        }
    }

    /**
     * Depends on marginBottom already being set by getManager, because the window starts at its
     * lowest allowed position: x 0, y marginBottom.
     */
    private fun initLayoutParam() {
        layoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            0,
            0,
            PixelFormat.TRANSPARENT
        )
        layoutParams?.type = WindowManager.LayoutParams.LAST_SUB_WINDOW
        layoutParams?.gravity = Gravity.START or Gravity.TOP
        // FLAG_NOT_FOCUSABLE keeps key input with the activity, and FLAG_NOT_TOUCH_MODAL lets
        // touches outside the button reach the windows behind it.
        layoutParams?.flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        layoutParams?.x = 0
        layoutParams?.y = marginBottom
    }

    /**
     * A click runs in a fixed order: report the event, run the return path, call onClick, then
     * close. Closing nulls activity, so it must come last.
     */
    private fun setReturnPath(onReturnViewCallBack: OnReturnViewCallBack?) {
        //hide the return view
        parentView?.setOnClickListener {

            this@BackWindowManager.reportReturnViewClick()

            when (uriContent.returnPathType) {
                // Navigates only while the activity is not finishing, and only if the application
                // context implements IBaseRouter; otherwise this path does nothing.
                UriContent.BACK_WITH_DP -> {
                    LogUtils.d(TAG, "return with deeplink[" + uriContent.backUrl + "]")
                    if (activity?.isFinishing == false) {
                        activity?.let { currentActivity ->
                            (ContextGetterUtils.getContext() as? IBaseRouter)?.navigation(
                                currentActivity,
                                uriContent.backUrl.orEmpty()
                            )
                        }
                    }
                }
                UriContent.BACK_TO_STACK -> {
                    onReturnViewCallBack?.setActivityState()
                    jumpToLastApp()
                }
                // An unknown returnPathType, which cannot occur because the view is shown only
                // when one was set, would run no action but still call onClick and close.
                UriContent.BACK_WITH_PACKAGE_NAME -> {
                    LogUtils.d(TAG, "return with packagename")
                    if (uriContent.backPackage != null) {
                        jumpWithPackageName(uriContent.backPackage!!)
                    }
                }
            }
            onReturnViewCallBack?.onClick()

            closeBackView()

        }
    }

    /**
     * 点击返回调回上一个App
     */
    private fun jumpToLastApp() {
        activity?.moveTaskToBack(true)
    }

    /**
     * 跳转APP返回
     */
    private fun jumpWithPackageName(packageName: String) {
        // getLaunchIntentForPackage returns null when the package has no launchable activity; then
        // nothing is started.
        val returnIntent = ContextGetterUtils.getContext().packageManager.getLaunchIntentForPackage(packageName)
        if (returnIntent != null) {
            ContextGetterUtils.getContext().startActivity(returnIntent)
        }
    }

    /**
     * When the view was never shown, this still drops the activity and frame references, but
     * returnView is left in place.
     */
    fun closeBackView() {
        LogUtils.d(TAG, "call to close the return view")

        if (!isBackViewShowing) {
            activity = null
            parentView = null
            return
        }
        parentView?.let {
            // removeViewImmediate detaches the frame synchronously, so the window is gone before
            // the references are cleared.
            windowManager?.removeViewImmediate(it)
        }
        isBackViewShowing = false
        returnView = null
        activity = null
        parentView = null
    }

    fun showBackView(onReturnViewCallBack: OnReturnViewCallBack?) {
        // Does nothing while a view is already up, so repeated calls never add a second window.
        if (isBackViewShowing) return

        activity ?: run {
            LogUtils.d(TAG, "can not show back button without context")
            return
        }
        if (activity is Context) {
            windowManager = (activity as Context).getSystemService(Context.WINDOW_SERVICE) as WindowManager
            parentView = FrameLayout(this.activity!!)
        }

        if (windowManager == null || parentView == null) return

        uriContent = UriContent()
        uriContent.parseDpUri(dpUri)
        // A link without a usable return path ends here. The window manager and frame have been
        // created but not attached, and isBackViewShowing stays false.
        if (!uriContent.isAllowToShow) return

        initReturnView()
        initParentView(onReturnViewCallBack)
        initLayoutParam()
        try {
            // The activity is checked again right before adding, since adding a window for a
            // finishing activity would fail.
            if (activity == null || activity!!.isFinishing) {
                LogUtils.d(TAG, "can not show back button when the activity is not running")
                return
            }
            windowManager?.addView(parentView, layoutParams)
            parentView?.addView(returnView)
            // Any exception from addView is only logged, so the showing flag stays false and a
            // later showBackView can try again.
            isBackViewShowing = true
        } catch (e: Exception) {
            LogUtils.d(TAG, "Error happen when add view to WindowManager of $activity")
        }
    }


    /**
     * Holds the state parsed from one link: what to display, which return path to take, and the
     * values sent with the click tracking event.
     */
    private class UriContent {
        var backUrl: String? = null
        var backType = 0
        var backPackage: String? = null
        var backPic: String? = null
        var backName: String? = null
        var backStyle = 0
        var showStyle = SHOW_TEXT
        var showContent = ""
        /**
         * -1 means no return path was found; parseDpUri then leaves isAllowToShow false.
         */
        var returnPathType = -1
        var isAllowToShow = false
        var launchPath: String? = null

        var applicationIcon: Drawable? = null

        var backViewContent: String? = null
        var backViewStyle: String? = null


        companion object {
            //returnPath
            const val BACK_WITH_DP = 0
            const val BACK_TO_STACK = 1
            const val BACK_WITH_PACKAGE_NAME = 2

            //showType
            const val SHOW_PIC = 0
            const val SHOW_TEXT = 1
            const val SHOW_ICON = 2

            const val SHOW_TEXT_WITH_PACKAGE_NAME = 1
            const val SHOW_ICON_WITH_PACKAGE_NAME = 2

        }

        /**
         * Display choice precedence: a non-empty backpic, then a non-empty btn_name, then app info
         * for backtype 2 with a package, then the generic text. A null or empty link leaves every
         * default, so the view is not shown.
         */
        fun parseDpUri(dpUri: String?) {
            if (dpUri.isNullOrEmpty()) return
            val parseUri = Uri.parse(dpUri)
            backUrl = parseUri.getQueryParameter("back_url")
            // A missing or non-numeric backtype becomes 0, which matches no backtype branch.
            backType = parseUri.getQueryParameter("backtype")?.toIntOrNull() ?: 0
            backPackage = parseUri.getQueryParameter("backpackage")
            backPic = parseUri.getQueryParameter("backpic")
            backName = parseUri.getQueryParameter("btn_name")
            // A missing or non-numeric backstyle defaults to 1, meaning text with the app's label.
            backStyle = parseUri.getQueryParameter("backstyle")?.toIntOrNull() ?: 1
            when {
                !backPic.isNullOrEmpty() -> {
                    showStyle = SHOW_PIC
                    backViewStyle = "图标"
                    showContent = backPic.orEmpty()
                }
                !backName.isNullOrEmpty() -> {
                    showStyle = SHOW_TEXT
                    backViewStyle = "文字"
                    showContent = backName.orEmpty()
                }
                backType == BACK_WITH_PACKAGE_NAME && backPackage != null -> {
                    val pm = ContextGetterUtils.getContext().packageManager
                    try {
                        val applicationInfo = pm.getApplicationInfo(backPackage.orEmpty(), 0)
                        if (backStyle == SHOW_ICON) {
                            showStyle = SHOW_ICON
                            backViewStyle = "图标"
                            applicationIcon = pm.getApplicationIcon(applicationInfo)
                        }

                        // Covers both a non-icon style and an icon that failed to load, showing
                        // the app label inside the format resource.
                        if (backStyle != SHOW_ICON || applicationIcon == null) {
                            showStyle = SHOW_TEXT
                            backViewStyle = "文字"
                            val appName = applicationInfo.loadLabel(pm).toString()
                            showContent = String.format(
                                ContextGetterUtils.getContext().getString(R.string.return_view_content_format),
                                appName
                            )
                        }
                    } catch (e: Exception) {
                        // Reached when the package is not installed or its info cannot be read;
                        // the generic text is shown, but the return path is still chosen below.
                        showStyle = SHOW_TEXT
                        backViewStyle = "文字"
                        showContent = String.format(
                            ContextGetterUtils.getContext().getString(R.string.return_view_content_format),
                            ""
                        )
                    }

                }
                else -> {
                    showStyle = SHOW_TEXT
                    backViewStyle = "文字"
                    showContent = String.format(
                        ContextGetterUtils.getContext().getString(R.string.return_view_content_format),
                        ""
                    )
                }
            }

            // back_url wins over backtype. For example, back_url=x&backtype=1 gives BACK_WITH_DP,
            // while backtype=2 without backpackage gives -1 and the view is not shown.
            returnPathType = if (backUrl != null) {
                BACK_WITH_DP
            } else if (backType == BACK_TO_STACK) {
                BACK_TO_STACK
            } else if (backType == BACK_WITH_PACKAGE_NAME && backPackage != null) {
                BACK_WITH_PACKAGE_NAME
            } else {
                -1
            }
            // Tracking label built from the shown content, which is the picture address for
            // SHOW_PIC and the label text otherwise.
            backViewContent = "投放返回-$showContent"
            launchPath = dpUri
            if (returnPathType != -1) {
                isAllowToShow = true
            }
        }
    }

    /**
     * Sends the click as "storeapp_module_clk" with the label, the full launch link and the style
     * word; JSONObject.put with a null value leaves that key out.
     */
    private fun reportReturnViewClick() {
        val data = JSONObject()
        data.put("module", uriContent.backViewContent)
        data.put("attach", uriContent.launchPath)
        data.put("attach2", uriContent.backViewStyle)
        val eventData = EventData<Any?>()
        eventData.value = data
        HTStoreFacade.getInstance().getTrackProxy().trackEvent("storeapp_module_clk", eventData)
    }

}
