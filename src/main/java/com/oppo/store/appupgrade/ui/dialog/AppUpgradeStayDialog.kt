/*
 * Shows a centred, fixed-width dialog whose positive button gives way to a progress bar and a
 * percentage label while progress updates arrive, then comes back when asked. The caller sets
 * clickListener and shows the dialog, and onCreate inflates the layout and binds the views. After
 * that, updateProgress and showButtonsHideProgress switch between the progress state and the
 * button state. Until onCreate has run, the view fields are null, so the setter methods change
 * nothing.
 */
package com.oppo.store.appupgrade.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.heytap.nearx.uikit.widget.NearButton
import com.heytap.store.business.upgrade.impl.R
import com.heytap.store.business.upgrade.impl.util.dp2px
import java.text.DecimalFormat

class AppUpgradeStayDialog(context: Context, themeResId: Int, private val cancelable: Boolean) :
    Dialog(context, themeResId) {

    interface OnUpgradeStayClickListener {
        fun onNegativeClick()
        fun onPositiveClick()
    }

    /**
     * The setter drops null, so once a listener is set it cannot be cleared by assigning null,
     * only replaced.
     */
    var clickListener: OnUpgradeStayClickListener? = null
        set(value) {
            if (value != null) {
                field = value
            }
        }

    private var negativeButton: TextView? = null
    private var positiveButton: NearButton? = null
    private var progressText: AppCompatTextView? = null
    private var progressBar: ProgressBar? = null

    private val decimalFormat = DecimalFormat("0.00")


    /**
     * Uses a fixed dialog style and makes the dialog cancelable.
     */
    constructor(context: Context) : this(context, R.style.exit_cast_activity_style, true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(cancelable)
        setContentView(R.layout.dialog_appupgrade_stay)
        // The window is set to 340 dp, converted to pixels, with wrap-content height, centred on
        // screen.
        window?.also { window ->
            window.attributes = window.attributes.apply {
                width = 340.dp2px()
                height = WindowManager.LayoutParams.WRAP_CONTENT
                window.setGravity(Gravity.CENTER)
            }
        }

        // This must follow setContentView, because the lookups in bindViews need the inflated
        // layout and the button lookups are dereferenced with !!.
        bindViews()
    }

    private fun bindViews() {
        negativeButton = findViewById(R.id.appupgrade_stay_nb_negative)
        positiveButton = findViewById(R.id.appupgrade_stay_nb_positive)

        progressText = findViewById(R.id.tv_upgrade_progressvbar)
        progressBar = findViewById(R.id.bar_upgrade_progress)

        negativeButton!!.setOnClickListener {
            clickListener?.onNegativeClick()
        }
        positiveButton!!.setOnClickListener {
            clickListener?.onPositiveClick()
        }
    }

    fun setPositiveClickable(isClickEnable: Boolean) {
        positiveButton?.isClickable = isClickEnable
    }

    fun setPositiveText(text: String?) {
        positiveButton?.text = text
    }

    fun setNegativeVisibility(visible: Int) {
        negativeButton?.visibility = visible
    }

    /**
     * Puts the dialog back in its button state: the positive button is visible and clickable
     * again. The bar and its label go INVISIBLE, not GONE, so they keep their space, and this
     * happens only when the bar was showing.
     */
    fun showButtonsHideProgress() {
        positiveButton?.apply {
            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
            }
        }
        setPositiveClickable(true)

        progressBar?.apply {
            if (visibility == View.VISIBLE) {
                visibility = View.INVISIBLE
                progressText!!.visibility = View.INVISIBLE
            }
        }

    }

    @SuppressLint("SetTextI18n")
    fun updateProgress(progress: Long, totalProgress: Long) {
        positiveButton?.apply {
            if (visibility == View.VISIBLE) {
                visibility = View.INVISIBLE
            }
        }

        progressBar?.apply {
            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
                progressText!!.visibility = View.VISIBLE
            }
            this.max = totalProgress.toInt()
            val current = (progress * 1.0 / totalProgress).toFloat() * 100
            this.progress = progress.toInt()
            Log.d("HomeUpgrade", "current-----${current}")
            progressText!!.text = "${decimalFormat.format(current)}%"
        }
    }

}
