/*
 * Drives an endlessly looping banner of product images and videos in a RecyclerView managed by a
 * BannerLayoutManager. With two or more items the count is Integer.MAX_VALUE, so every adapter
 * position is folded back to a list index with position % items.size(). updateData rebuilds one
 * VideoPlayPresenter per item; the snap listener stops the video leaving view and plays the one
 * arriving, or restarts auto-scroll for an image. setLayoutManager must be called before
 * updateData, since presenter creation and binding both read the layout manager.
 */
package com.oppo.store.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.bean.VideoState;
import com.oppo.store.db.entity.bean.ProductInfosBean;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.home.R;
import com.oppo.store.presenter.VideoPlayPresenter;
import com.oppo.store.util.FrescoUtil;
import com.oppo.store.util.ImageSizeUtil;
import com.oppo.store.util.NullObjectUtil;
import com.oppo.store.util.exposure.StoreExposureUtils;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;
import com.oppo.store.widget.VideoCardView;
import com.oppo.widget.recycler.BannerLayoutManager;
import com.heytap.store.base.widget.recycler.OnSnapPositionChangeListener;

import java.util.ArrayList;
import java.util.List;

public class StoreBannerAdapter extends RecyclerView.Adapter<StoreBannerAdapter.StoreBannerViewHolder> {
    private List<ProductInfosBean> items = new ArrayList<>();
    private String moduleId = "";
    private String pageId = "";
    private String sourceId = "";
    /**
     * True from an update until the start cell binds; while true, setAutoPlay only stores the flag
     * and leaves it to that first bind to start playback.
     */
    private boolean firstBindPending = true;
    /**
     * Raw adapter position, not folded by the item count.
     */
    private int currentPosition = 0;
    private boolean autoPlay = false;
    private BannerLayoutManager layoutManager;
    /**
     * Parallel to items: the presenter at index i plays the video of items[i].
     */
    private List<VideoPlayPresenter> presenters;
    private OnSnapPositionChangeListener snapListener = new OnSnapPositionChangeListener() {
        @Override
        public void onSnapPositionChange(int position) {
            // With auto-play off, only the position is tracked and the banner is held still.
            if (!autoPlay) {
                currentPosition = position;
                layoutManager.stopAutoScroll();
                return;
            }
            // Stops the previous cell's presenter; with 4 items, snapping from 1001 to 1002 stops
            // index 1 and then handles index 2.
            int index = currentPosition % items.size();
            if (NullObjectUtil.isValidIndex(presenters, index)) {
                presenters.get(index).stop();
            }
            currentPosition = position;
            int idx = position % items.size();
            // An image item has no video, so scrolling resumes right away; for a video item
            // auto-scroll is not restarted here.
            if (TextUtils.isEmpty(items.get(idx).getVideo())) {
                layoutManager.startAutoScroll();
                return;
            }
            // Plays only when the snapped view is already laid out as a VideoCardView and a
            // presenter exists for its index.
            View view = layoutManager.findViewByPosition(position);
            if (view instanceof VideoCardView) {
                if (NullObjectUtil.isValidIndex(presenters, idx)) {
                    presenters.get(idx).play((VideoCardView) view);
                }

            }
        }
    };

    public StoreBannerAdapter(String moduleId, String pageId) {
        this.moduleId = moduleId;
        this.pageId = pageId;
    }

    /**
     * Stops and drops every old presenter before creating new ones, so no earlier player keeps
     * running after an update.
     */
    private void initPresenters() {
        if (presenters == null) {
            presenters = new ArrayList<>();
        }
        for (int i = 0; i < presenters.size(); i++) {
            presenters.get(i).stop();
        }
        presenters.clear();
        // Each presenter gets the item's video url, which may be empty, and its list index.
        for (int i = 0; i < items.size(); i++) {
            VideoState state = new VideoState();
            state.setUrl(items.get(i).getVideo());
            state.setPosition(i);
            VideoPlayPresenter presenter = new VideoPlayPresenter(layoutManager.getRecyclerView().getContext(), state);
            presenter.bindLayoutManager(layoutManager);
            presenters.add(presenter);
        }
        // With a single item there is no other cell to snap to, so on player event 2006
        // playVideoAt(0) is run for the only video; the listener returns null.
        if (getItemCount() == 1 && presenters.size() > 0) {
            presenters.get(0).setPlayerEventListener((integer, bundle) -> {
                if (integer == 2006) {
                    playVideoAt(0);
                }
                return null;
            });
        }

    }

