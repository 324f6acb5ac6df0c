/*
 * Builds a confirmation dialog with an optional scrollable message, a statement line holding one
 * clickable link, and an optional checkbox, and reports button presses, back-key presses and
 * checkbox changes through one selection listener. The Builder inflates a themed layout in its
 * init block, stores the child views directly into the SecurityAlertDialog it owns, and reads
 * system properties to decide whether the statement shows by default. Chained setters then collect
 * text, colors and flags, and create() applies them to the views, wraps the layout in an
 * AlertDialog and returns that same SecurityAlertDialog. show() and dismiss() do nothing until
 * create() has run, and the listeners are read when each event fires, not when they are
 * registered.
 */
package com.heytap.nearx.uikit.internal.widget.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.widget.NestedScrollView
import com.heytap.nearx.uikit.NearManager
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.utils.ChangeTextUtil
import com.heytap.nearx.uikit.internal.widget.InnerCheckBox
import com.heytap.nearx.uikit.internal.widget.NearClickableSpan
import com.heytap.nearx.uikit.log.NearLog
import com.heytap.nearx.uikit.widget.NearCheckBox
import com.heytap.nearx.uikit.widget.dialog.AlertDialog
import java.nio.charset.StandardCharsets

/**
 * The suppression covers the deprecated Resources.getColor(int) call used in create().
 */
@Suppress("DEPRECATION")
open class SecurityAlertDialog protected constructor() {

    /**
     * Stays null until Builder.create() assigns it; isShowing, show and dismiss all reach it
     * through safe calls, so they are no-ops before create().
     */
    var alertDialog: AlertDialog? = null
    private var messageView: TextView? = null
    private var scrollView: NestedScrollView? = null
    private var checkBox: NearCheckBox? = null
    /**
     * Cast as non-null in Builder init, so a layout without the statement id throws there rather
     * than later in create().
     */
    private lateinit var statementTextView: TextView

    /**
     * Read only when the statement link is tapped, so it can be set at any time before the tap.
     */
    private var linkTextClickListener: OnLinkTextClickListener? = null

    val isShowing: Boolean
        get() = alertDialog?.isShowing ?: false

    /**
     * Inflated in Builder init and later handed to the AlertDialog as its custom content view.
     */
    lateinit var layout: View

    interface OnLinkTextClickListener {
        fun onLinkTextClick()
    }

    open class Builder(mContext: Context) {
        protected var title: String? = null

        private var message: String? = null

        protected var dialogColor: Int = 0

        protected var negativeText: String? = null

        protected var positiveText: String? = null

        protected var positiveColor: Int = 0
        protected var negativeColor: Int = 0
        /**
         * Starts false but init sets it to true, so the checkbox is shown unless
         * withCheckBox(false) is called.
         */
        private var hasCheckBox: Boolean = false
        /**
         * Initial checkbox state; the checkbox listener overwrites it, so button and back-key
         * reports carry the current state.
         */
        protected var checked: Boolean = false
        /**
         * Defaults from the region check in init; withStatementVisible overrides it whenever it is
         * called.
         */
        private var statementVisible: Boolean = false
        /**
         * A value of -1 means create() falls back to the library's own statement or link string.
         */
        private var statementResId: Int = 0
        private var linkResId: Int = 0
        /**
         * Empty means create() derives the text from the resource ids; a non-empty value set by
         * withStatementAndLink wins over them.
         */
        private var statementText: String = ""
        private var linkText: String = ""
        private var linkColor: ColorStateList? = null
        var isDismiss: Boolean = false
        protected var context: Context = mContext
        /**
         * create() configures and returns this same instance on every call, so two create() calls
         * share one wrapper and build two AlertDialogs.
         */
        protected var securityAlertDialog: SecurityAlertDialog = SecurityAlertDialog()
        /**
         * Protected and mutable, so a subclass can replace it before create(), which is where it
         * is attached.
         */
        protected var mOnKeyListener: DialogInterface.OnKeyListener = DialogInterface.OnKeyListener { dialog, keyCode, event -> onKey(dialog, keyCode, event) }

