/*
 * Supplies one LoadingDraweeview per image URL to the pager and remembers the page the pager
 * reports as primary. ViewPagerActivity reads that page for sharing, big-image loading and
 * user-name stamping. Each page view is its own key: it is created in instantiateItem, matched by
 * identity and removed in destroyItem.
 */
package com.oppo.store.photodrawee;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.oppo.widget.photodrawee.LoadingDraweeview;
import com.oppo.widget.viewpager.PagerAdapter;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    private final ArrayList<String> imageUrls;
    private final Context context;
    /**
     * Stays null until the pager first calls setPrimaryItem.
     */
    private LoadingDraweeview currentDraweeview;

    public ViewPagerAdapter(ArrayList<String> urls, Context context) {
        this.imageUrls = urls;
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    public LoadingDraweeview getCurrentDraweeview() {
        return currentDraweeview;
    }


    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // The -1, -1 size arguments are MATCH_PARENT for width and height, and the view itself is
        // returned as the page key that isViewFromObject compares.
        final LoadingDraweeview childView = new LoadingDraweeview(context, imageUrls.get(position));
        try {
            container.addView(childView, -1, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return childView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem returns the LoadingDraweeview itself as the page
        // object.
        currentDraweeview = (LoadingDraweeview) object;
    }


    /**
     * Reports false until a primary page has been set.
     */
    public boolean isCurrentReady() {
        return currentDraweeview != null ? currentDraweeview.isReady() : false;
    }
}
