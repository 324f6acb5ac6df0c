/*
 * Drives a screen that finds service outlets in a city and shows them on a Baidu map and in two
 * lists inside a bottom sheet. onCreate wires the views and creates the map. It then gets a city
 * from the cached location, a fresh fix, or the user's pick in SelectNetActivity. Each city change
 * goes through loadCity, which starts the subclass's outlet and station loads with the current
 * coordinates. Subclasses supply loading, empty and timeout handling and marker drawing; the
 * helpers here show results or states and fit the map to markers.
 */
package com.oppo.store.service.ucservice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLngBounds;
import com.oppo.store.location.LocationPoiInfo;
import com.oppo.store.service.R;
import com.oppo.store.service.activity.BaseCommonActivity;
import com.oppo.store.service.databinding.ServiceNetListHeaderBinding;
import com.oppo.store.service.db.model.DBProvinceCityEntity;
import com.oppo.store.service.location.AbStractLocationListener;
import com.oppo.store.service.location.LocationHelper;
import com.oppo.store.service.ucservice.net.NetItemView;
import com.oppo.store.service.ucservice.net.parse.ServiceNetCityProtocol;
import com.oppo.store.service.ucservice.net.parse.ServiceNetInCItyProtocol.ServiceNetInCityResult.ServiceNetItem;
import com.oppo.store.service.view.NetStatusErrorView;
import com.oppo.store.service.view.bottomsheet.BottomSheetLayout;
import com.oppo.store.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：查看网点的基类。定位（或选择城市）后按城市加载网点和服务站，两页列表放在底部浮层的
 * ViewPager 里，网点同时标在地图上。
 */
public abstract class AbsSelectNetActivity extends BaseCommonActivity implements View.OnClickListener {

    /**
     * Matched in onActivityResult to recognise the city picker's answer.
     */
    private static final int REQUEST_SELECT_CITY = 112;

    protected BaiduMap mBaiduMap;
    protected FrameLayout mapContainer;
    protected ViewPager viewPager;
    protected int curPageIndex;
    protected ListView mNetListView;
    protected ListView mStationListView;
    protected NetStatusErrorView mErrLoadingNetView;
    protected NetStatusErrorView mErrLoadingStationView;
    protected BottomSheetLayout floatingFrame;
    protected View floatingTabView;
    protected NetItemView mSelectItemView;
    /**
     * Set when a caller waits for a result: the reserve button then hands the outlet back.
     */
    protected boolean mButtonVisiable;
    /**
     * Index i holds the icon labelled i + 1 (filled in initData), so nine numbered icons exist.
     */
    protected List<BitmapDescriptor> mBtpDesList = new ArrayList<>();
    /**
     * Icon labelled "我", kept apart from the numbered ones.
     */
    protected BitmapDescriptor mLocationBtpdes;
    protected String mCurCity;
    protected String mCurProvince;
    /**
     * Null until a location is cached or received; loadCity then falls back to coordinates 0, 0.
     */
    protected LocationPoiInfo mLocationEntity;
    protected List<DBProvinceCityEntity> mPCEntityList;
    protected boolean mNeedRefresh;
    protected ServiceNetListHeaderBinding mBindingNetHeader;

