/*
 * Shows a list of product cells. setData swaps in the products and the module tag. Each bind hands
 * the product to ImageGridViewItemHolder to draw, then attaches exposure data describing it to the
 * cell view.
 */
package com.oppo.store.home.old.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.db.entity.bean.ProductInfosBean;
import com.oppo.store.home.R;
import com.oppo.store.home.old.adapter.viewholder.ImageGridViewItemHolder;
import com.oppo.store.util.exposure.HomeExposureJson;
import com.oppo.store.util.exposure.StoreExposureUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageGridViewAdapter extends RecyclerView.Adapter<ImageGridViewItemHolder> {
    private List<ProductInfosBean> items;
    private String moduleId = "";
    private String pageName = "";
    private String moduleTag = "";

    public ImageGridViewAdapter(String moduleId, String pageName) {
        this.items = new ArrayList<>();
        this.moduleId = moduleId;
        this.pageName = pageName;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageGridViewItemHolder holder, int position) {
        // The holder receives the module tag from the latest setData call.
        holder.bind(items.get(position), position, moduleTag);
        HomeExposureJson data = new HomeExposureJson();
        data.setModule(StoreExposureUtils.getModule(holder.itemView.getContext(), moduleId, moduleTag));
        data.setToolid("0000");
        // The exposure position is the adapter index of the cell.
        data.setAdPosition(String.valueOf(position));
        ProductInfosBean bean = items.get(position);
        // A null product leaves the id and name unset, but it is still passed to getAdDetail
        // below.
        if (bean != null) {
            data.setAdId(String.valueOf(bean.getSkuId()));
            data.setAdName(bean.getTitle());
        }
        data.setAddetail(StoreExposureUtils.getAdDetail(items.get(position)));
        data.setAttach("");
        StoreExposureUtils.bindExposure(holder.itemView, data, null);
    }

    @NonNull
    @Override
    public ImageGridViewItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_store_image_grid_item, parent, false);
        return new ImageGridViewItemHolder(view, moduleId, pageName);
    }

    /**
     * datas must be non-null, since addAll on null throws. title becomes the module tag for cells
     * bound afterwards, and the whole list is redrawn.
     */
    public void setData(List<ProductInfosBean> datas, String title) {
        this.moduleTag = title;
        items.clear();
        items.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
