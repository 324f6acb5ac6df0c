/*
 * Shows a product's images as a RecyclerView list in which each item is a single image view, and
 * tapping one opens its link and sends click statistics. The source tag, module tag and
 * sub-fragment flag are fixed in the constructor. The sub-fragment flag picks the item layout and
 * the image padding. The source tag, together with the product name and id stored by the setters
 * or by updateProduct, feeds the click statistics. updateProduct only swaps the rows once
 * onAttachedToRecyclerView has stored the RecyclerView; before that it just records the id and
 * name.
 */
package com.oppo.store.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.oppo.store.ContextGetter;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.db.entity.bean.ProductInfosBean;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.deeplink.interceptor.LoginInterceptor;
import com.oppo.store.home.R;
import com.oppo.store.home.listener.OnItemClickListener;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.FrescoUtil;
import com.oppo.store.util.exposure.StoreExposureUtils;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;
import com.oppo.store.util.statistics.bean.StatisticsBean;

import java.util.ArrayList;
import java.util.List;

public class StoreNewProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "StoreNewProductAdapter";
    private RecyclerView recyclerView;
    private List<ProductInfosBean> productInfos;
    private OnItemClickListener onItemClickListener;

    private String productName;
    private String productId;
    private String sourceTag = "";
    private String moduleTag = "";
    private boolean isSubFragment;

    static class NewProductViewHolder extends RecyclerView.ViewHolder {
        public NewProductViewHolder(View itemView) {
            super(itemView);
        }
    }

    public StoreNewProductAdapter(String sourceTag, String moduleTag, boolean isSubFragment) {
        this.sourceTag = sourceTag;
        this.moduleTag = moduleTag;
        this.isSubFragment = isSubFragment;
    }

    /**
     * Keeps entries whose URL is not exactly the empty string, so a null URL is kept and later
     * hidden in onBindViewHolder. For example, URLs ["a", "", null] give ["a", null]. getInfos()
     * must return a list, because the loop calls size() on it.
     */
    public List<ProductInfosBean> filterValidInfos(ProductDetailsBean mProduct) {
        List<ProductInfosBean> infos = mProduct.getInfos();
        List<ProductInfosBean> validInfoList = new ArrayList<>();
        for (int i = 0; i < infos.size(); i++) {
            if (!"".equals(infos.get(i).getUrl())) {
                validInfoList.add(infos.get(i));
            }
        }
        return validInfoList;
    }

    public void setProductInfos(List<ProductInfosBean> productInfos) {
        this.productInfos = productInfos;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    @Override
    public int getItemCount() {
        return productInfos != null ? productInfos.size() : 0;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Id and name are updated even when the adapter is not yet attached; only the rows wait for
     * attachment.
     */
    public void updateProduct(ProductDetailsBean mProduct) {
        productId = String.valueOf(mProduct.getId());
        productName = mProduct.getName();
        if (recyclerView == null) {
            return;
        }
        List<ProductInfosBean> validInfos = filterValidInfos(mProduct);
        // The count must be read before clear(), since getItemCount reads the same list. With 3
        // old rows and 2 valid ones this removes range (0, 3) and then inserts range (0, 2).
        int removeCount = getItemCount();
        if (productInfos == null) {
            productInfos = new ArrayList<>();
        }
        // The list may be the caller's own list passed to setProductInfos, which clear() and
        // addAll() then change in place.
        productInfos.clear();
        notifyItemRangeRemoved(0, removeCount);
        productInfos.addAll(validInfos);
        notifyItemRangeInserted(0, validInfos.size());
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Rejects a missing or empty list and any position outside 0..size-1.
        if (productInfos == null || productInfos.size() <= 0 || position >= productInfos.size() || position < 0) {
            return;
        }
        final ProductInfosBean info = productInfos.get(position);
        if (info == null) {
            return;
        }
        // Both a null URL and an empty URL hide the item with GONE, but the item still takes an
        // adapter position.
        if (TextUtils.isEmpty(info.getUrl())) {
            ((NewProductViewHolder) holder).itemView.setVisibility(View.GONE);
            return;
        }
        ((NewProductViewHolder) holder).itemView.setVisibility(View.VISIBLE);
        // The padding handed to the image loader is 24 on the main page and 0 in the sub fragment.
        int paddingStart = isSubFragment ? 0 : 24;
        // The item's root view is cast to SimpleDraweeView, so both item layouts must have that
        // view as their root.
        FrescoUtil.k(info.getUrl(), (SimpleDraweeView) ((NewProductViewHolder) holder).itemView, true, 1,
                DisplayUtil.n(ContextGetter.d()), paddingStart, false);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A LoginInterceptor is attached only when getIsLogin() is true. The item context
                // is cast to Activity, so the list must be hosted in an Activity context.
                DeepLinkInterpreter mInterpreter = new DeepLinkInterpreter(info.getLink(),
                        info.getIsLogin() ? new LoginInterceptor() : null);
                mInterpreter.m((Activity) holder.itemView.getContext(), null);

                // The position recorded here is the one captured when the item was bound.
                new StatisticsBean("301108", "802")
                        .E("0")
                        .x(productId)
                        .C(String.valueOf(position))
                        .B(String.valueOf(info.getId()))
                        .G();

                //神策数据统计
                SensorsBean sensorsBean = new SensorsBean();
                // The module label is built from the source tag and the current product name.
                sensorsBean.setValue("module", StoreExposureUtils.c((holder).itemView.getContext(), sourceTag, productName));
                sensorsBean.setValue("adId", String.valueOf(info.getSkuId()));
                sensorsBean.setValue("adName", info.getTitle());
                sensorsBean.setValue("adPosition", String.valueOf(position));
                StatisticsUtil.S("storeapp_ad_clk", sensorsBean);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item1 = isSubFragment ? LayoutInflater.from(parent.getContext()).inflate(R.layout.home_store_new_product_item_sub_fragment, parent, false)
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.home_store_new_product_item, parent, false);
        return new NewProductViewHolder(item1);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
