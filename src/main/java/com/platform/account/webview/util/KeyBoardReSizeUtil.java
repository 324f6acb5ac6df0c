/*
 * Keeps an activity's root content view sized to the window's visible area so the soft keyboard
 * does not cover it. addLayoutListener must run first: it captures the first child of the content
 * FrameLayout and its layout params and registers a global layout listener. Each layout pass then
 * resizes the view only when the visible height changed, and removeLayoutListener detaches the
 * listener. The activity is held weakly, and once it is gone the listener does nothing.
 */
package com.platform.account.webview.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.heytap.webpro.utils.NavigationBarUtil;
import com.platform.account.webview.api.AppContext;

import java.lang.ref.WeakReference;

public class KeyBoardReSizeUtil {
    private WeakReference<Activity> activityRef;

    /**
     * 内容视图
     */
    private View contentView;

    /**
     * 上一次View的高度
     */
    private int lastVisibleHeight;

    /**
     * 内容视图布局参数
     */
    private FrameLayout.LayoutParams contentLayoutParams;

    public KeyBoardReSizeUtil(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * 计算内容视图的可见高度
     */
    private int computeVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        // For example, a visible frame from top 80 to bottom 1400 gives 1320; the status bar
        // height is added back when the layout height is set.
        return rect.bottom - rect.top;
    }

    private static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the system status bar dimension by name and falls back to 0 when the platform
        // defines none.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Kept as one instance so removeLayoutListener can unregister the same object that was added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::onGlobalLayout;

    private void onGlobalLayout() {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        // 获取frameLayout当前的可视化高度
        int currentVisibleHeight = computeVisibleHeight();

        // 如果当前的高度和上一次的高度不相同，界面需要重绘
        if (currentVisibleHeight != lastVisibleHeight) {
            // 获取当前Activity
            Activity activity = activityRef.get();
            // 获取状态栏的高度
            int statusBarHeight = getStatusBarHeight(activity);
            // 底部导航栏高度
            int bottomNavigationBarHeight = 0;

            // 导航栏类型为 2 时，需要加上底部导航栏高度
            if (Version.isNavBarAdjustRequired()){
                int navBarType = NavigationBarUtil.getNavBarType(AppContext.getContext());
                if(2 == navBarType){
                    bottomNavigationBarHeight=BarUtils.getNavBarHeight();
                    // The navigation bar height from BarUtils is treated as dp and converted to
                    // pixels here.
                    bottomNavigationBarHeight = DisplayUtil.dpToPx(activity, bottomNavigationBarHeight);
                }
            }
            // 获取布局高度
            int height = currentVisibleHeight + statusBarHeight + bottomNavigationBarHeight;
            // 按上面返回的高度重新绘制
            contentLayoutParams.height = height;

            // Because lastVisibleHeight starts at 0, the first layout pass always sets the height
            // and requests a layout.
            contentView.requestLayout();

            // 记录本次高度
            lastVisibleHeight = currentVisibleHeight;
        }
    }

    public void addLayoutListener() {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        FrameLayout content = activityRef.get().findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public void removeLayoutListener() {
        // Requires a prior addLayoutListener, since contentView is only set there.
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }
}