    /**
     * Plays when the cell at position is a laid-out VideoCardView with a presenter and a video
     * url, and otherwise restarts auto-scroll; if the view is not laid out, nothing happens.
     */
    private void playVideoAt(int position) {
        int index = position % items.size();
        View view = layoutManager.findViewByPosition(position);
        if (view instanceof VideoCardView) {
            if (NullObjectUtil.isValidIndex(presenters, index) && !TextUtils.isEmpty(items.get(index).getVideo())) {
                presenters.get(index).play((VideoCardView) view);
            } else {
                layoutManager.startAutoScroll();
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0, so the modulo in binding never divides by zero.
        if (items == null || items.isEmpty()) return 0;
        // 多于一项时无限循环
        return items.size() == 1 ? 1 : Integer.MAX_VALUE;
    }

    public OnSnapPositionChangeListener getSnapListener() {
        return snapListener;
    }

    @Override
    public void onBindViewHolder(@NonNull StoreBannerViewHolder holder, int position) {
        // Folds the looping position into the list, e.g. position 7 with 3 items maps to index 1.
        int adapterPosition = position % items.size();
        ProductInfosBean bean = items.get(adapterPosition);
        if (bean == null) return;
        VideoCardView videoCardView = (VideoCardView) holder.itemView;
        // Restores the inflated height on every bind so a recycled holder does not keep a video
        // item's height.
        videoCardView.getLayoutParams().height = holder.defaultHeight;
        if (!TextUtils.isEmpty(bean.getVideo())) {
            // Video items take the height ImageSizeUtil derives from the image url, but only when
            // it is positive.
            int height = ImageSizeUtil.getImageHeight(bean.getUrl(), 0);
            if (height > 0) {
                videoCardView.getLayoutParams().height = height;
            }
        }
        FrescoUtil.loadImage(bean.getUrl(), videoCardView.getImgView());
        // && binds tighter than ||, so this runs for the start cell after an update, or on every
        // bind when there is a single item.
        if (firstBindPending && position == layoutManager.getStartPosition() || getItemCount() == 1) {
            firstBindPending = false;
            currentPosition = position;
            if (autoPlay) {
                layoutManager.startAutoScroll();
                // adapterPosition indexes presenters as well, since initPresenters builds them in
                // item order.
                presenters.get(adapterPosition).play(videoCardView);
            } else {
                layoutManager.stopAutoScroll();
            }
        }
        // Gives accessibility services the product title.
        holder.itemView.setContentDescription(bean.getTitle());
        holder.itemView.setOnClickListener(v -> {
            String link = bean.getLink();
            DeepLinkInterpreter deepLinkInterpreter = new DeepLinkInterpreter(link);
            deepLinkInterpreter.navigate((Activity) v.getContext(), null);
            SensorsBean bean1 = new SensorsBean();
            bean1.setValue("module", StoreExposureUtils.getModule(holder.itemView.getContext(),moduleId, sourceId));
            bean1.setValue("adId", String.valueOf(bean.getSkuId()));
            bean1.setValue("adName", bean.getTitle());
            // Reports the folded list index, not the raw looping position.
            bean1.setValue("adPosition", String.valueOf(adapterPosition));
            StatisticsUtil.sensorsTrack("storeapp_ad_clk", bean1);

        });
    }

    @NonNull
    @Override
    public StoreBannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_store_banner_header_item, parent, false);

        return new StoreBannerViewHolder(view);
    }

    public void updateData(List<ProductInfosBean> data, String sourceModuleId) {
        sourceId = sourceModuleId;
        // Null or empty data keeps the current items and presenters, though sourceId has already
        // been replaced.
        if (data == null || data.size() == 0) {
            return;
        }
        items.clear();
        items.addAll(data);
        // Re-arms the first-bind logic so the new start cell decides whether to play or stay
        // still.
        firstBindPending = true;
        initPresenters();
        notifyDataSetChanged();
    }

    public void setLayoutManager(BannerLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Before the first bind, or when the value is unchanged, only the flag is stored.
     */
    public void setAutoPlay(boolean play) {
        if (firstBindPending || this.autoPlay == play) {
            this.autoPlay = play;
            return;
        }
        this.autoPlay = play;
        // Switching on plays the current cell or restarts scrolling; switching off stops that
        // cell's video and auto-scroll.
        final int position = layoutManager.getCurrentPosition();
        if (autoPlay) {
            playVideoAt(position);
        } else {
            int index = position % items.size();
            if (NullObjectUtil.isValidIndex(presenters, index)) {
                presenters.get(index).stop();
            }
            layoutManager.stopAutoScroll();
        }
    }

    static class StoreBannerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Height taken from the inflated layout params once, so each bind can restore it.
         */
        private final int defaultHeight;

        public StoreBannerViewHolder(@NonNull View itemView) {
            super(itemView);
            defaultHeight = itemView.getLayoutParams().height;
        }
    }
}
