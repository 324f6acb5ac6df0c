/*
 * A ViewPager whose pages are full-size centered TextViews, one per ServiceIconsDetail. It passes
 * every touch event to a linked ViewPager2 before handling the event itself, so a drag on this
 * pager also moves the ViewPager2. setData creates the adapter on first use and then only notifies
 * it of changes.
 */
package com.oppo.store.service.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.oppo.store.protobuf.productdetail.ServiceIconsDetail;

import java.util.List;

public class ViewPage2ProxyViewPage extends ViewPager {

    /**
     * Null until setData runs, which makes the page count 0.
     */
    private List<ServiceIconsDetail> mList = null;

    public ViewPage2ProxyViewPage(@NonNull Context context) {
        this(context, null);
    }

    public ViewPage2ProxyViewPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The same event goes to both pagers; the ViewPager2 result is ignored and this pager's
        // own result is returned.
        if (mViewPager2 != null) {
            //将事件分发给ViewPager2 使其滑动起来
            mViewPager2.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Created on the first setData and reused afterwards.
     */
    private InnerAdapter mInnerAdapter;

    public void setData(List<ServiceIconsDetail> list) {
        mList = list;
        // The adapter is attached only once; later lists only trigger a data-set change.
        if (mInnerAdapter == null) {
            mInnerAdapter = new InnerAdapter();
            setAdapter(mInnerAdapter);
        }
        mInnerAdapter.notifyDataSetChanged();
    }

    private ViewPager2 mViewPager2;

    /**
     * Can be set at any time; null stops the forwarding.
     */
    public void setViewPager2(ViewPager2 viewPager2) {
        mViewPager2 = viewPager2;
    }

    class InnerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            if (mList == null) {
                return 0;
            }
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page object is the view itself, so identity is the match.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem added for this page.
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new view is built each time a page is instantiated; nothing is recycled.
            TextView textView = new TextView(container.getContext());
            textView.setGravity(Gravity.CENTER);
            ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
            layoutParams.height = ViewPager.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewPager.LayoutParams.MATCH_PARENT;
            textView.setLayoutParams(layoutParams);
            container.addView(textView);
            return textView;
        }
    }

}
