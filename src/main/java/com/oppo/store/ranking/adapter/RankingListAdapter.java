/*
 * Outer adapter for the ranking page. It renders an optional header banner, then one row per
 * page-top form, each row hosting a three-column RankingInnerAdapter grid. The header appears only
 * when the bean's ranking-info list has more than two entries, and then every row shifts down by
 * one. The banner's current entry is mirrored into the rankId, name and position fields, which
 * onClick reads when the header text is tapped. Rows pass their own values to clickSection, which
 * opens the ranking page by deep link and records a click.
 */
package com.oppo.store.ranking.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.protobuf.rankingpb.RankingInfoVT;
import com.oppo.store.protobuf.rankingpb.RankingPageTopForm;
import com.oppo.store.ranking.R;
import com.oppo.store.ranking.bean.RankingBean;
import com.oppo.store.ranking.view.RankingItemDecoration;
import com.oppo.store.ranking.view.banner.BannerLayout;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.RankingStatisticsUrlUtil;
import com.oppo.store.util.exposure.HomeExposureJson;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;
import com.oppo.store.util.statistics.exposure.Exposure;
import com.oppo.store.util.statistics.exposure.ExposureUtil;
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager;

import java.util.List;

public class RankingListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Set by setData; while it is null there are no items.
     */
    private RankingBean bean;
    /**
     * View type ids; TYPE_HEAD is used only at position 0, and only when the header is shown.
     */
    private int TYPE_HEAD = 1;
    private int TYPE_ITEM = 2;
    /**
     * The ranking on display in the header banner. It is updated on header bind and on every
     * banner index change, and read by onClick.
     */
    private Long rankId;
    private String name;
    private int position;
    /**
     * Adapter of the most recently bound header banner; it is replaced on every header bind and
     * used by refreshTop.
     */
    RankingTopAdapter topAdapter;

    @Override
    public int getItemCount() {
        // Examples: 5 ranking entries and 3 forms give 1 + 3 = 4 items. 2 entries and 3 forms give
        // 3 items. More than two entries with no forms gives only the header.
        int size = 0;
        if (bean != null) {
            List<RankingInfoVT> pageTopFromList = bean.getRankingInfo();
            List<RankingPageTopForm> pageTopForms = bean.getPageTopForm();

            if (pageTopFromList != null && pageTopFromList.size() > 2){

                //如果是page-top 大于2个时
                if (pageTopForms != null){
                    size += 1 + pageTopForms.size();
                }else {
                    size += 1;
                }

            }else {
                if (pageTopForms != null){
                    size += pageTopForms.size();
                }
            }
        }

        return size;
    }


    @Override
    public int getItemViewType(int position) {

        if (bean != null) {
            List<RankingInfoVT> pageTopFromList = bean.getRankingInfo();
            if (pageTopFromList != null && pageTopFromList.size() > 2){
                if (position == 0){
                    return TYPE_HEAD;
                }else {
                    return TYPE_ITEM;
                }
            }else {
                return TYPE_ITEM;
            }

        }


        // Reached only while no bean is set, and then getItemCount is zero.
        return super.getItemViewType(position);
    }

    /**
     * Asks the banner adapter to recompute its item widths; it does nothing before a header has
     * been bound.
     */
    public void refreshTop() {
        if (topAdapter != null) {
            topAdapter.refreshItemWidths();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == TYPE_HEAD) {
            List<RankingInfoVT> pageTopFromList = bean.getRankingInfo();
            RankingHolderHead vholder = (RankingHolderHead) holder;

            // A new top adapter is created and the banner reconfigured on every header bind.
            topAdapter = new RankingTopAdapter(holder.itemView.getContext());
            int screenWidth = DisplayUtil.getScreenWidth(holder.itemView.getContext());
            // Spacing is 4.62% of the screen width; for example, 1080px gives (int) 49.896 = 49px.
            int defSpace = (int) (screenWidth * 0.0462f);
            vholder.banner.setItemSpace(defSpace);
            vholder.banner.setBottom(defSpace);
            vholder.banner.setShowIndicator(false);
            vholder.banner.setAutoPlaying(true);
            vholder.banner.setCenterScale(0.7f);
            vholder.banner.setMoveSpeed(0.65f);
            vholder.banner.setOrientation(0);

            topAdapter.setData(pageTopFromList);

            vholder.banner.setAdapter(topAdapter);

            // This matches the condition under which getItemViewType picks TYPE_HEAD. The first
            // entry fills the header text and seeds the fields that onClick reads.
            if (pageTopFromList != null && pageTopFromList.size() > 2){
                rankId = pageTopFromList.get(0).rankId;
                this.position = 0;
                name = pageTopFromList.get(0).name;

                vholder.nameView.setText(pageTopFromList.get(0).name == null ? "" : pageTopFromList.get(0).name);
                vholder.subjectView.setText(pageTopFromList.get(0).subject == null ? "" : pageTopFromList.get(0).subject);
                vholder.nameView.setVisibility(View.VISIBLE);
                vholder.subjectView.setVisibility(View.VISIBLE);
                vholder.descLayout.setVisibility(View.VISIBLE);
            }else {
                vholder.nameView.setVisibility(View.GONE);
                vholder.subjectView.setVisibility(View.GONE);
                vholder.descLayout.setVisibility(View.GONE);
            }

            // All three header views share this adapter's onClick, which reads the fields rather
            // than values captured at bind time.
            vholder.nameView.setOnClickListener(this);
            vholder.subjectView.setOnClickListener(this);
            vholder.descLayout.setOnClickListener(this);

            // On each banner page change the fields move to that entry, so a later header tap
            // opens the ranking currently shown. An index beyond the list hides both texts.
            vholder.banner.setOnIndicatorIndexChangedListener(new BannerLayout.OnIndicatorIndexChangedListener() {
                @Override
                public void onIndicatorIndexChanged(int index) {

                    if (pageTopFromList == null || index >= pageTopFromList.size()) {
                        vholder.nameView.setVisibility(View.GONE);
                        vholder.subjectView.setVisibility(View.GONE);
                    } else {
                        rankId = pageTopFromList.get(index).rankId;
                        RankingListAdapter.this.position = index;
                        RankingListAdapter.this.name = pageTopFromList.get(index).name;
                        vholder.nameView.setText(pageTopFromList.get(index).name == null ? "" : pageTopFromList.get(index).name);
                        vholder.subjectView.setText(pageTopFromList.get(index).subject == null ? "" : pageTopFromList.get(index).subject);
                        vholder.nameView.setVisibility(View.VISIBLE);
                        vholder.subjectView.setVisibility(View.VISIBLE);
                    }
                }
            });

        } else {
            RankingHolder vholder = (RankingHolder) holder;
            List<RankingInfoVT> pageTopFromList = bean.getRankingInfo();
            List<RankingPageTopForm> pageTopForms = bean.getPageTopForm();
            // pos indexes pageTopForms; it is one less than the adapter position when the header
            // occupies position 0.
            int pos;
            if (pageTopFromList != null && pageTopFromList.size() > 2){
                pos = position - 1;
                vholder.bottomSpace.setVisibility(View.GONE);
            }else {
                // Without a header, the first row shows the bottom spacer; with a header, no row
                // shows it.
                if (position == 0){
                    vholder.bottomSpace.setVisibility(View.VISIBLE);
                }else {
                    vholder.bottomSpace.setVisibility(View.GONE);
                }
                pos = position;
            }
            if (pageTopForms != null) {
                // getItemCount keeps pos inside pageTopForms for the current bean.
                RankingPageTopForm  rankingPageTopForm = pageTopForms.get(pos);
                Long rankId = rankingPageTopForm.rankId;
                List<RankingInfoVT> list = rankingPageTopForm.rankingInfo;
                String title = rankingPageTopForm.title;
                if (!TextUtils.isEmpty(title)) {
                    vholder.titleView.setVisibility(View.VISIBLE);
                    vholder.titleView.setText(title);
                } else {
                    vholder.titleView.setVisibility(View.GONE);
                }

                // Attaches a section exposure to the row view through ExposureUtil, reporting the
                // form index pos.
                exposeSection(holder.itemView, title, pos);

                // A new inner adapter and three-column grid manager are set on every bind; the
                // column count matches the picture sizing in RankingInnerAdapter.
                RankingInnerAdapter adapter = new RankingInnerAdapter(rankId);
                vholder.innerList.setLayoutManager(new CrashCatchGridLayoutManager(holder.itemView.getContext(), 3));
                // The decoration is added only when none exists, so recycled rows do not stack
                // spacing.
                if (vholder.innerList.getItemDecorationCount() == 0) {
                    vholder.innerList.addItemDecoration(new RankingItemDecoration(6));
                }
                vholder.innerList.setAdapter(adapter);
                adapter.setData(list,title);

                // Only the row for the last form shows the more view.
                if (pos == pageTopForms.size() - 1) {
                    vholder.moreView.setVisibility(View.VISIBLE);
                } else {
                    vholder.moreView.setVisibility(View.GONE);
                }

                vholder.mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The click reports the adapter position, which includes the header
                        // offset, together with this form's rankId.
                        clickSection(view, title, position, rankId);
                    }
                });
            }

        }
    }

    @Override
    public void onClick(View view) {
        // Uses the header fields set at bind time and on banner index changes.
        clickSection(view, name, position, rankId);
    }

    /**
     * Section-level exposure: the ad name is the title and the ad id is empty.
     */
    private void exposeSection(View view, String title, int position) {
        HomeExposureJson json = new HomeExposureJson();
        json.setModule("原生活动页-榜单列表-" + (title == null ? "" : title));
        json.setItem_id("");
        json.setToolid("00000");
        json.setWeight(0);
        json.setIs_recommendation(false);
        json.setAdPosition(String.valueOf(position));
        json.setAdId("");
        json.setAdName(title);
        json.setItem_type("others");
        Exposure exposure = new Exposure("storeapp_ad_exp", json.getHomeExposureJson());
        ExposureUtil.bindExposure(view, exposure);
    }

    /**
     * Clicks without a ranking id are ignored. Otherwise it opens the ranking URL from the view's
     * context, which must be an Activity, then logs storeapp_ad_clk with the title as both the
     * module suffix and the ad name.
     */
    private void clickSection(View view, String title, int position, Long rankId) {
        if (rankId == null) {
            return;
        }
        String link = RankingStatisticsUrlUtil.getRankingUrl(rankId);
        DeepLinkInterpreter deepLinkInterpreter = new DeepLinkInterpreter(link);
        deepLinkInterpreter.open((Activity) view.getContext(), null);
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("module", "原生活动页-榜单列表-" + (title == null ? "" : title));
        sensorsBean.setValue("toolid", "00000");
        sensorsBean.setValue("adPosition", position + "");
        sensorsBean.setValue("item_id", "");
        sensorsBean.setValue("weight", 0);
        sensorsBean.setValue("item_type", "others");
        sensorsBean.setValue("adName", title);
        sensorsBean.setValue("adId", "");
        sensorsBean.setValue("is_recommendation", false);
        StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        // The header type inflates top_layout; every other type gets ranking_list_item.
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_layout, parent, false);
            return new RankingHolderHead(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ranking_list_item, parent, false);
        return new RankingHolder(view);
    }

    /**
     * Replaces the bean and redraws all items; header presence and item count are recomputed from
     * the new bean.
     */
    public void setData(RankingBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    public static class RankingHolder extends RecyclerView.ViewHolder {

        RecyclerView innerList;
        ConstraintLayout mainLayout;
        TextView titleView;
        TextView moreView;
        View bottomSpace;

        public RankingHolder(View itemView) {
            super(itemView);

            innerList = itemView.findViewById(R.id.inner_list);
            mainLayout = itemView.findViewById(R.id.ranking_item_main);
            titleView = itemView.findViewById(R.id.ranking_item_title);
            moreView = itemView.findViewById(R.id.ranking_item_more);
            bottomSpace = itemView.findViewById(R.id.ranking_item_bottom_space);

            // Nested scrolling is off so the inner grid moves with the outer list instead of
            // scrolling on its own.
            innerList.setNestedScrollingEnabled(false);
        }
    }

    public static class RankingHolderHead extends RecyclerView.ViewHolder {


        BannerLayout banner;
        TextView nameView;
        TextView subjectView;
        LinearLayout descLayout;

        public RankingHolderHead(View itemView) {
            super(itemView);

            banner = itemView.findViewById(R.id.recycler);
            nameView = itemView.findViewById(R.id.ranking_top_name);
            subjectView = itemView.findViewById(R.id.ranking_top_dec);
            descLayout = itemView.findViewById(R.id.ranking_top_dec_ll);
        }
    }
}
