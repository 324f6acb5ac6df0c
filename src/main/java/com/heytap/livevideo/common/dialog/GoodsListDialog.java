/*
 * Shows a bottom-sheet dialog that lists a live stream's goods page by page through a
 * LivePresenter. A caller passes the total count and stream code to getGoodsListData, which calls
 * requestData. The presenter fetches a page and hands the result back through
 * onResponseGetGoodsListSuccess or onResponseGetGoodsListError, which update the adapter and the
 * list, reload, empty and footer states. Scrolling to the end and tapping the reload panel both
 * call requestData again, so paging state lives only in the adapter's item count and mTotalSize.
 * The response callbacks expect onCreate to have run, since they use the views it finds.
 */
package com.heytap.livevideo.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.livevideo.R;
import com.heytap.livevideo.common.adapter.GoodsListAdapter;
import com.heytap.livevideo.common.protobuf.LiveGoodsFormVT;
import com.heytap.livevideo.common.protobuf.LiveGoodsInfoVT;
import com.heytap.store.business.livevideo.bean.Meta;
import com.heytap.livevideo.common.util.RecyclerViewDivider;
import com.heytap.livevideo.liveroom.mvp.presenter.LivePresenter;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager;
import com.oppo.store.ContextGetter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

/**
 * 完整商品列表弹窗
 */
public class GoodsListDialog extends Dialog {

    private RecyclerView mDialogGoodsListRv;
    private LinearLayout mDialogGoodsListReload;
    private Context context;
    private boolean mCancelable;
    private GoodsListAdapter goodsListAdapter;
    public onItemClick onItemClick;
    private TextView mDialogGoodsListCount;
    private ImageView mDialogGoodsListLoad;
    private TextView mDialogGoodsListNoData;
    private ClassicsFooter mDialogGoodsListFooter;
    private SmartRefreshLayout mGoodsListFreshLayout;
    private LivePresenter livePresenter;
    private String steamCode;
    /**
     * Page size for each request; a response shorter than this is taken as the last page.
     */
    private static final int DEFAULT_SIZE = 50;
    /**
     * Expected total set by getGoodsListData; 0 means unknown, and then requestData skips its
     * item-count stop check.
     */
    private int mTotalSize = 0;


    public GoodsListDialog(@NonNull Context context, LivePresenter presenter) {
        this(context, R.style.dialog_goods_list, true, presenter);
    }

    public GoodsListDialog(@NonNull Context context, boolean cancelable, LivePresenter presenter) {
        this(context, R.style.dialog_goods_list, cancelable, presenter);
    }

    public GoodsListDialog(@NonNull Context context, int themeResId, boolean cancelable, LivePresenter presenter) {
        super(context, themeResId);
        mCancelable = cancelable;
        this.context = context;
        livePresenter = presenter;
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        mDialogGoodsListReload.setOnClickListener(v -> requestData());
        // Item taps are forwarded to the external listener only when context, data and listener
        // are all non-null; otherwise the tap is dropped.
        goodsListAdapter.setOnItemClick((view, position, data) -> {
            if (context == null || data == null || onItemClick == null) {
                return;
            }
            GoodsListDialog.this.onItemClick.onItemClick(data, view);
        });
    }

    /**
     * 更新商品个数统计文案，默认为空实现
     */
    public void updateGoodsCount(String count) {

    }

    /**
     * Sets the footer up for load-more only: pull-to-refresh is off, loading starts on reaching
     * the end, and content is disabled while loading. The whole layout stays INVISIBLE until the
     * first successful response reveals it.
     */
    private void initRefreshLayout() {
        mGoodsListFreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_goods_list);
        mDialogGoodsListFooter = (ClassicsFooter) findViewById(R.id.dialog_goods_list_footer);
        // A finish duration of 0 keeps the footer from holding its finished state after a page
        // arrives.
        mDialogGoodsListFooter.setFinishDuration(0);
        mGoodsListFreshLayout.setEnableLoadMore(true);
        mGoodsListFreshLayout.setEnableRefresh(false);
        mGoodsListFreshLayout.setEnableAutoLoadMore(true);
        mGoodsListFreshLayout.setDisableContentWhenLoading(true);
        // Keeps the footer attached below the last item once no more data is set.
        mGoodsListFreshLayout.setEnableFooterFollowWhenNoMoreData(true);

