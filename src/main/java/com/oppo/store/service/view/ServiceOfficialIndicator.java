/*
 * A scrollable TabLayout that builds one tab per ServiceIconsDetail from a custom title layout,
 * and paints shadow drawables over its left and right edges. The shadow bounds are recomputed on
 * every layout and horizontal scroll. They are shifted by the scroll X so they stay on the visible
 * edges. They are drawn in the foreground, above the tabs.
 */
package com.oppo.store.service.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.oppo.store.protobuf.productdetail.ServiceIconsDetail;
import com.oppo.store.service.R;
import com.oppo.store.util.NullObjectUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务界面套壳指示器
 */

public class ServiceOfficialIndicator extends TabLayout {

    private Drawable mShadowLeft;
    private Drawable mShadowRight;

    /**
     * Current horizontal scroll in pixels, updated in onScrollChanged.
     */
    private int mShadowOffset = 0;
    /**
     * Shadow width in raw pixels, not dp.
     */
    private int mShadowWidth = 50;

    private List<ServiceIconsDetail> mServiceIconsDetails = new ArrayList<>();

    public ServiceOfficialIndicator(@NonNull Context context) {
        this(context, null);
    }

    public ServiceOfficialIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mShadowLeft = getResources().getDrawable(R.drawable.service_official_indicator_left_shadow);
        mShadowRight = getResources().getDrawable(R.drawable.service_official_indicator_right_shadow);
        // One-pixel side padding; the transparent ripple removes the press ripple from tabs.
        setPadding(1, 0, 1, 0);
        setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.transparent)));

    }

    /**
     * Bounds are in the scrolled drawing coordinates. With width 1080 and scroll 300, the left
     * shadow spans 300..350 and the right one 1330..1380, which are the visible edges.
     */
    private void layoutShadowBounds() {
        //阴影大小
        mShadowLeft.setBounds(0 + mShadowOffset, 0, mShadowWidth + mShadowOffset, getHeight());
        mShadowRight.setBounds(getWidth() - mShadowWidth + mShadowOffset, 0, getWidth() + mShadowOffset, getHeight());
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
        // Drawn after super so the shadows cover the tabs and the indicator.
        mShadowLeft.draw(canvas);
        mShadowRight.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        layoutShadowBounds();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // l is the new horizontal scroll position.
        mShadowOffset = l;
        layoutShadowBounds();

    }

    /**
     * Keeps the caller's list and always clears the old tabs first, so a null or empty list leaves
     * the indicator with no tabs.
     */
    public void setDatas(List<ServiceIconsDetail> datas) {
        mServiceIconsDetails = datas;
        removeAllTabs();
        if (NullObjectUtil.isListEmpty(datas)) {
            return;
        }
        setTabMode(MODE_SCROLLABLE);
        for (int i = 0; i < mServiceIconsDetails.size(); i++) {
            Tab tab = this.newTab();
            // The custom view must be set before text1 can be looked up inside tab.view.
            tab.setCustomView(R.layout.service_official_tab_title);
            ServiceIconsDetail title = mServiceIconsDetails.get(i);
            TextView textView = tab.view.findViewById(R.id.text1);
            textView.setText(title.name);
            addTab(tab);
        }
    }
}
