/*
 * Feeds one RecyclerView with product cards, either plain product infos or credits products,
 * chosen by itemType. The constructor fixes the style. setItemType must run before holders are
 * created, because onCreateViewHolder picks the layout from the current itemType rather than the
 * viewType argument, and also passes that itemType to each holder. For itemType 3 the adapter
 * keeps and binds credits details and records exposure data for each bound row. For other types it
 * binds product infos directly.
 */
package com.oppo.store.action.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.action.R;
import com.oppo.store.action.adapter.viewholder.ChildProductViewHolder;
import com.oppo.store.db.entity.bean.ProductInfosBean;
import com.oppo.store.protobuf.SpuCreditsDetails;
import com.oppo.store.util.exposure.StoreAppAdExposureJson;
import com.oppo.store.util.statistics.exposure.Exposure;
import com.oppo.store.util.statistics.exposure.ExposureUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动专页recycleView内容适配器
 */

public class ActionChildAdapter extends RecyclerView.Adapter<ChildProductViewHolder> {
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_RECOMMEND = 2;
    List<ProductInfosBean> productInfos;
    List<SpuCreditsDetails> creditsDetails;

    /**
     * Style 1 selects list layouts and any other value selects grid layouts.
     */
    private int style = 2;
    private int itemType = TYPE_DEFAULT;

    public ActionChildAdapter(int style) {
        super();
        this.style = style;
    }

    @Override
    public int getItemCount() {
        // item type 3: credits (integral) products
        if (itemType == 3) {
            return creditsDetails != null ? creditsDetails.size() : 0;
        } else {
            return productInfos != null ? productInfos.size() : 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ChildProductViewHolder holder, int position) {
        if (itemType == 3) {
            // Each bound credits row builds exposure data from its position, SKU id and name under
            // a fixed module label, hands it with the item view to ExposureUtil.d, then fills the
            // holder.
            if (creditsDetails != null && creditsDetails.size() > 0) {
                String name = creditsDetails.get(position).name;
                Long goodsSkuId = creditsDetails.get(position).goodsSkuId;
                StoreAppAdExposureJson json = new StoreAppAdExposureJson();
                json.setModule("原生列表页-积分抵现-商品列表");
                json.setAdPosition(String.valueOf(position));
                json.setAdId(String.valueOf(goodsSkuId));
                json.setAdName(name);
                json.setAddetail("");
                json.setAttach("");
                ExposureUtil.d(holder.itemView,new Exposure("storeapp_ad_exp", json.getStoreAppAdExposureJson()));
                holder.setCreditsContent(creditsDetails.get(position), position);
            }
        } else {
            if (productInfos != null && productInfos.size() > 0) {
                holder.setContent(productInfos.get(position), position);
            }
        }

    }

    @NonNull
    @Override
    public ChildProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Unmatched style and itemType pairs keep this default list item, for example style 1 with
        // itemType 3, or style 2 with TYPE_RECOMMEND.
        int layoutRes = R.layout.action_child_product_list_item;
        if (style == 1) {
            if (itemType == TYPE_DEFAULT) {
                layoutRes = R.layout.action_child_product_list_item;
            } else if (itemType == TYPE_RECOMMEND) {
                layoutRes = R.layout.action_child_recommend_product_list_item;
            }
        } else {
            if (itemType == TYPE_DEFAULT) {
                layoutRes = R.layout.action_child_product_grid_item;
            } else if (itemType == 3) {
                layoutRes = R.layout.action_child_integral_product_grid_item;
            }
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(
                layoutRes, parent, false);
        return new ChildProductViewHolder(view, itemType);
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }


    /**
     * For itemType 3, credits come only from the first element's credits list and are appended to
     * those already held, so repeated calls accumulate and the argument must be non-empty. Other
     * types replace the reference outright.
     */
    public void setList(List<ProductInfosBean> productInfos) {

        if (itemType == 3) {
            if (creditsDetails == null) {
                creditsDetails = new ArrayList<>();
            }
            List<SpuCreditsDetails> beanCreditsDetails = productInfos.get(0).getCreditsDetailsList();
            if (beanCreditsDetails != null) {
                creditsDetails.addAll(beanCreditsDetails);
            }
        } else {
            this.productInfos = productInfos;
        }
        notifyDataSetChanged();
    }
}
