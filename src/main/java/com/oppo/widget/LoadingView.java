/*
 * Shows a full-size overlay that switches between a loading indicator and an error panel with one
 * or two tip lines and a settings button. Each show method records why the overlay is up in the
 * networkError, retryMode and hasError flags plus the retry listener. It then toggles the two
 * layouts and binds the retry listener to the tips and to the whole view. While attached, a
 * NetObserverImpl registered with NetworkMonitor keeps the latest network info, which
 * showLoadingFragmentNetworkError reads to pick its message. A touch listener from
 * createTouchListener uses the flags and a lazily created Handler to re-check connectivity and
 * re-evaluate the panel 500 ms later.
 */
package com.oppo.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnAttachStateChangeListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy;
import com.heytap.store.base.core.connectivity.NetworkMonitor;
import com.heytap.store.base.core.connectivity.NetworkObserver;
import com.oplus.nearx.track.autoevent.Instrumented;
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper;

public class LoadingView extends FrameLayout implements OnAttachStateChangeListener {
    public static final int STATE_ERROR = 65537;
    public static final int STATE_NETWORK = 65538;
    public static final int STATE_EMPTY = 65539;

    private LinearLayout errorLayout;
    private View loadingLayout;
    private TextView errorTips;
    private TextView errorTips2;
    private Button settingButton;
    private Context context;
    private OnClickListener retryListener;
    /**
     * True while the panel reports a network problem; on a press, the touch listener re-checks
     * connectivity only when this is set.
     */
    private boolean networkError = false;
    /**
     * After a touch finds the network back, true makes the delayed message hide the view. With
     * false, the loading state stays until the caller shows something else.
     */
    private boolean retryMode = false;
    /**
     * Set to true only by showH5Error and showLoadingFragmentNetworkError in this class; nothing
     * here clears it.
     */
    public boolean hasError = false;
    private final NetObserverImpl netObserver = new NetObserverImpl();
    /**
     * Created on the first ACTION_DOWN seen while networkError is set, then reused; every message
     * sent here uses what 1.
     */
    private Handler handler;

