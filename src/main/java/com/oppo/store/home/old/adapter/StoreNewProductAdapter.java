/*
 * Shows a product's info images as a RecyclerView list, where tapping an image opens its deep link
 * and sends two click reports. Data comes in through setProductInfos, or through
 * updateProductData, which filters a ProductDetailsBean with getValidInfos and swaps the whole
 * list only after onAttachedToRecyclerView has stored the host list. useSubLayout is fixed at
 * construction and picks both the item layout in onCreateViewHolder and the image corner radius in
 * onBindViewHolder. productId, productName and pageId are read when a click happens, so later
 * updates change what a click reports.
 */
package com.oppo.store.home.old.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
    private List<ProductInfosBean> productInfos;
    private RecyclerView recyclerView;
    private String productName;
    private String productId;
    private String pageId = "";
    private String pageTitle = "";
    private boolean useSubLayout;
    private OnItemClickListener itemClickListener;

    public StoreNewProductAdapter(String pageId, String pageTitle, boolean useSubLayout) {
        this.pageId = pageId;
        this.pageTitle = pageTitle;
        this.useSubLayout = useSubLayout;
    }

    /**
     * Keeps, in order, the entries whose url is not exactly the empty string. A null url is kept
     * because "".equals(null) is false, and onBindViewHolder hides such items later. For urls "a",
     * "", null the result holds the first and third entries.
     */
    public List<ProductInfosBean> getValidInfos(ProductDetailsBean productDetails) {
        List<ProductInfosBean> infos = productDetails.getInfos();
        List<ProductInfosBean> validInfos = new ArrayList<>();
        for (int i = 0; i < infos.size(); i++) {
            String url = infos.get(i).getUrl();
            if (!"".equals(url)) {
                validInfos.add(infos.get(i));
            }
        }
        return validInfos;
    }

    @Override
    public int getItemCount() {
        return productInfos != null ? productInfos.size() : 0;
    }

    public void setProductInfos(List<ProductInfosBean> productInfos) {
        this.productInfos = productInfos;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * The id and name are refreshed even when the adapter is not attached, but the list itself is
     * only swapped once onAttachedToRecyclerView has stored a RecyclerView.
     */
    public void updateProductData(ProductDetailsBean productDetails) {
        productId = String.valueOf(productDetails.getId());
        productName = productDetails.getName();
        if (recyclerView != null) {
            List<ProductInfosBean> validInfos = getValidInfos(productDetails);
            // The old size is read before the clear so the removal notice covers every row that
            // was shown. For example, 5 old and 3 new items give a removal of rows 0..4 followed
            // by an insertion of rows 0..2.
            int oldCount = productInfos != null ? productInfos.size() : 0;
            if (productInfos == null) {
                productInfos = new ArrayList<>();
            }
            productInfos.clear();
            notifyItemRangeRemoved(0, oldCount);
            productInfos.addAll(validInfos);
            notifyItemRangeInserted(0, validInfos.size());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stored only so updateProductData can tell whether the adapter is attached.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // A null or empty list, or a position past the end, binds nothing and leaves the recycled
        // view as it was.
        if (productInfos != null && productInfos.size() > 0 && position < productInfos.size()) {

            if (position >= 0) {
                final ProductInfosBean productInfo = productInfos.get(position);
                if (productInfo == null) {
                    return;
                }
                String url = productInfo.getUrl();
                // This branch hides items with null urls, which getValidInfos lets through, and
                // any empty url in a list passed straight to setProductInfos.
                if (TextUtils.isEmpty(url)) {
                    ((NewProductViewHolder) holder).itemView.setVisibility(View.GONE);
                } else {
                    NewProductViewHolder viewHolder = (NewProductViewHolder) holder;
                    viewHolder.itemView.setVisibility(View.VISIBLE);
                    // Items in the sub layout get square corners, and all others get a radius of
                    // 24, which is passed to the image loader.
                    int radius = useSubLayout ? 0 : 24;
                    Log.d("fryterst","getUrl:" + productInfo.getUrl());
                    // The cast needs every item layout's root view to be a SimpleDraweeView. The
                    // image is requested at the full screen width.
                    FrescoUtil.loadImage(productInfo.getUrl(), (SimpleDraweeView) viewHolder.itemView, true, 1,
                            DisplayUtil.getScreenWidth(ContextGetter.getContext()), radius, false);
                    // The listener captures position and productInfo from this bind, while
                    // productId and productName are read at click time.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A LoginInterceptor is attached only when the item requires login.
                            // The item's context must be an Activity for this cast to hold.
                            DeepLinkInterpreter interpreter = new DeepLinkInterpreter(productInfo.getLink(),
                                    productInfo.getIsLogin() ? new LoginInterceptor() : null);
                            interpreter.navigation((Activity) holder.itemView.getContext(), null);

                            // Navigation comes first, then two reports: this StatisticsBean with
                            // the product id, position and item id, and a storeapp_ad_clk sensors
                            // event whose module name is built from pageId and productName.
                            new StatisticsBean("301108", "802")
                                    .setCategory("0")
                                    .setProductId(productId)
                                    .setPosition(String.valueOf(position))
                                    .setItemId(String.valueOf(productInfo.getId()))
                                    .report();
                            SensorsBean sensorsBean = new SensorsBean();
                            sensorsBean.setValue("module", StoreExposureUtils.getModuleName(
                                    holder.itemView.getContext(),
                                    pageId,
                                    productName
                            ));
                            sensorsBean.setValue("adId", String.valueOf(productInfo.getSkuId()));
                            sensorsBean.setValue("adName", productInfo.getTitle());
                            sensorsBean.setValue("adPosition", String.valueOf(position));
                            StatisticsUtil.trackSensorsEvent("storeapp_ad_clk", sensorsBean);
                        }
                    });
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        // The same flag also sets the corner radius during binding, so layout and radius always
        // change together.
        if (useSubLayout) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_store_new_product_item_sub_fragment, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_store_new_product_item, parent, false);
        }
        return new NewProductViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The holder adds no fields, so binding works directly on itemView.
     */
    static class NewProductViewHolder extends RecyclerView.ViewHolder {
        public NewProductViewHolder(View itemView) {
            super(itemView);
        }
    }
}
