/*
 * A dialog for typing a short live-chat comment. The EditText reports every change back to this
 * class, which caps the text at 30 characters, keeps a trimmed copy in the shared savedMessage so
 * a later show() can refill the box, and turns the send button on or off. sendMessage() is reached
 * from the button or the IME send action. It checks the active network, trims and truncates the
 * text, hands it to the listener and dismisses. While the dialog is shown, a 100 ms task started
 * by show() and cancelled by dismiss() dismisses it once the input row drops below two-thirds of
 * the screen.
 */
package com.heytap.store.business.livevideo.utils

import android.app.Dialog
import android.content.Context
import android.graphics.PorterDuff
import android.net.ConnectivityManager
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.viewmodel.GlobalConfigViewModel
import com.heytap.store.platform.barcode.util.LogUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

open class InputTextMsgDialog(private val mContext: Context, theme: Int): Dialog(mContext, theme), TextWatcher, View.OnClickListener {
    /**
     * Receives the trimmed text, at most 30 characters long, and its return value is ignored. When
     * it is null, a send still clears the box and dismisses.
     */
    private var textSendListener: ((String) -> Any)? = null
    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog, so the
     * polling task runs on that thread.
     */
    private val handler = Handler()
    /**
     * Kept so that dismiss() can remove the pending callback.
     */
    private var pollingTask: Runnable? = null

    protected val sendButton: TextView
    private val messageEditText: EditText
    private val inputMethodManager: InputMethodManager
    private val inputLayout: LinearLayout
    /**
     * The division runs before the multiplication, e.g. 2400 / 3 * 2 = 1600, and 2401 also gives
     * 1600.
     */
    private val twoThirdsScreenHeight: Int
    /**
     * Lets the over-length toast appear only once per run of overflowing input. It is re-armed
     * only when the trimmed length falls below 30.
     */
    private var showLimitToast = true
    /**
     * A value of 0 means no position has been sampled since the last show or dismiss.
     */
    private var lastLocationY: Int = 0

    fun setOnTextSendListener(onTextSendListener: ((String) -> Any)?) {
        textSendListener = onTextSendListener
    }

    init {
        // This must run before the findViewById calls, because the views come from whichever
        // layout the subclass chooses. An override runs before the subclass's own fields are set,
        // so it must not touch them.
        setContentLayout()
        messageEditText = findViewById(R.id.et_input_message)
        messageEditText.addTextChangedListener(this)
        messageEditText.isFocusable = true
        messageEditText.requestFocus()
        // The color filter in CLEAR mode makes the EditText's default background draw nothing.
        messageEditText.background.setColorFilter(mContext.resources.getColor(com.heytap.store.base.core.R.color.transparent), PorterDuff.Mode.CLEAR)
        sendButton = findViewById<TextView>(R.id.confirm_send_btn)
        // The label comes from the global config with a resource fallback, and show() sets it
        // again on every display.
        sendButton.text = GlobalConfigViewModel.getString(context, "LIVE_SEND", R.string.pf_livevideo_send)

        inputMethodManager = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // This listener is attached for the first display; onTextChanged later adds or removes it
        // as the text fills or empties.
        sendButton.setOnClickListener(this)
        messageEditText.setOnEditorActionListener { v, actionId, event ->
            var handled = false
            // Done or Enter only closes the dialog when there is text, without sending it, so the
            // draft survives in savedMessage. The event is consumed even when the box is empty.
            if (actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                handled = true
                if (messageEditText.text.isNotEmpty()) {
                    inputMethodManager.hideSoftInputFromWindow(messageEditText.windowToken, 0)
                    dismiss()
                }
            } else if (actionId == EditorInfo.IME_ACTION_SEND) {
                handled = true
                sendMessage()
            }
            handled
        }
        messageEditText.setOnKeyListener { v, keyCode, event ->
            Log.d("My test", "onKey " + event.characters)
            // Returning false lets key events continue to the default handling.
            false
        }
        inputLayout = findViewById(R.id.ll_inputdlg_view)
        // Tapping the surrounding layout hides the keyboard and closes the dialog without sending.
        inputLayout.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                inputMethodManager.hideSoftInputFromWindow(messageEditText.windowToken, 0)
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        val windowsHeight = DisplayUtil.getScreenHeight(context)
        twoThirdsScreenHeight = windowsHeight / 3 * 2
    }

    private fun startPolling() {
        pollingTask = object : Runnable {
            override fun run() {
                // The task re-posts itself first, so it keeps ticking every 100 ms until dismiss()
                // removes it.
                handler.postDelayed(this, 100)
                val location = IntArray(2)
                inputLayout.getLocationOnScreen(location)
                // The first tick after show only records a baseline, because lastLocationY is
                // still 0.
                if (lastLocationY > 0) {
                    // The dialog closes when the row has moved down since the last tick and its
                    // top is past the two-thirds line. For example, on a 2400 px screen a move
                    // from 900 to 2200 crosses 1600.
                    if (lastLocationY < location[1] && twoThirdsScreenHeight < location[1]) {
                        this@InputTextMsgDialog.dismiss()
                    }
                }
                lastLocationY = location[1]
            }

        }
        // The first tick comes 100 ms after showing.
        handler.postDelayed(pollingTask!!, 100)
    }

