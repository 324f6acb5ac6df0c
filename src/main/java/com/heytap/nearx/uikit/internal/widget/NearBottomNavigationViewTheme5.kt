/*
 * Gives the bottom navigation view this theme's values through NearBottomNavigationViewDelegate.
 * Its background comes from the nxBackground attribute with a transparent default, one color
 * selector colors both item text and icons, and the divider reports zero width while showing a
 * color resource as its image.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.content.res.TypedArray
import android.widget.ImageView
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.navigation.BottomNavigationMenuView
import com.heytap.nearx.uikit.internal.widget.progress.NearBottomNavigationViewDelegate

class NearBottomNavigationViewTheme5 : NearBottomNavigationViewDelegate {

    override fun getBackgroundResId(array: TypedArray): Int {
        // Yields the transparent color id when nxBackground is not present.
        return array.getResourceId(R.styleable.NearBottomNavigationView_nxBackground, android.R.color.transparent)
    }


    override fun applyItemTextColor(mMenuView: BottomNavigationMenuView) {
        // Text shares the icon tint selector, so both follow the same state colors.
        mMenuView.setItemTextColor(mMenuView.resources.getColorStateList(R.color.nx_color_bottom_tool_navigation_item_selector))

    }

    override fun applyIconTint(mMenuView: BottomNavigationMenuView) {
        mMenuView.setIconTintList(mMenuView.resources.getColorStateList(R.color.nx_color_bottom_tool_navigation_item_selector))
    }

    override fun getDividerWidth(context: Context): Float {
        // Always 0; the context is unused.
        return 0f
    }

    override fun setDividerImage(divider: ImageView) {
        divider.setImageResource(R.color.NXcolor_navigation_divider)
    }
}
