/*
 * Binds a looping banner: a horizontal RecyclerView driven by BannerLayoutManager, paired with an
 * indicator view and a StoreBannerAdapter. The constructor wires the layout manager, adapter, snap
 * listener and indicator once. Each bind hands the items to the adapter, tells the layout manager
 * the real item count and jumps to a position far into the virtual list. setAutoPlay forwards a
 * play flag to the adapter's video state.
 */
package com.oppo.store.home.old.adapter.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.adater.BaseRViewHolder;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.home.R;
import com.oppo.store.home.model.typewithvalue.TypeWithValue;
import com.oppo.store.home.old.adapter.StoreBannerAdapter;
import com.oppo.widget.recycler.BannerIndicatorView;
import com.oppo.widget.recycler.BannerLayoutManager;
import com.heytap.store.base.widget.recycler.SnapOnScrollListener;

public class StoreBannerViewHolder extends BaseRViewHolder<TypeWithValue<ProductDetailsBean>> {
    private static final String TAG = "StoreBannerViewHolder";
    private RecyclerView recyclerView;
    private StoreBannerAdapter adapter;
    private BannerIndicatorView indicatorView;
    private BannerLayoutManager layoutManager;
    private int itemCount;
    /**
     * Multiplier for the start position, which is itemCount * LOOP_OFFSET: 4 items start at
     * position 40000.
     */
    private static final int LOOP_OFFSET = 10000;
    private String pageName = "";
    private String pageId = "";

    public StoreBannerViewHolder(@NonNull View itemView, String pageName, String pageId) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.store_banner_rv);
        indicatorView = itemView.findViewById(R.id.store_banner_indicator);
        this.pageName = pageName;
        this.pageId = pageId;
        // pageName and pageId must be assigned before setupBanner, which passes them to the
        // adapter's constructor; swapping the order would give the adapter the empty defaults.
        setupBanner();
    }

    private void setupBanner() {
        layoutManager = new BannerLayoutManager(itemView.getContext(), recyclerView, RecyclerView.HORIZONTAL);
        layoutManager.setScrollSpeed(150.0F);
        layoutManager.setItemPrefetchEnabled(true);
        layoutManager.setInitialPrefetchItemCount(3);

        // The layout manager is registered as a lifecycle observer only when the item view's
        // context is an AppCompatActivity; other contexts give it no lifecycle events.
        if (itemView.getContext() instanceof AppCompatActivity) {
            ((AppCompatActivity) itemView.getContext()).getLifecycle().addObserver(layoutManager);
        }

        recyclerView.setLayoutManager(layoutManager);
        adapter = new StoreBannerAdapter(pageName, pageId, layoutManager);
        recyclerView.setAdapter(adapter);
        // The snap listener reports the snapped position to the adapter's listener only once
        // scrolling goes idle, not on every scroll step.
        recyclerView.addOnScrollListener(new SnapOnScrollListener(layoutManager.getSnapHelper(), SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE, adapter.getSnapPositionListener()));
        indicatorView.attachToRecyclerView(recyclerView);
    }

    @Override
    public void bindData(TypeWithValue<ProductDetailsBean> value) {
        super.bindData(value);
        bindBanner(value.getValue());
    }

    public void bindBanner(ProductDetailsBean value) {
        if (value == null) {
            return;
        }
        // A null list counts as zero items, which gives a start position of 0.
        itemCount = value.getInfos() == null ? 0 : value.getInfos().size();
        if (recyclerView.getLayoutManager() instanceof BannerLayoutManager) {
            ((BannerLayoutManager) recyclerView.getLayoutManager()).setRealCount(itemCount);
        }
        adapter.setProducts(value.getInfos(), value.getName());
        // Start in the middle of the virtual list so the banner can loop both ways
        layoutManager.setStartPosition(itemCount * LOOP_OFFSET);
        // The banner scrolls only when the adapter reports more items than the start position, so
        // an empty banner stays put.
        if (adapter.getItemCount() > itemCount * LOOP_OFFSET) {
            layoutManager.scrollToPosition(itemCount * LOOP_OFFSET);
        }
    }

    public void setAutoPlay(boolean isPlay) {
        if (adapter != null) {
            adapter.setVideoActive(isPlay);
        }
    }
}
