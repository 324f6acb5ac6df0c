/*
 * Shows the bookable service times for one site and returns the one the user picks. onCreate sets
 * up the toolbar, views and then data; initData reads the site ID and requests the time list, and
 * clientSuccessStatus dispatches on the result code. On success the list goes to
 * WidgetDateWeekShow together with a callback, and picking a time puts it as JSON into the result
 * intent with RESULT_OK and closes the screen. Failures and empty lists are shown on
 * NetStatusErrorView, whose click retries the request.
 */
package com.oppo.store.service.ucservice.reserve;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.oppo.store.service.R;
import com.oppo.store.service.activity.BaseCommonActivity;
import com.oppo.store.service.mvp.INetResult;
import com.oppo.store.service.ucservice.reserve.parse.GetReserveFormProtocol;
import com.oppo.store.service.ucservice.reserve.parse.QueryServiceTimesProtocol;
import com.oppo.store.service.ucservice.reserve.view.WidgetDateWeekShow;
import com.oppo.store.service.utils.Utilities;
import com.oppo.store.service.view.NetStatusErrorView;
import com.oppo.store.usercenter.UserCenterProxy;
import com.oppo.store.util.DeviceInfoUtil;
import com.oppo.store.util.ViewUtil;

import java.util.List;

/**
 * @描述：选择维修时间
 */

public class ServiceReserveChangeTimeActivity extends BaseCommonActivity {
    /**
     * Key for a long site ID; a missing or non-positive value closes the screen at once.
     */
    public static final String EXTRA_RESERVE_CHANGE_TIME_SID = "extra_reserve_change_time_sid";

    /**
     * Key under which the chosen ReCommendTime is returned, serialised as a JSON string, so the
     * caller must parse it back.
     */
    public static final String EXTRA_RESERVE_CHANGE_TIME_TIMES = "extra_reserve_change_time";

    /**
     * Optional key for a week string handed to the grid before any times load.
     */
    public static final String EXTRA_RESERVE_SELECT_WEEK = "extra_reserve_select_week";

    private WidgetDateWeekShow mChangeDayGrid;

    private NetStatusErrorView mErrLoadView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_change_time);

        initToolBar();

        // initView must run before initData, because initData sets a listener on mErrLoadView and
        // starts loading on it.
        initView();

        initData();
    }

    /**
     * 选择时间完毕后的回调
     */
    private WidgetDateWeekShow.onTimeChangeCallback getTimeChangeCallback() {
        return new WidgetDateWeekShow.onTimeChangeCallback() {

            @Override
            public void onChange(GetReserveFormProtocol.ReCommendTime item) {
                // A null pick is ignored and the screen stays open.
                if (item == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(EXTRA_RESERVE_CHANGE_TIME_TIMES, Utilities.toJson(item));
                setResult(RESULT_OK, intent);
                finish();
            }
        };
    }

    /**
     * 初始化界面
     */
    private void initData() {
        final long sid = getIntent().getLongExtra(EXTRA_RESERVE_CHANGE_TIME_SID, 0L);
        if (sid > 0) {
            // Tapping the error view re-sends the request for the same site ID.
            mErrLoadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestServiceTime(sid);
                }
            });
            requestServiceTime(sid);
        } else {
            // No result is set on this path, so the caller gets the default RESULT_CANCELED.
            finish();
        }
    }

    private void initView() {
        mChangeDayGrid = (WidgetDateWeekShow) ViewUtil.findView(this, R.id.reserve_time_choose_time_grid);

        String week = getIntent().getStringExtra(EXTRA_RESERVE_SELECT_WEEK);

        // The week is applied only when the extra is present; otherwise the grid keeps its own
        // default.
        if (week != null) {
            mChangeDayGrid.setShowTheWeek(week);
        }

        mErrLoadView = (NetStatusErrorView) ViewUtil.findView(this, R.id.error_loading_view);
    }

    /**
     * 刷新界面
     */
    private void refreshView(List<QueryServiceTimesProtocol.ServiceTimeEntity> times) {
        // A null or empty list leaves the grid untouched; the error view has already been ended by
        // the 1001 branch.
        if (Utilities.isNullOrEmpty(times)) {
            return;
        }
        mChangeDayGrid.setTimeList(times, getTimeChangeCallback());
    }

    /**
     * 获取修改时间的列表，根据SID
     */
    private void requestServiceTime(long sid) {
        INetResult callback = new INetResult<QueryServiceTimesProtocol.ServiceTimesResult>() {

            @Override
            public void onSuccess(QueryServiceTimesProtocol.ServiceTimesResult result) {
                if (result != null) {
                    clientSuccessStatus(result);
                } else {
                    // A null result is shown on the error view with code 3.
                    mErrLoadView.endLoading(false, 3);
                }
            }

            @Override
            public void onFail(int errorCode) {
                // The network error code goes straight to the error view, which also keeps the
                // retry listener set in initData.
                mErrLoadView.endLoading(false, errorCode);
            }
        };
        QueryServiceTimesProtocol.ServiceTimeParam param = new QueryServiceTimesProtocol.ServiceTimeParam();
        // The request carries the session token, the site ID and the app version code as a string.
        param.token = UserCenterProxy.getInstance().getSessionToken();
        param.siteId = sid;
        param.s_version = DeviceInfoUtil.getVersionCode() + "";
        new QueryServiceTimesProtocol().sendRequestByJson(hashCode(), param, callback);
        mErrLoadView.startLoading();
    }

    protected void clientSuccessStatus(QueryServiceTimesProtocol.ServiceTimesResult result) {
        hideLoadingDialog();
        if (result == null) {
            return;
        }
        // 1001 fills the grid, 5007 shows the empty state with the server's message, and any other
        // code goes to clientErrorStutas.
        switch (result.getResult()) {
            case 1001:
                mErrLoadView.endLoading();
                refreshView(result.getData());
                break;
            case 5007:
                mErrLoadView.endLoadingWithShowEmpty(result.getResultMsg());
                break;
            default:
                clientErrorStutas(result);
                break;
        }
    }

    @Override
    protected void handlerServerMessage(Message msg) {
    }

    @Override
    protected void onTaskCancle(int taskID) {
        // A cancelled task also closes the screen, again with no result set.
        super.onTaskCancle(taskID);
        finish();
    }
}
