/*
 * Shows a horizontal progress bar in a spinner-style dialog, with an optional neutral cancel
 * button. Once onCreate has inflated the bar, progress and maximum go to it; before that they go
 * to the base class's stored values, and getDefaultMax and getDefaultProgress read from the same
 * place. Colors, cancelability and title should be set before onCreate, which reads them to style
 * the bar, choose the bottom padding, add the cancel button and re-apply the title after base
 * creation.
 */
package com.heytap.nearx.uikit.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.widget.progress.NearCircleProgressBar
import com.heytap.nearx.uikit.widget.progress.NearHorizontalProgressBar
import java.text.NumberFormat

@Deprecated(message = "用 NearAlertDialogBuilder + R.style.NearAlertDialog_Progress 替换")
open class NearProgressSpinnerDialog : SpinnerDialog {
    fun getBarColor(): Int {
        return this.barColor
    }

    fun getProgressColor(): Int {
        return this.progressColor
    }

    /**
     * Takes effect only when set before onCreate, the one place the bar color is passed to the
     * bar; setProgressColor behaves the same way.
     */
    fun setBarColor(barColor: Int) {
        this.barColor = barColor
    }

    @Deprecated(message = "")
    fun setProgressLegacy(
        max: Int,
        progress: Int
    ) {
    }

    fun setDismissOnClick(isDismiss: Boolean) {
        this.dismissOnClick = isDismiss
    }

    @Deprecated(message = "")
    fun setBarProgressLegacy(max: Int, progress: Int) {
    }

    fun setProgressColor(progressColor: Int) {
        this.progressColor = progressColor
    }

    @Deprecated(message = "用 NearAlertDialogBuilder + R.style.NearAlertDialog_Progress 替换")
    constructor(context: Context) : super(context)

    @Deprecated(message = "用 NearAlertDialogBuilder + R.style.NearAlertDialog_Progress 替换")
    constructor(context: Context, theme: Int) : super(context, theme)

    @Deprecated(message = "用 NearAlertDialogBuilder + R.style.NearAlertDialog_Progress 替换")
    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener) : super(context,
        resolveDialogTheme(context, 0)) {
        // Cancelability is stored in this class and not passed to the Dialog. onCreate reads it to
        // add the cancel button and to choose the padding, and the listener is invoked only from
        // that button.
        this.cancelable = cancelable
        this.cancelListener = cancelListener
    }


    private var title: CharSequence? = null
    private var titleResId = 0
    /**
     * When true, a cancel-button click also dismisses the dialog, after the listener has been
     * notified and progress reset.
     */
    private var dismissOnClick = false
    private var horizontalProgressBar: NearHorizontalProgressBar? = null
    private var progressBar: ProgressBar? = null
    private var circleProgressBar: NearCircleProgressBar? = null

    @ColorInt
    private var barColor = -0x1

    @ColorInt
    private var progressColor = -0x1
    private var cancelable = false
    private var cancelListener: DialogInterface.OnCancelListener? = null

    private lateinit var bodyLayout: LinearLayout
    private  var numberView: AppCompatTextView?=null
    private lateinit var progressMessage: String
    private var percentView: AppCompatTextView? = null
    private var messageView2: AppCompatTextView? = null
    private  var numberFormat: NumberFormat? = null

    /**
     * The listener sees the cancel first, then progress is reset to 0 through onProgressSet;
     * dismiss is called only when dismissOnClick is set.
     */
    private fun onCancelClicked(
            dialog: DialogInterface,
            which: Int
    ) {
        cancelListener?.onCancel(dialog)
        onProgressSet(0)

        if (dismissOnClick) {
            dismiss()
        }
    }

    /**
     * A text title takes precedence over a resource id: setTitle("A") followed by
     * setTitle(R.string.b) still re-applies "A" here, because the resource setter does not clear
     * the stored text. With neither set, nothing is applied.
     */
    private fun applyTitle() {
        if (title != null) {
            super.setTitle(title)
        } else if (titleResId != 0) {
            super.setTitle(titleResId)
        }
    }

    /**
     * Before onCreate the maximum is kept in the base class's max property.
     */
    override fun onMaxSet(max: Int) {
        if (horizontalProgressBar != null) {
            horizontalProgressBar!!.max = max
        } else {
            this.max = max
        }
    }

    override fun onProgressSet(progress: Int) {
        val value = progress
        // Once onCreate has built the bar, progress goes to the bar. Before that it is stored
        // through setProgress.
        if (horizontalProgressBar != null) {
            horizontalProgressBar!!.progress = value
        } else {
            this.progress = value
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
            val mInflater = LayoutInflater.from(this.context)
        // Inflated without a parent and handed to setView before super.onCreate is called.
        val contentView = mInflater.inflate(R.layout.nx_progress_dialog_horizatal, null)
        horizontalProgressBar = contentView.findViewById(R.id.progress) as NearHorizontalProgressBar?
        if (this.barColor != -0x1) {
            horizontalProgressBar?.setBarColor(this.barColor)
        }

        if (progressColor != -1) {
            horizontalProgressBar?.setProgressColor(progressColor)
        }

        bodyLayout = contentView.findViewById(R.id.body)
        val res = context.resources
        // Only the bottom padding depends on cancelability; the top padding is the same dimension
        // in both branches.
        if (cancelable) {
            bodyLayout.setPadding(
                    0,
                    res.getDimensionPixelSize(R.dimen.nx_color_loading_dialog_padding_top),
                    0,
                    res.getDimensionPixelSize(R.dimen.nx_color_loading_cancelable_dialog_padding_bottom)
            )
        } else {
            bodyLayout.setPadding(
                    0,
                    res.getDimensionPixelSize(R.dimen.nx_color_loading_dialog_padding_top),
                    0,
                    res.getDimensionPixelSize(R.dimen.nx_loading_dialog_padding_bottom)
            )
        }

        this.setView(contentView)

        // The neutral button is added before super.onCreate, and its click is routed to
        // onCancelClicked.
        if (cancelable) {
            setButton(
                    DialogInterface.BUTTON_NEUTRAL,
                    context.getString(android.R.string.cancel)
            ) { dialog, which -> onCancelClicked(dialog, which) }
        }

        super.onCreate(savedInstanceState)
        // Runs after base creation, so the stored title is set once more on the created dialog.
        applyTitle()
    }

    /**
     * Reads from the bar once it exists and otherwise from the base's stored value, matching where
     * onMaxSet and onProgressSet write.
     */
    override fun getDefaultMax(): Int {
        return if (horizontalProgressBar != null) horizontalProgressBar!!.max else max
    }

    override fun getDefaultProgress(): Int {
        return if (horizontalProgressBar != null) horizontalProgressBar!!.progress else progress
    }

    override fun setTitle(title: CharSequence?) {
        this.title = title
        super.setTitle(title)
    }

    /**
     * Stores only the id; a text title stored earlier still wins in applyTitle.
     */
    override fun setTitle(titleId: Int) {
        val title = titleId
        this.titleResId = title
        super.setTitle(titleId)
    }
}
