/*
 * Backs the store home recommendation list. It wraps each ProductDetailsBean into a typed row,
 * maps row types to view holders, and tracks where key rows sit so later async data can redraw
 * just those rows. Adapter positions are shifted by one when a header view is set. A trailing
 * "recommended for you" block and a load-more footer can be appended. Playback and banner
 * auto-scroll are started and stopped from attach, detach, recycle and scroll-idle callbacks,
 * using the share of each row that is visible.
 */
package com.oppo.store.home.old.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oppo.store.ContextGetter;
import com.oppo.store.db.entity.BannerDetailsBean;
import com.oppo.store.db.entity.bean.NewProductBean;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.db.entity.bean.ProductInfosBean;
import com.oppo.store.entity.DeviceRecycleBean;
import com.oppo.store.home.R;
import com.oppo.store.home.model.typewithvalue.TypeWithValue;
import com.oppo.store.home.model.typewithvalue.TypeWithValueProductDetailsBean;
import com.oppo.store.home.old.adapter.multimediareservation.MultimediaReservationView;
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
import com.oppo.store.home.old.widget.HomeTitleViewPager;
import com.oppo.store.home.old.widget.StoreGoodsShowView;
import com.oppo.store.home.util.ThemeInfo;
import com.oppo.store.home.util.ThemeUtils;
import com.oppo.store.protobuf.LiveInfoVT;
import com.oppo.store.protobuf.LiveRoomFormVT;
import com.oppo.store.protobuf.UserSignIn;
import com.oppo.store.util.LogUtil;
import com.oppo.store.util.NullObjectUtil;
import com.oppo.store.util.exposure.StoreExposureUtils;
import com.oppo.store.widget.BottomRecommendHolder;
import com.oppo.store.widget.ClassifytTitleViewHolder;
import com.oppo.widget.recyclerview.NestedScrollInnerRecyclerView;
import com.oppo.widget.refresh.foot.LoadMoreFootViewHold;
import com.oppo.widget.theme.OnThemeChangedListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Description : 商城推荐页的主Adapter
 */
public class StoreRecommendAdapter extends RecyclerView.Adapter {
    /**
     * Log tag used by every LogUtil.debug call in this adapter.
     */
    private static final String TAG = "StoreRecommendAdapter";
    private Context context;
    private LayoutInflater inflater;
    /**
     * Adapter position (header offset included) of the last bound intelligent-recommend row, or -1
     * until such a row is bound; setIntelligentRecommendData uses it to refresh just that row.
     */
    private int intelligentPosition = -1;
    /**
     * Adapter position of the last bound flash-sale row, or -1; recorded before the header offset
     * is removed in onBindViewHolder.
     */
    private int secKillPosition = -1;
    /**
     * Adapter position of the bound new-user row. It starts at NO_POSITION (-2), not -1, and
     * setData resets it to that value so a stale position is not reused after a reload.
     */
    private int newUserPosition = NO_POSITION;
    /**
     * Index into items, not an adapter position, because onBindViewHolder stores it after
     * subtracting the header; getLiveEntrancePosition adds the offset back.
     */
    private int liveEntrancePosition = -1;

    private String pageName;
    private RecyclerView recyclerView;
    /**
     * First RecyclerView passed as a parent to onCreateViewHolder; it is captured once and never
     * replaced.
     */
    private RecyclerView parentRecycler;
    private ThemeInfo themeInfo;

    /**
     * Row types below 9998 come from ProductDetailsBean types in the data; the header,
     * classify-title, bottom-recommend and load-more types are rows the adapter adds itself.
     */
    public static final int VIEW_TYPE_HEADER = -1;
    public static final int TYPE_RESERVED_3 = 3;
    public static final int TYPE_RECOMMEND = 1;/*横向滑动大图item*/
    public static final int TYPE_PHONE_PARTS = 2;/*商品选购*/
    public static final int TYPE_NEW_PRODUCT = 4;/*新品推荐*/
    public static final int TYPE_SEC_KILL = 5;/*秒杀入口*/
    public static final int TYPE_INTELLIGENT_RECOMMEND = 6;/*智能推荐*/
    public static final int TYPE_RECOMMEND_ALT = 7;/*横向滑动大图item*/
    public static final int TYPE_MULTI_BLOCKS = 8; /*多腔体*/
    public static final int TYPE_PHONE_PARTS_3 = 10;/*商品选购3腔体*/
    public static final int TYPE_IMAGE = 16;/*图片广告*/
    public static final int TYPE_NEW_USER = 17;/*新用户*/
    public static final int TYPE_IMAGE_GRID = 19;/*图片宫格(3个)*/
    public static final int TYPE_LIVE_STREAM = 20;/*直播*/
    public static final int TYPE_BANNER = 21;/*轮播banner*/
    public static final int TYPE_THEME = 22; /*换肤*/
    public static final int TYPE_VERTICAL_MULTI_BLOCK_ONE = 23;
    public static final int TYPE_VERTICAL_MULTI_BLOCK_TWO = 24;
    public static final int TYPE_LIVE_ENTRANCE = 25; /*直播入口*/
    public static final int TYPE_RECYCLE_OLD_PHONE = 27;
    /**
     * The three private live types are produced only by getLiveViewType, from the isAdvance flag
     * of a row's LiveInfoVT.
     */
    private static final int TYPE_LIVE_ADVANCE = 250;
    private static final int TYPE_LIVE_NORMAL = 251;
    private static final int TYPE_LIVE_UNKNOWN = 252;
    public static final int TYPE_MULTIMEDIA_RESERVATION = 26;/*视频预约*/

    public static final int TYPE_CLASSIFY_TITLE = 9998; //分类标题
    public static final int TYPE_BOTTOM_RECOMMEND = 9999;
    public static final int TYPE_LOAD_MORE = 10000; // 加载更多的Footer

