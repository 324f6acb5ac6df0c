/*
 * Builds the multi-type recommendation list for the store home page. Each HomeDataBean's model
 * code becomes its view type, onCreateDefViewHolder maps that code to a holder class, and convert
 * tags, themes and binds the holder. Tab configuration, display mode, callbacks and padding are
 * read only when holders are created, so their setters must run first; themeInfo is read again on
 * every bind. While attached, the adapter keeps the RecyclerView so it can play or pause video
 * holders by how much of each is on screen and start or stop the banner at position 0. It also
 * exposes the nested category or flow holder's child list for nested scrolling.
 */
package com.oppo.store.home.adapter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.adater.BaseMultiItemRVAdapter;
import com.oppo.store.adater.BaseRViewHolder;
import com.oppo.store.entity.HomeDataBean;
import com.oppo.store.home.R;
import com.oppo.store.home.adapter.viewholder.BrandColumnsViewHolder;
import com.oppo.store.home.adapter.viewholder.CubeImageViewHolder;
import com.oppo.store.home.adapter.viewholder.HomeBannerViewHolder;
import com.oppo.store.home.adapter.viewholder.HomeCouponHolder;
import com.oppo.store.home.adapter.viewholder.HomeLiveReservationViewHolder;
import com.oppo.store.home.adapter.viewholder.HomeNewsHolder;
import com.oppo.store.home.adapter.viewholder.HomePagingNavigationHolder;
import com.oppo.store.home.adapter.viewholder.HomeParallaxBannerHolder;
import com.oppo.store.home.adapter.viewholder.HomeProductGridViewHolder;
import com.oppo.store.home.adapter.viewholder.HomeRecycleViewHolder;
import com.oppo.store.home.adapter.viewholder.HomeVerticalImageHolder;
import com.oppo.store.home.adapter.viewholder.HomeVideoViewHolder;
import com.oppo.store.home.adapter.viewholder.HorMultiGoodsViewHolder;
import com.oppo.store.home.adapter.viewholder.MultiScrollViewHolder;
import com.oppo.store.home.adapter.viewholder.MultiTypeBlockViewHolder;
import com.oppo.store.home.adapter.viewholder.MultimediaReservationViewHolder;
import com.oppo.store.home.adapter.viewholder.NestedRecommendFlowViewHolder;
import com.oppo.store.home.model.StoreRecommendModel;
import com.oppo.store.home.store.StoreEventsActivity;
import com.oppo.store.home.util.HomeDisplayUtilsKt;
import com.oppo.store.home.util.ThemeInfo;
import com.oppo.store.home.util.ThemeUtils;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.INestedScrollListener;
import com.oppo.store.util.LogUtil;
import com.oppo.store.util.exposure.StoreExposureUtils;
import com.oppo.store.util.navigationbar.SystemUiHelper;
import com.oppo.store.widget.FooterLoadMoreView;
import com.oppo.store.widget.viewholder.NestedCategoryViewHolder;
import com.oppo.widget.recycler.INestView;
import com.oppo.widget.recyclerview.ChildRecyclerView;
import com.oppo.widget.theme.OnThemeChangedListener;

import java.util.ArrayList;

public class StoreRecommendMainAdapter extends BaseMultiItemRVAdapter<HomeDataBean, BaseRViewHolder<HomeDataBean>> implements INestView {
    /**
     * Defaults for the tab context handed to most holders. setTabConfig overwrites all three, but
     * holders that already exist keep the values they were built with.
     */
    private String channelId = "210001";
    private String tabName = "推荐";
    private int pageStyle = 2;
    /**
     * Fixed tag passed only to HorMultiGoodsViewHolder.
     */
    private static final String personalizedTag = "home_personalized";

    private final FragmentManager fragmentManager;
    private final Lifecycle lifecycle;
    private final boolean tabVisible;
    /**
     * Assigned when a flow or category holder is created, so the most recently created one is
     * kept. getCurrentChildRecyclerView prefers the category holder when both exist and returns
     * null when neither does.
     */
    private NestedRecommendFlowViewHolder flowHolder;
    private NestedCategoryViewHolder categoryHolder;
    private HomeParallaxBannerHolder.PageChangeCallBack pageChangeCallBack;
    private INestedScrollListener scrollListener;
    /**
     * Non-null only between onAttachedToRecyclerView and onDetachedFromRecyclerView; the banner
     * and video helpers work through it.
     */
    private RecyclerView recyclerView;
    private RecyclerView.OnScrollListener videoScrollListener;
    /**
     * Set to true when a live-reservation holder is created and never reset in this class. It
     * therefore reports whether one was ever created, not whether one is on screen now.
     */
    private boolean liveReservationShown = false;

