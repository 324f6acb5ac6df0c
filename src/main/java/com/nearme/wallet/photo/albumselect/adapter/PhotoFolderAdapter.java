/*
 * Drives a RecyclerView list of photo folders in which at most one folder is marked as checked.
 * Each row shows the folder's first-file thumbnail, its file count, its name, a badge when the
 * folder holds only videos, and a check mark. A tap first makes the tapped folder the only checked
 * one and redraws the list. It then forwards the tap to the item click listener type borrowed from
 * PhotoSelectListAdapter. The folder list is held by reference, so flags changed here are seen by
 * whoever supplied it.
 */
package com.nearme.wallet.photo.albumselect.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.livingauth.R;
import com.nearme.wallet.photo.bean.PhotoFolder;

import java.util.List;

public class PhotoFolderAdapter extends RecyclerView.Adapter<PhotoFolderAdapter.ViewHolder> {
    private PhotoSelectListAdapter.OnRecyclerItemClickListener onRecyclerItemClickListener;//文件夹和文件项点击监听
    private List<PhotoFolder> mData;

    /**
     * The list may be null; getItemCount then reports zero rows.
     */
    public PhotoFolderAdapter(@Nullable List<PhotoFolder> data) {
        this.mData = data;
    }

    /**
     * 单选数据
     */
    private void clickCheckSoleData(List<PhotoFolder> listData, int positions) {
        // Nothing happens for a null list, a position past the end, or a folder that is already
        // checked, so repeat taps on the current folder cause no redraw.
        if (null != listData && listData.size() > positions) {
            if (!listData.get(positions).isCheck) {
                // Sets the tapped folder and clears every other checked one: with folders A, B and
                // C, A checked and C tapped, A becomes false and C becomes true.
                for (int position = 0; position < listData.size(); position++) {
                    if (position == positions) {
                        mData.get(position).isCheck = true;
                    } else {
                        if (mData.get(position).isCheck) {
                            mData.get(position).isCheck = false;
                        }
                    }
                }
                // A full refresh is used because the previously checked row can sit anywhere in
                // the list.
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        return null == mData ? 0 : mData.size();
    }


    public void setOnRecyclerItemClickListener(PhotoSelectListAdapter.OnRecyclerItemClickListener itemClickListener) {
        this.onRecyclerItemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (mData.get(position).firstFileUri != null) {
            holder.mIvLeft.setImageURI(mData.get(position).firstFileUri);
        }
        // The count is the size of the folder's fileData list.
        holder.mTvCount.setText(String.valueOf(mData.get(position).fileData.size()));
        holder.mTvTitle.setText(mData.get(position).folderName);
        holder.mIvVideoStype.setVisibility(mData.get(position).isAllVideo ? View.VISIBLE : View.GONE);
        holder.mIvCheck.setVisibility(mData.get(position).isCheck ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is updated before the listener runs, so the listener already sees
                // the new isCheck values.
                clickCheckSoleData(mData, position);
                if (null != onRecyclerItemClickListener) {
                    onRecyclerItemClickListener.itemClick(v, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_folder, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvLeft;
        private TextView mTvTitle;
        private ImageView mIvVideoStype;
        private TextView mTvCount;
        private ImageView mIvCheck;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            mIvLeft = itemView.findViewById(R.id.iv_left);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvCount = itemView.findViewById(R.id.tv_count);
            mIvCheck = itemView.findViewById(R.id.iv_check);
            mIvVideoStype = itemView.findViewById(R.id.iv_video_type);
        }

    }
}
