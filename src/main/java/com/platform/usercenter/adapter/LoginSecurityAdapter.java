/*
 * Binds a list of entries, each pairing a group name with a service item, into rows. Which row
 * views are visible depends on which texts are empty, whether the item is marked conflicting, and
 * whether its label status is "1" (red dot). Two optional listeners, set through the setters, get
 * taps on the whole row and on the conflict confirm view, together with the item and its current
 * adapter position. The diff callbacks treat items with equal serviceId as the same item and
 * compare content by name and label status only. They pass the new item as the payload when its
 * label status changed.
 */
package com.platform.usercenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zenvivex.lfp_base_recycleview_library.HytchAdapter;
import com.zenvivex.lfp_base_recycleview_library.base.LfpViewHolder;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.ServiceGroup;
import com.platform.usercenter.data.ServiceParseInfo;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;

import java.util.List;

public class LoginSecurityAdapter extends HytchAdapter<ServiceParseInfo.ServiceParseItem> {


    /**
     * Both listeners stay null until set; taps that arrive while they are null do nothing.
     */
    private OnTapViewListener conflictClickListener;
    private OnTapViewListener onJumpListener;

    public void setOnConflictClickListener(OnTapViewListener conflictClickListener) {
        this.conflictClickListener = conflictClickListener;
    }

    public void setOnJumpListener(OnTapViewListener onJumpListener) {
        this.onJumpListener = onJumpListener;
    }

    public LoginSecurityAdapter(Context context, int itemLayoutId,
                                List<ServiceParseInfo.ServiceParseItem> mDataList) {
        super(context, itemLayoutId, mDataList);
    }

    @Override
    public boolean areContentsTheSame(ServiceParseInfo.ServiceParseItem oldItem, ServiceParseInfo.ServiceParseItem newItem) {
        // Only the name and the label status count here, so changes to the description, detail or
        // conflict fields alone do not mark the content as changed.
        return TextUtils.equals(oldItem.serviceItem.serviceName, newItem.serviceItem.serviceName)
                && TextUtils.equals(oldItem.serviceItem.labelStatus, newItem.serviceItem.labelStatus);
    }

    @Override
    public boolean areItemsTheSame(ServiceParseInfo.ServiceParseItem oldItem, ServiceParseInfo.ServiceParseItem newItem) {
        return oldItem.serviceItem.serviceId == newItem.serviceItem.serviceId;
    }

    @Override
    protected void convert(final LfpViewHolder lfpViewHolder, final ServiceParseInfo.ServiceParseItem serviceParseInfo, int position) {
        // These emptiness flags drive the visibility rules below, so the texts are bound first and
        // then shown or hidden.
        final boolean groupNameEmpty = TextUtils.isEmpty(serviceParseInfo.groupName);
        final boolean serviceDescriptionEmpty = TextUtils.isEmpty(serviceParseInfo.serviceItem.serviceDescription);
        final boolean serviceDetailEmpty = TextUtils.isEmpty(serviceParseInfo.serviceItem.serviceDetail);
        boolean isRedDot = TextUtils.equals(serviceParseInfo.serviceItem.labelStatus, "1");
        lfpViewHolder.E0(R.id.groupName, serviceParseInfo.groupName);
        lfpViewHolder.E0(R.id.serviceDetail, serviceParseInfo.serviceItem.serviceDetail);
        lfpViewHolder.E0(R.id.serviceName, serviceParseInfo.serviceItem.serviceName);
        lfpViewHolder.E0(R.id.single_title, serviceParseInfo.serviceItem.serviceName);
        lfpViewHolder.E0(R.id.serviceDescription, serviceParseInfo.serviceItem.serviceDescription);
        // A zero color is treated as unset and replaced with the default resource. This changes
        // the item itself, so later binds see the default.
        if (serviceParseInfo.serviceItem.serviceDetailCol == 0) {
            serviceParseInfo.serviceItem.serviceDetailCol = R.color.color_8c000000;
        }
        lfpViewHolder.G0(R.id.serviceDetail, serviceParseInfo.serviceItem.serviceDetailCol);
        lfpViewHolder.getView(R.id.groupName).setVisibility(groupNameEmpty ? View.GONE : View.VISIBLE);
        lfpViewHolder.getView(R.id.serviceDetail).setVisibility(serviceDetailEmpty ? View.GONE : View.VISIBLE);
        lfpViewHolder.getView(R.id.serviceDescription).setVisibility(serviceDescriptionEmpty ? View.GONE : View.VISIBLE);
        // The service name and the single title are shown in turn, never together. Example:
        // description "" and detail "x" show the name; when both are empty, only the single title
        // shows.
        lfpViewHolder.getView(R.id.serviceName).setVisibility((serviceDescriptionEmpty && serviceDetailEmpty) ? View.GONE : View.VISIBLE);
        lfpViewHolder.getView(R.id.single_title).setVisibility((serviceDescriptionEmpty && serviceDetailEmpty) ? View.VISIBLE : View.GONE);
        lfpViewHolder.getView(R.id.showLine).setVisibility(serviceParseInfo.serviceItem.showLine ? View.VISIBLE : View.GONE);
        lfpViewHolder.getView(R.id.iv_red_dot).setVisibility(isRedDot ? View.VISIBLE : View.GONE);
        lfpViewHolder.getView(R.id.layout_conflict).setVisibility(serviceParseInfo.serviceItem.conflict ? View.VISIBLE : View.GONE);
        // The conflict texts are bound only for conflicting items; for other items the whole
        // conflict layout is hidden, so leftover text in a recycled view cannot show.
        if (serviceParseInfo.serviceItem.conflict) {
            lfpViewHolder.E0(android.R.id.summary, serviceParseInfo.serviceItem.conflictMsg);
            lfpViewHolder.E0(R.id.sub_summary, serviceParseInfo.serviceItem.conflictConfirm);
        }
        lfpViewHolder.q0(R.id.list_item, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (onJumpListener != null){
                    // The position is read when the tap happens, not captured at bind time, so it
                    // stays correct after the row moves.
                    onJumpListener.tapAction(serviceParseInfo.serviceItem, lfpViewHolder.getAdapterPosition());
                }
            }
        });
        lfpViewHolder.q0(R.id.sub_summary, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (conflictClickListener != null) {
                    conflictClickListener.tapAction(serviceParseInfo.serviceItem, lfpViewHolder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public ServiceParseInfo.ServiceParseItem getChangePayload(List<ServiceParseInfo.ServiceParseItem> oldList, int oldItemPosition, List<ServiceParseInfo.ServiceParseItem> newList, int newItemPosition) {
        ServiceParseInfo.ServiceParseItem oldItem = oldList.get(oldItemPosition);
        ServiceParseInfo.ServiceParseItem newItem = newList.get(newItemPosition);
        // The new item is returned only when both items and both service items are non-null and
        // the label status differs; every other case falls through to the parent.
        if (oldItem != null && newItem != null) {
            if (oldItem.serviceItem != null && newItem.serviceItem != null) {
                if (!TextUtils.equals(oldItem.serviceItem.labelStatus, newItem.serviceItem.labelStatus)) {
                    return newItem;
                }
            } else {
                return super.getChangePayload(oldList, oldItemPosition, newList, newItemPosition);
            }
        } else {
            return super.getChangePayload(oldList, oldItemPosition, newList, newItemPosition);
        }
        return super.getChangePayload(oldList, oldItemPosition, newList, newItemPosition);
    }

    /**
     * Receives the tapped service item and its adapter position at tap time.
     */
    public interface OnTapViewListener {
        void tapAction(ServiceGroup.ServiceListBean serviceItem, int position);
    }
}
