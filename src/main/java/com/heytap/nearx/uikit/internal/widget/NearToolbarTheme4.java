/*
 * Supplies the Theme 4 versions of the toolbar styling steps that NearToolbar hands off through
 * NearToolbarDelegate. These cover tinting the navigation icon, choosing the overflow icon,
 * reading the divider attributes, and setting the toolbar's end padding from the kinds of menu
 * items present. applyDividerAttributes stores the toolbar in a field, and updateMenuPadding reads
 * that field, so the divider step must run first. The size hooks return their input, the larger or
 * smaller of two values, or zero, so this theme adds no layout adjustment of its own.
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
 * Component Theme 4 的 Toolbar 差异实现。
 */
class NearToolbarTheme4 implements NearToolbarDelegate {

    /**
     * Only applyDividerAttributes sets this field, and it stays null until then. updateMenuPadding
     * dereferences it without a check.
     */
    private NearToolbar toolbar;

    /**
     * 导航按钮图标 tint。
     *
     * <p>使用 nx_toolbar_navigation_color 着色导航图标。</p>
     */
    @Override
    public void tintNavigationIcon(Drawable drawable, Resources res) {
        // If the drawable or the Resources is null, the icon is left untouched instead of failing.
        if (drawable != null && res != null) {
            NearDrawableUtil.tintDrawable(drawable,
                    res.getColor(R.color.nx_toolbar_navigation_color));
        }
    }

    /**
     * 菜单容器 padding 设置。
     *
     * <p>按布局方向设置起始侧或末尾侧的 padding，三级判断：</p>
     * <ol>
     *   <li>有 NonActionItem（溢出项）→ 9dp 间距</li>
     *   <li>最后一个 ActionItem 无图标（纯文字）→ NXtoolbar_normal_menu_padding 间距</li>
     *   <li>其他情况 → 13dp 间距</li>
     * </ol>
     */

