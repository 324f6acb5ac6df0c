/*
 * Shows the signed-in user's service reservation records in a paged list. It fetches more as the
 * user scrolls or taps the footer, and patches single rows when the detail or scoring screen
 * returns. reqReserveList sends each request with the current start offset and session token, and
 * its callback routes results through clientGetReserveList. That method either grows the adapter
 * via showRecordList or switches to the empty or error state. mIsFirstLoading decides whether
 * outcomes go to the full-screen loading view or to the load-more footer, and mStartIndex advances
 * only after a non-empty page arrives.
 */
package com.oppo.store.service.ucservice.reserve;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.oppo.store.service.R;
import com.oppo.store.service.activity.BaseCommonActivity;
import com.oppo.store.service.mvp.INetResult;
import com.oppo.store.service.ucservice.reserve.parse.GetReserveListProtocol;
import com.oppo.store.service.utils.ListScrollHandler;
import com.oppo.store.service.utils.LoadMoreHandler;
import com.oppo.store.service.utils.Utilities;
import com.oppo.store.service.view.NetStatusErrorView;
import com.oppo.store.usercenter.UserCenterProxy;
import com.oppo.store.util.ViewUtil;

public class ServiceReserveRecordActivity extends BaseCommonActivity {
    private ListView mRecordList;

    private INetResult<GetReserveListProtocol.GetReserveListResult> iNetResult;

    private ServiceReserveRecordAdapter mAdapter;

    /**
     * loading页面
     */
    private NetStatusErrorView mErrLoadView;

    /**
     * 单次加载的页数
     */
    private final int NUM_OF_PAGE = 3;

    /**
     * 列表控制容器
     */
    protected ListScrollHandler mListScrollHandler;

    /**
     * 自动加载更多 handler
     */
    private LoadMoreHandler mLoadMoreHandler;

    /**
     * Offset sent as the request's start. It is advanced by NUM_OF_PAGE in showRecordList after
     * each non-empty page, so a failed or empty reply makes the next request repeat the same
     * offset.
     */
    private int mStartIndex = 0;

    /**
     * Stays true until the first reply with code 1001. While true, outcomes are shown on the
     * full-screen loading/error view instead of the list footer, and a failed first request keeps
     * it true for the retry.
     */
    private boolean mIsFirstLoading = true;

    /**
     * 跳转到详情activity
     */
    public static final int REQUEST_CODE_DETAIL = 10;
    /**
     * 跳转到评分详情
     */
    public static final int REQUEST_CODE_SCORE = 11;

    @Override
    protected void handlerServerMessage(Message msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both request codes are started from the adapter, which first stores the tapped row as
        // its selected position; results here are applied only to that row.
        if (resultCode == RESULT_OK && data != null) {

            if (requestCode == REQUEST_CODE_SCORE) {
                // 获取评分数据并更新到当前列表中
                float score = data.getFloatExtra("key_extra_reserve_score", 0);
                // A missing extra reads as 0 and passes this check, so only an explicitly negative
                // score is ignored.
                if (score < 0) {
                    return;
                }
                if (mAdapter != null) {
                    // This is the row whose score button was tapped. The returned score becomes
                    // its total, and status 6 makes the adapter hide the score button and show the
                    // rating bar filled with that total.
                    GetReserveListProtocol.RecordItem item = mAdapter.getSelectEntity();
                    if (item != null) {
                        item.setTotal(score);
                        // 已评价状态更新
                        item.setStatus(6);
                        // The item is the same object as the selected row, so the reserve-number
                        // match in updateEntity holds unless that number is empty, and the list is
                        // redrawn.
                        mAdapter.updateEntity(item);
                    }
                }
            } else if (requestCode == REQUEST_CODE_DETAIL) {
                // 详情页面返回，更新对应的记录
                String json = data.getStringExtra("key_extra_reserve_record_entity");
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                // The detail screen returns the whole record as JSON under the same key the
                // adapter used to send it. The parsed copy replaces the selected row only when its
                // reserve number matches.
                GetReserveListProtocol.RecordItem entity = GetReserveListProtocol.RecordItem.fromJson(json);
                if (entity != null) {
                    if (mAdapter != null) {
                        mAdapter.updateEntity(entity);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_reserve_record);
        initToolBar();
        initView();
        // initView must run before initData, because the request callbacks use mErrLoadView and
        // mLoadMoreHandler.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the activity's reference to the latest callback; a request already sent keeps the
        // listener object it was given.
        iNetResult = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the scroll listener follows the current auto-load setting. Both
        // branches let a tap on the footer load more.
        addScrollLoadMoreListener();
    }

    /**
     * 添加映射列表滚动滚动加载更多监听并更新footerView
     */
    private void addScrollLoadMoreListener() {
        // LoadMoreHandler is attached as a scroll listener only when auto-load is enabled.
        // Otherwise it is detached, so reaching the end of the list by scrolling requests nothing.
        if (LoadMoreHandler.isAutoLoadMore()) {
            mListScrollHandler.addScrollListener(mLoadMoreHandler);
            mLoadMoreHandler.setFooterViewClickListener(false);
        } else {
            mListScrollHandler.removeScrollListener(mLoadMoreHandler);
            mLoadMoreHandler.setFooterViewClickListener(false);
        }
    }

    private void initView() {
        mRecordList = ViewUtil.findViewInActivity(this, R.id.reserve_record_list);
        mListScrollHandler = new ListScrollHandler();
        // A ListView holds a single scroll listener, so ListScrollHandler's listener is installed
        // here and LoadMoreHandler is added to or removed from it later in
        // addScrollLoadMoreListener.
        mRecordList.setOnScrollListener(mListScrollHandler.getOnScrollListener());
        mLoadMoreHandler = new LoadMoreHandler();
        // Loading more calls reqReserveList again, which sends the already advanced mStartIndex.
        mLoadMoreHandler.setLoadMoreListener(getLoadMoreListener());
        mLoadMoreHandler.setContentView(this, mRecordList);
        mErrLoadView = ViewUtil.findViewInActivity(this, R.id.error_loading_view);
        // The list shows mErrLoadView while it has no adapter or no rows. Tapping that view
        // retries the request until hasNoneRecord removes this listener.
        mRecordList.setEmptyView(mErrLoadView);
        mErrLoadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reqReserveList();
            }
        });
    }

