/*
 * Resizes an activity's content view when the soft keyboard changes the visible window height. The
 * constructor adds a global layout listener to the first child of android.R.id.content. Each
 * layout pass measures the visible frame and, when its height differs from the last one seen,
 * rewrites the child's layout height and requests layout. The caller's extra height and full
 * screen settings shape the height used while the keyboard is up.
 */
package com.oppo.store.webview;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.base.core.util.DisplayUtil;

public class AndroidBug5497Workaround {
    private View contentView;
    /**
     * Last visible height seen; 0 means nothing has been measured yet, so the first pass only
     * records it.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams contentLayoutParams;
    /**
     * Set once a shrink counts as the keyboard; the restore branch runs only while it is true.
     */
    private boolean keyboardShowing;
    private int extraHeight = 0;
    private boolean fullScreen = false;

    static void onLayoutChanged(AndroidBug5497Workaround workaround) {
        workaround.resizeContent();
    }

    public static AndroidBug5497Workaround assistActivity(Activity activity) {
        return new AndroidBug5497Workaround(activity);
    }

    AndroidBug5497Workaround(Activity activity) {
        // Must run after the activity's content view is set, because the first child of the
        // content frame is the view that gets resized.
        FrameLayout content = (FrameLayout)activity.findViewById(android.R.id.content);
        this.contentView = content.getChildAt(0);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                AndroidBug5497Workaround.onLayoutChanged(AndroidBug5497Workaround.this);
            }
        });
        // These params are changed in place, and a change takes effect on the requestLayout call
        // in resizeContent.
        this.contentLayoutParams = (FrameLayout.LayoutParams)this.contentView.getLayoutParams();
    }

    /**
     * The visible frame excludes the window area covered by the keyboard and the system bars.
     */
    private int computeUsableHeight() {
        Rect rect = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    /**
     * Prefers the bottom inset of visible navigation bars from the root window insets, and falls
     * back to DisplayUtil when no insets are attached yet or the bars are hidden.
     */
    public static int getNavigationBarHeight(View view) {
        WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(view);
        if (rootWindowInsets != null) {
            boolean hasNavigationBars = rootWindowInsets.isVisible(WindowInsetsCompat.Type.navigationBars());
            if (hasNavigationBars) {
                Insets insets = rootWindowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
                return insets.bottom;
            }
        }
        return DisplayUtil.getNavigationBarHeight(view.getContext());
    }

    private void resizeContent() {
        int usableHeight = this.computeUsableHeight();
        if (UrlConfig.DEBUG){
            Log.d("webview","computeUsableHeight:" + usableHeight);
        }
        if (this.usableHeightPrevious == 0) {
            this.usableHeightPrevious = usableHeight;
        } else {
            if (usableHeight != this.usableHeightPrevious) {
                // Despite its name, this holds the full root view height, used as the reference
                // screen height.
                int heightDifference = this.contentView.getRootView().getHeight();
                if (UrlConfig.DEBUG){
                    Log.d("webview","usableHeightSansKeyboard:" + heightDifference);
                    Log.d("webview","getNavigationBarHeight:" + DisplayUtil.getNavigationBarHeight());
                }
                int navigationBarHeight = getNavigationBarHeight(this.contentView);
                // The keyboard counts as shown when it hides more than a quarter of the root
                // height. Example: root 2400 and usable 1500 give 900 > 600, so this branch runs;
                // usable 2200 gives 200 and does not.
                if (heightDifference - usableHeight > heightDifference / 4) {
                    int usableHeightSansKeyboard;
                    // Full screen with extra height: visible top + usable height + extraHeight,
                    // e.g. 80 + 1500 + 100 = 1680.
                    if (fullScreen && extraHeight > 0) {
                        Rect visibleTopFrame = new Rect();
                        this.contentView.getWindowVisibleDisplayFrame(visibleTopFrame);
                        int visibleTop = visibleTopFrame.top;
                        this.contentLayoutParams.height = visibleTop + usableHeight + extraHeight;
                    } else {
                        if (extraHeight > 0){
                            // A navigation bar under 60 px is padded with extraHeight + 40dp
                            // instead. Example: usable 1500, bar 120 gives 1500 + 120 = 1620.
                            int bottomPadding = navigationBarHeight < 60 ? extraHeight + DisplayUtil.dip2px(40.0F) : navigationBarHeight;
                            usableHeightSansKeyboard = usableHeight + bottomPadding;
                            this.contentLayoutParams.height = usableHeightSansKeyboard;
                        }else {
                            int bottomPadding = navigationBarHeight < 60 ? extraHeight + DisplayUtil.dip2px(40.0F) : navigationBarHeight;
                            usableHeightSansKeyboard = usableHeight + bottomPadding;
                            this.contentLayoutParams.height = usableHeightSansKeyboard;
                        }
                    }
                    this.keyboardShowing = true;
                } else if (this.keyboardShowing) {
                    if (navigationBarHeight <60)navigationBarHeight = 0;
                    if (extraHeight > 0) {
                        this.contentLayoutParams.height = heightDifference;
                    } else {
                        this.contentLayoutParams.height = heightDifference - navigationBarHeight;
                    }
                }
                if (UrlConfig.DEBUG){
                    Log.d("webview","reset height:" + this.contentLayoutParams.height);
                }
                this.contentView.requestLayout();
                // Updated only after a change, so later passes with the same height do nothing.
                this.usableHeightPrevious = usableHeight;
            }
            
        }
    }

    /**
     * Read on the next resize, so it must be set before the keyboard opens to affect it.
     */
    public void setExtraHeight(int extraHeight) {
        this.extraHeight = extraHeight;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }
}
