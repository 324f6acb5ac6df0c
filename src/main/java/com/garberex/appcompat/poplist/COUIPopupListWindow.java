/*
 * A PopupWindow whose content is a ListView of item labels, drawn on a white rounded background
 * 160dp wide. The inner adapter reads itemList directly, so setItemList replaces its contents and
 * then notifies the adapter. Taps pass from the ListView to whichever listener is set at tap time.
 * show places the window below the anchor with its end edge aligned, and only once the anchor is
 * attached to a window.
 */
package com.garberex.appcompat.poplist;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup list of {@link PopupListItem} labels shown under an anchor view; a tap reports the item
 * to the click listener.
 */
public class COUIPopupListWindow extends PopupWindow {

    private final Context context;
    private final ListView listView;
    /**
     * Owned by this window: setItemList copies the given items into it, and getItemList returns
     * this same list rather than a copy.
     */
    private final List<PopupListItem> itemList = new ArrayList<>();
    private View anchorView;
    private AdapterView.OnItemClickListener onItemClickListener;

    public COUIPopupListWindow(Context context) {
        super(context);
        this.context = context;
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setAdapter(new ItemAdapter());
        // The listener is read at each tap, so it may be set or replaced after construction.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(parent, view, position, id);
        });
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        // The 16dp radius is converted with the display density: at density 3.0 it is 48px.
        bg.setCornerRadius(16 * context.getResources().getDisplayMetrics().density);
        setBackgroundDrawable(bg);
        setContentView(listView);
        // At density 3.0, 160dp gives 480px.
        setWidth(Math.round(160 * context.getResources().getDisplayMetrics().density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable together make a tap outside the window dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setAnchorView(View anchor) {
        anchorView = anchor;
    }

    public void setItemList(List<PopupListItem> items) {
        itemList.clear();
        // A null list just empties the popup.
        if (items != null) itemList.addAll(items);
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    public List<PopupListItem> getItemList() {
        return itemList;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Whether a tap outside the list dismisses it. */
    public void i(boolean dismiss) {
        // Both flags change together, so passing false also takes focus away from the window.
        setOutsideTouchable(dismiss);
        setFocusable(dismiss);
    }

    public void show() {
        // Does nothing until an anchor has been set, either here or through setAnchorView.
        if (anchorView != null) show(anchorView);
    }

    public void show(View anchor) {
        anchorView = anchor;
        // The anchor is stored even when it is not yet attached, so a later show() can retry with
        // it; an anchor without a window token would make the window manager reject the popup.
        if (anchor == null || anchor.getWindowToken() == null) return;
        // Offsets are zero, and Gravity.END aligns the popup's end edge with the anchor's end
        // edge.
        showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    /** Dismisses without animation. */
    public void hide() {
        // Style 0 disables the animation, and this setting stays for later shows too.
        setAnimationStyle(0);
        dismiss();
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, since items carry no id of their own.
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // ListView sends no click for disabled rows, so the click listener never sees them.
            return itemList.get(position).isEnabled();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused when they are TextViews; padding, size, text and enabled
            // state are all set again each time.
            TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
            // Vertical padding is three quarters of the horizontal: at density 2.0 that is 32px
            // across and 24px vertically.
            text.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            PopupListItem item = itemList.get(position);
            text.setText(item.getLabel());
            text.setEnabled(item.isEnabled());
            return text;
        }
    }
}
