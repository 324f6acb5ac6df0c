/*
 * Lays out one entry of an expanded floating button: a 14 sp text label followed by an icon,
 * aligned to the end and centred vertically. Both child views are created once in the constructor.
 * setFloatingButtonItem copies the item's text, icon, tints and enabled state into them, and it
 * uses the item type as this view's id.
 */
package com.heytap.nearx.uikit.widget.floatingbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 悬浮按钮展开后的一项：文字标签加一个小图标按钮，内容来自 {@link NearFloatingButtonItem}。
 */
public class NearFloatingButtonLabel extends LinearLayout {

    private final TextView labelView;
    private final ImageView iconView;
    private NearFloatingButtonItem item;

    public NearFloatingButtonLabel(Context context) {
        this(context, null);
    }

    public NearFloatingButtonLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 8 dp in pixels; at density 3 the label gets 24 px of side padding and 12 px top and
        // bottom, and the icon gets 24 px all round.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        labelView.setPadding(pad, pad / 2, pad, pad / 2);
        addView(labelView);
        iconView = new ImageView(context);
        iconView.setPadding(pad, pad, pad, pad);
        addView(iconView);
    }

    public NearFloatingButtonItem getFloatingButtonItem() {
        return item;
    }

    /** Shows [item]'s text, icon and colours. */
    public void setFloatingButtonItem(NearFloatingButtonItem item) {
        this.item = item;
        // A null item is stored, but the views keep showing whatever they showed before.
        if (item == null) {
            return;
        }
        // The item type doubles as the view id, so findViewById with a type finds this label.
        setId(item.getItemType());
        String text = item.getText(getContext());
        labelView.setText(text);
        labelView.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
        Drawable icon = item.getIcon(getContext());
        iconView.setImageDrawable(icon);
        ColorStateList iconColor = item.getIconColor();
        // Tints are only ever set here: a null colour keeps any tint applied for an earlier item.
        if (iconColor != null) {
            iconView.setImageTintList(iconColor);
        }
        ColorStateList bg = item.getBackgroundColor();
        if (bg != null) {
            iconView.setBackgroundTintList(bg);
        }
        setEnabled(item.isEnabled());
    }

    public TextView getLabelView() {
        return labelView;
    }

    public ImageView getIconView() {
        return iconView;
    }
}
