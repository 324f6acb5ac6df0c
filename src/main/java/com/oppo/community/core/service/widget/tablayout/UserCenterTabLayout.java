package com.oppo.community.core.service.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import androidx.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab bar of the user centre page: one tab per page of a ViewPager, a line indicator under the selected tab
 * that follows the pager's scrolling, and listeners told when the selection changes.
 */
public class UserCenterTabLayout extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /** One tab: its title or custom view, and its position in the bar. */
    public static class Tab {
        private CharSequence text;
        private View customView;
        private int position = -1;
        private UserCenterTabLayout parent;
        private TabView view;
        @DrawableRes
        private int iconRes;

        @Nullable
        public View getCustomView() {
            return customView;
        }

        public void setCustomView(@Nullable View view) {
            this.customView = view;
            if (this.view != null) {
                this.view.update();
            }
        }

        @Nullable
        public CharSequence getText() {
            return text;
        }

        @NonNull
        public Tab setText(@Nullable CharSequence text) {
            this.text = text;
            if (view != null) {
                view.update();
            }
            return this;
        }

        public int getPosition() {
            return position;
        }

        /** Shows the drawable after the tab's title (or custom view); 0 removes it. */
        @NonNull
        public Tab setIcon(@DrawableRes int resId) {
            this.iconRes = resId;
            if (view != null) {
                view.update();
            }
            return this;
        }

        public boolean isSelected() {
            return parent != null && parent.getSelectedTabPosition() == position;
        }

        public void select() {
            if (parent != null) {
                parent.selectTab(this);
            }
        }
    }

    /** The view of one tab: the title text, or the tab's custom view in its place. */
    public final class TabView extends LinearLayout {
        private Tab tab;
        private final TextView textView;
        private final ImageView iconView;

        TabView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setOrientation(HORIZONTAL);
            int padding = dp(12);
            setPadding(padding, 0, padding, 0);
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setMaxLines(1);
            addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            iconView = new ImageView(context);
            iconView.setVisibility(GONE);
            addView(iconView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setOnClickListener(v -> {
                if (tab != null) {
                    tab.select();
                }
            });
        }

        public Tab getTab() {
            return tab;
        }

        public TextView getTextView() {
            return textView;
        }

        void setTab(Tab tab) {
            this.tab = tab;
            update();
        }

        void update() {
            View custom = tab == null ? null : tab.getCustomView();
            if (custom != null) {
                if (custom.getParent() != this) {
                    for (int i = getChildCount() - 1; i >= 0; i--) {
                        if (getChildAt(i) != textView && getChildAt(i) != iconView) {
                            removeViewAt(i);
                        }
                    }
                    if (custom.getParent() instanceof ViewGroup) {
                        ((ViewGroup) custom.getParent()).removeView(custom);
                    }
                    addView(custom, indexOfChild(iconView));
                }
                textView.setVisibility(GONE);
            } else {
                for (int i = getChildCount() - 1; i >= 0; i--) {
                    if (getChildAt(i) != textView && getChildAt(i) != iconView) {
                        removeViewAt(i);
                    }
                }
                textView.setVisibility(VISIBLE);
                textView.setText(tab == null ? null : tab.getText());
            }
            int iconRes = tab == null ? 0 : tab.iconRes;
            if (iconRes != 0) {
                iconView.setImageResource(iconRes);
                iconView.setVisibility(VISIBLE);
            } else {
                iconView.setImageDrawable(null);
                iconView.setVisibility(GONE);
            }
        }

        /** Width of what the tab shows: its custom view, or the title text. */
        int getContentWidth() {
            View content = tab != null && tab.getCustomView() != null ? tab.getCustomView() : textView;
            return content.getWidth();
        }

        int getContentHeight() {
            View content = tab != null && tab.getCustomView() != null ? tab.getCustomView() : textView;
            return content.getHeight();
        }
    }

    private final class TabStrip extends LinearLayout {
        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            updateIndicator(getSelectedTabPosition(), 0f);
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            int bottom = getHeight();
            indicator.setBounds(indicator.getBounds().left, bottom - indicatorHeight,
                    indicator.getBounds().right, bottom);
            if (indicator.getBounds().width() > 0) {
                indicator.draw(canvas);
            }
        }
    }

    private final TabStrip tabStrip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final TabIndicatorInterpolator indicatorInterpolator = new ElasticTabIndicatorInterpolator();
    private final GradientDrawable indicator = new GradientDrawable();
    private final int indicatorHeight;
    private boolean tabIndicatorFullWidth = false;
    private Tab selectedTab;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public UserCenterTabLayout(Context context) {
        this(context, null);
    }

    public UserCenterTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCenterTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        indicatorHeight = dp(3);
        indicator.setColor(Color.parseColor("#2DA74E"));
        indicator.setCornerRadius(indicatorHeight / 2f);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public boolean isTabIndicatorFullWidth() {
        return tabIndicatorFullWidth;
    }

    public void setTabIndicatorFullWidth(boolean fullWidth) {
        tabIndicatorFullWidth = fullWidth;
        updateIndicator(getSelectedTabPosition(), 0f);
        tabStrip.invalidate();
    }

    @NonNull
    public Tab newTab() {
        Tab tab = new Tab();
        tab.parent = this;
        tab.view = new TabView(getContext());
        tab.view.setTab(tab);
        return tab;
    }

    public void addTab(@NonNull Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        tabStrip.addView(tab.view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (selectedTab == null) {
            selectTab(tab);
        }
    }

    public void removeAllTabs() {
        tabs.clear();
        indicator.setBounds(0, 0, 0, 0);
        tabStrip.removeAllViews();
        selectedTab = null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    @Nullable
    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getSelectedTabPosition() {
        return selectedTab == null ? -1 : selectedTab.position;
    }

    public void addOnTabSelectedListener(@NonNull OnTabSelectedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(@NonNull OnTabSelectedListener listener) {
        listeners.remove(listener);
    }

    /** Selects the tab, moves the pager to it and tells the listeners; selecting it again is a reselect. */
    public void selectTab(@Nullable Tab tab) {
        Tab current = selectedTab;
        if (current == tab) {
            if (current != null) {
                for (int i = listeners.size() - 1; i >= 0; i--) {
                    listeners.get(i).onTabReselected(current);
                }
            }
            return;
        }
        selectedTab = tab;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(tab != null && i == tab.position);
        }
        if (tab != null) {
            updateIndicator(tab.position, 0f);
            if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
                viewPager.setCurrentItem(tab.position);
            }
        }
        if (current != null) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                listeners.get(i).onTabUnselected(current);
            }
        }
        if (tab != null) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                listeners.get(i).onTabSelected(tab);
            }
        }
    }

    private void updateIndicator(int position, float offset) {
        View start = position >= 0 && position < tabStrip.getChildCount() ? tabStrip.getChildAt(position) : null;
        if (start == null) {
            return;
        }
        View end = position + 1 < tabStrip.getChildCount() ? tabStrip.getChildAt(position + 1) : null;
        if (offset > 0f && end != null) {
            indicatorInterpolator.interpolateIndicator(this, start, end, offset, indicator);
        } else {
            indicatorInterpolator.setIndicatorToView(this, start, indicator);
        }
        tabStrip.invalidate();
    }

    /** Builds one tab per page of the pager's adapter, titled with the page titles, and keeps both in step. */
    public void setupWithViewPager(@Nullable ViewPager pager) {
        if (viewPager != null && pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = null;
        removeAllTabs();
        if (pager == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                addTab(newTab().setText(adapter.getPageTitle(i)));
            }
            Tab current = getTabAt(pager.getCurrentItem());
            if (current != null) {
                selectTab(current);
            }
        }
        viewPager = pager;
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                updateIndicator(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                if (tab != null && tab != selectedTab) {
                    selectTab(tab);
                }
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);
    }
}
