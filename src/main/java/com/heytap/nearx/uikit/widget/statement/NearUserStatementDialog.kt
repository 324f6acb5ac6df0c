/*
 * Shows a bottom sheet that can't be dragged or closed by touching outside it. The sheet holds a
 * scrolling statement, a protocol text under it, and confirm and exit actions. The constructor
 * inflates the layout, caches its views and works out two screen-mode flags. setupViews then
 * styles the texts, caps the scroll height and wires the click handlers. On attach and on each
 * configuration change the flags are recomputed, and only a changed flag triggers a relayout: one
 * swaps between the normal buttons and the small-landscape row, the other resizes the confirm
 * button. Both button sets report to one shared listener.
 */
package com.heytap.nearx.uikit.widget.statement

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.utils.NearChangeTextUtil
import com.heytap.nearx.uikit.utils.NearContextUtil
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.nearx.uikit.utils.NearTextViewCompatUtil
import com.heytap.nearx.uikit.widget.NearButton
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog
import com.heytap.nearx.uikit.widget.panel.NearPanelMultiWindowUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

open class NearUserStatementDialog : NearBottomSheetDialog {
    private lateinit var scrollView: NearMaxHeightScrollView
    private lateinit var statementView: TextView
    private lateinit var protocolView: TextView
    private lateinit var confirmButton: NearButton
    private lateinit var exitTextView: TextView
    private lateinit var titleView: TextView
    private lateinit var smallLandButtonLayout: LinearLayout
    private lateinit var smallLandConfirmButton: NearButton
    private lateinit var smallLandExitButton: NearButton

    /**
     * True when the smallest width is under 480dp and the activity is not in multi-window mode; it
     * selects the small-landscape button row.
     */
    private var isInSmallLand = false
    /**
     * True for a small screen in multi-window mode; it selects the narrower confirm button width.
     * This flag and isInSmallLand can never both be true.
     */
    private var isInSmallLandMultiWindow = false

    constructor(context: Context) : super(context, R.style.NXDefaultBottomSheetDialog) {
        context.apply {
            val view = LayoutInflater.from(this)
                    .inflate(R.layout.nx_component_full_page_statement_with_protocol, null, false)
            statementView = view.findViewById(R.id.txt_statement)
            confirmButton = view.findViewById(R.id.btn_confirm)
            scrollView = view.findViewById(R.id.scroll_text)
            NearDarkModeUtil.setForceDarkAllowed(scrollView, false)
            exitTextView = view.findViewById(R.id.txt_exit)
            titleView = view.findViewById(R.id.txt_title)
            protocolView = view.findViewById(R.id.statement_protocol)
            smallLandButtonLayout = view.findViewById(R.id.small_land_button_layout)
            smallLandConfirmButton = view.findViewById(R.id.small_land_btn_confirm)
            smallLandExitButton = view.findViewById(R.id.small_land_btn_exit)
            setContentView(view)
            setCanceledOnTouchOutside(false)
            // Both flags must be set before setupViews runs, because it reads them to size the
            // confirm button and to pick which button set is shown.
            isInSmallLand = isSmallScreen(resources.configuration)
                    && !NearPanelMultiWindowUtils.isInMultiWindowMode(NearPanelMultiWindowUtils.findActivity(this@apply))
            isInSmallLandMultiWindow = isSmallScreen(resources.configuration)
                    && NearPanelMultiWindowUtils.isInMultiWindowMode(NearPanelMultiWindowUtils.findActivity(this@apply))
            // The drag handle is made invisible rather than gone, so it keeps its space in the
            // layout while the sheet can no longer be dragged.
            behavior.isDraggable = false
            dragableLinearLayout.dragView.visibility = View.INVISIBLE

            setupViews()
        }
    }

    /**
     * Example: a smallest width of 479dp counts as small, while 480dp does not.
     */
    private fun isSmallScreen(configuration: Configuration) =
            configuration.smallestScreenWidthDp < 480

