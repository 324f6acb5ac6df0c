/*
 * Builds the recommend home feed as a multi-type list. Each TypeWithValue's type code is used
 * directly as the view type, and onCreateDefViewHolder maps it to a holder. convert passes the
 * item to the holder's bindData (for the nested category, only its value) and then applies the
 * current theme. Holders that implement IVideoPlayState are started or stopped, using a 10%
 * visibility threshold, when they attach, detach or are recycled and when scrolling settles. The
 * update methods find the first live-entrance or new-user row, change its ProductDetailsBean in
 * place and notify only that row.
 */
package com.oppo.store.home.old.adapter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.oppo.store.adater.BaseMultiItemRVAdapter;
import com.oppo.store.adater.BaseRViewHolder;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.home.R;
import com.oppo.store.home.model.typewithvalue.TypeWithValue;
import com.oppo.store.home.old.adapter.viewholder.HomeBannerHolder;
import com.oppo.store.home.old.adapter.viewholder.HomeNavigationHolder;
import com.oppo.store.home.old.adapter.viewholder.HomeNewsHolder;
import com.oppo.store.home.old.adapter.viewholder.HomeSuperIconHolder;
import com.oppo.store.home.old.adapter.viewholder.ImageGridViewHolder;
import com.oppo.store.home.old.adapter.viewholder.ImageViewHolder;
import com.oppo.store.home.old.adapter.viewholder.LiveEntranceViewHolder;
import com.oppo.store.home.old.adapter.viewholder.LiveStreamViewHolder;
import com.oppo.store.home.old.adapter.viewholder.MultiBlocksViewHolder;
import com.oppo.store.home.old.adapter.viewholder.MultimediaReservationViewHolder;
import com.oppo.store.home.old.adapter.viewholder.NewPhonePartsViewHolder;
import com.oppo.store.home.old.adapter.viewholder.NewPhonePartsViewHolder3;
import com.oppo.store.home.old.adapter.viewholder.NewProductViewHolder;
import com.oppo.store.home.old.adapter.viewholder.NewUserViewHolder;
import com.oppo.store.home.old.adapter.viewholder.RecommendViewHolder;
import com.oppo.store.home.old.adapter.viewholder.RecyclerOldPhoneViewHolder;
import com.oppo.store.home.old.adapter.viewholder.SecKillViewHolder;
import com.oppo.store.home.old.adapter.viewholder.StoreBannerViewHolder;
import com.oppo.store.home.old.adapter.viewholder.VerticalMultiBlockViewHolder;
import com.oppo.store.home.old.model.StoreRecommendModel2;
import com.oppo.store.home.util.HomeDisplayUtilsKt;
import com.oppo.store.home.util.ThemeInfo;
import com.oppo.store.home.util.ThemeUtils;
import com.oppo.store.protobuf.LiveRoomFormVT;
import com.oppo.store.protobuf.UserSignIn;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.LogUtil;
import com.oppo.store.util.exposure.StoreExposureUtils;
import com.oppo.store.widget.ClassifytTitleViewHolder;
import com.oppo.store.widget.OldNestedCategoryViewHolder;
import com.oppo.widget.recycler.INestView;
import com.oppo.widget.recyclerview.ChildRecyclerView;
import com.oppo.widget.theme.OnThemeChangedListener;

import java.util.Collection;
import java.util.List;

public class StoreRecommendMainAdapter extends BaseMultiItemRVAdapter<TypeWithValue, BaseRViewHolder<TypeWithValue>> implements INestView {

