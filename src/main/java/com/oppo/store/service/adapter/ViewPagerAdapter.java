/*
 * Pages a fixed list of prebuilt views, adding a view to the container when shown and removing it
 * when destroyed. Titles come from a two-entry array indexed by position.
 */
package com.oppo.store.service.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    /**
     * getPageTitle indexes this array by position, so titles exist only for positions 0 and 1.
     */
    String[] tabs = new String[]{"客服中心", "授权服务站"};
    private Context mContext;
    private List<? extends View> viewList = new ArrayList<>();

    public ViewPagerAdapter(Context context, List<? extends View> list) {
        mContext = context;
        this.viewList = list;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        // Removes the same view that instantiateItem added at this position.
        container.removeView(viewList.get(position));
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewList.get(position));
        // The page key is the view itself, which isViewFromObject compares by identity.
        return viewList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager recreate every page after notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
