/*
 * Shows one reservation record and keeps it current. The record from the intent is shown at once,
 * then replaced by the server's copy when the detail request answers. bindRecord is the one place
 * that maps the record's status to the header step or error tips and to which action buttons show.
 * It runs again after each refresh and after a score comes back, and a successful cancel reloads
 * the detail. Scoring opens the score screen and applies the returned score locally. On finish the
 * current record is handed back as the result.
 */
package com.oppo.store.service.ucservice.reserve;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.oppo.store.service.R;
import com.oppo.store.service.activity.BaseCommonActivity;
import com.oppo.store.service.mvp.INetResult;
import com.oppo.store.service.ucservice.reserve.parse.CancelReserveProtocol;
import com.oppo.store.service.ucservice.reserve.parse.GetReserveDetailProtocol;
import com.oppo.store.service.ucservice.reserve.parse.GetReserveListProtocol;
import com.oppo.store.service.utils.Constants;
import com.oppo.store.service.utils.TimeInfoHelper;
import com.oppo.store.service.utils.Utilities;
import com.oppo.store.service.view.NetStatusErrorView;
import com.oppo.store.usercenter.UserCenterProxy;
import com.oppo.store.util.ViewUtil;

/**
 * One reservation: its progress header, the booking data, and what its status allows (cancel a
 * booked reservation, score a finished one). The record list opens it with the entity as JSON under
 * key_extra_reserve_record_entity and reads the refreshed entity back under the same key.
 */
public class ServiceReservePercentDetailActivity extends BaseCommonActivity implements View.OnClickListener {
    /**
     * The same key carries the record in from the list, out to the score screen, and back as this
     * screen's result.
     */
    private static final String KEY_EXTRA_RESERVE_RECORD_ENTITY = "key_extra_reserve_record_entity";

    /**
     * Every view and request reads this record. It is swapped for the server's copy or changed in
     * place after scoring, and bindRecord must run after each change.
     */
    private GetReserveListProtocol.RecordItem mRecordItem;
    /**
     * Indexed by status code. A status outside the array gets no label.
     */
    private String[] mStatusNames;

