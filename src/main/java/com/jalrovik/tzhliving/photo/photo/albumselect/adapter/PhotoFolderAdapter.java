/*
 * Shows the album folder list as a RecyclerView, one row per PhotoFolder with its cover image,
 * file count, name, a video badge and a check mark. The adapter keeps the caller's list by
 * reference and writes the isCheck flags in place. Tapping a row first makes that folder the only
 * checked one and redraws every row, then passes the view and position on to the click listener,
 * which uses the interface declared in PhotoSelectListAdapter.
 */
package com.jalrovik.tzhliving.photo.photo.albumselect.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.tzhliving.R;
import com.jalrovik.tzhliving.bean.PhotoFolder;

import java.util.List;

public class PhotoFolderAdapter extends RecyclerView.Adapter<PhotoFolderAdapter.ViewHolder> {

    /**
     * Caller-owned list whose isCheck flags this adapter changes. When it is null the adapter
     * reports zero rows.
     */
    private List<PhotoFolder> folders;

    /**
     * Gets the row tap after the selection has changed, so the listener already sees the new
     * checked folder.
     */
    private PhotoSelectListAdapter.OnRecyclerItemClickListener itemClickListener;

    public PhotoFolderAdapter(@Nullable List<PhotoFolder> files) {
        folders = files;
    }

    /**
     * Does nothing when the list is null, when the position is past the end, or when that folder
     * is already checked. A repeated tap therefore skips the refresh. Example: A is checked, B is
     * not, and B is tapped. The loop clears A, sets B, and one full refresh redraws both check
     * icons.
     */
    private void selectFolder(List<PhotoFolder> files, int position) {
        if ((files != null) && (files.size() > position) && !files.get(position).isCheck) {
            for (int i = 0; i < files.size(); i++) {
                if (i == position) {
                    folders.get(position).isCheck = true;
                } else {
                    if (folders.get(i).isCheck) {
                        folders.get(i).isCheck = false;
                    }
                }
            }

            // A full refresh is needed because two rows change at once: the old checked row and
            // the new one.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A recycled holder may still show another folder's cover, so the drawable is cleared when
        // this folder has no first file.
        if (folders.get(position).firstFileUri != null) {
            holder.cover.setImageURI(folders.get(position).firstFileUri);
        } else {
            holder.cover.setImageDrawable(null);
        }

        // The count shown is the number of entries in the folder's fileData.
        holder.count.setText(String.valueOf(folders.get(position).fileData.size()));
        holder.title.setText(folders.get(position).folderName);
        holder.videoIcon.setVisibility(folders.get(position).isAllVideo ? View.VISIBLE : View.GONE);
        holder.checkIcon.setVisibility(folders.get(position).isCheck ? View.VISIBLE : View.GONE);

        // The click handler keeps the position from bind time and looks it up again in the current
        // list when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFolder(folders, position);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_folder, parent, false));
    }

    public void setOnRecyclerItemClickListener(PhotoSelectListAdapter.OnRecyclerItemClickListener listener) {
        itemClickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView cover;

        private TextView title;

        private TextView count;

        private ImageView checkIcon;

        private ImageView videoIcon;

        ViewHolder(@NonNull View view) {
            super(view);
            initView(view);
        }

        private void initView(View view) {
            cover = view.findViewById(R.id.iv_left);
            title = view.findViewById(R.id.tv_title);
            count = view.findViewById(R.id.tv_count);
            checkIcon = view.findViewById(R.id.iv_check);
            videoIcon = view.findViewById(R.id.iv_video_type);
        }
    }
}
