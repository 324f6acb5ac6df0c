/*
 * Sets how long each banner page turn takes. It swaps the layout manager of the RecyclerView
 * inside the banner's ViewPager2 for one whose smooth scroll takes the banner's scroll time.
 * applyScrollSpeed installs the new manager on the RecyclerView. Through reflection, it also
 * installs it into ViewPager2's own field and into its page-transformer and scroll-event adapters,
 * so all of them share the one instance. Each later smoothScrollToPosition call builds a
 * LinearSmoothScroller that reads getScrollTime() from the banner when it computes its duration.
 */
package com.heytap.store.business.component.widget.banner;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.heytap.store.apm.util.DataReportUtilKt;

import java.lang.reflect.Field;

/**
 * 轮播图控制速度
 */
public class ScrollSpeedManger extends LinearLayoutManager {
    /**
     * Banner queried for getScrollTime() each time a smooth scroll computes its deceleration time.
     */
    private OStoreBannerView banner;

    public ScrollSpeedManger(OStoreBannerView banner, LinearLayoutManager manager) {
        // Only the orientation is copied from the manager being replaced; reverse layout is always
        // false.
        super(banner.getContext(), manager.getOrientation(), false);
        this.banner = banner;
    }

    /**
     * 通过反射设置Field
     */
    public static void applyScrollSpeed(OStoreBannerView bannerView) {
        // Scroll times under 100 ms leave the default layout manager untouched, so nothing below
        // runs.
        if (bannerView.getScrollTime() < 100) {
            return;
        }
        try {
            // 初始化mRecyclerView
            ViewGroup viewPager2 = bannerView.getViewPager2();
            // Assumes the RecyclerView is the first child of the ViewPager2; any other child makes
            // this cast throw, which the catch below absorbs.
            RecyclerView mRecyclerView = (RecyclerView) viewPager2.getChildAt(0);
            mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

            // 初始化自定义 LayoutManager
            ScrollSpeedManger mLayoutManager = new ScrollSpeedManger(bannerView, (LinearLayoutManager) mRecyclerView.getLayoutManager());
            mRecyclerView.setLayoutManager(mLayoutManager);

            // 给 ViewPager2 设置LayoutManager 替换原来默认的（原理通过反射设置)
            Field field = ViewPager2.class.getDeclaredField("mLayoutManager");
            // The RecyclerView already uses the new manager at this point, so if getDeclaredField
            // throws here or below, the swap is left partly done.
            field.setAccessible(true);
            field.set(viewPager2, mLayoutManager);

            // 等同于上面，给 mPageTransformerAdapter 设置自定义LayoutManager
            Field pageTransformerAdapterField = ViewPager2.class.getDeclaredField("mPageTransformerAdapter");
            pageTransformerAdapterField.setAccessible(true);
            Object mPageTransformerAdapter = pageTransformerAdapterField.get(viewPager2);
            // A null adapter is skipped, so only the adapters that exist are pointed at the new
            // manager.
            if (mPageTransformerAdapter != null) {
                Class<?> mPageTransformerAdapterClass = mPageTransformerAdapter.getClass();
                Field layoutManager = mPageTransformerAdapterClass.getDeclaredField("mLayoutManager");
                layoutManager.setAccessible(true);
                layoutManager.set(mPageTransformerAdapter, mLayoutManager);
            }

            // 等同于上面，给 mScrollEventAdapter 设置自定义LayoutManager
            Field recyclerViewField = ViewPager2.class.getDeclaredField("mScrollEventAdapter");
            recyclerViewField.setAccessible(true);
            Object mScrollEventAdapter = recyclerViewField.get(viewPager2);
            if (mScrollEventAdapter != null) {
                Class<?> mScrollEventAdapterClass = mScrollEventAdapter.getClass();
                Field layoutManager = mScrollEventAdapterClass.getDeclaredField("mLayoutManager");
                layoutManager.setAccessible(true);
                layoutManager.set(mScrollEventAdapter, mLayoutManager);
            }
        } catch (Exception e) {
            // Reflection and cast failures are reported and printed, not passed to the caller.
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }
    }

    /**
     * 跳转
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        // The returned time ignores dx, so the deceleration lasts the same whatever the distance;
        // with getScrollTime() at 600, a jump of one page or three both decelerate over 600 ms.
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int calculateTimeForDeceleration(int dx) {

                //此处返回的数值为 下滑动一个item 所需要的时间（单位ms）
                return banner.getScrollTime();
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
