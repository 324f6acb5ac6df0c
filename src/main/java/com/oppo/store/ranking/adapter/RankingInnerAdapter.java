/*
 * RecyclerView adapter that shows the items of one ranking section as cards with a picture, a name
 * and a TOP n badge. setData replaces the list and section title and redraws everything. Each bind
 * sends an exposure event for its item. A click on an item with a non-zero sku id opens the
 * product page by deep link and sends a click event. Both events share a module label built from
 * the section title, and both report the zero-based adapter position.
 */
package com.oppo.store.ranking.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.platform.imageloader.ImageLoader;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.business.marketing.bean.protobuf.rankingpb.RankingInfoVT;
import com.oppo.store.ranking.R;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.RankingStatisticsUrlUtil;
import com.oppo.store.util.exposure.HomeExposureJson;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;

import java.util.List;

public class RankingInnerAdapter extends RecyclerView.Adapter<RankingInnerAdapter.RankingHolder> {
    /**
     * Null until setData runs; getItemCount treats null as an empty list.
     */
    private List<RankingInfoVT> data;
    private Long rankId;
    /**
     * Section title appended to the module label of both tracking events; null becomes an empty
     * suffix.
     */
    private String title;

    public RankingInnerAdapter(Long rankId) {
        this.rankId = rankId;
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Sends the exposure event directly on each bind, so an item scrolled back into view is
     * reported again. adId is the sku id as text, or empty when it is null.
     */
    private void exposeAd(View view, String adName, Long adId, int position) {
        HomeExposureJson json = new HomeExposureJson();
        json.setModule("原生活动页-榜单列表-" + (title == null ? "" : title));
        json.setItem_id("");
        json.setToolid("00000");
        json.setWeight(0);
        json.setIs_recommendation(false);
        json.setAdPosition(String.valueOf(position));
        json.setAdId(adId != null ? adId+"" : "");
        json.setAdName(adName);
        json.setItem_type("others");
        StatisticsUtil.trackEvent("storeapp_ad_exp", json.getHomeExposureJson());
    }

    /**
     * Opens the link first, then records the click. The view's context is cast to Activity, so the
     * list must sit in an Activity context.
     */
    private void clickAd(View view, String link, Long adId, String adName, int position) {
        DeepLinkInterpreter deepLinkInterpreter = new DeepLinkInterpreter(link);
        deepLinkInterpreter.open((Activity) view.getContext(), null);
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("module", "原生活动页-榜单列表-" + (title == null ? "" : title));
        sensorsBean.setValue("toolid", "00000");
        sensorsBean.setValue("adPosition", position + "");
        sensorsBean.setValue("item_id", "");
        sensorsBean.setValue("weight", 0);
        sensorsBean.setValue("item_type", "others");
        sensorsBean.setValue("adName", adName);
        sensorsBean.setValue("adId", (adId != null ? adId+"" : ""));
        sensorsBean.setValue("is_recommendation", false);
        StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean);
    }

    @Override
    public void onBindViewHolder(@NonNull RankingHolder holder, int pos) {
        RankingInfoVT rankingInfoVT = data.get(pos);

        if (rankingInfoVT != null){
            String name = rankingInfoVT.name;
            String url = rankingInfoVT.url;
            Long skuId = rankingInfoVT.skuId;

            if (!TextUtils.isEmpty(name)){
                holder.nameView.setText(name);
            }
            exposeAd(holder.itemView, name, skuId, pos);
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.load(url)
                        .radius(DisplayUtil.dpToPx(4))
                        .into(holder.pictureView);
            }

            // Positions 0 and 1 get their own badge images, and every later position shares the
            // third. The label is position + 1, so pos 4 shows TOP 5.
            if (pos == 0){
                holder.topView.setImageResource(R.drawable.ranking_num_one);
                holder.topNumView.setText("TOP\n1");
            }else if (pos == 1){
                holder.topView.setImageResource(R.drawable.ranking_num_two);
                holder.topNumView.setText("TOP\n2");
            }else {
                holder.topView.setImageResource(R.drawable.ranking_num_three);
                holder.topNumView.setText("TOP\n"+(pos + 1));
            }

            // The listener captures skuId, name and pos from this bind. Items whose sku id is null
            // or 0 ignore clicks.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                      if (skuId != null && skuId != 0) {
                          String link = RankingStatisticsUrlUtil.getProductUrl(skuId);
                        clickAd(view, link, skuId, name, pos);
                    }
                }
            });
        }

    }

    @NonNull
    @Override
    public RankingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with the parent for layout params but not attached; RecyclerView
        // attaches it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ranking_list_inner_item, parent, false);
        return new RankingHolder(view);
    }

    public void setData(List<RankingInfoVT> data,String title) {
        this.data = data;
        this.title = title;
        notifyDataSetChanged();
    }

    public static class RankingHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView topNumView;
        ImageView pictureView;
        ImageView topView;

        public RankingHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.ranking_inner_name);
            pictureView = itemView.findViewById(R.id.ranking_inner_picter);
            topView = itemView.findViewById(R.id.ranking_inner_top);
            topNumView = itemView.findViewById(R.id.ranking_inner_top_num);

            // The square picture side is one third of the screen width left after 110dp, so three
            // cards fit in a row. For example, a 1080px screen at 3x density gives (1080 - 330) /
            // 3 = 250px.
            int padding = (DisplayUtil.getScreenWidth() - DisplayUtil.dpToPx(110)) / 3;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) pictureView.getLayoutParams();
            layoutParams.height = padding;
            layoutParams.width = padding;
            pictureView.setLayoutParams(layoutParams);


        }
    }
}
