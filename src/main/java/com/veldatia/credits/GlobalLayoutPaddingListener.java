package com.veldatia.credits;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.platform.usercenter.credits.core.base.CreditBaseActivity;
import com.platform.usercenter.mctools.os.Version;

/**
 * 全局布局监听器，用于处理内容区域的顶部内边距。
 * <p>
 * 在未启用时，根据 AppBar（应用栏）的实际高度，动态设置目标容器的顶部内边距。
 */
public final class GlobalLayoutPaddingListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Held strongly for as long as this listener stays registered on a ViewTreeObserver.
     */
    public final CreditBaseActivity activity; // 宿主 Activity
    public final boolean enabled;             // 启用状态（构造时固定为 true）
    /**
     * When padding is applied, left, right and bottom are reset to 0, replacing any padding set
     * elsewhere on this container.
     */
    public final ViewGroup container;         // 需要设置内边距的目标容器

    /**
     * 构造函数。
     *
     * @param activity  宿主 {@link CreditBaseActivity}。
     * @param container 需要设置顶部内边距的视图容器。
     */
    public GlobalLayoutPaddingListener(CreditBaseActivity activity, ViewGroup container) {
        this.activity = activity;
        this.enabled = true; // 默认启用
        this.container = container;
    }

    /**
     * 实现 {@link ViewTreeObserver.OnGlobalLayoutListener} 接口。
     * <p>
     * 当视图树的布局发生改变时，该方法被调用。
     */
    @Override
    public final void onGlobalLayout() {
        // 仅在未启用且系统版本满足 Version.hasJellyBean() 时设置内边距
        if (!enabled && Version.hasJellyBean()) {
            // 获取 AppBar（应用栏）的测量高度
            int appBarHeight = this.activity.appBarLayout.getMeasuredHeight();

            // 使用 AppBar 的高度作为容器视图的顶部内边距，左、右、底部均设置为 0。
            container.setPadding(0, appBarHeight, 0, 0);

            // 设置为 false 确保内边距区域内的内容也能被绘制，不会被裁剪。
            container.setClipToPadding(false);
        }
    }
}
