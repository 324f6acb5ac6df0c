/*
 * Shows comment text in a child ExpandTextView with a toggle label beneath it that switches
 * between a folded view of maxFoldLine lines and the full text. Sizes, colours and line limits are
 * read from styled attributes in init, then copied onto the two bound children in setupViews,
 * which runs from onFinishInflate after XML inflation. The text view reports each outcome through
 * ExpandCallBack, and that callback is where this layout records its expanded flag and picks the
 * label and whether it shows. A tap on the label passes the requested state to expandClick first,
 * then asks the text view to apply it.
 */
package com.heytap.store.business.comment.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.heytap.store.business.comment.R
import com.heytap.store.business.comment.databinding.PfCommentExpandTextLayoutBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@SuppressLint("CustomViewStyleable")
class ExpandTextLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    def: Int = 0
) : LinearLayout(context, attrs, def) {

    /**
     * Receives the state a tap requests, true meaning expand, before the text view is updated.
     */
    var expandClick: ((Boolean) -> Unit)? = null

    var maxExpandLine = Int.MAX_VALUE
    var maxFoldLine = 3
    private var contentTextSize = 0f
    private var contentTextColor = 0
    private var btnTextSize = 0f
    private var btnTextColor = 0
    private var contentText = ""
    /**
     * Only matters once expanded: while false, onExpand hides the label, so expanded text cannot
     * be folded back from this layout's button.
     */
    var needFold = false
    /**
     * Set only from the callbacks, so it holds what the text view last applied rather than what
     * was last requested.
     */
    private var expanded = false
    private val expandLabel by lazy {
        resources.getString(R.string.pf_comment_expand)
    }
    private val foldLabel by lazy {
        resources.getString(R.string.pf_comment_fold)
    }
    /**
     * Inflates and attaches the children during construction, so they exist before init reads
     * attributes and before setupViews runs.
     */
    private val binding =
        DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            R.layout.pf_comment_expand_text_layout, this, true
        ) as PfCommentExpandTextLayoutBinding
    private val clickListener = OnClickListener { onExpandClick(it) }
    /**
     * setExpandText posts its line check, while updateExpanded runs the check at once and requests
     * a layout, so the callbacks can fire twice for one call.
     */
    fun setContentText(str: SpannableStringBuilder, isExpand: Boolean) {
        binding.expandText.setExpandText(str, isExpand)
        binding.expandText.updateExpanded(isExpand)
    }

    /**
     * Example with maxFoldLine 3: a five-line text that is folded gives onCollapse and the label
     * shows the expand string; a two-line text gives onNoFold and the label is hidden.
     */
    private val callback = object : ExpandTextView.ExpandCallBack {
        override fun onCollapse() {
            expanded = false
            binding.contentText.text = expandLabel
            binding.contentText.visibility = View.VISIBLE
        }

        override fun onNoFold() {
            expanded = false
            binding.contentText.visibility = View.GONE
        }

        override fun onExpand() {
            expanded = true
            if (needFold) {
                binding.contentText.text = foldLabel
                binding.contentText.visibility = View.VISIBLE
            } else {
                binding.contentText.visibility = View.GONE
            }
        }
    }

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.pf_comment_expand_text)
        // Defaults apply when an attribute is absent: three folded lines, no expand limit, 36px
        // text sizes and the theme colours.
        maxFoldLine = array.getInt(R.styleable.pf_comment_expand_text_pf_comment_maxFoldLine, 3)
        maxExpandLine =
            array.getInt(R.styleable.pf_comment_expand_text_pf_comment_maxExpandLine, Int.MAX_VALUE)
        contentTextSize = array.getDimension(
            R.styleable.pf_comment_expand_text_pf_comment_contentTextSize,
            36f
        )
        contentTextColor = array.getColor(
            R.styleable.pf_comment_expand_text_pf_comment_contentTextColor,
            ContextCompat.getColor(context, com.heytap.store.base.core.R.color.oui_color_text_primary)
        )
        btnTextSize =
            array.getDimension(R.styleable.pf_comment_expand_text_pf_comment_btnTextSize, 36f)
        contentText = array.getString(R.styleable.pf_comment_expand_text_pf_comment_contentText) ?: ""
        btnTextColor = array.getColor(
            R.styleable.pf_comment_expand_text_pf_comment_btnTextColor,
            ContextCompat.getColor(context, com.heytap.store.base.core.R.color.oui_color_information_normal)
        )
        array.recycle()
    }

    /**
     * maxFoldLine and the colours are copied once here, so later changes to these fields do not
     * reach the text view.
     */
    private fun setupViews() {
        orientation = VERTICAL
        binding.expandText.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize)
        binding.expandText.setTextColor(contentTextColor)
        binding.expandText.callBack = callback
        binding.expandText.maxFoldLine = maxFoldLine

        binding.contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize)
        binding.contentText.setTextColor(btnTextColor)
        binding.contentText.text = expandLabel
        binding.contentText.setOnClickListener(clickListener)
    }


    @SensorsDataInstrumented
    private fun onExpandClick(view: View){
        binding.apply {
            // The target is computed from expanded before updateExpanded triggers the callbacks
            // that flip it, so both calls receive the same value.
            expandClick?.invoke(!expanded)
            expandText.updateExpanded(!expanded)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setupViews()
    }

    fun setContentTextColor(color: Int) {
        binding.expandText.setTextColor(color)
    }
}
