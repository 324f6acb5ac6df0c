/*
 * Toolbar theme delegate that pads the end side of a NearToolbar according to what its action menu
 * contains, applies the overflow icon and navigation tint, and copies divider attributes onto the
 * toolbar. The toolbar reference used by applyMenuPadding is captured only in initDivider, so that
 * call has to come first. The sizing hooks mostly return an argument unchanged, so the toolbar's
 * own measurement stands.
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

class NearToolbarTheme2 implements NearToolbarDelegate {

    private NearToolbar toolbar;

    @Override
    public void setTitleView(TextView titleView) {
        // ignore
    }

    @Override
    public void tintNavigationIcon(Drawable navDrawable, Resources tintResource) {
        // Tinting is skipped when either argument is null.
        if (navDrawable != null && tintResource != null) {
            Drawable drawable = navDrawable;
            NearDrawableUtil.tintDrawable(drawable, tintResource.getColor(R.color.nx_toolbar_navigation_color));
        }
    }

    @Override
    public void applyMenuPadding(ActionMenuView actionMenuView, int leftOffset) {
        // The end edge gets the padding. Under RTL that is the left, and the right is reset to 0.
        // Under LTR it is the right, with the existing left left alone.
        boolean isRtl = ViewCompat.getLayoutDirection(toolbar)
                == ViewCompat.LAYOUT_DIRECTION_RTL;
        MenuBuilder menuBuilder = (MenuBuilder) actionMenuView.getMenu();
        // Order matters here. Overflow items take priority. Next comes a trailing action item
        // without an icon, meaning a text menu. Everything else, including an empty menu, falls to
        // the last branch.
        if (!menuBuilder.getNonActionItems().isEmpty()) {
            //1.溢出菜单
            if (isRtl) {
                // The dp value is converted with the display density and cast down. With density
                // 2.5 and leftOffset 0, 9dp becomes 22 px.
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
                // A text menu takes its gap from a dimension resource in pixels instead of a fixed
                // dp value.
                toolbar.setPadding(leftOffset + toolbar.getResources().getDimensionPixelOffset(R.dimen.NXtoolbar_normal_menu_padding), toolbar.getPaddingTop(), 0, toolbar.getPaddingBottom());
            } else {
                toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop(),
                        leftOffset + toolbar.getResources().getDimensionPixelOffset(R.dimen.NXtoolbar_normal_menu_padding), toolbar.getPaddingBottom());
            }
        } else {
            //3.没有文字菜单
            if (isRtl) {
                // Icons only, or no items, get 13dp. At density 3 that is 39 px before leftOffset
                // is added.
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
        // The tint from the color list's default color is applied only on pre-Lollipop releases.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            NearDrawableUtil.tintDrawable(overflowIcon, AppCompatResources.getColorStateList(actionMenuView.getContext(), R.color.nx_deaulft_color_tint_list).getDefaultColor());
        }
        actionMenuView.setOverflowIcon(overflowIcon);
    }

    @Override
    public void initDivider(NearToolbar toolbar, TypedArray a, AttributeSet attrs) {
        // applyMenuPadding relies on this stored toolbar, and calling it before this point would
        // dereference null.
        this.toolbar = toolbar;
        toolbar.showBottomDivider = a.getBoolean(R.styleable.NearToolbar_nxShowBottomDivider, false);
        // Each divider color is set only if its attribute is declared. Otherwise the helper's
        // existing color stays, and the getColor defaults act only as fallbacks.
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
        // Returns whichever height is larger, e.g. max(56, 40) = 56.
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
        // Unit 1 means COMPLEX_UNIT_DIP, so at density 3 the 28dp minimum becomes 84 px.
        currentView.setMinimumWidth((int) TypedValue.applyDimension(1, 28.0F, dm));
    }

    @Override
    public int computeMinWidth(Context context, int maxInputMethodSubtypeIndex, int leftViewsWidth, int titleWidth, int menuWidth) {
        // Returns the remaining width after subtracting title and menu, capped by the first
        // argument. For example, min(50, 400 - 200 - 100) = 50. Oversized title and menu make it
        // negative.
        return Math.min(maxInputMethodSubtypeIndex, leftViewsWidth - titleWidth - menuWidth);
    }

    @Override
    public int adjustMenuSpacing(ActionMenuView actionMenuView, int indexChild) {
        // Returns the index unchanged, like the other pass-through hooks here.
        return indexChild;
    }


}