        init {
            hasCheckBox = true
            // The red-theme check selects between two layouts; both must contain the ids looked up
            // below.
            securityAlertDialog.layout = LayoutInflater.from(context).inflate(
                if (NearManager.isRedTheme())
                    R.layout.nx_theme2_security_alert_dialog
                else
                    R.layout.nx_color_security_alert_dialog, null)
            // The nullable casts let the scroll view, message view and checkbox be absent; every
            // later use goes through safe calls.
            securityAlertDialog.scrollView =
                    securityAlertDialog.layout.findViewById(R.id.scrollView) as NestedScrollView?
            securityAlertDialog.messageView = securityAlertDialog.layout.findViewById(R.id.color_security_alertdailog_message) as TextView?
            securityAlertDialog.statementTextView = securityAlertDialog.layout.findViewById(R.id.color_security_alertdialog_statement) as TextView
            securityAlertDialog.checkBox = securityAlertDialog.layout.findViewById(R.id.color_security_alertdailog_checkbox) as NearCheckBox?

            statementResId = -1
            linkResId = -1

            // SystemProperties is a hidden platform class, so it is reached by reflection; any
            // failure is logged and statementVisible stays false.
            val classLoader = mContext.classLoader
            try {
                val systemProperties = classLoader.loadClass("android.os.SystemProperties")
                val deviceSupportedRegionGet = systemProperties.getDeclaredMethod("get", String::class.java, String::class.java)
                // The method is static, so the receiver passed to invoke is ignored; the
                // empty-string default is returned when the property is unset.
                var region = deviceSupportedRegionGet.invoke(systemProperties, "ro.vendor.oplus.regionmark", "") as String
                if ("" == region) {
                    // Only when the first property is empty is the second key from the companion
                    // object consulted.
                    region = deviceSupportedRegionGet.invoke(systemProperties, regionMarkKey, "") as String
                }
                // The comparison ignores case, so "euex" and "EUEX" both show the statement; any
                // other region hides it.
                statementVisible = region.equals("EUEX", ignoreCase = true)
            } catch (e: Exception) {
                NearLog.errorFromThrowable(e)
            }

        }

        /**
         * set link color.
         *
         * @param colorList link color state list
         * @return this builder
         */
        fun withLinkColor(colorList: ColorStateList): Builder {
            this.linkColor = colorList
            return this
        }


        /**
         * set message string id.
         *
         * @param msgResId string resource id.
         * @return this builder
         */
        fun withMessageResId(msgResId: Int): Builder {
            // The string is resolved immediately with the builder's context, not later in
            // create().
            this.message = context.getString(msgResId)
            return this
        }

        /**
         * set message text.
         *
         * @param msg message text
         * @return this builder
         */
        fun withMessage(msg: String): Builder {
            this.message = msg
            return this
        }

        /**
         * set negative button text res id.
         *
         * @param negStrResId negative string resource id.
         * @return this builder
         */
        fun withNegativeResId(negStrResId: Int): Builder {
            this.negativeText = context.getString(negStrResId)
            return this
        }

        /**
         * set negative text.
         *
         * @param negString negative string text
         * @return this builder
         */
        fun withNegativeText(negString: String): Builder {
            this.negativeText = negString
            return this
        }

        /**
         * set negative button color.
         *
         * @param color negative button color
         * @return this builder
         */
        fun withNegativeColor(@ColorInt color: Int): Builder {
            negativeColor = color
            return this
        }

        /**
         * set link text click listener.
         *
         * @param listener link text click listener
         * @return this builder
         */
        fun withLinkTextClickListener(listener: OnLinkTextClickListener): Builder {
            // Stored on the dialog, not the builder, so it is the field the span's click handler
            // reads.
            securityAlertDialog.linkTextClickListener = listener
            return this
        }

        /**
         * set on option selected listener.
         *
         * @param listener on option selected listener
         * @return this builder
         */
        fun withOnSelectedListener(listener: OnSelectedListener): Builder {
            // Stored on the dialog, so later assignments to mOnSelectedListener replace it.
            securityAlertDialog.mOnSelectedListener = listener
            return this
        }

        /**
         * set positive button text res id.
         *
         * @param posResId positive string resource id.
         * @return this builder
         */
        fun withPositiveResId(posResId: Int): Builder {
            this.positiveText = context.getString(posResId)
            return this
        }

