/*
 * Lets a signed-in user rate one reservation on three star bars plus a written comment, then
 * submits the rating and hands the total score back to the screen that opened it. initData reads
 * the user name through the login check and parses the record passed in as JSON. onClick validates
 * the inputs in checkElement before requestSubmitScore sends them with the record's id and the
 * session token. A reply with code 1001 returns the total rating as the activity result, which the
 * record list writes into the matching row. Other replies and failures go to clientErrorStutas or
 * clientFailStatus.
 */
package com.oppo.store.service.ucservice.reserve;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.oppo.store.service.R;
import com.oppo.store.service.activity.BaseCommonActivity;
import com.oppo.store.service.mvp.INetResult;
import com.oppo.store.service.ucservice.reserve.parse.GetReserveListProtocol;
import com.oppo.store.service.ucservice.reserve.parse.ScoreReserveProtocol;
import com.oppo.store.service.utils.Constants;
import com.oppo.store.usercenter.UserCenterProxy;
import com.heytap.store.platform.ILoginCallback;
import com.oppo.store.util.LogUtil;
import com.oppo.store.util.ToastUtil;
import com.oppo.store.util.ViewUtil;

public class ServiceReserveScoreActivity extends BaseCommonActivity implements View.OnClickListener {
    /**
     * 当前用户名
     */
    private String mCurUserName;

    /**
     * 待评价预约的服务数据
     */
    private GetReserveListProtocol.RecordItem mRecordItem;

    /**
     * 整体服务评分
     */
    private RatingBar mTotalBar;

    /**
     * 响应速度评分
     */
    private RatingBar mSpeedBar;

    /**
     * 服务态度分
     */
    private RatingBar mAttitudeBar;

    /**
     * 反馈
     */
    private EditText mContentText;

    @Override
    protected void handlerServerMessage(Message msg) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_reserve_score);
        initToolBar();
        initView();
        initData();
    }

    private void initView() {

        mTotalBar = (RatingBar) ViewUtil.findViewInActivity(this, R.id.service_reserve_service_score_total_ratingbar);
        mSpeedBar = (RatingBar) ViewUtil.findViewInActivity(this, R.id.service_reserve_service_score_speed_ratingbar);
        mAttitudeBar = (RatingBar) ViewUtil.findViewInActivity(this, R.id.service_reserve_service_score_attitude_ratingbar);
        mContentText = (EditText) ViewUtil.findViewInActivity(this, R.id.service_reserve_service_score_content);
        // Only the commit button is wired to this activity's onClick.
        ViewUtil.setOnClickListener(this, R.id.reserve_detail_percent_score_commit_btn, this);

    }

    private void initData() {
        // The callback fills mCurUserName only when a user name is present and the session token
        // does not consist of digits only; otherwise it just logs.
        UserCenterProxy.getInstance().checkLogin(false, new ILoginCallback() {

            @Override
            public void onLoginSuccessed() {
                if (!TextUtils.isEmpty(UserCenterProxy.getInstance().getUserName()) && !TextUtils.isDigitsOnly
                        (UserCenterProxy.getInstance().getSessionToken())) {
                    mCurUserName = UserCenterProxy.getInstance().getUserName();
                } else {
                    LogUtil.logDebugTagged("ServiceReserve", "登录但未获取账号信息");
                }

            }

            @Override
            public void onLoginFailed() {

            }
        });

        // An empty user name closes the screen, as do a missing record extra or one that fails to
        // parse.
        if (TextUtils.isEmpty(mCurUserName)) {
            finish();
        }
        // 页面关联数据初始化
        String json = getIntent().getStringExtra("key_extra_reserve_record_entity");
        if (TextUtils.isEmpty(json)) {
            finish();
        }

        mRecordItem = GetReserveListProtocol.RecordItem.fromJson(json);
        if (mRecordItem == null) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reserve_detail_percent_score_commit_btn) {
            if (checkElement()) {
                requestSubmitScore();
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast. Total,
     * speed and attitude must be above zero, and the comment must be non-empty and contain a match
     * for COMMENT_PATTERN (find, not a full match). Finally showNetErrorToast must return false.
     * Example: total 4 with speed 0 shows the speed toast and never reaches the comment checks.
     */
    private boolean checkElement() {
        float total = mTotalBar.getRating();
        float speed = mSpeedBar.getRating();
        float attitude = mAttitudeBar.getRating();
        if (total <= 0) {
            ToastUtil.showToast(this, R.string.service_reserve_service_score_total_empty);
            return false;
        }

        if (speed <= 0) {
            ToastUtil.showToast(this, R.string.service_reserve_service_score_speed_empty);
            return false;
        }

        if (attitude <= 0) {
            ToastUtil.showToast(this, R.string.service_reserve_service_score_attitude_empty);
            return false;
        }
        String content = mContentText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(this, R.string.service_reserve_service_score_content_hint);
            return false;
        }
        if (!Constants.COMMENT_PATTERN.matcher(content).find()) {
            ToastUtil.showToast(this, R.string.service_reserve_service_score_content_matcher_error);
            return false;
        }
        if (showNetErrorToast()) {
            return false;
        }
        return true;

    }

    private void requestSubmitScore() {
        ScoreReserveProtocol.ScoreReserveParam param = new ScoreReserveProtocol.ScoreReserveParam();
        // sid is the id of the record passed in as JSON, and the ratings are read from the bars
        // again at submit time.
        param.sid = mRecordItem.getId();
        param.token = UserCenterProxy.getInstance().getSessionToken();
        param.total = mTotalBar.getRating();
        param.speed = mSpeedBar.getRating();
        param.attitude = mAttitudeBar.getRating();
        param.content = mContentText.getText().toString();
        INetResult<ScoreReserveProtocol.ScoreReserveResult> listener = new INetResult<ScoreReserveProtocol.ScoreReserveResult>() {

            @Override
            public void onSuccess(ScoreReserveProtocol.ScoreReserveResult result) {
                if (result != null) {
                    clientScoreResult(result);
                } else {
                    // A null reply is reported the same way as a failure, with code 3.
                    clientFailStatus(3);
                }

            }

            @Override
            public void onFail(int errorCode) {
                clientFailStatus(errorCode);
            }
        };
        new ScoreReserveProtocol().sendRequestByJson(hashCode(), param, listener);
        // The loading dialog opens right after sending and is hidden at the start of
        // clientScoreResult.
        showLoadingDialog(false);
    }

    private void clientScoreResult(ScoreReserveProtocol.ScoreReserveResult result) {
        hideLoadingDialog();
        if (result == null) {
            return;
        }
        int resultCode = result.getResult();
        if (resultCode == 1001) {
            ToastUtil.showToast(this, R.string.service_reserve_service_score_commit_success);
            Intent intent = new Intent();
            // 返回评价数据，局部更新界面
            intent.putExtra("key_extra_reserve_score", mTotalBar.getRating());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            clientErrorStutas(result);
        }
    }

}
