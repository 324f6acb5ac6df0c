/*
 * Lets the user tick up to three service problems and returns them as a Parcelable list under
 * EXTAR_KEY_SELECT_PROBLEM_ARRAY with RESULT_OK. The problem list comes from a cached result saved
 * today or, failing that, from a server query that carries the user's session token; its result is
 * handled in clientGetReserveProblems. mSelectProblems starts from the launching intent, or as an
 * empty list. The adapter reads it to draw check marks and toggles entries in it on each tap. The
 * selection is returned only through the confirm menu item, which refuses an empty selection.
 */
package com.oppo.store.service.ucservice.reserve;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Space;

import com.oppo.store.service.R;
import com.oppo.store.service.activity.BaseCommonActivity;
import com.oppo.store.service.mvp.INetResult;
import com.oppo.store.service.ucservice.helper.SPreferenceVipHelper;
import com.oppo.store.service.ucservice.reserve.parse.QueryServiceProblemsProtocol;
import com.oppo.store.service.utils.ColorListAdapterBgUtils;
import com.oppo.store.service.utils.Lists;
import com.oppo.store.service.utils.TimeInfoHelper;
import com.oppo.store.service.utils.Utilities;
import com.oppo.store.service.view.NetStatusErrorView;
import com.oppo.store.usercenter.UserCenterProxy;
import com.oppo.store.util.ToastUtil;
import com.oppo.store.util.ViewUtil;

import java.util.ArrayList;

public class ServiceReserveProblemSelectActivity extends BaseCommonActivity {
    /**
     * The same key carries the preselected problems in and the final selection out.
     */
    public static final String EXTAR_KEY_SELECT_PROBLEM_ARRAY = "extra_key_select_problem_array";

    private ArrayList<QueryServiceProblemsProtocol.Problem> mProblems;
    private ProblemAdapter mAdapter = new ProblemAdapter();
    /**
     * This is never null after initData, so the adapter's contains, add and remove calls need no
     * null checks.
     */
    private ArrayList<QueryServiceProblemsProtocol.Problem> mSelectProblems;

    private ListView mListView;
    private NetStatusErrorView mErrLoadView;

