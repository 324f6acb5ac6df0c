/*
 * Deprecated alert dialog base that holds on to values set before its views exist. setMessage
 * keeps the text in pendingMessage while customView is null, and onCreate replays max, progress
 * and that message through overridable hooks before calling super.onCreate. showing is true
 * between onStart and onStop.
 */
package com.heytap.nearx.uikit.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.heytap.nearx.uikit.R

@Deprecated("已过时")
open class SpinnerDialog : AlertDialog {

    protected var customView: View? = null
    protected var messageView: TextView? = null
    protected var max = 0
    protected var progress = 0
    // Holds a message set before the custom view exists; applied in onCreate
    protected var pendingMessage: CharSequence? = null
    protected var showing:Boolean = false


    /**
     * Empty hook called from onCreate only when max is positive; override it to apply the value.
     */
    open fun onMaxSet(max:Int):Unit{

    }

    open fun onProgressSet(value:Int):Unit{

    }

    open fun getDefaultMax():Int{
        return -1
    }

    open fun getDefaultProgress():Int{
        return -1
    }

    /**
     * Writes to messageView only once customView is set; if messageView is still null at that
     * point, the text is dropped.
     */
    override fun setMessage(message:CharSequence) {
        if (customView != null) {
            messageView?.let { it.text = message }
        } else {
            pendingMessage = message
        }
    }

    fun setMessageTextColor(color: Int) {
        alertController.messageView?.setTextColor(color)
    }

    override fun setupDialog(i:Int){
        initDialog(i)
    }

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener
    ) : super(context, AlertDialog.resolveDialogTheme(context, 0)) {
        setCancelable(cancelable)
        setOnCancelListener(cancelListener)
        // Recreates alertController with this dialog's window, which must be non-null here or
        // window!! throws.
        alertController = AlertController(context,this,window!!)
    }

    constructor(context: Context, nx_theme: Int) : super(context, nx_theme)

    open fun initDialog(deleteDialogOption:Int) {
        alertController = AlertController(context, this, window!!)
        setCanceledOnTouchOutside(false)
        window!!.setWindowAnimations(R.style.NXColorDialogAnimation)
    }

    override fun onCreate(savedInstanceState:Bundle?) {
        // Zero or negative values are skipped, so a max of 0 never reaches onMaxSet.
        if (max > 0) onMaxSet(max)
        if (progress > 0) onProgressSet(progress)
        // If customView is still null here, this call only stores the message in pendingMessage
        // again.
        pendingMessage?.let { setMessage(it) }
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        showing = true
    }

    override fun onStop() {
        super.onStop()
        showing = false
    }
}