    /**
     * Row model: one typed wrapper per data entry plus any added title or bottom-recommend rows;
     * the header and the load-more footer are not stored here.
     */
    private List<TypeWithValue> items = new ArrayList<>();
    private View headerView;
    private LoadMoreFootViewHold loadMoreFooter;
    /**
     * Default load-more callback only updates the footer state through onLoadMore(false);
     * setLoadMoreListener can replace it.
     */
    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = () -> onLoadMore(false);
    /**
     * Single shared holder for the bottom recommend grid, created in addBottomRecommend and
     * returned by onCreateViewHolder for every TYPE_BOTTOM_RECOMMEND row.
     */
    private BottomRecommendHolder bottomRecommendHolder;
    /**
     * Timer taken from the most recently bound flash-sale holder and exposed through
     * getCountDownTimer.
     */
    private CountDownTimer countDownTimer;
    private String pageId;
    /**
     * Bean of the last bound new-user row; setUserSignIn writes sign-in data into it before
     * refreshing that row.
     */
    private ProductDetailsBean newUserDetailsBean;

    /** 是否已经设置过数据 */
    boolean dataLoaded = false;

    /**
     * When true, getItemCount and getItemViewType stop adding the trailing load-more row;
     * addBottomRecommend sets it once bottom data arrives.
     */
    boolean bottomRecommendDisabled = false;
    private boolean isSubFragment;
    /**
     * Intelligent-recommend data that arrived separately; it is merged into the type-6 row on its
     * next bind and then cleared.
     */
    private ProductDetailsBean pendingRecommendBean;

    private LiveRoomFormVT liveRoomForm = null;
    /**
     * liveItemPosition, liveInfoPosition and liveSubPosition are set by findLiveInfo to the bean,
     * info and nested info that hold a live card, and read by updateLiveRoom; -1 means not found.
     */
    private int liveItemPosition = -1;
    private int liveInfoPosition = -1;
    private int liveSubPosition = -1;

    private static final int NO_POSITION = -2;

    /**
     * Elapsed-realtime stamp of the last setData call, passed to each VerticalMultiBlockViewHolder
     * as its selected id.
     */
    private long refreshTime = -1;

    /**
     * Whether the bottom recommend list has a next page, as last reported to addBottomRecommend.
     */
    private boolean hasMore = true;

    public StoreRecommendAdapter(Context context, ThemeInfo themeInfo, String pageName, String pageId) {
        this.context = context;
        // The inflater is built from the constructor context and used for most layouts in
        // onCreateViewHolder.
        this.inflater = LayoutInflater.from(context);
        this.themeInfo = themeInfo;
        this.pageName = pageName;
        this.pageId = pageId;
    }