    private fun sendMessage() {
        // A null activeNetworkInfo falls into the else branch: a toast is shown and the text stays
        // in the box.
        val netManager = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = netManager.activeNetworkInfo
        if (networkInfo != null && networkInfo.isAvailable) {
            // The predicate trims every character at or below a space, which covers control
            // characters as well as blanks.
            var sendText = messageEditText.text.toString().trim { it <= ' ' }
            // For example, 35 characters become the first 30.
            if (sendText.length > 30) {
                sendText = sendText.substring(0, 30)
            }
            // Whitespace-only input sends nothing and keeps the dialog open, although the box is
            // still cleared after this branch.
            if (!TextUtils.isEmpty(sendText)) {
                textSendListener?.invoke(sendText)
                inputMethodManager.showSoftInput(messageEditText, InputMethodManager.SHOW_FORCED)
                inputMethodManager.hideSoftInputFromWindow(messageEditText.windowToken, 0)
                messageEditText.setText("")
                // Clears the shared draft so the next show() does not refill the sent text.
                savedMessage = ""
                dismiss()
            }
            messageEditText.setText(null)
        } else {
            ToastUtil.show(mContext, GlobalConfigViewModel.getString(mContext, "LIVE_NETWORK_ERROR_NO_SEND_COMMENT", R.string.pf_livevideo_network_error_no_send_comment))
        }
    }
    override fun dismiss() {
        super.dismiss()
        // Resetting here makes the first tick after the next show a fresh baseline.
        lastLocationY = 0
        // The task is null until the dialog has been shown once.
        pollingTask?.let {
            handler.removeCallbacks(it)
        }
    }

    override fun onClick(v: View) {
        sendMessage()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    companion object {
        /**
         * Lives in the companion object, so one draft is shared by every instance of this class
         * and its subclass and outlives any single dialog.
         */
        var savedMessage = ""
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val sendText = s.toString().trim { it <= ' ' }
        // Every edit overwrites the shared draft with the trimmed text.
        savedMessage = sendText
        LogUtils.log("InputTextMsgDialog onTextChanged is $savedMessage")
        if (s.isNotEmpty()) {
            // At 31 characters, the character just before the cursor, usually the one just typed,
            // is deleted. That delete fires onTextChanged again with 30 characters, which matches
            // neither branch, so it neither toasts nor re-arms the flag.
            if (sendText.length > 30) {
                val selection = messageEditText.selectionStart
                messageEditText.text.delete(selection - 1, selection)
                savedMessage = messageEditText.text.toString()
                LogUtils.log("InputTextMsgDialog onTextChanged 创建后的内容 is $savedMessage")
                val negativeText = mContext.resources.getString(R.string.pf_livevideo_not_send_much_word)
                if (showLimitToast) {
                    ToastUtil.show(mContext, negativeText)
                    showLimitToast = false
                }

            } else if (sendText.length < 30) {
                // At exactly 30 characters the flag is left unchanged, so the toast is not
                // re-armed.
                showLimitToast = true
            }
            //设置发送btn样式可用
            //这里通过设置点击事件解决控件状态和样式一致。
            sendButton.setTextColor(mContext.resources.getColor(R.color.pf_livevideo_msg_color))
            // The listener is re-attached so the button's look and clickability stay in step.
            sendButton.setOnClickListener(this)

        } else {
            // Empty text takes the subclass's idle color and drops the listener, so taps on the
            // button do nothing.
            resetSendButtonColor()
            sendButton.setOnClickListener(null)
        }
    }

    fun fillMessage(comment: String) {
        messageEditText.setText(comment)
        // Puts the cursor after the restored text, so the deletion in onTextChanged removes the
        // last character.
        messageEditText.setSelection(comment.length)
    }

    /**
     * This open hook is called from the constructor.
     */
    open fun setContentLayout() {
        setContentView(R.layout.pf_livevideo_lv_dialog_send_msg)
    }

    /**
     * This open hook sets the idle send-button color when the box is empty.
     */
    open fun resetSendButtonColor() {
        sendButton.setTextColor(mContext.resources.getColor(com.heytap.store.base.core.R.color.oui_color_text_primary))
    }

    override fun afterTextChanged(s: Editable) {
    }

     override fun show() {
        super.show()
        // Polling starts only after the window is shown, so the first sample reads a laid-out row.
        startPolling()
        sendButton.text = GlobalConfigViewModel.getString(context, "LIVE_SEND", R.string.pf_livevideo_send)
        // setText in fillMessage fires onTextChanged, which also restores the send button's color
        // and listener.
        if (savedMessage.isNotEmpty()) {
            fillMessage(savedMessage)
        }
    }

    fun setShowLimitToast(showLimitToast: Boolean) {
        this.showLimitToast = showLimitToast
    }

    fun isShowLimitToast() = showLimitToast
}
