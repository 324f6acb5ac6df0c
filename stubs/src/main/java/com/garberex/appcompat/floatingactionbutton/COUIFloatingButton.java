// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUIFloatingButton.
package com.garberex.appcompat.floatingactionbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A floating action button with a speed-dial menu: a tap on the main button opens or closes the
 * added menu items, and a tap on an item reports it to the action-selected listener.
 */
public class COUIFloatingButton extends LinearLayout {

    /** Told when the menu opens or closes, and asked first when the main button is tapped. */
    public interface OnChangeListener {
        /** The menu was opened (true) or closed (false). */
        void a(boolean isOpen);

        /** The main button was tapped; true means the tap is handled and the menu stays as it is. */
        boolean b();
    }

    /** Receives the tapped menu item; the return value tells whether the tap was handled. */
    public interface OnActionSelectedListener {
        boolean onActionSelected(COUIFloatingButtonItem item);
    }

    private final ImageView mainButton;
    private final List<View> itemViews = new ArrayList<>();
    private boolean open;
    private OnChangeListener onChangeListener;
    private OnActionSelectedListener onActionSelectedListener;

    public COUIFloatingButton(Context context) {
        this(context, null);
    }

    public COUIFloatingButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIFloatingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        mainButton = new ImageView(context);
        mainButton.setOnClickListener(v -> {
            if (onChangeListener != null && onChangeListener.b()) {
                return;
            }
            setOpen(!open);
        });
        addView(mainButton);
    }

    public void setMainFloatingButtonBackgroundColor(ColorStateList color) {
        mainButton.setBackgroundTintList(color);
    }

    public void setMainFabDrawable(Drawable drawable) {
        mainButton.setImageDrawable(drawable);
    }

    /** Adds a menu item above the main button at the given position; returns its view. */
    public View t(COUIFloatingButtonItem item, int position) {
        TextView view = new TextView(getContext());
        view.setText(item.getLabel());
        if (item.getLabelColor() != null) {
            view.setTextColor(item.getLabelColor());
        }
        if (item.getIconRes() != 0) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, item.getIconRes(), 0);
        }
        view.setVisibility(open ? VISIBLE : GONE);
        view.setOnClickListener(v -> {
            if (onActionSelectedListener != null) {
                onActionSelectedListener.onActionSelected(item);
            }
        });
        int index = Math.max(0, Math.min(position, itemViews.size()));
        itemViews.add(index, view);
        addView(view, index);
        return view;
    }

    /** Whether the menu is open. */
    public boolean f0() {
        return open;
    }

    /** Closes the menu. */
    public void G() {
        setOpen(false);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        onChangeListener = listener;
    }

    public void setOnActionSelectedListener(OnActionSelectedListener listener) {
        onActionSelectedListener = listener;
    }

    private void setOpen(boolean newOpen) {
        if (open == newOpen) {
            return;
        }
        open = newOpen;
        for (View view : itemViews) {
            view.setVisibility(open ? VISIBLE : GONE);
        }
        if (onChangeListener != null) {
            onChangeListener.a(open);
        }
    }
}
