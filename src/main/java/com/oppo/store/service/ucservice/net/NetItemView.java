/*
 * Renders one list row for either a service outlet or a nearby store, by inflating a data-binding
 * layout and filling it from a ServiceNetItem or a NearbyStore. Each data setter stores the item,
 * or its phone string, as the tag of the navigation, call and reserve views, and registers this
 * view as their click listener. onClick then branches on the clicked view id and reads that tag
 * back to show a route plan dialog, show a phone list, open the reservation form, or pass the row
 * position to an OnNetItemClickListener. The fromReserve flag decides whether a reserve tap hands
 * the outlet back to the calling screen or starts a new reservation. A data setter, and
 * setNetItemClickListener for the info area, must run before taps are handled.
 */
package com.oppo.store.service.ucservice.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.oppo.store.location.RoutePlanUtil;
import com.oppo.store.protobuf.NearbyStore;
import com.oppo.store.service.R;
import com.oppo.store.service.databinding.ServiceItemServiceNetViewBinding;
import com.oppo.store.service.ucservice.net.parse.ServiceNetInCItyProtocol;
import com.oppo.store.service.ucservice.net.parse.ServiceNetInCItyProtocol.ServiceNetInCityResult.ServiceNetItem;
import com.oppo.store.service.ucservice.reserve.ServiceReserveFillInActivity;
import com.oppo.store.service.utils.TakePhoneHelper;
import com.oppo.store.service.utils.Utilities;
import com.oppo.store.usercenter.UserCenterProxy;
import com.oppo.store.util.DeviceInfoUtil;
import com.oppo.store.util.DisplayUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The reserve, call and fromReserve paths cast the context to Activity, so this view must be
 * created with an Activity context.
 */