    /**
     * These codes are compared with TypeWithValue.getType(). In onCreateDefViewHolder, codes 23
     * and 24 share one holder class, which receives the code to tell them apart.
     */
    public static final int TYPE_RECOMMEND = 1; //推荐
    public static final int TYPE_PHONE_PARTS = 2; //手机配件
    public static final int TYPE_NEW_PRODUCT = 4; //新品上市
    public static final int TYPE_SEC_KILL = 5; //秒杀
    public static final int TYPE_MULTI_BLOCKS = 8; //楼层列表
    public static final int TYPE_PHONE_PARTS_3 = 10; //手机配件数量 3 个
    public static final int TYPE_IMAGE = 16;
    public static final int TYPE_NEW_USER = 17;
    public static final int TYPE_IMAGE_GRID = 19;
    public static final int TYPE_LIVE_STREAM = 20;
    public static final int TYPE_STORE_BANNER = 21;
    public static final int TYPE_MULTI_BLOCK_ALT = 23;
    public static final int TYPE_VERTICAL_MULTI_BLOCK = 24;
    public static final int TYPE_LIVE_ENTRANCE = 25;//直播入口
    public static final int TYPE_MULTIMEDIA_RESERVATION = 26;
    public static final int TYPE_RECYCLER_OLD_PHONE = 27;//以旧换新
    public static final int TYPE_CLASSIFY_TITLE = 30;
    public static final int TYPE_NESTED_CATEGORY_HEADER = 31;
    public static final int TYPE_NESTED_CATEGORY = 32;

    /**
     * Passed to NewPhonePartsViewHolder3, and bindSection below uses the same literal.
     */
    final String homeTag = "home_personalized";

    /**
     * Position of the first nested category header, or -1 while none has been seen.
     * getDefItemViewType sets it lazily, and replaceData resets it.
     */
    private int categoryPosition = -1;

    /**
     * Banner-style rows use a separate range from 101 upward.
     */
    public static final int TYPE_BANNER = 101;//banner
    public static final int TYPE_NAVIGATION = 102;//导航栏
    public static final int TYPE_NEWS = 103;//头条
    public static final int TYPE_SUPER_ICON = 104;//超级图标

    private FragmentManager fragmentManager;
    /**
     * The channel id and title are passed to most holder constructors. The title also builds the
     * live entrance module name and the reservation tab name.
     */
    private String channelId = "010124";
    private String channelTitle = "推荐";

    public StoreRecommendMainAdapter(@Nullable List<TypeWithValue> data, FragmentManager fragmentManager) {
        super(data);
        this.fragmentManager = fragmentManager;
    }

