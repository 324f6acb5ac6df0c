/*
 * Drives a looping headline ticker. setData replaces the headlines and the theme, and getItemCount
 * reports a huge count unless there is exactly one headline. Each adapter position is folded onto
 * a headline by modulo. Binding colors the text from the theme or a default, and a click opens the
 * headline's deep link and then sends an ad-click event.
 */
package com.oppo.store.home.old.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.db.entity.bean.NewsTitleDetailsBean;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.home.R;
import com.oppo.store.home.util.ThemeInfo;
import com.oppo.store.home.util.ThemeUtils;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 新快报适配器
 **/
public class NewsMessageAdapter extends RecyclerView.Adapter<NewsMessageAdapter.NewsViewHolder> {
    private ThemeInfo themeInfo;
    private List<NewsTitleDetailsBean> newsList;

    public NewsMessageAdapter() {
        newsList = new ArrayList<>();
    }

    /**
     * Folds any adapter position onto a headline; for example, 3 headlines at position 7 give
     * index 1. Returns null when there are no headlines.
     */
    @Nullable
    public NewsTitleDetailsBean getItem(int position) {
        if (newsList.isEmpty()) return null;
        return newsList.get(position % newsList.size());
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, int position) {
        // getItemCount can report MAX_VALUE while the list is empty, so binding has to tolerate
        // that and clear the view.
        if (newsList.isEmpty()) {
            ((TextView) holder.itemView).setText("");
            holder.itemView.setTag(null);
            holder.itemView.setOnClickListener(null);
            return;
        }
        final int newsIndex = position % newsList.size();
        final NewsTitleDetailsBean news = newsList.get(newsIndex);
        // A non-empty theme text color wins. Otherwise the default resource color is set, which
        // also replaces a theme color left on a recycled view.
        if (themeInfo != null && !TextUtils.isEmpty(themeInfo.getTextColor())) {
            ((TextView) holder.itemView).setTextColor(ThemeUtils.parseColor(themeInfo.getTextColor()));
        } else {
            ((TextView) holder.itemView).setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.home_news_text_color));
        }
        ((TextView) holder.itemView).setText(news.getTitle());
        holder.itemView.setTag(news.getLink());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an Activity context the click does nothing, tracking included.
                if (!(holder.itemView.getContext() instanceof Activity)) return;
                DeepLinkInterpreter interpreter = new DeepLinkInterpreter(news.getLink());
                interpreter.navigation((Activity) holder.itemView.getContext(), null);
                SensorsBean bean = new SensorsBean();
                bean.setValue("module", "首页-快报");
                // A null id is reported as an empty string.
                bean.setValue("adId", String.valueOf(news.getId() == null ? "" : news.getId()));
                bean.setValue("adName", news.getTitle());
                // The reported position is the headline index, not the looped adapter position.
                bean.setValue("adPosition", String.valueOf(newsIndex));
                StatisticsUtil.trackEvent("storeapp_ad_clk", bean);
            }
        });
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Bind casts the item root to TextView, so this layout's root must be one.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_msg_item, parent, false);
        return new NewsViewHolder(view);
    }

    static class NewsViewHolder extends RecyclerView.ViewHolder {

        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

    @Override
    public int getItemCount() {
        if (newsList == null) return 0;
        // Exactly one headline gives a single static item. Zero or several give Integer.MAX_VALUE
        // so the ticker can scroll endlessly.
        return newsList.size() != 1 ? Integer.MAX_VALUE : 1;
    }

    /**
     * The theme is replaced even when the new list is empty.
     */
    public void setData(List<NewsTitleDetailsBean> datas, ThemeInfo themeInfo) {
        this.themeInfo = themeInfo;
        newsList.clear();
        // Null or empty input still clears the old headlines and notifies the adapter.
        if (datas == null || datas.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        newsList.addAll(datas);
        notifyDataSetChanged();
    }

}