public class NetItemView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private ServiceItemServiceNetViewBinding mBinding;
    /**
     * When true, a reserve tap returns the chosen outlet as an activity result instead of starting
     * a new form.
     */
    private boolean fromReserve;
    private OnNetItemClickListener mItemClickListener;
    /**
     * Row index sent to the listener. It is set only by setNetItemClickListener, apart from the
     * pos passed to the data setters.
     */
    private int position;

    public interface OnNetItemClickListener {

        void onItemClick(int position);
    }

    public NetItemView(Context context, boolean fromReserve) {
        super(context);
        init(fromReserve);
    }

    public NetItemView(Context context, @Nullable AttributeSet attrs, boolean fromReserve) {
        super(context, attrs);
        init(fromReserve);
    }

    public NetItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, boolean fromReserve) {
        super(context, attrs, defStyleAttr);
        init(fromReserve);
    }

    /**
     * The layout is inflated with attachToRoot true, so its views become children of this
     * LinearLayout. The binding exists before any setter uses it.
     */
    private void init(boolean fromReserve) {
        this.fromReserve = fromReserve;
        mContext = getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        mBinding = DataBindingUtil.inflate(layoutInflater, R.layout.service_item_service_net_view, this, true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.service_reseve_btn) {
            // The tag is the ServiceNetItem stored by setNetItemData, the only setter that
            // registers this button.
            ServiceNetInCItyProtocol.ServiceNetInCityResult.ServiceNetItem itemData = (ServiceNetInCItyProtocol.ServiceNetInCityResult.ServiceNetItem) v.getTag();
            if (itemData != null) {
                Intent intent = new Intent();
                // The outlet travels as JSON under this extra key on both branches below.
                intent.putExtra("ServiceNetRoutePlanActivity.service.net", Utilities.toJson(itemData));
                // Passes the outlet back with style 2 and closes the current screen, so the
                // activity that opened it gets the result.
                if (fromReserve) {
                    intent.putExtra("key_enter_service_net_style", 2);
                    intent.setClass(mContext, ServiceReserveFillInActivity.class);
                    ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
                    ((Activity) mContext).finish();
                } else {
                    // Otherwise starts the reservation form directly, with style 1 and the
                    // signed-in user's name.
                    intent.setClass(mContext, ServiceReserveFillInActivity.class);
                    intent.putExtra("activity_extra_key_username", UserCenterProxy.getInstance().getUserName());
                    intent.putExtra("key_enter_service_net_style", 1);//1:路由规划跳入
                    mContext.startActivity(intent);
                }
            }
        } else if (id == R.id.navigation_layout) {
            // Slots 0 to 2 hold the device longitude, latitude and a "my location" label. Slots 3
            // to 5 hold the destination's two coordinates and its address.
            String[] nodes = new String[6];
            if (v.getTag() != null && v.getTag() instanceof ServiceNetItem) {
                ServiceNetItem itemData = (ServiceNetItem) v.getTag();
                if (itemData != null) {
                    String coordinate = itemData.getCoordinate();
                    // For example, "113.9,22.5" splits into two parts, which fill nodes 3 and 4. A
                    // null coordinate becomes an empty array and hits the early return below.
                    String[] parts = coordinate == null ? new String[0] : coordinate.split(",");
                    // The coordinate is expected as two comma-separated parts; without them the tap does nothing.
                    if (parts.length < 2) {
                        return;
                    }
                    // The origin comes from DeviceInfoUtil's static fields, turned into strings by
                    // concatenating with "".
                    nodes[0] = "" + DeviceInfoUtil.longitude;
                    nodes[1] = "" + DeviceInfoUtil.latitude;
                    nodes[2] = "我的位置";
                    nodes[3] = parts[0];
                    nodes[4] = parts[1];
                    nodes[5] = itemData.getAddr();
                }
            } else if (v.getTag() != null && v.getTag() instanceof NearbyStore) {
                NearbyStore itemData = (NearbyStore) v.getTag();
                nodes[0] = "" + DeviceInfoUtil.longitude;
                nodes[1] = "" + DeviceInfoUtil.latitude;
                nodes[2] = "我的位置";
                // The numeric lng and lat fields become strings the same way, in the same
                // longitude-first order as the origin.
                nodes[3] = itemData.lng + "";
                nodes[4] = itemData.lat + "";
                nodes[5] = itemData.address;
            }
            RoutePlanUtil.showRoutePlanDialog(mContext, nodes, mContext.getResources().getString(R.string.cancel));
        } else if (id == R.id.call_up_layout) {
            // The tag is the raw phone string set by a data setter. For example, "123,456" splits
            // into two numbers; a null tag passes null on.
            String phone = (String) v.getTag();
            String[] phones = phone == null ? null : phone.split(",");
            TakePhoneHelper.showPhoneListDialogIfNeed((Activity) mContext, phones);
        } else if (id == R.id.item_info_layout) {
            if (mItemClickListener != null) {
                // Only setNearbyStoreItemData registers this layout for clicks, so this branch
                // runs only for nearby-store rows.
                mItemClickListener.onItemClick(position);
            }
        }

    }

    /**
     * Affects only reserve taps that happen after this call.
     */
    public void setFromReserve(boolean fromReserve) {
        this.fromReserve = fromReserve;
    }

    public void setNearbyStoreItemData(NearbyStore itemData, int pos) {
        // Restores the 8dp top margin. This undoes the 26dp that setNetItemData sets when both
        // times are empty, so either setter starts the view from the same layout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBinding.serviceNetAddress.getLayoutParams();
        layoutParams.topMargin = DisplayUtil.dip2px(getContext(), 8);
        mBinding.serviceNetAddress.setLayoutParams(layoutParams);

        // Hides fields a NearbyStore has no data for. This runs before the null check, so a null
        // item still leaves them hidden.
        mBinding.serviceRestNotice.setVisibility(GONE);
        mBinding.serviceReseveBtn.setVisibility(GONE);
        mBinding.serviceWorkTime.setVisibility(GONE);
        mBinding.serviceRestTime.setVisibility(GONE);
        if (itemData == null) {
            return;
        }
        mBinding.serviceNetAddress.setText(itemData.address);
        mBinding.serviceNetName.setText(itemData.name);
        // Shows a 1-based number: pos 0 displays "1".
        mBinding.serviceNetId.setText(String.valueOf(pos + 1));
        if (itemData.distance != null) {
            final DecimalFormat df = new DecimalFormat("#0.0");
            // The distance string is shown as given. When it is null, INVISIBLE keeps the space so
            // the row layout doesn't shift.
            mBinding.serviceNetDistance.setText(itemData.distance);
            mBinding.serviceNetDistance.setVisibility(VISIBLE);
        } else {
            mBinding.serviceNetDistance.setVisibility(INVISIBLE);
        }

        //导航
        mBinding.navigationLayout.setTag(itemData);
        mBinding.navigationLayout.setOnClickListener(this);

        mBinding.callUpLayout.setTag(itemData.phone);
        mBinding.callUpLayout.setOnClickListener(this);

        // Only this setter makes the info area clickable; taps reach the listener through onClick.
        mBinding.itemInfoLayout.setOnClickListener(this);
    }

    /**
     * The listener and position are kept together, so a later setNetItemData call does not change
     * the position sent on tap.
     */
    public void setNetItemClickListener(OnNetItemClickListener itemClickListener, int position) {
        this.mItemClickListener = itemClickListener;
        this.position = position;
    }


    public void setNetItemData(ServiceNetItem netItem, int pos, boolean showReserveBtn) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBinding.serviceNetAddress.getLayoutParams();
        layoutParams.topMargin = DisplayUtil.dip2px(getContext(), 8);
        mBinding.serviceNetAddress.setLayoutParams(layoutParams);

        if (netItem == null) {
            return;
        }
        mBinding.serviceNetAddress.setText(netItem.getAddr());
        mBinding.serviceNetName.setText(netItem.getNetname());

        // Empty working hours hide the hours line. If the rest time is also empty, the address
        // moves down to a 26dp top margin to fill the gap.
        if (!"".equals(netItem.getDayWorkTime())) {
            mBinding.serviceWorkTime.setText(getResources().getString(R.string.service_work_time) + netItem.getDayWorkTime());
            mBinding.serviceWorkTime.setVisibility(VISIBLE);
        } else {
            mBinding.serviceWorkTime.setVisibility(INVISIBLE);
            if ("".equals(netItem.getRestTime())) {
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mBinding.serviceNetAddress.getLayoutParams();
                layoutParams1.topMargin = DisplayUtil.dip2px(getContext(), 26);
                mBinding.serviceNetAddress.setLayoutParams(layoutParams1);
            }
        }

        // The pattern "E" gives today's short weekday name in the default locale. It is compared
        // below with the outlet's rest-day text.
        SimpleDateFormat sdf = new SimpleDateFormat("E");
        String day = sdf.format(Calendar.getInstance().getTime());
        if (!"".equals(netItem.getRestTime())) {//如果没有数据。设置为INVISIBLE
            // Only an exact string match counts as today, so the rest day must be written in the
            // same form the formatter produces.
            if (netItem.getRestTime().equals(day)) {//如果匹配到今天，直接显示“今日休(业)”
                mBinding.serviceRestTime.setVisibility(VISIBLE);

                mBinding.serviceRestTime.setText(getResources().getString(R.string.today) + getResources().getString(R.string.service_rest_time));
            } else if (netItem.getRestTime().contains("无休")) {
                mBinding.serviceRestTime.setVisibility(VISIBLE);
                mBinding.serviceRestTime.setText(netItem.getRestTime() + "息");
            } else {
                mBinding.serviceRestTime.setVisibility(VISIBLE);
                mBinding.serviceRestTime.setText(netItem.getRestTime() + getResources().getString(R.string.service_rest_time));
            }
        } else {
            mBinding.serviceRestTime.setVisibility(INVISIBLE);
        }

        if (!netItem.getRemark().equals("")) {//备注信息
            mBinding.serviceRestNotice.setVisibility(VISIBLE);
            mBinding.serviceRestNotice.setText(netItem.getRemark());
        } else {
            mBinding.serviceRestNotice.setVisibility(GONE);
        }

        // Same 1-based numbering as the nearby-store row.
        mBinding.serviceNetId.setText(String.valueOf(pos + 1));

        // Only a positive distance is shown, with one decimal. For example, 3.456 formats to "3.5"
        // inside the kilometre string; 0 or less leaves the field invisible.
        if (netItem.getDistance() > 0) {
            final DecimalFormat df = new DecimalFormat("#0.0");
            double v1 = netItem.getDistance();
            mBinding.serviceNetDistance.setText(mContext.getString(R.string.raoute_plan_distance_kilo, df.format(v1).toString()));
            mBinding.serviceNetDistance.setVisibility(VISIBLE);
        } else {
            mBinding.serviceNetDistance.setVisibility(INVISIBLE);
        }

        //预约
        mBinding.serviceReseveBtn.setTag(netItem);
        // The tag is set anyway. The button shows, and gets its listener, only when the outlet has
        // a site number and the caller asked for it.
        if (!TextUtils.isEmpty(netItem.getSite_num()) && showReserveBtn) {
            mBinding.serviceReseveBtn.setVisibility(VISIBLE);
            mBinding.serviceReseveBtn.setOnClickListener(this);
        } else {
            mBinding.serviceReseveBtn.setVisibility(GONE);
        }
        //导航
        mBinding.navigationLayout.setTag(netItem);
        mBinding.navigationLayout.setOnClickListener(this);

        mBinding.callUpLayout.setTag(netItem.getPhone_number());
        mBinding.callUpLayout.setOnClickListener(this);

        // Stores the row index on the item itself, in the same 0-based form as pos.
        netItem.setPosition(pos);
    }

}
