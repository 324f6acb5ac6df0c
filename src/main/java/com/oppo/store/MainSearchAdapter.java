package com.oppo.store;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.db.entity.bean.IconsDetailsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs a scrolling carousel of search tips; the item count is Integer.MAX_VALUE, not the size of
 * the list.
 */
public class MainSearchAdapter extends RecyclerView.Adapter<MainSearchAdapter.ViewHolder> {
    SearchTipsClickListener clickListener;

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(com.oppo.store.main.R.id.tv_message);
        }
    }

    private List<IconsDetailsBean> items;

    public String getItemTitle(int position) {
        // Non-negative positions wrap onto the list, for example 5 with 3 items returns the third
        // title; a negative position or no items returns an empty string.
        if (items == null || items.size() <= 0 || position < 0) {
            return "";
        }
        return items.get(position % items.size()).getTitle();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Positions wrap onto the list; negative positions are left unbound, keeping the text and
        // click listener from an earlier use.
        if (items != null && items.size() > 0 && position >= 0) {
            holder.textView.setText(items.get(position % items.size()).getTitle());
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onTipClick(items.get(position % items.size()).getTitle());
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), com.oppo.store.main.R.layout.main_message_item, null);
        return new ViewHolder(view);
    }

    public void setClickListener(SearchTipsClickListener tipsClickListener) {
        clickListener = tipsClickListener;
    }

    /**
     * Null or empty input shows a single placeholder tip. The input is copied into this adapter's
     * own list.
     */
    public void setItems(List<IconsDetailsBean> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        if (items == null || items.size() == 0) {
            IconsDetailsBean iconsDetailsBean = new IconsDetailsBean();
            iconsDetailsBean.setTitle("搜一搜");
            this.items.clear();
            this.items.add(iconsDetailsBean);
        } else {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Lets the list keep scrolling past the data; positions wrap onto the data when binding.
        return Integer.MAX_VALUE;
    }

    public interface SearchTipsClickListener {
        void onTipClick(String text);
    }

}
