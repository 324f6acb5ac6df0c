/*
 * Theme 3 implementation of InnerActionMenuViewDelegate, with the same code as
 * InnerActionMenuViewTheme1 and InnerActionMenuViewTheme2. styleMenuItemView is the only method
 * that changes views: buttons get just a right padding, other views get a minimum width, icon
 * action items fill the height with no padding, and text-only action items get a ripple background
 * on Lollipop and later. The popup is shown at its anchor, padding is skipped for a null view, and
 * every other hook is empty or returns its input.
 */
package com.heytap.nearx.uikit.internal.widget.menu;

import android.content.res.Resources;
import android.os.Build;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.AppCompatButton;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.widget.NearPopupListWindow;

import java.util.List;

public final class InnerActionMenuViewTheme3 implements InnerActionMenuViewDelegate {

    private static final String CHECKBOX_CLASS_NAME = "com.heytap.nearx.uikit.widget.NearCheckBox";

    @Override
    public void setPopupAnchor(NearPopupListWindow pop, View anchor) {
        // The popup is anchored directly, so it must not be null.
        pop.show(anchor);
    }

    @Override
    public void setViewPadding(View view, int left, int top, int right, int bottom) {
        // A null view is silently skipped.
        if (view != null) {
            view.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void styleMenuItemView(Resources res, View convertView, MenuBuilder menu, int position, StyleSpan boldSpan, ForegroundColorSpan colorSpan, boolean insertLeadingSpace) {
        // Buttons return early and never get the minimum width below.
        if (convertView instanceof AppCompatButton) {
            convertView.setPadding(0, 0, res.getDimensionPixelSize(R.dimen.nx_color_actionbar_menu_item_padding), 0);
            return;
        }

        convertView.setMinimumWidth(res.getDimensionPixelSize(R.dimen.nx_actionbar_menu_item_width));
        // Views other than ActionMenuItemView are left with only the minimum width.
        if (convertView instanceof ActionMenuItemView) {
            ActionMenuItemView actionMenuItemView = (ActionMenuItemView) convertView;
            // position must be valid for menu. True here means the item has no icon.
            boolean itemIconFlag = menu.getItem(position).getIcon() == null;
            if (!itemIconFlag) {
                actionMenuItemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                // When initialize has already run on an InnerActionMenuItemView, this call resets
                // its padding to zero.
                actionMenuItemView.setPadding(0, 0, 0, 0);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                actionMenuItemView.setBackgroundResource(R.drawable.nx_text_ripple_bg);
            }
        }
    }

    @Override
    public void updateMenuItem(MenuItem button, int position) {
    }

    @Override
    public void applyMenuItemTextColor(MenuItem itemView, ForegroundColorSpan colorSpan) {
    }

    @Override
    public void updateMenuItemList(List<MenuItem> itemList, int position) {
    }

    @Override
    public void applyListTextColor(List<MenuItem> itemList, ForegroundColorSpan colorSpan) {
    }

    @Override
    public int resolveMenuSize(int size) {
        // These hooks return their input unchanged, so Theme 3 does no size conversion.
        return size;
    }

    @Override
    public int resolveMenuDimension(int dimenRes, DisplayMetrics metrics) {
        return dimenRes;
    }

    @Override
    public boolean isCompactMode(boolean defaultCompact) {
        return defaultCompact;
    }
}
