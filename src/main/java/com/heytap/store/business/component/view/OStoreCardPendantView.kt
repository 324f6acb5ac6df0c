/*
 * Compact pendant badge showing an icon and a short label, used on cards. The constructor inflates
 * the layout, styles the view, applies a medium font to the label and keeps it hidden. bind shows
 * it and fills it from a HeaderAdvertPendantInfo, or hides it when the info is null. Before
 * display, the label is cut to fit a 72dp width measured at 11sp.
 */
package com.heytap.store.business.component.view

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.TextPaint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.widget.font.OppoFont
import com.heytap.store.base.widget.font.OppoFontUtils
import com.heytap.store.business.component.R
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetCardPendantLayoutBinding
import com.heytap.store.business.component.entity.HeaderAdvertPendantInfo
import com.heytap.store.business.component.listener.IOStoreCompentBindListener
import com.heytap.store.platform.imageloader.ImageLoader

class OStoreCardPendantView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), IOStoreView<PfHeytapBusinessWidgetCardPendantLayoutBinding> {

    /**
     * Assigned in init and used by bind to reach the image and label views.
     */
    var mBinding: PfHeytapBusinessWidgetCardPendantLayoutBinding? = null
    val imgUrl: MutableLiveData<String> = MutableLiveData()
    val content: MutableLiveData<String> = MutableLiveData()

    /**
     * Clearing the listener keeps a hidden pendant from still reporting clicks.
     */
    private fun hide() {
        visibility = View.GONE
        setOnClickListener(null)
    }

    var mClickAction:((Int) -> Unit)? = null

    private val typeface: Typeface? =
        OppoFontUtils.getFont(context, OppoFont.SANS_TEXT_MEDIUM_500)

    private val textPaint: TextPaint by lazy {
        TextPaint()
    }

    /**
     * 72dp converted once, on first use by truncateText.
     */
    private val maxTextWidth: Int by lazy {
        DisplayUtil.dip2px(72f)
    }

    // Longest prefix of the text whose width stays below maxTextWidth
    private fun truncateText(value: String?): String {
        if (value.isNullOrEmpty()) {
            return ""
        }
        // The paint size has to match the 11sp label, or the measured widths would not match what
        // is drawn.
        textPaint.textSize = DisplayUtil.sp2px(context, 11f).toFloat()
        var curLength = 0
        // Each step measures a prefix one character longer and stops at the first prefix that
        // reaches the limit. For example, if four characters fit and the fifth pushes the width to
        // 72dp, four are returned, with no ellipsis added.
        while (curLength < value.length && textPaint.measureText(value.substring(0, curLength + 1)) < maxTextWidth) {
            ++curLength
        }
        return value.substring(0, curLength)
    }

    /**
     * A non-null info makes the pendant visible, notifies the bind listener, loads the icon (an
     * empty URL when pendantIcon is null) and sets the truncated text. A click invokes
     * mClickAction with 4.
     */
    fun bind(advertPendantInfo: HeaderAdvertPendantInfo?, module: String? = "", moduleCode: String? = "", bindListener: IOStoreCompentBindListener? = null) {
        advertPendantInfo?.apply {
            visibility = View.VISIBLE
            bindListener?.onComponentBind(this@OStoreCardPendantView, 1, 0, 0L)
            val pendantImage = mBinding?.pendantImage ?: null
            pendantImage?.also {
                ImageLoader.load(pendantIcon ?: "", it)
            }
            val pendantContent = mBinding?.pendantContent ?: null
            pendantContent?.also {
                it.text = truncateText(pendantText)
            }
            setOnClickListener {
                mClickAction?.invoke(4)
            }
        } ?: run {
            hide()
        }
    }

    override val viewBinding: PfHeytapBusinessWidgetCardPendantLayoutBinding?
        get() = mBinding

    init {
        isClickable = true
        orientation = LinearLayout.HORIZONTAL
        mBinding = PfHeytapBusinessWidgetCardPendantLayoutBinding.inflate(LayoutInflater.from(context), this)
        // Starts hidden so nothing shows until bind receives non-null info.
        visibility = View.GONE
        background = context.resources.getDrawable(R.drawable.pf_heytap_business_widget_card_pendant_bg)
        setPadding(
            DisplayUtil.dip2px(6f),
            DisplayUtil.dip2px(3f),
            DisplayUtil.dip2px(8f),
            DisplayUtil.dip2px(3f)
        )

        val pendantContent: TextView? = findViewById(R.id.card_pendant_content)
        pendantContent?.apply {
            setTypeface(typeface)
        }
        // isForceDarkAllowed exists only from API 29; setting it to false keeps the pendant
        // background and text out of system forced dark mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isForceDarkAllowed = false
        }
    }
}