    /**
     * Holds the most recently created nested category holder. It stays null until a
     * TYPE_NESTED_CATEGORY row is first created, and getCurrentChildRecyclerView reads it.
     */
    private OldNestedCategoryViewHolder categoryHolder;

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseRViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // A holder leaving the window always has its video stopped, whatever its visibility.
        dispatchVideoState(holder, false);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Only the first header seen is recorded, because the value stays fixed until replaceData
        // sets it back to -1.
        if (mData.get(position).getType() == TYPE_NESTED_CATEGORY_HEADER && categoryPosition == -1) {
            categoryPosition = position;
        }
        return mData.get(position).getType();
    }

    @Override
    protected BaseRViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        LogUtil.debug("StoreRecommendModel2", "onCreateDefViewHolder: " + viewType);
        BaseRViewHolder holder;
        // Codes not listed here fall to the default branch, which wraps a bare View, so
        // unrecognised rows show no content.
        switch (viewType) {
            case TYPE_RECOMMEND://推荐
                holder = new RecommendViewHolder(getItemView(R.layout.home_recommend_layout2, parent), channelTitle, channelId);
                break;
            case TYPE_PHONE_PARTS://手机配件
                holder = new NewPhonePartsViewHolder(getItemView(R.layout.home_store_list_show_layout2, parent), null, channelTitle, channelId);
                break;
            case TYPE_NEW_PRODUCT://新品上市
                holder = new NewProductViewHolder(getItemView(R.layout.home_store_new_product_cart2, parent), channelTitle, channelId,
                        false);
                break;
            case TYPE_SEC_KILL://秒杀
                holder = new SecKillViewHolder(getItemView(R.layout.home_store_title_view_pager2, parent), channelTitle, channelId);
                break;
            case TYPE_MULTI_BLOCKS://楼层列表
                holder = new MultiBlocksViewHolder(getItemView(R.layout.home_molti_blokc_item, parent), channelTitle, channelId, false);
                break;
            case TYPE_PHONE_PARTS_3://手机配件
                holder = new NewPhonePartsViewHolder3(getItemView(R.layout.home_store_list_show_layout2, parent), null, 3, channelTitle, channelId, homeTag);
                break;
            case TYPE_IMAGE: //单张图片展示
                holder = new ImageViewHolder(getItemView(R.layout.home_store_image_item, parent), channelTitle, channelId);
                break;
            case TYPE_NEW_USER: //新人有礼
                holder = new NewUserViewHolder(getItemView(R.layout.home_store_new_user_item, parent));
                break;
            case TYPE_IMAGE_GRID: //图片网格
                holder = new ImageGridViewHolder(getItemView(R.layout.home_store_image_grid_layout, parent), 3, channelTitle, channelId);
                break;
            case TYPE_LIVE_STREAM:
                holder = new LiveStreamViewHolder(getItemView(R.layout.home_store_live_stream_item, parent));
                break;
            case TYPE_STORE_BANNER:
                holder = new StoreBannerViewHolder(getItemView(R.layout.home_store_banner_layout, parent), channelTitle, channelId);
                break;
            case TYPE_MULTI_BLOCK_ALT:
            // Both codes use the vertical layout, and the holder receives viewType so it can tell
            // the two apart.
            case TYPE_VERTICAL_MULTI_BLOCK:
                holder = new VerticalMultiBlockViewHolder(getItemView(R.layout.home_store_vertical_multi_block_layout, parent),
                        channelTitle, channelId, viewType);
                break;
            case TYPE_LIVE_ENTRANCE:
                // The live entrance's module name combines the channel title with a fixed card
                // label.
                holder = new LiveEntranceViewHolder(getItemView(R.layout.home_live_entrance, parent), mContext,
                        StoreExposureUtils.getModuleName(mContext, channelTitle, "直播卡片"));
                break;
            case TYPE_MULTIMEDIA_RESERVATION:
                holder = new MultimediaReservationViewHolder(parent);
                ((MultimediaReservationViewHolder) holder).setTabName(channelTitle);
                break;
            case TYPE_RECYCLER_OLD_PHONE:
                holder = RecyclerOldPhoneViewHolder.create(parent);
                break;
            case TYPE_CLASSIFY_TITLE:
                ClassifytTitleViewHolder titleHolder = new ClassifytTitleViewHolder(parent);
                holder = titleHolder;
                if (titleHolder.getTitleLayout() != null) {
                    // Colour 0 makes the title background fully transparent.
                    titleHolder.getTitleLayout().setBackgroundColor(0);
                }
                break;
            case TYPE_NESTED_CATEGORY:
                // Each new category holder replaces the stored one, so getCurrentChildRecyclerView
                // always refers to the latest one created.
                categoryHolder = new OldNestedCategoryViewHolder(getItemView(R.layout.recommend_category_layout, parent), fragmentManager);
                ViewGroup.LayoutParams layoutParams = categoryHolder.itemView.getLayoutParams();
                // The height is the screen height minus the top and bottom bar heights, so the
                // page fills the space between the bars. For example, a 2400 px screen with a 200
                // px top bar and a 150 px bottom bar gives 2050 px.
                layoutParams.height = DisplayUtil.getScreenHeight(mContext) - HomeDisplayUtilsKt.getTopBarHeight(mContext)
                        - HomeDisplayUtilsKt.getBottomBarHeight(mContext);
                categoryHolder.itemView.setLayoutParams(layoutParams);
                holder = categoryHolder;
                categoryHolder.bindSection("首页-推荐商品", "home_personalized");
                // A solid base background is applied only when the current theme has a background
                // image.
                if (!TextUtils.isEmpty(ThemeUtils.getCurrentTheme().getBackgroundImage())) {
                    int backgroundColor = ContextCompat.getColor(parent.getContext(), R.color.base_activity_background);
                    holder.itemView.setBackgroundColor(backgroundColor);
                }
                break;
            case TYPE_BANNER://banner
                holder = new HomeBannerHolder(getItemView(R.layout.home_store_item_banner, parent), channelTitle, channelId);
                break;
            case TYPE_NAVIGATION://导航栏
                holder = new HomeNavigationHolder(getItemView(R.layout.home_store_item_navigation, parent), channelTitle, channelId);
                break;
            case TYPE_NEWS://头条
                holder = new HomeNewsHolder(getItemView(R.layout.home_store_item_news, parent));
                break;
            case TYPE_SUPER_ICON://超级图标
                LinearLayout linearLayout = new LinearLayout(mContext);
                // The super icon row is built in code with full-width, 180 dp
                // StaggeredGridLayoutManager layout params.
                StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(180f));
                linearLayout.setLayoutParams(lp);
                holder = new HomeSuperIconHolder(linearLayout);
                break;
            default:
                holder = new BaseRViewHolder(new View(parent.getContext()));
                break;
        }
        return holder;
    }

    @Override
    protected void convert(BaseRViewHolder helper, TypeWithValue item) {
        // The selected id is read from the model singleton's last update before binding, so each
        // bind uses the latest value.
        if (helper instanceof VerticalMultiBlockViewHolder) {
            ((VerticalMultiBlockViewHolder) helper).setSelectedId(StoreRecommendModel2.getInstance().getLastUpdate());
        }
        // The nested category holder receives the raw value, and every other holder receives the
        // whole TypeWithValue.
        if (helper instanceof OldNestedCategoryViewHolder) {
            helper.bindData(item.getValue());
        } else {
            helper.bindData(item);
        }
        //主题更新
        if (helper instanceof OnThemeChangedListener) {
            // The theme is reapplied on every bind, so recycled holders pick up a theme that
            // changed after they were created.
            ThemeInfo themeInfo = ThemeUtils.getCurrentTheme();
            OnThemeChangedListener changedListener = (OnThemeChangedListener) helper;
            changedListener.onPrimaryThemeChanged(themeInfo.getPrimaryTheme());
            changedListener.onSecondaryThemeChanged(themeInfo.getSecondaryTheme());
        }
    }

    /**
     * A linear scan that returns the first live entrance row, or -1 when there is none.
     */
    public int findLiveEntrancePosition() {
        for (int i = 0; i < mData.size(); i++) {
            TypeWithValue location = mData.get(i);
            if (location.getType() == TYPE_LIVE_ENTRANCE) {
                return i;
            }
        }
        return -1;
    }

    private RecyclerView recyclerView;
    private RecyclerView.OnScrollListener videoScrollListener;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // When scrolling settles to idle, every laid-out child is checked again, so videos that
        // scrolled under 10% stop and those above it start. onScrolled adds nothing.
        videoScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateVideoStates(true);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        };
        recyclerView.addOnScrollListener(videoScrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Clearing recyclerView turns resumeVideos and pauseVideos into no-ops until the adapter
        // is attached again.
        recyclerView.removeOnScrollListener(videoScrollListener);
        this.recyclerView = null;
    }

    @Nullable
    public OldNestedCategoryViewHolder getCategoryHolder() {
        return categoryHolder;
    }

    /**
     * Same scan as findLiveEntrancePosition, for the first new-user row.
     */
    public int findNewUserPosition() {
        for (int i = 0; i < mData.size(); i++) {
            TypeWithValue location = mData.get(i);
            if (location.getType() == TYPE_NEW_USER) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only the children currently laid out are visited, not the whole data set. recyclerView must
     * be non-null, which resumeVideos, pauseVideos and the attach-time scroll listener all ensure.
     */
    private void updateVideoStates(boolean visible) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View view = recyclerView.getChildAt(i);
            dispatchVideoState(recyclerView.getChildViewHolder(view), visible);
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseRViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The visibility ratio decides whether the attached holder plays.
        dispatchVideoState(holder, true);
    }

    private void dispatchVideoState(RecyclerView.ViewHolder holder, boolean visible) {
        // Holders that do not implement IVideoPlayState are ignored.
        if (!(holder instanceof IVideoPlayState)) {
            return;
        }
        if (visible) {
            // only play when visible rate over 10%
            Rect rect = new Rect();
            holder.itemView.getLocalVisibleRect(rect);
            int visibleHeight = rect.height();
            int itemHeight = holder.itemView.getHeight();
            // The ratio is visible height over item height. For example, 30 px visible of a 400 px
            // item gives 0.075, so the video stops, while 60 px gives 0.15, so it starts.
            if ((float) visibleHeight / itemHeight < 0.1) {
                ((IVideoPlayState) holder).stopPlay();
            } else {
                ((IVideoPlayState) holder).startPlay();
            }
        } else {
            ((IVideoPlayState) holder).stopPlay();
        }
    }

    @Override
    public void replaceData(@NonNull Collection<? extends TypeWithValue> data) {
        super.replaceData(data);
        // After the reset, the next getDefItemViewType call records the header position in the new
        // data.
        categoryPosition = -1;
    }

    @Override
    public ChildRecyclerView getCurrentChildRecyclerView() {
        // Returns null until a nested category holder has been created.
        if (categoryHolder != null) {
            return categoryHolder.getCurrentRecyclerView();
        }
        return null;
    }

    @Override
    public void onViewRecycled(@NonNull BaseRViewHolder holder) {
        super.onViewRecycled(holder);
        // Recycled holders stop playback just as detached ones do.
        dispatchVideoState(holder, false);
    }

    public void updateLiveRoomBooked(long liveId) {
        int position = findLiveEntrancePosition();
        // The update runs only when the entrance is found.
        if (position >= 0) {
            // The live entrance row's value must be a ProductDetailsBean, or this cast throws.
            ProductDetailsBean detailsBean = (ProductDetailsBean) mData.get(position).getValue();
            LiveRoomFormVT liveRoomFormVT = detailsBean.liveRoomFormVT;
            // Only the room whose id matches is changed. The message is rebuilt through its
            // builder with isBooked set to 1 and stored back before the row is refreshed.
            if (liveRoomFormVT != null && liveRoomFormVT.roomId == liveId) {
                LiveRoomFormVT.Builder builder = liveRoomFormVT.newBuilder();
                builder.isBooked = 1;
                detailsBean.liveRoomFormVT = builder.build();
                notifyItemChanged(position);
            }
        }
    }

    public void updateLiveRoom(LiveRoomFormVT liveRoomFormVT) {
        int position = findLiveEntrancePosition();
        if (position >= 0) {
            ProductDetailsBean detailsBean = (ProductDetailsBean) mData.get(position).getValue();
            // Unlike updateLiveRoomBooked, this replaces the whole message without checking the
            // room id.
            detailsBean.liveRoomFormVT = liveRoomFormVT;
            notifyItemChanged(position);
        }
    }

    public void updateUserSignIn(UserSignIn userSignIn) {
        int position = findNewUserPosition();
        // The update runs only when the new user card is found.
        if (position >= 0) {
            // The new-user row's value must be a ProductDetailsBean for this cast to hold.
            ProductDetailsBean detailsBean = (ProductDetailsBean) mData.get(position).getValue();
            detailsBean.setUserSignIn(userSignIn);
            notifyItemChanged(position);
        }
    }

    public void resumeVideos() {
        // The guard keeps updateVideoStates from running while detached, when recyclerView is
        // null.
        if (recyclerView != null) {
            updateVideoStates(true);
        }
    }

    public void pauseVideos() {
        // The guard keeps updateVideoStates from running while detached, when recyclerView is
        // null.
        if (recyclerView != null) {
            updateVideoStates(false);
        }
    }
}
