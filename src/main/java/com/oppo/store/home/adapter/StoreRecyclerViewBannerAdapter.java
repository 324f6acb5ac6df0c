/*
 * Drives a looping horizontal banner carousel in which each banner can play a video. With more
 * than one banner the adapter reports Integer.MAX_VALUE items and maps each position to a banner
 * by modulo. setBanners rebuilds one VideoPlayPresenter per banner. Playback starts from three
 * places: binding the first item during initial load, the splash listener registered in the
 * constructor, and the snap listener returned by getSnapPositionListener, which first stops the
 * previously playing banner. setLayoutManager must be called before binding or snapping, because
 * onBindViewHolder, playVideoAt and setPaused read the layout manager without a null check.
 */
package com.oppo.store.home.adapter;

import android.content.Context;
import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.ContextGetter;
import com.oppo.store.bean.VideoState;
import com.oppo.store.home.R;
import com.oppo.store.home.util.BannerAdapterHelper;
import com.oppo.store.presenter.SplashVideoController;
import com.oppo.store.presenter.VideoPlayPresenter;
import com.oppo.store.protobuf.BannerDetails;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.NullObjectUtil;
import com.oppo.store.widget.VideoCardView;
import com.oppo.widget.recycler.BannerLayoutManager;
import com.heytap.store.base.widget.recycler.OnSnapPositionChangeListener;

import java.util.ArrayList;
import java.util.List;

public class StoreRecyclerViewBannerAdapter extends RecyclerView.Adapter<StoreRecyclerViewBannerAdapter.BannerViewHolder> {

    private BannerLayoutManager layoutManager;
    private List<BannerDetails> banners;
    private Context context;
    BannerAdapterHelper bannerAdapterHelper = new BannerAdapterHelper();
    private String statisticsText = "";
    /**
     * True from construction and after each setBanners until splash callback a() or c() runs.
     * While it is true, binding is not limited to the window around the current item, and
     * setPaused only stores the flag.
     */
    private boolean initialLoad = true;
    private List<VideoPlayPresenter> videoPresenters;
    /**
     * Holds the raw adapter position, not the modulo value, of the banner whose playback was last
     * started, so the snap listener can stop it.
     */
    private int currentPosition = 0;
    private boolean paused = false;

    public StoreRecyclerViewBannerAdapter(Context context) {
        this.context = context;
        SplashVideoController.Q().addSplashStatusListener(splashListener);
    }

    /**
     * Calls p() on every old presenter before clearing the list. It then creates one presenter per
     * banner, each carrying a VideoState with that banner's video URL and index. banners must
     * already be filled, which setBanners ensures.
     */
    private void initVideoPresenters() {
        if (videoPresenters == null) {
            videoPresenters = new ArrayList<>();
        }
        for (int i = 0; i < videoPresenters.size(); i++) {
            videoPresenters.get(i).p();
        }
        videoPresenters.clear();
        for (int i = 0; i < banners.size(); i++) {
            VideoState state = new VideoState();
            state.setUrl(banners.get(i).video);
            state.setPosition(i);
            VideoPlayPresenter mPresenter = new VideoPlayPresenter(context, state);
            mPresenter.j(layoutManager);
            videoPresenters.add(mPresenter);
        }

        //只有一个banner时，收到状态码2006后播放第一个
        if (getItemCount() == 1 && videoPresenters.size() > 0) {
            videoPresenters.get(0).k((code, extra) -> {
                if (code == 2006) {
                    playVideoAt(0);
                }
                return null;
            });
        }
    }

    private void playVideoAt(int position) {
        // Views are looked up by the raw adapter position, while presenters are indexed by banner.
        // With 3 banners, position 7 finds the view at 7 and uses presenter 1. If that view is not
        // laid out, or its first child is not a VideoCardView, nothing plays.
        int adjustedPosition = position % banners.size();
        ConstraintLayout mBannerCl = (ConstraintLayout) layoutManager.findViewByPosition(position);
        if (mBannerCl == null) return;
        if (mBannerCl.getChildAt(0) != null && mBannerCl.getChildAt(0) instanceof VideoCardView) {
            VideoCardView holderImage = (VideoCardView) mBannerCl.getChildAt(0);
            if (NullObjectUtil.a(videoPresenters, adjustedPosition)) {
                layoutManager.u();
                videoPresenters.get(adjustedPosition).h(holderImage);
            }
        }
    }

