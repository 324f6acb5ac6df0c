/*
 * Action menu item view that gives icon items and text-only items different heights, backgrounds
 * and padding. The four padding sizes are read from dimension resources once, in the constructor.
 * initialize then picks one pair of them each time an item is bound, based only on whether the
 * item has an icon.
 */
package com.heytap.nearx.uikit.internal.widget.menu;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.MenuItemImpl;

import com.heytap.nearx.uikit.R;

public class InnerActionMenuItemView extends ActionMenuItemView {
    /**
     * These two fields hold the padding for items with an icon, and the text pair below is used
     * for text-only items.
     */
    private int verticalPadding;
    private int horizontalPadding;
    private int textVerticalPadding;
    private int textHorizontalPadding;

    public InnerActionMenuItemView(Context context) {
        this(context, null);
    }

    public InnerActionMenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InnerActionMenuItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        verticalPadding = context.getResources().getDimensionPixelSize(R.dimen.nx_toolbar_menu_bg_padding_vertical);
        horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.nx_toolbar_menu_bg_padding_horizontal);
        textVerticalPadding = context.getResources().getDimensionPixelSize(R.dimen.nx_toolbar_text_menu_bg_padding_vertical);
        textHorizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.nx_toolbar_text_menu_bg_padding_horizontal);
    }

    @Override
    public void initialize(MenuItemImpl itemData, int menuType) {
        super.initialize(itemData, menuType);
        boolean isTextItem = itemData.getIcon() == null;
        // Layout params must already be set, because their height is written without a null check.
        ViewGroup.LayoutParams params = getLayoutParams();
        // Text items wrap their height, while icon items fill the parent's height.
        params.height = isTextItem ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
        // Below Lollipop the view keeps whatever background it already had.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setBackgroundResource(isTextItem ? R.drawable.nx_toolbar_text_menu_bg : R.drawable.nx_toolbar_menu_bg);
        }
        // Padding is applied after the background because setting a background resource can
        // replace the view's padding with the drawable's own.
        if (!isTextItem) {
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        } else {
            setPadding(textHorizontalPadding, textVerticalPadding, textHorizontalPadding, textVerticalPadding);
        }
    }
}
