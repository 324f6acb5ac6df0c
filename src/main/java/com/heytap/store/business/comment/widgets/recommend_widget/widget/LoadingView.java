/*
 * Shows either a loading spinner or an error panel over its content. The spinner is the
 * top-aligned layout or the centered one, depending on a flag; the panel has a main tip, a second
 * clickable tip, an image and an action button. Each public show method sets the same four child
 * visibilities and rebinds click listeners, and most also record whether a network error is
 * showing, whether it is retryable and which retry listener to reuse. While the view is attached,
 * a network observer registered with the shared NetworkMonitor keeps the latest network info,
 * which the fragment network-error screen reads to choose its message. A touch listener built here
 * rechecks connectivity while a network error is shown and, through a lazily created handler,
 * redraws the state half a second later from the recorded flags.
 */
package com.heytap.store.business.comment.widgets.recommend_widget.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.store.base.core.view.OStoreLoadingView;
import com.heytap.store.base.widget.state.CommonConfig;
import com.heytap.store.business.comment.R;
import com.heytap.store.business.comment.widgets.recommend_widget.utils.ConnectivityManagerProxy;
import com.heytap.store.business.comment.widgets.recommend_widget.utils.ConnectivityManagerProxy.SimpleNetworkInfo;
import com.heytap.store.business.comment.widgets.recommend_widget.utils.NetworkMonitor;
import com.heytap.store.business.comment.widgets.recommend_widget.utils.NetworkObserver;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LoadingView extends FrameLayout implements View.OnAttachStateChangeListener {

    public static final int STATE_LOADING_ERROR = 0x10001;
    public static final int STATE_LOADING_EMPTY = 0x10002;
    public static final int STATE_LOADING_CENTER = 0x10003;

    private LinearLayout layoutLoadedError;
    private TextView txvLoadedErrorTips;
    private TextView txvLoadedErrorTips2;
    private View loadingLayout;
    private OStoreLoadingView centerLoadingLayout;
    private Button buttonSettingInternet;
    private Context context;
    /**
     * Chooses which spinner showLoading reveals: true shows the centered one and hides the top
     * one, false the reverse.
     */
    private boolean loadingCenterScreen;
    /**
     * True while an offline-style error is on screen; the touch listener rechecks connectivity
     * only while it is set and clears it once a network is available.
     */
    private boolean networkErrorShowing = false;
    /**
     * Read by the delayed handler: when set, a still-missing network redraws the unconnected
     * error, and a restored network hides the whole view.
     */
    private boolean retryable = false;
    private final NetObserverImpl netObserver = new NetObserverImpl();
    /**
     * Listener of the last error screen, kept so the delayed handler can rebuild that screen with
     * the same retry action.
     */
    private OnClickListener retryListener;
    /**
     * Created on the first touch that lands while a network error is showing and reused
     * afterwards; message 1 triggers the delayed redraw.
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

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.pf_comment_loading_view, this);
        // Passing null still makes the view clickable, so taps on the overlay are consumed instead
        // of reaching views beneath it; later show methods replace it with their retry listener.
        setOnClickListener(null);
        this.setBackgroundColor(this.getResources().getColor(com.heytap.store.base.core.R.color.oui_color_bg_top));

        layoutLoadedError = (LinearLayout) findViewById(R.id.loaded_error_layout);
        txvLoadedErrorTips = (TextView) findViewById(R.id.txv_loaded_error_tips);
        txvLoadedErrorTips2 = (TextView) findViewById(R.id.txv_loaded_error_tips2);
        loadingLayout = findViewById(R.id.loading_layout);
        centerLoadingLayout = findViewById(R.id.center_loading_layout);
        centerLoadingLayout.setReplaceIsBgTransparent(true);
        buttonSettingInternet = findViewById(R.id.button_setting_internet);
        // Registers this view as its own attach-state listener so onViewDetachedFromWindow can
        // clear pending handler messages.
        addOnAttachStateChangeListener(this);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void showServerException(final OnClickListener listener) {
        showErrorWithRetry(R.string.pf_core_base_error_and_retry, 0, listener);
    }

    public void showLoadingError(final OnClickListener listener) {
        networkErrorShowing = false;
        retryable = false;
        retryListener = listener;
        buttonSettingInternet.setVisibility(GONE);
        showErrorMessage(CommonConfig.INSTANCE.getPageErrorStr(), R.drawable.pf_core_icon_error, listener);
    }

    public void showErrorWithRetry(int stringRes, int imageRes, final OnClickListener listener) {
        networkErrorShowing = false;
        retryable = false;
        retryListener = listener;

        setVisibility(View.VISIBLE);
        // A zero or negative id falls back to the generic error-and-retry text, so passing 0 shows
        // that default.
        if (stringRes <= 0) {
            stringRes = R.string.pf_core_base_error_and_retry;
        }
        buttonSettingInternet.setVisibility(GONE);
        loadingLayout.setVisibility(INVISIBLE);
        centerLoadingLayout.setVisibility(INVISIBLE);
        layoutLoadedError.setVisibility(VISIBLE);
        txvLoadedErrorTips.setText(stringRes);
        txvLoadedErrorTips.setOnClickListener(listener);
        // Unlike showErrorMessage, the second tip is hidden here and the image is left as it was.
        txvLoadedErrorTips2.setVisibility(GONE);

        // The whole view and the main tip both run the retry listener on click.
        setOnClickListener(listener);
    }

    public void showLoadingFragmentNetworkError(OnClickListener listener) {
        networkErrorShowing = true;
        retryable = false;
        retryListener = listener;
        int errorTextRes = R.string.base_nonet;
        String buttonText = context.getResources().getString(R.string.pf_comment_setting_internet);

        // The message comes from the observer's last info: null keeps the generic no-network text,
        // isAir picks the air tip, an available portal network picks the portal tip, and an
        // available non-portal network or an unavailable one both end on the generic text.
        NetObserverImpl netObserverImpl = netObserver;
        SimpleNetworkInfo simpleNetworkInfo = netObserverImpl != null ? netObserverImpl.getNetworkInfo() : null;
        if (simpleNetworkInfo != null) {
            if (simpleNetworkInfo.isAir()) {
                errorTextRes = R.string.pf_comment_load_tips_network_air;
            } else if (simpleNetworkInfo.isAvailable()) {
                if (simpleNetworkInfo.isPortal()) {
                    errorTextRes = R.string.pf_comment_load_tips_network_portal;
                    buttonText = context.getResources().getString(R.string.pf_comment_setting_internet);
                }
            } else {
                errorTextRes = R.string.base_nonet;
            }
        }
        // The button gets a label and a Settings listener but stays hidden; the retry listener is
        // bound only to the second tip, while the main tip and the view keep their previous click
        // listeners.
        buttonSettingInternet.setText(buttonText);
        setVisibility(View.VISIBLE);
        buttonSettingInternet.setVisibility(GONE);
        loadingLayout.setVisibility(INVISIBLE);
        centerLoadingLayout.setVisibility(INVISIBLE);
        layoutLoadedError.setVisibility(VISIBLE);

        txvLoadedErrorTips.setText(errorTextRes);
        txvLoadedErrorTips2.setOnClickListener(listener);
        txvLoadedErrorTips2.setVisibility(VISIBLE);
        buttonSettingInternet.setVisibility(GONE);
        buttonSettingInternet.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Opens the system Settings screen; FLAG_ACTIVITY_NEW_TASK lets the start succeed
                // from a context that is not an Activity.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    // 带错误信息的
    public void showErrorMessage(String message, int drawableRes, final OnClickListener listener) {
        // Does not touch the state flags or the action button, so callers set those first;
        // showConfirmWithActionButton makes the button visible before reaching here and it stays
        // shown.
        setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(INVISIBLE);
        centerLoadingLayout.setVisibility(INVISIBLE);
        layoutLoadedError.setVisibility(VISIBLE);
        txvLoadedErrorTips.setText(message);
        txvLoadedErrorTips.setOnClickListener(listener);
        // The second tip is made visible but keeps whatever text and listener it last received.
        txvLoadedErrorTips2.setVisibility(VISIBLE);
        // The image is looked up on each call rather than held in a field.
        ImageView imageView = (ImageView) findViewById(R.id.iv_not_network);
        imageView.setImageResource(drawableRes);

        setOnClickListener(listener);
    }

    public void showLoadingEmptyData(OnClickListener listener) {
        showMessage(R.string.pf_comment_load_tips_no_data, listener);
    }

    /**
     * Shows the same spinner as showLoading.
     */
    public void showLoadingAfterRefresh(int duration) {
        showLoading();
    }


    /**
     * The button is configured before delegating because the downstream showErrorMessage leaves
     * its visibility alone; the main tip and the view get listener while the button gets
     * actionListener.
     */
    public void showConfirmWithActionButton(int stringRes, int actionRes, OnClickListener listener, OnClickListener actionListener) {
        networkErrorShowing = false;
        retryable = false;
        retryListener = listener;
        buttonSettingInternet.setVisibility(VISIBLE);
        buttonSettingInternet.setText(actionRes);
        buttonSettingInternet.setOnClickListener(actionListener);

        showErrorWithDefaultIcon(stringRes, listener);
    }

    public void showErrorWithDefaultIcon(int stringRes, final OnClickListener listener) {
        networkErrorShowing = false;
        retryable = false;
        retryListener = listener;
        showErrorWithIconRes(stringRes, R.drawable.pf_core_icon_error, listener);
    }

    public void showErrorWithIconRes(int stringRes, int imageRes, final OnClickListener listener) {
        // A positive id is resolved to text; zero or negative uses the configured page error
        // string instead.
        showErrorMessage(stringRes > 0 ? context.getResources().getString(stringRes) : CommonConfig.INSTANCE.getPageErrorStr(), imageRes, listener);
    }

    /**
     * Applies at once to both spinners, even while the error panel is up, and is remembered for
     * later showLoading calls; for example, true makes centerLoadingLayout visible and
     * loadingLayout invisible.
     */
    public void setLoadingCenterScreen(boolean loadingCenterScreen) {
        this.loadingCenterScreen = loadingCenterScreen;
        if (this.loadingLayout != null) {
            this.loadingLayout.setVisibility(this.loadingCenterScreen ? INVISIBLE : VISIBLE);
        }
        if (this.centerLoadingLayout != null) {
            this.centerLoadingLayout.setVisibility(this.loadingCenterScreen ? VISIBLE : INVISIBLE);
        }
    }

    public void setError2TextColor(int color) {
        txvLoadedErrorTips2.setTextColor(color);
    }

    /**
     * Receives updates from NetworkMonitor while the view is attached; networkInfo stays null
     * until the first onNetworkChanged call.
     */
    static class NetObserverImpl extends NetworkObserver {
        protected SimpleNetworkInfo networkInfo;

        @Override
        public void onNetworkChanged(SimpleNetworkInfo simpleNetworkInfo) {
            networkInfo = simpleNetworkInfo;
        }

        public SimpleNetworkInfo getNetworkInfo() {
            return networkInfo;
        }
    }

    /**
     * Flagged as a retryable network error, so a later touch that finds a network shows the
     * spinner and then hides the view after the delay; the second tip is hidden again after
     * showTips showed it.
     */
    public void showNetworkUnconnectedWithSettings(int drawableRes, OnClickListener listener) {
        networkErrorShowing = true;
        retryable = true;
        retryListener = listener;
        showTips(R.string.pf_comment_load_tips_network_unconnect, R.string.pf_comment_load_tips_click_to_refresh, -1, listener);
        txvLoadedErrorTips2.setVisibility(GONE);
        buttonSettingInternet.setVisibility(GONE);
        buttonSettingInternet.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    // Rechecks the network on touch while a network error is shown and refreshes the state after a short delay
    private View.OnTouchListener createTouchListener(final Context context) {
        // Example: a retryable unconnected error is showing and the user touches after the network
        // returns. ACTION_DOWN clears networkErrorShowing, shows the spinner and queues message 1;
        // 500 ms later the callback sees no error and retryable set, so it hides the view. With
        // retryable false the spinner stays until the caller shows another state.
        return new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        // The callback reads the fields at delivery time, not touch time, so a
                        // show call made within the 500 ms changes what it does.
                        if (networkErrorShowing && handler == null) {
                            handler = new Handler(new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message message) {
                                    if (networkErrorShowing) {
                                        if (retryable) {
                                            showUnconnectedError(R.string.pf_comment_load_tips_network_unconnect, retryListener);
                                        } else {
                                            showLoadingFragmentNetworkError(retryListener);
                                        }
                                    } else {
                                        if (retryable) {
                                            hide();
                                        }
                                    }
                                    return true;
                                }
                            });
                        }
                        if (networkErrorShowing) {
                            boolean isAvailable = ConnectivityManagerProxy.hasAvailableNetwork(context);
                            // Still offline leaves the flag set and nothing is redrawn.
                            networkErrorShowing = !isAvailable;
                            if (!networkErrorShowing) {
                                showLoading();
                                handler.sendEmptyMessageDelayed(1, 500);
                            }
                            // Returning true while still offline consumes the gesture; once a
                            // network is found, false lets the event reach other handlers.
                            return networkErrorShowing;
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // Every ACTION_UP shows the spinner and queues the delayed redraw,
                        // whatever the error flag says.
                        showLoading();
                        handler.sendEmptyMessageDelayed(1, 500);
                        break;

                }
                return false;
            }
        };
    }

    /**
     * Same screen as showNetworkUnconnectedWithSettings without rebinding the button; the delayed
     * handler redraws this screen for retryable network errors.
     */
    public void showUnconnectedError(int drawableRes, OnClickListener listener) {
        networkErrorShowing = true;
        retryable = true;
        retryListener = listener;
        showTips(R.string.pf_comment_load_tips_network_unconnect, R.string.pf_comment_load_tips_click_to_refresh, -1, listener);
        txvLoadedErrorTips2.setVisibility(GONE);
        buttonSettingInternet.setVisibility(GONE);
    }

    /**
     * Flagged retryable but not as a network error, so ACTION_DOWN skips the connectivity check
     * for this screen.
     */
    public void showH5Error(int drawableRes, OnClickListener listener) {
        networkErrorShowing = false;
        retryable = true;
        retryListener = listener;
        showTips(R.string.pf_comment_loading_h5_error, R.string.pf_comment_load_tips_click_to_refresh, -1, listener);
        txvLoadedErrorTips2.setVisibility(GONE);
        buttonSettingInternet.setVisibility(GONE);
    }

    /**
     * Leaves the second tip visible with the click-to-refresh text; not retryable, so the delayed
     * handler redraws it through showLoadingFragmentNetworkError.
     */
    public void showLoadingNetworkError(OnClickListener listener) {
        buttonSettingInternet.setVisibility(GONE);
        networkErrorShowing = true;
        retryable = false;
        retryListener = listener;
        showTips(R.string.pf_comment_load_tips_network_unconnect, R.string.pf_comment_load_tips_click_to_refresh, -1, listener);
    }

    /**
     * Not retryable, so a touch that still finds no network keeps this screen, while a delayed
     * redraw goes through showLoadingFragmentNetworkError.
     */
    public void showNotNet(OnClickListener listener) {
        networkErrorShowing = true;
        retryable = false;
        retryListener = listener;
        showTips(R.string.pf_comment_load_tips_not_network, R.string.pf_comment_load_tips_click_to_refresh, -1, listener);
        txvLoadedErrorTips2.setVisibility(GONE);
        buttonSettingInternet.setVisibility(GONE);
        buttonSettingInternet.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * The int is used as the main tip's text resource; the image is always the empty-data icon and
     * the second tip is hidden.
     */
    public void showMessage(int drawableRes, OnClickListener listener) {

        networkErrorShowing = false;
        retryable = false;
        retryListener = listener;
        buttonSettingInternet.setVisibility(GONE);
        setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(INVISIBLE);
        centerLoadingLayout.setVisibility(INVISIBLE);
        layoutLoadedError.setVisibility(VISIBLE);
        txvLoadedErrorTips.setText(drawableRes);
        txvLoadedErrorTips.setOnClickListener(listener);
        txvLoadedErrorTips2.setVisibility(GONE);
        ImageView imageView = (ImageView) findViewById(R.id.iv_not_network);
        imageView.setImageResource(R.drawable.pf_comment_common_empty_view_icon);

        setOnClickListener(listener);
    }

    /**
     * A tips2Res of zero or less hides the second tip; otherwise both tips and the view share
     * listener.
     */
    public void showTips(int tipsRes, int tips2Res, int tipsIcon, OnClickListener listener) {
        setVisibility(View.VISIBLE);
        buttonSettingInternet.setVisibility(GONE);
        loadingLayout.setVisibility(INVISIBLE);
        centerLoadingLayout.setVisibility(INVISIBLE);
        layoutLoadedError.setVisibility(VISIBLE);
        txvLoadedErrorTips.setText(tipsRes);
        txvLoadedErrorTips.setOnClickListener(listener);
        if (tips2Res > 0) {
            txvLoadedErrorTips2.setVisibility(VISIBLE);
            txvLoadedErrorTips2.setText(tips2Res);
            txvLoadedErrorTips2.setOnClickListener(listener);
        } else {
            txvLoadedErrorTips2.setVisibility(GONE);
        }

        setOnClickListener(listener);
    }

    /**
     * Flags are untouched, so a queued handler message still acts on the previous error state.
     */
    public void showLoading() {
        setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(loadingCenterScreen ? INVISIBLE : VISIBLE);
        centerLoadingLayout.setVisibility(loadingCenterScreen ? VISIBLE : INVISIBLE);
        layoutLoadedError.setVisibility(INVISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        // Registering only while attached ties the observer to the window lifetime; the matching
        // removal is in onDetachedFromWindow.
        super.onAttachedToWindow();
        if (netObserver != null) {
            NetworkMonitor.getInstance().addNetworkObserver(netObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (netObserver != null) {
            NetworkMonitor.getInstance().removeNetworkObserver(netObserver);
        }
    }

    @Override
    public void onViewAttachedToWindow(View view) {

    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Queuing and then removing message 1 leaves no pending message 1 for the handler after
        // detach, including ones queued by earlier touches.
        if (handler != null) {
            handler.sendEmptyMessageDelayed(1, 500);
            handler.removeMessages(1);
        }

    }
}