    /**
     * a() and c() both try to play at the layout manager's n() index and end the initial load; b()
     * does nothing.
     */
    private SplashVideoController.IOnSplashStatusListener splashListener = new SplashVideoController.IOnSplashStatusListener() {
        @Override
        public void a() {
            if (layoutManager != null) playVideoAt(layoutManager.n());
            initialLoad = false;
        }

        @Override
        public void b() {
        }

        @Override
        public void c() {
            if (layoutManager != null) playVideoAt(layoutManager.n());
            initialLoad = false;
        }
    };

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        final VideoCardView card;

        public BannerViewHolder(View itemView) {
            super(itemView);
            card = (VideoCardView) itemView.findViewById(R.id.recycler_banner_item);
            card.setClipToOutline(true);
            // The outline is computed from the view's current size, so the 8 dp rounded corners
            // follow any resize.
            card.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtil.b(8.0f));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (banners == null) {
            return 0;
        }
        // An empty list reports no items and a single banner does not loop.
        return banners.size() > 1 ? Integer.MAX_VALUE : banners.size();
    }

    private OnSnapPositionChangeListener snapListener = new OnSnapPositionChangeListener() {
        @Override
        public void a(int position) {
            // With 3 banners, a previous position of 4 calls p() on presenter 1, and a snap to 5
            // then plays banner 2.
            int adjustedCurrentPosition = currentPosition % banners.size();
            if (NullObjectUtil.a(videoPresenters, adjustedCurrentPosition)) {
                videoPresenters.get(adjustedCurrentPosition).p();
            }
            playVideoAt(position);
            currentPosition = position;
        }
    };

    public OnSnapPositionChangeListener getSnapPositionListener() {
        return snapListener;
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        if (!NullObjectUtil.k(banners) || banners.size() <= 0) {
            return;
        }
        // With 4 banners, position 9 binds banner 1.
        final int adjustedPosition = position % banners.size();
        BannerDetails banner = banners.get(adjustedPosition);
        if (banner == null) {
            return;
        }

        //非首次加载时，只绑定当前位置前后2个以内的item
        int index = layoutManager.n();
        if (!initialLoad) {
            // When n() returns 10, only positions 8 to 12 are bound. Position 13 returns early, so
            // a recycled holder keeps its old image.
            if (index - 2 > position) {
                return;
            } else if (index + 2 < position) {
                return;
            }
        }

        // A null URL is passed to the card as an empty string.
        String imgUrl = banner.url == null ? "" : banner.url;
        holder.card.setImgUrl(imgUrl);
        holder.card.setImgVisible(View.VISIBLE);
        // && binds tighter than ||, so the block runs for the p() position during initial load, or
        // always when there is only one banner. Setting currentPosition here lets the next snap
        // stop this banner.
        if (initialLoad && position == layoutManager.p() || getItemCount() == 1) {
            SplashVideoController.Q().b0(holder.card);
            if (!SplashVideoController.Q().T()) {
                videoPresenters.get(adjustedPosition).h(holder.card);
            } else {
                layoutManager.t();
            }
            currentPosition = position;
        }

        // The tag holds the banner index, not the looping adapter position.
        holder.itemView.setTag(adjustedPosition);
        holder.card.setContentDescription(banner.title);
    }


    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View item = LayoutInflater.from(context).inflate(R.layout.home_store_recycler_view_banner_item, parent, false);
        return new BannerViewHolder(item);
    }

    /**
     * A null list is ignored and the old banners stay. The new banners are added before
     * initVideoPresenters because it sizes the presenter list from them.
     */
    public void setBanners(List<BannerDetails> banners) {
        if (banners == null) {
            return;
        }
        if (this.banners == null) {
            this.banners = new ArrayList<>();
        }
        this.banners.clear();
        initialLoad = true;
        notifyItemRangeRemoved(0, Integer.MAX_VALUE);
        this.banners.addAll(banners);
        initVideoPresenters();
        notifyDataSetChanged();
    }

    public void setLayoutManager(BannerLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setStatisticsText(String statisticsText) {
        // The given text is inserted into the statistics_banner resource string with
        // String.format.
        this.statisticsText = String.format(ContextGetter.d().getResources().getString(R.string.statistics_banner), statisticsText);
    }

    public void setPaused(boolean paused) {
        // The flag is still stored when nothing else happens, so the first change after initial
        // load is compared against it.
        if (initialLoad || paused == this.paused) {
            this.paused = paused;
            return;
        }
        this.paused = paused;
        int index = layoutManager.n();
        if (!paused) {
            playVideoAt(index);
        } else {
            // Pausing calls p() on the presenter of the banner at the n() index modulo the banner
            // count, then calls layoutManager.t().
            int position = index % banners.size();
            if (NullObjectUtil.a(videoPresenters, position)) {
                videoPresenters.get(position).p();
            }
            layoutManager.t();
        }
    }
}
