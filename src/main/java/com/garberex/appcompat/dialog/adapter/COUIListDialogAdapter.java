/*
 * Supplies the rows of a dialog list from an array of texts. Each row is inflated once from a
 * fixed layout and reused through a ViewHolder kept in the view's tag. getItemView binds the text,
 * an optional per-row text appearance and a divider that shows on every row except the last.
 * getView then resets the padding of the row's inner main layout from dimension resources, adding
 * extra space to the first or last row when the matching flag is set. The flags are read on each
 * bind, so rows that are already bound keep their old padding until they are bound again.
 */
package com.garberex.appcompat.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.support.dialog.R;

public class COUIListDialogAdapter extends BaseAdapter {

    private Context context;

    private CharSequence[] items;

    /**
     * Style resource ids indexed by position. When not null, this array must be at least as long
     * as items, because each bind reads the entry for its position without a length check.
     */
    private int[] textAppearances;

    private final int layoutId = R.layout.coui_list_dialog_item;

    /**
     * Adds extra top padding to row 0 when it is set; changed only through setFirstItemPadded.
     */
    private boolean firstItemPadded = false;

    /**
     * Adds extra bottom padding to the last row when it is set; changed only through
     * setLastItemPadded.
     */
    private boolean lastItemPadded = false;

    public COUIListDialogAdapter(Context context, CharSequence[] items, int[] textAppearances) {
        this.context = context;
        this.items = items;
        this.textAppearances = textAppearances;
    }

    /**
     * Inflates a new row or reuses the recycled one, then binds text, style and divider but not
     * padding, which getView applies afterwards.
     */
    private View getItemView(int position, View convertView, ViewGroup parent) {

        View view;
        ViewHolder holder;

        if (convertView == null) {
            // The row is inflated with attachToRoot false so that the ListView can add it itself;
            // its holder is stored as the tag so recycled rows skip the findViewById lookups.
            view = LayoutInflater.from(this.context).inflate(layoutId, parent, false);
            holder = new ViewHolder();

            holder.text = (TextView) view.findViewById(android.R.id.text1);
            holder.divider = (ImageView) view.findViewById(R.id.item_divider);
            holder.mainLayout = (LinearLayout) view.findViewById(R.id.main_layout);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }


        holder.text.setText(getItem(position));
        // When the array is present, every bind sets a style (a value of zero or less falls back
        // to the default item style), so a recycled row never keeps the style of its previous
        // position.
        if (textAppearances != null) {
            int textAppearance = textAppearances[position];
            if (textAppearance > 0) {
                holder.text.setTextAppearance(context, textAppearance);
            } else {
                holder.text.setTextAppearance(context, R.style.DefaultDialogItemTextStyle);
            }
        }

        if (holder.divider != null) {
            // Dividers appear only between rows. With three items, positions 0 and 1 show one and
            // position 2 hides it; a single item shows none.
            if (getCount() > 1 && position != getCount() - 1) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * The top and bottom both start from the same vertical dimension, and the extra value goes on
     * only one side. The last-row check comes first, so with a single item and both flags set,
     * position 0 counts as the last row and gets extra space at the bottom only.
     */
    private void applyItemPadding(int position, View view) {
        int paddingBottomExtra = context.getResources().getDimensionPixelSize(R.dimen.coui_bottom_alert_dialog_vertical_button_padding_bottom_extra_new);
        int paddingBottom = context.getResources().getDimensionPixelSize(R.dimen.coui_bottom_alert_dialog_vertical_button_padding_vertical_new);
        int paddingTop = context.getResources().getDimensionPixelSize(R.dimen.coui_bottom_alert_dialog_vertical_button_padding_vertical_new);

        int paddingStart = context.getResources().getDimensionPixelSize(R.dimen.alert_dialog_list_item_padding_left);
        int paddingEnd = context.getResources().getDimensionPixelSize(R.dimen.alert_dialog_list_item_padding_right);
        context.getResources().getDimensionPixelSize(R.dimen.alert_dialog_list_item_min_height);

        if (position == getCount() - 1 && lastItemPadded) {
            view.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom + paddingBottomExtra);
        } else if (position == 0 && firstItemPadded) {
            view.setPadding(paddingStart, paddingTop + paddingBottomExtra, paddingEnd, paddingBottom);
        } else {
            view.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
        }
    }

    @Override
    public CharSequence getItem(int position) {
        if (items == null) {
            return null;
        }
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // A null items array gives zero rows, so the ListView never asks for a view or an item.
        return items == null ? 0 : items.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = getItemView(position, convertView, parent);

        // The padding goes on the inner main_layout, not on the row root. It is replaced on every
        // bind, so a recycled row drops the extra space of its previous position.
        View mainLayout = itemView.findViewById(R.id.main_layout);
        applyItemPadding(position, mainLayout);
        return itemView;
    }

    public void setLastItemPadded(boolean lastItemPadded) {
        this.lastItemPadded = lastItemPadded;
    }

    public void setFirstItemPadded(boolean firstItemPadded) {
        this.firstItemPadded = firstItemPadded;
    }

    public class ViewHolder {

        TextView text;
        ImageView divider;
        LinearLayout mainLayout;
    }
}
