/*
 * Drives a grid of square media cells, four across, where a row flagged isShowCamera acts as a
 * camera entry and the other rows show photos or videos loaded with Glide. Selection lives in each
 * PhotoFile's isCheck flag, which this adapter only reads. A tap on a check box or on a media cell
 * reports the current flag and position through OnCheckMediaListener, and the caller flips the
 * flag and refreshes. During binding, getSelectedCount is compared with maxChooseMedia to disable
 * further picks and to cover unchecked cells once the limit is reached.
 */
package com.nearme.wallet.photo.albumselect.adapter;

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
import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.megvii.idcardlib.util.DateUtils;
import com.megvii.idcardlib.util.DisplayUtils;
import com.nearme.livingauth.R;
import com.nearme.wallet.photo.albumselect.PhotoSelector;
import com.jalrovik.ocr.wallet.photo.bean.PhotoFile;

import java.util.List;

/**
 * 媒体文件列表
 */
public class PhotoSelectListAdapter extends RecyclerView.Adapter<PhotoSelectListAdapter.ViewHolder> {

    private OnCheckMediaListener onCheckMediaListener;//选中监听
    private OnRecyclerItemClickListener onRecyclerItemClickListener;//条目点击监听
    private Context mContext;
    private List<PhotoFile> mData;
    private PhotoSelector.PhotoOptions mOptions;

    /**
     * The list and options are kept by reference and read at bind time, so changes made by
     * listeners show up once the caller notifies the adapter.
     */
    public PhotoSelectListAdapter(@NonNull Context context, @NonNull List<PhotoFile> data, @NonNull PhotoSelector.PhotoOptions options) {
        this.mContext = context;
        this.mData = data;
        this.mOptions = options;
    }

    /**
     * 设置父容器参数
     */
    private static void setRootGroupParams(@NonNull ViewGroup lay) {
        //2.67代表表示间距
        int margin = DisplayUtils.dip2px(lay.getContext(), 2.67f);
        // Four cells share the screen width with three gaps between them; with a 1080 px screen
        // and an 8 px gap, pxSize is 1080 - 24 = 1056.
        int pxSize = lay.getContext().getResources().getDisplayMetrics().widthPixels - margin * 3;
        ViewGroup.LayoutParams layoutParams = lay.getLayoutParams();
        // Width and height get the same quarter, which makes each cell square; 1056 / 4 gives 264
        // px, and integer division drops any remainder.
        layoutParams.width = pxSize / 4;
        layoutParams.height = pxSize / 4;
        lay.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return null == mData ? 0 : mData.size();
    }

    /**
     * 获取已选中文件数量
     */
    public int getSelectedCount() {
        // Counted by a full scan on every call; binding a media cell calls this twice.
        int selectCount = 0;
        if (null != mData) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isCheck) {
                    selectCount++;
                }
            }
        }
        return selectCount;
    }

    public void setOnCheckMediaListener(OnCheckMediaListener onCheckMediaListener) {
        this.onCheckMediaListener = onCheckMediaListener;
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener itemClickListener) {
        this.onRecyclerItemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // These params are changed in both branches and applied below, because a recycled holder
        // may last have shown the other kind of row.
        ViewGroup.LayoutParams layoutParams = holder.mIvData.getLayoutParams();
        // The camera entry shows its icon at natural size on a dashed background and hides the
        // check box, the full-selection overlay and the video badge.
        if (mData.get(position).isShowCamera) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.mIvData.setImageResource(R.drawable.icon_open_camera);
            holder.mRlRoot.setBackground(mContext.getResources().getDrawable(R.drawable.bg_dash_rec));
            holder.mIvCheck.setVisibility(View.GONE);
            holder.mViewLay.setVisibility(View.GONE);
            holder.mRlVideo.setVisibility(View.GONE);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            //多选显示check 单选不显示
            holder.mIvCheck.setVisibility(mOptions.maxChooseMedia > 1 ? View.VISIBLE : View.GONE);
            Glide.with(mContext).load(mData.get(position).fileUri).into(holder.mIvData);
            holder.mRlRoot.setBackground(null);
            //单选可重新变更文件  多选文件+check<=maxSelect可选(布尔判断)
            holder.mIvCheck.setEnabled(mData.get(position).isCheck || mOptions.maxChooseMedia > getSelectedCount());
            holder.mIvCheck.setChecked(mData.get(position).isCheck);
            // The overlay appears only on unchecked cells once the count equals the limit; with a
            // limit of 1 and one item chosen, every other media cell is covered.
            holder.mViewLay.setVisibility(!mData.get(position).isCheck && mOptions.maxChooseMedia == getSelectedCount() ? View.VISIBLE : View.GONE);
            if (mData.get(position).isVideo) {
                holder.mRlVideo.setVisibility(View.VISIBLE);
                holder.mTvDuration.setText(DateUtils.videoDuration(mData.get(position).videoDuration));
            } else {
                holder.mRlVideo.setVisibility(View.GONE);
            }
        }
        holder.mIvData.setLayoutParams(layoutParams);
        // Reports the flag as it was before the tap; the adapter itself never changes isCheck.
        holder.mIvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onCheckMediaListener) {
                    onCheckMediaListener.onChecked(mData.get(position).isCheck, position);
                }
            }
        });
        // A tap on the camera entry goes to the item click listener; a tap on any other row goes
        // to the same listener as the check box.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData.get(position).isShowCamera) {
                    if (null != onRecyclerItemClickListener) {
                        onRecyclerItemClickListener.itemClick(v, position);
                    }
                } else if (null != onCheckMediaListener) {
                    onCheckMediaListener.onChecked(mData.get(position).isCheck, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the view to the parent
        // itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_media_file_view_common, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvData;
        private NearCheckBox mIvCheck;
        private View mViewLay;
        private RelativeLayout mRlVideo;
        private TextView mTvDuration;
        private RelativeLayout mRlRoot;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            ViewGroup lay = itemView.findViewById(R.id.rl_root);
            mIvData = itemView.findViewById(R.id.iv_data);
            mIvCheck = itemView.findViewById(R.id.iv_check);
            mViewLay = itemView.findViewById(R.id.view_lay);
            mRlVideo = itemView.findViewById(R.id.rl_video);
            mTvDuration = itemView.findViewById(R.id.tv_duration);
            mRlRoot = itemView.findViewById(R.id.rl_root);
            // Cell size is set once per holder, when the holder is created, not on each bind.
            setRootGroupParams(lay);
        }
    }

    /**
     * Item点击选中监听
     */
    public interface OnCheckMediaListener {
        /**
         * isCheck is the item's flag at tap time, before any change, and position is the adapter
         * position captured when the row was bound.
         */
        void onChecked(boolean isCheck, int position);
    }

    /**
     * recycle item点击事件
     */
    public interface OnRecyclerItemClickListener {
        /**
         * @param itemView item视图
         * @param position 角标
         */
        void itemClick(@NonNull View itemView, int position);
    }

}
