/*
 * Screen showing the overall ranking list with a translucent toolbar that darkens as the user
 * scrolls. onCreate attaches a RankingPresenter and then fires two requests: one for the top form
 * and one for the list. The presenter answers through the showTopForm, showPageTopForms and
 * onError callbacks. Both list callbacks write into the one shared RankingBean and push it to the
 * adapter, so the list shows whatever parts have arrived so far. showTopForm also stores the link,
 * rule text and first rank id, which the share, rule and header click handlers rely on later. The
 * presenter is detached in onDestroy.
 */
package com.oppo.store.ranking.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.luojilab.router.facade.annotation.RouteNode;
import com.oppo.store.ContextGetter;
import com.oppo.store.app.BaseActivity;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.imageengine.FrescoEngine;
import com.oppo.store.protobuf.rankingpb.RankingInfoVT;
import com.oppo.store.protobuf.rankingpb.RankingPageTopForm;
import com.oppo.store.protobuf.rankingpb.RankingTopForm;
import com.oppo.store.ranking.R;
import com.oppo.store.ranking.adapter.RankingListAdapter;
import com.oppo.store.ranking.bean.RankingBean;
import com.oppo.store.ranking.common.DialogUtilKt;
import com.oppo.store.ranking.mvp.presenter.IRankingContact;
import com.oppo.store.ranking.mvp.presenter.RankingPresenter;
import com.oppo.store.ranking.view.banner.RankingItemDecoration;
import com.heytap.store.platform.share.bean.ShareBean;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.RankingStatisticsUrlUtil;
import com.oppo.store.util.connectivity.ConnectivityManagerProxy;
import com.oppo.store.util.navigationbar.SystemUiHelper;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;
import com.oppo.widget.ActionBarToolBarMaintainer;
import com.oppo.widget.LoadingView;
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.math.BigDecimal;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@RouteNode(path = "/ranking_page")
public class RankingActivivty extends BaseActivity implements IRankingContact.View, View.OnClickListener {

    private RecyclerView recyclerView;

    private RankingListAdapter adapter;

    private RankingPresenter presenter;

    private String originalLink = "";

    private ImageView backButton;

    private ImageView backTopButton;

    private ImageView shareButton;

    private ImageView requestButton;

    private TextView titleView;

    private ConstraintLayout toolbarLayout;

    /**
     * Shared model for the adapter. showTopForm fills its ranking info and showPageTopForms fills
     * its page forms, and both then hand the same object to the adapter.
     */
    private RankingBean rankingBean = new RankingBean();

    LoadingView loadingView;

    LinearLayout contentLayout;

    SimpleDraweeView galleryImage;

    private String rankingName;

    /**
     * Id of the first ranking entry, set by showTopForm. It stays null until data arrives, and the
     * header click handler returns early in that case.
     */
    private Long rankId;

    private String link;

    /**
     * Rule text taken from the first page top form. The rule button is shown only when it is
     * non-empty.
     */
    private String documents;

    private String backgroundUrl;

