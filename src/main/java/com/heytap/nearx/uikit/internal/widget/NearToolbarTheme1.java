/*
 * Toolbar theme delegate that sets the end-side padding of a NearToolbar from the contents of its
 * action menu, sets and tints the overflow and navigation icons, and reads the bottom-divider
 * attributes into the toolbar. initDivider stores the toolbar that applyMenuPadding later reads,
 * so it must be called first. Most measurement hooks hand back one of their inputs unchanged,
 * which leaves sizing to the toolbar itself.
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

class NearToolbarTheme1 implements NearToolbarDelegate {

    private NearToolbar toolbar;

    @Override
    public void setTitleView(TextView titleView) {
        //ignore
    }

    @Override
    public void tintNavigationIcon(Drawable navDrawable, Resources tintResource) {
        // A null drawable or null resources skip tinting without error.
        if (navDrawable != null && tintResource != null) {
            Drawable drawable = navDrawable;
            NearDrawableUtil.tintDrawable(drawable, tintResource.getColor(R.color.nx_toolbar_navigation_color));
        }
    }

    @Override
    public void applyMenuPadding(ActionMenuView actionMenuView, int leftOffset) {
        // Padding goes on the end edge. In RTL that is the left edge, with the right forced to 0.
        // In LTR it is the right edge, and the current left is kept.
        boolean isRtl = ViewCompat.getLayoutDirection(toolbar)
                == ViewCompat.LAYOUT_DIRECTION_RTL;
        MenuBuilder menuBuilder = (MenuBuilder) actionMenuView.getMenu();
        // The cases are tested in order. Any overflow (non-action) item wins. Otherwise a last
        // action item with no icon counts as a text menu. Otherwise the menu holds only icons or
        // is empty.
        if (!menuBuilder.getNonActionItems().isEmpty()) {
            //1.溢出菜单
            if (isRtl) {
                // 9dp plus leftOffset, truncated to int. At density 3 with leftOffset 10 this
                // gives 27 + 10 = 37 px.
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
                // A text menu uses a dimension resource, read as a pixel offset, rather than a dp
                // constant.
                toolbar.setPadding(leftOffset + toolbar.getResources().getDimensionPixelOffset(R.dimen.NXtoolbar_normal_menu_padding), toolbar.getPaddingTop(), 0, toolbar.getPaddingBottom());
            } else {
                toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop(),
                        leftOffset + toolbar.getResources().getDimensionPixelOffset(R.dimen.NXtoolbar_normal_menu_padding), toolbar.getPaddingBottom());
            }
        } else {
            //3.没有文字菜单
            if (isRtl) {
                // Icon-only or empty menus get the wider 13dp, which is 26 px plus leftOffset at
                // density 2.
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
        // Below Lollipop the icon is tinted with the tint list's default color. Newer releases use
        // the drawable as loaded.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            NearDrawableUtil.tintDrawable(overflowIcon, AppCompatResources.getColorStateList(actionMenuView.getContext(), R.color.nx_deaulft_color_tint_list).getDefaultColor());
        }
        actionMenuView.setOverflowIcon(overflowIcon);
    }

    @Override
    public void initDivider(NearToolbar toolbar, TypedArray a, AttributeSet attrs) {
        // Stores the toolbar for applyMenuPadding, which would throw a NullPointerException if
        // this had not run.
        this.toolbar = toolbar;
        toolbar.showBottomDivider = a.getBoolean(R.styleable.NearToolbar_nxShowBottomDivider, false);
        // Divider colors are overridden only when the attribute is present, so the helper
        // otherwise keeps its own values. The defaults passed to getColor are only fallbacks.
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
        // The larger height wins, e.g. max(48, 56) = 56.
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
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the minimum is 28dp, which is 56 px at density
        // 2.
        currentView.setMinimumWidth((int) TypedValue.applyDimension(1, 28.0F, dm));
    }

    @Override
    public int computeMinWidth(Context context, int maxInputMethodSubtypeIndex, int leftViewsWidth, int titleWidth, int menuWidth) {
        // Returns the width left after the title and menu, capped by the first argument. For
        // example, min(100, 300 - 120 - 150) = 30. The result goes negative when title plus menu
        // exceed leftViewsWidth.
        return Math.min(maxInputMethodSubtypeIndex, leftViewsWidth - titleWidth - menuWidth);
    }

    @Override
    public int adjustMenuSpacing(ActionMenuView actionMenuView, int indexChild) {
        // Like adjustMenuWidth, adjustMenuHeight and getMenuOffset, this passes its input straight
        // through.
        return indexChild;
    }
}
