/*
 * Collects a service reservation from four picker screens and three text fields, then posts it.
 * The outlet, time, phone model and problem list live in fields that onActivityResult fills from
 * each picker's answer. setNet and setTime copy the outlet and time into their text views. The
 * problem list is shared with the list adapter, so it is changed in place and the adapter is
 * notified. The time picker only opens once an outlet is set, and picking a new outlet clears the
 * time. submit checks every field before sending, and both network calls report errors through the
 * base activity's helpers.
 */
package com.oppo.store.service.ucservice.reserve;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oppo.store.location.RoutePlanUtil;
import com.oppo.store.service.R;
import com.oppo.store.service.activity.BaseCommonActivity;
import com.oppo.store.service.helper.CommonJumpHelper;
import com.oppo.store.service.mvp.INetResult;
import com.oppo.store.service.ucservice.net.parse.ServiceNetInCItyProtocol.ServiceNetInCityResult.ServiceNetItem;
import com.oppo.store.service.ucservice.reserve.parse.GetReserveFormProtocol;
import com.oppo.store.service.ucservice.reserve.parse.GetReserveSmsProtocol;
import com.oppo.store.service.ucservice.reserve.parse.QueryAllPhoneProtocol;
import com.oppo.store.service.ucservice.reserve.parse.QueryServiceProblemsProtocol;
import com.oppo.store.service.ucservice.reserve.parse.SubmitReserveProtocol;
import com.oppo.store.service.utils.Constants;
import com.oppo.store.service.utils.TimeInfoHelper;
import com.oppo.store.service.utils.Utilities;
import com.oppo.store.usercenter.UserCenterProxy;
import com.oppo.store.util.ToastUtil;
import com.oppo.store.util.ViewUtil;

import java.util.ArrayList;

/**
 * The reserve form. The service outlet comes in as JSON under RoutePlanUtil.SERVICE_NET_ROUTE_PLAN_ACTIVITY (from the outlet screen, which also
 * hands a new one back when the outlet row is tapped); the time, the phone model and the problems are picked on the
 * change-time, phone and problem screens; name, mobile and the sms code are typed. Submit sends the reservation.
 */
public class ServiceReserveFillInActivity extends BaseCommonActivity implements View.OnClickListener {
    /**
     * Request codes tell onActivityResult which picker answered, so each must differ from the
     * other three.
     */
    private static final int REQUEST_NET = 1;
    private static final int REQUEST_TIME = 2;
    private static final int REQUEST_PHONE = 3;
    private static final int REQUEST_PROBLEM = 4;

    /**
     * Told by ServiceReserveProblemListAdapter how many problems are left after one is taken off.
     */
    public interface onProblemDelectListener {
        void onDelected(int size);
    }

    /**
     * Null until an outlet is set. The time picker and submit both refuse to go on while it is
     * null.
     */
    private ServiceNetItem mNet;
    /**
     * Held only when the picked time carries a slot (see setTime). It is reset to null whenever
     * the outlet changes.
     */
    private GetReserveFormProtocol.ReCommendTime mTime;
    /**
     * Null until the first pick. It is handed back to the phone screen as the current choice.
     */
    private QueryAllPhoneProtocol.Phone mPhone;
    /**
     * Final because the adapter holds this same list through setSelectList. It is only cleared and
     * refilled, never replaced, so the adapter sees each change after notifyDataSetChanged.
     */
    private final ArrayList<QueryServiceProblemsProtocol.Problem> mProblems = new ArrayList<>();

