/*
 * Lets the user pick one phone model from a list and hands it back to the caller as a Parcelable
 * extra under EXTRA_KEY_SELECT_PHONE with RESULT_OK. onCreate builds the list view and then fills
 * mPhones in one of two ways: from a cached result saved today by SPreferenceVipHelper, or from a
 * network query whose success callback ends in clientGetReservePhone. PhoneAdapter is attached
 * only after mPhones has been set. mSelectPhone starts from the launching intent and is the single
 * selection that the adapter reads to draw check marks and writes when a row is tapped. Tapping an
 * unchecked row returns at once, and the toolbar confirm item returns whatever is currently
 * selected.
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
import com.oppo.store.service.bean.BaseServerParam;
import com.oppo.store.service.mvp.INetResult;
import com.oppo.store.service.ucservice.helper.SPreferenceVipHelper;
import com.oppo.store.service.ucservice.reserve.parse.QueryAllPhoneProtocol;
import com.oppo.store.service.utils.ColorListAdapterBgUtils;
import com.oppo.store.service.utils.TimeInfoHelper;
import com.oppo.store.service.utils.Utilities;
import com.oppo.store.service.view.NetStatusErrorView;
import com.oppo.store.util.ToastUtil;
import com.oppo.store.util.ViewUtil;

import java.util.ArrayList;

public class ServiceReservePhoneSelectActivity extends BaseCommonActivity {
    /**
     * Key used twice: to read a preselected phone from the launching intent, and to put the chosen
     * phone into the result intent.
     */
    public static final String EXTRA_KEY_SELECT_PHONE = "extra_key_select_phone";

    /**
     * Rows shown by PhoneAdapter. It stays null until the cache or the server fills it, and the
     * adapter treats null or empty as zero rows.
     */
    private ArrayList<QueryAllPhoneProtocol.Phone> mPhones;
    private PhoneAdapter mAdapter = new PhoneAdapter();
    /**
     * Current choice, or null when none. Each row is compared with it through equals to decide
     * whether that row is checked.
     */
    private QueryAllPhoneProtocol.Phone mSelectPhone;

    private ListView mListView;
    private NetStatusErrorView mErrLoadView;

    /**
     * Kept so that clientGetReservePhone can reveal the confirm item when a network response
     * arrives after the menu was created.
     */
    private MenuItem mBottomMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_reserve_problem_select);
        initToolBar();
        // initView must run before initData, because loadProblemsIfNeed uses mListView and
        // mErrLoadView straight away.
        initView();
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ifroom, menu);
        mBottomMenu = menu.findItem(R.id.action_bottom);
        mBottomMenu.setTitle(R.string.button_ok);
        // On the cache path, onCreate has already filled mPhones by now, so the item shows
        // immediately. On the network path it stays hidden until clientGetReservePhone makes it
        // visible.
        mBottomMenu.setVisible(mPhones != null && mPhones.size() != 0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_bottom) {
            // With nothing selected, confirming only shows a toast and leaves the screen open.
            if (mSelectPhone == null) {
                ToastUtil.show(getSelfContext(), R.string.service_reserve_phone_select_empty);
                return super.onOptionsItemSelected(item);
            }
            Intent intent = new Intent();
            intent.putExtra(EXTRA_KEY_SELECT_PHONE, mSelectPhone);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void handlerServerMessage(Message msg) {
    }

    private void initView() {
        // The header and footer Space views, each NXM4 high and full width (-1 is MATCH_PARENT),
        // pad the list above and below the rows.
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
        // This is null when the caller passes no phone, and then no row starts checked.
        mSelectPhone = getIntent().getParcelableExtra(EXTRA_KEY_SELECT_PHONE);
        loadProblemsIfNeed();
    }

    private void loadData() {
        INetResult listener = new INetResult<QueryAllPhoneProtocol.AllPhoneResult>() {
            @Override
            public void onSuccess(QueryAllPhoneProtocol.AllPhoneResult o) {
                clientGetReservePhone(o);
            }

            @Override
            public void onFail(int errCode) {
                mErrLoadView.endLoading(false, errCode);
            }
        };

        // The request uses an anonymous BaseServerParam whose only override is getOpID. The
        // response goes to listener, either to clientGetReservePhone or to the error view.
        new QueryAllPhoneProtocol().sendRequestByJson(hashCode(), new BaseServerParam() {
            @Override
            protected int getOpID() {
                return 5000075;
            }
        }, listener);

        // The loading state starts here, and onSuccess or onFail ends it.
        mErrLoadView.startLoading();
    }

    private void loadProblemsIfNeed() {
        QueryAllPhoneProtocol.AllPhoneResult preference = SPreferenceVipHelper.getAllPhone(this);
        // The server is queried when there is no cache, when the cached list is empty, or when it
        // was saved on a different day. For example, a list saved yesterday evening and read this
        // morning triggers a fetch. Only on this path does tapping the error view retry the load.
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
            mPhones = preference.getData();
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * A null result returns early, before the loading view is ended.
     */
    private void clientGetReservePhone(QueryAllPhoneProtocol.AllPhoneResult result) {
        if (result == null) {
            return;
        }
        mErrLoadView.endLoading();

        // Only result code 1001 fills the list; any other code goes to clientErrorStutas. An empty
        // list still attaches the adapter with zero rows, shows the empty message, and leaves the
        // confirm item visible.
        if (result.getResult() == 1001) {
            if (mBottomMenu != null) {
                mBottomMenu.setVisible(true);
            }

            mPhones = result.getData();

            if (Utilities.isNullOrEmpty(mPhones)) {
                mErrLoadView.endLoadingWithShowEmpty(R.string.service_reserve_problem_select_empty);
            }

            mListView.setAdapter(mAdapter);
        } else {
            clientErrorStutas(result);
        }
    }

    private class PhoneAdapter extends BaseAdapter {
        /**
         * One listener is shared by every row. It takes the Phone from the view's tag, which
         * initViewHolder rebinds, so a recycled view always acts on the row it currently shows.
         */
        private View.OnClickListener mListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof CheckedTextView) {
                    CheckedTextView checkedView = (CheckedTextView) v;
                    QueryAllPhoneProtocol.Phone data = (QueryAllPhoneProtocol.Phone) v.getTag();
                    if (data != null) {
                        //点击多次只取消
                        if (checkedView.isChecked()) {
                            mSelectPhone = null;
                            checkedView.setChecked(false);
                        } else {
                            mSelectPhone = data;
                            checkedView.setChecked(true);

                            Intent intent = new Intent();
                            intent.putExtra(EXTRA_KEY_SELECT_PHONE, mSelectPhone);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }
                }
            }
        };

        @Override
        public int getCount() {
            // A null or empty list counts as zero rows.
            if (Utilities.isNullOrEmpty(mPhones)) {
                return 0;
            } else {
                return mPhones.size();
            }
        }

        @Override
        public QueryAllPhoneProtocol.Phone getItem(int position) {
            if (Utilities.isNullOrEmpty(mPhones)) {
                return null;
            } else {
                return mPhones.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // This is the ViewHolder pattern: a recycled convertView already carries its holder as
            // its tag, so the views are looked up only once, when the row is first inflated.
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

            // Both the row position and the total count are passed, so a row's background and
            // divider can depend on where it sits in the list.
            ColorListAdapterBgUtils.setBackground(convertView, holder.mDivider, position, getCount());

            QueryAllPhoneProtocol.Phone data = getItem(position);
            if (data != null) {
                initViewHolder(data, holder);
            }
            return convertView;
        }


        private void initViewHolder(QueryAllPhoneProtocol.Phone data, ViewHolder holder) {
            if (data == null || holder == null) {
                return;
            }

            // Rows are redrawn on recycling, so the check state must be set both ways. Otherwise a
            // reused view could keep a stale check mark.
            if (data.equals(mSelectPhone)) {
                holder.mCheckView.setChecked(true);
            } else {
                holder.mCheckView.setChecked(false);
            }

            holder.mCheckView.setText(data.getProdModel());
            // The tag is how the shared mListener finds which Phone was tapped.
            holder.mCheckView.setTag(data);
            holder.mCheckView.setOnClickListener(mListener);
        }

        private class ViewHolder {
            CheckedTextView mCheckView;
            ImageView mDivider;
        }

    }
}
