/*
 * RecyclerView adapter that shows one icon for each VIP type. setData stores the list by reference
 * and redraws every row. A tap on a row passes the view and its bound position to an optional
 * listener, which is read at click time, so it can be set after binding.
 */
package com.oppo.store.own.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.platform.imageloader.ImageLoader;
import com.heytap.store.platform.imageloader.ResizeOptions;
import com.heytap.vip.sdk.mvvm.model.data.VIPInfo;
import com.oppo.store.own.R;

import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.MyHolder> {

    private List<VIPInfo.VipType> vipTypes;
    private Context context;
    private OnItemClickListener itemClickListener;

    public CardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows rather than failing.
        if (vipTypes == null) {
            return 0;
        } else {
            return vipTypes.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // A null entry returns before anything is set, so a recycled holder keeps its earlier icon
        // and click listener.
        if (vipTypes == null || vipTypes.get(position) == null)
            return;
        String url = vipTypes.get(position).vipIcon;
        if (!TextUtils.isEmpty(url)) {
            ResizeOptions resizeOptions = new ResizeOptions(0, 0);
            resizeOptions.setOption(ResizeOptions.defaultOption());
            ImageLoader.load(url).withResizeOptions(resizeOptions).into(holder.vipIconView);

        } else {
            holder.vipIconView.setImageDrawable(null);
        }
        // The listener captures the position from this bind; itemClickListener is checked only
        // when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(v,position);
            }
        });

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating without a parent means the root's layout_ attributes are not resolved against
        // the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.own_card_adapter, null);
        MyHolder holder = new MyHolder(v);
        return holder;
    }

    class MyHolder extends RecyclerView.ViewHolder {

        ImageView vipIconView;

        public MyHolder(View itemView) {
            super(itemView);
            vipIconView = itemView.findViewById(R.id.own_heytap);
        }
    }

    public void setData(List<VIPInfo.VipType> vipTypes) {
        this.vipTypes = vipTypes;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListeners) {
        this.itemClickListener = itemClickListeners;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
