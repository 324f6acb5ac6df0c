package com.oppo.community.core.service.widget.loop;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oppo.community.core.service.widget.loop.listener.OnItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a looping pager. With more than one item, one extra page is added before the first
 * and after the last, so the pager can scroll past either end; {@link #getRealPosition(int)} maps
 * an adapter position back to the data position. Subclasses create and bind the pages.
 */
public abstract class LoopViewPagerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** Extra pages added for looping: one before the first item and one after the last. */
    public static final int INCREASE_COUNT = 2;

    protected List<T> mDatas = new ArrayList<>();
    private OnItemListener<T> mOnItemListener;

    public LoopViewPagerAdapter(List<T> datas) {
        setDatas(datas);
    }

    /** Replaces the data; null counts as an empty list. */
    public void setDatas(List<T> datas) {
        mDatas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /** Number of data items, without the extra looping pages. */
    public int getRealCount() {
        return mDatas.size();
    }

    /** Maps an adapter position to a data position. */
    public int getRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount <= 1) {
            return 0;
        }
        int realPosition = (position - 1) % realCount;
        if (realPosition < 0) {
            realPosition += realCount;
        }
        return realPosition;
    }

    public T getRealData(int position) {
        return mDatas.get(getRealPosition(position));
    }

    public void setOnItemListener(OnItemListener<T> listener) {
        mOnItemListener = listener;
    }

    @Override
    public int getItemCount() {
        int realCount = getRealCount();
        return realCount > 1 ? realCount + INCREASE_COUNT : realCount;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final int realPosition = getRealPosition(position);
        final T data = mDatas.get(realPosition);
        onBindView(holder, data, realPosition, getRealCount());
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemListener != null) {
                mOnItemListener.OnBannerClick(data, realPosition);
            }
        });
    }

    /** Creates the view holder of one page. */
    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    /** Binds the data at {@code position} (a data position) to {@code holder}. */
    public abstract void onBindView(VH holder, T data, int position, int size);
}
