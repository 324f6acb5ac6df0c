// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUITabLayout.
package com.garberex.appcompat.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs with an indicator under the selected one, scrollable or fixed.
 * Short names are the ones callers in decompiled form use.
 */
public class COUITabLayout extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;
    public static final int GRAVITY_FILL = 0;
    public static final int GRAVITY_CENTER = 1;

    /** a: reselected, b: selected, c: unselected. */
    public interface OnTabSelectedListener {
        void a(COUITab tab);

        void b(COUITab tab);

        void c(COUITab tab);
    }

    private final List<COUITab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final LinearLayout strip;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorHeight;
    private int selected = -1;
    private int tabMode = MODE_SCROLLABLE;
    private int tabGravity = GRAVITY_FILL;
    private int selectedTextColor = 0xFF000000;
    private int normalTextColor = 0x8C000000;

    public COUITabLayout(Context context) {
        this(context, null);
    }

    public COUITabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUITabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorHeight = Math.round(2 * getResources().getDisplayMetrics().density);
        indicatorPaint.setColor(0xFF2AD181);
    }

    public COUITab newTab() {
        return new COUITab();
    }

    public void addTab(COUITab tab) {
        addTab(tab, tabs.isEmpty());
    }

    public void addTab(COUITab tab, boolean setSelected) {
        tab.parent = this;
        tab.position = tabs.size();
        tabs.add(tab);
        View view = tab.getCustomView() != null ? tab.getCustomView() : createTabText(tab);
        tab.view = view;
        view.setOnClickListener(v -> selectTab(tab));
        strip.addView(view, tabParams());
        if (setSelected) selectTab(tab);
    }

    /** addTab */
    public void H(COUITab tab) {
        addTab(tab);
    }

    public COUITab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    /** getTabAt */
    public COUITab f0(int index) {
        return getTabAt(index);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getSelectedTabPosition() {
        return selected;
    }

    public void removeAllTabs() {
        for (COUITab tab : tabs) {
            tab.parent = null;
            tab.position = -1;
        }
        tabs.clear();
        strip.removeAllViews();
        selected = -1;
    }

    /** removeAllTabs */
    public void m0() {
        removeAllTabs();
    }

    /** Lays the tabs out again after a batch of changes. */
    public void S() {
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setLayoutParams(tabParams());
        }
        requestLayout();
        invalidate();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.remove(listener);
    }

    public void setSelectedTabIndicatorHeight(int height) {
        indicatorHeight = height;
        invalidate();
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        normalTextColor = normalColor;
        selectedTextColor = selectedColor;
        for (COUITab tab : tabs) updateTab(tab);
    }

    public void setTabMode(int mode) {
        tabMode = mode;
        S();
    }

    public void setTabGravity(int gravity) {
        tabGravity = gravity;
        S();
    }

    void selectTab(COUITab tab) {
        int old = selected;
        if (tab.position == old) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.a(tab);
            return;
        }
        selected = tab.position;
        if (old >= 0 && old < tabs.size()) {
            COUITab oldTab = tabs.get(old);
            updateTab(oldTab);
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.c(oldTab);
        }
        updateTab(tab);
        if (tab.view != null) smoothScrollTo(Math.max(0, tab.view.getLeft() - (getWidth() - tab.view.getWidth()) / 2), 0);
        invalidate();
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.b(tab);
    }

    void updateTab(COUITab tab) {
        if (tab.view instanceof TextView && tab.getCustomView() == null) {
            TextView text = (TextView) tab.view;
            boolean on = tab.position == selected;
            text.setText(tab.getText());
            text.setTextColor(on ? selectedTextColor : normalTextColor);
            text.setTypeface(on ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    private TextView createTabText(COUITab tab) {
        TextView text = new TextView(getContext());
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, 0, pad, 0);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine(true);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setText(tab.getText());
        text.setTextColor(normalTextColor);
        return text;
    }

    private LinearLayout.LayoutParams tabParams() {
        boolean fill = tabMode == MODE_FIXED && tabGravity == GRAVITY_FILL;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                fill ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = fill ? 1f : 0f;
        return lp;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        COUITab tab = getTabAt(selected);
        if (tab == null || tab.view == null || indicatorHeight <= 0) return;
        View v = tab.view;
        int bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(v.getLeft() + v.getPaddingLeft(), bottom - indicatorHeight,
                v.getRight() - v.getPaddingRight(), bottom, indicatorPaint);
    }
}
