/*
 * Shows a rotating strip of VIP entrance entries in one of two card styles. initView must run
 * first: it inflates the layout for the style, finds the AdapterViewFlipper, attaches the click
 * and layout listeners, and hands mData to a VipEntranceAdapter. setData then loads the images for
 * the style, clears and refills mData, notifies the adapter, and starts or stops flipping. Both
 * the click handler and exposure tracking use the flipper's displayed child index to pick the
 * current entry from mData.
 */
package com.heytap.vip.widget.bottomview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.heytap.usercenter.accountsdk.UCDispatcherManager;
import com.heytap.usercenter.accountsdk.imageload.ImageLoadManager;
import com.heytap.vip.sdk.R;
import com.heytap.vip.sdk.mvvm.model.data.VIPCardOperationResult;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.tech_support.visit.UcVisitAgent;
import com.platform.usercenter.tools.datastructure.Lists;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.vip.VipEntranceAdapter;
import com.vip.VipTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Keep
public class PlateBottomView extends RelativeLayout implements IPlateBottomView<VIPCardOperationResult.OperationInfo> {

    /**
     * Style that inflates view_nameplate_bottom and loads both a background and a logo image. The
     * game style below loads only a logo.
     */
    public static final int HEYTAP_VIP_CARD_STYLE = 1;
    public static final int GAME_VIP_CARD_STYLE = 2;
    /**
     * Set by setAnimation so the in and out animators are attached only once, on the first layout
     * change after initView.
     */
    public boolean mIsAninationSet = false;
    public Context mContext;
    public AdapterViewFlipper scrollingView;
    /**
     * Entries being shown. initView passes this same list instance to the adapter, and setData
     * clears and refills it rather than replacing it.
     */
    public List<VIPCardOperationResult.OperationInfo.VipEntranceListBean>
            mData = new ArrayList<>();
    /**
     * Time in ms of the last exposure event sent from the layout listener, used to drop events
     * that come less than 500 ms apart.
     */
    public long mLastStatTime;
    /**
     * True when the last setData call that had entries got a non-empty openID. It is sent as the
     * login status string in tracking.
     */
    public boolean mIsLogin = false;


    public VipEntranceAdapter mAdapter;

    /**
     * Card style passed to initView, compared against the two style constants when inflating
     * layouts and loading images.
     */
    public int mStyle;

    public PlateBottomView(Context context) {
        this(context, null);
        mContext = context;
    }

