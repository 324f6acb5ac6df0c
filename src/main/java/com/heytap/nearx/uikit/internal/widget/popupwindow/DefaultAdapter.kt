/*
 * Binds each PopupListItem in the list to a popup row view and reuses rows through a ViewHolder
 * stored in the view's tag. The constructor reads dimensions, the font scale, the default text
 * colour and the tint colour once. getView then sets the row's padding by position, its enabled
 * state, red dot, icon and title margins, title colour and size, and checkbox, in that order. A
 * text colour override or item listener set later is stored on the adapter; the override takes
 * effect the next time rows are bound.
 */
package com.heytap.nearx.uikit.internal.widget.popupwindow

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.utils.ChangeTextUtil
import com.heytap.nearx.uikit.utils.NearDrawableUtil
import com.heytap.nearx.uikit.utils.NearThemeUtil
import com.heytap.nearx.uikit.widget.NearHintRedDot
import com.heytap.nearx.uikit.widget.NearPopupListWindow

/**
 *          Default  ListViewAdapter
 */
open class DefaultAdapter(
    private val context: Context,
    private val itemList: List<PopupListItem>
) : BaseAdapter() {

    /**
     * Extra outer padding that is added only to the first and last rows, and to both sides of a
     * single row.
     */
    protected val verticalPadding: Int
    protected val itemPaddingVertical: Int
    protected val itemMinHeight: Int
    /**
     * Minimum row width used while an item is checkable. updateCheckBox compares against it to
     * know whether it applied the width itself.
     */
    private var checkboxMinWidth: Int = 0
    private var titleMarginNoIcon: Int = 0
    private var titleMarginLeft: Int = 0
    private var titleMarginRight: Int = 0
    private var titleTextSize: Float = 0f
    /**
     * Read once at construction, so title sizes follow the font scale in effect when the adapter
     * was created.
     */
    private var fontScale: Float = 0f

    /**
     * Shared by every inflated checkbox. It blanks the class name reported for the checkbox node.
     */
    private val accessibilityDelegate: View.AccessibilityDelegate
    private var defaultTextColor: ColorStateList? = null
    protected var mItemSelectedListener: NearPopupListWindow.OnItemSelectedListener? = null

    /** The listener set with setItemSelectedListener, for subclasses. */
    protected val itemSelectedListener: NearPopupListWindow.OnItemSelectedListener?
        get() = mItemSelectedListener
    /**
     * Colour given to the title of a checked, checkable item.
     */
    private var tintColor = 0

    /**
     * When non-null, updateTitle applies it after defaultTextColor, so it wins.
     */
    private var textColorOverride: ColorStateList? = null

    init {

        val resources = context.resources
        verticalPadding = resources.getDimensionPixelSize(R.dimen.nx_popup_list_padding_vertical)
        itemPaddingVertical =
            resources.getDimensionPixelSize(R.dimen.nx_popup_list_window_item_padding_top_and_bottom)
        itemMinHeight = resources.getDimensionPixelSize(R.dimen.nx_popup_list_window_item_min_height)
        checkboxMinWidth =
            resources.getDimensionPixelOffset(R.dimen.nx_popup_list_window_content_min_width_with_checkbox)

        titleMarginNoIcon =
            resources.getDimensionPixelSize(R.dimen.nx_popup_list_window_item_title_margin_with_no_icon)
        titleMarginLeft =
            resources.getDimensionPixelSize(R.dimen.nx_popup_list_window_item_title_margin_left)
        titleMarginRight =
            resources.getDimensionPixelSize(R.dimen.nx_popup_list_window_item_title_margin_right)
        titleTextSize =
            resources.getDimensionPixelSize(R.dimen.nx_popup_list_window_item_title_text_size).toFloat()
        fontScale = resources.configuration.fontScale

        accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfo
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.className = ""
            }
        }

        // Typed array with a single attribute, so index 0 below is nxPopupListWindowTextColor. It
        // is recycled at the end of init.
        val a =
            context.obtainStyledAttributes(intArrayOf(R.attr.nxPopupListWindowTextColor))
        // On M and above the colour comes from the theme attribute; below M a fixed selector
        // resource is used.
        defaultTextColor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            a.getColorStateList(0)
        } else {
            context.resources.getColorStateList(R.color.nx_popup_list_window_text_color_19_selector)
        }
        // Falls back to the library's green control tint when the theme does not define
        // nxTintControlNormal.
        tintColor =
            NearThemeUtil.getThemeColorOrDefault(context, R.attr.nxTintControlNormal, context.resources.getColor(R.color.NXcolorGreenTintControlNormal))
        // TypedArray.getColorStateList returns null when the attribute is not set, so the light
        // selector is used in that case.
        if (defaultTextColor == null) {
            defaultTextColor =
                context.resources.getColorStateList(R.color.nx_popup_list_window_text_color_light)
        }
        a.recycle()
    }


    /**
     * Unlike setTextColorOverride, this accepts null and so can clear the override.
     */
    protected fun setTextColorInternal(textColor: ColorStateList?) {
        textColorOverride = textColor
    }


    protected fun getTextColorOverride(): ColorStateList? {
        return textColorOverride
    }

    override fun getCount(): Int {
        return itemList.size
    }

    override fun getItem(position: Int): Any {
        return itemList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView: View? = convertView
        val viewHolder: ViewHolder
        // A new row is inflated without attaching it to the parent. Its holder is kept in the tag
        // so recycled rows skip the findViewById calls.
        if (convertView == null) {
            viewHolder = ViewHolder()
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.nx_color_popup_list_window_item, parent, false)
            viewHolder.icon = convertView!!.findViewById(R.id.popup_list_window_item_icon)
            viewHolder.title = convertView.findViewById(R.id.popup_list_window_item_title)
            viewHolder.content = convertView.findViewById(R.id.content)
            viewHolder.redDot = convertView.findViewById(R.id.red_dot)
            viewHolder.checkBox = convertView.findViewById(R.id.checkbox)
            if (viewHolder.checkBox != null) {
                viewHolder.checkBox!!.accessibilityDelegate = accessibilityDelegate
            }
            convertView.tag = viewHolder
        } else {
            viewHolder = convertView.tag as ViewHolder
        }

        // Every branch sets both the minimum height and the padding, because recycled rows keep
        // earlier values. With verticalPadding 8, itemPaddingVertical 12 and itemMinHeight 48, a
        // single row gets a minimum of 64 and padding 20/20. The first row gets 56 with 20 top and
        // 12 bottom, the last row 56 with 12 top and 20 bottom, and middle rows 48 with 12/12.
        if (count == 1) {
            convertView!!.minimumHeight = verticalPadding * 2 + itemMinHeight
            convertView.setPadding(
                0,
                itemPaddingVertical + verticalPadding,
                0,
                itemPaddingVertical + verticalPadding
            )
        } else if (position == 0) {
            convertView!!.minimumHeight = itemMinHeight + verticalPadding
            convertView.setPadding(0, itemPaddingVertical + verticalPadding, 0, itemPaddingVertical)
        } else if (position == count - 1) {
            convertView!!.minimumHeight = itemMinHeight + verticalPadding
            convertView.setPadding(0, itemPaddingVertical, 0, itemPaddingVertical + verticalPadding)
        } else {
            convertView!!.minimumHeight = itemMinHeight
            convertView.setPadding(0, itemPaddingVertical, 0, itemPaddingVertical)
        }

        // Disabled items are still drawn. The flag is passed on to the title and the checkbox.
        val isEnabled = itemList[position].isEnabled
        convertView!!.isEnabled = isEnabled

        val redDot = viewHolder.redDot
        if (redDot != null) {
            updateRedDot(itemList[position], redDot)
        }

        val title = viewHolder.title
        if (title != null) {
            updateIcon(viewHolder.icon, title, itemList[position], isEnabled)
            updateTitle(title, itemList[position], isEnabled)

            // The checkbox is only handled when the row root is a LinearLayout, because the
            // checkable minimum width is set on that layout.
            if (convertView is LinearLayout && viewHolder.checkBox != null) {
                updateCheckBox(convertView, viewHolder.checkBox, title, itemList[position], isEnabled)
            }
        }
        return convertView
    }

    private fun updateCheckBox(
        layout: LinearLayout,
        checkBox: CheckBox?,
        title: TextView,
        popupListItem: PopupListItem,
        isEnabled: Boolean
    ) {
        if (popupListItem.isCheckable) {
            //Adjust layout spec
            if (layout.minimumWidth != checkboxMinWidth) {
                layout.minimumWidth = checkboxMinWidth
            }

            checkBox!!.visibility = View.VISIBLE
            checkBox.isChecked = popupListItem.isChecked
            checkBox.isEnabled = isEnabled

            // This runs after updateTitle, so for a checked item the tint replaces the default or
            // override colour.
            if (popupListItem.isChecked) {
                title.setTextColor(tintColor)
            }
        } else {
            // Only a minimum width equal to checkboxMinWidth is reset; any other minimum width is
            // left as it is.
            if (layout.minimumWidth == checkboxMinWidth) {
                layout.minimumWidth = 0
            }

            checkBox!!.visibility = View.GONE
        }
    }

    /**
     * A redDotAmount of -1 selects point mode 0 and leaves visibility unchanged. Any other
     * non-zero amount selects mode 2 and shows the dot, and 0 selects mode 1 and shows it.
     */
    open fun updateRedDot(item: PopupListItem, redDot: NearHintRedDot) {
        redDot.setPointNumber(item.redDotAmount)
        if (item.redDotAmount == -1) {
            redDot.setPointMode(0)
        } else if (item.redDotAmount != 0) {
            redDot.setPointMode(2)
            redDot.visibility = View.VISIBLE
        } else {
            redDot.setPointMode(1)
            redDot.visibility = View.VISIBLE
        }
    }

    /**
     * The default colour is set first and then replaced by the override when one exists. The pixel
     * text size is scaled by ChangeTextUtil from titleTextSize and the stored fontScale.
     */
    open fun updateTitle(title: TextView, popupListItem: PopupListItem, enabled: Boolean) {
        title.isEnabled = enabled
        title.text = popupListItem.title
        title.setTextColor(defaultTextColor)
        if (textColorOverride != null) {
            title.setTextColor(textColorOverride)
        }
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ChangeTextUtil.getScaledTextSize(titleTextSize, fontScale, 5))
    }

    /**
     * An item counts as having no icon only when iconId is 0 and icon is null. The end margin is
     * kept only when nothing follows the title, that is no red dot amount other than -1 and not
     * checkable; otherwise it is 0.
     */
    private fun updateIcon(
        icon: ImageView?,
        title: TextView,
        popupListItem: PopupListItem,
        isEnabled: Boolean
    ) {

        // The cast requires the title's parent to give it LinearLayout params.
        val layoutParams = title.layoutParams as LinearLayout.LayoutParams
        if (popupListItem.iconId == 0 && popupListItem.icon == null) {
            icon?.visibility = View.GONE
            layoutParams.setMarginStart(titleMarginNoIcon)
            if (popupListItem.redDotAmount == -1 && !popupListItem.isCheckable) {
                layoutParams.setMarginEnd(titleMarginNoIcon)
            } else {
                layoutParams.setMarginEnd(0)
            }
        } else {
            icon?.visibility = View.VISIBLE
            layoutParams.setMarginStart(titleMarginLeft)

            if (popupListItem.redDotAmount == -1 && !popupListItem.isCheckable) {
                layoutParams.setMarginEnd(titleMarginRight)
            } else {
                layoutParams.setMarginEnd(0)
            }

            // A Drawable set on the item takes precedence over its resource id.
            var drawable: Drawable? = popupListItem.icon
            if (drawable == null) {
                drawable = NearDrawableUtil.getDrawable(context, popupListItem.iconId)
            }
            icon?.setImageDrawable(drawable)
        }
        // Assigning the params back makes the changed margins take effect.
        title.layoutParams = layoutParams
    }

    /**
     * Null is ignored here, so this cannot clear an override; setTextColorInternal can.
     */
    open fun setTextColorOverride(textColor: ColorStateList?) {
        if (textColor == null) return

        textColorOverride = textColor
    }

    fun setItemSelectedListener(listener: NearPopupListWindow.OnItemSelectedListener) {
        mItemSelectedListener = listener
    }

    /**
     * Caches the row's child lookups. Each field is nullable because the inflated layout may lack
     * that view.
     */
    class ViewHolder {
        var icon: ImageView? = null
        var title: TextView? = null
        var checkBox: CheckBox? = null
        var redDot: NearHintRedDot? = null
        var content: LinearLayout? = null
    }


}
