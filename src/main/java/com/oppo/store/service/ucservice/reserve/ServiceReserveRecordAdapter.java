/*
 * Binds reservation records to list rows and remembers which row the user last acted on, so
 * results from child screens can be written back to it. getView inflates or reuses a row, caches
 * its views in a ViewHolder and fills it in initViewHolder. There the record's status picks the
 * label from the reserve_status string array, the label colour, and whether the score button and
 * rating layout are visible. The detail and score buttons set mSelectPos and start child
 * activities under the request codes the record activity handles. getSelectEntity and updateEntity
 * then read and replace the row at mSelectPos.
 */
package com.oppo.store.service.ucservice.reserve;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.oppo.store.service.R;
import com.oppo.store.service.activity.BaseCommonActivity;
import com.oppo.store.service.ucservice.reserve.parse.GetReserveListProtocol;
import com.oppo.store.service.utils.Constants;
import com.oppo.store.service.utils.TimeInfoHelper;
import com.oppo.store.service.utils.Utilities;
import com.oppo.store.util.ViewUtil;

import java.util.List;

public class ServiceReserveRecordAdapter extends BaseAdapter {

    private BaseCommonActivity mContext;

    private List<GetReserveListProtocol.RecordItem> mList;

    /**
     * Status labels indexed by a record's status value. A status outside the array's range leaves
     * the label text as it was on a recycled row.
     */
    private String[] STATUS;

    /**
     * 记录当前选中的列表位置
     */
    private int mSelectPos = -1;

    /**
     * Holds a row's child views so a recycled row skips the view lookups.
     */
    private class ViewHolder {
        TextView mRecordStatus;
        TextView mRecordUserName;
        TextView mRecordPhoneNum;
        TextView mRecordTime;
        TextView mRecordReserveId;
        TextView mRecordNet;
        View mRecordRatingLayout;
        RatingBar mRecordRatingBar;
        TextView mRecordScoreBtn;
        TextView mRecordDetailBtn;
    }

    public ServiceReserveRecordAdapter(BaseCommonActivity context, List<GetReserveListProtocol.RecordItem> list) {
        mContext = context;
        STATUS = mContext.getResources().getStringArray(R.array.reserve_status);
        mList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when the ListView offers no view to recycle; otherwise the holder
        // stored in its tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R
                    .layout.service_widget_service_reserve_record_item, parent, false);
            holder.mRecordStatus = ViewUtil.findViewInParent(convertView, R.id.reserve_record_item_status);
            holder.mRecordUserName = ViewUtil.findViewInParent(convertView, R.id.reserve_record_item_username_content);
            holder.mRecordPhoneNum = ViewUtil.findViewInParent(convertView, R.id.reserve_record_item_mobile_content);
            holder.mRecordTime = ViewUtil.findViewInParent(convertView, R.id.reserve_record_item_time_content);
            holder.mRecordReserveId = ViewUtil.findViewInParent(convertView, R.id.reserve_record_item_num_content);
            holder.mRecordNet = ViewUtil.findViewInParent(convertView, R.id.reserve_record_item_service_net_content);

            holder.mRecordRatingLayout = ViewUtil.findViewInParent(convertView, R.id.reserve_record_item_score_layout);
            holder.mRecordRatingBar = ViewUtil.findViewInParent(convertView, R.id.reserve_record_item_score_ratingbar);
            holder.mRecordScoreBtn = ViewUtil.findViewInParent(convertView, R.id.reserve_record_item_score_btn);
            holder.mRecordDetailBtn = ViewUtil.findViewInParent(convertView, R.id.reserve_record_item_detail_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        resetView(convertView, position);
        GetReserveListProtocol.RecordItem item = getItem(position);
        if (item != null) {
            initViewHolder(holder, item, position);
        }
        return convertView;
    }

