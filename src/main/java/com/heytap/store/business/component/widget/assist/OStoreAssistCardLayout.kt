package com.heytap.store.business.component.widget.assist

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.store.business.component.R
import com.heytap.store.business.component.entity.OStoreAssistCardEntity
import com.heytap.store.platform.imageloader.ImageLoader

/**
 * [dp] in px for the screen of [context].
 */
fun dpToPx(dp: Float, context: Context): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
}

/**
 * One card of the assist card floor (the root of pf_heytap_business_item_assist_card_layout). On
 * small screens the sliding layout manager narrows the cards that leave the first place: a card
 * narrower than [collapseWidthDp] shows its picture only (MODE_SECOND), a wider one its text too
 * (MODE_FIRST).
 */
class OStoreAssistCardLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IAssistScrollView {

    private val collapseWidthDp = 120f

    private var position = 0
    private var mode = MODE_FIRST
    private var data: OStoreAssistCardEntity? = null

    private val titleView: TextView? get() = findViewById(R.id.c_card_title)
    private val imageView: ImageView? get() = findViewById(R.id.c_card_img)
    private val subContentView: TextView? get() = findViewById(R.id.c_card_sub_content)
    private val subExtContentView: TextView? get() = findViewById(R.id.c_card_sub_ext_content)
    private val subExtDescView: TextView? get() = findViewById(R.id.c_card_sub_ext_desc)
    private val tagLayout: LinearLayoutCompat? get() = findViewById(R.id.c_card_sub_tag_layout)
    private val buttonView: TextView? get() = findViewById(R.id.c_card_btn)

    /** Adapter position of the card (the list loops, so it may exceed the card count). */
    fun setPosition(position: Int) {
        this.position = position
    }

    fun getPosition(): Int = position

    fun setData(data: OStoreAssistCardEntity?) {
        this.data = data
        titleView?.text = data?.title ?: ""
        subContentView?.text = data?.subContent ?: ""
        subExtContentView?.text = data?.subExtContent ?: ""
        subExtDescView?.text = data?.subExtDesc ?: ""
        buttonView?.text = data?.buttonText ?: ""
        buttonView?.visibility = if (data?.buttonText.isNullOrEmpty()) View.GONE else View.VISIBLE
        tagLayout?.let { layout ->
            layout.removeAllViews()
            data?.tags?.forEach { tag ->
                layout.addView(TextView(context).apply { text = tag })
            }
            layout.visibility = if (data?.tags.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        imageView?.let { ImageLoader.load(data?.pic).into(it) }
        updateMode()
    }

    /** Shows the text parts only while the card is wide enough for them. */
    fun updateMode() {
        val newMode = if (width in 1 until dpToPx(collapseWidthDp, context)) MODE_SECOND else MODE_FIRST
        mode = newMode
        val textVisibility = if (newMode == MODE_FIRST) View.VISIBLE else View.GONE
        subContentView?.visibility = textVisibility
        subExtContentView?.visibility = textVisibility
        subExtDescView?.visibility = textVisibility
        if (newMode == MODE_SECOND) {
            buttonView?.visibility = View.GONE
            tagLayout?.visibility = View.GONE
        } else {
            buttonView?.visibility = if (data?.buttonText.isNullOrEmpty()) View.GONE else View.VISIBLE
            tagLayout?.visibility = if (data?.tags.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun onHorizontalScroll(dx: Int) {
        updateMode()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateMode()
    }
}
