/*
 * Supplies list rows for a list of rule entries, one row per RuleEntity. getView inflates a row
 * once, caches its views in a SignGuideHolder stored as the view tag, and reuses them on later
 * calls. On every call it fills the amount and range text and shows or hides the connector lines,
 * so they join neighbouring rows but do not extend past either end.
 */
package com.veldatia.credits;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.data.response.GetDailySignInfoData;
import com.platform.usercenter.mctools.datastructure.Lists;

import java.util.List;

public final class SignGuideAdapter extends BaseAdapter {

    /**
     * A null or empty list is treated as zero rows by getCount, getItem and getView.
     */
    public List<GetDailySignInfoData.RuleEntity> rules;

    public SignGuideAdapter(final List rules) {
        this.rules = rules;
    }

    @Override
    public int getCount() {
        return Lists.isNullOrEmpty(rules) ? 0 : rules.size();
    }

    @Override
    public Object getItem(final int position) {
        // Returns null when there are no rules.
        return Lists.isNullOrEmpty(rules) ? null : rules.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        SignGuideHolder holder;
        View contentView = convertView;
        // A new row is inflated against the parent with attachToRoot false, so the parent's layout
        // params apply and the list adds the view itself.
        if (contentView == null) {
            holder = new SignGuideHolder();
            contentView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.credits_widget_credits_sign_guide_item, parent, false);
            holder.dateView = (TextView) contentView.findViewById(R.id.credits_sign_guide_date);
            holder.amountView = (TextView) contentView.findViewById(R.id.credit_amount);
            holder.lineStart = contentView.findViewById(R.id.credit_line_start);
            contentView.findViewById(R.id.credit_line_middle);
            holder.lineEnd = contentView.findViewById(R.id.credit_line_end);
            contentView.setTag(holder);
        } else {
            holder = (SignGuideHolder) contentView.getTag();
        }

        // data is null when the list is empty, and then nothing is bound.
        final GetDailySignInfoData.RuleEntity data =
                Lists.isNullOrEmpty(rules) ? null : rules.get(position);
        int count = getCount();
        if (!(null == holder || null == data)) {
            // An empty template makes the amount INVISIBLE, which keeps its space, while an empty
            // range makes the date GONE, which collapses it. Otherwise the amount is
            // String.format(unitDescTemplate, creditsDesc); a template "+%s" with creditsDesc "5"
            // gives "+5".
            if (TextUtils.isEmpty(data.unitDescTemplate)) {
                holder.amountView.setVisibility(View.INVISIBLE);
            } else {
                holder.amountView.setVisibility(View.VISIBLE);
                String amount = String.format(data.unitDescTemplate, data.creditsDesc);
                holder.amountView.setText(amount);
            }
            if (TextUtils.isEmpty(data.daysRangeDesc)) {
                holder.dateView.setVisibility(View.GONE);
            } else {
                holder.dateView.setVisibility(View.VISIBLE);
                holder.dateView.setText(data.daysRangeDesc);
            }
            // Visibility is set in every branch because recycled rows keep earlier state. With 3
            // rows, row 0 hides its start line, row 2 hides its end line and row 1 shows both; a
            // single row hides both.
            if (position == 0) {
                holder.lineStart.setVisibility(View.INVISIBLE);
            } else {
                holder.lineStart.setVisibility(View.VISIBLE);
            }
            if (position == count - 1) {
                holder.lineEnd.setVisibility(View.INVISIBLE);
            } else {
                holder.lineEnd.setVisibility(View.VISIBLE);
            }
        }
        return contentView;
    }

    /**
     * Caches the row's views so findViewById runs only when a row is first inflated.
     */
    public static final class SignGuideHolder {
        public TextView dateView;
        public TextView amountView;
        public View lineStart;
        public View lineEnd;
    }
}