    @Override
    public void updateMenuPadding(ActionMenuView menu, int overlayInset) {
        int padding;
        // In RTL the menu sits on the left, so the computed gap goes on the left edge. In both
        // directions the padding is overlayInset plus the chosen gap.
        boolean differentPadEnd = ViewCompat.getLayoutDirection(toolbar) == ViewCompat.LAYOUT_DIRECTION_RTL;
        // This assumes the ActionMenuView's menu is a MenuBuilder, and the cast fails otherwise.
        final MenuBuilder menuBuilder = (MenuBuilder) menu.getMenu();
        // If there is any overflow item, the 9 dp branch below is used and the action items are
        // not examined.
        if (menuBuilder.getNonActionItems().isEmpty()) {
            final List<MenuItemImpl> actionMenuItems = menuBuilder.getActionItems();
            if (!actionMenuItems.isEmpty()) {
                // Only the last action item's icon is checked, so earlier items never change the
                // gap.
                final Drawable lastIcon = actionMenuItems.get(actionMenuItems.size() - 1).getIcon();
                if (lastIcon == null) {
                    if (differentPadEnd) {
                        padding = overlayInset + toolbar.getResources().getDimensionPixelOffset(R.dimen.NXtoolbar_normal_menu_padding);
                        // In every RTL branch the right padding is forced to 0 and the left
                        // padding gets the gap. The LTR branches keep the current left padding and
                        // replace only the right.
                        toolbar.setPadding(padding, toolbar.getPaddingTop(), 0, toolbar.getPaddingBottom());
                    } else {
                        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop(),
                                overlayInset + toolbar.getResources().getDimensionPixelOffset(R.dimen.NXtoolbar_normal_menu_padding),
                                toolbar.getPaddingBottom());
                    }
                } else {
                    if (differentPadEnd) {
                        // Unit 1 is dip, so 13 is scaled by density and the cast truncates the
                        // result. At density 2.75, 13 dp is 35.75 px, which gives 35 plus
                        // overlayInset.
                        padding = overlayInset + (int) TypedValue.applyDimension(1, 13F,
                                toolbar.getResources().getDisplayMetrics());
                        toolbar.setPadding(padding, toolbar.getPaddingTop(), 0, toolbar.getPaddingBottom());
                    } else {
                        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop(),
                                overlayInset + (int) TypedValue.applyDimension(1, 13F,
                                        toolbar.getResources().getDisplayMetrics()),
                                toolbar.getPaddingBottom());
                    }
                }
            } else if (differentPadEnd) {
                // When there are neither action items nor overflow items, the menu is empty, but
                // the 13 dp gap is still applied.
                padding = overlayInset
                        + (int) TypedValue.applyDimension(1, 13F, toolbar.getResources()
                        .getDisplayMetrics());
                toolbar.setPadding(padding, toolbar.getPaddingTop(), 0, toolbar.getPaddingBottom());
            } else {
                padding = overlayInset
                        + (int) TypedValue.applyDimension(1, 13F, toolbar.getResources()
                        .getDisplayMetrics());
                toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop(), padding, toolbar.getPaddingBottom());
            }
        } else {
            if (differentPadEnd) {
                // For example, overlayInset 0 at density 3 gives 27 px of padding in the overflow
                // case.
                padding = overlayInset
                        + (int) TypedValue.applyDimension(1, 9F, toolbar.getResources()
                        .getDisplayMetrics());
                toolbar.setPadding(padding, toolbar.getPaddingTop(), 0, toolbar.getPaddingBottom());
            } else {
                padding = overlayInset
                        + (int) TypedValue.applyDimension(1, 9F, toolbar.getResources()
                        .getDisplayMetrics());
                toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop(), padding, toolbar.getPaddingBottom());
            }
        }
    }

    /**
     * 溢出按钮图标。
     *
     * <p>使用 nx_ic_more_vert 作为溢出图标，Pre-L 设备上用默认 tint 色着色。</p>
     */
    @Override
    public void applyOverflowIcon(ActionMenuView menuView) {
        Drawable icon = AppCompatResources.getDrawable(menuView.getContext(),
                R.drawable.nx_ic_more_vert);
        // Below Lollipop the drawable is tinted here with the tint list's default color. On newer
        // versions it is set exactly as loaded.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            int color = AppCompatResources.getColorStateList(menuView.getContext(),
                    R.color.nx_deaulft_color_tint_list).getDefaultColor();
            NearDrawableUtil.tintDrawable(icon, color);
        }
        menuView.setOverflowIcon(icon);
    }

    /**
     * 应用 Toolbar 底部分割线属性。
     *
     * <p>赋值 toolbar 引用供 {@link #updateMenuPadding} 使用。</p>
     */
    @Override
    public void applyDividerAttributes(NearToolbar toolbar, TypedArray ta, AttributeSet attrs) {
        this.toolbar = toolbar;
        // The bottom divider stays hidden unless the attribute is explicitly true.
        toolbar.showBottomDivider = ta.getBoolean(R.styleable.NearToolbar_nxShowBottomDivider, false);

        // Each color is overridden only when its attribute is present, so an absent attribute
        // leaves the helper's current color in place.
        if (ta.hasValue(R.styleable.NearToolbar_nxDividerBackgroundColor)) {
            toolbar.dividerHelper.setDividerBackgroundColor(ta.getColor(R.styleable.NearToolbar_nxDividerBackgroundColor, DividerHelper.Companion.getDefaultBackgroundColor()));
        }

        if (ta.hasValue(R.styleable.NearToolbar_nxDividerColor)) {
            toolbar.dividerHelper.setDividerColor(ta.getColor(R.styleable.NearToolbar_nxDividerColor, DividerHelper.Companion.getDefaultDividerColor()));
        }
    }

    /**
     * 导航按钮最小宽度。
     *
     * <p>设置 minWidth 为 28dp。</p>
     */
    @Override
    public void setNavigationButtonMinWidth(@NotNull ImageButton button, DisplayMetrics metrics) {
        // At density 2 the minimum width is 56 px, because applyDimension returns a float that the
        // cast truncates.
        button.setMinimumWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, metrics));
    }

    /**
     * 主标题样式。
     *
     * <p>无额外处理。</p>
     */
    @Override
    public void applyTitleStyle(TextView textView) {

    }

    /**
     * 内容最大尺寸计算。
     *
     * <p>直接取 start/end 占用空间的最大值。</p>
     */
    @Override
    public int getMaxValue(Context context, int start, int end) {
        // For example, start 40 and end 64 give 64. The context is not consulted.
        return Math.max(start, end);
    }

    /**
     * 可用宽度钳位。
     *
     * <p>使用 {@code Math.min} 取可用空间与最大值的较小值。</p>
     */
    @Override
    public int clampAvailableWidth(Context context, int maxWidth, int availableWidth, int leftInset, int rightInset) {
        // For example, maxWidth 500, availableWidth 600 and insets of 24 and 24 give min(500, 552)
        // = 500. If the insets exceed availableWidth, the result is negative, since no lower bound
        // is applied here.
        return Math.min(maxWidth, availableWidth - leftInset - rightInset);
    }

    /**
     * 布局参数应用。
     *
     * <p>无特殊处理。</p>
     */
    @Override
    public void applyLayoutParams(NearToolbar.LayoutParams layoutParams, DisplayMetrics metrics) {
    }

    /**
     * 菜单位移调整。
     *
     * <p>无位移调整，直接返回原值。</p>
     */
    @Override
    public int adjustMenuOffset(ActionMenuView menuView, int offset) {
        // This hook and the three below return NearToolbar's value unchanged, so menu offset,
        // width, spacing and margin are not altered in this theme.
        return offset;
    }

    /**
     * 菜单宽度调整。
     *
     * <p>不调整宽度，直接返回原值。</p>
     */
    @Override
    public int adjustMenuWidth(ActionMenuView menuView, int fullWidth) {
        return fullWidth;
    }

    /**
     * 菜单间距调整。
     *
     * <p>不转换间距，直接返回原值。</p>
     */
    @Override
    public int adjustMenuSpacing(ActionMenuView menuView, int spacing) {
        return spacing;
    }

    /**
     * 左边距调整。
     *
     * <p>不调整边距，直接返回原值。</p>
     */
    @Override
    public int adjustMenuMargin(ActionMenuView menuView, int leftMargin) {
        return leftMargin;
    }

    /**
     * 额外 padding 值。
     */
    @Override
    public int getExtraPadding() {
        // This theme adds no extra padding to the toolbar's own calculation.
        return 0;
    }

    /**
     * 菜单状态变更回调。
     *
     * <p>无额外逻辑。</p>
     */
    @Override
    public void onMenuStateChanged(ActionMenuView menuView, boolean menuVisible, boolean overflowVisible) {
    }
}
