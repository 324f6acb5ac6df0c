/*
 * Feeds a looping banner carousel. With more than one banner the list reports Integer.MAX_VALUE
 * rows and maps each position back to a banner by modulo, while a single banner is shown once.
 * Video playback is handled by a BannerVideoManager that exists only after attachLayoutManager,
 * which also registers it for splash video status. Before that call, video binding, the snap
 * listener and setVideoEnabled do nothing. setBanners copies the given banners into a list the
 * adapter owns and passes it to the video manager when there is one.
 */
package com.oppo.store.home.old.adapter;

import android.content.Context;
import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.ContextGetter;
import com.oppo.store.home.R;
import com.oppo.store.home.util.BannerVideoManager;
import com.oppo.store.presenter.SplashVideoController;
import com.oppo.store.protobuf.BannerDetails;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.NullObjectUtil;
import com.oppo.store.widget.VideoCardView;
import com.oppo.widget.recycler.BannerLayoutManager;
import com.heytap.store.base.widget.recycler.OnSnapPositionChangeListener;

import java.util.ArrayList;
import java.util.List;

public class StoreRecyclerViewBannerAdapter extends RecyclerView.Adapter<StoreRecyclerViewBannerAdapter.BannerViewHolder> {

    private List<BannerDetails> bannerDetails;
    private Context context;
    private BannerVideoManager videoManager;
    private HomeBannerAction bannerAction;
    private String statisticsName = "";

    public StoreRecyclerViewBannerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Relies on bannerAction already being set, which attachLayoutManager does just before calling
     * this.
     */
    private void initVideoManager() {
        videoManager = new BannerVideoManager(bannerAction);
        SplashVideoController.getInstance().addSplashStatusListener(videoManager.getSplashStatusListener());
    }

    /**
     * Returns null until attachLayoutManager has created the video manager.
     */
    public OnSnapPositionChangeListener getSnapListener() {
        return videoManager != null ? videoManager.getSnapListener() : null;
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {

        // A null or empty banner list binds nothing.
        if (!NullObjectUtil.isNotNull(bannerDetails) || bannerDetails.size() <= 0) {
            return;
        }
        // The modulo maps the looping position to a real banner. For example, with 3 banners,
        // position 7 gives index 1.
        int index = position % bannerDetails.size();
        BannerDetails details = bannerDetails.get(index);
        if (details == null) {
            return;
        }
        String url = details.url;
        // A null url is passed on as an empty string.
        if (url == null) {
            url = "";
        }
        holder.cardView.setImgUrl(url);
        holder.cardView.setImgVisible(View.VISIBLE);
        if (videoManager != null) {
            // The video manager gets the raw adapter position, not the banner index.
            videoManager.bindVideo(holder.cardView, position);
        }
        // The tag stores the banner index rather than the looping position.
        holder.itemView.setTag(Integer.valueOf(index));

        holder.cardView.setContentDescription(details.title);
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Falls back to the parent's context when the adapter was constructed with a null context.
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.home_store_recycler_view_banner_item, parent, false);

        return new BannerViewHolder(view);
    }

    @Override
    public int getItemCount() {

        if (bannerDetails == null) {
            return 0;
        }
        //当只有一条数据时取消无线循环
        return bannerDetails.size() > 1 ? Integer.MAX_VALUE : bannerDetails.size();
    }

    public void setBanners(List<BannerDetails> bannerDetails) {

        // A null argument keeps the current banners, while an empty list clears them.
        if (bannerDetails == null) {
            return;
        }
        if (this.bannerDetails == null) {
            this.bannerDetails = new ArrayList<>();
        }
        this.bannerDetails.clear();
        notifyItemRangeRemoved(0, Integer.MAX_VALUE);
        this.bannerDetails.addAll(bannerDetails);
        if (videoManager != null) {
            // Called after the list is refilled, so getItemCount already reflects the new banners.
            videoManager.setData(this.bannerDetails, 1, getItemCount());
        }
        notifyDataSetChanged();
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        final VideoCardView cardView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            cardView = (VideoCardView) itemView.findViewById(R.id.recycler_banner_item);
            cardView.setClipToOutline(true);
            // The outline is a rounded rectangle with an 8 dp radius matching the view's size, and
            // clipping to it rounds the card's corners.
            cardView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    //此处参数分别对应left,top,right,bottom及圆角半径
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtil.dip2px(8f));
                }
            });
        }
    }

    public void attachLayoutManager(BannerLayoutManager layoutManager) {
        bannerAction = new HomeBannerAction(layoutManager);
        initVideoManager();
    }

    public void setStatisticsName(String statisticsName) {
        // The name is inserted into the statistics_banner string resource, which is used as a
        // format template.
        this.statisticsName = String.format(ContextGetter.getContext().getResources().getString(R.string.statistics_banner), statisticsName);
    }

    public void setVideoEnabled(boolean enabled) {
        if (videoManager != null) {
            videoManager.setVideoEnabled(enabled);
        }
    }
}
