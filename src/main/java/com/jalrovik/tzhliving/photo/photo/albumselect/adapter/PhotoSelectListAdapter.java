/*
 * Shows the media grid for one folder as square cells, four to a row, plus an optional camera
 * cell. Each cell shows the thumbnail, a check box, a video duration badge and a dim overlay. The
 * selection limit is options.selectType. When it is reached, unchecked cells disable their check
 * box and show the overlay. The adapter never flips isCheck itself: taps on a check box or a media
 * cell send the current state to OnCheckMediaListener, which must update the list and refresh.
 * Taps on the camera cell go to OnRecyclerItemClickListener instead.
 */
package com.jalrovik.tzhliving.photo.photo.albumselect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalrovik.tzhliving.R;
import com.jalrovik.ocr.wallet.photo.bean.PhotoFile;
import com.jalrovik.tzhliving.photo.photo.albumselect.PhotoSelector;
import com.jalrovik.tzhliving.util.DateUtils;
import com.jalrovik.tzhliving.util.DisplayUtils;
import com.heytap.nearx.uikit.widget.NearCheckBox;

import java.util.List;

public class PhotoSelectListAdapter extends RecyclerView.Adapter<PhotoSelectListAdapter.ViewHolder> {

    private Context context;

    private List<PhotoFile> files;

    /**
     * selectType is used both as the maximum number of checked files and as a switch: check boxes
     * appear only when it is above 1.
     */
    private PhotoSelector.PhotoOptions options;

    private OnCheckMediaListener checkListener;

    private OnRecyclerItemClickListener itemClickListener;

    public PhotoSelectListAdapter(@NonNull Context context,
                                  @NonNull List<PhotoFile> files,
                                  @NonNull PhotoSelector.PhotoOptions options) {
        this.context = context;
        this.files = files;
        this.options = options;
    }

    /**
     * Sizes each cell as a square so that four cells and three 2.67 dp gaps fill the screen width.
     * Example: if the gap came to 8 px on a 1080 px wide screen, (1080 − 24) / 4 gives 264 px per
     * side.
     */
    private static void adjustItemSize(@NonNull ViewGroup viewGroup) {
        int spacing = DisplayUtils.dpToPx(viewGroup.getContext(), 2.67f);

        int totalWidth = viewGroup.getContext().getResources().getDisplayMetrics().widthPixels - spacing * 3;
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();

        layoutParams.height = layoutParams.width = totalWidth / 4;

        viewGroup.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }

    /**
     * Counts every file whose isCheck is set, by walking the whole list each time. It returns 0
     * when the list is null.
     */
    public int getCheckedCount() { // 获取选中个数
        if (files != null) {
            int count = 0;

            for (int i = 0; i < files.size(); i++) {
                if (files.get(i).isCheck) {
                    count++;
                }
            }

            return count;
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The image's layout params are changed per cell type and applied once, after both
        // branches.
        ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();

        if (files.get(position).isShowCamera) { // 打开相机
            // The camera icon keeps its own size inside the dashed background, not filling the
            // cell.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            holder.image.setImageResource(R.drawable.icon_open_camera);
            holder.rootLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_dash_rec));
            holder.checkBox.setVisibility(View.GONE);
            holder.overlay.setVisibility(View.GONE);
            holder.videoLayout.setVisibility(View.GONE);
        } else { // 图片、视频显示
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.checkBox.setVisibility(options.selectType > 1 ? View.VISIBLE : View.GONE);

            // A recycled cell may have been a camera cell, so the background and the shown views
            // are reset here.
            Glide.with(context).load(files.get(position).fileUri).into(holder.image);
            holder.rootLayout.setBackground(null);

            // A box stays enabled if it is already checked, so the user can uncheck it, or if
            // there is still room. Example: with selectType 3 and two files checked, every box is
            // enabled; with three checked, only those three are.
            holder.checkBox.setEnabled(files.get(position).isCheck || options.selectType > getCheckedCount());

            holder.checkBox.setChecked(files.get(position).isCheck);
            // The overlay marks the unchecked cells that can no longer be picked, because the
            // checked count equals the limit exactly.
            holder.overlay.setVisibility((!files.get(position).isCheck) && (options.selectType == getCheckedCount()) ? View.VISIBLE : View.GONE);

            if (files.get(position).isVideo) {
                holder.videoLayout.setVisibility(View.VISIBLE);
                holder.durationText.setText(DateUtils.formatDuration(files.get(position).videoDuration));
            } else {
                holder.videoLayout.setVisibility(View.GONE);
            }

        }

        holder.image.setLayoutParams(layoutParams);

        // Sends the state before the tap. The listener decides the new value and must refresh the
        // adapter for the box, the overlay and the enabled state to change.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkListener != null) {
                    checkListener.onCheckChanged(files.get(position).isCheck, position);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A camera cell goes to the item listener. Any other cell acts like a tap on its
                // check box.
                if (files.get(position).isShowCamera) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, position);
                    }
                } else if (checkListener != null) {
                    checkListener.onCheckChanged(files.get(position).isCheck, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_media_file_view_common, parent, false));
    }

    public void setOnCheckMediaListener(OnCheckMediaListener listener) {
        checkListener = listener;
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        itemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;

        private NearCheckBox checkBox;

        private View overlay;

        private RelativeLayout videoLayout;

        private TextView durationText;

        private RelativeLayout rootLayout;

        ViewHolder(@NonNull View view) {
            super(view);
            initView(view);
        }

        private void initView(View view) {
            // rl_root is looked up twice: once here as a plain ViewGroup to size the cell, and
            // once below as the background holder.
            ViewGroup viewGroup = view.findViewById(R.id.rl_root);
            image = view.findViewById(R.id.iv_data);
            checkBox = view.findViewById(R.id.iv_check);
            overlay = view.findViewById(R.id.view_lay);
            videoLayout = view.findViewById(R.id.rl_video);
            durationText = view.findViewById(R.id.tv_duration);
            rootLayout = view.findViewById(R.id.rl_root);

            PhotoSelectListAdapter.adjustItemSize(viewGroup);
        }
    }

    public interface OnCheckMediaListener {
        /**
         * checked carries the value before the tap, not the requested new value.
         */
        void onCheckChanged(boolean checked, int position);
    }

    public interface OnRecyclerItemClickListener {
        void onItemClick(@NonNull View view, int position);
    }

}
