/*
 * Binds each PopupListItem to a popup list row inflated from the red-dot item layout, and reuses
 * rows through a ViewHolder kept in the view's tag. getView sizes the row by its position, then
 * hands off to updateIcon, updateTitle and bindRedDot. Each of these rewrites every property it
 * touches, so a recycled row carries nothing over. Two styling paths run side by side: when
 * NearManager.isAlternateTheme() is true, fixed dp and sp values and a medium sans-serif face are
 * used. Otherwise, sizes come from resources and from itemMinHeight, itemPaddingVertical and
 * verticalPadding inherited from DefaultAdapter.
 */
package com.heytap.nearx.uikit.internal.widget.popupwindow

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.util.TypedValue.COMPLEX_UNIT_DIP
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.heytap.nearx.uikit.NearManager
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.utils.ChangeTextUtil
import com.heytap.nearx.uikit.utils.NearDrawableUtil
import com.heytap.nearx.uikit.widget.NearHintRedDot

class DefaultRedDotAdapter(
  private val context: Context,
  private val itemList: List<PopupListItem>
) : DefaultAdapter(context, itemList) {
  /**
   * Caches the three child views of one row so findViewById runs only when a row is inflated; any
   * of them is null if the layout lacks that id.
   */
  class ViewHolder {
    var iconView: ImageView? = null
    var titleView: TextView? = null
    var redDotView: NearHintRedDot? = null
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

  override fun getView(
    position: Int,
    convertView: View?,
    parent: ViewGroup
  ): View {
    val holder: ViewHolder
    var view = convertView
    // A null convertView means there is no row to recycle, so one is inflated and its holder
    // stored as the tag; the else branch relies on every recycled row having been built here.
    if (view == null) {
      holder = ViewHolder()
      view = LayoutInflater.from(context)
        .inflate(R.layout.nx_color_popup_list_window_red_dot_item, parent, false)
      holder.iconView = view?.findViewById(R.id.popup_list_window_item_icon)
      holder.titleView = view?.findViewById(R.id.popup_list_window_item_title)
      holder.redDotView = view?.findViewById(R.id.popup_list_window_item_red_dot)
      view?.setTag(holder)
    } else {
      holder = view.getTag() as ViewHolder
    }
    // Alternate theme: minimum height is cleared and padding alone sizes the row, 24dp at the
    // outer edges of the list and 16dp between rows; at density 3.0 that is 72px and 48px after
    // toInt truncation.
    if (NearManager.isAlternateTheme()) {
      view?.minimumHeight = 0
      // A single row gets the outer spacing on both sides; otherwise the first row gets it on top
      // and the last row on the bottom.
      if (count == 1) {
        view?.setPaddingRelative(
          0,
          TypedValue.applyDimension(COMPLEX_UNIT_DIP, 24f, view!!.resources.displayMetrics).toInt(),
          0,
          TypedValue.applyDimension(COMPLEX_UNIT_DIP, 24f, view.resources.displayMetrics).toInt()
        )
      } else if (position == 0) {
        view?.setPaddingRelative(
          0,
          TypedValue.applyDimension(COMPLEX_UNIT_DIP, 24f, view!!.resources.displayMetrics).toInt(),
          0,
          TypedValue.applyDimension(COMPLEX_UNIT_DIP, 16f, view.resources.displayMetrics).toInt()
        )
      } else if (position == count - 1) {
        view?.setPaddingRelative(
          0,
          TypedValue.applyDimension(COMPLEX_UNIT_DIP, 16f, view!!.resources.displayMetrics).toInt(),
          0,
          TypedValue.applyDimension(COMPLEX_UNIT_DIP, 24f, view.resources.displayMetrics).toInt()
        )
      } else {
        view?.setPaddingRelative(
          0,
          TypedValue.applyDimension(COMPLEX_UNIT_DIP, 16f, view!!.resources.displayMetrics).toInt(),
          0,
          TypedValue.applyDimension(COMPLEX_UNIT_DIP, 16f, view.resources.displayMetrics).toInt()
        )
      }
    } else {
      // Default theme: verticalPadding is added to the outer edge of the first and last rows, both
      // in minimum height and in padding; with count 3, row 0 gets itemPaddingVertical +
      // verticalPadding on top and minimum height itemMinHeight + verticalPadding, while row 1
      // gets neither extra.
      if (count == 1) {
        view?.setMinimumHeight(itemMinHeight + verticalPadding * 2)
        view?.setPadding(
          0,
          itemPaddingVertical + verticalPadding,
          0,
          itemPaddingVertical + verticalPadding
        )
      } else if (position == 0) {
        view?.setMinimumHeight(itemMinHeight + verticalPadding)
        view?.setPadding(0, itemPaddingVertical + verticalPadding, 0, itemPaddingVertical)
      } else if (position == count - 1) {
        view?.setMinimumHeight(itemMinHeight + verticalPadding)
        view?.setPadding(0, itemPaddingVertical, 0, itemPaddingVertical + verticalPadding)
      } else {
        view?.setMinimumHeight(itemMinHeight)
        view?.setPadding(0, itemPaddingVertical, 0, itemPaddingVertical)
      }
    }

    // The item's enabled flag goes to the row, the title and the icon alike, so all three show the
    // same state.
    val isEnable = itemList[position].isEnabled
    view?.isEnabled = isEnable

    //update Icon and Title
    holder.titleView?.let {
      // Icon and margins are updated only when the layout has a title view, since the margins are
      // set on the title's layout params.
      updateIcon(holder.iconView, it, itemList[position], isEnable)
      updateTitle(it, itemList[position], isEnable)
    }

    //update RedDot
    holder.redDotView?.let { bindRedDot(it, itemList[position]) }
    // Narrows the nullable local to the non-null View the signature returns.
    if (view == null) {
      throw NullPointerException()
    }
    return view
  }

  /**
   * With neither iconId nor icon set, the icon is GONE and the title takes the no-icon margin
   * (18dp in the alternate theme); otherwise the icon is shown and the with-icon margins apply.
   * Margins are written into the title's existing params, which must be LinearLayout.LayoutParams
   * or the cast throws ClassCastException.
   */
  private fun updateIcon(
    iconView: ImageView?,
    titleView: TextView,
    item: PopupListItem,
    enable: Boolean
  ) {
    val layoutParams = titleView.layoutParams as LinearLayout.LayoutParams
    if (item.iconId == 0 && item.icon == null) {
      iconView?.visibility = View.GONE
      if (NearManager.isAlternateTheme()) {
        val resource = titleView.resources
        layoutParams.leftMargin =
          TypedValue.applyDimension(COMPLEX_UNIT_DIP, 18f, resource.displayMetrics).toInt()
        layoutParams.rightMargin =
          TypedValue.applyDimension(COMPLEX_UNIT_DIP, 18f, resource.displayMetrics).toInt()

      } else {
        layoutParams.leftMargin = context.resources
          .getDimensionPixelSize(R.dimen.nx_popup_list_window_item_title_margin_with_no_icon)
        layoutParams.rightMargin = context.resources
          .getDimensionPixelSize(R.dimen.nx_popup_list_window_item_title_margin_with_no_icon)
      }
    } else {
      iconView?.visibility = View.VISIBLE
      layoutParams.leftMargin = context.resources
        .getDimensionPixelSize(R.dimen.nx_popup_list_window_item_title_margin_left)
      layoutParams.rightMargin = context.resources
        .getDimensionPixelSize(R.dimen.nx_popup_list_window_item_title_margin_right)
      iconView?.isEnabled = enable
      // A Drawable on the item takes precedence; iconId is resolved only when icon is null.
      val drawable = if (item.icon == null) NearDrawableUtil.getDrawable(
        context,
        item.iconId
      ) else item.icon
      iconView?.setImageDrawable(drawable)
    }
  }

  /**
   * Passes redDotItem.mode straight on as the NearHintRedDot point mode, and modes 2 and 3 also
   * take the item's text when it is set. INVISIBLE rather than GONE keeps the dot's space, so
   * hiding it does not shift the row's layout.
   */
  private fun bindRedDot(redDotView: NearHintRedDot, item: PopupListItem) {
    // With no red dot item, or with mode 0, the dot is hidden so a recycled row shows none.
    val redDotItem = item.redDotItem
    // mode 0 hides the red dot
    if (redDotItem == null || redDotItem.mode == 0) {
      redDotView.setPointMode(0)
      redDotView.visibility = View.INVISIBLE
      return
    }
    when (redDotItem.mode) {
      1 -> {
        redDotView.setPointMode(1)
        redDotView.visibility = View.VISIBLE
      }
      2 -> {
        redDotView.setPointMode(2)
        redDotView.visibility = View.VISIBLE
        if (redDotItem.text != null) {
          redDotView.setPointText(redDotItem.text!!)
        }
      }
      3 -> {
        redDotView.setPointMode(3)
        redDotView.visibility = View.VISIBLE
        if (redDotItem.text != null) {
          redDotView.setPointText(redDotItem.text!!)
        }
      }
      else -> {
        redDotView.setPointMode(0)
        redDotView.visibility = View.INVISIBLE
      }
    }
  }

  /**
   * The color is first set by the theme path, then replaced by getTextColorOverride() when that is
   * non-null, so an override wins in both themes.
   */
  override fun updateTitle(
    titleView: TextView,
    item: PopupListItem,
    itemEnable: Boolean
  ) {
    titleView.isEnabled = itemEnable
    titleView.text = item.title
    val titleSize: Int
    if (NearManager.isAlternateTheme()) {
      titleView.setTextColor(titleView.resources.getColor(R.color.nx_toolbar_popup_window_color))
      titleView.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
      val resources = titleView.resources
      titleSize =
        TypedValue.applyDimension(COMPLEX_UNIT_SP, 18f, resources.displayMetrics).toInt()

    } else {
      titleView.setTextColor(context.resources.getColorStateList(R.color.nx_color_popup_list_window_text_color_selector))
      titleSize = context.resources
        .getDimensionPixelSize(R.dimen.nx_popup_list_window_item_title_text_size)
    }

    val colorOverride = getTextColorOverride()
    if (colorOverride != null) {
      titleView.setTextColor(colorOverride)
    }
    // The pixel size, 18sp in the alternate theme or a dimension resource otherwise, is passed
    // through ChangeTextUtil.scaleTextSize with the current font scale; COMPLEX_UNIT_PX makes
    // TextView use the result as-is, with no further scaling.
    titleView.setTextSize(
      COMPLEX_UNIT_PX,
      ChangeTextUtil.scaleTextSize(
        titleSize.toFloat(),
        context.resources.configuration.fontScale,
        5
      )
    )
  }
}
