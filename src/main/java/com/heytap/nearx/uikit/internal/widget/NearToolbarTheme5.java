/*
 * Provides the Theme 5 toolbar styling through NearToolbarDelegate. Every method behaves the same
 * as in NearToolbarTheme4, including the 9 dp and 13 dp end gaps, the pre-Lollipop overflow tint
 * and the 28 dp navigation button width. applyDividerAttributes saves the toolbar in a field that
 * updateMenuPadding later reads, so the divider step has to happen first. The remaining size hooks
 * return their input, the larger or smaller of two values, or zero, adding nothing to the
 * toolbar's own layout.
 */
package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.ActionMenuView;
import androidx.core.view.ViewCompat;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.internal.utils.DividerHelper;
import com.heytap.nearx.uikit.utils.NearDrawableUtil;
import com.heytap.nearx.uikit.widget.NearToolbar;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Component Theme 5 的 Toolbar 差异实现。
 */
class NearToolbarTheme5 implements NearToolbarDelegate {

    /**
     * This field is null until applyDividerAttributes assigns it, and updateMenuPadding uses it
     * with no null check.
     */
    private NearToolbar toolbar;

    @Override
    public void tintNavigationIcon(Drawable drawable, Resources res) {
        // If either argument is null, nothing is tinted and no error is raised.
        if (drawable != null && res != null) {
            NearDrawableUtil.tintDrawable(drawable,
                    res.getColor(R.color.nx_toolbar_navigation_color));
        }
    }