        /**
         * set positive button text.
         *
         * @param posString positive string text
         * @return this builder
         */
        fun withPositiveText(posString: String): Builder {
            this.positiveText = posString
            return this
        }

        /**
         * The color is only forwarded to the AlertDialog button in create(); the default 0 is
         * passed through unchanged.
         */
        fun withPositiveColor(@ColorInt color: Int): Builder {
            positiveColor = color
            return this
        }

        /**
         * set statement visible .
         *
         * @param isShow statement visible
         * @return this builder
         */
        fun withStatementVisible(isShow: Boolean): Builder {
            this.statementVisible = isShow
            return this
        }

        /**
         * A statement id is kept only if its string contains the %1$s placeholder: "Read %1$s"
         * keeps the id, while "Read policy" or an id of 0 becomes -1, and create() then uses the
         * default statement. The link id is stored unchecked and used only if it is greater than
         * 0.
         */
        fun withStatement(statementId: Int, linkId: Int): Builder {
            var mStatementResId = statementId
            if (mStatementResId > 0) {
                val sampleStatement = context.getString(mStatementResId)
                // the statement has to contain a placeholder for the link text
                mStatementResId = if (TextUtils.isEmpty(sampleStatement)
                    || !sampleStatement.contains("%1\$s")) {
                    -1
                } else statementId
            } else {
                mStatementResId = -1
            }

            this.statementResId = mStatementResId
            this.linkResId = linkId
            return this
        }

        /**
         * Both strings skip the resource lookups in create(), and the link text should occur
         * inside the statement text, because the span is placed where it is found.
         */
        fun withStatementAndLink(statementText: String, linkText: String): Builder {
            this.statementText = statementText
            this.linkText = linkText
            return this
        }

        /**
         * set title string id.
         *
         * @param titleResId title string resource id
         * @return this builder
         */
        fun withTitleResId(titleResId: Int): Builder {
            title = context.getString(titleResId)
            return this
        }

        /**
         * set title.
         *
         * @param title title text
         * @return this builder
         */
        fun withTitle(title: String): Builder {
            this.title = title
            return this
        }