    private WidgetReserveHeaderView mHeaderView;
    private TextView mStatusView;
    private TextView mNameView;
    private TextView mMobileView;
    private TextView mTimeView;
    private TextView mNumView;
    private TextView mNetView;
    private TextView mModelView;
    private TextView mProblemView;
    private View mCancelBtn;
    private View mScoreBtn;
    private NetStatusErrorView mErrLoadView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_reserve_percent_detail);
        initToolBar();
        String json = getIntent().getStringExtra(KEY_EXTRA_RESERVE_RECORD_ENTITY);
        // A missing or unparsable entity closes the screen before any view is bound, so later
        // methods can assume mRecordItem is set.
        mRecordItem = TextUtils.isEmpty(json) ? null : GetReserveListProtocol.RecordItem.fromJson(json);
        if (mRecordItem == null) {
            finish();
            return;
        }
        // The names must load before bindRecord, which indexes them. The views must exist before
        // the detail request, whose callback writes to them.
        mStatusNames = getResources().getStringArray(R.array.reserve_status);
        initView();
        bindRecord();
        requestDetail();
    }

    private void initView() {
        mHeaderView = (WidgetReserveHeaderView) ViewUtil.findView(this, R.id.reserve_percent_detail_header);
        mStatusView = (TextView) ViewUtil.findView(this, R.id.reserve_percent_detail_status);
        mNameView = (TextView) ViewUtil.findView(this, R.id.reserve_percent_detail_username);
        mMobileView = (TextView) ViewUtil.findView(this, R.id.reserve_percent_detail_mobile);
        mTimeView = (TextView) ViewUtil.findView(this, R.id.reserve_percent_detail_time);
        mNumView = (TextView) ViewUtil.findView(this, R.id.reserve_percent_detail_num);
        mNetView = (TextView) ViewUtil.findView(this, R.id.reserve_percent_detail_service_net);
        mModelView = (TextView) ViewUtil.findView(this, R.id.reserve_percent_detail_model);
        mProblemView = (TextView) ViewUtil.findView(this, R.id.reserve_percent_detail_problem);
        mCancelBtn = ViewUtil.findView(this, R.id.reserve_percent_detail_cancel_btn);
        mScoreBtn = ViewUtil.findView(this, R.id.reserve_percent_detail_score_btn);
        mErrLoadView = (NetStatusErrorView) ViewUtil.findView(this, R.id.error_loading_view);
        mCancelBtn.setOnClickListener(this);
        mScoreBtn.setOnClickListener(this);
        // Tapping the error view retries the detail load.
        mErrLoadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDetail();
            }
        });
    }

    private void bindRecord() {
        int status = mRecordItem.getStatus();
        // For example, with four names, status 4 or -1 leaves the status text unchanged.
        if (status >= 0 && status < mStatusNames.length) {
            mStatusView.setText(mStatusNames[status]);
        }
        mNameView.setText(mRecordItem.getName());
        mMobileView.setText(mRecordItem.getMobile());
        // The date and weekday come from the record date. The slot text comes from the same map
        // the reserve form uses.
        mTimeView.setText(TimeInfoHelper.getDateWeek(mRecordItem.getDate()) + " "
                + Constants.mWorkDayTimeMap.get(mRecordItem.getTime()));
        mNumView.setText(mRecordItem.getReserve_num());
        mNetView.setText(mRecordItem.getAddr());
        mModelView.setText(mRecordItem.getModel());
        mProblemView.setText(mRecordItem.getDescription());

        // Booked and fixing map to steps 1 and 2. Cancelled and timed-out show error tips with the
        // reservation number. Any other status shows step 3.
        switch (status) {
            case GetReserveListProtocol.RecordItem.RECORD_STATUS_RESERVE_SUCCESS:
                mHeaderView.setType(WidgetReserveHeaderView.RESERVE_TIPS_TYPE_NORMAL);
                mHeaderView.setStatus(WidgetReserveHeaderView.RESERVE_STEP_1);
                break;
            case GetReserveListProtocol.RecordItem.RECORD_STATUS_FIXING:
                mHeaderView.setType(WidgetReserveHeaderView.RESERVE_TIPS_TYPE_NORMAL);
                mHeaderView.setStatus(WidgetReserveHeaderView.RESERVE_STEP_2);
                break;
            case GetReserveListProtocol.RecordItem.RECORD_STATUS_CANCELED:
                mHeaderView.setErrorTips(statusName(status), mRecordItem.getReserve_num());
                mHeaderView.setType(WidgetReserveHeaderView.RESERVE_TIPS_TYPE_ERROR_CANCEL);
                break;
            case GetReserveListProtocol.RecordItem.RECORD_STATUS_TIMEOUT:
                mHeaderView.setErrorTips(statusName(status), mRecordItem.getReserve_num());
                mHeaderView.setType(WidgetReserveHeaderView.RESERVE_TIPS_TYPE_ERROR_TIMEOUT);
                break;
            default:
                mHeaderView.setType(WidgetReserveHeaderView.RESERVE_TIPS_TYPE_NORMAL);
                mHeaderView.setStatus(WidgetReserveHeaderView.RESERVE_STEP_3);
                break;
        }
        // Only a booked reservation can be cancelled, and only a finished, unscored one scored.
        mCancelBtn.setVisibility(status == GetReserveListProtocol.RecordItem.RECORD_STATUS_RESERVE_SUCCESS
                ? View.VISIBLE : View.GONE);
        mScoreBtn.setVisibility(status == GetReserveListProtocol.RecordItem.RECORD_STATUS_DONE
                ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns an empty name instead of failing for codes the array has no entry for.
     */
    private String statusName(int status) {
        return status >= 0 && status < mStatusNames.length ? mStatusNames[status] : "";
    }

    private void requestDetail() {
        GetReserveDetailProtocol.GetReserveDetailParam param = new GetReserveDetailProtocol.GetReserveDetailParam();
        param.token = UserCenterProxy.getInstance().getSessionToken();
        // The server finds the record by reservation number together with the outlet's service id.
        param.reserveNum = mRecordItem.getReserve_num();
        param.sid = mRecordItem.getService_id();
        new GetReserveDetailProtocol().sendRequestByJson(hashCode(), param,
                new INetResult<GetReserveDetailProtocol.GetReserveDetailResult>() {
                    @Override
                    public void onSuccess(GetReserveDetailProtocol.GetReserveDetailResult result) {
                        // A null answer is shown in the error view as status 3, the no-connection
                        // status of NoNetworkUtil.
                        if (result == null) {
                            mErrLoadView.endLoading(false, 3);
                        } else if (result.getResult() == 1001) {
                            mErrLoadView.endLoading();
                            // A success without a record keeps the one already shown.
                            if (result.getReserveRecord() != null) {
                                mRecordItem = result.getReserveRecord();
                                bindRecord();
                            }
                        } else {
                            mErrLoadView.endLoading();
                            // Loading ends without an error page, so the old data stays visible
                            // while the base activity reports the code.
                            clientErrorStutas(result);
                        }
                    }

                    @Override
                    public void onFail(int errorCode) {
                        // A transport failure leaves the error view up with its code, and tapping
                        // it retries.
                        mErrLoadView.endLoading(false, errorCode);
                    }
                });
        mErrLoadView.startLoading();
    }

    private void requestCancel() {
        // When the base activity's check returns true, nothing is sent.
        if (showNetErrorToast()) {
            return;
        }
        CancelReserveProtocol.CancelReserveParam param = new CancelReserveProtocol.CancelReserveParam();
        param.token = UserCenterProxy.getInstance().getSessionToken();
        // Cancel is addressed by record id, not by reservation number.
        param.id = mRecordItem.getId();
        new CancelReserveProtocol().sendRequestByJson(hashCode(), param,
                new INetResult<CancelReserveProtocol.CancelReserveResult>() {
                    @Override
                    public void onSuccess(CancelReserveProtocol.CancelReserveResult result) {
                        hideLoadingDialog();
                        if (result == null) {
                            // A null answer is reported as status 3, the same as in requestDetail.
                            clientFailStatus(3);
                        } else if (result.getResult() == 1001) {
                            // The cancelled reservation is read again, so the list gets its new status.
                            requestDetail();
                        } else {
                            clientErrorStutas(result);
                        }
                    }

                    @Override
                    public void onFail(int errorCode) {
                        clientFailStatus(errorCode);
                    }
                });
        showLoadingDialog(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reserve_percent_detail_cancel_btn) {
            requestCancel();
        } else if (v.getId() == R.id.reserve_percent_detail_score_btn) {
            Intent intent = new Intent(this, ServiceReserveScoreActivity.class);
            // The score screen gets the record as JSON under the shared key.
            intent.putExtra(KEY_EXTRA_RESERVE_RECORD_ENTITY, Utilities.toJson(mRecordItem));
            startActivityForResult(intent, ServiceReserveRecordActivity.REQUEST_CODE_SCORE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ServiceReserveRecordActivity.REQUEST_CODE_SCORE && resultCode == RESULT_OK && data != null) {
            // A missing extra reads as 0 and is still applied. Only a negative score is ignored.
            float score = data.getFloatExtra("key_extra_reserve_score", 0);
            if (score >= 0) {
                // Score and status change locally, without a server read, and bindRecord redraws
                // the header and buttons for the new status.
                mRecordItem.setTotal(score);
                mRecordItem.setStatus(GetReserveListProtocol.RecordItem.RECORD_STATUS_SCORED);
                bindRecord();
            }
        }
    }

    @Override
    public void finish() {
        // When onCreate stopped early for lack of a record, no result is set.
        if (mRecordItem != null) {
            Intent intent = new Intent();
            intent.putExtra(KEY_EXTRA_RESERVE_RECORD_ENTITY, Utilities.toJson(mRecordItem));
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }
}
