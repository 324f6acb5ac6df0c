/*
 * Runs a bottom-anchored input dialog whose text field, panels and sending are handled by an
 * InputDialogController. The dialog itself sets up its window, wires key and show listeners, and
 * drops them when a lifecycle-owning host is destroyed. initialize has to run once the content
 * holding R.id.root exists, because it looks up the root view and the activity window there. While
 * attached, the dialog listens to global layouts of the activity's decor view and, when the config
 * asks for it, dismisses itself once the soft keyboard goes from shown to hidden.
 */
package com.heytap.unified.comment.interaction.view.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.net.Uri
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.heytap.unified.comment.base.common.TopicBean
import com.heytap.unified.comment.base.common.UnifiedInputDialogConfig
import com.heytap.unified.comment.base.common.utils.DimenUtils
import com.heytap.unified.comment.interaction.R
import com.heytap.unified.comment.interaction.util.MemoryLeakUtil

/**
 * Bottom input dialog backed by an [InputDialogController]; it can dismiss itself when the
 * soft keyboard of the host activity is hidden.
 */
open class InputDialog : Dialog, OnGlobalLayoutListener {
    private val hostContext: Context
    private val controller: InputDialogController
    private var topicBean: TopicBean? = null
    private var initialized = false
    private var activityWindow: Window? = null
    private var rootView: ViewGroup? = null
    /**
     * Last keyboard state seen by checkKeyboardState; only a change triggers action.
     */
    private var keyboardShowing = false

    private val logTag = "comment_InputDialog"

    /**
     * True when FLAG_LAYOUT_IN_SCREEN is not set; setWindowInputMode(true) sets it, and keyboard
     * checks are skipped in that mode.
     */
    private fun isLayoutInScreenFlagClear(window: Window): Boolean {
        val flags = window.attributes.flags
        return (flags and WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN) == 0
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        this.hostContext = context
        this.controller = InputDialogController(context)
    }

    private fun clearFocusAndDismiss() {
        if (isShowing) {
            controller.getEditText()?.clearFocus()
            dismiss()
        }
    }

    // Height of the activity window covered at the bottom; less than 60dp counts as no keyboard
    private fun getKeyboardHeight(window: Window): Int {
        // Example: a decor height of 2400px and a visible frame bottom of 1500px give 900px,
        // counted as a keyboard; a 130px gap with 60dp = 180px at density 3 becomes 0. The frame
        // comes from activityWindow and the height from the argument, but the only caller passes
        // activityWindow for both.
        val r = Rect()
        activityWindow?.decorView?.getWindowVisibleDisplayFrame(r)
        var screenHeight = window.decorView.height
        screenHeight -= r.bottom
        if (screenHeight < DimenUtils.dp2px(context, 60f)) screenHeight = 0
        return screenHeight
    }

