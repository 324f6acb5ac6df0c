/*
 * Abstract base for one list row that holds its root view, a bound data object of type K, a view
 * type, a Context and a free tag. A subclass supplies a layout resource id. The ViewGroup
 * constructor inflates that layout against the parent, and the View constructor adopts a view that
 * already exists. Data and view type are set afterwards, either separately or together through
 * setDataWithType.
 */
package com.oppo.store.adater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView中的Item类
 * item事务的具体业务写在这里
 */
public abstract class BaseItem<K> {
    protected View itemView; // rootView
    protected int viewType;  // itemType
    protected K data;        // 和RVItem一对一绑定的Data
    protected Context context;
    protected Object tag;

    public abstract int getLayoutId();

    public BaseItem() {
    }

    /**
     * Activity/Fragment的入口构造器
     *
     * @param parent 用于获取 Context 并作为 inflate 的父布局
     */
    public BaseItem(ViewGroup parent) {
        // With a null parent, both context and itemView stay null.
        if (parent == null) {
            return;
        }
        context = parent.getContext();
        // A layout id of 0 skips inflation, which leaves itemView null.
        if (getLayoutId() != 0) {
            // attachToRoot is false, so the parent only supplies layout parameters and the new
            // view is not added to it.
            itemView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        }
    }

    public BaseItem(View itemView) {
        if (itemView != null) {
            this.itemView = itemView;
            context = itemView.getContext();
        }
    }

    /**
     * This needs a non-null itemView. Without one, the call throws NullPointerException.
     */
    public <T extends View> T findView(int resId) {
        return itemView.findViewById(resId);
    }

    public K getData() {
        return data;
    }

    public int getViewType() {
        return viewType;
    }

    public View getItemView() {
        return itemView;
    }

    public Object getTag() {
        return tag;
    }

    public void setData(K data) {
        this.data = data;
    }

    public void setDataWithType(K data, int viewType) {
        this.data = data;
        this.viewType = viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