        mGoodsListFreshLayout.setOnLoadMoreListener((@NonNull RefreshLayout refreshlayout) -> {
            requestData();
        });

        mGoodsListFreshLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Works out the next page from how many items the adapter already holds and asks the presenter
     * for it; nothing is requested without a presenter.
     */
    private void requestData() {
        if (livePresenter == null) {
            return;
        }

        // Stops paging once the adapter holds at least mTotalSize items, closing the footer's
        // loading state and marking no more data; skipped while the total is 0.
        if (goodsListAdapter != null && mTotalSize != 0 && goodsListAdapter.getItemCount() >= mTotalSize) {
            mGoodsListFreshLayout.finishLoadMore();
            mGoodsListFreshLayout.setNoMoreData(true);
            return;
        }
        // Pages are 1-based: with 0 items this gives 0 and requests page "1"; with 100 items it
        // gives 2 and requests page "3".
        int goods_curr_page = goodsListAdapter == null ? 0 : (goodsListAdapter.getItemCount() / DEFAULT_SIZE);

        // Page number and size are sent as strings; goods_curr_page + 1 is added first, so 2
        // becomes "3", not "21".
        livePresenter.getGoodsList(steamCode, goods_curr_page + 1 + "", DEFAULT_SIZE + "");

    }

    /**
     * True shows the list and hides the reload panel, false does the reverse; either way the
     * no-data text is hidden.
     */
    private void setView(boolean f) {
        if (f) {
            mDialogGoodsListRv.setVisibility(View.VISIBLE);
            mDialogGoodsListReload.setVisibility(View.GONE);
        } else {
            mDialogGoodsListRv.setVisibility(View.GONE);
            mDialogGoodsListReload.setVisibility(View.VISIBLE);
        }
        mDialogGoodsListNoData.setVisibility(View.GONE);
    }

    /**
     * Entry point for loading: stores the total and stream code, passes the total to the count
     * hook and the adapter, then requests the next page.
     */
    public void getGoodsListData(int count, String streamCode) {
        mTotalSize = count;
        steamCode = streamCode;
        updateGoodsCount(mTotalSize + "");
        // The adapter exists only after onCreate, so a call made earlier stores the total without
        // passing it to the adapter.
        if (goodsListAdapter != null) {
            goodsListAdapter.setTotalCount(mTotalSize);
        }
        requestData();
    }


    protected void initView() {
        initRefreshLayout();
        mDialogGoodsListCount = (TextView) findViewById(R.id.dialog_goods_list_count);
        mDialogGoodsListNoData = (TextView) findViewById(R.id.dialog_goods_list_no_data);
        mDialogGoodsListLoad = (ImageView) findViewById(R.id.dialog_goods_list_load);
        mDialogGoodsListRv = (RecyclerView) findViewById(R.id.dialog_goods_list_rv);
        mDialogGoodsListReload = (LinearLayout) findViewById(R.id.dialog_goods_list_reload);

        goodsListAdapter = new GoodsListAdapter(context);
        mDialogGoodsListRv.setLayoutManager(new CrashCatchLinearLayoutManager(ContextGetter.getContext()));
        // Adds the divider only when none is present, so a repeated initView does not stack
        // dividers.
        if (mDialogGoodsListRv.getItemDecorationCount() == 0) {
            mDialogGoodsListRv.addItemDecoration(new RecyclerViewDivider(1, DisplayUtil.dip2px(context, 18.67f), false));
        }
        mDialogGoodsListRv.setAdapter(goodsListAdapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById calls depend on it; with no
        // window, views and listeners are never set up.
        setContentView(R.layout.dialog_goods_list);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // On pad windows the sheet is 360dp wide, otherwise it spans the screen width; it is
        // anchored to the bottom below.
        layoutParams.width = DisplayUtil.isPadWindow() ? DisplayUtil.dip2px(360f) : DisplayUtil.getScreenWidth(getContext());
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.shopping_dialog_animStyle);
        // Outside taps follow the constructor's cancelable flag, while the back key always
        // cancels.
        setCanceledOnTouchOutside(mCancelable);
        setCancelable(true);

        initView();
        initListener();
    }