    private fun setupViews() {
        statementView.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                setForceDarkAllowed(false)
            }
            setTextColor(NearContextUtil.getAttrColor(getContext(), R.attr.nxColorSecondNeutral))
            NearChangeTextUtil.changeTextSize(this, 2)
            movementMethod = NearLinkMovementMethod
        }

        protocolView.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                setForceDarkAllowed(false)
            }
            visibility = View.VISIBLE
            setTextColor(NearContextUtil.getAttrColor(getContext(), R.attr.nxColorSecondNeutral))
            NearChangeTextUtil.changeTextSize(this, 2)
            movementMethod = NearLinkMovementMethod
        }

        // The protocol text stays below the scrolling statement, so its height is taken from the limit
        scrollView.apply {
            // This measure happens before layout and with no width bound, so the height is only an
            // estimate; the layout listener below replaces it with the real value.
            protocolView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            // Example: a 300px limit, a 40px protocol height and 8px top padding leave the scroll
            // view at most 252px.
            maxHeight = getContext().resources.getDimensionPixelOffset(R.dimen.nx_component_statement_max_height) - protocolView.measuredHeight - protocolView.paddingTop
            isProtocolFixed = true
            // Once laid out, the protocol's real wrapped height replaces the estimate whenever it
            // changes, e.g. after new protocol text is set.
            protocolView.addOnLayoutChangeListener { v, _, top, _, bottom, _, oldTop, _, oldBottom ->
                if (bottom - top != oldBottom - oldTop) {
                    // Posted so the new max height is applied after the current layout pass
                    // instead of during it.
                    v.post {
                        scrollView.maxHeight = v.context.resources.getDimensionPixelOffset(R.dimen.nx_component_statement_max_height) - v.height - v.paddingTop
                        scrollView.requestLayout()
                    }
                }
            }
        }

        exitTextView.apply {
            NearChangeTextUtil.changeTextSize(this, 4)
            // The exit text and the small-landscape exit button both call onExitButtonClick, so a
            // listener can't tell which of the two was tapped.
            setOnClickListener {
                buttonClickListener?.onExitButtonClick()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            NearTextViewCompatUtil.setPressFeedback(this)
        }

        confirmButton.apply {
            val params = layoutParams
            // The narrow width is used in small-screen multi-window mode and the large width
            // otherwise; updateLayoutForConfiguration repeats this choice when the flag changes.
            params.width = if (isInSmallLandMultiWindow) {
                context.resources.getDimensionPixelOffset(R.dimen.nx_component_statement_button_width)
            } else {
                context.resources.getDimensionPixelOffset(R.dimen.nx_component_statement_large_button_width)
            }
            layoutParams = params
            setOnClickListener {
                buttonClickListener?.onBottomButtonClick()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        smallLandConfirmButton.setOnClickListener {
            buttonClickListener?.onBottomButtonClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        smallLandExitButton.setOnClickListener {
            buttonClickListener?.onExitButtonClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Shows the button set that matches the mode found at construction.
        applyLandLayout(isInSmallLand)
    }

    /**
     * Exactly one button set is visible: either the exit text with the confirm button, or the
     * small-landscape row.
     */
    private fun applyLandLayout(smallLand: Boolean) {
        exitTextView.visibility = if (smallLand) View.GONE else View.VISIBLE
        confirmButton.visibility = if (smallLand) View.GONE else View.VISIBLE
        smallLandButtonLayout.visibility = if (smallLand) View.VISIBLE else View.GONE
    }

    /**
     * Recomputed on attach because the configuration may have changed since the dialog was
     * constructed.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val configuration = context.resources.configuration
        updateLayoutForConfiguration(configuration)
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        updateLayoutForConfiguration(configuration)
    }

    private fun updateLayoutForConfiguration(configuration: Configuration) {
        // Here multi-window mode is read from the configuration itself, whereas the constructor
        // asks the activity.
        val newIsInSmallLand = isSmallScreen(configuration) &&
            !NearPanelMultiWindowUtils.isMultiWindowConfiguration(configuration)
        // Views are changed only when the mode flips, so repeated configuration changes within the
        // same mode do nothing.
        if (isInSmallLand != newIsInSmallLand) {
            isInSmallLand = newIsInSmallLand
            applyLandLayout(newIsInSmallLand)
        }

        val newIsInSmallLandMultiWindow = isSmallScreen(configuration) &&
            NearPanelMultiWindowUtils.isMultiWindowConfiguration(configuration)
        if (isInSmallLandMultiWindow != newIsInSmallLandMultiWindow) {
            isInSmallLandMultiWindow = newIsInSmallLandMultiWindow
            confirmButton.apply {
                val params = layoutParams
                params.width = if (isInSmallLandMultiWindow) {
                    context.resources.getDimensionPixelOffset(R.dimen.nx_component_statement_button_width)
                } else {
                    context.resources.getDimensionPixelOffset(R.dimen.nx_component_statement_large_button_width)
                }
                layoutParams = params
            }
        }
    }

    /**
     * These hold the last texts passed to the setters and stay null until a setter is called.
     */
    private var titleText: CharSequence? = null
    private var statementText: CharSequence? = null
    private var protocolText: CharSequence? = null
    private var confirmText: CharSequence? = null
    private var exitText: CharSequence? = null

    fun getTitleText() = titleText

    fun getStatementText() = statementText

    fun getProtocolText() = protocolText

    fun getConfirmText() = confirmText

    fun getExitText() = exitText

    /**
     * The resource is resolved to a string once, here, and that string is what gets stored.
     */
    fun setTitleText(resId: Int) {
        setTitleText(context.getString(resId))
    }

    fun setTitleText(text: CharSequence?) {
        titleText = text
        titleView.text = titleText
    }

    fun setStatementText(resId: Int) {
        setStatementText(context.getString(resId))
    }

    fun setStatementText(text: CharSequence?) {
        statementText = text
        statementView.text = statementText
    }

    fun setProtocolText(resId: Int) {
        setProtocolText(context.getString(resId))
    }

    /**
     * New text can change the protocol's height, which the layout listener from setupViews picks
     * up to resize the scroll view.
     */
    fun setProtocolText(text: CharSequence?) {
        protocolText = text
        protocolView.text = protocolText
    }

    fun setConfirmText(resId: Int) {
        setConfirmText(context.getString(resId))
    }

    /**
     * Both confirm buttons get the text, so it is correct whichever layout is showing.
     */
    fun setConfirmText(text: CharSequence?) {
        confirmText = text
        confirmButton.text = confirmText
        smallLandConfirmButton.text = confirmText
    }

    fun setExitText(resId: Int) {
        setExitText(context.getString(resId))
    }

    /**
     * Both exit controls get the text, so it is correct in either layout.
     */
    fun setExitText(text: CharSequence?) {
        exitText = text
        exitTextView.text = exitText
        smallLandExitButton.text = exitText
    }

    /**
     * When null, taps are still tracked but trigger nothing else.
     */
    private var buttonClickListener: OnButtonClickListener? = null

    fun getButtonClickListener() = buttonClickListener

    fun setOnButtonClickListener(listener: OnButtonClickListener?) {
        buttonClickListener = listener
    }

    /**
     * onBottomButtonClick comes from either confirm button, and onExitButtonClick comes from the
     * exit text or the small-landscape exit button.
     */
    interface OnButtonClickListener {
        fun onBottomButtonClick()
        fun onExitButtonClick()
    }
}
