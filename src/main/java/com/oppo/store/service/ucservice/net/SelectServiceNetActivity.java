/*
 * Shows customer-service centers and authorized service stations on a Baidu map, with a two-page
 * list inside a bottom sheet. startLoadNetByCity and startLoadStationByCity send city requests.
 * Their callbacks pass through clientServiceNetResult and clientServiceStationResult into
 * initNetSpinnerAdapter and initStationSpinnerAdapter, which fill the two ServiceNetAdapter
 * instances and reveal the lists. handlerMapData turns a list into numbered markers, and marker or
 * row taps show a single-item detail card over the map while the sheet is dismissed. The two
 * result lists, the adapters, floatState and the inherited map, sheet and detail-card fields are
 * shared by all of these paths. A network observer is registered in onCreate and must be removed
 * in onDestroy.
 */
package com.oppo.store.service.ucservice.net;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.deeplink.navigationcallback.NavCallback;
import com.oppo.store.location.RoutePlanUtil;
import com.oppo.store.service.R;
import com.oppo.store.service.bean.BaseServerParam;
import com.oppo.store.service.db.NewDBHandlerHelper;
import com.oppo.store.service.mvp.INetResult;
import com.oppo.store.service.ucservice.AbsSelectNetActivity;
import com.oppo.store.service.ucservice.AbsSelectNetAdapter;
import com.oppo.store.service.ucservice.helper.SPreferenceVipHelper;
import com.oppo.store.service.ucservice.net.parse.ServiceNetCityProtocol;
import com.oppo.store.service.ucservice.net.parse.ServiceNetInCItyProtocol;
import com.oppo.store.service.ucservice.net.parse.ServiceNetInCItyProtocol.ServiceNetInCityResult.ServiceNetItem;
import com.oppo.store.service.ucservice.net.parse.ServiceStationInCityProtocol;
import com.oppo.store.service.ucservice.reserve.ServiceReserveFillInActivity;
import com.oppo.store.service.utils.TakePhoneHelper;
import com.oppo.store.service.utils.TimeInfoHelper;
import com.oppo.store.service.utils.Utilities;
import com.oppo.store.service.view.bottomsheet.BottomSheetLayout;
import com.oppo.store.usercenter.UserCenterProxy;
import com.oppo.store.util.DeviceInfoUtil;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.LogUtil;
import com.oppo.store.util.NullObjectUtil;
import com.oppo.store.util.ToastUtil;
import com.oppo.store.util.connectivity.ConnectivityManagerProxy;
import com.oppo.store.util.connectivity.NetworkMonitor;
import com.oppo.store.util.connectivity.NetworkObserver;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Concrete service-network screen: supplies the requests, result handling, empty layouts and click
 * handling that the inherited map/list screen leaves abstract.
 */
public class SelectServiceNetActivity extends AbsSelectNetActivity {

    /**
     * Intent extra key for how the reservation screen is entered; this class writes 1 when
     * starting it directly and 2 when returning a selection as a result.
     */
    public static final String KEY_ENTER_SERVICE_NET_STYLE = "key_enter_service_net_style";

    /**
     * Service-center result: a list of per-city entities, each holding its own item list;
     * initNetSpinnerAdapter picks the entity whose city name matches.
     */
    private List<ServiceNetInCItyProtocol.ServiceNetInCityResult.ServiceNetEntity> mCurrnetNetList;
    /**
     * Authorized-station result: a flat item list, used whole regardless of city.
     */
    private List<ServiceNetInCItyProtocol.ServiceNetInCityResult.ServiceNetItem> mCurrentStationList;
    /**
     * Both adapters are created lazily on the first non-empty result and afterwards only
     * refreshed, so their flags are set once.
     */
    private ServiceNetAdapter mNetAdapter;
    private ServiceNetAdapter mStationAdapter;
    /**
     * Sheet state captured just before the detail card replaces the sheet; onBackPressed reads it
     * to put the sheet back the way it was.
     */
    private BottomSheetLayout.State floatState = BottomSheetLayout.State.HIDDEN;

    /**
     * Toasts a no-network message when connectivity drops, but only while the app is in the
     * foreground, so a background change produces no toast.
     */
    private final NetworkObserver mNetworkObserver = new NetworkObserver() {
        @Override
        public void notify(ConnectivityManagerProxy.SimpleNetworkInfo networkInfo) {
            if (!networkInfo.isAvailable()) {
                if (!ActivityCollectionManager.Companion.getInstance().isRunInBackground()) {
                    ToastUtil.show(SelectServiceNetActivity.this,
                            SelectServiceNetActivity.this.getString(R.string.base_no_network) + "");
                }
            }
        }
    };

