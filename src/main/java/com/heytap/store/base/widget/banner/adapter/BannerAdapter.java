package com.heytap.store.base.widget.banner.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.base.widget.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a {@link com.heytap.store.base.widget.banner.Banner}. For an endless loop it shows one
 * copy of the last page before the first and one of the first after the last (pager positions 0
 * and realCount + 1); {@link #getRealPosition} maps pager positions back to the data. A linear
 * adapter (for example on tablets, where the pages are shown side by side) shows the data as is.
 */
public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mData = new ArrayList<>();
    private OnBannerListener<T> mOnBannerListener;
    private final boolean linear;
    private int mIncreaseCount;

    public BannerAdapter(@Nullable List<T> datas) {
        this(false, datas);
    }

    /**
     * @param linear true to show the data without the loop copies
     */
    public BannerAdapter(boolean linear, @Nullable List<T> datas) {
        this.linear = linear;
        this.mIncreaseCount = linear ? 0 : 2;
        setDatas(datas);
    }

    public void setDatas(@Nullable List<T> datas) {
        mData = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public boolean isLinear() {
        return linear;
    }

    /** 2 for an endless loop, 0 otherwise; set by the banner. */
    public void setIncreaseCount(int increaseCount) {
        this.mIncreaseCount = linear ? 0 : increaseCount;
    }

    public int getIncreaseCount() {
        return mIncreaseCount;
    }

    @Nullable
    public T getData(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Nullable
    public T getRealData(int position) {
        return getData(getRealPosition(position));
    }

    public int getRealCount() {
        return mData.size();
    }

    /** Position in the data of a pager position. */
    public int getRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0) {
            return 0;
        }
        if (mIncreaseCount == 0 || realCount <= 1) {
            return Math.max(0, Math.min(position, realCount - 1));
        }
        return ((position - 1) % realCount + realCount) % realCount;
    }

    @Override
    public int getItemCount() {
        int realCount = getRealCount();
        return realCount > 1 ? realCount + mIncreaseCount : realCount;
    }

    public void setOnBannerListener(OnBannerListener<T> listener) {
        this.mOnBannerListener = listener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final int real = getRealPosition(position);
        final T data = getData(real);
        holder.itemView.setOnClickListener(v -> {
            if (mOnBannerListener != null) {
                mOnBannerListener.OnBannerClick(data, real);
            }
        });
        onBindView(holder, data, real, getRealCount());
    }

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBindView(VH holder, T data, int position, int size);
}