    private MenuItem mBottomMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_reserve_problem_select);
        initToolBar();
        initView();
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ifroom, menu);
        mBottomMenu = menu.findItem(R.id.action_bottom);
        mBottomMenu.setTitle(R.string.button_ok);
        // The item shows at once when the cache already filled mProblems. After a server fetch,
        // clientGetReserveProblems reveals it instead.
        mBottomMenu.setVisible(mProblems != null && mProblems.size() != 0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_bottom) {

            // An empty selection only shows a toast, and the screen stays open.
            if (Utilities.isNullOrEmpty(mSelectProblems)) {
                ToastUtil.show(getSelfContext(), R.string.service_reserve_problem_select_empty);
                return super.onOptionsItemSelected(item);
            }
            Intent intent = new Intent();
            // The whole selection list is returned, up to three problems chosen here plus any that
            // arrived preselected.
            intent.putParcelableArrayListExtra(EXTAR_KEY_SELECT_PROBLEM_ARRAY, mSelectProblems);
            setResult(Activity.RESULT_OK, intent);
            finish();

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void handlerServerMessage(Message msg) {
    }

    private void initView() {
        // Two Space views of NXM4 height and full width (-1 is MATCH_PARENT) are added below as
        // header and footer to pad the list.
        mListView = (ListView) ViewUtil.findViewInActivity(this, R.id.reserve_problem_list);

        Space topSpace = new Space(this);
        topSpace.setLayoutParams(
                new AbsListView.LayoutParams(-1, getResources().getDimensionPixelOffset(R.dimen.NXM4)));

        mListView.addHeaderView(topSpace);
        Space bottomSpace = new Space(this);
        bottomSpace.setLayoutParams(
                new AbsListView.LayoutParams(-1, getResources().getDimensionPixelOffset(R.dimen.NXM4)));
        mListView.addFooterView(bottomSpace);
        mErrLoadView = (NetStatusErrorView) ViewUtil.findViewInActivity(this, R.id.error_loading_view);
        mErrLoadView.setBackgroundResource(R.drawable.activity_bg);
    }

    private void initData() {
        mSelectProblems = getIntent().getParcelableArrayListExtra(EXTAR_KEY_SELECT_PROBLEM_ARRAY);
        // With no preselection, an empty list is used so that later taps can add to it.
        if (mSelectProblems == null) {
            mSelectProblems = Lists.newArrayList();
        }

        loadProblemsIfNeed();
    }

    private void loadData() {
        QueryServiceProblemsProtocol.ServiceProblemsParam params = new QueryServiceProblemsProtocol.ServiceProblemsParam();
        // The session token from the user center goes into the request parameters.
        params.token = UserCenterProxy.getInstance().getSessionToken();

        INetResult listener = new INetResult<QueryServiceProblemsProtocol.ServiceProblemsResult>() {
            @Override
            public void onSuccess(QueryServiceProblemsProtocol.ServiceProblemsResult o) {
                clientGetReserveProblems(o);
            }

            @Override
            public void onFail(int errCode) {
                mErrLoadView.endLoading(false, errCode);
            }
        };

        // The reply arrives in listener, which passes success to clientGetReserveProblems and
        // failure to the error view.
        new QueryServiceProblemsProtocol().sendRequestByJson(hashCode(), params, listener);

        mErrLoadView.startLoading();
    }

    private void loadProblemsIfNeed() {
        QueryServiceProblemsProtocol.ServiceProblemsResult preference = SPreferenceVipHelper.getReserveProblems(this);
        // The cached problems are reused only when they exist, are non-empty and were saved on the
        // same day as now. For example, a list saved the previous day is fetched again. Only when
        // fetching does a tap on the error view retry.
        if (preference == null || Utilities.isNullOrEmpty(preference.getData())
                || !TimeInfoHelper.inSameDay(preference.getSaveTime(), System.currentTimeMillis())) {
            mErrLoadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
            loadData();
        } else {
            mProblems = preference.getData();
            mListView.setAdapter(mAdapter);
        }
    }

    private void clientGetReserveProblems(QueryServiceProblemsProtocol.ServiceProblemsResult result) {
        // A null result returns early and does not end the loading view.
        if (result == null) {
            return;
        }
        mErrLoadView.endLoading();

        // Result code 1001 fills the list; any other code is passed to clientErrorStutas. An empty
        // list still attaches the adapter, with zero rows, under the empty message.
        if (result.getResult() == 1001) {
            if (mBottomMenu != null) {
                mBottomMenu.setVisible(true);
            }

            mProblems = result.getData();

            if (Utilities.isNullOrEmpty(mProblems)) {
                mErrLoadView.endLoadingWithShowEmpty(R.string.service_reserve_problem_select_empty);
            }

            mListView.setAdapter(mAdapter);
        } else {
            clientErrorStutas(result);
        }
    }

    private class ProblemAdapter extends BaseAdapter {
        /**
         * One shared listener for all rows reads the tapped Problem from the view's tag, which
         * initViewHolder sets on every bind.
         */
        private View.OnClickListener mListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof CheckedTextView) {
                    CheckedTextView checkedView = (CheckedTextView) v;
                    QueryServiceProblemsProtocol.Problem data = (QueryServiceProblemsProtocol.Problem) v.getTag();
                    if (data != null) {
                        //点击多次只取消
                        if (checkedView.isChecked()) {
                            // Removal goes by Problem.equals, so unchecking also drops an equal
                            // entry that came preselected from the intent.
                            mSelectProblems.remove(data);
                            checkedView.setChecked(false);
                        } else {
                            // This is the three-item cap. With three already selected, tapping a
                            // fourth row shows a toast and leaves that row unchecked. Unchecking
                            // any row frees a slot.
                            if (mSelectProblems.size() >= 3) {
                                ToastUtil
                                        .show(getSelfContext(), R.string.service_reserve_problem_select_most_3);
                            } else {
                                mSelectProblems.add(data);
                                checkedView.setChecked(true);
                            }
                        }
                    }
                }
            }
        };

        @Override
        public int getCount() {
            // A null or empty problem list gives zero rows.
            if (Utilities.isNullOrEmpty(mProblems)) {
                return 0;
            } else {
                return mProblems.size();
            }
        }

        @Override
        public QueryServiceProblemsProtocol.Problem getItem(int position) {
            if (Utilities.isNullOrEmpty(mProblems)) {
                return null;
            } else {
                return mProblems.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are reused through a holder stored as the view's tag, so lookups happen
            // only when a row is inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getSelfContext()).inflate(R.layout.reserve_problem_list_choice_item,
                        parent, false);
                holder.mCheckView = (CheckedTextView) convertView.findViewById(R.id.problem_check_item);
                holder.mDivider = (ImageView) ViewUtil.findViewInParent(convertView, R.id.problem_check_item_divider);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The position and total count let each row's background and divider reflect where it
            // sits in the list.
            ColorListAdapterBgUtils.setBackground(convertView, holder.mDivider, position, getCount());

            QueryServiceProblemsProtocol.Problem data = getItem(position);
            if (data != null) {
                initViewHolder(data, holder);
            }
            return convertView;
        }


        private void initViewHolder(QueryServiceProblemsProtocol.Problem data, ViewHolder holder) {
            if (data == null || holder == null) {
                return;
            }

            // contains relies on Problem.equals. The check state is set both ways, so a recycled
            // view never keeps an old mark.
            if (mSelectProblems.contains(data)) {
                holder.mCheckView.setChecked(true);
            } else {
                holder.mCheckView.setChecked(false);
            }

            holder.mCheckView.setText(data.getName());
            // The tag ties the shared mListener to the Problem this row shows now.
            holder.mCheckView.setTag(data);
            holder.mCheckView.setOnClickListener(mListener);
        }

        private class ViewHolder {
            CheckedTextView mCheckView;
            ImageView mDivider;
        }

    }
}
