/*
 * Two-step picker for a province and a city, run as two instances of the same activity. The first
 * instance reads province entries from the database for the net type passed in and lists their
 * names. Picking a name found in the imperial cities array returns it at once as both province and
 * city. Any other name starts a second instance for result, passing that province's
 * comma-separated city names. The second instance lists those cities and returns the tapped one,
 * and the first adds its stored province and finishes with RESULT_CODE_SUCCESS.
 */
package com.oppo.store.service.ucservice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Space;

import com.oppo.store.service.R;
import com.oppo.store.service.activity.BaseCommonActivity;
import com.oppo.store.service.db.NewDBHandlerHelper;
import com.oppo.store.service.db.model.DBProvinceCityEntity;
import com.oppo.store.service.utils.ColorListAdapterBgUtils;
import com.oppo.store.service.utils.Lists;
import com.oppo.store.service.utils.Utilities;
import com.oppo.store.util.ViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述：查询城市，分为第一步查询省级城市，第二步查询市级城市
 */
public class SelectNetActivity extends BaseCommonActivity {

    //第一步：选择省级城市
    private final int STEP_SELECT_PROVINCE = 1;
    //第二步：选择市级城市
    private final int STEP_SELECT_CITY = 2;

    private static final String EXTRA_SELECT_NET_STEP = "select_net_step";
    private static final String EXTRA_CITYLIST_SELECT_NET_STEP_2 = "select_net_step_2_city";
    public static final String EXTRA_SELECT_NET_TYPE = "select_net_type";
    public static final String EXTRA_SELECT_PROVINCE = "select_province";
    public static final String EXTRA_SELECT_CITY = "select_city";

    public static final int RESULT_CODE_SUCCESS = 14;
    public static final int RESULT_CODE_CANCLE = 15;

    /**
     * Step this instance runs, read from the intent; defaults to the province step.
     */
    private int mOperateStep;
    /**
     * Net type from the intent, passed to the database query and forwarded to the city step.
     */
    private int mNetType;

    /**
     * Province names that count as cities themselves and so skip the city step.
     */
    private List<String> mImperialCities;
    private String mLastSelectProvince;
    private String mLastSelectCity;
    private ListView mListView;
    private String mSelectProvince;
    private String mSelectCity;