    private fun checkKeyboardState() {
        // Acts only while the dialog window is not in layout-in-screen mode, the dialog is
        // showing, and the root view is present and attached.
        if (window != null && isLayoutInScreenFlagClear(window!!) && isShowing &&
            findViewById<ConstraintLayout?>(R.id.root) != null && findViewById<ConstraintLayout?>(R.id.root)?.isAttachedToWindow() != false) {
            // Without an activity window, no check is made.
            val isCurrentShow = getKeyboardHeight(activityWindow ?: return) > 0
            if (isCurrentShow != keyboardShowing) {
                // Starts false, so a first shown state is only recorded; the dismiss comes on a
                // later change from shown to hidden.
                keyboardShowing = isCurrentShow
                if (!isCurrentShow) clearFocusAndDismiss()
            }
        }
    }
    @SuppressLint("PrivateApi")
    private fun clearListenersHandler() {
        // Any failure here, such as the field not being found, is caught and ignored.
        try {
            val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())
            mainHandler.removeCallbacksAndMessages(null)

            val field = Dialog::class.java.getDeclaredField("mListenersHandler")
            field.isAccessible = true
            val listenersHandler = field.get(this) as android.os.Handler
            listenersHandler.removeCallbacksAndMessages(null)
            field.set(this, null) // Drop the dialog's reference to the handler
        } catch (e: Exception) {
            // Ignore
        }
    }
    fun setTopicBean(topicBean: TopicBean?) {
        this.topicBean = topicBean
    }

    fun showInput(isFirst: Boolean) {
        if (isFirst) {
            // A Dialog holds one show listener, so this replaces the one set in initialize.
            setOnShowListener(object : DialogInterface.OnShowListener {
                override fun onShow(dialog: DialogInterface?) {
                    controller.showSoftInput()
                }
            })
        }
        val editText = getEditText()
        val currentInput = if (editText != null) editText.text else null
        // A topic is inserted only when the field exists and is empty, so existing text is left as
        // it is.
        if (currentInput != null && currentInput.length == 0) {
            val bean = topicBean
            if (bean != null) controller.insertTopic(bean)
        }
        super.show()
    }

    fun prepareInput() {
        controller.showSoftInput()
    }

    protected fun setWindowInputMode(fullScreen: Boolean) {
        // Full-screen mode gives no resize for the keyboard and sets layout-in-screen, which also
        // turns off the keyboard-hide auto-dismiss.
        if (fullScreen) {
            getWindow()?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            getWindow()?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        } else {
            getWindow()?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            getWindow()?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            getWindow()?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            getWindow()?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
    }

    fun dismissInput() {
        controller.clearInput()
        dismiss()
    }

    override fun dismiss() {
        // The controller is told first, then the window closes; keyboardShowing is reset so the
        // next show starts from hidden.
        controller.onDialogDismiss()
        super.dismiss()
        keyboardShowing = false
    }

    fun setInputEnabled(enabled: Boolean) {
        controller.setInputEnabled(enabled)
    }

    protected val inputController: InputDialogController
        get() = controller

    fun getEditText(): EditText? {
        return controller.getEditText()
    }

    fun getController(): InputDialogController {
        return controller
    }

    protected fun getActivityWindow(): Window? {
        return activityWindow
    }

    fun getTopicBean(): TopicBean? {
        return topicBean
    }

    fun refreshInput() {
        controller.refreshInput()
    }

    open fun initialize() {
        // Runs once; later calls return at once.
        if (initialized) return
        initialized = true
        onSetupComplete()
        setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // Returns false so the key event still gets default handling.
                if (keyCode == KeyEvent.KEYCODE_CLEAR) inputController.setInputText("")
                return false
            }
        })
        setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(dialog: DialogInterface?) {
                inputController.onDialogShow()
            }
        })
        controller.initViews()
        // Cleanup on the host's destroy happens only when the host context is a LifecycleOwner.
        if (hostContext is LifecycleOwner) {
            (hostContext as LifecycleOwner).getLifecycle().addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    // Drops the dialog's key and show listeners, then hands the host to
                    // MemoryLeakUtil and clears handler messages.
                    setOnKeyListener(null)
                    setOnShowListener(null)
                    MemoryLeakUtil.clearInputMethodLeaks(hostContext)
                    clearListenersHandler()
                }
            })
        }
        // Null when the host is not an Activity, in which case keyboard tracking does nothing.
        activityWindow = (hostContext as? Activity)?.getWindow()
        rootView = findViewById<ViewGroup?>(R.id.root)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Added here and removed in onDetachedFromWindow, so layout callbacks only reach the
        // dialog while it is attached.
        activityWindow?.decorView?.getViewTreeObserver()?.addOnGlobalLayoutListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        activityWindow?.decorView?.getViewTreeObserver()?.removeOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val config = controller.getConfig()
        if (config != null && config.autoDismissWhenSoftKeyboardHide) {
            // While the controller reports a panel showing, the check is skipped and
            // keyboardShowing keeps its last value.
            if (controller.isPanelShowing()) return
            checkKeyboardState()
        }
    }

    fun setTextHint(hint: String?) {
        controller.setTextHint(hint)
    }

    fun setOnSendListener(listener: InputDialogController.OnSendListener?) {
        controller.setOnSendListener(listener)
    }

    fun setTopicBtnClickListener(listener: InputDialogController.OnTopicListListener) {
        controller.setTopicListListener(listener)
    }

    fun setInputText(text: String) {
        controller.setInputText(text)
    }

    fun setEnabledState(enabled: Boolean) {
        controller.setEnabledState(enabled)
    }

    fun setPlaceholderText(text: String?) {
        controller.setPlaceholderText(text)
    }

    fun setConfig(config: UnifiedInputDialogConfig?) {
        controller.setConfig(config)
    }

    open fun setupWindowStyle() {
        val window = getWindow()
        if (window == null) return
        window.setGravity(Gravity.BOTTOM)
        val m = window.windowManager
        m.getDefaultDisplay()
        val p = window.attributes
        // -1 is MATCH_PARENT, so the dialog spans the full width.
        p.width = -1
        p.height = WindowManager.LayoutParams.WRAP_CONTENT
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        window.attributes = p
        // Asks for the soft keyboard to be shown whenever this window gets input focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    protected fun setActivityWindow(window: Window?) {
        activityWindow = window
    }

    fun setMaxTextLength(max: Int) {
        controller.setMaxTextLength(max)
    }

    /**
     * Empty hooks for subclasses; of these, this class calls only onSetupComplete, from initialize
     * before the listeners and views are set up.
     */
    open fun onDialogHidden() {}
    open fun onGifsLoaded(gifList: ArrayList<String>) {}
    open fun onImageSelected(uri: Uri?) {}
    open fun onInputShown() {}
    open fun onSetupComplete() {}
}