    /**
     * 更新banner自动轮播状态
     */
    private void updateBannerAutoPlay(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof StoreBannerViewHolder){
            View view = viewHolder.itemView;
            // The row's local visible rect gives how many pixels of it are on screen.
            Rect rect1 = new Rect();
            view.getLocalVisibleRect(rect1);
            float s1 = (float) rect1.height() / view.getHeight();
            // Auto-play stops when under a tenth of the banner shows; for a 400 px banner with 30
            // px visible, 30/400 = 0.075, so it stops.
            if (s1 < 0.1) {
                ((StoreBannerViewHolder) viewHolder).setAutoPlay(false);
            } else {
                ((StoreBannerViewHolder) viewHolder).setAutoPlay(true);
            }
        }
    }

    /**
     * Picks a live view type from the row's LiveInfoVT: isAdvance 0 gives TYPE_LIVE_NORMAL, 1
     * gives TYPE_LIVE_ADVANCE, any other value or a missing bean or LiveInfoVT gives
     * TYPE_LIVE_UNKNOWN. The row value must be a ProductDetailsBean or the cast throws.
     */
    private int getLiveViewType(int position) {
        ProductDetailsBean productDetailsBean = (ProductDetailsBean)items.get(position).getValue();
        if (productDetailsBean != null && productDetailsBean.getLiveInfoVT() != null) {
            LiveInfoVT liveInfoVT = productDetailsBean.getLiveInfoVT();
            if (liveInfoVT.isAdvance == 0) {
                return TYPE_LIVE_NORMAL;
            } else if (liveInfoVT.isAdvance == 1) {
                return TYPE_LIVE_ADVANCE;
            }
        }

        return TYPE_LIVE_UNKNOWN;
    }

    /**
     * Lazily inflates the single load-more footer; both onAttachedToRecyclerView and
     * onCreateViewHolder call it, so the same holder instance is reused.
     */
    private void ensureLoadMoreFooter(ViewGroup parent) {
        if (loadMoreFooter == null) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_load_or_no_more_item, parent, false);
            loadMoreFooter = new LoadMoreFootViewHold(view);
        }
    }

    private int getSameTypeCount(int pos) {
        int type = getItemViewType(pos);
        int sameType = 0;
        for (int i = 0; i < type; i++) {
            if (getItemViewType(i) == type) {
                sameType++;
            }
        }
        return sameType;
    }

    /**
     * A bottom load-more row is shown only while it is not disabled and more than one data row
     * exists.
     */
    private boolean hasBottomRecommend() {
        return !bottomRecommendDisabled && items.size() > 1;
    }

    /**
     * Does nothing unless the footer exists and reports it can load more; otherwise it shows the
     * spinner first and then asks the listener for the next page.
     */
    private void triggerLoadMore() {
        if (loadMoreFooter != null && loadMoreFooter.canLoadMore()) {
            loadMoreFooter.showLoading();
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMoreRequested();
            }
        }
    }

    /**
     * Inserting at 0 shifts every data row by one, which getItemCount, getItemViewType and
     * onBindViewHolder all account for.
     */
    public void setHeaderView(View view) {
        this.headerView = view;
        notifyItemInserted(0);
    }

    public void setIntelligentRecommendData(ProductDetailsBean productDetailsBean) {

        // Kept until the intelligent-recommend row is next bound, where its infos are prepended to
        // the row's own list.
        this.pendingRecommendBean = productDetailsBean;//存起来

        // If the row was never bound, no refresh is sent; the pending data is merged when it first
        // binds.
        if (intelligentPosition != -1) {
            LogUtil.debug(TAG, "setIntelligentRecommendData: 刷新是智能推荐的位置" + intelligentPosition);
            notifyItemChanged(intelligentPosition);
        }
    }

    /**
     * 刷新直播入口数据
     */
    public void setLiveRoomForm(LiveRoomFormVT liveRoomFormVT) {
        this.liveRoomForm = liveRoomFormVT;
        // The stored form is also used on later binds, so a null form is still saved but triggers
        // no refresh.
        if (liveRoomFormVT != null && getLiveEntrancePosition() != -1) {
            notifyItemChanged(getLiveEntrancePosition());
        }
    }

    /**
     * 返回直播的位置, 优先判断是否有头部View, 有则pos+1
     */
    public int getLiveEntrancePosition() {
        int livePosition = liveEntrancePosition;
        // The type check guards against adding the offset twice. Example: with a header and the
        // entrance at items index 3, getItemViewType(3) reads items[2], which is not the entrance,
        // so 4 is returned.
        if (livePosition != -1 && headerView != null && getItemViewType(livePosition) != TYPE_LIVE_ENTRANCE) {
            livePosition ++;
        }
        return livePosition;
    }

    public void setLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setData(List<ProductDetailsBean> datas, ThemeInfo themeInfo) {
        // Taken before the beans are wrapped so every vertical multi-block row bound after this
        // load gets the same stamp.
        refreshTime = SystemClock.elapsedRealtime();
        this.themeInfo = themeInfo;
        // Theme beans are removed from the caller's list in place before wrapping, so they never
        // become rows.
        removeThemeBeans(datas);
        // An empty or null list keeps the current rows; only the notify below still runs.
        if (!NullObjectUtil.isNullOrEmpty(datas)) {
            dataLoaded = true;
            items.clear();
            List<TypeWithValueProductDetailsBean> typeWithValueProductDetailsBeans = new ArrayList<>();
            for (ProductDetailsBean productDetailsBean : datas) {
                typeWithValueProductDetailsBeans.add(new TypeWithValueProductDetailsBean(productDetailsBean));
            }
            items.addAll(typeWithValueProductDetailsBeans);
            // Row positions are about to change, so the remembered new-user position is
            // invalidated until that row binds again.
            newUserPosition = NO_POSITION;
        }
        notifyDataSetChanged();
    }

    public void setUserSignIn(UserSignIn mUserSignIn) {
        LogUtil.debug(TAG, "setIntelligentRecommendData: 刷新是用户签到信息的位置" + newUserPosition);
        LogUtil.debug(TAG, "setIntelligentRecommendData: 刷新是用户签到信息的位置 newUserDetailsBean :" + newUserDetailsBean);
        // With a bound new-user row, the sign-in is written into its bean and only that row is
        // refreshed.
        if (newUserPosition != NO_POSITION && newUserDetailsBean != null) {
            newUserDetailsBean.setUserSignIn(mUserSignIn);
            LogUtil.debug(TAG, "setUserSignRecommendData: 刷新是用户签到信息");
            notifyItemChanged(newUserPosition);
        } else if (items != null && items.size() > 0) {
            for (TypeWithValue typeWithValue : items) {
                if (typeWithValue != null && typeWithValue.getType() == TYPE_NEW_USER) {
                    LogUtil.debug(TAG, "setUserSignRecommendData: 存在新用户item不可见,塞入数据");
                    ((TypeWithValueProductDetailsBean) typeWithValue).setUserSignIn(mUserSignIn);
                    break;
                }
            }
        }

    }

    /**
     * Rebuilds the stored live room form with isBooked set to 0 or 1; any other value, or no
     * stored form, leaves it as is. No row is refreshed here, so the change shows on the next bind
     * of the live entrance.
     */
    public void setLiveBooked(int isBooked) {
        if (liveRoomForm != null) {
            LiveRoomFormVT.Builder builder = liveRoomForm.newBuilder();
            //取消直播
            if (isBooked == 0) {
                builder.isBooked = 0;
                liveRoomForm = builder.build();

            }else if (isBooked == 1){
                //预约直播
                builder.isBooked = 1;
                liveRoomForm = builder.build();
            }
        }
    }

    /**
     * 刷新当前可见视频位置的方法
     */
    public void refreshVisibleItems() {
        // Only acts while attached, since updateVisibleItems reads the attached RecyclerView's
        // children.
        if (recyclerView!=null) {
            updateVisibleItems();
        }
    }

    /**
     * 停止当前可见位置的视频播放和banner轮播
     */
    public void releaseVisibleMedia() {
        if (recyclerView!=null) {
            //所有正在播放的视频进行暂停处理
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                if (viewHolder instanceof MultimediaReservationViewHolder) {
                    ((MultimediaReservationViewHolder)viewHolder).stopPlay();
                }
                if (viewHolder instanceof StoreBannerViewHolder) {
                    ((StoreBannerViewHolder)viewHolder).setAutoPlay(false);
                }
            }
        }
    }

    /**
     * Appends a page of bottom recommend products. It needs the adapter to be attached, because
     * the nested list is inflated against recyclerView, and it ignores empty data or an empty row
     * list.
     */
    public void addBottomRecommend(List<ProductInfosBean> data, boolean hasLoadMore) {
        // 存储是否有下一页的状态
        hasMore = hasLoadMore;

        // items 是否有商品信息
        if (NullObjectUtil.isNotEmpty(items) && NullObjectUtil.isNotEmpty(data)) {
            // Disabling here drops the outer load-more row from the count; further paging goes
            // through the holder's own listener set below.
            setBottomRecommendDisabled(true);
            // The title and the bottom grid rows are each added only once, at the end of items, so
            // repeated pages do not add duplicates.
            if (!containsViewType(TYPE_CLASSIFY_TITLE)) {
                items.add(new TypeWithValue(TYPE_CLASSIFY_TITLE, "为你推荐"));
            }
            if (!containsViewType(TYPE_BOTTOM_RECOMMEND)) {
                items.add(new TypeWithValue(TYPE_BOTTOM_RECOMMEND, ""));
            }
            boolean notify = false;
            // The first page creates the nested list and the shared holder, whose load-more
            // callback shows the outer footer as loading and then triggers the page request.
            if (bottomRecommendHolder == null) {
                NestedScrollInnerRecyclerView recyclerView = (NestedScrollInnerRecyclerView) LayoutInflater.from(this.recyclerView.getContext()).inflate(R.layout.match_parent_recycler_view_layout, this.recyclerView, false);
                recyclerView.setHandlingHorizontalConflicts(true);
                bottomRecommendHolder = new BottomRecommendHolder(data, recyclerView, new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        updateLoadMoreFooter(true);
                        triggerLoadMore();
                    }
                });
                notify = true;
                bottomRecommendHolder.setExposureModuleName("首页-推荐24商品");
                bottomRecommendHolder.setJsonId("home_personalized");
            } else {
                // A full refresh is needed only if the holder's list was empty before this page;
                // otherwise the holder adds the data itself.
                if (bottomRecommendHolder.getAdapter().getItemCount() == 0) {
                    notify = true;
                }
                bottomRecommendHolder.addData(data);
                bottomRecommendHolder.setLoadMoreState(true, hasLoadMore);
            }

            if (notify) {
                // Full refresh because rows were appended and the bottom-recommend row needs its
                // holder created.
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Header and footer rows are added to the data count. Example: header set, bottom
        // recommend active and 5 items gives 7, with position 6 as the load-more row.
        if (headerView != null) {
            if (hasBottomRecommend()) {
                return items != null ? items.size() + 2 : 2;
            } else {
                return items != null ? items.size() + 1 : 2;
            }
        } else {
            if (hasBottomRecommend()) {
                return items != null ? items.size() + 1 : 1;
            } else {
                return items != null ? items.size() : 1;
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Without a header, positions map straight to items; an out-of-range index falls back to
        // the base type 0, which onCreateViewHolder sends to its default branch.
        if (headerView == null) {
            if (hasBottomRecommend()) {
                // The last position is the load-more footer whenever bottom recommend is active.
                return position == getItemCount() - 1 ? TYPE_LOAD_MORE : (NullObjectUtil.isInvalidIndex(items, position) ? super.getItemViewType(position) : items.get(position).getType());
            } else {
                return NullObjectUtil.isInvalidIndex(items, position) ? super.getItemViewType(position) : items.get(position).getType();
            }
        } else {
            // With a header, position 0 is the header and every data row is read at position - 1.
            if (position == 0) return VIEW_TYPE_HEADER;
            if (hasBottomRecommend()) {
                return position == getItemCount() - 1 ? TYPE_LOAD_MORE : (NullObjectUtil.isInvalidIndex(items, position - 1) ? super.getItemViewType(position) : items.get(position - 1).getType());
            } else {
                return NullObjectUtil.isInvalidIndex(items, position - 1) ? super.getItemViewType(position) : items.get(position - 1).getType();
            }
        }
    }

    /**
     * 设置回收机型数据
     * @param data
     * @param position
     */
    public void setRecycleData(DeviceRecycleBean.Data data,int position) {
        // Position is an index into items with no header offset; an existing row is switched to
        // the recycle type and its bean gets the recycle data, which requires the row value to be
        // a ProductDetailsBean.
        if (data != null) {
            TypeWithValue typeWithValue = items.get(position);
            if (typeWithValue != null) {
                typeWithValue.setType(TYPE_RECYCLE_OLD_PHONE);
                ProductDetailsBean productDetailsBean = (ProductDetailsBean) typeWithValue.getValue();
                productDetailsBean.setRecycleData(data);
            } else {
                items.add(position,new TypeWithValue(TYPE_RECYCLE_OLD_PHONE,data));
            }
            // The row's type changed, so a full refresh is used to rebuild its holder.
            notifyDataSetChanged();
        }
    }

    public void releaseBottomRecommend() {
      if (bottomRecommendHolder!=null) {
          bottomRecommendHolder.release();
      }
    }

    public CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }


    /**
     * Holder for a "no more" tip whose text follows the theme color.
     */
    private static class NoMoreViewHolder extends RecyclerView.ViewHolder implements OnThemeChangedListener {

        TextView tipsView;

        public NoMoreViewHolder(View itemView) {
            super(itemView);
            tipsView = (TextView) itemView.findViewById(R.id.tv_load_end_tips);
        }


        @Override
        public void onThemeTextColorChanged(String from) {
            // An empty theme color falls back to the default gray from getDefaultTextColor.
            int textColor = TextUtils.isEmpty(from) ? ThemeUtils.parseColor(getDefaultTextColor()) : ThemeUtils.parseColor(from);
            if (tipsView != null) {
                tipsView.setTextColor(textColor);
            }
        }

        @Override
        public String getDefaultTextColor() {
            return "#B2B2B2";
        }

        /**
         * Only the text color is themed; background changes are ignored.
         */
        @Override
        public void onThemeBackgroundChanged(String to) {

        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The view is stored for later visibility checks and bottom-recommend inflation; the
        // scroll listener drives playback updates once scrolling stops.
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
        ensureLoadMoreFooter(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Theme colors are applied before anything else, so even the header receives them if its
        // holder listens for theme changes.
        if (holder instanceof OnThemeChangedListener) {
            OnThemeChangedListener holder1 = ((OnThemeChangedListener) holder);
            holder1.onThemeTextColorChanged(themeInfo.getThemeTextColor());
            holder1.onThemeBackgroundChanged(themeInfo.getThemeBackground());
        }
        // The header has nothing to bind beyond the theme.
        if (getItemViewType(position) == VIEW_TYPE_HEADER) return;
        // The next three checks record adapter positions, taken before the header offset is
        // removed below, so notifyItemChanged can target these rows later.
        if (holder instanceof RecommendViewHolder) {

            if (getItemViewType(position) == TYPE_INTELLIGENT_RECOMMEND) {

                intelligentPosition = position; //设置智能推荐的position
            }
            LogUtil.debug(TAG, "onBindViewHolder: 智能推荐的位置" + intelligentPosition);
        }

        if (holder instanceof SecKillViewHolder) {

            if (getItemViewType(position) == TYPE_SEC_KILL) {
                secKillPosition = position; //设置秒杀入口的position
            }
            LogUtil.debug(TAG, "onBindViewHolder: 秒杀入口的位置" + secKillPosition);
        }

        if (holder instanceof NewUserViewHolder) {

            if (getItemViewType(position) == TYPE_NEW_USER) {
                newUserPosition = position; //设置新人礼的position
                LogUtil.debug(TAG, "onBindViewHolder: 新人礼的位置" + newUserPosition);
            }
        }

        LogUtil.debug(TAG, "onBindViewHolder: 是否每次都加载数据:" + position);
        // From here on position indexes items rather than the adapter.
        if (headerView != null) {
            position = position - 1;
        }
        if (holder instanceof HotRecommendViewHolder) {
            HotRecommendViewHolder viewHolder = (HotRecommendViewHolder) holder;
            viewHolder.pager.setHotProducts((ProductDetailsBean) items.get(position).getValue());
        } else if (holder instanceof PhonePartsViewHolder) {
            PhonePartsViewHolder partsViewHolder = (PhonePartsViewHolder) holder;
            partsViewHolder.bind((ProductDetailsBean) items.get(position).getValue());
        } else if (holder instanceof NewProductViewHolder) {
            NewProductViewHolder newProductViewHolder = (NewProductViewHolder) holder;
            newProductViewHolder.bindProductDetails((ProductDetailsBean) items.get(position).getValue(), position);
        } else if (holder instanceof LoadMoreFootViewHold) {
            triggerLoadMore();
        } else if (holder instanceof RecommendViewHolder) {
            ProductDetailsBean productDetailsBean = (ProductDetailsBean) items.get(position).getValue();
          // Merges only into a type-6 row. Example: row infos [a, b] and pending infos [x, y]
          // become [x, y, a, b]; the pending bean is cleared so it is merged once.
          if (productDetailsBean != null && pendingRecommendBean != null && productDetailsBean.getType() == 6) {
                //合并智能推荐推荐数据
                List<ProductInfosBean> nowRecommendProductList = productDetailsBean.getInfos();
                List<ProductInfosBean> momentRecommendProductList = pendingRecommendBean.getInfos();
                if (momentRecommendProductList != null && momentRecommendProductList.size() > 0) {
                    nowRecommendProductList.addAll(0, momentRecommendProductList);
                }
                pendingRecommendBean = null;
            }
            ((RecommendViewHolder) holder).bindRecommend(context, productDetailsBean, position);
        } else if (holder instanceof SecKillViewHolder) {
            SecKillViewHolder secKillViewHolder = (SecKillViewHolder) holder;
            secKillViewHolder.bindSecKill(context, (ProductDetailsBean) items.get(position).getValue(), position);
            // The flash-sale holder owns a countdown; the latest bound one is exposed through
            // getCountDownTimer.
            countDownTimer = secKillViewHolder.getCountTimer();
        } else if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            imageViewHolder.bind((ProductDetailsBean) items.get(position).getValue(), position);
        } else if (holder instanceof NewPhonePartsViewHolder) {
            ProductDetailsBean productDetailsBean = (ProductDetailsBean) items.get(position).getValue();
            NewPhonePartsViewHolder newPhonePartsViewHolder = (NewPhonePartsViewHolder) holder;
            newPhonePartsViewHolder.bind(productDetailsBean, context, position);
        } else if (holder instanceof MultiBlocksViewHolder) {
            MultiBlocksViewHolder multiBlocksViewHolder = (MultiBlocksViewHolder) holder;
            multiBlocksViewHolder.bind((ProductDetailsBean) items.get(position).getValue(), position);
        } else if (holder instanceof NewPhonePartsViewHolder3) {
            ((NewPhonePartsViewHolder3) holder).bindProduct((ProductDetailsBean) items.get(position).getValue(), context, position);
        } else if (holder instanceof NewUserViewHolder) { //新用户
            // Stored so setUserSignIn can update this bean and refresh the row.
            newUserDetailsBean = (ProductDetailsBean) items.get(position).getValue();
            if (newUserDetailsBean != null) {
                LogUtil.debug(TAG, "setIntelligentRecommendData 初始化 newUserDetailsBean : " + newUserDetailsBean);
                ((NewUserViewHolder) holder).bindBean(newUserDetailsBean);
            }
        } else if (holder instanceof LiveStreamViewHolder) {
            ((LiveStreamViewHolder) holder).bind((ProductDetailsBean) items.get(position).getValue(), position,pageId);
        } else if (holder instanceof ImageGridViewHolder) {
            ((ImageGridViewHolder) holder).bind((ProductDetailsBean) items.get(position).getValue());
        } else if (holder instanceof StoreBannerViewHolder) {
            ((StoreBannerViewHolder) holder).bindBanner((ProductDetailsBean) items.get(position).getValue());
        } else if (holder instanceof VerticalMultiBlockViewHolder) {
            ((VerticalMultiBlockViewHolder) holder).setSelectedId(refreshTime);
            ((VerticalMultiBlockViewHolder) holder).bindDetails((ProductDetailsBean) items.get(position).getValue());
        } else if (holder instanceof ClassifytTitleViewHolder) {
            ClassifytTitleViewHolder classifyHolder = (ClassifytTitleViewHolder) holder;
            classifyHolder.bind((String) items.get(position).getValue(), true);
        } else if (holder instanceof BottomRecommendHolder) {
            BottomRecommendHolder bottomRecommendViewHolder = (BottomRecommendHolder) holder;
            bottomRecommendViewHolder.bind();
            // The holder's paging state follows the last value given to addBottomRecommend.
            bottomRecommendViewHolder.setHasMore(hasMore);
        } else if (holder instanceof LiveEntranceViewHolder) {
            LiveEntranceViewHolder liveEntranceViewHolder = (LiveEntranceViewHolder) holder;
            //埋点上报
            liveEntranceViewHolder.bind(StoreExposureUtils.buildExposureParams(context, pageName, "直播卡片"), position, "", "");
            // Stored as an items index, after the header offset was removed.
            this.liveEntrancePosition = position;
            // 更新直播入口预约状态
            liveEntranceViewHolder.bindLive(((ProductDetailsBean) items.get(position).getValue()).getLiveInfoVT(), liveRoomForm);
        } else if (holder instanceof MultimediaReservationViewHolder) {
            ProductDetailsBean productDetailsBean = (ProductDetailsBean) items.get(position).getValue();
            NewProductBean newProductBean = null;
            // A missing info list, an empty one or a null first info throws and is caught, leaving
            // the holder unbound.
            try {
                newProductBean = productDetailsBean.getInfos().get(0).getNewProductBean();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (newProductBean != null) {
                ((MultimediaReservationViewHolder) holder).bindNewProduct(newProductBean);
                ((MultimediaReservationViewHolder) holder).setTabName(pageName);
            }
        } else if (holder instanceof RecyclerOldPhoneViewHolder){

            // The row value may not be a bean, since setRecycleData can insert raw recycle data,
            // so the type is checked before casting.
            if ( items.get(position).getValue() instanceof ProductDetailsBean) {
                ProductDetailsBean productDetailsBean = (ProductDetailsBean) items.get(position).getValue();
                if (productDetailsBean.getRecycleData() != null) {
                    ((RecyclerOldPhoneViewHolder) holder).bindData(items.get(position));
                }
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The first parent seen is kept and never replaced.
        if (parentRecycler  == null) {
            parentRecycler = (RecyclerView) parent;
        }
        RecyclerView.ViewHolder baseViewHolder;
        switch (viewType) {
            // The header holder wraps the supplied header view; the holder constructors skip view
            // lookups for it.
            case VIEW_TYPE_HEADER:
                baseViewHolder = new HotRecommendViewHolder(this.headerView);
                break;
            case TYPE_RECOMMEND:
            case TYPE_INTELLIGENT_RECOMMEND:
            case TYPE_RECOMMEND_ALT:
                baseViewHolder = new RecommendViewHolder(inflater.inflate(R.layout.home_recommend_layout2, parent, false), pageName, pageId);
                break;
            case TYPE_PHONE_PARTS:
                baseViewHolder = new NewPhonePartsViewHolder(inflater.inflate(R.layout.home_store_list_show_layout2, parent, false), null, pageName, pageId);
                break;
            case TYPE_PHONE_PARTS_3:
                String jsonId = "";
                // Only when the page name equals the recommend statistics string does the
                // three-slot parts holder get the "home_personalized" json id; otherwise it gets
                // an empty one.
                if (ContextGetter.getContext().getResources().getString(R.string.statistics_string_recommend).equals(pageName)) {
                    jsonId = "home_personalized";
                }

                baseViewHolder = new NewPhonePartsViewHolder3(inflater.inflate(R.layout.home_store_list_show_layout2, parent, false), null, 3, pageName, pageId,jsonId);
                break;
            case TYPE_RESERVED_3:
            case TYPE_IMAGE:
                baseViewHolder = new ImageViewHolder(inflater.inflate(R.layout.home_store_image_item, parent, false), pageName, pageId);
                break;
            case TYPE_NEW_PRODUCT:
                // Sub-fragment pages use a separate new-product layout; the flag is also passed to
                // the holder.
                baseViewHolder = isSubFragment ? new NewProductViewHolder(inflater.inflate(R.layout.home_store_new_product_cart2_sub_fragment, parent, false), pageName, pageId, isSubFragment) : new NewProductViewHolder(inflater.inflate(R.layout.home_store_new_product_cart2, parent, false), pageName, pageId, isSubFragment);/*新品推荐*/
                break;
            case TYPE_SEC_KILL:
                baseViewHolder = new SecKillViewHolder(inflater.inflate(R.layout.home_store_title_view_pager2, parent, false), pageName, pageId);
                break;
            case TYPE_MULTI_BLOCKS:
                baseViewHolder = new MultiBlocksViewHolder(inflater.inflate(R.layout.home_molti_blokc_item, parent, false), pageName, pageId, isSubFragment);
                break;
            case TYPE_NEW_USER: /*新用户*/
                baseViewHolder = new NewUserViewHolder(inflater.inflate(R.layout.home_store_new_user_item, parent, false));
                break;
            case TYPE_LIVE_STREAM: /*直播*/
                baseViewHolder = new LiveStreamViewHolder(inflater.inflate(R.layout.home_store_live_stream_item, parent, false));
                break;
            case TYPE_IMAGE_GRID: /*图片组*/
                baseViewHolder = isSubFragment ? new ImageGridViewHolder(inflater.inflate(R.layout.home_store_image_grid_layout_sub_fragment, parent, false), 3, pageName, pageId) : new ImageGridViewHolder(inflater.inflate(R.layout.home_store_image_grid_layout, parent, false), 3, pageName, pageId);
                break;
            case TYPE_BANNER:
                baseViewHolder = new StoreBannerViewHolder(inflater.inflate(R.layout.home_store_banner_layout, parent, false), pageName, pageId);  /*轮播banner*/
                break;
            case TYPE_VERTICAL_MULTI_BLOCK_ONE:
                baseViewHolder = new VerticalMultiBlockViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_store_vertical_multi_block_layout, parent, false), pageName, pageId, TYPE_VERTICAL_MULTI_BLOCK_ONE);  /*垂直多腔体*/
                break;
            case TYPE_VERTICAL_MULTI_BLOCK_TWO:
                baseViewHolder = new VerticalMultiBlockViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_store_vertical_multi_block_layout, parent, false), pageName, pageId, TYPE_VERTICAL_MULTI_BLOCK_TWO);  /*垂直多腔体*/
                break;
            case TYPE_LIVE_ENTRANCE:
                baseViewHolder = new LiveEntranceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_live_entrance, parent, false), context); /*直播入口*/
                break;
            case TYPE_MULTIMEDIA_RESERVATION:
                baseViewHolder = new MultimediaReservationViewHolder(parent); /*视频预约*/
                break;
            case TYPE_RECYCLE_OLD_PHONE:
                baseViewHolder = RecyclerOldPhoneViewHolder.create(parent);

                break;
            case TYPE_CLASSIFY_TITLE:
                baseViewHolder = new ClassifytTitleViewHolder(parent);
                break;
            // Returns the shared holder built in addBottomRecommend, which creates it in the same
            // call that adds this row type.
            case TYPE_BOTTOM_RECOMMEND:
                baseViewHolder = bottomRecommendHolder;
                break;
            case TYPE_LOAD_MORE:
                // Reuses the single footer, creating it here if the adapter was not attached
                // first.
                ensureLoadMoreFooter(parent);
                baseViewHolder = loadMoreFooter;
                break;
            // Type 0 from the out-of-range fallback and any unmapped type get a hot-product
            // holder.
            default:
                baseViewHolder = new HotRecommendViewHolder(inflater.inflate(R.layout.home_store_hot_product_item, parent, false));
                break;
        }
        return baseViewHolder;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The listener is removed from the stored view, and clearing the field makes
        // refreshVisibleItems and releaseVisibleMedia no-ops until reattached.
        this.recyclerView.removeOnScrollListener(scrollListener);
        this.recyclerView = null;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        //监听item的view是否在window中，如果item没在window中则不播放
        if (recyclerView!=null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            Rect rect = new Rect();
            recyclerView.getGlobalVisibleRect(rect);
            //如果left有值，说明已经跑出了屏幕
            if (rect.left == 0 && rect.right > 0) {
                if (holder instanceof MultimediaReservationViewHolder){
                   ((MultimediaReservationViewHolder)holder).startPlay();
                }
            }
        }

        // Banners resume auto-play whenever attached, whatever the scroll state.
        if (holder instanceof StoreBannerViewHolder) {
            ((StoreBannerViewHolder)holder).setAutoPlay(true);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Leaving the window always stops video and banner auto-play, matching the starts in
        // onViewAttachedToWindow.
        if (holder instanceof MultimediaReservationViewHolder) {
            ((MultimediaReservationViewHolder)holder).stopPlay();
        }

        if (holder instanceof StoreBannerViewHolder) {
            ((StoreBannerViewHolder)holder).setAutoPlay(false);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Recycled holders may be rebound to another row, so scrolling, live resources, playback
        // and banner auto-play are all stopped first.
        if (holder instanceof LiveStreamViewHolder) {
            ((LiveStreamViewHolder) holder).stopAutoScroll();
        }

        if (holder instanceof LiveEntranceViewHolder){
            ((LiveEntranceViewHolder) holder).release();
        }
        if (holder instanceof MultimediaReservationViewHolder){
            ((MultimediaReservationViewHolder) holder).stopPlay();
        }

        if (holder instanceof StoreBannerViewHolder) {
            ((StoreBannerViewHolder)holder).setAutoPlay(false);
        }
    }

    /**
     * Holder for the goods show view; bind needs goodsView, which stays null when the holder wraps
     * the header.
     */
    private class PhonePartsViewHolder extends RecyclerView.ViewHolder {
        StoreGoodsShowView goodsView;

        public PhonePartsViewHolder(View itemView) {
            super(itemView);
            // The header view has no goods view, so lookup is skipped for it.
            if (itemView == headerView) return;
            goodsView = itemView.findViewById(R.id.id_goods_show);
        }

        public void bind(ProductDetailsBean bean) {
            goodsView.setContent(bean);
        }
    }

    /**
     * Holder used for the header and the default view types; pager stays null for the header,
     * whose bind returns early.
     */
    private class HotRecommendViewHolder extends RecyclerView.ViewHolder {
        HomeTitleViewPager pager;

        public HotRecommendViewHolder(View itemView) {
            super(itemView);
            if (itemView == headerView) return;
            pager = (HomeTitleViewPager) itemView.findViewById(R.id.id_hot_product_item);
        }

        public void bindBanners(List<BannerDetailsBean> bannerDetailsBeanList) {
        }
    }

    /**
     * Scans the given beans in order and returns the LiveInfoVT of the first live card (card info
     * type 2). Type-23 beans are searched in the nested list of infos whose type is 2; type-24
     * beans are searched in their own infos.
     */
    public LiveInfoVT findLiveInfo(List<ProductDetailsBean> productDetailsBeanList) {

        for (int i = 0; i < productDetailsBeanList.size(); i++) {
            ProductDetailsBean productDetailsBean = productDetailsBeanList.get(i);
            if (productDetailsBean.getType() == StoreRecommendAdapter.TYPE_VERTICAL_MULTI_BLOCK_ONE && !NullObjectUtil.isNullOrEmpty(productDetailsBean.getInfos())) {
                for (int i1 = 0; i1 < productDetailsBean.getInfos().size(); i1++) {
                    ProductInfosBean productInfosBean = productDetailsBean.getInfos().get(i1);
                    if (productInfosBean.getType() == 2 && !NullObjectUtil.isNullOrEmpty(productInfosBean.getProductInfosBean())) {
                        for (int j = 0; j < productInfosBean.getProductInfosBean().size(); j++) {
                            ProductInfosBean productInfosBean2 = productInfosBean.getProductInfosBean().get(j);
                            if (productInfosBean2.getCardInfoType() == 2) {
                                //找到带有直播的卡片
                                liveItemPosition = i;
                                liveInfoPosition = i1;
                                liveSubPosition = j;
                                return productInfosBean2.getLiveInfoVT();
                            }
                        }
                    }
                }

            } else if (productDetailsBean.getType() == StoreRecommendAdapter.TYPE_VERTICAL_MULTI_BLOCK_TWO && !NullObjectUtil.isNullOrEmpty(productDetailsBean.getInfos())) {
                //单个直播
                for (int i2 = 0; i2 < productDetailsBean.getInfos().size(); i2++) {

                    ProductInfosBean productInfosBean3 = productDetailsBean.getInfos().get(i2);

                    if (productInfosBean3.getCardInfoType() == 2) {
                        // Single-live beans have no nested level, so liveSubPosition is left
                        // unchanged.
                        liveItemPosition = i;
                        liveInfoPosition = i2;
                        return productInfosBean3.getLiveInfoVT();
                    }
                }
            }
        }
        // No live card found: every index is reset so updateLiveRoom does nothing.
        liveItemPosition = -1;
        liveInfoPosition = -1;
        liveSubPosition = -1;
        return null;
    }

    /**
     * 查找是否包含有指定type的数据项
     *
     * @param viewType 对应TypeWithValue的Type
     */
    public boolean containsViewType(int viewType) {
        // Compares against each row's stored type, which setRecycleData may have changed after
        // load.
        if (NullObjectUtil.isNotEmpty(items)) {
            for (TypeWithValue item : items) {
                if (item.getType() == viewType) {
                    return true;
                }
            }
        }
        return false;
    }

    public void updateLiveRoom(LiveRoomFormVT liveRoomSelected) {
        // Uses the indices from the last findLiveInfo call, applied to items; each level is
        // range-checked before use.
        if (NullObjectUtil.isValidIndex(items, liveItemPosition)) {
            ProductDetailsBean productDetailsBean = (ProductDetailsBean) items.get(liveItemPosition).getValue();

            // Type 24 matches TYPE_VERTICAL_MULTI_BLOCK_TWO and type 23 matches
            // TYPE_VERTICAL_MULTI_BLOCK_ONE; the new room form is stored on the matched info and
            // the row is refreshed at its header-adjusted position.
            if (productDetailsBean.getType() == 24 && NullObjectUtil.isValidIndex(productDetailsBean.getInfos(), liveInfoPosition)) {
                ProductInfosBean productInfosBean = productDetailsBean.getInfos().get(liveInfoPosition);
                productInfosBean.setLiveRoomFormVT(liveRoomSelected);
                notifyItemChanged(getLiveItemPosition());
            } else if (productDetailsBean.getType() == 23 && NullObjectUtil.isValidIndex(productDetailsBean.getInfos(), liveInfoPosition)) {


                ProductInfosBean productInfosBean = productDetailsBean.getInfos().get(liveInfoPosition);
                if (NullObjectUtil.isValidIndex(productInfosBean.getProductInfosBean(), liveSubPosition)) {
                    productInfosBean.getProductInfosBean().get(liveSubPosition).setLiveRoomFormVT(liveRoomSelected);
                    notifyItemChanged(getLiveItemPosition());
                }
            }
        }

    }

    public boolean isLiveAdvance() {
        // isAdvance is nullable here, so a missing value counts as not advance.
        if (liveRoomForm != null && liveRoomForm.isAdvance != null) {
            return liveRoomForm.isAdvance == 1;
        }

        return false;
    }

    /**
     * 返回直播的位置, 优先判断是否有头部View, 有则pos+1
     */
    public int getLiveItemPosition() {
        int livePosition = liveItemPosition;
        // Unlike getLiveEntrancePosition, the header offset is added without checking the row
        // type, because liveItemPosition is always an items index.
        if (livePosition != - 1 && headerView != null) {
            livePosition ++;
        }
        return livePosition;
    }

    /**
     * Updates the footer state, then tells the bottom holder to keep paging while more pages
     * exist.
     */
    public void onLoadMore(boolean fromClickReload) {
        updateLoadMoreFooter(fromClickReload);

        if (bottomRecommendHolder != null) {
            bottomRecommendHolder.setLoadMoreState(true, hasMore);
        }
    }

    public void loadMoreFail() {
        if (loadMoreFooter == null) return;
        loadMoreFooter.showLoadFail();
        // The retry listener is attached once; a retry updates the footer state and requests the
        // page again.
        if (loadMoreFooter.getLoadFailClickListener() == null) {
            loadMoreFooter.setLoadFailClickListener(holder -> {
                onLoadMore(true);
                triggerLoadMore();
            });
        }

        // The bottom holder only shows a failed state when it already has products.
        if (bottomRecommendHolder != null && bottomRecommendHolder.getAdapter().getItemCount() > 0) {
            bottomRecommendHolder.setLoadMoreState(false, hasMore);
        }
    }

    /**
     * 清除底部推荐相关的数据项
     */
    public void clearRecommendItems() {
        if (NullObjectUtil.isNotEmpty(items)) {
            Iterator<TypeWithValue> iterator = items.iterator();
            // The non-empty check above makes the first next() call valid; only the title and
            // bottom-recommend rows are removed.
            do {
                TypeWithValue item = iterator.next();
                if (item.getType() == TYPE_CLASSIFY_TITLE || item.getType() == TYPE_BOTTOM_RECOMMEND) {
                    iterator.remove();
                }
            } while (iterator.hasNext());
        }

        // The shared holder is kept but emptied, so a later addBottomRecommend sees an empty list
        // and forces a full refresh.
        if (bottomRecommendHolder != null) {
            bottomRecommendHolder.setData(null);
            bottomRecommendHolder.notifyDataChanged();
        }

        notifyDataSetChanged();
    }

    public void setBottomRecommendDisabled(boolean bottomRecommendDisabled) {
        this.bottomRecommendDisabled = bottomRecommendDisabled;
    }

    public void setSubFragment(boolean subFragment) {
        isSubFragment = subFragment;
    }

    private void removeThemeBeans(List<ProductDetailsBean> datas) {
        // Mutates the caller's list; null or empty input is left untouched.
        if (datas == null || datas.isEmpty()) return;
        // 从后向前移除，不影响前面的idx
        for (int i = datas.size() - 1; i >= 0; i--) {
            ProductDetailsBean productDetailsBean = datas.get(i);
            if (productDetailsBean.getType() == TYPE_THEME) {
                LogUtil.debug(TAG, "removed theme bean, idx = " + i);
                datas.remove(productDetailsBean);
            }
        }
    }

    /**
     * Shows the footer, either loading or idle depending on the flag.
     */
    public void updateLoadMoreFooter(boolean isLoading) {
        if (loadMoreFooter == null) return;
        loadMoreFooter.setFooterState(true, isLoading);
    }

    private RecyclerView.OnScrollListener
            scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //判断当前是否空闲状态，然后一些播放状态的更新等
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                updateVisibleItems();
            }
        }


        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * 刷新可见item的视频播放和banner轮播状态
     */
    private void updateVisibleItems() {
        // Needs an attached recyclerView; only children currently on screen are checked.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            //如果是视频，则更新视频状态
            if (viewHolder instanceof MultimediaReservationViewHolder) {
                MultimediaReservationView view = (MultimediaReservationView) viewHolder.itemView;
                Rect rect = new Rect();
                view.getLocalVisibleRect(rect);
                // Visible share of the video row. For a 600 px row with 50 px showing, 50/600 is
                // about 0.083, under 0.1, so playback stops.
                float s = (float) rect.height() / view.getHeight();
                //界面上可见的区域不足1/10，则停止播放
                if (s < 0.1) {
                    view.stopMediaPlayback();
                } else {
                    // Starting is skipped when the view already reports playing, so a second idle
                    // event does not restart playback.
                    if (!view.isMediaPlaying()) {
                        ((MultimediaReservationViewHolder) viewHolder).startPlay();
                    }
                }
            }
            //更新banner自动轮播状态
            updateBannerAutoPlay(viewHolder);
        }
    }

}
