/*
 * Shows a scrolling list of news headlines, one TextView per item. It makes the list endless by
 * reporting Integer.MAX_VALUE items and mapping each adapter position onto the data with a modulo;
 * a single headline reports one item instead. updateData replaces the data along with the section
 * name and id that exposure and click tracking read. Binding colours the text for dark mode, tags
 * the view with the link and attaches an exposure record. A click opens the link through the
 * login-aware router when the context is an Activity, and the router callback records the click.
 */
package com.heytap.store.homemodule.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.darkmode.COUIDarkModeUtil;
import com.heytap.store.home.R;
import com.heytap.store.homemodule.data.NewsTitleForm;
import com.heytap.store.homemodule.statistics.HomeStatisticUtilsKt;
import com.heytap.store.homemodule.statistics.StoreExposureUtils;
import com.heytap.store.homemodule.utils.RouterJumpKt;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class NewsMessageAdapter extends RecyclerView.Adapter<NewsMessageAdapter.NewsViewHolder> {
    /**
     * Only cleared and refilled by updateData, never replaced, so click callbacks created earlier
     * read the current contents.
     */
    private final List<NewsTitleForm.Detail> details = new ArrayList<>();
    private String pageName;
    private String sectionName = "";
    private String sectionId = "";
    private String sourceId;
    /**
     * Index of this module on the page, sent to tracking; it is separate from the position
     * parameters of bind and click.
     */
    private int position;

    public NewsMessageAdapter(String pageName, String sourceId, int position) {
        this.pageName = pageName;
        this.sourceId = sourceId;
        this.position = position;
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The layout's root must be a TextView, because binding casts itemView to one.
        View view = inflater.inflate(R.layout.pf_home_msg_item, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, int position) {
        // The item count is Integer.MAX_VALUE even with no data, so an empty list must clear the
        // view rather than take a modulo by zero.
        if (details.isEmpty()) {
            ((TextView) holder.itemView).setText("");
            holder.itemView.setTag(null);
            holder.itemView.setOnClickListener(null);
            return;
        }
        // Example: with 3 details, adapter position 7 shows details[7 % 3], which is details[1].
        final NewsTitleForm.Detail detail = details.get(position % details.size());
        // The colour is chosen on every bind: white in dark mode, black otherwise.
        if (COUIDarkModeUtil.b(holder.itemView.getContext())) {
            ((TextView) holder.itemView).setTextColor(Color.WHITE);
        } else {
            ((TextView) holder.itemView).setTextColor(Color.BLACK);
        }
        ((TextView) holder.itemView).setText(detail.getTitle());
        holder.itemView.setTag(detail.getLink());
        // The listener captures this bind's detail and adapter position, and the next bind of this
        // holder replaces it.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, detail, position, v));
        // Exposure receives the wrapped index as a string, so position 7 with 3 items reports "1",
        // and this.position as the module index.
        HomeStatisticUtilsKt.attachHomeExposure(
            holder.itemView,
            "",
            StoreExposureUtils.getModuleName(holder.itemView.getContext(), pageName, sectionName),
            sectionId,
            String.valueOf(position % details.size()),
            "",
            "",
            "",
            "",
            sourceId,
            this.position,
            "",
            "",
            "",
            "",
            "",
            null);
    }

    @SensorsDataInstrumented
    private void onItemClick(
            NewsViewHolder holder,
            NewsTitleForm.Detail detail,
            int position,
            View view) {
        // Navigation needs an Activity; with any other context nothing opens and no click detail
        // is recorded, but the auto-track call below still runs.
        if (holder.itemView.getContext() instanceof Activity) {
            // The final Function0 is the router callback; it records the click detail and returns
            // null.
            RouterJumpKt.jumpWithLoginAndCallback((Activity) holder.itemView.getContext(), detail.getLink(), null, null,new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    HomeStatisticUtilsKt.trackAdClickDetail("", StoreExposureUtils.getModuleName(holder.itemView.getContext(), pageName, sectionName),
                            sectionId,
                            String.valueOf(details.isEmpty() ? position : position % details.size()),
                            String.valueOf(detail.getId()),
                            detail.getTitle(),
                            "", detail.getLink(), "", "", "", sourceId, NewsMessageAdapter.this.position, "", "", "", null);
                    return null;
                }
            });
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getItemCount() {
        // Exactly one item returns 1 so a lone headline does not repeat; zero items still return
        // Integer.MAX_VALUE, and onBindViewHolder blanks those views.
        return details.size() == 1 ? 1 : Integer.MAX_VALUE;
    }

    /**
     * The section name and id are replaced even when data is null or empty, so later tracking uses
     * the new values.
     */
    public void updateData(List<NewsTitleForm.Detail> data, String sectionName, String sectionId) {
        this.sectionName = sectionName;
        this.sectionId = sectionId;
        details.clear();
        // Null or empty data leaves the list empty and returns after notifying the adapter.
        if (data == null || data.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        details.addAll(data);
        notifyDataSetChanged();
    }

    @Nullable
    public NewsTitleForm.Detail getItem(int realPosition) {
        if (details.isEmpty()) {
            return null;
        }
        return details.get(realPosition % details.size());
    }

    static class NewsViewHolder extends RecyclerView.ViewHolder {

        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