    /**
     * Handles a service-center response; it runs only after a non-null response arrives, from the
     * request callback.
     */
    private void clientServiceNetResult(ServiceNetInCItyProtocol.ServiceNetInCityResult result) {
        // Without a response or a map there is nothing to draw, so loading ends in the error state
        // with code 3.
        if (result == null || mBaiduMap == null) {
            hideLoadingDialog();
            mErrLoadingNetView.endLoading(false, 3);
            return;
        }
        int errno = result.getResult();
        // Old markers are cleared before any branch, so even an error response leaves an empty
        // map.
        mBaiduMap.clear();
        // 1001 stores the list, refreshes the header counts and rebuilds the list for the current
        // city; mNeedRefresh stays true when the list came back empty.
        if (errno == 1001) {
            mCurrnetNetList = result.getResultList();
            notifyCount();
            mNeedRefresh = Utilities.isNullOrEmpty(mCurrnetNetList);
            initNetSpinnerAdapter(this.mCurCity);
        } else if (errno == 6009) {
            dealNetEmpty();
            viewPager.setCurrentItem(0);
        } else if (result.getResult() == 3041) {
            UserCenterProxy.getInstance().loginWithCallback(null);
            startLoadNetByCity(mCurProvince, this.mCurCity, mLocationEntity.getLatitude(), mLocationEntity.getLongitude());
        } else {
            // Any other code is reported through the inherited error handler and the list is
            // emptied.
            clientErrorStutas(result);
            dealNetEmpty();
        }
        hideLoadingDialog();
    }

    /**
     * Station counterpart of clientServiceNetResult with the same result-code branches, except
     * that it does not clear the map first and does not switch pages on 6009.
     */
    private void clientServiceStationResult(ServiceStationInCityProtocol.ServiceStationInCityResult result) {
        if (result == null || mBaiduMap == null) {
            hideLoadingDialog();
            mErrLoadingStationView.endLoading(false, 3);
            return;
        }
        int errno = result.getResult();
        if (errno == 1001) {
            mCurrentStationList = result.getResultList();
            notifyCount();
            mNeedRefresh = Utilities.isNullOrEmpty(mCurrentStationList);
            initStationSpinnerAdapter(this.mCurCity);
        } else if (errno == 6009) {
            dealStationEmpty();
        } else if (result.getResult() == 3041) {
            UserCenterProxy.getInstance().loginWithCallback(null);
            startLoadStationByCity(mCurProvince, this.mCurCity, mLocationEntity.getLatitude(), mLocationEntity.getLongitude());
        } else {
            clientErrorStutas(result);
            dealStationEmpty();
        }
        hideLoadingDialog();
    }

    /**
     * Tapping empty map area closes the bottom sheet; POI taps are ignored.
     */
    private BaiduMap.OnMapClickListener getMapClickListener() {
        BaiduMap.OnMapClickListener listener = new BaiduMap.OnMapClickListener() {

            @Override
            public void onMapPoiClick(MapPoi arg0) {
            }

            @Override
            public void onMapClick(LatLng arg0) {
                floatingFrame.dismissSheet();
            }
        };
        return listener;
    }