    private MapView mMapView;
    private TextView mCityView;
    private LocationHelper mLocationHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_service_net);
        // initMapView needs mapContainer found in initView, and initData may call loadCity, which
        // writes mCityView, so this order is required.
        initToolBar();
        initView();
        initMapView();
        initData();
        doStatisticsCode();
    }

    private void initView() {
        // getCallingActivity is non-null only when the screen was started with
        // startActivityForResult.
        mButtonVisiable = getCallingActivity() != null;
        mCityView = (TextView) findViewById(R.id.service_net_city);
        mCityView.setText("选择城市");
        mCityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AbsSelectNetActivity.this, SelectNetActivity.class);
                // The subclass's net type goes to the picker under EXTRA_SELECT_NET_TYPE.
                intent.putExtra(SelectNetActivity.EXTRA_SELECT_NET_TYPE, getNetType());
                startActivityForResult(intent, REQUEST_SELECT_CITY);
            }
        });
        mapContainer = (FrameLayout) findViewById(R.id.map_container);
        floatingFrame = (BottomSheetLayout) findViewById(R.id.floating_frame);
        floatingTabView = findViewById(R.id.floating_tab_view);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Two instances of one page layout: index 0 for outlets, index 1 for stations, each with
        // its own list and error view.
        final View[] pages = {getLayoutInflater().inflate(R.layout.service_net_list_page, viewPager, false),
                getLayoutInflater().inflate(R.layout.service_net_list_page, viewPager, false)};
        mNetListView = (ListView) pages[0].findViewById(R.id.list_view);
        mStationListView = (ListView) pages[1].findViewById(R.id.list_view);
        mErrLoadingNetView = (NetStatusErrorView) pages[0].findViewById(R.id.error_loading_view);
        mErrLoadingStationView = (NetStatusErrorView) pages[1].findViewById(R.id.error_loading_view);
        // Both lists carry one header, so a row's list position is its index + 1.
        mBindingNetHeader = ServiceNetListHeaderBinding.inflate(getLayoutInflater(), mNetListView, false);
        // The activity is the click listener; onClick is left to the concrete subclass.
        mBindingNetHeader.sendReserveButton.setOnClickListener(this);
        mNetListView.addHeaderView(mBindingNetHeader.getRoot());
        // An empty Space gives the station list the same one-row offset without visible content.
        mStationListView.addHeaderView(new Space(this));
        // Serves the two fixed pages: instantiateItem adds a page and returns it as its own key,
        // and isViewFromObject compares by identity.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The page is only detached, so the pager can re-add the same instance and its
                // list keeps its state.
                container.removeView((View) object);
            }
        });
        findViewById(R.id.service_net_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        findViewById(R.id.service_station_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        findViewById(R.id.count_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanded goes back to peek; any other state expands.
                if (floatingFrame.getState() == BottomSheetLayout.State.EXPANDED) {
                    floatingFrame.peekSheet();
                } else {
                    floatingFrame.expendSheet();
                }
            }
        });
    }

    protected void initMapView() {
        // The map SDK is set up before the MapView is constructed.
        LocationHelper.initSDK();
        mMapView = new MapView(this);
        // Index 0 places the map beneath the container's other children; -1 is MATCH_PARENT for
        // both width and height.
        mapContainer.addView(mMapView, 0, new FrameLayout.LayoutParams(-1, -1));
        mBaiduMap = mMapView.getMap();
    }

    /**
     * Marker icons 1 to 9 and the own-location icon, then the city list and the city: the cached
     * location's, a new fix's, or the one the user picks.
     */
    protected void initData() {
        // Labels 1 to 9 land at indexes 0 to 8.
        for (int i = 1; i <= 9; i++) {
            mBtpDesList.add(BitmapDescriptorFactory.fromView(createMarkerView(String.valueOf(i))));
        }
        mLocationBtpdes = BitmapDescriptorFactory.fromView(createMarkerView("我"));
        // The city list loads however the city is found.
        startLoadCityList();
        mLocationEntity = LocationHelper.getCacheLacation();
        // A cached location with a city skips the location request, and mLocationHelper stays
        // null, as onDestroy checks.
        if (mLocationEntity != null && !TextUtils.isEmpty(mLocationEntity.getCity())) {
            loadCity(mLocationEntity.getProvince(), mLocationEntity.getCity());
            return;
        }
        mLocationHelper = new LocationHelper(new AbStractLocationListener() {
            @Override
            public void onReceiveLocation(LocationPoiInfo location) {
                mLocationEntity = location;
                // A fix without a city only updates mLocationEntity; the user must then pick a
                // city.
                if (!TextUtils.isEmpty(location.getCity())) {
                    loadCity(location.getProvince(), location.getCity());
                }
            }

            @Override
            public void onLactionFailure(String errorMsg) {
                // On failure only a toast appears; the label keeps "选择城市" until a city is picked.
                ToastUtil.show(AbsSelectNetActivity.this, getString(R.string.service_reserve_error_gps));
            }
        });
        mLocationHelper.startLocation();
    }

    private void loadCity(String province, String city) {
        mCurProvince = province;
        mCurCity = city;
        mCityView.setText(city);
        // A picked city is searched with the user's own coordinates when known, else with 0, 0.
        double lat = mLocationEntity != null ? mLocationEntity.getLatitude() : 0;
        double lon = mLocationEntity != null ? mLocationEntity.getLongitude() : 0;
        // Both loads start together, and each page shows its own result, empty layout or error.
        startLoadNetByCity(province, city, lat, lon);
        startLoadStationByCity(province, city, lat, lon);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without data, keeps the current city and lists.
        if (requestCode == REQUEST_SELECT_CITY && resultCode == SelectNetActivity.RESULT_CODE_SUCCESS && data != null) {
            loadCity(data.getStringExtra(SelectNetActivity.EXTRA_SELECT_PROVINCE),
                    data.getStringExtra(SelectNetActivity.EXTRA_SELECT_CITY));
        }
    }

    /**
     * A successful result was already stored by the protocol.
     */
    protected void clientProvinceCityResult(ServiceNetCityProtocol.ProvinceCityResult result) {
    }

    protected void showNetEmptyLayout() {
        mErrLoadingNetView.endLoadingWithShowCustomLayout(getNetEmptyLayout());
    }

    protected void showStationEmptyLayout() {
        mErrLoadingStationView.endLoadingWithShowCustomLayout(getStationEmptyLayout());
    }

    protected void showNotNetWorkLayout(int netState) {
        // One network error ends loading on both pages with the same state code.
        mErrLoadingNetView.endLoading(false, netState);
        mErrLoadingStationView.endLoading(false, netState);
    }

    /**
     * Shows both lists together, whichever load finished.
     */
    protected void showListView() {
        mNetListView.setVisibility(View.VISIBLE);
        mStationListView.setVisibility(View.VISIBLE);
    }

    /**
     * Draws the markers once the current message loop is done, so the map has its size.
     */
    protected void startHandlerTask(final List<ServiceNetItem> list) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                handlerMapData(list);
            }
        });
    }

    protected void updateMapStatus(int mapCount, LatLngBounds.Builder builder) {
        // With no markers, the builder would have no points to bound, so the map keeps its current
        // view.
        if (mapCount > 0) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    protected TextView createInfoVindowView() {
        // Info windows share the marker style and start with empty text for the caller to set.
        return createMarkerView("");
    }

    private TextView createMarkerView(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        // Red background and white centred text; the padding values are pixels.
        view.setBackgroundColor(Color.parseColor("#F54336"));
        view.setPadding(12, 6, 12, 6);
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is resumed and paused with the activity.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        // Null when a cached location was used and no request was started.
        if (mLocationHelper != null) {
            mLocationHelper.ondestroy();
        }
        mMapView.onDestroy();
        super.onDestroy();
    }

    protected abstract int getNetType();

    protected abstract void dealNetEmpty();

    protected abstract void dealNetTimeOut();

    protected abstract void dealStationEmpty();

    protected abstract void dealStationTimeOut();

    protected abstract View getNetEmptyLayout();

    protected abstract View getStationEmptyLayout();

    protected abstract void handlerMapData(List<ServiceNetItem> showList);

    /**
     * Takes the city name to label the outlet list's filter.
     */
    protected abstract void initNetSpinnerAdapter(String cityName);

    protected abstract void initStationSpinnerAdapter(String cityName);

    /**
     * Called once from initData, before the city is known.
     */
    protected abstract void startLoadCityList();

    /**
     * lat and lon are 0 when no location is known, as set in loadCity.
     */
    protected abstract void startLoadNetByCity(String province, String cityname, double lat, double lon);

    protected abstract void startLoadStationByCity(String province, String cityname, double lat, double lon);

    protected abstract void doStatisticsCode();
}
