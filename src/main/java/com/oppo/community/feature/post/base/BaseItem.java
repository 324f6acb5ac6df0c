/*
 * Wraps one list row. A subclass names its layout, and a constructor either inflates that layout
 * or adopts an existing view. Callers then attach data, a position and a free tag, which the item
 * keeps for its own binding code.
 */
package com.oppo.community.feature.post.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseItem<K> {
    protected K data;
    protected View rootView;
    protected Context context;
    protected int position;
    protected Object tag;

    /**
     * This is called from the ViewGroup constructor before subclass fields are initialized, so it
     * must not depend on them. Returning 0 skips inflation.
     */
    public abstract int getLayoutId();


    public BaseItem() {
    }

    public BaseItem(ViewGroup parent) {
        if (parent == null) {
            return;
        }
        context = parent.getContext();
        if (getLayoutId() != 0) {
            // Passing false for attachToRoot leaves adding the view to its parent, such as a
            // RecyclerView, to the caller.
            rootView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        }

    }

    public BaseItem(View rootView) {
        if (rootView != null) {
            this.rootView = rootView;
        }
        context = rootView.getContext();
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException where
     * the result is assigned.
     */
    public <T extends View> T findView(int resId) {
        return (T) rootView.findViewById(resId);
    }

    public void setData(K data) {
        this.data = data;
    }

    public K getData() {
        return data;
    }

    public void setDataAndPosition(K data, int position) {
        this.data = data;
        this.position = position;
    }


    public View getRootView() {
        return rootView;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

}
