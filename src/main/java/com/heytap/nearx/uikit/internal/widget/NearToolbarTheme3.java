/*
 * Toolbar theme delegate that sets end padding on a NearToolbar based on the action menu's items,
 * tints the navigation icon black, installs the overflow icon and reads the divider attributes.
 * initDivider is where the toolbar reference is saved, and applyMenuPadding depends on it, so the
 * order of calls is fixed. Most measuring hooks simply return an input, deferring to the toolbar's
 * own layout.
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
import androidx.appcompat.widget.ActionMenuView;
import androidx.core.view.ViewCompat;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.internal.utils.DividerHelper;
import com.heytap.nearx.uikit.utils.NearDrawableUtil;
import com.heytap.nearx.uikit.widget.NearToolbar;

import org.jetbrains.annotations.NotNull;

class NearToolbarTheme3 implements NearToolbarDelegate {

    private NearToolbar toolbar;

    @Override
    public void setTitleView(TextView titleView) {
        // ignore
    }

    @Override
    public void tintNavigationIcon(Drawable navDrawable, Resources tintResource) {
        // Null inputs skip tinting. Otherwise the icon takes the theme3_black color.
        if (navDrawable != null && tintResource != null) {
            Drawable drawable = navDrawable;
            NearDrawableUtil.tintDrawable(drawable, tintResource.getColor(R.color.theme3_black));
        }
    }

    @Override
    public void applyMenuPadding(ActionMenuView actionMenuView, int leftOffset) {
        // Only the end edge is padded. RTL sets the left and zeroes the right. LTR sets the right
        // and preserves the left.
        boolean isRtl = ViewCompat.getLayoutDirection(toolbar)
                == ViewCompat.LAYOUT_DIRECTION_RTL;
        MenuBuilder menuBuilder = (MenuBuilder) actionMenuView.getMenu();
        // Checked in sequence: overflow items first, then a last action item lacking an icon (a
        // text menu), then the icon-only or empty fallback.
        if (!menuBuilder.getNonActionItems().isEmpty()) {
            //1.溢出菜单
            if (isRtl) {
                // For example, 9dp at density 2 with leftOffset 12 gives 18 + 12 = 30 px. The
                // float is truncated by the cast.
                toolbar.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9,
                        (toolbar).getResources().getDisplayMetrics()) + leftOffset, toolbar.getPaddingTop(),
                        0, toolbar.getPaddingBottom());
            } else {
                toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop(),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, toolbar.getResources().getDisplayMetrics()) + leftOffset,
                        toolbar.getPaddingBottom());
            }
        } else if (!menuBuilder.getActionItems().isEmpty() && menuBuilder.getActionItems().get(menuBuilder.getActionItems().size() - 1).getIcon() == null) {
            //2.有文字菜单
            if (isRtl) {
                // Text menus read their gap from a pixel-offset dimension resource rather than a
                // dp literal.
                toolbar.setPadding(leftOffset + toolbar.getResources().getDimensionPixelOffset(R.dimen.NXtoolbar_normal_menu_padding), toolbar.getPaddingTop(), 0, toolbar.getPaddingBottom());
            } else {
                toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop(),
                        leftOffset + toolbar.getResources().getDimensionPixelOffset(R.dimen.NXtoolbar_normal_menu_padding), toolbar.getPaddingBottom());
            }
        } else {
            //3.没有文字菜单
            if (isRtl) {
                // The fallback uses 13dp, which is 32 px at density 2.5 after truncation, before
                // leftOffset is added.
                toolbar.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13,
                        (toolbar).getResources().getDisplayMetrics()) + leftOffset, toolbar.getPaddingTop(),
                        0, toolbar.getPaddingBottom());
            } else {
                toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop(),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, toolbar.getResources().getDisplayMetrics()) + leftOffset, toolbar.getPaddingBottom());
            }
        }
    }

    @Override
    public void applyOverflowIcon(ActionMenuView actionMenuView) {
        Drawable overflowIcon = AppCompatResources.getDrawable(actionMenuView.getContext(), R.drawable.nx_ic_more_vert);
        // Only pre-Lollipop releases tint the icon, using the default color of the tint list.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            NearDrawableUtil.tintDrawable(overflowIcon, AppCompatResources.getColorStateList(actionMenuView.getContext(), R.color.nx_deaulft_color_tint_list).getDefaultColor());
        }
        actionMenuView.setOverflowIcon(overflowIcon);
    }

    @Override
    public void initDivider(NearToolbar toolbar, TypedArray a, AttributeSet attrs) {
        // Must run before applyMenuPadding, which reads this field and would hit null otherwise.
        this.toolbar = toolbar;
        toolbar.showBottomDivider = a.getBoolean(R.styleable.NearToolbar_nxShowBottomDivider, false);
        // The helper's colors change only for attributes that are present. The getColor defaults
        // serve solely as fallbacks.
        if (a.hasValue(R.styleable.NearToolbar_nxDividerBackgroundColor)) {
            toolbar.dividerHelper.setDividerBackgroundColor(a.getColor(R.styleable.NearToolbar_nxDividerBackgroundColor, DividerHelper.Companion.getDefaultBackgroundColor()));
        }
        if (a.hasValue(R.styleable.NearToolbar_nxDividerColor)) {
            toolbar.dividerHelper.setDividerColor(a.getColor(R.styleable.NearToolbar_nxDividerColor, DividerHelper.Companion.getDefaultDividerColor()));
        }
    }

    @Override
    public void applyLayoutParams(NearToolbar.LayoutParams lp, DisplayMetrics dm) {
        // ignore
    }

    @Override
    public int getExtraOffset() {
        return 0;
    }

    @Override
    public int measureMaxSize(Context context, int maxHeight, int lineHeight) {
        // The larger value is kept, e.g. max(44, 52) = 52.
        return Math.max(maxHeight, lineHeight);
    }

    @Override
    public int adjustMenuWidth(ActionMenuView actionMenuView, int meausreLastWidth) {
        return meausreLastWidth;
    }

    @Override
    public int adjustMenuHeight(ActionMenuView actionMenuView, int lineHeight) {
        return lineHeight;
    }

    @Override
    public void setMenuVisibility(ActionMenuView actionMenuView, boolean visibility, boolean isRtl) {
        // ignore
    }

    @Override
    public int getMenuOffset(ActionMenuView actionMenuView, int meausreWidth) {
        return meausreWidth;
    }

    @Override
    public void setNavigationButtonMinWidth(@NotNull ImageButton currentView, DisplayMetrics dm) {
        // Unit 1 is COMPLEX_UNIT_DIP, so the 28dp minimum is 28 px at density 1.
        currentView.setMinimumWidth((int) TypedValue.applyDimension(1, 28.0F, dm));
    }

    @Override
    public int computeMinWidth(Context context, int maxInputMethodSubtypeIndex, int leftViewsWidth, int titleWidth, int menuWidth) {
        // Returns the width left for other content, capped by the first argument. For example,
        // min(80, 360 - 150 - 120) = 80. It can fall below zero.
        return Math.min(maxInputMethodSubtypeIndex, leftViewsWidth - titleWidth - menuWidth);
    }

    @Override
    public int adjustMenuSpacing(ActionMenuView actionMenuView, int indexChild) {
        // Returns the input unchanged, as adjustMenuWidth, adjustMenuHeight and getMenuOffset also
        // do.
        return indexChild;
    }
}
