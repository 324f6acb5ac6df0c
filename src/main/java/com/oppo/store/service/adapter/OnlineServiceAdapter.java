/*
 * Lists online-service entries, each with an icon, a title and, for tel: links, the phone number
 * as a subtitle. Clicking an entry passes its position and raw link to the one listener set by
 * setItemClickListener. The listener is read at click time, not at bind time, so it can be set or
 * replaced after binding.
 */
package com.oppo.store.service.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.platform.imageloader.ImageLoader;
import com.oppo.store.protobuf.IconDetails;
import com.oppo.store.service.R;

import java.util.List;

public class OnlineServiceAdapter extends RecyclerView.Adapter<OnlineServiceAdapter.OnlineServiceViewHolder> {
    private OnItemClickListener mItemClickListener;
    private List<IconDetails> mIcons;

    public OnlineServiceAdapter(List<IconDetails> mIcons) {
        this.mIcons = mIcons;
    }

    @Override
    public int getItemCount() {
        return mIcons == null ? 0 : mIcons.size();
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull OnlineServiceViewHolder holder, final int position) {
        // A null entry is skipped entirely, so a recycled holder keeps whatever it showed before.
        final IconDetails iconDetails = mIcons.get(position);
        if (iconDetails != null) {
            ImageLoader.load(iconDetails.url).placeholder(R.drawable.service_phone).into(holder.sd_item1_icon);
            holder.tv_hotline_title.setText(iconDetails.title == null ? "" : iconDetails.title);
            if (!TextUtils.isEmpty(iconDetails.link) && iconDetails.link.contains("tel:")) {
                // Every "tel:" occurrence is removed, e.g. "tel:4001234" gives the subtitle
                // "4001234".
                String number = iconDetails.link.replace("tel:", "");
                holder.tv_hotline_subTile.setText(number);
                holder.tv_hotline_subTile.setVisibility(View.VISIBLE);
            } else {
                // Without a tel: link the subtitle is hidden. The tel: branch makes it visible
                // again.
                holder.tv_hotline_subTile.setVisibility(View.GONE);
            }
            // The click handler captures position and link at bind time. The position comes from
            // the bind call, not from the holder's current adapter position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(position, iconDetails.link);
                    }
                }
            });
        }

    }

    @NonNull
    @Override
    public OnlineServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_on_line, parent, false);
        return new OnlineServiceViewHolder(view);
    }

    /**
     * Receives the bound position and the entry's unmodified link, which may be null or empty.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String deepLink);
    }

    /**
     * Looks up the three views once per inflated row so binding only sets content.
     */
    static class OnlineServiceViewHolder extends RecyclerView.ViewHolder {
        ImageView sd_item1_icon;
        TextView tv_hotline_title;
        TextView tv_hotline_subTile;

        public OnlineServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            sd_item1_icon = itemView.findViewById(R.id.sd_item1_icon);
            tv_hotline_title = itemView.findViewById(R.id.tv_hotline_title);
            tv_hotline_subTile = itemView.findViewById(R.id.tv_hotline_subtitle);
        }

    }
}
