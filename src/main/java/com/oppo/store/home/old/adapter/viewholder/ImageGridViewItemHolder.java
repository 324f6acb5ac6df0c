/*
 * Binds one grid cell by loading the info's image and making the image clickable. A click opens
 * the info's deep link only when the view's context is an Activity. Every click then builds a
 * SensorsBean with module name, SKU id, title and position and sends it as storeapp_ad_clk through
 * StatisticsUtil.
 */
package com.oppo.store.home.old.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.oppo.store.db.entity.bean.ProductInfosBean;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.home.R;
import com.oppo.store.util.FrescoUtil;
import com.oppo.store.util.exposure.StoreExposureUtils;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;

public class ImageGridViewItemHolder extends RecyclerView.ViewHolder {

    SimpleDraweeView imageView;
    private String pageName = "";
    private String moduleTag = "";

    public ImageGridViewItemHolder(@NonNull View itemView, String pageName, String moduleTag) {
        super(itemView);
        imageView = itemView.findViewById(R.id.grid_item_view_image);
        this.pageName = pageName;
        this.moduleTag = moduleTag;
    }

    /**
     * Each call installs a new listener that captures info, position and sourceId, so a recycled
     * holder reports the item it was last bound to.
     */
    public void bindItem(final ProductInfosBean info, final int position, final String sourceId) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = itemView.getContext();
                if (context instanceof Activity) {
                    new DeepLinkInterpreter(info.getLink()).open((Activity) context, null);
                }
                /*Block statistics*/
                SensorsBean bean = new SensorsBean();
                // The module name is resolved from the context, the holder's pageName and the
                // sourceId passed to bindItem.
                bean.setValue("module",
                        StoreExposureUtils.getModuleName(context,
                                pageName, sourceId));
                bean.setValue("adId", String.valueOf(info.getSkuId()));
                bean.setValue("adName", info.getTitle());
                bean.setValue("adPosition", String.valueOf(position));
                StatisticsUtil.trackEvent("storeapp_ad_clk", bean);
            }
        });

        // The image goes into itemView cast to SimpleDraweeView, so the root of the cell layout
        // must be a SimpleDraweeView.
        FrescoUtil.loadImage(info.getUrl(), (SimpleDraweeView) itemView,
                3);
    }
}