    /**
     * Appends the next page into mList, the same list object passed to the constructor, and
     * redraws. A null or empty page changes nothing.
     */
    public void addList(List<GetReserveListProtocol.RecordItem> list) {
        if (Utilities.isNullOrEmpty(list)) {
            return;
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the record at mSelectPos. That position stays -1, so this returns null, until a
     * detail or score button has been tapped.
     */
    public GetReserveListProtocol.RecordItem getSelectEntity() {

        if (mSelectPos >= 0 && mSelectPos <= mList.size()) {
            return getItem(mSelectPos);
        } else {
            return null;
        }
    }

    /**
     * Replaces the selected row only when the incoming record's reserve number equals the row's,
     * ignoring case. For example, a record for a different reservation, or one with an empty
     * number, is dropped with no redraw.
     */
    public void updateEntity(GetReserveListProtocol.RecordItem item) {
        if (mSelectPos >= 0 && mSelectPos <= mList.size() && item != null && !TextUtils.isEmpty(item.getReserve_num
                ())
                && item
                .getReserve_num()
                .equalsIgnoreCase(mList.get(mSelectPos).getReserve_num())) {
            mList.set(mSelectPos, item);
            notifyDataSetChanged();
        }

    }

    /**
     * 绑定 ViewHolder, 填充 item 数据
     */
    private void initViewHolder(ViewHolder holder, GetReserveListProtocol.RecordItem item, int position) {
        if (holder == null || item == null) {
            return;
        }

        int status;
        // 防止处理未评分，已评分，预约成功。以status为主
        if (item.getTotal() >= 0 && item.getStatus() == 3) {
            holder.mRecordStatus.setTextColor(mContext.getResources().getColor(R.color.C15));
            item.setStatus(3);
        }
        status = item.getStatus();
        // Guards the array lookup; for example status 6 needs at least seven labels in
        // reserve_status.
        if (status >= 0 && status < STATUS.length) {
            holder.mRecordStatus.setText(STATUS[status]);
        }
        holder.mRecordUserName.setText(item.getName());
        holder.mRecordPhoneNum.setText(item.getMobile());
        holder.mRecordTime.setText(TimeInfoHelper.getDateWeek(item.getDate()) + " " + Constants
                .mWorkDayTimeMap.get(item.getTime()));
        holder.mRecordReserveId.setText(item.getReserve_num());

        holder.mRecordNet.setText(item.getAddr());
        // Status 3 gives colour C15 and shows the score button, 0 or 1 give C05 and hide it, and
        // anything else gives C15 without it.
        if (status == 3) {
            holder.mRecordStatus.setTextColor(mContext.getResources().getColor(R.color.C15));
            holder.mRecordRatingLayout.setVisibility(View.GONE);
            holder.mRecordScoreBtn.setVisibility(View.VISIBLE);
        } else if (status == 1 || status == 0) {
            holder.mRecordStatus.setTextColor(mContext.getResources().getColor(R.color.C05));
            holder.mRecordRatingLayout.setVisibility(View.GONE);
            holder.mRecordScoreBtn.setVisibility(View.GONE);

        } else {
            holder.mRecordStatus.setTextColor(mContext.getResources().getColor(R.color.C15));
            holder.mRecordRatingLayout.setVisibility(View.GONE);
            holder.mRecordScoreBtn.setVisibility(View.GONE);
        }
        // Only status 6, which the record activity sets after a score comes back, shows the rating
        // bar, filled with the record's total.
        if (status == 6) {
            // 已评分
            holder.mRecordRatingBar.setRating(item.getTotal());
            holder.mRecordRatingLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mRecordRatingLayout.setVisibility(View.GONE);
        }
        // Listeners are rebuilt on every bind, so a recycled row always carries the record and
        // position it currently shows.
        holder.mRecordDetailBtn.setOnClickListener(getRecordDetailClickLsn(item, position));
        holder.mRecordScoreBtn.setOnClickListener(getRecordScoreClickLsn(item, position));

    }

    private void resetView(View convertView, int position) {
    }

    private View.OnClickListener getRecordDetailClickLsn(final GetReserveListProtocol.RecordItem entity, final int position) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (entity == null) {
                    return;
                }
                // Storing the position lets the record activity's onActivityResult reach this row
                // through getSelectEntity or updateEntity.
                mSelectPos = position;
                Intent intent = new Intent(mContext, ServiceReservePercentDetailActivity.class);
                // The record travels as JSON under the key the record activity also reads back
                // from the detail screen's result and parses with RecordItem.fromJson.
                intent.putExtra("key_extra_reserve_record_entity", Utilities.toJson(entity));
                mContext.startActivityForResult(intent, ServiceReserveRecordActivity.REQUEST_CODE_DETAIL);
            }
        };
    }

    private View.OnClickListener getRecordScoreClickLsn(final GetReserveListProtocol.RecordItem entity, final int position) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (entity == null) {
                    return;
                }
                mSelectPos = position;
                Intent intent = new Intent(mContext, ServiceReserveScoreActivity.class);
                // The scoring screen parses this JSON and submits the score under the record's id.
                intent.putExtra("key_extra_reserve_record_entity", Utilities.toJson(entity));
                mContext.startActivityForResult(intent, ServiceReserveRecordActivity.REQUEST_CODE_SCORE);
            }
        };
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero rows, and getItem then returns null.
        return Utilities.isNullOrEmpty(mList) ? 0 : mList.size();
    }

    @Override
    public GetReserveListProtocol.RecordItem getItem(int position) {
        return Utilities.isNullOrEmpty(mList) ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
