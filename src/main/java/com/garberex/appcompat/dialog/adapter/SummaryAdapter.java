/*
 * Supplies title-and-summary rows for a dialog list, with optional title colors per row and extra
 * space on the first or last row, both fixed at construction. Each row is inflated once and reused
 * through a ViewHolder. The holder also keeps the title's original colors, so rows without a
 * custom color can be restored after recycling. getView binds the texts, hides an empty summary,
 * resets the padding of the inner main layout, then chooses the title color and whether the
 * divider shows.
 */
package com.garberex.appcompat.dialog.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.support.dialog.R;

public class SummaryAdapter extends BaseAdapter {

    private Context context;

    private CharSequence[] items;

    private CharSequence[] summaries;

    private boolean firstItemPadded;

    private boolean lastItemPadded;

    private static final int layoutId = R.layout.coui_alert_dialog_summary_item;

    /**
     * Color values, not resource ids, because each entry goes straight to setTextColor(int).
     */
    private int[] textColors;

    public SummaryAdapter(Context context, boolean firstItemPadded, boolean lastItemPadded, CharSequence[] items, CharSequence[] summaries, int[] textColors) {
        this.firstItemPadded = firstItemPadded;
        this.lastItemPadded = lastItemPadded;
        this.context = context;
        this.items = items;
        this.summaries = summaries;
        this.textColors = textColors;
    }

    /**
     * Keeps the view's current left and right padding and replaces only the top and bottom with
     * dimension values. The last-row check comes first. With two items and both flags set,
     * position 1 gets extra space at the bottom and position 0 at the top; with one item, only the
     * bottom gets it.
     */
    private void applyItemPadding(int position, View view) {
        int paddingBottomExtra = context.getResources().getDimensionPixelSize(R.dimen.coui_bottom_alert_dialog_vertical_button_padding_bottom_extra_new);
        int paddingVertical = context.getResources().getDimensionPixelSize(R.dimen.coui_bottom_alert_dialog_vertical_button_padding_vertical_new);

        int paddingStart = view.getPaddingLeft();
        int paddingEnd = view.getPaddingRight();
        if (position == getCount() - 1 && lastItemPadded) {
            view.setPadding(paddingStart, paddingVertical, paddingEnd, paddingVertical + paddingBottomExtra);
        } else if (position == 0 && firstItemPadded) {
            view.setPadding(paddingStart,  paddingVertical + paddingBottomExtra, paddingEnd, paddingVertical);
        } else {
            view.setPadding(paddingStart, paddingVertical, paddingEnd, paddingVertical);
        }
    }

    @Override
    public CharSequence getItem(int position) {
        if (items == null) {
            return null;
        }
        return items[position];
    }

    public CharSequence getSummary(int position) {
        if (summaries == null) {
            return null;
        }
        if (position >= summaries.length) {
            return null;
        }
        return summaries[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Ids equal positions, so an id stays stable only while the items array does not change.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(this.context).inflate(layoutId, parent, false);

            holder = new ViewHolder();
            // Bind the widgets
            holder.title = (TextView) view.findViewById(android.R.id.text1);
            // Captured once, right after inflation and before any setTextColor, so it holds the
            // layout's original color list for later restoring.
            holder.defaultTitleColors = holder.title.getTextColors();
            holder.summaryText = (TextView) view.findViewById(R.id.summary_text2);
            holder.divider = (ImageView) view.findViewById(R.id.item_divider);
            holder.mainLayout = (LinearLayout) view.findViewById(R.id.main_layout);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        CharSequence title = getItem(position);
        CharSequence summary = getSummary(position);
        holder.title.setText(title);

        // isEmpty treats null and an empty text alike, so rows past the end of summaries hide the
        // summary view.
        if (TextUtils.isEmpty(summary)) {
            holder.summaryText.setVisibility(View.GONE);
        } else {
            holder.summaryText.setVisibility(View.VISIBLE);
            holder.summaryText.setText(summary);
        }

        applyItemPadding(position, holder.mainLayout);

        // textColors may be shorter than items. Rows without an entry get the default color.
        if (textColors != null && position >= 0 && position < textColors.length) {
            holder.title.setTextColor(textColors[position]);
        } else {
            holder.title.setTextColor(holder.defaultTitleColors);
        }

        if (holder.divider != null) {
            // Dividers appear only between rows: for three items, positions 0 and 1 show one, and
            // a single item shows none.
            if (getCount() > 1 && position != getCount() - 1) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
        }

        view.requestLayout();

        return view;
    }

    /**
     * Created once per inflated row and found again through the view's tag when the row is
     * recycled.
     */
    private class ViewHolder {
        TextView title, summaryText;
        ColorStateList defaultTitleColors;
        ImageView divider;
        LinearLayout mainLayout;
    }
}
