/*
 * A scrollable TabLayout that paints fade shadows over both edges and builds one tab per
 * ServiceIconsDetail name. The shadow drawables are loaded once during construction, repositioned
 * after every layout and scroll, and drawn over the tabs in onDrawForeground. setDatas replaces
 * the list, clears existing tabs and adds a custom title view for each item.
 */
package com.heytap.store.business.service.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.heytap.store.business.service.R;
import com.heytap.store.business.service.data.protobuf.ServiceIconsDetail;

import java.util.ArrayList;
import java.util.List;

public class ServiceOfficialIndicator extends TabLayout {

    private Drawable leftShadow;
    private Drawable rightShadow;
    private int scrollX = 0;
    /**
     * Width in pixels of each edge shadow; the value is not scaled by screen density.
     */
    private int shadowWidth = 50;
    private List<ServiceIconsDetail> datas = new ArrayList<>();

    public ServiceOfficialIndicator(@NonNull Context context) {
        this(context, null);
    }


    public ServiceOfficialIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        leftShadow = getResources().getDrawable(R.drawable.pf_service_official_indicator_left_shadow);
        rightShadow = getResources().getDrawable(R.drawable.pf_service_official_indicator_right_shadow);
        setPadding(1, 0, 1, 0);
        setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.widget_standard_transparent)));
    }

    private void updateShadowBounds() {
        // Bounds are shifted by scrollX because drawing happens in scrolled content coordinates;
        // example: width 400 and scrollX 120 give left bounds 120 to 170 and right bounds 470 to
        // 520, the visible strip's outer 50 pixels.
        leftShadow.setBounds(scrollX, 0, scrollX + shadowWidth, getHeight());
        rightShadow.setBounds(getWidth() - shadowWidth + scrollX, 0, getWidth() + scrollX, getHeight());
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
        // Drawing in the foreground pass puts the shadows on top of the tab views.
        leftShadow.draw(canvas);
        rightShadow.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateShadowBounds();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the horizontal offset is kept, since the shadows move sideways only.
        scrollX = l;
        updateShadowBounds();
    }

    public void setDatas(List<ServiceIconsDetail> datas) {
        this.datas = datas;
        removeAllTabs();
        // On null or empty input the tabs are cleared and the method returns before the tab mode
        // changes, leaving the indicator empty.
        if (datas == null || datas.isEmpty()) {
            return;
        }

        setTabMode(MODE_SCROLLABLE);
        for (int i = 0; i < this.datas.size(); i++) {
            Tab tab = newTab();
            tab.setCustomView(R.layout.pf_service_official_tab_title);
            ServiceIconsDetail data = this.datas.get(i);
            // The title TextView is found inside the tab's view, which holds the custom layout
            // just set.
            TextView tvItem = (TextView) tab.view.findViewById(R.id.text1);
            tvItem.setText(data.name);
            addTab(tab);
        }
    }
}
