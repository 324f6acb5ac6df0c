/*
 * Shows a module's product images as a clickable list and records exposure and click statistics.
 * updateProduct sets the module name and id, keeps only entries whose URL is not the empty string,
 * and refreshes the list. Each bind stores the item's position in the view's tag, builds exposure
 * data and loads the image. One shared click listener reads that tag back to find the item, opens
 * its deep link and reports the click.
 */
package com.oppo.store.home.old.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.db.entity.bean.ProductInfosBean;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.deeplink.interceptor.LoginInterceptor;
import com.oppo.store.home.R;
import com.oppo.store.imageengine.FrescoEngine;
import com.oppo.store.util.exposure.HomeExposureJson;
import com.oppo.store.util.exposure.StoreExposureUtils;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;
import com.oppo.store.util.statistics.bean.StatisticsBean;

import java.util.ArrayList;
import java.util.List;

public class StoreImageAdapter extends RecyclerView.Adapter<StoreImageAdapter.ChildImageViewHolder> {

    private Context context;
    private List<ProductInfosBean> infos;
    private String exposurePageId = "";
    private String exposureSourceId = "";
    private String productName;
    private String productId;

    /**
     * A single listener instance serves every item view; it depends on the position tag written
     * during binding.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the int written in onBindViewHolder, so a click is only handled
            // correctly on a view that has been bound.
            int pos = (int) v.getTag();
            ProductInfosBean info = infos.get(pos);
            // Items flagged as needing login are navigated through a login interceptor. The
            // adapter's context is cast to Activity for navigation, so it must be an Activity.
            new DeepLinkInterpreter(info.getLink(), info.getIsLogin() ? new LoginInterceptor() : null)
                    .navigation((Activity)context, null);
            new StatisticsBean("301108", "802").setType("0").setModuleId(productId).setPosition(String.valueOf(pos)).setProductId(String.valueOf(info.getId())).report();
            SensorsBean sensorsBean = new SensorsBean();
            sensorsBean.setValue("module", StoreExposureUtils.getModuleName(v.getContext(), exposurePageId, productName));
            sensorsBean.setValue("adId", String.valueOf(info.getSkuId()));
            sensorsBean.setValue("adName", info.getTitle());
            sensorsBean.setValue("adPosition", String.valueOf(pos));
            StatisticsUtil.trackEvent("storeapp_ad_clk", sensorsBean);
        }
    };


    /**
     * Product name, id and list are not set here; they arrive later through updateProduct or the
     * setters.
     */
    public StoreImageAdapter(Context context, String exposurePageId, String exposureSourceId) {
        this.context = context;
        this.exposurePageId = exposurePageId;
        this.exposureSourceId = exposureSourceId;
    }

    @Override
    public ChildImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's layout params come from the RecyclerView
        // rather than from the layout file.
        View itemView = View.inflate(parent.getContext(), R.layout.home_stroe_chlid_image_item, null);
        ChildImageViewHolder holder = new ChildImageViewHolder(itemView);
        // The listener is attached once per holder at creation rather than on every bind.
        holder.itemView.setOnClickListener(itemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ChildImageViewHolder holder, int position) {
        // Empty data or an out-of-range position leaves the view unbound, with no tag, exposure
        // data or image.
        if (infos == null || infos.size() <= 0) {
            return;
        }

        if (position >= infos.size() || position < 0) {
            return;
        }

        // Written before anything else so the shared click listener can map this view back to its
        // item.
        holder.itemView.setTag(position);
        ProductInfosBean info = infos.get(position);
        // Exposure data uses the module name, fixed tool id "0000" and position, plus SKU and
        // title when the item is present. It is bound to the item view for exposure tracking.
        HomeExposureJson exposureJson = new HomeExposureJson();
        exposureJson.setModule(StoreExposureUtils.getModuleName(holder.itemView.getContext(), exposurePageId, productName));
        exposureJson.setToolid("0000");
        exposureJson.setAdPosition(String.valueOf(position));
        if (info != null) {
            exposureJson.setAdId(String.valueOf(info.getSkuId()));
            exposureJson.setAdName(info.getTitle());
        }
        exposureJson.setAddetail(StoreExposureUtils.getAdDetail(info));
        exposureJson.setAttach("");
        StoreExposureUtils.bindExposure(holder.itemView, exposureJson, null);

        FrescoEngine.load(info.getUrl()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return infos != null ? infos.size() : 0;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Swaps in a new list built by the filter and calls notifyDataSetChanged, unlike setList.
     */
    public void updateProduct(ProductDetailsBean bean) {
        this.productName = bean.getName();
        this.productId = String.valueOf(bean.getId());
        List<ProductInfosBean> infosBeansWithUrl = filterInfosWithUrl(bean);
        this.infos = infosBeansWithUrl;
        notifyDataSetChanged();
    }

    static class ChildImageViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView image;

        public ChildImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_child_image);
        }
    }

    /**
     * Only an exact empty-string URL is dropped; entries with a null URL are kept.
     */
    private List<ProductInfosBean> filterInfosWithUrl(ProductDetailsBean data) {
        List<ProductInfosBean> infosNew = data.getInfos();
        final List<ProductInfosBean> resultInfos = new ArrayList<>();
        for (ProductInfosBean infoEntity : infosNew) {
            if ("".equals(infoEntity.getUrl()))
                continue;
            resultInfos.add(infoEntity);
        }
        return resultInfos;
    }

    /**
     * Replaces the list without notifying the adapter, so the caller must trigger a refresh
     * itself.
     */
    public void setList(List<ProductInfosBean> list) {
        this.infos = list;
    }
}
