/*
 * Builds a toolbar inside an app bar layout at runtime, installs it as the activity's support
 * action bar and attaches it to the activity's content view. It also offers static helpers that
 * turn RecyclerView scrolling into a pixel offset, a 0–1 progress and an app bar alpha.
 * dynamicSetToolBarIntoActionBar must run first, because the instance getters and setBarVisibility
 * return null or do nothing until it has built the views. The static helpers share no state with
 * the instance, which holds only the activity and the views it created.
 */
package com.oppo.store.util;

import android.os.Build;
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

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.oppo.store.ContextGetter;

import java.math.BigDecimal;

public class ActionBarToolBarMaintainer {

    final AppCompatActivity activity;
    protected NearToolbar toolbar;
    private NearAppBarLayout appBarLayout;
    private TextView titleView;
    public static final String ACTION_TEXT_TYPE_KEY = "action_text_type";

    public static final int MODE_NONE = -1;
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final int MODE_FOUR = 4;

    public ActionBarToolBarMaintainer(AppCompatActivity activity) {
        this.activity = activity;
    }


    /**
     * Estimates the vertical scroll distance in pixels. For a LinearLayoutManager it multiplies
     * the first visible position by that view's height and adds how far the view has moved above
     * the top. For example, position 3, height 100 and top -40 give 340, which assumes every
     * earlier item has the same height. Staggered grids use the RecyclerView's own offset, and any
     * other manager, or no visible view, gives 0.
     */
    public static int getScrollOffset(RecyclerView rv) {

        //获取RecyclerView的layoutManager，根据布局管理器的类型获取当前第一个显示的item的position
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            int position = llm.findFirstVisibleItemPosition();
            View firstVisView = lm.findViewByPosition(position);
            if (firstVisView != null) {
                return position * firstVisView.getHeight() - firstVisView.getTop();
            }
        } else if (lm instanceof StaggeredGridLayoutManager) {
            return rv.computeVerticalScrollOffset();
        }
        return 0;
    }

    /**
     * 获取滚动的百分比
     *
     * @return 百分比
     */
    public static float getScrollProgress(RecyclerView rv) {
        float percent = 1;
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            int position = llm.findFirstVisibleItemPosition();
            View firstVisView = lm.findViewByPosition(position);
            // Progress reaches 1 after scrolling 65% of the first visible view's height. With
            // height 200 the full value is 130, so a scroll of 65 gives 0.50. It is rounded
            // half-up to two decimals and capped at 1. Managers other than LinearLayoutManager
            // always return 1.
            // Without a visible item with a height the divisor would be 0, so the progress is 0.
            if (firstVisView == null || firstVisView.getMeasuredHeight() == 0) return 0f;
            float height = firstVisView.getMeasuredHeight() * 0.65f;
            int scrolled = getScrollOffset(rv);
            // Dividing to scale 2 with half-up rounding avoids the ArithmeticException that
            // BigDecimal.divide throws for a non-terminating quotient when no scale is given.
            BigDecimal bigDecimal = new BigDecimal(scrolled).divide(new BigDecimal(height), 2, BigDecimal.ROUND_HALF_UP);
            percent = bigDecimal.floatValue();
            percent = percent > 1 ? 1 : percent;
        }

        return percent;
    }


    public static void setActionBarTitle(ActionBar actionBar, String title) {
        if (TextUtils.isEmpty(title)) {
        }
    }
    public static void setToolbarTitle(NearToolbar toolbar, String title) {

        // A null or empty title leaves the toolbar's current title unchanged.
        if (TextUtils.isEmpty(title)) return;
        toolbar.setTitle(title);
    }

    public interface OnInitToolBarListener {
        void onToolbarReady(NearAppBarLayout appBarLayout, NearToolbar toolbar);
    }

    public NearAppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * Maps diff, a scroll distance, to an alpha of 1 minus (height − diff)/height, which equals
     * diff/height. With height 200 and diff 50 the ratio is 0.75 and the alpha 0.25. A diff beyond
     * the height gives 1 and a negative diff gives 0. Nothing happens if either view is null, and
     * the toolbar is only checked, not changed.
     */
    public static void updateAppBarAlpha(NearAppBarLayout appBarLayout, NearToolbar toolbar, float diff) {
        if(appBarLayout==null || toolbar ==null) return;
        float height = appBarLayout.getMeasuredHeight();
        float percent = (height - diff) / height;
        float a = 1.0f;
        if (percent <= 1 && percent >= 0) {
            a = 1 - percent;
        } else if (!(diff < 0)) {
            a = 1;
        } else {
            a = 0;
        }

        appBarLayout.m(a);
    }


    /**
     * 动态添加工具栏
     */
    public void dynamicSetToolBarIntoActionBar(OnInitToolBarListener listener) {
        /* 向Activity中加入Toolbar */

        if (appBarLayout == null) {
            // The views are built only once; later calls skip straight to re-attaching the
            // existing app bar.
            LayoutInflater inflater = LayoutInflater.from(activity);
            appBarLayout = (NearAppBarLayout) inflater.inflate(R.layout.tool_bar_layout, null);
            toolbar = appBarLayout.findViewById(R.id.tb);
            titleView = (TextView) View.inflate(activity, R.layout.toolbar_title_view, null);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            titleView.setPadding(DisplayUtil.dip2px(ContextGetter.getContext(), 10), 0, DisplayUtil.dip2px(ContextGetter.getContext(), 12), 0);
            titleView.setTextColor(activity.getResources().getColor(R.color.black));
            titleView.setMaxLines(1);
            toolbar.addView(titleView);
            // If the activity already has an action bar, it is kept and the new toolbar is not
            // installed; the display flags below apply to whichever action bar is current.
            if (activity.getSupportActionBar() == null) {
                activity.setSupportActionBar(toolbar);
            }
            ActionBar actionBar = activity.getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The built-in title is hidden because titleView, added to the toolbar above, shows
            // the text instead.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);

            // The listener removes itself on the first layout pass, so onToolbarReady runs once,
            // after the app bar has been laid out. The listener argument must not be null because
            // it is called without a check.
            appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    appBarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    listener.onToolbarReady(appBarLayout, toolbar);
                }
            });
            // From KitKat on, the app bar is padded down by the status bar height so its content
            // starts below the status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                appBarLayout.setPadding(0, DisplayUtil.getStatusBarHeight(activity), 0, 0);
            } else {
                appBarLayout.setPadding(0, 0, 0, 0);
            }
        }
        ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
        // Adding only when the app bar has no parent avoids the exception addView throws for a
        // view that already has one. It also lets a repeated call re-attach a bar that was
        // removed.
        if (decorView != null && appBarLayout != null && appBarLayout.getParent() == null) {
            decorView.addView(appBarLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public TextView getTitleView() {
        return titleView;
    }

    public NearToolbar getToolbar() {
        return toolbar;
    }


    /**
     * Does nothing until the toolbar has been built; the app bar and toolbar always get the same
     * visibility.
     */
    public void setBarVisibility(int visibility) {
        if (appBarLayout != null) {
            appBarLayout.setVisibility(visibility);
            toolbar.setVisibility(visibility);
        }
    }


}
