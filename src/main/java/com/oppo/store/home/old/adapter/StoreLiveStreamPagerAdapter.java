/*
 * Drives an endlessly scrolling pager of live-stream product images taken from a capped, looping
 * list. setData keeps up to eight products and resets the loop. Each bind ignores its position and
 * pulls the next window of four from the loop, so the images shown depend on the order pages are
 * bound. Image children of a page are hidden first, then filled from the window in child order.
 */
package com.oppo.store.home.old.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.oppo.store.db.entity.bean.ProductInfosBean;
import com.oppo.store.home.R;
import com.oppo.store.imageengine.FrescoEngine;
import com.oppo.store.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class StoreLiveStreamPagerAdapter extends RecyclerView.Adapter<StoreLiveStreamPagerAdapter.GoodsPagerViewHolder> {
    private static final String TAG = "StoreLiveStreamPagerAdapter";
    /**
     * setData trims longer input down to this many items.
     */
    private static final int MAX_ITEMS = 8;
    /**
     * Number of products each page shows, and the window size of the loop.
     */
    private static final int VISIBLE_COUNT = 4;
    private LoopList<ProductInfosBean> loopList = new LoopList<>(VISIBLE_COUNT);

    @NonNull
    @Override
    public GoodsPagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodsPagerViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.home_live_stream_pager_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsPagerViewHolder holder, int position) {
        // Only a ViewGroup root can hold the image children, so any other root is left untouched.
        final View v = holder.itemView;
        if (!(v instanceof ViewGroup))
            return;

        final ViewGroup itemRoot = (ViewGroup) v;
        // Hiding first means children not filled by this window, or skipped for an empty URL, stay
        // invisible instead of showing an earlier page's images.
        hideImages(itemRoot);
        loadImages(itemRoot);
    }

    /**
     * Shows the next window of products in the image children of the item.
     */
    private void loadImages(ViewGroup itemRoot) {
        final List<ProductInfosBean> nextWindow = loopList.nextWindow();
        // Child i receives window item i; with 3 products and 4 image children, the fourth child
        // stays hidden.
        int fill = Math.min(nextWindow.size(), itemRoot.getChildCount());
        for (int i = 0; i < fill; i ++) {
            if (itemRoot.getChildAt(i) instanceof SimpleDraweeView) {

                // A product with an empty or null URL leaves its slot hidden and is logged.
                if (TextUtils.isEmpty(nextWindow.get(i).getUrl())) {
                    LogUtil.log(TAG, "empty url");
                    continue;
                }

                final SimpleDraweeView imageView = (SimpleDraweeView) itemRoot.getChildAt(i);
                imageView.setVisibility(View.VISIBLE);
                FrescoEngine.load(nextWindow.get(i).getUrl()).into(imageView);
            }
        }
    }

    /**
     * Hides all image children of the item.
     */
    private void hideImages(ViewGroup itemRoot) {
        for (int i = 0; i < itemRoot.getChildCount(); i ++) {
            if (itemRoot.getChildAt(i) instanceof SimpleDraweeView) {
                final SimpleDraweeView childAt = (SimpleDraweeView) itemRoot.getChildAt(i);
                childAt.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setData(List<ProductInfosBean> data) {
        if (data == null || data.isEmpty())
            return;
        // Removes from the end of the caller's own list, so the caller's list is shortened too.
        while (data.size() > MAX_ITEMS) {
            data.remove(data.size() - 1);
        }
        loopList.replaceAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (loopList == null)
            return 0;
        // Four or fewer products fit on one page, so there is no paging. More than four yields
        // Integer.MAX_VALUE pages, so scrolling effectively never ends.
        if (loopList.size() <= VISIBLE_COUNT)
            return 1;
        //很大的一个数字
        return Integer.MAX_VALUE;
    }

    static class GoodsPagerViewHolder extends RecyclerView.ViewHolder {
        public GoodsPagerViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * A list read in fixed-size windows that wrap around; the cursor advances with every read.
     */
    private static class LoopList<T> {
        private int cursor = 0;
        private int windowSize;
        private List<T> items;

        public LoopList(int windowSize) {
            this.windowSize = windowSize;
            this.items = new ArrayList<>();
        }

        /**
         * Returns the next window of items, wrapping around the list.
         */
        public List<T> nextWindow() {
            List<T> result = new ArrayList<>();
            if (items.size() > windowSize) {
                // Indices wrap modulo the size. With 6 items, the first call returns 0,1,2,3, the
                // second 4,5,0,1 and the third 2,3,4,5.
                for (int i = cursor; i < cursor + windowSize; i ++) {
                    result.add(items.get(i % items.size()));
                }
                cursor += windowSize;
            } else {
                result.addAll(items);
                // When the window covers the whole list, every call returns all items in order.
                cursor = 0;
            }
            return result;
        }

        public void replaceAll(List<T> data) {
            // Restarting the cursor makes the next page begin at the first new item.
            cursor = 0;
            items.clear();
            items.addAll(data);
        }

        public int size() {
            return items == null ? 0 : items.size();
        }
    }
}