    private int displayMode = 0;
    private String recommendAction = "";

    private int contentTopPadding = 0;

    private @Nullable ThemeInfo themeInfo;
    private FooterLoadMoreView footerView;
    /**
     * Handed to each new parallax banner holder; resumeContent sets it to true.
     */
    private boolean resumed;

    public StoreRecommendMainAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, boolean tabVisible) {
        // Short form with no theme and no footer view, starting in the resumed state.
        this(fragmentManager, lifecycle, tabVisible, null, null, true);
    }

    public StoreRecommendMainAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, boolean tabVisible, @Nullable ThemeInfo themeInfo, FooterLoadMoreView footerView, boolean resumed) {
        super(new ArrayList<>());
        this.fragmentManager = fragmentManager;
        this.lifecycle = lifecycle;
        this.tabVisible = tabVisible;
        this.themeInfo = themeInfo;
        this.footerView = footerView;
        this.resumed = resumed;
    }

    /**
     * Plays a video holder only when at least a tenth of its height is visible. For a 400 px item
     * whose visible rect is 30 px tall, the ratio is 0.075 and the holder pauses; a 60 px visible
     * rect gives 0.15 and it plays. play=false always pauses, and holders that do not implement
     * IVideoPlayState are ignored.
     */
    private void updateVideoPlayState(RecyclerView.ViewHolder holder, boolean play) {
        if (holder instanceof IVideoPlayState) {
            if (play) {
                Rect rect = new Rect();
                holder.itemView.getLocalVisibleRect(rect);
                float ratio = rect.height() / ((float) holder.itemView.getHeight());
                if (ratio < 0.1) {
                    ((IVideoPlayState) holder).pause();
                } else {
                    ((IVideoPlayState) holder).play();
                }
            } else {
                ((IVideoPlayState) holder).pause();
            }
        }
    }

    /**
     * Reapplies the visibility rule to each child currently laid out. Holders sitting in the
     * recycled pool are not visited, and recyclerView must be non-null.
     */
    private void updateChildVideoStates(boolean play) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            updateVideoPlayState(holder, play);
        }
    }

    @Override
    public ChildRecyclerView getCurrentChildRecyclerView() {
        if (categoryHolder != null) {
            return categoryHolder.getChildRecyclerView();
        } else if (flowHolder != null) {
            return flowHolder.getChildRecyclerView();
        } else {
            return null;
        }
    }

    @Override
    public int getDefItemViewType(int position) {
        // The item's model code doubles as the view type. Any code without a case below falls
        // through to an empty View holder.
        return getData().get(position).getModelCode();
    }

    @Override
    protected BaseRViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        LogUtil.logDebugTagged("StoreRecommendModel2", "onCreateDefViewHolder: " + viewType);
        switch (viewType) {
            case 821:
                return new HomeBannerViewHolder(getItemView(R.layout.home_store_banner_layout, parent), tabName, channelId);
            case 826:
                HomeParallaxBannerHolder parallaxBannerHolder = new HomeParallaxBannerHolder(getItemView(R.layout.home_store_item_parallax_banner, parent), tabName, channelId, resumed);
                // The tab type and page-change callback are captured here, so setting them later
                // does not reach this holder.
                parallaxBannerHolder.setTabType(pageStyle);
                parallaxBannerHolder.setPageChangeCallBack(pageChangeCallBack);
                return parallaxBannerHolder;
            case 832:
                return new BrandColumnsViewHolder(getItemView(R.layout.home_store_brand_columns_item, parent), tabName);
            case 812:
            case 811:
            case 813:
                // Codes 811, 812 and 813 share one holder class and differ only by the type
                // argument: 811 gives 2, 812 gives 3 and 813 keeps 1.
                int type = 1;
                if (viewType == 811) {
                    type = 2;
                } else if (viewType == 812) {
                    type = 3;
                }
                return new HorMultiGoodsViewHolder(getItemView(R.layout.home_hor_multi_good_layout, parent), type, tabName, channelId, personalizedTag);
            case 834:
                return new HomeRecycleViewHolder(getItemView(R.layout.home_store_recycler_item_container, parent), tabName, channelId);
            case 822:
                return new HomeVerticalImageHolder(getItemView(R.layout.home_vertical_rv_layout, parent), tabName, channelId);
            case 823:
                // Codes 823 and 815 share the multi-scroll layout and differ only by the mode
                // argument, 0 or 1.
                return new MultiScrollViewHolder(getItemView(R.layout.home_multi_scroll_layout, parent), 0, tabName, channelId, "");
            case 815:
                return new MultiScrollViewHolder(getItemView(R.layout.home_multi_scroll_layout, parent), 1, tabName, channelId, "");
            case 824:
                return new CubeImageViewHolder(getItemView(R.layout.home_cube_layout, parent), tabName, channelId, "");
            case 825:
                return new HomeVideoViewHolder(parent, tabName);
            case 833:
                return new HomeNewsHolder(getItemView(R.layout.home_store_item_news_layout, parent), lifecycle, tabName, channelId);
            case 831:
                return new HomePagingNavigationHolder(getItemView(R.layout.home_store_item_paging_navigation, parent), tabName, channelId);
            case 835:
            case 836:
            case 814:
                // The raw view type is passed on, so the one holder class can tell 835, 836 and
                // 814 apart.
                return new MultiTypeBlockViewHolder(getItemView(R.layout.home_store_common_item, parent), tabName, channelId, viewType);
            case 816:
                return createFlowViewHolder(parent);
            case 817:
                return createCategoryViewHolder(parent);
            case 842:
                Fragment fragment = null;
                try {
                    // findFragment walks up from the RecyclerView to its hosting fragment and
                    // throws IllegalStateException when there is none. The exception is caught, so
                    // the coupon holder is then built with a null fragment.
                    fragment = FragmentManager.findFragment(recyclerView);
                } catch (IllegalStateException e) {
                    // no hosting fragment found, the holder gets null
                }
                return new HomeCouponHolder(getItemView(R.layout.home_coupon_item_layout, parent), fragment, tabName);

            case 841:
                return new MultimediaReservationViewHolder(parent, tabName);

            case 843:
            case 8444:
                // Recorded at creation time for hasLiveReservation; both codes use the same
                // factory.
                liveReservationShown = true;
                return HomeLiveReservationViewHolder.Companion.create(parent, tabName);
            case 818:
                return new HomeProductGridViewHolder(getItemView(R.layout.home_product_grid_layout, parent), tabName, channelId);
            default:
                break;
        }
        // Fallback for unhandled view types: an empty View, so every model code still gets a
        // holder.
        return new BaseRViewHolder<>(new View(parent.getContext()));
    }

    /**
     * Builds the nested category holder, stores it in categoryHolder and sizes its item view from
     * the parent, the screen and the toolbar and tab bars. displayMode, recommendAction,
     * contentTopPadding and scrollListener are copied in here, so their setters must be called
     * before this holder is created.
     */
    private BaseRViewHolder createCategoryViewHolder(ViewGroup parent) {
        View view = getItemView(R.layout.recommend_category_layout, parent);
        categoryHolder = new NestedCategoryViewHolder(view, fragmentManager);
        categoryHolder.setDisplayMode(displayMode);
        categoryHolder.setRecommendAction(recommendAction);
        categoryHolder.setContentTopPadding(contentTopPadding);
        categoryHolder.setScrollListener(scrollListener);
        //设置高度
        ViewGroup.LayoutParams layoutParams = categoryHolder.itemView.getLayoutParams();
        if (mContext instanceof StoreEventsActivity) {
            if (displayMode == 0) {
                // Events page in mode 0: the parent's height as is. Before the parent is laid out
                // (height 0), the screen height minus the toolbar is used instead.
                layoutParams.height = parent.getHeight() <= 0 ? DisplayUtil.getScreenHeight(mContext) - HomeDisplayUtilsKt.getToolbarHeight(mContext) : parent.getHeight();
            } else {
                // Events page in other modes: parent height minus the status bar, or the full
                // screen height when the parent is not laid out yet; the toolbar height is then
                // subtracted.
                int eventsHeight = parent.getHeight() <= 0 ? DisplayUtil.getScreenHeight(mContext) : parent.getHeight() - SystemUiHelper.getStatusBarHeight(mContext);
                layoutParams.height = eventsHeight - HomeDisplayUtilsKt.getToolbarHeight(mContext);
            }
        } else {
            // Home page example: a 2000 px parent with an 80 px status bar, a 150 px toolbar and a
            // 120 px tab host gives 2000 - 80 - 150 - 120 = 1650 px.
            int height = parent.getHeight() <= 0 ? DisplayUtil.getScreenHeight(mContext) : parent.getHeight() - SystemUiHelper.getStatusBarHeight(mContext);
            layoutParams.height = height - HomeDisplayUtilsKt.getToolbarHeight(mContext)- HomeDisplayUtilsKt.getTabHostHeight(mContext);
        }
        categoryHolder.itemView.setLayoutParams(layoutParams);
        String pageName = StoreExposureUtils.getPageName(mContext, tabName);
        String sectionName = mContext.getResources().getString(R.string.home_recommend_section_id);
        categoryHolder.setExposureInfo(pageName, sectionName);
        // When the current theme has a non-empty id, the holder's background is painted with
        // base_activity_background.
        if (!TextUtils.isEmpty(ThemeUtils.getCurrentTheme().getThemeId())) {
            int color = ContextCompat.getColor(parent.getContext(), R.color.base_activity_background);
            categoryHolder.itemView.setBackgroundColor(color);
        }
        return categoryHolder;
    }

    /**
     * Builds the nested flow holder and fixes the height of its inner flow_list rather than the
     * item view. On the home page it also subtracts the top tab layout height, which the category
     * holder does not. It receives only themeInfo and tabName.
     */
    private BaseRViewHolder createFlowViewHolder(ViewGroup parent) {
        View view = getItemView(R.layout.home_recomend_flow_layout, parent);
        ChildRecyclerView flowList = view.findViewById(R.id.flow_list);
        //设置高度
        int height;
        if (mContext instanceof StoreEventsActivity) {
            if (displayMode == 0) {
                // In this branch the parent height is used directly, with no screen-height
                // fallback.
                height = parent.getHeight() ;
            } else {
                int eventsHeight = parent.getHeight() <= 0 ? DisplayUtil.getScreenHeight(mContext) : parent.getHeight() - SystemUiHelper.getStatusBarHeight(mContext);
                height = eventsHeight - HomeDisplayUtilsKt.getToolbarHeight(mContext);
            }
        } else {
            int detailHeight = parent.getHeight() <= 0 ? DisplayUtil.getScreenHeight(mContext) : parent.getHeight() - SystemUiHelper.getStatusBarHeight(mContext);
            height = detailHeight - HomeDisplayUtilsKt.getToolbarHeight(mContext) - HomeDisplayUtilsKt.getTopTabLayoutHeight(mContext) - HomeDisplayUtilsKt.getTabHostHeight(mContext);
        }
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        flowList.setLayoutParams(linearParams);

        flowHolder = new NestedRecommendFlowViewHolder(view, themeInfo);
        flowHolder.setTabName(tabName);
        return flowHolder;
    }

    @Override
    public void onViewRecycled(@NonNull BaseRViewHolder holder) {
        super.onViewRecycled(holder);
        updateVideoPlayState(holder, false);
        holder.onRecycled();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseRViewHolder holder) {
        // Pauses holders leaving the window; onViewAttachedToWindow re-evaluates them when they
        // return.
        super.onViewDetachedFromWindow(holder);
        updateVideoPlayState(holder, false);
    }

    /**
     * Read only when category or flow holders are created, so a later change does not resize
     * existing holders.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setScrollListener(INestedScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setPageChangeCallBack(HomeParallaxBannerHolder.PageChangeCallBack pageChangeCallBack) {
        this.pageChangeCallBack = pageChangeCallBack;
    }

    public void setRecommendAction(String action) {
        recommendAction = action;
    }

    public void setTabConfig(String tabName, String channelId, int pageStyle) {
        this.tabName = tabName;
        this.channelId = channelId;
        this.pageStyle = pageStyle;
    }

    public void setContentTopPadding(int padding) {
        contentTopPadding = padding;
    }

    public void startBanner() {
        // the banner sits at adapter position 0
        if (recyclerView != null) {
            // Only the holder at adapter position 0 is checked, and only if it is currently laid
            // out. A banner at another position, or one scrolled out of layout, is not started.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
            if (holder instanceof HomeParallaxBannerHolder) {
                ((HomeParallaxBannerHolder) holder).startAutoPlay();
            }
        }
    }

    public void stopBanner() {
        if (recyclerView != null) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
            if (holder instanceof HomeParallaxBannerHolder) {
                ((HomeParallaxBannerHolder) holder).stopAutoPlay();
            }
        }
    }

    public void setThemeInfo(ThemeInfo themeInfo) {
        this.themeInfo = themeInfo;
    }

    /**
     * Marks the page resumed, so banner holders created later start in that state. It then replays
     * visible videos by the visibility rule and restarts the banner.
     */
    public void resumeContent() {
        resumed = true;
        if (recyclerView != null) {
            updateChildVideoStates(true);
            startBanner();
        }
    }

    /**
     * Pauses every laid-out video holder and stops the banner; does nothing while detached.
     */
    public void pauseContent() {
        if (recyclerView != null) {
            updateChildVideoStates(false);
            stopBanner();
        }
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // When scrolling settles to idle, visible children are re-checked, so videos that came
        // into view play and mostly hidden ones pause. Nothing is re-checked during the scroll
        // itself.
        videoScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateChildVideoStates(true);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        this.recyclerView.addOnScrollListener(videoScrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Removes the listener and clears the reference, so scroll callbacks stop and the guarded
        // helpers see the detached state.
        recyclerView.removeOnScrollListener(videoScrollListener);
        this.recyclerView = null;
    }

    @Override
    protected void convert(BaseRViewHolder holder, HomeDataBean data) {
        // Multi-type blocks receive the model's last refresh time as their item id.
        if (holder instanceof MultiTypeBlockViewHolder) {
            ((MultiTypeBlockViewHolder) holder).setItemId(StoreRecommendModel.getInstance().getLastRefreshTime());
        }
        // Stores the item's list index under home_item_pos_key. indexOf returns the first equal
        // element, so duplicate items share an index, and an item missing from the list, or a null
        // list, is tagged 0.
        holder.itemView.setTag(R.id.home_item_pos_key, (mData!=null && mData.contains(data))?mData.indexOf(data):0);
        // The banner's refresh-background flag is set before bindData, whereas the theme color is
        // applied after it.
        if (holder instanceof HomeParallaxBannerHolder) {
            final ThemeInfo tmpThemeInfo = this.themeInfo;
            if (tmpThemeInfo != null) {
                ((HomeParallaxBannerHolder) holder).setHasRefreshBgTheme(tmpThemeInfo.getRefreshBgTheme());
            }
        }
        holder.bindData(data);
        final ThemeInfo tmpThemeInfo = this.themeInfo;
        // The theme color is pushed on every bind, so a holder rebound after setThemeInfo picks up
        // the new theme.
        if (tmpThemeInfo != null && holder instanceof OnThemeChangedListener) {
            ((OnThemeChangedListener) holder).onThemeSelected(tmpThemeInfo.getThemeColor());
        }
    }

    public NestedRecommendFlowViewHolder getFlowHolder() {
        return flowHolder;
    }

    public NestedCategoryViewHolder getCategoryHolder() {
        return categoryHolder;
    }

    public boolean hasLiveReservation() {
        return liveReservationShown;
    }

    @Override
    public void onBindViewHolder(BaseRViewHolder<HomeDataBean> baseRViewHolder, int position) {
        // Only when both a footer view and a theme are present and the holder's view type is 546
        // does the footer text take the theme color, with black_alpha_30 passed to the parser as
        // the default. All holders then go on to the base binding.
        if (footerView != null && themeInfo != null && baseRViewHolder.getItemViewType() == 546) {
            int textColor = ThemeUtils.parseColorOrDefault(themeInfo.getThemeColor(), ContextCompat.getColor(mContext, R.color.black_alpha_30));
            footerView.setTextColor(textColor);
        }
        super.onBindViewHolder(baseRViewHolder, position);
    }

    /**
     * Calls destroy on each video holder currently laid out in the attached list; holders in the
     * recycled pool are not reached.
     */
    public void destroyVideoPlayers() {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            if (holder instanceof IVideoPlayState) {
                ((IVideoPlayState) holder).destroy();
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseRViewHolder baseRViewHolder) {
        super.onViewAttachedToWindow(baseRViewHolder);
        // A holder re-entering the window plays if enough of it is visible, and a parallax banner
        // refreshes its current page.
        updateVideoPlayState(baseRViewHolder, true);
        if (baseRViewHolder instanceof HomeParallaxBannerHolder) {
            ((HomeParallaxBannerHolder) baseRViewHolder).refreshCurrentItem();
        }
    }

}
