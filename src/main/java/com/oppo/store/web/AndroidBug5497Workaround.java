/*
 * Resizes the activity's content child when the soft keyboard opens or closes. A global layout
 * listener compares the visible window height with the root view height. A gap larger than a
 * quarter of the root height counts as the keyboard being up, and the child's height is then set
 * to the visible part plus a bottom allowance. After a keyboard has been seen, a smaller gap sets
 * the height back to the root height less the navigation bar.
 */
package com.oppo.store.web;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.base.core.util.DisplayUtil;

public class AndroidBug5497Workaround {

    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

    private View mChildOfContent;
    /**
     * Zero until the first layout, which only records the height.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private boolean hasKeyboardShow; //是否有键盘显示出来

    /**
     * Added to the 40dp allowance used when the navigation bar height is under 60.
     */
    private int bottomPadding = 0; //底部需要添加的padding


    AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent
                .getLayoutParams();
    }

    public static AndroidBug5497Workaround assistActivity(Activity activity) {
        return new AndroidBug5497Workaround(activity);
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        //全面屏手机这里好像左右方向也是特定区域
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Height of the area the window can draw in, which shrinks when the keyboard covers the
        // lower part.
        return r.bottom - r.top;
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (UrlConfig.DEBUG) {
            Log.d("webview", "computeUsableHeight:" + usableHeightNow);
        }
        // 首次布局只记录高度，不调整
        if (usableHeightPrevious == 0) {
            usableHeightPrevious = usableHeightNow;
        } else if (usableHeightNow != usableHeightPrevious) {

            int usableHeightSansKeyboard = mChildOfContent.getRootView()
                    .getHeight();

            if (UrlConfig.DEBUG) {
                Log.d("webview", "usableHeightSansKeyboard:"
                        + usableHeightSansKeyboard);
                Log.d("webview", "getNavigationBarHeight:"
                        + DisplayUtil.getNavigationBarHeight());
            }
            int navigationBarHeight = DisplayUtil.getNavigationBarHeight();
            // Example: a root of 2400 and a visible height of 1400 give a difference of 1000,
            // above 2400 / 4 = 600, so the keyboard counts as shown; with a navigation bar of 0
            // the height becomes 1400 plus 40dp plus bottomPadding.
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            //如果出现差值超过1/4高度的情形则认为弹出了软键盘
            if (heightDifference > usableHeightSansKeyboard / 4) {

                //如果有的手机不包含底部虚拟键，还需要添加一些Padding
                if (navigationBarHeight < 60) {
                    navigationBarHeight = DisplayUtil.dip2px(40f) + bottomPadding;
                }
                // Root minus difference equals the visible height, so the child ends at the
                // visible bottom plus the navigation allowance.
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference + navigationBarHeight;
                hasKeyboardShow = true;

            } else {
                // 键盘被隐藏
                if (hasKeyboardShow) {
                    if (navigationBarHeight < 60) {
                        navigationBarHeight = 0;
                    }
                    // Runs only after a keyboard has been seen, so height changes before that
                    // leave the layout alone; a navigation bar under 60 counts as none.
                    frameLayoutParams.height = usableHeightSansKeyboard - navigationBarHeight;

                }
            }
            if (UrlConfig.DEBUG) {
                Log.d("webview", "reset height:" + frameLayoutParams.height);
            }
            // Changing the params field alone does not trigger a layout pass, so the new height is
            // applied here.
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }
}