    public void onItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * A failed page closes the footer as unsuccessful and hides the loader; the reload panel
     * replaces the list only when nothing has loaded yet, so earlier pages stay visible.
     */
    public void onResponseGetGoodsListError() {
        if (mGoodsListFreshLayout != null) {
            mGoodsListFreshLayout.finishLoadMore(false);
        }
        if (mDialogGoodsListLoad != null) {
            mDialogGoodsListLoad.setVisibility(View.GONE);
        }
        if (goodsListAdapter != null && goodsListAdapter.getItemCount() == 0) {
            setView(false);
        }
    }

    public void onResponseGetGoodsListSuccess(LiveGoodsFormVT liveGoodsFormVT) {
        // The first successful response reveals the refresh layout that initRefreshLayout hid.
        if (mGoodsListFreshLayout.getVisibility() == View.INVISIBLE) {
            mGoodsListFreshLayout.setVisibility(View.VISIBLE);
        }

        mGoodsListFreshLayout.finishLoadMore();
        if (mDialogGoodsListLoad != null) {
            mDialogGoodsListLoad.setVisibility(View.GONE);
        }
        if (liveGoodsFormVT == null) {
            return;
        }
        Meta meta = liveGoodsFormVT.meta;

        // Only a meta code of 200 counts as success; otherwise the reload panel is shown if the
        // list is still empty.
        if (meta == null || meta.code != 200) {
            // 返回码不符合要求
            if (goodsListAdapter != null && goodsListAdapter.getItemCount() == 0) {
                setView(false);
            }
            return;
        }

        List<LiveGoodsInfoVT> goods = liveGoodsFormVT.goods;
        // An empty page with nothing loaded switches to the no-data text and hides the list,
        // reload panel and refresh layout; with items already shown it only marks no more data.
        if (goods == null || goods.size() <= 0) {
            if (goodsListAdapter != null && goodsListAdapter.getItemCount() == 0) {
                mDialogGoodsListNoData.setVisibility(View.VISIBLE);
                mDialogGoodsListRv.setVisibility(View.GONE);
                mDialogGoodsListReload.setVisibility(View.GONE);
                mGoodsListFreshLayout.setVisibility(View.GONE);
                return;
            } else {
                mGoodsListFreshLayout.setNoMoreData(true);
            }
            return;
        }

        //如果请求返回的商品数量小于默认页面size，设置为没有更多数据
        if (goods.size() < DEFAULT_SIZE) {
            mGoodsListFreshLayout.setNoMoreData(true);
        }

        // New goods go to the adapter before the list is made visible.
        setGoodsListData(goods);
        setView(true);
    }

    /**
     * Hands the list to the adapter; does nothing before initView has created it.
     */
    public void setGoodsListData(List<LiveGoodsInfoVT> liveGoodsInfoVTList) {
        if (goodsListAdapter != null) {
            goodsListAdapter.setData(liveGoodsInfoVTList);
        }
    }

    public void setSteamCode(String steamCode) {
        this.steamCode = steamCode;
    }

    /**
     * Shows only when not already showing, so repeated calls do not show the dialog again.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }


    /**
     * Callback that receives the tapped goods item and its view; registered through the
     * onItemClick(...) setter.
     */
    public interface onItemClick {
        void onItemClick(LiveGoodsInfoVT data, View view);
    }


}
