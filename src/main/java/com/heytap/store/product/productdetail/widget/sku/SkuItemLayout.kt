/*
 * Builds a vertical row of a title TextView above a wrapping FlexboxLayout, with one chip TextView
 * for each value passed to setItems. The single selection is held in selectedIndex, and
 * refreshChips copies it into both each SkuAttribute's status and each chip's colours, so chip
 * order must match the attributes list. A tap toggles the selection and then calls the listener,
 * while selectIndex changes it without telling the listener.
 */
package com.heytap.store.product.productdetail.widget.sku

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.heytap.store.product.productdetail.data.SkuAttribute
import com.heytap.store.product.productdetail.utils.pickByDarkMode
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.product.productdetail.widget.newsku.SkuStatus

/**
 * One attribute row of a SKU picker: an optional title above the attribute's values, laid out as
 * wrapping chips. At most one value is selected; tapping the selected value deselects it. The
 * listener gets the row position, whether the tap selected, and the tapped value as a
 * [SkuAttribute] (key = the row title, value = the chip text).
 */
class SkuItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Uses the system display metrics rather than the context's to turn the dp sizes below into
     * pixels. For example, density 3 makes the 8dp margin 24px.
     */
    private val density = Resources.getSystem().displayMetrics.density

    private val titleView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        setTextColor(pickByDarkMode(context, Color.WHITE, Color.BLACK))
        visibility = View.GONE
    }

    private val valuesLayout = FlexboxLayout(context).apply {
        flexWrap = FlexWrap.WRAP
    }

    private var position = 0
    private var title = ""
    private var attributes: List<SkuAttribute> = emptyList()
    private var selectedIndex = -1
    /**
     * Null until setListener is called; taps before then still change the selection.
     */
    private var listener: ((position: Int, isSelect: Boolean, selectItem: SkuAttribute) -> Unit)? = null

    init {
        orientation = VERTICAL
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(valuesLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = (8 * density).toInt()
        })
    }

    /** Shows [values] as the chips of row [position]; an empty [title] hides the title line. */
    fun setItems(position: Int, title: String, values: List<String>) {
        this.position = position
        this.title = title
        titleView.text = title
        titleView.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        // Each call creates new SkuAttribute objects, so objects kept from an earlier call are no
        // longer updated by refreshChips.
        attributes = values.map { SkuAttribute(key = title, value = it).apply { status = SkuStatus.Unselected } }
        // The previous selection is dropped; callers restore it with selectIndex.
        selectedIndex = -1
        valuesLayout.removeAllViews()
        attributes.forEachIndexed { index, attribute ->
            valuesLayout.addView(createChip(index, attribute))
        }
        refreshChips()
    }

    fun setListener(listener: (position: Int, isSelect: Boolean, selectItem: SkuAttribute) -> Unit) {
        this.listener = listener
    }

    /** Marks the value at [index] selected without calling the listener; out of range clears it. */
    fun selectIndex(index: Int) {
        // For example, with three values an index of 5 or -1 both give -1, which leaves no chip
        // selected.
        selectedIndex = if (index in attributes.indices) index else -1
        refreshChips()
    }

    private fun createChip(index: Int, attribute: SkuAttribute): TextView {
        return TextView(context).apply {
            text = attribute.value
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            val horizontal = (12 * density).toInt()
            val vertical = (6 * density).toInt()
            setPadding(horizontal, vertical, horizontal, vertical)
            setRectRadius(4 * density)
            layoutParams = FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                marginEnd = (8 * density).toInt()
                bottomMargin = (8 * density).toInt()
            }
            setFastClickListener {
                // Reads selectedIndex at tap time. Tapping chip 2 while chip 2 is selected gives
                // select false and index -1; tapping it while chip 0 is selected moves the
                // selection to 2.
                val select = selectedIndex != index
                selectedIndex = if (select) index else -1
                refreshChips()
                // Runs after refreshChips, so the attribute's status already matches select when
                // the listener sees it.
                listener?.invoke(position, select, attribute)
            }
        }
    }

    private fun refreshChips() {
        // Each call also resets the status of every unselected attribute to Unselected.
        attributes.forEachIndexed { index, attribute ->
            val selected = index == selectedIndex
            attribute.status = if (selected) SkuStatus.Selected else SkuStatus.Unselected
            (valuesLayout.getChildAt(index) as? TextView)?.apply {
                isSelected = selected
                // The unselected colours come from pickByDarkMode on every refresh, so they follow
                // the dark-mode state at that moment.
                setTextColor(
                    if (selected) Color.parseColor("#F34141")
                    else pickByDarkMode(context, 0xD9FFFFFF.toInt(), 0xD9000000.toInt())
                )
                setBackgroundColor(
                    if (selected) Color.parseColor("#1AF34141")
                    else pickByDarkMode(context, 0x14FFFFFF, 0x0A000000)
                )
            }
        }
    }
}
