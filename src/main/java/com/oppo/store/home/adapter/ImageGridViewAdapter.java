/*
 * Binds a grid of product cells in a RecyclerView and attaches exposure-tracking data to each
 * cell. updateData replaces the product list and the source module id together and redraws every
 * cell. onBindViewHolder passes the item and that source id to the holder, then builds a
 * HomeExposureJson from the module, position, sku and title and binds it to the cell view. Holders
 * get the module and page ids when they are created.
 */
package com.oppo.store.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.db.entity.bean.ProductInfosBean;
import com.oppo.store.home.R;
import com.oppo.store.home.adapter.viewholder.ImageGridViewItemHolder;
import com.oppo.store.util.exposure.HomeExposureJson;
import com.oppo.store.util.exposure.StoreExposureUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageGridViewAdapter extends RecyclerView.Adapter<ImageGridViewItemHolder> {
    /**
     * Owned list: updateData copies entries into it rather than keeping the caller's list.
     */
    private List<ProductInfosBean> products = new ArrayList<>();
    private String moduleId = "";
    private String pageId = "";
    /**
     * Set only by updateData, so it stays empty until the first update.
     */
    private String sourceId = "";

    public ImageGridViewAdapter(String moduleId, String pageId) {
        this.moduleId = moduleId;
        this.pageId = pageId;

    }

    @Override
    public void onBindViewHolder(@NonNull ImageGridViewItemHolder holder, int position) {
        holder.bindData(products.get(position), position, sourceId);
        HomeExposureJson homeExposureJson = new HomeExposureJson();
        homeExposureJson.setModule(StoreExposureUtils.getModule(holder.itemView.getContext(), moduleId,sourceId));
        homeExposureJson.setToolid("0000");
        // Zero-based adapter position as text; the third cell reports "2".
        homeExposureJson.setAdPosition(String.valueOf(position));
        ProductInfosBean productInfosBean = products.get(position);
        // For a null entry adId and adName stay unset, while the holder and getAdDetail still
        // receive the entry.
        if (productInfosBean!=null){
            homeExposureJson.setAdId(String.valueOf(productInfosBean.getSkuId()));
            homeExposureJson.setAdName(productInfosBean.getTitle());

        }
        homeExposureJson.setAddetail(StoreExposureUtils.getAdDetail(products.get(position)));
        homeExposureJson.setAttach("");
        StoreExposureUtils.bindExposure(holder.itemView, homeExposureJson, null);

    }

    @NonNull
    @Override
    public ImageGridViewItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_store_image_grid_item, parent, false);
        ImageGridViewItemHolder itemHolder = new ImageGridViewItemHolder(view, moduleId, pageId);
        return itemHolder;
    }

    public void updateData(List<ProductInfosBean> data, String sourceModuleId) {
        sourceId = sourceModuleId;
        products.clear();
        // data must be non-null, since addAll throws on a null collection.
        products.addAll(data);
        // Full refresh, so every visible cell is rebound with the new sourceId as well.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }
}