    @Override
    public void updateMenuPadding(ActionMenuView menu, int overlayInset) {
        int padding;
        // RTL decides which edge receives the gap. The gap is always overlayInset plus a fixed or
        // resource-based amount.
        boolean differentPadEnd = ViewCompat.getLayoutDirection(toolbar) == ViewCompat.LAYOUT_DIRECTION_RTL;
        //判断菜单项的类型-文字or文字+图标
        final MenuBuilder menuBuilder = (MenuBuilder) menu.getMenu();
        // Overflow items take priority: if any exist, the 9 dp branch is used no matter what the
        // action items look like.
        if (menuBuilder.getNonActionItems().isEmpty()) {
            final List<MenuItemImpl> actionMenuItems = menuBuilder.getActionItems();
            if (!actionMenuItems.isEmpty()) {
                // Only the last action item's icon decides between the resource gap and the 13 dp
                // gap.
                final Drawable lastIcon = actionMenuItems.get(actionMenuItems.size() - 1).getIcon();
                if (lastIcon == null) {
                    //菜单项类型：文字 //设置不同方向的padding
                    if (differentPadEnd) {
                        padding = overlayInset + toolbar.getResources().getDimensionPixelOffset(R.dimen.NXtoolbar_normal_menu_padding);
                        // RTL sets the right padding to 0 and puts the gap on the left. The LTR
                        // branch keeps the left padding and replaces only the right.
                        toolbar.setPadding(padding, toolbar.getPaddingTop(), 0, toolbar.getPaddingBottom());
                    } else {
                        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop(), overlayInset + toolbar.getResources().getDimensionPixelOffset(R.dimen.NXtoolbar_normal_menu_padding), toolbar.getPaddingBottom());
                    }
                } else {
                    //菜单项类型：图标+文字 //设置不同方向的padding
                    if (differentPadEnd) {
                        // Unit 1 is dip, and the int cast drops the fraction. At density 1.5, 13
                        // dp is 19.5 px, which becomes 19 plus overlayInset.
                        padding = overlayInset + (int) TypedValue.applyDimension(1, 13F, toolbar.getResources()
                                .getDisplayMetrics());
                        toolbar.setPadding(padding, toolbar.getPaddingTop(), 0, toolbar.getPaddingBottom());
                    } else {
                        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop(), overlayInset + (int) TypedValue.applyDimension(1, 13F, toolbar.getResources()
                                .getDisplayMetrics()), toolbar.getPaddingBottom());
                    }
                }
            } else if (differentPadEnd) {
                // An empty menu, with no action items and no overflow items, still receives the 13
                // dp gap.
                padding = overlayInset + (int) TypedValue.applyDimension(1, 13F, toolbar.getResources()
                        .getDisplayMetrics());
                toolbar.setPadding(padding, toolbar.getPaddingTop(), 0, toolbar.getPaddingBottom());
            } else {
                padding = overlayInset + (int) TypedValue.applyDimension(1, 13F, toolbar.getResources()
                        .getDisplayMetrics());
                toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop(), padding, toolbar.getPaddingBottom());
            }
        } else {
            if (differentPadEnd) {
                // For example, overlayInset 4 at density 3 gives 4 + 27 = 31 px.
                padding = overlayInset + (int) TypedValue.applyDimension(1, 9F, toolbar.getResources()
                        .getDisplayMetrics());
                toolbar.setPadding(padding, toolbar.getPaddingTop(), 0, toolbar.getPaddingBottom());
            } else {
                padding = overlayInset + (int) TypedValue.applyDimension(1, 9F, toolbar.getResources()
                        .getDisplayMetrics());
                toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop(), padding, toolbar.getPaddingBottom());
            }
        }
    }

    @Override
    public void applyOverflowIcon(ActionMenuView menuView) {
        //设置菜单按钮样式
        Drawable icon = AppCompatResources.getDrawable(menuView.getContext(),
                R.drawable.nx_ic_more_vert);
        // Only devices below Lollipop tint the overflow drawable here, using the default color of
        // the tint list. Later versions use the drawable as loaded.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            int color = AppCompatResources.getColorStateList(menuView.getContext(),
                    R.color.nx_deaulft_color_tint_list).getDefaultColor();
            NearDrawableUtil.tintDrawable(icon, color);
        }
        menuView.setOverflowIcon(icon);
    }

    @Override
    public void applyDividerAttributes(NearToolbar toolbar, TypedArray ta, AttributeSet attrs) {
        this.toolbar = toolbar;
        // When the attribute is absent, showBottomDivider is set to false.
        toolbar.showBottomDivider = ta.getBoolean(R.styleable.NearToolbar_nxShowBottomDivider, false);
        //设置分割线颜色值
        if (ta.hasValue(R.styleable.NearToolbar_nxDividerBackgroundColor)) {
            // The divider colors change only when their attribute is present. Otherwise the helper
            // keeps its existing colors.
            toolbar.dividerHelper.setDividerBackgroundColor(ta.getColor(R.styleable.NearToolbar_nxDividerBackgroundColor, DividerHelper.Companion.getDefaultBackgroundColor()));
        }
        if (ta.hasValue(R.styleable.NearToolbar_nxDividerColor)) {
            toolbar.dividerHelper.setDividerColor(ta.getColor(R.styleable.NearToolbar_nxDividerColor, DividerHelper.Companion.getDefaultDividerColor()));
        }
    }

    @Override
    public int getMaxValue(Context context, int start, int end) {
        // For example, start 30 and end 48 give 48. The context plays no part.
        return Math.max(start, end);
    }

    @Override
    public void setNavigationButtonMinWidth(@NotNull ImageButton navButton, DisplayMetrics metrics) {
        // At density 3 the button's minimum width becomes 84 px.
        navButton.setMinimumWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, metrics));
    }

    @Override
    public int clampAvailableWidth(Context context, int maxWidth, int availableWidth, int leftInset, int rightInset) {
        // For example, maxWidth 300, availableWidth 400 and insets of 60 and 60 give min(300, 280)
        // = 280. The result can go negative when the insets exceed availableWidth.
        return Math.min(maxWidth, availableWidth - leftInset - rightInset);
    }

    @Override
    public void applyTitleStyle(TextView textView) {
    }

    @Override
    public void applyLayoutParams(NearToolbar.LayoutParams lp, DisplayMetrics dm) {
    }

    @Override
    public int adjustMenuOffset(ActionMenuView menuView, int left) {
        // This hook and those below return their argument unchanged, leaving menu offset, width,
        // spacing and margin to NearToolbar.
        return left;
    }

    @Override
    public int adjustMenuWidth(ActionMenuView menuView, int left) {
        return left;
    }

    @Override
    public int adjustMenuSpacing(ActionMenuView menuView, int spacing) {
        return spacing;
    }

    @Override
    public int adjustMenuMargin(ActionMenuView menuView, int marginStart) {
        return marginStart;
    }

    @Override
    public int getExtraPadding() {
        // No extra padding is contributed in this theme.
        return 0;
    }

    @Override
    public void onMenuStateChanged(ActionMenuView menuView, boolean menuVisible, boolean overflowVisible) {
    }
}
