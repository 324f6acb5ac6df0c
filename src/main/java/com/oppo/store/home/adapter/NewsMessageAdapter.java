/*
 * Shows news titles as one-line text items. A click opens the title's link through
 * DeepLinkInterpreter and reports a click statistic, and each bind attaches exposure info.
 * Positions wrap over the titles, so a list of two or more reports Integer.MAX_VALUE items and
 * scrolls without end. setData replaces the titles along with the page and module names used in
 * the statistics.
 */
package com.oppo.store.home.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.entity.NewsTitleForm;
import com.oppo.store.home.R;
import com.oppo.store.util.HomeStatisticUtilsKt;
import com.oppo.store.util.exposure.StoreExposureUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsMessageAdapter extends RecyclerView.Adapter<NewsMessageAdapter.NewsViewHolder> {

    private final List<NewsTitleForm.Detail> items = new ArrayList<>();
    private String pageName;
    private String moduleName;
    private String channelId;

    /**
     * Page and module names start empty until setData supplies them.
     */
    public NewsMessageAdapter(String channelId) {
        this.pageName = "";
        this.moduleName = "";
        this.channelId = channelId;
    }

    @Override
    @NonNull
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View itemView = layoutInflater.inflate(R.layout.home_msg_item, viewGroup, false);

        return new NewsViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Only a single title is shown as one fixed item; any other count, including zero, loops.
        if (items.size() != 1) {
            return Integer.MAX_VALUE;
        }
        return 1;
    }

    @Nullable
    public NewsTitleForm.Detail getItem(int position) {
        if (this.items.isEmpty()) {
            return null;
        }

        // Positions wrap; for example, with 3 titles position 7 gives index 1.
        return items.get(position % items.size());
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, int i) {
        // An empty list reports Integer.MAX_VALUE items, so binding must clear the view and stop
        // here.
        if (items.isEmpty()) {
            ((TextView) holder.itemView).setText("");
            holder.itemView.setTag(null);
            holder.itemView.setOnClickListener(null);
            return;
        }
        // The same wrapped index feeds both the click statistic and the exposure position; for
        // example, 4 titles and position 10 give index 2.
        final int index = i % items.size();
        final NewsTitleForm.Detail title = items.get(index);

        // Text colour is set to white or black from this check on the item's context. It is set on
        // every bind because holders are reused.
        if(NearDarkModeUtil.b(holder.itemView.getContext())){
            ((TextView) holder.itemView).setTextColor(Color.WHITE);
        }else {
            ((TextView) holder.itemView).setTextColor(Color.BLACK);
        }
        ((TextView) holder.itemView).setText(title.getTitle());
        // The link is kept as the view's tag and is also captured by the click listener.
        holder.itemView.setTag(title.getLink());
        holder.itemView.setOnClickListener(v -> {
            // Navigation needs an Activity, so a click from any other context does nothing, not
            // even send the statistic.
            if (!(holder.itemView.getContext() instanceof Activity)) {
                return;
            }
            DeepLinkInterpreter interpreter = new DeepLinkInterpreter(title.getLink());
            interpreter.navigation((Activity) holder.itemView.getContext(), null);
            // The statistic is sent after navigation starts, with the wrapped index as the
            // position and the title's ID, text and link.
            HomeStatisticUtilsKt.sendClickStatistic("", StoreExposureUtils.getExposureModule(holder.itemView.getContext(), channelId, pageName),
                    moduleName, String.valueOf(index), String.valueOf(title.getId()), title.getTitle(), "", title.getLink(), "");
        });

        HomeStatisticUtilsKt.setExposureInfo(holder.itemView, "", StoreExposureUtils.getExposureModule(holder.itemView.getContext(), channelId, pageName),
                moduleName, String.valueOf(i % items.size()), "", "");
    }

    /**
     * Old titles are dropped even when the new list is null or empty; notifyDataSetChanged runs
     * either way.
     */
    public void setData(List<NewsTitleForm.Detail> titles, String pageName, String moduleName) {
        this.pageName = pageName;
        this.moduleName = moduleName;
        items.clear();
        if (titles == null || titles.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        items.addAll(titles);

        notifyDataSetChanged();
    }

    /**
     * Holder for the inflated item view, which onBindViewHolder casts to TextView.
     */
    static class NewsViewHolder extends RecyclerView.ViewHolder {

        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
