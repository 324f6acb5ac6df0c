/*
 * Renders a popup list in which one row at a time is marked as selected. getView inflates or
 * reuses a row and keeps a ViewHolder in the view's tag. It sets padding and minimum height from
 * the row's place in the list and the theme, then fills the title through updateTitle. The check
 * icon and tinted title appear only on the row matching currentSelectedPosition. A click stores
 * the row's position, reports it to itemSelectedListener and refreshes the list, while setting
 * selectedPosition from outside refreshes without calling the listener.
 */
package com.heytap.nearx.uikit.internal.widget.popupwindow

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.heytap.nearx.uikit.NearManager
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.utils.ChangeTextUtil
import com.heytap.nearx.uikit.utils.NearDrawableUtil
import com.heytap.nearx.uikit.utils.NearThemeUtil
import com.oplus.nearx.track.autoevent.Instrumented
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper

/**
 * 可单选的 ListItemAdapter
 */
class SingleSelectAdapter(mContext: Context, mItemList: List<PopupListItem>) :
    DefaultAdapter(mContext, mItemList) {

    /**
     * Constructor arguments kept for inflating rows, theme and resource lookups, and per-row item
     * data.
     */
    private val context3: Context = mContext

    private val itemList3: List<PopupListItem> = mItemList

    // Written directly on click, where the list is refreshed right after
    private var currentSelectedPosition: Int = -1

    /**
     * Reading returns the stored index; writing rebinds every row so the icon and title colour
     * move to the new row, and the initial -1 leaves no row marked.
     */
    var selectedPosition: Int
        get() = currentSelectedPosition
        set(value) {
            currentSelectedPosition = value
            notifyDataSetChanged()
        }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        var view = view

        // A new row is inflated without attaching to parent and caches its icon and title lookups
        // in a ViewHolder stored as the tag; a recycled row gets that holder back from its tag.
        if (view == null) {
            holder = ViewHolder()
            view = LayoutInflater.from(context3)
                .inflate(R.layout.nx_popup_list_single_item, parent, false)
            holder.icon = view?.findViewById(R.id.popup_list_window_item_icon)
            holder.title = view?.findViewById(R.id.popup_list_window_item_title)
            view?.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }

        // In the alternate theme the minimum height is cleared and rows are sized by padding
        // alone, 24dp on the outer edges of the list and 16dp between rows. With three rows, row 0
        // gets top 24 and bottom 16, row 1 gets 16 and 16, and row 2 gets 16 and 24.
        if (NearManager.isAlternateTheme()) {
            view?.setMinimumHeight(0)
            // The single-row case is tested first because a lone row is both position 0 and count
            // - 1 and would otherwise get only the first-row padding; here it gets 24dp at both
            // ends.
            if (count == 1) {
                if (view != null) {
                    val paddingTopBottom =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, view.resources.displayMetrics)
                            .toInt()
                    view.setPaddingRelative(
                        0,
                        paddingTopBottom, 0, TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 24f,
                            view.resources.displayMetrics
                        ).toInt()
                    )
                }
            } else if (position == 0) {
                if (view != null) {
                    val paddingTopBottom =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, view.resources.displayMetrics)
                            .toInt()
                    view.setPaddingRelative(
                        0,
                        paddingTopBottom, 0, TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 16f,
                            view.resources.displayMetrics
                        ).toInt()
                    )
                }
            } else if (position == count - 1) {
                if (view != null) {
                    val paddingTopBottom =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, view.resources.displayMetrics)
                            .toInt()
                    view.setPaddingRelative(
                        0,
                        paddingTopBottom, 0, TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 24f,
                            view.resources.displayMetrics
                        ).toInt()
                    )
                }
            } else {
                if (view != null) {
                    val paddingTopBottom =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, view.resources.displayMetrics)
                            .toInt()
                    view.setPaddingRelative(
                        0,
                        paddingTopBottom, 0, TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 16f,
                            view.resources.displayMetrics
                        ).toInt()
                    )
                }
            }
        } else {
            // Otherwise verticalPadding is added only on the outer edges of the list, to both
            // padding and minimum height, so a lone row grows by twice verticalPadding and first
            // and last rows grow by it once.
            if (count == 1) {
                view?.setMinimumHeight(itemMinHeight + verticalPadding * 2)
                view?.setPadding(
                    0, itemPaddingVertical + verticalPadding,
                    0, itemPaddingVertical + verticalPadding
                )
            } else if (position == 0) {
                view?.setMinimumHeight(itemMinHeight + verticalPadding)
                view?.setPadding(
                    0, itemPaddingVertical + verticalPadding,
                    0, itemPaddingVertical
                )
            } else if (position == count - 1) {
                view?.setMinimumHeight(itemMinHeight + verticalPadding)
                view?.setPadding(
                    0, itemPaddingVertical,
                    0, itemPaddingVertical + verticalPadding
                )
            } else {
                view?.setMinimumHeight(itemMinHeight)
                view?.setPadding(
                    0, itemPaddingVertical,
                    0, itemPaddingVertical
                )
            }
        }

        // The item's enabled flag is applied to the row here and to the title through updateTitle.
        val enable = itemList3[position].isEnabled
        view?.setEnabled(enable)
        holder.title?.let {
            updateTitle(it, itemList3[position], enable)
        }
        // When a text colour override exists, the icon drawable is tinted with it so the icon
        // matches the selected title.
        holder.icon?.let {
            val drawable = it.drawable
            getTextColorOverride()?.let { it1 ->
                NearDrawableUtil.tintDrawable(drawable, it1)
            }
        }

        // A new listener is set on every bind so the captured position matches the item the
        // recycled view now shows; notifyDataSetChanged after the callback rebinds all rows and
        // moves the highlight to the clicked one.
        view?.setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(v: View) {
                currentSelectedPosition = position
                itemSelectedListener?.onItemSelected(this@SingleSelectAdapter, position)
                notifyDataSetChanged()
                AutoTrackHelper.trackViewOnClick(v)
            }
        })

        // Only the selected row shows the icon; other rows use INVISIBLE rather than GONE, which
        // keeps the icon's space in the layout.
        if (currentSelectedPosition == position) {
            holder.icon?.visibility = View.VISIBLE
            // The selected title uses the colour override when there is one, otherwise the theme's
            // nxTintControlNormal colour.
            if (getTextColorOverride() != null) {
                holder.title?.setTextColor(getTextColorOverride())
            } else {
                holder.title?.setTextColor(
                    NearThemeUtil.getThemeColor(
                        context3,
                        R.attr.nxTintControlNormal
                    )
                )
            }
        } else {
            holder.icon?.visibility = View.INVISIBLE

            holder.title?.setTextColor(
                ContextCompat.getColorStateList(
                    context3,
                    R.color.nx_color_popup_list_window_text_color_selector
                )
            )
        }

        return view!!
    }

    /**
     * Sets enabled state and text, then picks a base size in pixels: 18sp converted through
     * display metrics with a medium sans-serif face in the alternate theme, or the dimension
     * resource otherwise. That base is passed with the current fontScale and the fixed argument 5
     * to ChangeTextUtil.getScaledTextSize. The result is applied in px so the system does not
     * scale it again.
     */
    override fun updateTitle(view: TextView, item: PopupListItem, enabled: Boolean) {
        view.isEnabled = enabled
        view.text = item.title

        val size: Int = if (NearManager.isAlternateTheme()) {
            view.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, view.resources.displayMetrics)
                .toInt()
        } else {
            context3.getResources()
                .getDimensionPixelSize(R.dimen.nx_popup_list_window_item_title_text_size)
        }

        view.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            ChangeTextUtil.getScaledTextSize(
                size.toFloat(),
                context3.resources.configuration.fontScale,
                5
            )
        )
    }
}