        /**
         * Applies the collected settings to the views in a fixed order; the link text must be
         * resolved before the statement because the statement is formatted with it.
         */
        open fun create(): SecurityAlertDialog {
            if (statementVisible) {
                securityAlertDialog.statementTextView.visibility = (View.VISIBLE)
            } else {
                securityAlertDialog.statementTextView.visibility = (View.GONE)
            }
            if (TextUtils.isEmpty(linkText)) {
                this.linkText = if (linkResId > 0)
                    context.getString(linkResId)
                else
                    context.getString(R.string.NXcolor_security_alertdailog_privacy)
            }

            // The link text fills the %1$s placeholder; with link "Privacy" and statement "Read
            // %1$s" the result is "Read Privacy".
            if (TextUtils.isEmpty(statementText)) {
                this.statementText = if (statementResId > 0)
                    context.getString(statementResId, linkText)
                else
                    context.getString(R.string.NXcolor_security_alertdailog_statement, linkText)
            }
            // Uses the first occurrence; for "Read Privacy" the position is 5 and the length 7, so
            // the span covers offsets 5 to 12.
            val linkPosition = statementText.indexOf(linkText)
            val linkTextLength = linkText.length
            val builder = SpannableStringBuilder(statementText)
            // The span's color comes from linkColor, which stays null unless withLinkColor was
            // called.
            val span = NearClickableSpan(context)
            span.setColorStateList(linkColor)
            span.setClickListener(object : NearClickableSpan.SpannableStrClickListener {
                override fun onClick() {
                    if (securityAlertDialog.linkTextClickListener != null) {
                        securityAlertDialog.linkTextClickListener!!.onLinkTextClick()
                    }
                }
            })
            builder.setSpan(span, linkPosition, linkPosition + linkTextLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // A transparent highlight keeps a tap on the link from drawing a selection background.
            securityAlertDialog.statementTextView.highlightColor = context.resources.getColor(android.R.color.transparent)
            securityAlertDialog.statementTextView.text = builder
            // LinkMovementMethod is what routes taps on the text to the clickable span.
            securityAlertDialog.statementTextView.movementMethod = LinkMovementMethod.getInstance()
            // The size comes from a dimension resource, is scaled by the system font scale through
            // ChangeTextUtil, and is set in pixels so the TextView does not scale it a second
            // time.
            var mTextSize = context.resources.getDimensionPixelSize(
                if (NearManager.isRedTheme())
                    R.dimen.NXTD06
                else
                    R.dimen.NXTD05)
            var fontScaleFactors = context.resources.configuration.fontScale
            mTextSize = ChangeTextUtil.scaleDimension(mTextSize.toFloat(), fontScaleFactors.toFloat(), 5).toInt()
            securityAlertDialog.statementTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize.toFloat())
            // Limits link presses to the link's characters and shows the whole view as pressed
            // while the link is held.
            securityAlertDialog.statementTextView.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    if (event == null) {
                        return false
                    }
                    val touch = event.actionMasked
                    val x = event.x
                    val y = event.y
                    val textView = securityAlertDialog.statementTextView
                    // getOffsetForPosition maps the touch point to the nearest character offset in
                    // the text.
                    val claertext = textView.getOffsetForPosition(x, y)
                    // Only character offsets from the link's start up to its end count as a hit on
                    // the link.
                    val InClear = claertext >= linkPosition && claertext < linkPosition + linkTextLength
                    when (touch) {
                        MotionEvent.ACTION_DOWN -> {
                            // Returning true for a down outside the link consumes the gesture, so
                            // the movement method never sees it and the span cannot fire; inside
                            // the link, false lets the TextView handle it.
                            return if (!InClear) {
                                true
                            } else {
                                textView.isPressed = true
                                textView.invalidate()
                                false
                            }
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            textView.isPressed = false
                            // The pressed state clears on up or cancel, and the redraw is posted
                            // after 70 ms.
                            textView.postInvalidateDelayed(70)
                        }
                    }
                    return false
                }
            })
            val mContentTextView = securityAlertDialog.messageView
            mContentTextView?.text = message
            mTextSize = context.resources.getDimensionPixelSize(
                if (NearManager.isRedTheme())
                    R.dimen.NXTD06
                else
                    R.dimen.NXTD07)
            mTextSize = ChangeTextUtil.scaleDimension(mTextSize.toFloat(), fontScaleFactors.toFloat(), 5).toInt()
            mContentTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize.toFloat())
            // An empty or null message hides both the message and its scroll container, leaving
            // only the statement and checkbox.
            if (mContentTextView?.text == "" || mContentTextView?.text == null) {
                mContentTextView?.visibility = View.GONE
                securityAlertDialog.scrollView?.visibility = View.GONE
            }
            if (hasCheckBox) {
                securityAlertDialog.checkBox?.visibility = View.VISIBLE
                securityAlertDialog.checkBox?.setChecked(checked)
                mTextSize = context.resources.getDimensionPixelSize(
                    if (NearManager.isRedTheme())
                        R.dimen.NXTD06
                    else
                        R.dimen.NXTD05)
                mTextSize = ChangeTextUtil.scaleDimension(mTextSize.toFloat(), fontScaleFactors.toFloat(), 5).toInt()
                securityAlertDialog.checkBox?.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize.toFloat())
                // Each state change updates checked and notifies the selection listener with which
                // set to 0, which cannot be mistaken for the dialog's negative button constants.
                securityAlertDialog.checkBox?.setOnStateChangeListener(object : InnerCheckBox.OnStateChangeListener {
                    override fun onStateChanged(buttonView: InnerCheckBox, state: Int) {
                        checked = state == InnerCheckBox.STATE_CHECKED
                        if (securityAlertDialog.mOnSelectedListener != null) {
                            securityAlertDialog.mOnSelectedListener?.onSelected(securityAlertDialog.alertDialog, 0, checked)
                        }
                    }
                })
            } else {
                securityAlertDialog.checkBox?.visibility = View.GONE
            }

            // A null text falls back to the library's allow and reject strings; an empty string is
            // used as given.
            val str_1 = if (positiveText == null) context.getString(R.string.NXcolor_allow_text) else positiveText
            val str_2 = if (negativeText == null) context.getString(R.string.NXcolor_reject_text) else negativeText
            // The dialog is built non-cancelable, and back presses reach the listener through
            // mOnKeyListener as a negative choice.
            securityAlertDialog.alertDialog = AlertDialog.Builder(context)
                    .setTitle(title)
                    .setView(securityAlertDialog.layout)
                    .setDialogColor(dialogColor)
                    .setPositiveButton(str_1) { dialog, which -> onPositiveClick(dialog, which) }
                    .setPositiveButtonColor(positiveColor)
                    .setNegativeButton(str_2) { dialog, which -> onNegativeClick(dialog, which) }
                    .setNegativeButtonColor(negativeColor)
                    .setCancelable(false)
                    .setOnKeyListener(mOnKeyListener)
                    .create()
            return securityAlertDialog
        }

        /**
         * Returns null until create() has run.
         */
        fun getDialog(): Dialog? {
            return securityAlertDialog.alertDialog
        }

        /**
         * Unlike most setters, this one writes the text to the checkbox view immediately instead
         * of waiting for create().
         */
        fun withCheckBoxStringId(chkResId: Int): Builder {
            securityAlertDialog.checkBox?.setText(chkResId)
            return this
        }

        fun withCheckBoxString(chkString: String): Builder {
            securityAlertDialog.checkBox?.setText(chkString)
            return this
        }

        fun withChecked(checked: Boolean): Builder {
            this.checked = checked
            return this
        }

        fun withDialogColor(color: Int): Builder {
            dialogColor = color
            return this
        }

        /**
         * False hides the checkbox in create() and skips attaching its listener.
         */
        fun withCheckBox(hasCheckBox: Boolean): Builder {
            this.hasCheckBox = hasCheckBox
            return this
        }

        fun withDismiss(isDismiss: Boolean): Builder {
            this.isDismiss = isDismiss
            return this
        }

        /**
         * Forwards the button constant supplied by the AlertDialog together with the current
         * checkbox state.
         */
        private fun onPositiveClick(dialog: DialogInterface, which: Int) {
            if (securityAlertDialog.mOnSelectedListener != null) {
                securityAlertDialog.mOnSelectedListener!!.onSelected(securityAlertDialog.alertDialog, which, checked)
            }

        }

        private fun onNegativeClick(dialog: DialogInterface, which: Int) {
            if (securityAlertDialog.mOnSelectedListener != null) {
                securityAlertDialog.mOnSelectedListener!!.onSelected(securityAlertDialog.alertDialog, which, checked)
            }
        }

        /**
         * Reports only the down event of a back press while the dialog is showing, so each press
         * is reported once; returning false leaves the key for the dialog's own handling.
         */
        private fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && securityAlertDialog.alertDialog != null && securityAlertDialog.alertDialog!!.isShowing) {
                if (securityAlertDialog.mOnSelectedListener != null) {
                    securityAlertDialog.mOnSelectedListener?.onSelected(securityAlertDialog.alertDialog, DialogInterface.BUTTON_NEGATIVE, checked)
                }
            }
            return false
        }
    }

    /**
     * whichButton carries the dialog's button constant for button presses,
     * DialogInterface.BUTTON_NEGATIVE for the back key, and 0 for a checkbox change.
     */
    interface OnSelectedListener {
        fun onSelected(dialog: DialogInterface?, whichButton: Int, isCheck: Boolean)
    }

    /**
     * Shared by the builder's button, key and checkbox handlers, all of which read it when their
     * event fires.
     */
    var mOnSelectedListener: OnSelectedListener? = null

    fun show() {
        alertDialog?.show()
    }

    fun dismiss() {
        alertDialog?.dismiss()
    }

    companion object {
        private val defaultValue = 10
        /**
         * The key is built once, when the class loads, from a byte array, and is used only as the
         * fallback region property in Builder init.
         */
        private val regionMarkKey = "ro." + String(byteArrayOf((0xa xor 0x65).toByte(), 112, 112, 111), StandardCharsets.UTF_8) + ".regionmark"
    }
}