    public PlateBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public PlateBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * On each layout pass of the flipper, reports the displayed entry as an exposure. This happens
     * only when there are at least two entries, the index lies inside mData, and more than 500 ms
     * have passed since the last report. For example, a pass at 10,300 ms after a report at 10,000
     * ms is skipped. Lists with a single entry are reported in setData instead.
     */
    private void addOnLayoutChangeListener() {
        scrollingView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int i = scrollingView.getDisplayedChild();
                if (mData != null && mData.size() > 1 && System.currentTimeMillis() - mLastStatTime > 500 && i < mData.size()) {
                    VipTrackHelper.trackEvent(mContext, "" + mData.get(i).id, mIsLogin + "", mData.get(i).trackId);
                    mLastStatTime = System.currentTimeMillis();
                }
                // Animators are attached lazily on the first layout change rather than in
                // initView.
                if (!mIsAninationSet) {
                    setAnimation();
                }
            }
        });
    }

    /**
     * Loads the remote images for the current style, with bundled drawables as fallbacks. The game
     * branch passes one drawable where the other style passes two.
     */
    private void inflateImageView(String backgroundurl, String logurl) {

        if (mStyle == HEYTAP_VIP_CARD_STYLE) {
            ImageView imgBg = (ImageView) findViewById(R.id.img_background);
            ImageLoadManager.getInstance().loadView(mContext.getApplicationContext(), backgroundurl, R.drawable.vip_list_bottom_background, R.drawable.vip_list_bottom_background, imgBg);

            ImageView imgLogo1 = (ImageView) findViewById(R.id.img_style1_logo);
            ImageLoadManager.getInstance().loadView(mContext.getApplicationContext(), logurl, R.drawable.vip_icon_brand1, R.drawable.vip_icon_brand1, imgLogo1);
        } else if (mStyle == GAME_VIP_CARD_STYLE) {
            ImageView imgLogo = (ImageView) findViewById(R.id.img_game_logo);
            ImageLoadManager.getInstance().loadView(mContext.getApplicationContext(), logurl, R.drawable.vip_icon_brand2, imgLogo);
        }

    }

    private void setAnimation() {
        scrollingView.setInAnimation(getContext(), R.animator.vf_in);
        scrollingView.setOutAnimation(getContext(), R.animator.vf_out);
        mIsAninationSet = true;
    }

    /**
     * A click anywhere on the view acts on the entry the flipper is showing. It opens that entry's
     * link if one can be built from its linkInfo, then sends a click statistic. When mData is
     * empty or the displayed index is past its end, only the auto-track call runs.
     */
    private void setSelfClickListener() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!Lists.isNullOrEmpty(mData)) {
                    int index = scrollingView.getDisplayedChild();
                    if (index < mData.size()) {
                        VIPCardOperationResult.OperationInfo.VipEntranceListBean vipEntranceListBean = mData.get(index);
                        LinkInfo linkfo = LinkInfoHelp.getLinkInfoFromAccount(getContext(), vipEntranceListBean.linkInfo);
                        if (linkfo != null) {
                            linkfo.open(getContext());
                        }
                        Context context = mContext;
                        String adId = "" + vipEntranceListBean.id;
                        String loginStatus = "" + mIsLogin;
                        String trackId = vipEntranceListBean.trackId;
                        // The map carries the entry id, login status, track id and host package
                        // name. Because type is "click", the visit agent's statistics map is
                        // merged in before dispatch.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("log_tag", "sdk_page");
                        map.put("type", "click");
                        map.put("ad_id", adId);
                        map.put("login_status", loginStatus);
                        map.put("trackId", trackId);
                        map.put("reqpkg", context.getPackageName());
                        String type = map.get("type");
                        if (!TextUtils.isEmpty(type) && (type.equalsIgnoreCase("view") || type.equalsIgnoreCase("click"))) {
                            map.putAll(UcVisitAgent.getInstance().getStatisticsMap());
                        }
                        UCDispatcherManager.getInstance().onStatistics("3012", "sdk_page", "ad_lower", map);

                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Must be called before setData or setFlipInterval, because it creates the scrollingView and
     * mAdapter those methods use.
     */
    @Override
    public void initView(int style) {
        mStyle = style;
        if (mStyle == HEYTAP_VIP_CARD_STYLE) {
            View.inflate(getContext(), R.layout.view_nameplate_bottom, this);
        } else if (mStyle == GAME_VIP_CARD_STYLE) {
            View.inflate(getContext(), R.layout.view_nameplate_bottom_game, this);
        }

        // The flipper is looked up in whichever layout was just inflated, so both layouts need a
        // view with id vf_scrolling_bottom.
        scrollingView = (AdapterViewFlipper) findViewById(R.id.vf_scrolling_bottom);

        setSelfClickListener();
        mAdapter = new VipEntranceAdapter(getContext(), mData, style);
        scrollingView.setAdapter(mAdapter);
        addOnLayoutChangeListener();
    }

    /**
     * 设置轮询切换时间
     *
     * @param sec 单位 秒(s)
     */
    public void setFlipInterval(int sec) {
        // Converts seconds to milliseconds, so 5 becomes 5000. Zero or negative input falls back
        // to 4000 ms.
        int ms = sec * 1000;
        if (sec <= 0 || ms > Integer.MAX_VALUE) {
            ms = 4000;
        }
        scrollingView.setFlipInterval(ms);
    }

    /**
     * Ignores null data. The flip interval and images are applied before mData is cleared. A null
     * or empty entry list leaves the adapter empty and stops flipping, without updating mIsLogin.
     * Otherwise the entries are copied in, the adapter is refreshed, and flipping starts if it is
     * not already running.
     */
    @Override
    public void setData(VIPCardOperationResult.OperationInfo data, String openID) {
        if (data == null)
            return;

        setFlipInterval(data.vipEntranceCarouselSeconds);
        inflateImageView(data.vipEntranceBackgroundImgPath, data.vipEntranceLogoImgPath);
        mData.clear();
        if (data.vipEntranceList == null || data.vipEntranceList.size() == 0) {
            mAdapter.notifyDataSetChanged();
            if (scrollingView.isFlipping()) {
                scrollingView.stopFlipping();
            }
            return;
        }
        mIsLogin = !TextUtils.isEmpty(openID);
        mData.addAll(data.vipEntranceList);
        mAdapter.notifyDataSetChanged();
        if (!scrollingView.isFlipping()) {
            scrollingView.startFlipping();
        }

        // Single-item lists are tracked here because the layout listener reports only when there
        // are two or more entries. The login reminder item is sent with an empty track id.
        if (!Lists.isNullOrEmpty(data.loginRemindList) && data.loginRemindList.size() == 1) {
            VipTrackHelper.trackEvent(getContext(), String.valueOf(data.loginRemindList.get(0).id),
                    String.valueOf(mIsLogin), "");
        }
        if (!Lists.isNullOrEmpty(data.vipEntranceList) && data.vipEntranceList.size() == 1) {
            VipTrackHelper.trackEvent(getContext(),
                    String.valueOf(data.vipEntranceList.get(0).id), String.valueOf(mIsLogin), data.vipEntranceList.get(0).trackId);
        }
    }
}