    @Override
    protected boolean isNeedColorAppBar() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The Android window feature must be requested before content is set, so this runs ahead
        // of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ranking_main_activity);
        SystemUiHelper.setTranslucentStatus(this);
        SystemUiHelper.setStatusBarLightText(this);
        presenter = new RankingPresenter();
        // The presenter has to be attached before initData, because initData issues requests
        // through it straight away.
        presenter.attachMvpView(this);
        initView();
        initData();
    }

    @Override
    protected void onInitToolBar(NearAppBarLayout nearAppBarLayout, NearToolbar nearToolbar) {
        super.onInitToolBar(nearAppBarLayout, nearToolbar);
        if (getConstraintLayout() != null) {
            getConstraintLayout().setVisibility(View.GONE);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        loadingView.showLoading();
        // May be null when the launching intent has no "original_link" extra. The null is then
        // reported as the page-view URL.
        originalLink = intent.getStringExtra("original_link");
        // Same request pair that netWorkChangeStatus repeats on retry.
        presenter.getRankingTopForm("10", "1");
        presenter.getRankingList("10", "1");
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("activity_url", originalLink);
        sensorsBean.setValue("page_title", "原生活动页");
        sensorsBean.setValue("page_detail", "总榜单");
        sensorsBean.setValue("page_position", "");
        sensorsBean.setValue("attach", "");
        sensorsBean.setValue("module_id", "");
        sensorsBean.setValue("module_code", "");
        StatisticsUtil.trackEvent("ActivityPageView", sensorsBean);
    }

    private void initView() {
        toolbarLayout = findViewById(R.id.ranking_toolbar);
        backButton = findViewById(R.id.ranking_back);
        titleView = findViewById(R.id.ranking_title);
        backTopButton = findViewById(R.id.ranking_back_top);
        shareButton = findViewById(R.id.ranking_share);
        requestButton = findViewById(R.id.ranking_request);
        recyclerView = findViewById(R.id.recyclerView);
        contentLayout = findViewById(R.id.ranking_content);
        galleryImage = findViewById(R.id.iv_gallery_item);
        loadingView = findViewById(R.id.loading_view);
        int statusHeight = DisplayUtil.getStatusBarHeight(ContextGetter.getContext());
        // The status bar is made translucent in onCreate, so the content is pushed down by the
        // status bar height to stay clear of it.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
        params.setMargins(0, statusHeight, 0, 0);
        requestButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        backTopButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        titleView.setText("排行榜");
        titleView.setVisibility(View.GONE);
        adapter = new RankingListAdapter();
        recyclerView.setLayoutManager(new CrashCatchLinearLayoutManager(this));
        recyclerView.addItemDecoration(new RankingItemDecoration(8));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (null != layoutManager && layoutManager instanceof CrashCatchLinearLayoutManager) {
                    int firstPosition = ((CrashCatchLinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    // The back-to-top threshold depends on direction. When scrolling back up (dy <
                    // 0) the button needs the first visible position to be above 1. In the other
                    // direction any position other than 0 shows it. For example, at position 1 the
                    // button hides on upward scroll but shows on downward scroll.
                    if (dy < 0) {
                        backTopButton.setVisibility(firstPosition > 1 ? View.VISIBLE : View.GONE);

                    } else {
                        backTopButton.setVisibility(firstPosition != 0 ? View.VISIBLE : View.GONE);
                    }
                    boolean isUp = dy > 0;
                    int y = ActionBarToolBarMaintainer.getScrolledDistance(recyclerView);
                    int maxHeight = DisplayUtil.dip2px(ContextGetter.getContext(), 200);
                    // toolbar opacity follows the scrolled distance over the first 200dp
                    float per = (new BigDecimal(y)).divide(new BigDecimal(maxHeight), 2, BigDecimal.ROUND_HALF_UP).floatValue();
                    if (per > 1) {
                        per = 1;
                    }
                    // The comparison differs only at exactly 0.3. With a positive dy the ratio
                    // must exceed 0.3 to turn black, while with a zero or negative dy reaching 0.3
                    // is enough. Below the threshold the toolbar is transparent at full alpha, and
                    // at or above it the toolbar is black with alpha equal to the ratio.
                    boolean isBgBlack = isUp ? per > 0.3 : per >= 0.3;
                    if (isBgBlack) {
                        toolbarLayout.setBackgroundColor(getResources().getColor(R.color.store_black));
                        toolbarLayout.setAlpha(per);
                    } else {
                        toolbarLayout.setAlpha(1f);
                        toolbarLayout.setBackgroundColor(getResources().getColor(R.color.store_base_transparent));
                    }
                    updateStatusBarTint(per, isBgBlack);
                }
            }
        });
        // Registers the retry action on the loading view. Tapping it does nothing while no network
        // is available; otherwise it shows the spinner and reissues both requests.
        loadingView.showLoadingFragmentNetworkError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ConnectivityManagerProxy.isNetworkAvailable(ContextGetter.getContext())) {
                    return;
                }
                loadingView.showLoading();
                netWorkChangeStatus();
            }
        });
    }

    /**
     * Drives the status bar tint to match the toolbar: the scroll ratio as alpha when the toolbar
     * is black, otherwise 0. The inherited tint manager is created lazily on first use.
     */
    private void updateStatusBarTint(float percent, boolean isBgBlack) {
        if (isBgBlack) {
            if (mSystemBarTintManager == null) {
                mSystemBarTintManager = new SystemBarTintManager(this);
            }
            SystemUiHelper.setStatusBarTintAlpha(this, mSystemBarTintManager, percent);
        } else {
            if (mSystemBarTintManager == null) {
                mSystemBarTintManager = new SystemBarTintManager(this);
            }
            SystemUiHelper.setStatusBarTintAlpha(this, mSystemBarTintManager, 0);
        }
    }

    int adPosition = 0;

    @Override
    public void netWorkChangeStatus() {
        super.netWorkChangeStatus();
        if (presenter != null) {
            presenter.getRankingTopForm("10", "1");
            presenter.getRankingList("10", "1");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ranking_back) {
            finish();
        } else if (v.getId() == R.id.ranking_share) {
            if (isFinishing()) {
                return;
            }
            ShareBean bean = new ShareBean();
            // link comes from showTopForm and may still be null if the share button is somehow
            // tapped before data arrives. The button is hidden whenever link is empty.
            bean.setUrl(this.link);
            bean.setCustomShow("1,2,4,5,6,7,8");
            bean.setTitle("乐购商城的热门商品都在乐购排行榜，快来看看吧~");
            bean.setDesc("快来看看乐购最热门的商品都有哪些吧！");
            bean.setImageUrl("https://images.example/archives/202104/202104230704146082b00216029.png");
            bean.setMiniProgram(true);
            bean.setMiniProgramUrl("pagesA/ranking/index");
            DialogUtilKt.showShareDialog(this, bean);
        } else if (v.getId() == R.id.ranking_request) {
            // The rule dialog opens only once showTopForm has stored non-empty rule text.
            if (!TextUtils.isEmpty(documents)) {
                if (isFinishing()) {
                    return;
                }
                DialogUtilKt.showRuleDialog(this, this.documents);
            }
        } else if (v.getId() == R.id.ranking_back_top) {
            backTopButton.setVisibility(View.GONE);
            recyclerView.scrollToPosition(0);
        } else if (v.getId() == R.id.ranking_top_dec || v.getId() == R.id.ranking_top_name) {
            // rankId is null until showTopForm has found at least one ranking entry. Clicks before
            // then are ignored.
            if (null == rankId) {
                return;
            }
            // Opens the detail page for the first ranking, then logs an ad click labelled with
            // rankingName. rankingName is set only when more than two entries arrived, so it may
            // still be null here.
            new DeepLinkInterpreter(RankingStatisticsUrlUtil.getRankingDetailUrl(rankId)).navigate(this, null);
            SensorsBean sensorsBean = new SensorsBean();
            sensorsBean.setValue("module", "原生活动页-榜单列表-" + rankingName);
            sensorsBean.setValue("toolid", "00000");
            sensorsBean.setValue("adPosition", "" + adPosition);
            sensorsBean.setValue("item_id", "");
            sensorsBean.setValue("item_type", "others");
            sensorsBean.setValue("is_recommendation", false);
            StatisticsUtil.trackEvent("storeapp_ad_clk", sensorsBean);
        }
    }

    @Override
    public void showPageTopForms(@NotNull List<RankingPageTopForm> listRankingForms) {
        // Presenter callbacks can arrive after the activity has started finishing, so UI updates
        // are skipped then.
        if (isFinishing()) {
            return;
        }
        loadingView.hideLoading();
        if (adapter != null) {
            rankingBean.setPageTopForm(listRankingForms);
            adapter.setData(rankingBean);
        }
    }

    @Override
    public void showTopForm(@NotNull RankingTopForm rankingForms) {
        if (isFinishing()) {
            return;
        }
        loadingView.hideLoading();
        galleryImage.setVisibility(View.GONE);
        // Only the first page top form is read. Its rule text, background, link and first rank id
        // feed the buttons and the header.
        List<RankingPageTopForm> listRankingForms = rankingForms.pageTopForm;
        if (listRankingForms != null && listRankingForms.size() > 0) {
            documents = listRankingForms.get(0).documents;
            backgroundUrl = listRankingForms.get(0).backgroundUrl;
            List<RankingInfoVT> rankingInfo = listRankingForms.get(0).rankingInfo;
            link = listRankingForms.get(0).link;
            if (null != rankingInfo && rankingInfo.size() > 0) {
                rankId = rankingInfo.get(0).rankId;
            }
            // The background loads whenever a URL is present, but galleryImage, hidden above,
            // becomes visible again only in the branch below that needs more than two ranking
            // entries.
            if (!TextUtils.isEmpty(backgroundUrl)) {
                FrescoEngine.load(backgroundUrl).into(galleryImage);
            }
            if (!TextUtils.isEmpty(documents)) {
                requestButton.setVisibility(View.VISIBLE);
            } else {
                requestButton.setVisibility(View.GONE);
            }
            // Ranking entries reach the adapter only when there are more than two. With two or
            // fewer, the list keeps whatever ranking info it had before.
            if (rankingInfo != null && rankingInfo.size() > 2) {
                rankingBean.setRankingInfo(rankingInfo);
                adapter.setData(rankingBean);
                String name = rankingInfo.get(0).name;
                rankingName = name;
                galleryImage.setVisibility(View.VISIBLE);
            }
        } else {
            requestButton.setVisibility(View.GONE);
        }
        // Runs after both branches. If the form list is empty, link keeps its earlier value, so
        // the share button reflects the last successful response.
        if (TextUtils.isEmpty(link)) {
            shareButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaches this view from the presenter attached in onCreate.
            presenter.detachMvpView();
        }
    }

    @Override
    public void onError(@Nullable Throwable e) {
        if (isFinishing()) {
            return;
        }
        loadingView.hideLoading();
        // The network-error view with its retry action appears only when there is no connection.
        // Other failures just hide the spinner and leave the screen as it was.
        if (!ConnectivityManagerProxy.isConnected(this)) {
            loadingView.showLoadingFragmentNetworkError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ConnectivityManagerProxy.isNetworkAvailable(v.getContext())) {
                        return;
                    }
                    netWorkChangeStatus();
                    loadingView.showLoading();
                }
            });
        }
    }
}