    public LoadingView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private View.OnTouchListener createTouchListener(final Context context) {
        return new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // The handler is built once. Its callback reads the flags when the message
                        // is delivered, not when it was posted, so a show call made during the 500
                        // ms delay decides which error screen, if any, replaces the loading state.
                        if (networkError && handler == null) {
                            handler = new Handler(new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message msg) {
                                    if (networkError) {
                                        if (retryMode) {
                                            showNetworkError(R.string.load_tips_network_unconnect, retryListener);
                                        } else {
                                            showLoadingFragmentNetworkError(retryListener);
                                        }
                                    } else {
                                        if (retryMode) {
                                            hide();
                                        }
                                    }
                                    return true;
                                }
                            });
                        }
                        // Connectivity is checked again on each press while networkError is set.
                        // If a network is now available, loading is shown and the state is
                        // re-evaluated after 500 ms. Returning networkError consumes the press
                        // only while there is still no network.
                        if (networkError) {
                            networkError = !ConnectivityManagerProxy.hasAvailableNet(context);
                            if (!networkError) {
                                showLoading();
                                handler.sendEmptyMessageDelayed(1, 500);
                            }
                            return networkError;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        showLoading();
                        handler.sendEmptyMessageDelayed(1, 500);
                        break;
                    default:
                        break;
                }
                return false;
            }
        };
    }

    private void initView(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.loading_view, this);
        // Setting even a null listener makes the view clickable, so touches on the overlay stop
        // here instead of reaching views behind it.
        setOnClickListener(null);
        setBackgroundColor(getResources().getColor(R.color.base_drak_white_to_black));
        errorLayout = (LinearLayout)findViewById(R.id.loaded_error_layout);
        errorTips = (TextView)findViewById(R.id.txv_loaded_error_tips);
        errorTips2 = (TextView)findViewById(R.id.txv_loaded_error_tips2);
        loadingLayout = findViewById(R.id.loading_layout);
        settingButton = findViewById(R.id.button_setting_internet);
        // Registered on itself so onViewDetachedFromWindow can cancel the pending handler message.
        addOnAttachStateChangeListener(this);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean hasError() {
        return hasError;
    }

    /**
     * errorCode is not read; the tips come from fixed network strings. showErrorLayout shows the
     * second tip, and the next line hides it again, so only the first line remains.
     */
    public void showNoNetwork(int errorCode, View.OnClickListener retryListener) {
        this.networkError = true;
        this.retryMode = true;
        this.retryListener = retryListener;
        showErrorLayout(R.string.load_tips_network_unconnect,R.string.load_tips_click_to_refresh,-1,retryListener);
        errorTips2.setVisibility(View.GONE);
        settingButton.setVisibility(GONE);
        settingButton.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                // FLAG_ACTIVITY_NEW_TASK is required because getContext() need not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void showErrorCode(int errorCode, View.OnClickListener listener) {
        this.networkError = false;
        this.retryMode = false;
        this.retryListener = listener;
        settingButton.setVisibility(GONE);
        showErrorResource(errorCode, listener);
    }

    public void showErrorWithButton(int errorCode, int btnTextId, View.OnClickListener listener,View.OnClickListener clickListener) {
        this.networkError = false;
        this.retryMode = false;
        this.retryListener = listener;
        settingButton.setVisibility(VISIBLE);
        settingButton.setText(btnTextId);
        settingButton.setOnClickListener(clickListener);
        showErrorResource(errorCode, listener);
    }

    /**
     * tip2 is shown only when it is a positive resource id, so -1 hides the second line; reserve
     * is not read. The retry listener goes on both tips and on the whole view, so a tap anywhere
     * on the overlay retries.
     */
    public void showErrorLayout(int tip1, int tip2, int reserve, View.OnClickListener retryListener){
        setVisibility(VISIBLE);
        settingButton.setVisibility(GONE);
        loadingLayout.setVisibility(INVISIBLE);
        errorLayout.setVisibility(VISIBLE);
        errorTips.setText(tip1);
        errorTips.setOnClickListener(retryListener);
        if (tip2 > 0) {
            errorTips2.setVisibility(VISIBLE);
            errorTips2.setText(tip2);
            errorTips2.setOnClickListener(retryListener);
        } else {
            errorTips2.setVisibility(GONE);
        }
        setOnClickListener(retryListener);
    }

    public void showErrorWithRetry(int retryTips, int errorCode, View.OnClickListener retryListener) {
        // Zero or negative retryTips falls back to the generic error-and-retry string. errorCode
        // is passed on, but showErrorText does not use it.
        if (retryTips<=0) {
            retryTips = R.string.base_error_and_retry;
        }
        String msg = getContext().getString(retryTips);
        showErrorText(msg, errorCode, retryListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with attach and detach, so network updates arrive only while the
        // view is in a window.
        if (netObserver != null) {
            NetworkMonitor.getInstance().addObserver(netObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (netObserver != null) {
            NetworkMonitor.getInstance().delObserver(netObserver);
        }
    }
    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Posting and then removing message 1 leaves no message 1 queued, so any pending re-check
        // is cancelled on detach.
        if (handler != null) {
            handler.sendEmptyMessageDelayed(1, 500L);
            handler.removeMessages(1);
        }
    }

    /**
     * errorCode is used as the string resource for the message. For example, showLoadingEmptyData
     * passes load_tips_no_data, which becomes the tip; 0 or below gives the generic retry text.
     */
    public void showErrorResource(int errorCode, View.OnClickListener listener) {
        this.networkError = false;
        this.retryMode = false;
        this.retryListener = listener;
        showErrorWithRetry(errorCode, -1, this.retryListener);
    }

    public void showErrorText(String errorText, int errorCode, View.OnClickListener retryListener){
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(INVISIBLE);
        errorLayout.setVisibility(VISIBLE);
        errorTips.setText(errorText);
        errorTips.setOnClickListener(retryListener);
        errorTips2.setVisibility(GONE);
        setOnClickListener(retryListener);
    }

    /**
     * Same panel as showNoNetwork, without rebinding the settings button. retryMode true means a
     * touch that finds the network back ends with the view hidden.
     */
    public void showNetworkError(int errorCode, View.OnClickListener listener) {
        this.networkError = true;
        this.retryMode = true;
        this.retryListener = listener;
        showErrorLayout(R.string.load_tips_network_unconnect,R.string.load_tips_click_to_refresh,-1,listener);
        errorTips2.setVisibility(View.GONE);
        settingButton.setVisibility(GONE);
    }

    /**
     * Shows the H5 error text and sets hasError. The network flag is cleared, so touches do not
     * re-check connectivity.
     */
    public void showH5Error(int errorCode, View.OnClickListener listener) {
        this.networkError = false;
        this.hasError = true;
        this.retryMode = true;
        this.retryListener = listener;
        showErrorLayout(R.string.loading_h5_error,R.string.load_tips_click_to_refresh,-1,listener);
        errorTips2.setVisibility(View.GONE);
        settingButton.setVisibility(GONE);
    }

    public void setError2TextColor(int textColor) {
        errorTips2.setTextColor(textColor);
    }

    public void showLoadingEmptyData(View.OnClickListener listener) {
        this.networkError = false;
        this.retryMode = false;
        this.retryListener = listener;
        settingButton.setVisibility(GONE);
        showErrorResource(R.string.load_tips_no_data, this.retryListener);
    }

    /**
     * -1 selects the generic error-and-retry string through showErrorWithRetry.
     */
    public void showLoadingError(View.OnClickListener listener) {
        this.networkError = false;
        this.retryMode = false;
        this.retryListener = listener;
        settingButton.setVisibility(GONE);
        showErrorWithRetry(-1, -1, this.retryListener);
    }

    public void showLoadingFragmentNetworkError(View.OnClickListener listener) {
        networkError = true;
        retryMode = false;
        hasError = true;
        retryListener = listener;
        errorTips2.setVisibility(View.GONE);
        // Message choice from the last observed network info. No info, or no available network,
        // gives base_nonet; airplane mode gives the airplane tip. An available captive-portal
        // network gives the portal tip, and any other available network keeps base_nonet.
        int tip1 = R.string.base_nonet;
        String tip2 = context.getResources().getString(R.string.setting_internet);
        ConnectivityManagerProxy.SimpleNetworkInfo info = netObserver!=null?netObserver.getInfo():null;
        if(info!=null){
            if(info.isAirplaneMode()){
                tip1 = R.string.load_tips_network_air;
            }else if(info.isAvailable()){
                if(info.isPortal()){
                    tip1 = R.string.load_tips_network_portal;
                    tip2 = context.getResources().getString(R.string.setting_internet);
                }
            }else {
                tip1 = R.string.base_nonet;
            }
        }
        // The button text is always the settings-internet string. Passing -1 as tip2 hides the
        // second line, and the button is hidden again right after.
        settingButton.setText(tip2);
        showErrorLayout(tip1,-1,-1,retryListener);
        settingButton.setVisibility(GONE);
        settingButton.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void showLoadingNetworkError(View.OnClickListener listener) {
        settingButton.setVisibility(GONE);
        networkError = true;
        retryMode = false;
        retryListener = listener;
        showErrorLayout(R.string.load_tips_network_unconnect,R.string.load_tips_click_to_refresh,-1,listener);
    }

    /**
     * Same layout as showNoNetwork, with the not-network wording and retryMode off.
     */
    public void showNotNet(View.OnClickListener listener) {
        this.networkError = true;
        this.retryMode = false;
        this.retryListener = listener;
        showErrorLayout(R.string.load_tips_not_network, R.string.load_tips_click_to_refresh, -1, this.retryListener);
        errorTips2.setVisibility(View.GONE);
        settingButton.setVisibility(GONE);
        settingButton.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Passes errorCode 0, which showErrorTipsWithRetry does not read.
     */
    public void showServerException(View.OnClickListener listener) {
        showErrorTipsWithRetry(R.string.base_error_and_retry, 0, listener);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(VISIBLE);
        errorLayout.setVisibility(INVISIBLE);
    }

    /**
     * errorCode is ignored; this returns to the loading state.
     */
    public void resetLoading(int errorCode) {
        showLoading();
    }

    /**
     * Inline form of showErrorWithRetry that also resets the flags and hides the settings button.
     * A value of 0 or below picks the generic text, and the tip is set straight from the resource
     * id.
     */
    public void showErrorTipsWithRetry(int retryTips, int errorCode, View.OnClickListener retryListener) {
        this.networkError = false;
        this.retryMode = false;
        this.retryListener = retryListener;
        setVisibility(VISIBLE);
        if (retryTips<=0) {
            retryTips = R.string.base_error_and_retry;
        }
        settingButton.setVisibility(GONE);
        loadingLayout.setVisibility(INVISIBLE);
        errorLayout.setVisibility(VISIBLE);
        errorTips.setText(retryTips);
        errorTips.setOnClickListener(retryListener);
        errorTips2.setVisibility(GONE);
        setOnClickListener(retryListener);
    }

    /**
     * Caches the most recent network info pushed by NetworkMonitor; getInfo returns null until the
     * first notify.
     */
    static class NetObserverImpl extends NetworkObserver {

        protected ConnectivityManagerProxy.SimpleNetworkInfo info;

        public ConnectivityManagerProxy.SimpleNetworkInfo getInfo() {
            return info;
        }

        @Override
        public void notify(ConnectivityManagerProxy.SimpleNetworkInfo info) {
            this.info = info;
        }
    }
}
