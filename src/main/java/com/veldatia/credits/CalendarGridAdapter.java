/*
 * Feeds a RecyclerView calendar grid from one list of DayItem values: the first seven positions
 * are header cells and the rest are day cells. getItemViewType picks the holder type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder passes items.get(position)
 * to that holder's bind. Header cells show only the day text, while day cells also style
 * themselves from signState and the today field.
 */
package com.veldatia.credits;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.contextutil.COUIContextUtil;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.ui.CreditSignMainActivity;

import java.util.List;

public final class CalendarGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for positions 0 to 6; every later position uses DATA_ITEM_TYPE.
     */
    private static final int DATA_HEAD_ITEM_TYPE = 0;
    private static final int DATA_ITEM_TYPE = 1;
    public Context context;
    public List<CreditSignMainActivity.DayItem> items;
    /**
     * Compared as its decimal string with DayItem.day, so today 12 matches a day of "12".
     */
    public int today;

    public CalendarGridAdapter(Context context, List<CreditSignMainActivity.DayItem> items,
            int today) {
        this.context = context;
        this.items = items;
        this.today = today;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == DATA_HEAD_ITEM_TYPE) {
            // Inflating with a null root means the layout's own root layout_ attributes are not
            // applied; the matching lint warning is suppressed here.
            @SuppressLint("InflateParams")
            View firstView = View.inflate(context,
                    R.layout.credits_widget_calendar_grid_head, null);
            return new HeadViewHolder(firstView);
        } else {
            @SuppressLint("InflateParams")
            View view = View.inflate(context,
                    R.layout.credits_widget_calendar_grid_item, null);
            return new DayViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Items are indexed directly by adapter position, header cells included, so item 7 is the
        // first day cell.
        CreditSignMainActivity.DayItem dayBean = items.get(position);
        if (viewHolder instanceof HeadViewHolder) {
            HeadViewHolder headViewHolder = (HeadViewHolder) viewHolder;
            headViewHolder.bind(dayBean);
        } else if (viewHolder instanceof DayViewHolder) {
            DayViewHolder dayViewHolder = (DayViewHolder) viewHolder;
            dayViewHolder.bind(dayBean);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero items, so onBindViewHolder never reads a null list.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 6 gives a header holder and position 7 a day holder.
        return (position < 7) ? DATA_HEAD_ITEM_TYPE : DATA_ITEM_TYPE;
    }

    public final class HeadViewHolder extends RecyclerView.ViewHolder {
        public TextView dateView;

        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.integral_grid_calendar_date);
        }

        public void bind(CreditSignMainActivity.DayItem date) {
            // A null item returns without setting any text.
            if (null == date) {
                return;
            }
            dateView.setText(date.day);
        }
    }

    public final class DayViewHolder extends RecyclerView.ViewHolder {
        public TextView dateView;

        public DayViewHolder(@NonNull View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.integral_grid_calendar_date);
        }

        public void bind(CreditSignMainActivity.DayItem date) {
            // Holders are recycled, so the background is cleared first; otherwise a signed or
            // today drawable from an earlier day would stay on a plain day. Text color is set in
            // every branch for the same reason.
            dateView.setBackground(null);
            if (null == date) {
                return;
            }
            // A signState of 1 wins over the today check, so a signed today gets the signed style.
            // With today 12, a day of "12" with signState 0 gets the today background and white
            // text, and any other unsigned day gets the label color.
            if (date.signState == 1) {
                dateView.setBackgroundResource(R.drawable.credits_bg_item_history_signed);
                dateView.setTextColor(COUIContextUtil.a(
                        context, R.attr.couiColorPrimary));
            } else if (date.day.equals(String.valueOf(today))) {
                dateView.setBackgroundResource(R.drawable.credits_bg_item_today_signed);
                dateView.setTextColor(Color.WHITE);
            } else {
                dateView.setTextColor(COUIContextUtil.a(
                        context, R.attr.couiColorLabelPrimary));
            }
            dateView.setText(date.day);
        }
    }
}
