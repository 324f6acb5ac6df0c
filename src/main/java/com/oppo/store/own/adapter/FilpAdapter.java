package com.oppo.store.own.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.heytap.vip.link.LinkDataAccount;
import com.heytap.vip.sdk.mvvm.model.data.VIPCardOperationResult;
import com.oppo.store.own.R;
import com.oppo.store.util.ActivityStartUtil;

import java.util.List;

public class FilpAdapter extends BaseAdapter {

    private List<VIPCardOperationResult.OperationInfo.VipEntranceListBean> entranceList;
    private OnItemClickListener itemClickListener;

    public void setEntranceList(List<VIPCardOperationResult.OperationInfo.VipEntranceListBean> entranceList) {
        this.entranceList = entranceList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (entranceList != null) {
            return entranceList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the entrance bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // No null check on the list is needed in practice: getCount returns 0 for a null list, so
        // the framework makes no getView calls then.
        final VIPCardOperationResult.OperationInfo.VipEntranceListBean entrance = entranceList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flipper, null);
            viewHolder = new ViewHolder();
            viewHolder.titleView = convertView.findViewById(R.id.vip_ad_title);
            viewHolder.buttonView = convertView.findViewById(R.id.vip_ad_btn);
            convertView.setTag(viewHolder);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (entrance != null && entrance.linkInfo != null) {
                        LinkDataAccount linkInfo = entrance.linkInfo;
                        // Only the first link detail is used; a null or empty detail list opens
                        // nothing.
                        if(linkInfo.linkDetail !=null && linkInfo.linkDetail.size() > 0){
                            String url = entrance.linkInfo.linkDetail.get(0).linkUrl;
                            if(!TextUtils.isEmpty(url)){
                                try {
                                    // Encoding lets the URL travel as the html query parameter.
                                    // Any exception from opening it is swallowed, so the listener
                                    // below still runs.
                                    ActivityStartUtil.openUrl(v.getContext(),"ucvip://vip.store.com?html="+ Uri.encode(url));
                                }catch (Exception e){

                                }
                            }
                        }


                    }
                    // The listener is notified whether or not a link was opened.
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(position);
                }
            });

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Null titles and button texts become empty strings. For a null entry the texts are left
        // as they were in the reused view.
        if (entrance != null) {
            viewHolder.titleView.setText((entrance.title == null ? "" : entrance.title));
            viewHolder.buttonView.setText((entrance.buttonText == null ? "" : entrance.buttonText));
        }
        return convertView;
    }

    public void setItemClickListener(OnItemClickListener itemClickListeners) {
        this.itemClickListener = itemClickListeners;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class ViewHolder {
        TextView titleView;
        TextView buttonView;
    }
}