    /**
     * 显示服务网点或者授权服务站的详细信息
     */
    private void showSelectItemView(final int selectPosition, boolean isFromNet) {
        // For the center page, the card is shown only when the result holds exactly one city
        // entity, and selectPosition indexes that entity's item list; with any other entity count
        // a center-page call falls through and returns below.
        if (isFromNet) {
            if (mCurrnetNetList != null && mCurrnetNetList.size() == 1) {
                ServiceNetInCItyProtocol.ServiceNetInCityResult.ServiceNetEntity entity = mCurrnetNetList.get(0);
                // The sheet state is saved before dismissing so the back key can restore it.
                floatState = floatingFrame.getState();
                if (entity != null && entity.getCityList() != null) {
                    floatingFrame.setShowOneItemMode(true);
                    floatingFrame.dismissSheet();
                    if (mSelectItemView == null) {
                        mSelectItemView = new NetItemView(this, mButtonVisiable);
                        mSelectItemView.setBackgroundColor(Color.WHITE);
                        mSelectItemView.setOnClickListener(this);
                        // The card is created once, added on top of the map container with full
                        // width and content height, pinned to the bottom, and then reused for
                        // later selections.
                        mapContainer.addView(mSelectItemView, -1,
                                new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
                    }
                    mSelectItemView.setNetItemData(entity.getCityList().get(selectPosition), selectPosition, isFromNet);
                    mSelectItemView.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
        // Station selections need a valid index into mCurrentStationList; an out-of-range index
        // shows nothing.
        if (isFromNet || NullObjectUtil.hasNoItemAt(mCurrentStationList, selectPosition)) {
            return;
        }
        floatingFrame.setShowOneItemMode(true);
        floatingFrame.dismissSheet();
        if (mSelectItemView == null) {
            mSelectItemView = new NetItemView(this, false);
            mSelectItemView.setBackgroundColor(Color.WHITE);
            mSelectItemView.setOnClickListener(this);
            mapContainer.addView(mSelectItemView, -1,
                    new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        }
        // Station cards always hide the reservation path, unlike the center card, which follows
        // mButtonVisiable.
        mSelectItemView.setFromReserve(false);
        mSelectItemView.setNetItemData(mCurrentStationList.get(selectPosition), selectPosition, isFromNet);
        mSelectItemView.setVisibility(View.VISIBLE);
    }

    /**
     * Type code shared with the city request; startLoadCityList also queries the city cache with
     * the same value.
     */
    @Override
    protected int getNetType() {
        return 4097;
    }

    /**
     * Empties the center list and swaps in its empty layout; the map is left to the caller.
     */
    @Override
    protected void dealNetEmpty() {
        if (mNetAdapter != null) {
            mNetAdapter.removeAll();
        }
        showNetEmptyLayout();
    }

    /**
     * Same clearing as dealNetEmpty, but shows the no-network layout with code 3 instead of the
     * empty layout.
     */
    @Override
    protected void dealNetTimeOut() {
        if (mNetAdapter != null) {
            mNetAdapter.removeAll();
        }
        showNotNetWorkLayout(3);
    }

    /**
     * Station equivalent of dealNetEmpty.
     */
    @Override
    protected void dealStationEmpty() {
        if (mStationAdapter != null) {
            mStationAdapter.removeAll();
        }
        showStationEmptyLayout();
    }

    /**
     * Station equivalent of dealNetTimeOut, using the same no-network layout and code.
     */
    @Override
    protected void dealStationTimeOut() {
        if (mStationAdapter != null) {
            mStationAdapter.removeAll();
        }
        showNotNetWorkLayout(3);
    }

    /**
     * Inflated without a parent, so the container that hosts it decides its layout params.
     */
    @Override
    protected View getNetEmptyLayout() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.service_no_net_layout, null);
        return emptyView;
    }

    @Override
    protected View getStationEmptyLayout() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.service_no_station_layout, null);
        return emptyView;
    }

    /**
     * Draws one numbered marker per item that has a positive distance and a parseable coordinate,
     * then fits the map to them.
     */
    @Override
    protected void handlerMapData(List<ServiceNetInCItyProtocol.ServiceNetInCityResult.ServiceNetItem> showList) {
        if (Utilities.isNullOrEmpty(showList)) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Icons are picked by list index; an index past the end reuses the last icon, so with 3
        // icons items 3, 4, 5… all get icon 2.
        int desSize = mBtpDesList.size();
        int itemSize = showList.size();
        mBaiduMap.clear();
        int mapCount = 0;
        for (int i = 0; i < itemSize; i++) {
            ServiceNetInCItyProtocol.ServiceNetInCityResult.ServiceNetItem item = showList.get(i);
            // Items with a distance of 0 or less are skipped, so they get no marker while keeping
            // their list numbering.
            if (item != null && item.getDistance() > 0 && !Utilities.isNullOrEmpty(mBtpDesList)) {
                BitmapDescriptor btpdes = null;
                String coordinate = item.getCoordinate();
                String[] lat_log = null;
                if (coordinate != null) {
                    lat_log = coordinate.split(",");
                }
                if (lat_log != null && lat_log.length >= 2) {
                    // The icon list size was read before the loop, and the guard above ensures it
                    // is non-empty, so desSize - 1 is a valid index.
                    if (i >= desSize) {
                        btpdes = mBtpDesList.get(desSize - 1);
                    } else {
                        btpdes = mBtpDesList.get(i);
                    }
                    // Coordinates are stored as "longitude,latitude": "116.40,39.90" becomes
                    // LatLng(39.90, 116.40).
                    LatLng mapLatLng = new LatLng(Utilities.getDouble(lat_log[1]),
                            Utilities.getDouble(lat_log[0]));
                    OverlayOptions Option = new MarkerOptions().position(mapLatLng).icon(btpdes).draggable(false);
                    Marker marker = (Marker) mBaiduMap.addOverlay(Option);
                    Bundle bundle = new Bundle();
                    // The list index is stored on the marker so the marker click listener can map
                    // a tap back to the same row.
                    bundle.putInt("position", i);
                    marker.setExtraInfo(bundle);
                    // Only the first four items (indexes 0–3) define the camera bounds, so distant
                    // later items can fall outside the initial view.
                    if (i < 4) {
                        builder.include(mapLatLng);
                    }
                    mapCount++;
                }
            }
        }
        // mapCount counts only markers actually placed, not list items.
        updateMapStatus(mapCount, builder);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * After the inherited setup, wires marker and map taps; nothing is wired if the map failed to
     * initialize.
     */
    @Override
    protected void initMapView() {
        super.initMapView();
        if (mBaiduMap == null) {
            return;
        }
        // A marker tap scrolls the current page's list to the matching row, shows its detail card
        // and pans the map to the marker.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                LatLng coordinate = marker.getPosition();
                Bundle bundle = marker.getExtraInfo();
                if (bundle != null) {
                    int position = bundle.getInt("position");
                    // From the tenth marker on (stored position 9 or more), a text bubble with the
                    // 1-based number is shown 20 pixels above the marker; position 9 shows "10".
                    if (position >= 9) {
                        TextView text = createInfoVindowView();
                        text.setText(String.valueOf(position + 1));
                        InfoWindow mInfoWindow = new InfoWindow(text, coordinate, -20);
                        mBaiduMap.showInfoWindow(mInfoWindow);
                    }
                    // setSelection uses position + 1, one row past the marker index.
                    if (curPageIndex == 0) {
                        mNetListView.setSelection(position + 1);
                        showSelectItemView(position, true);
                    } else if (curPageIndex == 1) {
                        mStationListView.setSelection(position + 1);
                        showSelectItemView(position, false);
                    }
                }
                // Panning keeps the current zoom because only the target is set, unlike the row
                // tap, which also zooms to 14.
                MapStatus mapStatus = new MapStatus.Builder().target(coordinate).build();
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
                mBaiduMap.animateMapStatus(mMapStatusUpdate);
                // Returning true marks the tap as consumed.
                return true;
            }
        });
        mBaiduMap.setOnMapClickListener(getMapClickListener());
    }

    /**
     * Chooses the first entity whose city name equals cityName; a null cityName or no match leads
     * to the empty branch.
     */
    @Override
    protected void initNetSpinnerAdapter(String cityName) {
        List<ServiceNetItem> showNetList = null;
        if (!Utilities.isNullOrEmpty(mCurrnetNetList)) {
            for (ServiceNetInCItyProtocol.ServiceNetInCityResult.ServiceNetEntity entity : mCurrnetNetList) {
                if (entity != null && cityName != null && cityName.equals(entity.getCityname())) {
                    showNetList = entity.getCityList();
                    break;
                }
            }
        }
        if (!Utilities.isNullOrEmpty(showNetList)) {
            // The reserve-button flag and center-page flag are set only at creation, since later
            // results go through refresh.
            if (mNetAdapter == null) {
                mNetAdapter = new ServiceNetAdapter(this, showNetList);
                mNetAdapter.setReseveButtonVisiable(mButtonVisiable);
                mNetAdapter.setIsFromNet(true);
                mNetListView.setAdapter(mNetAdapter);
            } else {
                // A refreshed list scrolls back to its top row.
                mNetAdapter.refresh(showNetList);
                mNetListView.setSelection(0);
            }
            // The center page is selected, the list shown and the items handed to startHandlerTask
            // before the loading view is ended.
            viewPager.setCurrentItem(0);
            showListView();
            startHandlerTask(showNetList);
            mErrLoadingNetView.endLoading();
        } else {
            // No items for this city: empty layout and no markers.
            dealNetEmpty();
            mBaiduMap.clear();
        }
    }

    /**
     * cityName is not used; the whole station list is shown.
     */
    @Override
    protected void initStationSpinnerAdapter(String cityName) {
        List<ServiceNetItem> showStationList = null;
        if (!Utilities.isNullOrEmpty(mCurrentStationList)) {
            showStationList = mCurrentStationList;
        }
        if (!Utilities.isNullOrEmpty(showStationList)) {
            if (mStationAdapter == null) {
                // Station adapter is flagged as a station list and never as a center list, so its
                // rows never show the reserve button.
                mStationAdapter = new ServiceNetAdapter(this, showStationList);
                mStationAdapter.setIsFromStation(true);
                mStationListView.setAdapter(mStationAdapter);
            } else {
                mStationAdapter.refresh(showStationList);
                mStationListView.setSelection(0);
            }
            showListView();
            mErrLoadingStationView.endLoading();
        } else {
            dealStationEmpty();
            mBaiduMap.clear();
            // With no stations, the device location is marked instead, but only when both stored
            // coordinates are above zero.
            if (DeviceInfoUtil.latitude > 0.0 && DeviceInfoUtil.longitude > 0.0) {
                LatLng mapLatLng = new LatLng(DeviceInfoUtil.latitude, DeviceInfoUtil.longitude);
                OverlayOptions Option = new MarkerOptions().position(mapLatLng).icon(mLocationBtpdes).draggable(false);
                mBaiduMap.addOverlay(Option);
            }
        }
    }

    /**
     * Writes the header count line, with the numbers in red; it does nothing if the sheet has no
     * count view.
     */
    public void notifyCount() {
        if (floatingFrame.getCountView() != null) {
            TextView countTv = (TextView) floatingFrame.getCountView().findViewById(R.id.count_tv);
            int closeSize = 0;
            // The center count uses only the first entity's item list, not the sum over all
            // entities.
            if (mCurrnetNetList != null && mCurrnetNetList.size() > 0 && mCurrnetNetList.get(0).getCityList() != null) {
                closeSize = mCurrnetNetList.get(0).getCityList().size();
            }
            int station_size = mCurrentStationList != null ? mCurrentStationList.size() : 0;
            // With 3 centers and 5 stations the text reads "3个客服中心，5个授权服务站".
            countTv.setText(Html.fromHtml("<font color='#F54336'>" + closeSize + "</font>个客服中心，"
                    + "<font color='#F54336'>" + station_size + "</font>个授权服务站"));
        }
    }

    /**
     * While the sheet is hidden or preparing, back closes the detail card and restores the sheet
     * instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        // If there is no sheet or no count view, normal back handling applies.
        if (floatingFrame == null || floatingFrame.countViewisNull()) {
            super.onBackPressed();
            return;
        }
        if (floatingFrame.getState() == BottomSheetLayout.State.PREPARING
                || floatingFrame.getState() == BottomSheetLayout.State.HIDDEN) {
            if (mSelectItemView != null && mSelectItemView.getVisibility() == View.VISIBLE) {
                mSelectItemView.setVisibility(View.GONE);
                floatingFrame.setShowOneItemMode(false);
            }
            // The saved state decides the restore: expanded is re-expanded; peeked, hidden or
            // preparing all become peeked.
            if (floatState == BottomSheetLayout.State.PEEKED) {
                floatingFrame.peekSheet();
            } else if (floatState == BottomSheetLayout.State.EXPANDED) {
                floatingFrame.expendSheet();
            } else if (floatState == BottomSheetLayout.State.PREPARING || floatState == BottomSheetLayout.State.HIDDEN) {
                floatingFrame.peekSheet();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only the send-reserve button is handled here; it opens a fixed deep link whose interrupt
     * callback only defers to the default.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.send_reserve_button) {
            DeepLinkInterpreter deepLinkInterpreter = new DeepLinkInterpreter("https://www.store.example/cn/service/repair?isapp=1&utm_source=storeplus&utm_medium=app&isTranslucentBar=false");
            deepLinkInterpreter.navigation(this, new NavCallback() {
                @Override
                public void onInterrupt(DeepLinkInterpreter deepLinkInterpreter) {
                    super.onInterrupt(deepLinkInterpreter);
                }
            });

        }
    }

    /**
     * The base setup runs first because viewPager is used right after it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Switching pages rebuilds that page's list for the current city, skipped while no
                // city is chosen.
                curPageIndex = arg0;
                if (curPageIndex == 0) {
                    if (!TextUtils.isEmpty(mCurCity)) {
                        initNetSpinnerAdapter(mCurCity);
                    }
                } else if (curPageIndex == 1) {
                    if (!TextUtils.isEmpty(mCurCity)) {
                        initStationSpinnerAdapter(mCurCity);
                        // Station markers are started only here, on page change, because
                        // initStationSpinnerAdapter does not call startHandlerTask itself.
                        if (!Utilities.isNullOrEmpty(mCurrentStationList)) {
                            startHandlerTask(mCurrentStationList);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Registered here and removed in onDestroy, so the observer cannot outlive the screen.
        NetworkMonitor.getInstance().addObserver(mNetworkObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NetworkMonitor.getInstance().removeObserver(mNetworkObserver);
    }

    /**
     * For request code 11, a toast is shown only when no permission in the result was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (11 == requestCode && permissions != null && permissions.length != 0 && grantResults != null && grantResults.length != 0) {
            for (int i = 0; i < permissions.length; i++) {
                // A grant value of 0 is PackageManager.PERMISSION_GRANTED, so one granted
                // permission suppresses the toast.
                if (grantResults[i] == 0) {
                    return;
                }
            }
            ToastUtil.show(SelectServiceNetActivity.this, getString(R.string.no_location_permission));
        }
    }

    /**
     * Reads the cached province/city list first and asks the server only when the cache is empty
     * or was not fetched today.
     */
    @Override
    protected void startLoadCityList() {
        mPCEntityList = NewDBHandlerHelper.queryAllCity(4097);
        // Despite its name, nowTime holds the stored time of the last fetch, which is compared
        // with the current time.
        long nowTime = SPreferenceVipHelper.getLastServiceNetTime(this);
        boolean today = TimeInfoHelper.inSameDay(TimeInfoHelper.getCurrentTime(), nowTime);
        if (!Utilities.isNullOrEmpty(mPCEntityList) && today) {
        } else {
            INetResult<ServiceNetCityProtocol.ProvinceCityResult> callBack = new INetResult<ServiceNetCityProtocol.ProvinceCityResult>() {

                @Override
                public void onSuccess(ServiceNetCityProtocol.ProvinceCityResult result) {
                    clientProvinceCityResult(result);
                }

                @Override
                public void onFail(int failNo) {
                }
            };
            // The request parameters carry only the operation id; the result is passed to the
            // inherited clientProvinceCityResult.
            BaseServerParam param = new BaseServerParam() {
                @Override
                protected int getOpID() {
                    return 5000058;
                }
            };
            ServiceNetCityProtocol protocol = new ServiceNetCityProtocol(SelectServiceNetActivity.this.getNetType());
            // Requests are tagged with this activity's hashCode.
            protocol.sendRequestByJson(hashCode(), param, callBack);
        }
    }

    /**
     * Clears the previous center data and adapter rows, shows the loading view, then sends the
     * request with the session token.
     */
    @Override
    protected void startLoadNetByCity(String province, String cityname, double lat, double lon) {
        // clear() empties the list object kept from the last result, so any adapter still holding
        // it sees it empty too.
        if (mCurrnetNetList != null) {
            mCurrnetNetList.clear();
        }
        if (mNetAdapter != null) {
            mNetAdapter.removeAll();
        }
        mErrLoadingNetView.startLoading();
        ServiceNetInCItyProtocol.GetServiceNetParam param = new ServiceNetInCItyProtocol.GetServiceNetParam();
        param.areaname = province;
        param.cityname = cityname;
        param.latitude = String.valueOf(lat);
        param.longitude = String.valueOf(lon);
        param.token = UserCenterProxy.getInstance().getSessionToken();
        INetResult callBack = new INetResult<ServiceNetInCItyProtocol.ServiceNetInCityResult>() {

            @Override
            public void onSuccess(ServiceNetInCItyProtocol.ServiceNetInCityResult object) {
                // A success without a body is treated like a timeout: list emptied and the
                // no-network layout shown.
                if (object == null) {
                    dealNetTimeOut();
                    return;
                }
                // The sheet is shown with the tab view before the result is handled, so the list
                // has a host.
                floatingFrame.showWithSheetView(floatingTabView);
                clientServiceNetResult(object);
            }

            @Override
            public void onFail(int failNo) {
                // Failures only end the loading view, with the failure number as its code.
                mErrLoadingNetView.endLoading(false, failNo);
            }
        };
        ServiceNetInCItyProtocol net = new ServiceNetInCItyProtocol();
        net.sendRequestByJson(hashCode(), param, callBack);
    }

    /**
     * Station counterpart of startLoadNetByCity; same clearing, loading, token and null-body
     * handling.
     */
    @Override
    protected void startLoadStationByCity(String province, String cityname, double lat, double lon) {
        if (mCurrentStationList != null) {
            mCurrentStationList.clear();
        }
        if (mStationAdapter != null) {
            mStationAdapter.removeAll();
        }
        mErrLoadingStationView.startLoading();
        ServiceStationInCityProtocol.GetServiceStationNetParam param = new ServiceStationInCityProtocol.GetServiceStationNetParam();
        param.areaname = province;
        param.cityname = cityname;
        param.latitude = String.valueOf(lat);
        param.longitude = String.valueOf(lon);
        param.token = UserCenterProxy.getInstance().getSessionToken();
        INetResult callBack = new INetResult<ServiceStationInCityProtocol.ServiceStationInCityResult>() {

            @Override
            public void onSuccess(ServiceStationInCityProtocol.ServiceStationInCityResult object) {
                if (object == null) {
                    dealStationTimeOut();
                    return;
                }
                floatingFrame.showWithSheetView(floatingTabView);
                clientServiceStationResult(object);
            }

            @Override
            public void onFail(int failNo) {
                mErrLoadingStationView.endLoading(false, failNo);
            }
        };
        ServiceStationInCityProtocol net = new ServiceStationInCityProtocol();
        net.sendRequestByJson(hashCode(), param, callBack);
    }

    /**
     * 统计相关的代码
     */
    @Override
    protected void doStatisticsCode() {

    }

    /**
     * Route data that fromJson fills by matching JSON keys to these field names, so a key must be
     * spelled "langitude" to reach that field.
     */
    public static class RouteplanInfo {
        public String address;  //详细地址
        public String cityname; //城市名
        public String netname; //服务网点名称
        public double distance;
        public double latitude;
        public double langitude;

        /**
         * Returns null for a null or empty string and for malformed JSON, which is only logged.
         */
        public static SelectServiceNetActivity.RouteplanInfo fromJson(String json) {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                Gson gson = new Gson();
                return gson.fromJson(json, SelectServiceNetActivity.RouteplanInfo.class);
            } catch (JsonSyntaxException e) {
                LogUtil.e("err", "catch exception = " + e.getMessage());
            }

            return null;
        }
    }


    /**
     * Row adapter used for both pages; isFromNet decides whether the reserve button and the
     * send-reserve header are used.
     */
    private class ServiceNetAdapter extends AbsSelectNetAdapter<ServiceNetItem> implements View.OnClickListener {

        /**
         * Set from mButtonVisiable; when true, the reserve tap returns a result to the caller
         * instead of opening a new screen.
         */
        private boolean mVisibility = false;
        private boolean isFromNet = false;
        private boolean isFromStation = false;

        public void setIsFromStation(boolean isFromStation) {
            this.isFromStation = isFromStation;
        }


        public ServiceNetAdapter(Context context, List<ServiceNetItem> list) {
            super(context, list);
        }

        /**
         * Binds one row; out-of-range positions and null items leave the row as it is.
         */
        @Override
        protected void bindDataToView(AbsSelectNetAdapter.ViewHolder holder, int position) {
            if (holder == null || position < 0 || position >= getCount()) {
                return;
            }

            // The address margin is reset to 8dp on every bind because a recycled row may still
            // carry the 26dp margin set below.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mAddressTV.getLayoutParams();
            lp.topMargin = DisplayUtil.dip2px(SelectServiceNetActivity.this, 8f);
            holder.mAddressTV.setLayoutParams(lp);

            ServiceNetItem item = mList.get(position);
            if (item == null) {
                return;
            }
            holder.mAddressTV.setText(item.getAddr());
            holder.mNameTV.setText(item.getNetname());
            // Work time is shown only when it is not the empty string; otherwise its space is kept
            // as invisible.
            if (!"".equals(item.getDayWorkTime())) {
                holder.mWorkTime.setText(getResources().getString(R.string.service_work_time) + item.getDayWorkTime());
                holder.mWorkTime.setVisibility(View.VISIBLE);
            } else {
                holder.mWorkTime.setVisibility(View.INVISIBLE);
                // When both work time and rest time are empty, the address moves down to 26dp to
                // fill the gap.
                if ("".equals(item.getRestTime())) {
                    RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) holder.mAddressTV.getLayoutParams();
                    lp2.topMargin = DisplayUtil.dip2px(SelectServiceNetActivity.this, 26f);
                    holder.mAddressTV.setLayoutParams(lp2);
                }
            }
            // "E" formats today's day of the week in the default locale; the rest-time text must
            // match it exactly to count as today.
            SimpleDateFormat formatter = new SimpleDateFormat("E");
            Date date = Calendar.getInstance().getTime();
            String dayOfWeek = formatter.format(date);
            if (!"".equals(item.getRestTime())) {
                // A rest day equal to today shows the "today" text with the rest label instead of
                // the day name.
                if (item.getRestTime().equals(dayOfWeek)) {
                    holder.mRestTime.setVisibility(View.VISIBLE);
                    holder.mRestTime.setText(getResources().getString(R.string.today) + getResources().getString(R.string.service_rest_time));
                } else {
                    holder.mRestTime.setVisibility(View.VISIBLE);
                    // Text containing "无休" gets "息" appended rather than the rest label.
                    if (item.getRestTime().contains("无休")) {
                        holder.mRestTime.setText(item.getRestTime() + "息");
                    } else {
                        holder.mRestTime.setText(item.getRestTime() + getResources().getString(R.string.service_rest_time));
                    }
                }
            } else {
                holder.mRestTime.setVisibility(View.INVISIBLE);
            }

            if (!"".equals(item.getRemark())) {
                holder.mRestNotice.setVisibility(View.VISIBLE);
                holder.mRestNotice.setText(item.getRemark());
            } else {
                holder.mRestNotice.setVisibility(View.GONE);
            }

            holder.mIdTextView.setText(String.valueOf(position + 1));
            // Distances above 0 are shown with one decimal: 3.456 gives "3.5" and 12 gives "12.0".
            if (item.getDistance() > 0) {
                DecimalFormat df = new DecimalFormat("#0.0");
                String distance = df.format(item.getDistance()).toString();
                holder.mDistanceTV.setText(getString(R.string.raoute_plan_distance_kilo, distance));
                holder.mDistanceTV.setVisibility(View.VISIBLE);
            } else {
                holder.mDistanceTV.setVisibility(View.INVISIBLE);
            }

            holder.mReseveBtn.setTag(item);
            // The reserve button needs both a non-empty site number and a center list; otherwise
            // it is removed from layout.
            if (!TextUtils.isEmpty(item.getSite_num()) && isFromNet) {
                holder.mReseveBtn.setVisibility(View.VISIBLE);
                holder.mReseveBtn.setOnClickListener(this);
            } else {
                holder.mReseveBtn.setVisibility(View.GONE);
            }
            holder.mNavgnView.setTag(item);
            holder.mNavgnView.setOnClickListener(this);
            // The call view carries the raw phone string, which the click handler splits.
            holder.mCallupView.setTag(item.getPhone_number());
            holder.mCallupView.setOnClickListener(this);
            // The row index is written into the item so a tap on the row content can find it in
            // mList.
            item.setPosition(position);
            holder.mContentLayout.setTag(item);
            holder.mContentLayout.setOnClickListener(this);
            // The send-reserve header depends on the first center: shown when it is more than 20
            // away, hidden otherwise; binding other rows leaves it unchanged.
            if (position == 0 && item.getDistance() > 20 && isFromNet) {
                SelectServiceNetActivity.this.mBindingNetHeader.sendReserveRl.setVisibility(View.VISIBLE);
            } else if (position == 0 && isFromNet) {
                SelectServiceNetActivity.this.mBindingNetHeader.sendReserveRl.setVisibility(View.GONE);
            }
            // Every row but the last shows a divider.
            if (mList.size() > 0) {
                if (position == mList.size() - 1) {
                    holder.mDivider.setVisibility(View.GONE);
                } else {
                    holder.mDivider.setVisibility(View.VISIBLE);
                }
            } else {
                holder.mDivider.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Decides between returning a result and starting a reservation on reserve taps.
         */
        public void setReseveButtonVisiable(boolean visiable) {
            mVisibility = visiable;
        }

        /**
         * Dispatches row taps by view id; each view's tag was set in bindDataToView.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.service_reseve_btn) {
                ServiceNetInCItyProtocol.ServiceNetInCityResult.ServiceNetItem item =
                        (ServiceNetInCItyProtocol.ServiceNetInCityResult.ServiceNetItem) v.getTag();
                if (item != null) {
                    Intent intent = new Intent();
                    // The item goes to the reservation screen as JSON under a fixed extra key.
                    intent.putExtra("ServiceNetRoutePlanActivity.service.net", Utilities.toJson(item));
                    // When selection mode is on, the item is returned as the result with style 2
                    // and this screen finishes; otherwise the reservation screen starts with the
                    // user name and style 1.
                    if (mVisibility) {
                        intent.putExtra(KEY_ENTER_SERVICE_NET_STYLE, 2);
                        intent.setClass(SelectServiceNetActivity.this, ServiceReserveFillInActivity.class);
                        SelectServiceNetActivity.this.setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        intent.setClass(SelectServiceNetActivity.this, ServiceReserveFillInActivity.class);
                        intent.putExtra("activity_extra_key_username", UserCenterProxy.getInstance().getUserName());
                        intent.putExtra(SelectServiceNetActivity.KEY_ENTER_SERVICE_NET_STYLE, 1);
                        startActivity(intent);
                    }
                }
            } else if (id == R.id.navigation_layout) {
                ServiceNetInCItyProtocol.ServiceNetInCityResult.ServiceNetItem item =
                        (ServiceNetInCItyProtocol.ServiceNetInCityResult.ServiceNetItem) v.getTag();
                // Route planning needs both the item and the current location.
                if (item != null && mLocationEntity != null) {
                    RouteplanInfo routeplanInfo = new RouteplanInfo();
                    routeplanInfo.distance = item.getDistance();
                    String coordinate = item.getCoordinate();
                    // A null coordinate becomes an empty array, so it returns like any coordinate
                    // with fewer than two parts.
                    String[] lat_log = coordinate != null ? coordinate.split(",") : new String[0];
                    if (lat_log.length < 2) {
                        return;
                    }
                    // Array order is origin longitude, origin latitude, origin label, destination
                    // longitude, destination latitude, destination address.
                    RoutePlanUtil.showRoutePlanDialog(SelectServiceNetActivity.this,
                            new String[]{mLocationEntity.getLongitude() + "", mLocationEntity.getLatitude() + "", "我的位置", lat_log[0], lat_log[1], item.getAddr()}, getString(R.string.cancel));
                }
            } else if (id == R.id.call_up_layout) {
                // Several numbers may be stored comma-separated: "123,456" yields two entries.
                String phone = (String) v.getTag();
                String[] phoneArray = null;
                if (phone != null) {
                    phoneArray = phone.split(",");
                }
                // A null phone passes a null array on to the dialog helper.
                TakePhoneHelper.showPhoneListDialogIfNeed(SelectServiceNetActivity.this, phoneArray);
            } else if (id == R.id.item_info_layout) {
                ServiceNetInCItyProtocol.ServiceNetInCityResult.ServiceNetItem item =
                        (ServiceNetInCItyProtocol.ServiceNetInCityResult.ServiceNetItem) v.getTag();
                if (item == null) {
                    return;
                }
                String coordinate = item.getCoordinate();
                LatLng mLatLng = null;
                if (coordinate != null) {
                    final String[] lat_log = coordinate.split(",");
                    if (lat_log.length >= 2) {
                        mLatLng = new LatLng(Utilities.getDouble(lat_log[1]), Utilities.getDouble(lat_log[0]));
                    }
                }
                if (mLatLng == null) {
                    return;
                }
                // The index recorded during binding selects both the bubble number and the row
                // shown on the card.
                int position = item.getPosition();
                // As with markers, rows from the tenth on (index 9 or more) also get a numbered
                // bubble.
                if (position >= 9) {
                    TextView text = createInfoVindowView();
                    text.setText(String.valueOf(position + 1));
                    InfoWindow mInfoWindow = new InfoWindow(text, mLatLng, -20);
                    mBaiduMap.showInfoWindow(mInfoWindow);
                }
                // Row taps center the map and zoom to 14, unlike marker taps, which keep the zoom.
                MapStatus mapStatus = new MapStatus.Builder().target(mLatLng).zoom(14f).build();
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
                mBaiduMap.animateMapStatus(mMapStatusUpdate);

                // The sheet state is saved before dismissal so back can restore it.
                floatState = floatingFrame.getState();
                floatingFrame.setShowOneItemMode(true);
                floatingFrame.dismissSheet();
                if (mSelectItemView == null) {
                    mSelectItemView = new NetItemView(SelectServiceNetActivity.this, mButtonVisiable);
                    mSelectItemView.setBackgroundColor(Color.WHITE);
                    mapContainer.addView(mSelectItemView, -1,
                            new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
                    mSelectItemView.setOnClickListener(this);
                }
                // The card shows the tapped row, passing this adapter's center-page flag.
                mSelectItemView.setNetItemData(mList.get(position), position, isFromNet);
                mSelectItemView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Set only once, for the center adapter, right after it is created.
         */
        public void setIsFromNet(boolean isFromNet) {
            this.isFromNet = isFromNet;
        }

    }

}
