/*
 * Shows a product module as a grid of images inside a RecyclerView, and that RecyclerView is the
 * holder's own item view. The constructor fixes the column count on a CrashCatchGridLayoutManager
 * and attaches an ImageGridViewAdapter built with the page name and module tag. bind unwraps the
 * TypeWithValue and passes the bean to bindProduct. bindProduct trims the bean's info list to a
 * multiple of the column count, then hands the list and the module name to the adapter.
 */
package com.oppo.store.home.old.adapter.viewholder;

import android.view.View;

import java.util.ArrayList;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.adater.BaseRViewHolder;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.home.model.typewithvalue.TypeWithValue;
import com.oppo.store.home.old.adapter.ImageGridViewAdapter;
import com.oppo.store.util.LogUtil;
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager;

/**
 * <ul>
 *      图片表格，需要注意动态设置spanCount
 * </ul>
 */

public class ImageGridViewHolder extends BaseRViewHolder<TypeWithValue<ProductDetailsBean>> {

    private static final String TAG = "ImageGridViewHolder";
    private RecyclerView recyclerView;
    private ImageGridViewAdapter adapter;
    /**
     * The constructor always overwrites the default 3. bindProduct divides by this value, so it
     * must be non-zero.
     */
    private int spanCount = 3;

    public ImageGridViewHolder(@NonNull View itemView,int spanCount,String pageName,String moduleTag) {
        super(itemView);
        this.spanCount = spanCount;
        // The cast requires the inflated item view to be a RecyclerView itself.
        recyclerView = (RecyclerView) itemView;
        this.adapter = new ImageGridViewAdapter(pageName,moduleTag);

        CrashCatchGridLayoutManager mGridLayoutManager = new CrashCatchGridLayoutManager(itemView.getContext(),this.spanCount);
        mGridLayoutManager.setItemPrefetchEnabled(true);
        mGridLayoutManager.setAutoMeasureEnabled(true);
        mGridLayoutManager.setInitialPrefetchItemCount(20);
        recyclerView.setLayoutManager(mGridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bind(TypeWithValue<ProductDetailsBean> tTypeWithValue) {
        super.bind(tTypeWithValue);

        ProductDetailsBean bean = tTypeWithValue.getValue();
        bindProduct(bean);
    }

    public void bindProduct(ProductDetailsBean bean) {
        // Null or empty data clears the adapter, so nothing from a previous bind stays visible.
        if (bean == null || bean.getInfos() == null || bean.getInfos().isEmpty()) {
            adapter.setData(new ArrayList<>(), bean == null ? "" : bean.getName());
            return;
        }
        //多余的去掉，保证每行填满
        int dropped = bean.getInfos().size()%spanCount;
        for (int i=0; i<dropped; i++) {
            // Logs the index of the entry about to be removed, which is always the current last
            // one.
            LogUtil.debug(TAG, "dropped item idx = "+(bean.getInfos().size()-1));
            bean.getInfos().remove(bean.getInfos().size()-1);
        }

        adapter.setData(bean.getInfos(),bean.getName());
    }
}
