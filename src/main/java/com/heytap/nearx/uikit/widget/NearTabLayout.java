/*
 * A Material TabLayout whose tabs are a nested Tab subclass, which can carry a red-dot hint
 * created on first use. The layout also keeps one text size for all tabs. createTabFromPool
 * returns the subclass, which is what lets newTab cast the base result. The stored size is pushed
 * down to every TextView inside each tab view, both when the size is set and when a tab is added,
 * so tabs added later pick it up.
 */
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

/**
 * NearX 标签栏：Material TabLayout，每个标签可带红点提示（{@link Tab#getRedPoint()}），
 * 并可统一设置标签文字大小。
 */
public class NearTabLayout extends TabLayout {

    /** Selection callbacks with NearX tabs. */
    public interface OnTabSelectedListener extends BaseOnTabSelectedListener<Tab> {
    }

    /**
     * Size in pixels. The default is zero, and zero or a negative value means no size is applied,
     * so tab text keeps its own size.
     */
    private float tabTextSize;

    public NearTabLayout(@NonNull Context context) {
        super(context);
    }

    public NearTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NearTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    protected TabLayout.Tab createTabFromPool() {
        // Tabs the base class makes through this method are nested Tab instances, and the cast in
        // newTab relies on that.
        return new Tab();
    }

    @NonNull
    @Override
    public Tab newTab() {
        return (Tab) super.newTab();
    }

    @Nullable
    public Tab getNearTabAt(int index) {
        TabLayout.Tab tab = getTabAt(index);
        // Returns null both for an index with no tab and for a tab that is not the nested
        // subclass.
        return tab instanceof Tab ? (Tab) tab : null;
    }

    /** Text size of every tab, in pixels. */
    public void setTabTextSize(float size) {
        // The size is stored first so that addTab applies it to tabs added afterwards; the loop
        // updates tabs that already exist.
        tabTextSize = size;
        for (int i = 0; i < getTabCount(); i++) {
            TabLayout.Tab tab = getTabAt(i);
            if (tab != null) {
                applyTextSize(tab.view);
            }
        }
    }

    public float getTabTextSize() {
        return tabTextSize;
    }

    @Override
    public void addTab(@NonNull TabLayout.Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        // Applies the stored size to the new tab's view, so a size set before the tab existed
        // still reaches it.
        applyTextSize(tab.view);
    }

    private void applyTextSize(View view) {
        // A size of zero or less returns at once. Otherwise the method recurses through every
        // descendant of a ViewGroup and sets the size on each TextView it finds.
        if (tabTextSize <= 0 || view == null) {
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTextSize(group.getChildAt(i));
            }
        }
    }

    /** A tab that can show a red-dot hint. */
    public static class Tab extends TabLayout.Tab {

        private NearHintRedDot redPoint;

        /** The tab's view. */
        public View getView() {
            return view;
        }

        /** The red-dot hint of this tab, created on first use (null before the tab has a view). */
        @Nullable
        public NearHintRedDot getRedPoint() {
            // The dot is created once and cached. While the tab has no view this returns null, and
            // it tries again on the next call.
            if (redPoint == null && view != null) {
                redPoint = new NearHintRedDot(view.getContext());
                // The dot is added as the last child of the tab view at wrap-content size, so
                // where it appears depends on the tab view's own layout.
                view.addView(redPoint, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return redPoint;
        }

        public void setEnabled(boolean enabled) {
            if (view != null) {
                view.setEnabled(enabled);
            }
        }

        /** Redraws the tab after its content changed. */
        public void updateView() {
            if (view != null) {
                // requestLayout re-measures the tab in case its size changed, and invalidate
                // redraws content whose size stayed the same.
                view.requestLayout();
                view.invalidate();
            }
        }
    }
}
