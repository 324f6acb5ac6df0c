/*
 * Puts an AppBarLayout with a COUIToolbar on top of an AppCompatActivity's content and offers
 * static scroll helpers for it. dynamicSetToolBarIntoActionBar builds the bar lazily, makes the
 * toolbar the support action bar when the activity has none, and tells a listener after the first
 * layout. It then attaches the bar to android.R.id.content. Until that call, getAppBarLayout,
 * getToolbar and getTitleView return null. getScrollOffset and getScrollRatio turn a RecyclerView
 * position into pixels or a 0–1 fraction. updateToolbarOffset uses the scroll to set the bar's
 * elevation.
 */
package com.oppo.widget;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.store.base.core.R;
import com.heytap.store.base.core.util.DisplayUtil;
import com.oppo.store.ContextGetter;

import java.math.BigDecimal;

public class ActionBarToolBarMaintainer {
    public static final int TYPE_NONE = -1;
    public static final int TYPE_DEFAULT = 0X00000000;
    public static final int TYPE_SECOND = 0X00000001;
    public static final int TYPE_THIRD = 0X00000002;
    public static final int TYPE_FOURTH = 0X00000003;
    public static final int TYPE_FIFTH = 0X00000004;
    public static final String ACTION_TEXT_TYPE_KEY = "action_text_type";

    final AppCompatActivity activity;
    private AppBarLayout appBarLayout;
    protected COUIToolbar toolbar;
    private TextView titleView;

    public ActionBarToolBarMaintainer(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * For linear layouts it assumes every item has the first visible item's height. For example,
     * position 3 with height 100 and top -40 gives 3*100 - (-40) = 340 px. Without a found view it
     * returns 0.
     */
    public static int getScrollOffset(RecyclerView mRecyclerView) {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            View firstView = layoutManager.findViewByPosition(firstVisibleItemPosition);
            if (firstView == null) {
                return 0;
            } else {
                int firstItemHappenHeight = firstView.getHeight();
                int firstItemTop = firstView.getTop();
                return firstVisibleItemPosition * firstItemHappenHeight - firstItemTop;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Staggered grids have no uniform row height, so the RecyclerView's own offset
            // estimate is used.
            return mRecyclerView.computeVerticalScrollOffset();
        }
        return 0;
    }

    public static float getScrollRatio(RecyclerView mRecyclerView) {
        // Layout managers other than LinearLayoutManager keep this default of 1, which counts as
        // fully scrolled.
        float ratio = 1f;
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            View firstView = layoutManager.findViewByPosition(firstVisibleItemPosition);
            // Without a visible item with a height the divisor would be 0, so the ratio is 0.
            if (firstView == null || firstView.getMeasuredHeight() == 0) return 0f;
            int firstItemHappenHeight = firstView.getMeasuredHeight();
            int recyclerViewOffset = getScrollOffset(mRecyclerView);
            //以首个可见项高度的0.65倍作为比例基准
            float factor = firstItemHappenHeight * 0.65f;
            BigDecimal scroll = new BigDecimal(recyclerViewOffset);
            BigDecimal factorDecimal = new BigDecimal(factor);
            // The quotient is rounded half-up to two decimals; the float factor enters BigDecimal
            // with its exact binary value.
            float result = scroll.divide(factorDecimal, 2, BigDecimal.ROUND_HALF_UP).floatValue();
            // Only the upper bound is capped, so a negative offset (first item top below zero
            // position) yields a negative ratio.
            ratio = result > 1f ? 1f : result;
        }
        return ratio;
    }

    public static void checkTitle(ActionBar actionBar, String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
    }

    public static void setToolbarTitle(COUIToolbar toolbar, String title) {
        // An empty or null title leaves the toolbar's current title unchanged.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        toolbar.setTitle(title);
    }

    public static void measureAppBarLayout(final AppBarLayout appBar, final COUIToolbar toolbar, float initRatio) {
        if (appBar == null || toolbar == null) {
            return;
        }
        appBar.getMeasuredHeight();
    }

    /**
     * Lifts the app bar (a small elevation) once the page has scrolled under it, and lays it flat
     * again at the top. The toolbar itself is left as it is.
     */
    public static void updateToolbarOffset(NearAppBarLayout appBar, NearToolbar toolbar, int scrollY) {
        if (appBar == null) {
            return;
        }
        // Any positive scroll gives 2 dp converted to pixels. The comparison avoids resetting an
        // elevation that is already applied.
        float elevation = scrollY > 0 ? DisplayUtil.dip2px(ContextGetter.getContext(), 2) : 0f;
        if (appBar.getElevation() != elevation) {
            appBar.setElevation(elevation);
        }
    }

    /**
     * 获取AppBarLayout
     */
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * The bar is built only while appBarLayout is null, so later calls reuse it and just re-attach
     * it if it has no parent. The listener passed on the first call is the only one ever notified.
     */
    public void dynamicSetToolBarIntoActionBar(final OnInitToolBarListener listener) {
        if (appBarLayout == null) {
            // Inflated without a parent, so the root's XML layout params are not applied; the
            // addView below supplies MATCH_PARENT width and WRAP_CONTENT height.
            appBarLayout = (AppBarLayout) LayoutInflater.from(activity).inflate(R.layout.tool_bar_layout,
                    null);
            toolbar = appBarLayout.findViewById(R.id.tb);

            titleView = (TextView) View.inflate(activity, R.layout.toolbar_title_view, null);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            titleView.setPadding(DisplayUtil.dip2px(ContextGetter.getContext(), 0), 0, DisplayUtil.dip2px(ContextGetter.getContext(), 12), 0);
            titleView.setTextColor(Color.parseColor("#000000"));
            titleView.setMaxLines(1);
            toolbar.addView(titleView);
            // If the activity already has an action bar, the toolbar is not installed, and the
            // flags below apply to the existing bar.
            if (activity.getSupportActionBar() == null) {
                activity.setSupportActionBar(toolbar);
            }
            ActionBar actionBar = activity.getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The built-in title is hidden because titleView, added to the toolbar, shows the text
            // instead.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed first, so onToolbarInitialized fires once, after the
                    // bar has been measured.
                    appBarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    listener.onToolbarInitialized(appBarLayout, toolbar);
                }
            });
            // Top padding equal to the status bar height keeps the toolbar content out of the
            // status bar area.
            this.appBarLayout.setPadding(0, DisplayUtil.getStatusBarHeight(activity), 0, 0);
        }
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        // The parent check stops a second addView, which Android rejects for a view that already
        // has a parent.
        if (contentView != null && appBarLayout != null && appBarLayout.getParent() == null) {
            contentView.addView(appBarLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public TextView getTitleView() {
        return titleView;
    }

    public COUIToolbar getToolbar() {
        return toolbar;
    }

    /**
     * 设置ToolBar可见性
     */
    public void setVisibility(int visibility) {
        // Does nothing before dynamicSetToolBarIntoActionBar has built the bar.
        if (appBarLayout != null) {
            appBarLayout.setVisibility(visibility);
            toolbar.setVisibility(visibility);
        }
    }

    /**
     * Called once, on the first global layout after the bar is built, with the same instances the
     * getters return.
     */
    public interface OnInitToolBarListener {
        void onToolbarInitialized(AppBarLayout appBarLayout, COUIToolbar toolbar);
    }
}
