/*
 * A WebView that defers loading until it is attached to a window and rewrites each header-carrying
 * load's host from an HttpDns lookup. It also tracks scroll state and reports content height
 * changes. A URL goes from checkAndLoadUrl, or a pending copy replayed in onAttachedToWindow,
 * through checkNetAvail to loadUrl, then through dynamicReplaceHost, and only then to the
 * framework. Touch events set isTouched, and onScrollChanged marks the scroll as dragging or
 * settling. An 80 ms ScrollHandler poll then compares scrollY between ticks and reports idle once
 * it stops changing with no finger down. onDraw compares the content height on every frame and
 * posts a change notice to the listener.
 */
package com.jalrovik.webview.web;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.jalrovik.network.utils.HeaderUtils;
import com.jalrovik.webview.R;
import com.jalrovik.webview.cdn.CdnHostManager;
import com.jalrovik.webview.jsbridge.JSBridgeBean;
import com.jalrovik.webview.jsbridge.JSIBindUtil;
import com.jalrovik.webview.statistic.WebLibStatisticManager;
import com.jalrovik.webview.util.JsCallMethodCheck;
import com.nearme.common.util.DeviceUtil;
import com.nearme.network.dns.utils.IPUtil;
import com.nearme.network.httpdns.HttpDns;
import com.nearme.network.httpdns.entity.IpInfoLocal;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class TimeoutCheckWebView extends WebView {

    private static final String TAG = "TimeoutCheckWebView";
    private boolean isTouched = false;

    /**
     * Changed only through setScrollState, which calls the listener only on an actual transition.
     */
    private int scrollState = ScrollState.SCROLL_STATE_IDLE;
    private static final int MSG_SCROLL = 1;
    /**
     * Idle is reported only when a tick finds scrollY equal to the previous tick's sample. Idle
     * therefore comes at least one 80 ms interval after movement ends, and usually two.
     */
    private static final int CHECK_SCROLL_STOP_DELAY_MILLIS = 80;
    private ScrollHandler scrollHandler;
    private OnScrollListener onScrollListener;
    private boolean attachedWindow = false;
    /**
     * Holds the URL requested before attachment. An empty or null value means nothing is pending.
     */
    private String unAttachWindowUrl;
    /**
     * 标识webview的scroll高度，以便识别是否发生变化
     */
    private int lastContentHeight = 0;
    /**
     * Shares the value 1 with MSG_SCROLL, but the two go to different handlers, so they never
     * collide.
     */
    private static final int MSG_CONTENT_CHANGE = 1;
    private onContentChangeListener onContentChangeListener = null;
    /**
     * Posting rather than calling directly makes the listener run after the current draw pass
     * returns, not inside onDraw.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(@androidx.annotation.NonNull Message msg) {
            if (MSG_CONTENT_CHANGE == msg.what) {
                if (onContentChangeListener != null) {
                    onContentChangeListener.onContentChange();
                }
            }
            return true;
        }
    });
    private DynamicUrlListener dynamicUrlListener;

    /**
     * Stays 0 when no bridge bean named useNativeHeaderResource is registered.
     */
    private int methodId;

    public TimeoutCheckWebView(Context context) {
        super(context, null);
        adaptNightTheme(false);
        JSBridgeBean useNativeHeaderResourceBean = JSIBindUtil.getInstance().findJSBridgeBean("useNativeHeaderResource");
        if (useNativeHeaderResourceBean != null) {
            methodId = useNativeHeaderResourceBean.getMethodId();
        }

    }

    private void checkNetAvail(String url) {
        // The page loads either way. The check only selects the headers and, on failure, reports
        // an authentication miss to statistics.
        boolean invokeNativeMethod = JsCallMethodCheck.isInvokeNativeMethod(url, methodId);
        loadUrl(url, HeaderUtils.initHeaderForH5(url, invokeNativeMethod));
        if (!invokeNativeMethod) {
            WebLibStatisticManager statisticManager = new WebLibStatisticManager();
            statisticManager.onJSAPIAuthenticationFail(url, "useNativeHeaderResource", "");
        }
    }

    /**
     * 处理WebView被touch,拖拽,滑动事件
     *
     * @param event
     */
    private void handleEvent(MotionEvent event) {
        // Only down, up and cancel change state. Move events are ignored because isTouched is
        // already true from the down.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                isTouched = true;
                break;
            }
            case MotionEvent.ACTION_CANCEL: //同ACTION_UP
            case MotionEvent.ACTION_UP: {
                isTouched = false;
                // Lifting the finger starts stop detection, because a fling can keep scrolling
                // with no touch.
                restartCheckStopTiming();
                break;
            }
        }
    }

    private void restartCheckStopTiming() {
        if (scrollHandler == null) {
            scrollHandler = new ScrollHandler(this);
        }
        // Removing the queued check first keeps at most one pending, so each call pushes detection
        // a full 80 ms later.
        scrollHandler.removeMessages(MSG_SCROLL);
        scrollHandler.sendEmptyMessageDelayed(MSG_SCROLL, CHECK_SCROLL_STOP_DELAY_MILLIS);
    }

    private void setScrollState(int scrollState) {
        if (this.scrollState != scrollState) {
            this.scrollState = scrollState;
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(this, scrollState);
            }
        }
    }

    /**
     * The first DeviceUtil check wins on any SDK and sets white. Otherwise, on Android 10 and up
     * in night mode, the background is white, or black when onlyDarkProp is true. In every other
     * case the background is left unchanged.
     */
    public void adaptNightTheme(boolean onlyDarkProp) {
        if (DeviceUtil.isRealMePNightMode()) {
            setBackgroundColor(getContext().getResources().getColor(R.color.white));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (DeviceUtil.isNightMode(getContext())) {
                setBackgroundColor(getContext().getResources().getColor(R.color.white));
                // With false the method stops at white. With true it falls through, and white is
                // overwritten with black.
                if (!onlyDarkProp) {
                    return;
                }

                setBackgroundColor(getContext().getResources().getColor(R.color.black));
            }
        }
    }

    /**
     * 检查并加载url
     *
     * @param url https//xxx.xxx.com
     */
    public void checkAndLoadUrl(String url) {
        // Clearing the pending URL after loading stops onAttachedToWindow from loading it again.
        // Calls made before attachment overwrite each other, so only the last URL is kept.
        if (attachedWindow) {
            checkNetAvail(url);
            unAttachWindowUrl = "";
        } else {
            unAttachWindowUrl = url;
        }
    }

    /**
     * Returns the URL unchanged when it has no host, when the host is on the CDN exclusion list,
     * when the lookup yields no usable entry, or when anything throws. Only the first lookup entry
     * is considered.
     */
    public String dynamicReplaceHost(String url) {
        try {
            Uri parsed = Uri.parse(url);
            String host = parsed.getHost();
            if (TextUtils.isEmpty(host)) {
                return url;
            }

            if (CdnHostManager.getInstance().isHostExcluded(host)) {
                // 加过排除名单的，不做替换。
                return url;
            }

            List<IpInfoLocal> ipInfoLocals = HttpDns.getInstance().lookup(host);
            if (ipInfoLocals != null && ipInfoLocals.size() > 0 && ipInfoLocals.get(0) != null) {
                String ip1 = ipInfoLocals.get(0).ip;
                if (!TextUtils.isEmpty(ip1)) {
                    if (!IPUtil.verifyAsIpAddress(ip1)) {
                        // String.replace swaps every occurrence of the host text, including any
                        // copy inside the path or query.
                        return url.replace(host, ip1);
                    }
                }
            }

            // Reached whenever a non-excluded host was not replaced, so the CDN manager learns of
            // it.
            CdnHostManager.getInstance().recordUnresolvedHost(host);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }

        return url;
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        String url1 = dynamicReplaceHost(url);

        if (dynamicUrlListener != null && !TextUtils.equals(url1, url)) {
            dynamicUrlListener.onUrlChanged(url1);
        }

        super.loadUrl(url1, additionalHttpHeaders);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is set before replaying, so checkAndLoadUrl takes the load branch and clears
        // the pending URL.
        attachedWindow = true;
        //执行defer url的加载
        if (!TextUtils.isEmpty(unAttachWindowUrl)) {
            checkAndLoadUrl(unAttachWindowUrl);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recording the new height means a notice is sent once per change. For example, going from
        // 0 to 1200 posts one message, and later draws at 1200 post none.
        if (getContentHeight() != lastContentHeight) {
            handler.sendEmptyMessage(MSG_CONTENT_CHANGE);
            lastContentHeight = getContentHeight();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercept and touch can both see the same event. That is harmless, since handleEvent
        // only sets a flag and reschedules the check.
        handleEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With a finger down the scroll is dragging. Without one, for a fling or a programmatic
        // scroll, it is settling, and the stop check is rearmed.
        if (isTouched) {
            setScrollState(ScrollState.SCROLL_STATE_DRAGGING);
        } else {
            setScrollState(ScrollState.SCROLL_STATE_SETTLING);
            restartCheckStopTiming();
        }
        // onScroll fires on every position change, unlike onScrollStateChanged.
        if (onScrollListener != null) {
            onScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleEvent(ev);
        return super.onTouchEvent(ev);
    }

    public void setDynamicUrlListener(DynamicUrlListener l) {
        this.dynamicUrlListener = l;
    }

    public void setOnContentChangeListener(onContentChangeListener l) {
        this.onContentChangeListener = l;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public void setOverScrollMode(int overScrollMode) {
        // Any exception from the framework call is logged and swallowed instead of propagating to
        // the caller.
        try {
            super.setOverScrollMode(overScrollMode);

            if (getContext() instanceof Activity) {
            }
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
    }

    /**
     * Static and holding only a weak reference, so queued checks never keep the view alive. lastY
     * at Integer.MIN_VALUE means no sample has been taken yet.
     */
    public static class ScrollHandler extends Handler {

        private int lastY = Integer.MIN_VALUE;
        private WeakReference<TimeoutCheckWebView> webViewWeakReference;

        public ScrollHandler(TimeoutCheckWebView webView) {
            this.webViewWeakReference = new WeakReference<TimeoutCheckWebView>(webView);
        }

        @Override
        public void handleMessage(@androidx.annotation.NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SCROLL:
                    // If the view has been collected, the message is dropped and polling stops.
                    if (webViewWeakReference != null && webViewWeakReference.get() != null) {
                        int newY = webViewWeakReference.get().getScrollY();
                        // Example: a tick reads 500 with lastY at 480, so it stores 500 and
                        // reschedules. The next tick reads 500 with no finger down, so it reports
                        // idle and resets lastY.
                        if (!webViewWeakReference.get().isTouched && lastY == newY) {
                            lastY = Integer.MIN_VALUE;
                            webViewWeakReference.get().setScrollState(ScrollState.SCROLL_STATE_IDLE);
                        } else {
                            lastY = newY;
                            webViewWeakReference.get().restartCheckStopTiming();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public static final class ScrollState {

        /**
         * The view is not scrolling. Note navigating the list using the trackball counts as being in the idle state since these
         * transitions are not animated.
         */
        public static final int SCROLL_STATE_IDLE = 0;

        /**
         * The user is scrolling using touch, and their finger is still on the screen
         */
        public static final int SCROLL_STATE_DRAGGING = 1;

        /**
         * The user had previously been scrolling using touch and had performed a fling. The animation is now coasting to a stop
         */
        public static final int SCROLL_STATE_SETTLING = 2;
    }

    /**
     * onScroll receives every position change, and onScrollStateChanged only transitions between
     * ScrollState values.
     */
    public interface OnScrollListener {

        /**
         * Callback while WebView is scrolled.
         *
         * @param scrollX
         * @param scrollY
         * @param oldx
         * @param oldy
         */
        void onScroll(int scrollX, int scrollY, int oldx, int oldy);

        void onScrollStateChanged(TimeoutCheckWebView scrollView, int scrollState);
    }

    public interface onContentChangeListener {

        void onContentChange();
    }

    /**
     * Receives the rewritten URL, and only when host replacement changed it.
     */
    public interface DynamicUrlListener {
        void onUrlChanged(String url);
    }

}