    /**
     * 设置列表是否需要底部加载更多视图
     */
    private void setListHasMore(boolean isHasMore) {
        // First records whether the footer may request more, then marks the current load as
        // finished.
        mLoadMoreHandler.setIsHasMore(isHasMore);
        mLoadMoreHandler.onLoadMoreComplete();
    }

    private void initData() {
        reqReserveList();
    }

    private void reqReserveList() {
        GetReserveListProtocol.GetReserveListParam param = new GetReserveListProtocol.GetReserveListParam();
        // Both values derive from NUM_OF_PAGE. The first call sends page=3, start=0; after one
        // non-empty page start becomes 3, then 6.
        param.page = NUM_OF_PAGE;
        // 索引设置为完全获取到的数据量
        param.start = mStartIndex;
        param.token = UserCenterProxy.getInstance().getSessionToken();

        // A new callback is built for every request. A null result is handled like a failure, with
        // code 3 on the first load.
        iNetResult = new INetResult<GetReserveListProtocol.GetReserveListResult>() {

            @Override
            public void onSuccess(GetReserveListProtocol.GetReserveListResult result) {

                if (result != null) {
                    clientGetReserveList(result);
                } else {
                    // Before any page has loaded, the full-screen view shows the error. Afterwards
                    // the footer is left marked as having more and switched to the state set by
                    // setLoadMoreNetError.
                    if (mIsFirstLoading) {
                        mErrLoadView.endLoading(false, 3);
                    } else {
                        setListHasMore(true);
                        setLoadMoreNetError();
                    }
                }
            }


            @Override
            public void onFail(int errorCode) {
                if (mIsFirstLoading) {
                    mErrLoadView.endLoading(false, errorCode);
                } else {
                    setListHasMore(true);
                    setLoadMoreNetError();
                }
            }
        };
        // 仅首次加载时显示加载中
        if (mIsFirstLoading) {
            mErrLoadView.startLoading();
        }

        new GetReserveListProtocol().sendRequestByJson(hashCode(), param, iNetResult);
    }

    /**
     * 设置滑到底部时加载更多出错
     */
    private void setLoadMoreNetError() {
        mLoadMoreHandler.updateFooterByState(17);
    }

    /**
     * 自动加载更多监听器
     */
    private LoadMoreHandler.LoadMoreListener getLoadMoreListener() {
        return new LoadMoreHandler.LoadMoreListener() {

            @Override
            public void onLoadMore() {
                reqReserveList();
            }
        };
    }

    private void clientGetReserveList(GetReserveListProtocol.GetReserveListResult result) {
        if (result == null) {
            return;
        }
        int resultCode = result.getResult();
        // Only code 1001 clears mIsFirstLoading and shows records. An empty 1001 page still ends
        // up in hasNoneRecord through showRecordList.
        if (resultCode == 1001) {
            mErrLoadView.endLoading();
            mIsFirstLoading = false;

            showRecordList(result.getData());
        } else if (resultCode == 5007) {
            // 向下滑动指定页面已无数据
            if (mIsFirstLoading) {
                // With no records loaded yet, the empty state is shown; on later loads the footer
                // is only told there is nothing more.
                hasNoneRecord();
            } else {
                setListHasMore(false);
            }
        } else {
            // For any other code, a first load shows the empty state while later loads keep the
            // footer open for more. clientErrorStutas then handles the code itself.
            if (mIsFirstLoading) {
                hasNoneRecord();
            } else {
                setListHasMore(true);
            }
            clientErrorStutas(result);
        }
    }

    /**
     * 展示预约服务列表
     */
    private void showRecordList(GetReserveListProtocol.ReserveRecordEntity data) {
        // Null data or an empty item list counts as no records and does not advance mStartIndex.
        if (data == null || Utilities.isNullOrEmpty(data.getItems())) {
            hasNoneRecord();
            return;
        }
        mStartIndex += NUM_OF_PAGE;
        // The adapter is built around the first page's list object, and addList appends later
        // pages into that same list.
        if (mAdapter == null) {
            mAdapter = new ServiceReserveRecordAdapter(this, data.getItems());
            mRecordList.setAdapter(mAdapter);
        } else {
            mAdapter.addList(data.getItems());
        }
        // 是否有更多数据
        setListHasMore(data.isHas_next());
    }

    /**
     * 没有预约历史
     */
    private void hasNoneRecord() {
        mErrLoadView.endLoadingWithShowEmpty(R.string.service_reserve_record_none_record);
        // Clearing the click listener stops the empty view from retrying the request.
        mErrLoadView.setOnClickListener(null);
        setListHasMore(false);
    }

}