    private TextView mNetView;
    private TextView mTimeView;
    private TextView mPhoneView;
    private ListView mProblemList;
    private EditText mNameView;
    private EditText mMobileView;
    private EditText mSmsView;
    private ServiceReserveProblemListAdapter mProblemAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_reserve_fill_in);
        initToolBar();

        mNetView = (TextView) ViewUtil.findViewInActivity(this, R.id.reserve_fill_in_net);
        mTimeView = (TextView) ViewUtil.findViewInActivity(this, R.id.reserve_fill_in_time);
        mPhoneView = (TextView) ViewUtil.findViewInActivity(this, R.id.reserve_fill_in_phone);
        mProblemList = (ListView) ViewUtil.findViewInActivity(this, R.id.reserve_fill_in_problem_list);
        mNameView = (EditText) ViewUtil.findViewInActivity(this, R.id.reserve_fill_in_name);
        mMobileView = (EditText) ViewUtil.findViewInActivity(this, R.id.reserve_fill_in_mobile);
        mSmsView = (EditText) ViewUtil.findViewInActivity(this, R.id.reserve_fill_in_sms_code);
        // Every tappable row and button goes to onClick, which tells them apart by view id.
        for (int id : new int[]{R.id.reserve_fill_in_net, R.id.reserve_fill_in_time, R.id.reserve_fill_in_phone,
                R.id.reserve_fill_in_problem_add, R.id.reserve_fill_in_sms_send, R.id.reserve_fill_in_submit}) {
            ViewUtil.findViewInActivity(this, id).setOnClickListener(this);
        }

        // When the adapter reports zero problems left after a removal, the list is hidden. Any
        // count above zero shows it again.
        mProblemAdapter = new ServiceReserveProblemListAdapter(this, new onProblemDelectListener() {
            @Override
            public void onDelected(int size) {
                mProblemList.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
            }
        });
        mProblemAdapter.setSelectList(mProblems);
        mProblemList.setAdapter(mProblemAdapter);

        mNameView.setText(getIntent().getStringExtra(CommonJumpHelper.ACTIVITY_EXTRA_KEY_USERNAME));
        // The outlet from the launching intent is shown at once. If it does not parse, setNet
        // clears the field and the time picker stays blocked.
        setNet(ServiceNetItem.fromJson(getIntent().getStringExtra(RoutePlanUtil.SERVICE_NET_ROUTE_PLAN_ACTIVITY)));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.reserve_fill_in_net) {
            // Started for a result, the outlet screen hands the outlet picked there back.
            Intent intent = new Intent().setClassName(this, "com.oppo.store.service.ucservice.net.SelectServiceNetActivity");
            startActivityForResult(intent, REQUEST_NET);
        } else if (id == R.id.reserve_fill_in_time) {
            // Times are fetched by the outlet's sid, so without an outlet the user only gets the
            // incomplete-form toast.
            if (mNet == null) {
                ToastUtil.show(this, R.string.service_reserve_fill_in_incomplete);
                return;
            }
            Intent intent = new Intent(this, ServiceReserveChangeTimeActivity.class);
            intent.putExtra(ServiceReserveChangeTimeActivity.EXTRA_RESERVE_CHANGE_TIME_SID, mNet.getSid());
            // The week of the current choice, if there is one, goes along so the time screen can
            // open on it.
            if (mTime != null) {
                intent.putExtra(ServiceReserveChangeTimeActivity.EXTRA_RESERVE_SELECT_WEEK, mTime.getWeek());
            }
            startActivityForResult(intent, REQUEST_TIME);
        } else if (id == R.id.reserve_fill_in_phone) {
            Intent intent = new Intent(this, ServiceReservePhoneSelectActivity.class);
            // The current phone, null before the first pick, is sent as the preselected entry.
            intent.putExtra(ServiceReservePhoneSelectActivity.EXTRA_KEY_SELECT_PHONE, mPhone);
            startActivityForResult(intent, REQUEST_PHONE);
        } else if (id == R.id.reserve_fill_in_problem_add) {
            Intent intent = new Intent(this, ServiceReserveProblemSelectActivity.class);
            // A copy is sent, so mProblems itself changes only when the result comes back.
            intent.putParcelableArrayListExtra(ServiceReserveProblemSelectActivity.EXTAR_KEY_SELECT_PROBLEM_ARRAY,
                    new ArrayList<>(mProblems));
            startActivityForResult(intent, REQUEST_PROBLEM);
        } else if (id == R.id.reserve_fill_in_sms_send) {
            requestSms();
        } else if (id == R.id.reserve_fill_in_submit) {
            submit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result with no data, leaves every field as it was.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_NET) {
            ServiceNetItem net = ServiceNetItem.fromJson(data.getStringExtra(RoutePlanUtil.SERVICE_NET_ROUTE_PLAN_ACTIVITY));
            // An answer that does not parse into an outlet is ignored, and the old outlet and time
            // stay.
            if (net != null) {
                // Times belong to an outlet, so a new outlet needs its time picked again.
                setNet(net);
                setTime(null);
            }
        } else if (requestCode == REQUEST_TIME) {
            // A time that fails to parse, or has no slot, becomes null in setTime, so the form
            // counts as incomplete again.
            setTime(GetReserveFormProtocol.ReCommendTime.fromJson(
                    data.getStringExtra(ServiceReserveChangeTimeActivity.EXTRA_RESERVE_CHANGE_TIME_TIMES)));
        } else if (requestCode == REQUEST_PHONE) {
            // A null phone clears both the field and the shown model.
            mPhone = data.getParcelableExtra(ServiceReservePhoneSelectActivity.EXTRA_KEY_SELECT_PHONE);
            mPhoneView.setText(mPhone == null ? null : mPhone.getProdModel());
        } else if (requestCode == REQUEST_PROBLEM) {
            ArrayList<QueryServiceProblemsProtocol.Problem> problems =
                    data.getParcelableArrayListExtra(ServiceReserveProblemSelectActivity.EXTAR_KEY_SELECT_PROBLEM_ARRAY);
            // The picker returns the whole selection, so the list is replaced rather than merged.
            // A missing list leaves it empty and hidden.
            mProblems.clear();
            if (problems != null) {
                mProblems.addAll(problems);
            }
            mProblemAdapter.notifyDataSetChanged();
            mProblemList.setVisibility(mProblems.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    private void setNet(ServiceNetItem net) {
        mNet = net;
        // Name and address are shown on two lines. A null outlet clears the text.
        mNetView.setText(net == null ? null : net.getNetname() + "\n" + net.getAddr());
    }

    private void setTime(GetReserveFormProtocol.ReCommendTime time) {
        // A time with no slot is stored as null, because both the label below and submit read
        // mTime.getTime().getTime().
        mTime = time == null || time.getTime() == null ? null : time;
        // The week comes as 0 (Sunday) to 6 and the time as the hour the slot starts, as the time screen shows them.
        mTimeView.setText(mTime == null ? null : mTime.getDate() + " " + TimeInfoHelper.getWeekDayString(
                Utilities.getInt(mTime.getWeek())) + " " + Constants.mWorkDayTimeMap.get(mTime.getTime().getTime()));
    }

    private void requestSms() {
        // Only the mobile number is needed for a code. A blank or spaces-only entry shows the
        // incomplete-form toast and sends nothing.
        String mobile = mMobileView.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(this, R.string.service_reserve_fill_in_incomplete);
            return;
        }
        GetReserveSmsProtocol.GetReserveSmsParam param = new GetReserveSmsProtocol.GetReserveSmsParam();
        param.token = UserCenterProxy.getInstance().getSessionToken();
        param.mobile = mobile;
        new GetReserveSmsProtocol().sendRequestByJson(hashCode(), param,
                new INetResult<GetReserveSmsProtocol.GetReserveSmsResult>() {
                    @Override
                    public void onSuccess(GetReserveSmsProtocol.GetReserveSmsResult result) {
                        // 1001 counts as success, and then nothing is shown. Any other code goes
                        // to the base activity's error handling.
                        if (result.getResult() != 1001) {
                            clientErrorStutas(result);
                        }
                    }

                    @Override
                    public void onFail(int errorCode) {
                        clientFailStatus(errorCode);
                    }
                });
    }

    private void submit() {
        // All three inputs are trimmed, so spaces-only entries count as empty.
        String name = mNameView.getText().toString().trim();
        String mobile = mMobileView.getText().toString().trim();
        String smsCode = mSmsView.getText().toString().trim();
        // Any missing pick or blank entry stops the submit with the same toast, which does not say
        // which field is missing.
        if (mNet == null || mTime == null || mPhone == null || mProblems.isEmpty() || TextUtils.isEmpty(name)
                || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(smsCode)) {
            ToastUtil.show(this, R.string.service_reserve_fill_in_incomplete);
            return;
        }
        SubmitReserveProtocol.SubmitReserveParam param = new SubmitReserveProtocol.SubmitReserveParam();
        param.token = UserCenterProxy.getInstance().getSessionToken();
        param.sid = mNet.getSid();
        param.name = name;
        param.mobile = mobile;
        param.smscode = smsCode;
        param.date = mTime.getDate();
        // service_time carries the same slot value that setTime looks up in mWorkDayTimeMap for
        // the label.
        param.service_time = mTime.getTime().getTime();
        param.models = mPhone.getProdModel();
        // Ids are joined with "&&&", with nothing before the first. For example ids 5, 9 and 12
        // give "5&&&9&&&12".
        StringBuilder problemIds = new StringBuilder();
        for (QueryServiceProblemsProtocol.Problem problem : mProblems) {
            problemIds.append(problemIds.length() == 0 ? "" : "&&&").append(problem.getId());
        }
        param.problem_id = problemIds.toString();
        // The dialog stays up until the answer arrives and is hidden first thing in onSuccess.
        showLoadingDialog(false);
        new SubmitReserveProtocol().sendRequestByJson(hashCode(), param,
                new INetResult<SubmitReserveProtocol.SubmitReserveResult>() {
                    @Override
                    public void onSuccess(SubmitReserveProtocol.SubmitReserveResult result) {
                        hideLoadingDialog();
                        // On 1001 the form closes after the success toast. Other codes leave the
                        // form filled so the user can send again.
                        if (result.getResult() == 1001) {
                            ToastUtil.show(getSelfContext(), R.string.service_reserve_fill_in_success);
                            finish();
                        } else {
                            clientErrorStutas(result);
                        }
                    }

                    @Override
                    public void onFail(int errorCode) {
                        clientFailStatus(errorCode);
                    }
                });
    }
}