    /**
     * Province entries loaded in step one; each entry's areaname is listed and its cityname holds
     * that province's comma-separated cities.
     */
    protected List<DBProvinceCityEntity> mPCEntityList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_net_location);
        // The layout must be set before initView looks up the list, and the list view must exist
        // before initDataByStep attaches an adapter.
        initToolBar();
        initView();
        initDataByStep();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            // Records the cancel code before the base class handles the up button.
            setResult(RESULT_CODE_CANCLE);
            break;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super runs because a result set after the activity finishes is
        // not delivered.
        setResult(RESULT_CODE_CANCLE);
        super.onBackPressed();
    }

    private void initView() {
        mListView = (ListView) ViewUtil.findViewInActivity(this , R.id.province_city_list);
        //上下增加一个空头
        Space tv = new Space(this);
        tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.NXM4)));
        // Header and footer shift list positions, so the click listeners read items through
        // getItemAtPosition, which yields null for these spacers.
        mListView.addHeaderView(tv);
        Space footer = new Space(this);
        footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.NXM4)));
        mListView.addFooterView(footer);
    }

    @Override
    protected void handlerServerMessage(Message message) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; only the child's result code decides what happens.
        if (resultCode == RESULT_CODE_SUCCESS) {
            Intent intent = new Intent();
            // Only the province step merges its remembered province with the city the child
            // returned, since the city step sends back just the city.
            if (mOperateStep == STEP_SELECT_PROVINCE) {
                intent.putExtra(EXTRA_SELECT_PROVINCE, mSelectProvince);
                intent.putExtra(EXTRA_SELECT_CITY, data.getStringExtra(EXTRA_SELECT_CITY));
                setResult(RESULT_CODE_SUCCESS, intent);
                finish();
            }
        } else if (RESULT_CODE_CANCLE == resultCode) {
           // A cancelled child closes this instance too, without a result of its own being set
           // here, so backing out of the city step leaves the whole picker.
           finish();
        }
    }

    /**
     * 根据当前步骤初始化
     */
    private void initDataByStep() {
        mNetType = getIntent().getIntExtra(EXTRA_SELECT_NET_TYPE, -1);
        // Only the two net types 4098 and 4097 are accepted; a missing extra yields -1 and the
        // screen closes with no result set.
        if (mNetType != 4098 && mNetType != 4097) {
            finish();
            return;
        }
        // Any step value other than 1 or 2 leaves the list without an adapter.
        mOperateStep = getIntent().getIntExtra(EXTRA_SELECT_NET_STEP, STEP_SELECT_PROVINCE);
        if (mOperateStep == STEP_SELECT_PROVINCE) {
            initByStep1();
        } else if (mOperateStep == STEP_SELECT_CITY) {
            initByStep2();
        }
    }

    private void initByStep1() {
        mImperialCities = Arrays.asList(getResources().getStringArray(R.array.imperial_cities_list));
        mPCEntityList = NewDBHandlerHelper.queryAllCity(mNetType);
        // No entities for this net type leaves nothing to choose, so the picker reports
        // cancellation.
        if (Utilities.isNullOrEmpty(mPCEntityList)) {
            setResult(RESULT_CODE_CANCLE);
            finish();
            return;
        }
        initProvinceData();
    }

    private void initByStep2() {
        ArrayList<String> cityListBundle = getIntent().getStringArrayListExtra(EXTRA_CITYLIST_SELECT_NET_STEP_2);
        // A missing or empty city list, for example when getCityList found no matching province,
        // cancels this step.
        if (Utilities.isNullOrEmpty(cityListBundle)) {
            setResult(RESULT_CODE_CANCLE);
            finish();
            return;
        }
        initCityData(cityListBundle);
    }

    private void initProvinceData() {
        List<String> list = Lists.newArrayList();
        for (DBProvinceCityEntity entity : mPCEntityList) {
            // Null entries and blank names are left out, so list positions need not match
            // mPCEntityList indexes; the city lookup therefore goes by name in getCityList.
            if (entity != null && !TextUtils.isEmpty(entity.areaname)) {
                list.add(entity.areaname);
            }
        }
        mListView.setAdapter(new CustomAdapter(list));
        mListView.setOnItemClickListener(mProviceContentListener);
    }

    private void initCityData(List<String> list) {
        mListView.setAdapter(new CustomAdapter(list));
        mListView.setOnItemClickListener(mCityContentListener);
    }

    private ArrayList<String> getCityList(String province) {
        if (Utilities.isNullOrEmpty(mPCEntityList) || TextUtils.isEmpty(province)) {
            return null;
        }
        // The first entity whose areaname equals the province wins; later duplicates are ignored.
        String cityStr = null;
        for (DBProvinceCityEntity entity : mPCEntityList) {
            if (entity != null && province.equals(entity.areaname)) {
                cityStr = entity.cityname;
                break;
            }
        }

        if (cityStr != null) {
            // For example, a cityname of "A,B" gives the list [A, B]; split drops trailing empty
            // strings, so "A,B," gives the same list.
            String[] cities = cityStr.split(",");
            ArrayList<String> list = Lists.newArrayList();
            list.addAll(Arrays.asList(cities));
            return list;
        }
        // No match returns null, which the city step treats as empty and cancels.
        return null;
    }

    private AdapterView.OnItemClickListener mProviceContentListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String province = (String) parent.getItemAtPosition(position);
            boolean isImperial = false;
            if (!Utilities.isNullOrEmpty(mImperialCities) && mImperialCities.contains(province)) {
                isImperial = true;
            }

            // 头尾的空白视图没有数据
            if (province == null || province.equals(mLastSelectProvince)) {
                return;
            }
            // mSelectProvince is kept so onActivityResult can pair it with the city the child
            // returns.
            mSelectProvince = province;
            if (isImperial) {
                mSelectCity = province;
                Intent intent = new Intent();
                intent.putExtra(EXTRA_SELECT_PROVINCE, mSelectProvince);
                intent.putExtra(EXTRA_SELECT_CITY, mSelectCity);
                setResult(RESULT_CODE_SUCCESS, intent);
                finish();
            } else {
                // Starts a fresh instance of this activity at the city step; the net type is
                // forwarded so that instance passes the type check in initDataByStep.
                Intent intent = new Intent(getSelfContext(), SelectNetActivity.class);
                intent.putExtra(EXTRA_SELECT_NET_STEP, STEP_SELECT_CITY);
                intent.putExtra(EXTRA_SELECT_NET_TYPE, mNetType);
                intent.putStringArrayListExtra(EXTRA_CITYLIST_SELECT_NET_STEP_2, getCityList(province));
                startActivityForResult(intent, 111);
            }

        }
    };


    private AdapterView.OnItemClickListener mCityContentListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String city = (String) parent.getItemAtPosition(position);
            // Header and footer rows give null here, which isEmpty treats as empty, so taps on
            // them are ignored.
            if (TextUtils.isEmpty(city)) {
                return;
            }
            mSelectCity = city;
            Intent intent = new Intent();
            intent.putExtra(EXTRA_SELECT_CITY, mSelectCity);
            setResult(RESULT_CODE_SUCCESS, intent);
            finish();
        }
    };


    /**
     * Single-line list of strings used by both steps; it keeps the given list itself rather than a
     * copy.
     */
    private class CustomAdapter extends BaseAdapter {

        List<String> mList;

        public CustomAdapter(List<String> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return Utilities.isNullOrEmpty(mList) ? 0 : mList.size();
        }

        @Override
        public String getItem(int position) {
            // Positions here exclude the header, because the ListView wraps this adapter and
            // offsets header rows itself.
            return Utilities.isNullOrEmpty(mList) ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getSelfContext()).inflate(R.layout.reserve_problem_list_choice_item, parent, false);
                holder.mCheckView = (CheckedTextView) convertView.findViewById(R.id.problem_check_item);
                holder.mDivider = (ImageView) ViewUtil.findViewInParent(convertView, R.id.problem_check_item_divider);
                // Removing the check mark drawable makes the CheckedTextView show as plain text.
                holder.mCheckView.setCheckMarkDrawable(null);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The helper receives the row position, the item count and the divider on every bind,
            // for new and recycled rows alike.
            ColorListAdapterBgUtils.setBackground(convertView, holder.mDivider, position, getCount());

            String str = getItem(position);
            if (str != null) {
                holder.mCheckView.setText(str);
            }
            return convertView;
        }

        private class ViewHolder {
            CheckedTextView mCheckView;
            ImageView mDivider;
        }

    }

}
