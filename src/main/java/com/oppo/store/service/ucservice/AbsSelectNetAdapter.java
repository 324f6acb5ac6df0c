/*
 * Base list adapter for rows showing service locations. It copies the caller's items into its own
 * list and inflates one row layout for each view it cannot recycle. It caches the row's child
 * views in a ViewHolder kept as the row's tag, then hands the holder and position to the
 * subclass's bindDataToView. refresh and removeAll change that same list and notify the ListView,
 * so getCount and getItem always read the current contents.
 */
package com.oppo.store.service.ucservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oppo.store.service.R;
import com.oppo.store.service.utils.Lists;
import com.oppo.store.service.utils.Utilities;
import com.oppo.store.util.ViewUtil;

import java.util.List;

/**
 * 描述：抽象查看相应网点的adapter基类
 */
public abstract class AbsSelectNetAdapter<T> extends BaseAdapter {

    /**
     * Holds the row's child views, looked up once per inflated row in getView and reused whenever
     * that row is recycled.
     */
    public static class ViewHolder {
        public View mDivider;
        public LinearLayout mReseveBtn;
        public LinearLayout mCallupView;
        public LinearLayout mNavgnView;
        public View mContentLayout;
        public TextView mIdTextView;
        public TextView mAddressTV;
        public TextView mNameTV;
        public TextView mDistanceTV;
        public TextView mWorkTime;
        public TextView mRestTime;
        public TextView mRestNotice;
    }

    /**
     * Owned copy of the items; the constructor and refresh copy elements into it, so later changes
     * to the caller's list do not reach the adapter until refresh is called.
     */
    protected List<T> mList = Lists.newArrayList();
    private Context mContext;

    public AbsSelectNetAdapter(Context context, List<T> list) {
        mContext = context;
        // The list passed in must not be null, since addAll on null throws NullPointerException.
        mList.addAll(list);
    }

    @Override
    public int getCount() {
        return (null != mList) ? mList.size() : 0;
    }


    @Override
    public Object getItem(int position) {
        // Out-of-range positions, including every position when the list is empty, return null
        // instead of throwing.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return mList.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views looked up once; otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.service_item_service_net_view, parent, false);
            viewHolder.mIdTextView = (TextView) ViewUtil.findViewInParent(convertView, R.id.service_net_id);
            viewHolder.mAddressTV = (TextView) ViewUtil.findViewInParent(convertView, R.id.service_net_address);
            viewHolder.mDistanceTV = (TextView) ViewUtil.findViewInParent(convertView, R.id.service_net_distance);
            viewHolder.mReseveBtn = (LinearLayout) ViewUtil.findViewInParent(convertView, R.id.service_reseve_btn);
            viewHolder.mContentLayout = ViewUtil.findViewInParent(convertView, R.id.item_info_layout);
            viewHolder.mNavgnView = (LinearLayout) ViewUtil.findViewInParent(convertView, R.id.navigation_layout);
            viewHolder.mCallupView = (LinearLayout) ViewUtil.findViewInParent(convertView, R.id.call_up_layout);
            viewHolder.mDivider = ViewUtil.findViewInParent(convertView, R.id.item_service_net_divider);
            viewHolder.mWorkTime = (TextView) ViewUtil.findViewInParent(convertView, R.id.service_work_time);
            viewHolder.mRestTime = (TextView) ViewUtil.findViewInParent(convertView, R.id.service_rest_time);
            viewHolder.mRestNotice = (TextView) ViewUtil.findViewInParent(convertView, R.id.service_rest_notice);
            viewHolder.mNameTV = (TextView) ViewUtil.findViewInParent(convertView, R.id.service_net_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Binding runs for new and recycled rows alike, so subclasses have to set every field they
        // use each time to overwrite values left from an earlier position.
        bindDataToView(viewHolder, position);
        return convertView;
    }

    public void refresh(List<T> list) {
        // A null or empty list is ignored and the old items stay shown; removeAll is the way to
        // clear.
        if (!Utilities.isNullOrEmpty(list)) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }

    }

    public void removeAll() {
        if (!Utilities.isNullOrEmpty(mList)) {
            mList.clear();
            notifyDataSetChanged();
        }

    }

    protected abstract void bindDataToView(ViewHolder holder, int position);
}
