/*
 * Feeds a horizontally snapping banner carousel from a list of product entries, showing each one
 * as a VideoCardView whose image is loaded here and whose video playback is handed to a
 * BannerVideoManager. The manager is built once in the constructor and registered for splash
 * status. It also supplies the snap listener that the caller attaches, so it learns which page is
 * centred. With two or more products the item count is effectively unbounded and positions wrap
 * onto the list: data lookups use the wrapped index, while the video manager gets the raw adapter
 * position.
 */
package com.oppo.store.home.old.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.db.entity.bean.ProductInfosBean;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.home.R;
import com.oppo.store.home.util.BannerVideoManager;
import com.oppo.store.imageengine.ImageLoader;
import com.oppo.store.presenter.SplashVideoController;
import com.oppo.store.util.ImageSizeUtil;
import com.oppo.store.util.exposure.StoreExposureUtils;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;
import com.oppo.store.widget.VideoCardView;
import com.oppo.widget.recycler.BannerLayoutManager;
import com.heytap.store.base.widget.recycler.OnSnapPositionChangeListener;

import java.util.ArrayList;
import java.util.List;

public class StoreBannerAdapter  extends RecyclerView.Adapter<StoreBannerAdapter.StoreBannerViewHolder> {

    /**
     * Backing list owned by the adapter and never null; setProducts copies entries into it rather
     * than keeping the caller's list.
     */
    private List<ProductInfosBean> products = new ArrayList<>();
    private HomeBannerAction bannerAction;
    private BannerVideoManager videoManager;

    private String moduleId;
    private String exposurePage = "";

    public StoreBannerAdapter(String moduleId, String exposurePage, BannerLayoutManager layoutManager) {
        this.moduleId = moduleId;
        this.bannerAction = new HomeBannerAction(layoutManager);
        initVideoManager();
    }

    private void initVideoManager() {
        videoManager = new BannerVideoManager(bannerAction);
        // Registers the manager's splash listener with the shared controller so banner playback
        // can react to splash video status.
        SplashVideoController.getInstance().addSplashStatusListener(videoManager.getSplashStatusListener());
    }

    public OnSnapPositionChangeListener getSnapPositionListener() {
        if (videoManager != null) {
            return videoManager.getSnapPositionChangeListener();
        }
        // Null only if the manager was not built, which the constructor does not allow.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull StoreBannerViewHolder holder, int position) {
        // Wraps the virtual position onto the list: with 3 products, position 7 maps to index 1.
        // The list is non-empty here because getItemCount returns 0 for an empty list, so no bind
        // happens then.
        int realPos = position % products.size();
        ProductInfosBean data = products.get(realPos);
        if (data == null) {
            return;
        }

        VideoCardView videoCardView = (VideoCardView) holder.itemView;
        // A positive value from the image-size helper becomes the card height; 0 or less keeps the
        // layout's own height.
        int ratio = ImageSizeUtil.getImageHeight(data.getUrl(), 0);
        if (ratio > 0) {
            videoCardView.getLayoutParams().height = ratio;
        }
        ImageLoader.load(data.getUrl(), videoCardView.getImgView());

        if (videoManager != null) {
            // The video manager receives the unwrapped adapter position, not realPos.
            videoManager.bindVideoView(videoCardView, position);
        }

        holder.itemView.setContentDescription(data.getTitle());
        holder.itemView.setOnClickListener(v -> {
            DeepLinkInterpreter interpreter = new DeepLinkInterpreter(data.getLink());
            interpreter.navigation((Activity) v.getContext(), null);

            SensorsBean bean = new SensorsBean();
            bean.setValue("module", StoreExposureUtils.getModule(holder.itemView.getContext(), moduleId, exposurePage));
            bean.setValue("adId", String.valueOf(data.getSkuId()));
            bean.setValue("adName", data.getTitle());
            // Reports the wrapped index, so every repeated copy of a banner logs the same
            // position.
            bean.setValue("adPosition", String.valueOf(realPos));
            StatisticsUtil.sensorsTrack("storeapp_ad_clk", bean);
        });
    }

    @Override
    public int getItemCount() {
        if (products == null || products.isEmpty()) {
            return 0;
        }
        // More than one banner scrolls endlessly
        return products.size() == 1 ? 1 : Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public StoreBannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_store_banner_header_item, parent, false);
        return new StoreBannerViewHolder(view);
    }

    public void setProducts(List<ProductInfosBean> productInfos, String exposurePage) {
        this.exposurePage = exposurePage;
        // A null or empty list is ignored and the previous banners stay on screen.
        if (productInfos != null && productInfos.size() != 0) {
            products.clear();
            products.addAll(productInfos);
            // Runs after the copy so getItemCount reflects the new size: 1 for a single banner,
            // Integer.MAX_VALUE otherwise.
            videoManager.setData(products, 2, getItemCount());
            notifyDataSetChanged();
        }
    }

    public void setVideoActive(boolean videoActive) {
        if (videoManager != null) {
            videoManager.setVideoActive(videoActive);
        }
    }

    static class StoreBannerViewHolder extends RecyclerView.ViewHolder {
        public StoreBannerViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
