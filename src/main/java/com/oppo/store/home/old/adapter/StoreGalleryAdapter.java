/*
 * Displays a horizontal strip of a module's products, dropping entries whose image URL is an empty
 * string. The itemType set from outside decides every row's layout: types 5, 1 and 6 use a
 * HomeHotProductCardView card row, any other value a plain image row. Type 5 also resizes the card
 * and hides its background, while 1 and 6 give the background a shadow drawable. A click reports a
 * page statistics event and an ad-click analytics event, stores the entry's link as the clicked
 * view's tag and passes the view and position to the registered OnItemClickListener.
 */
package com.oppo.store.home.old.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.oppo.store.ContextGetter;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.db.entity.bean.ProductInfosBean;
import com.oppo.store.home.R;
import com.oppo.store.home.listener.OnItemClickListener;
import com.oppo.store.home.widget.HomeHotProductCardView;
import com.oppo.store.imageengine.FrescoEngine;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;
import com.oppo.store.util.statistics.bean.StatisticsBean;

import java.util.ArrayList;
import java.util.List;

public class StoreGalleryAdapter extends RecyclerView.Adapter {
    private List<ProductInfosBean> products;
    private LayoutInflater inflater;
    private String pageId;
    private String moduleName;
    private OnItemClickListener itemClickListener;

    /**
     * View-type code for the image row; 5 is the code used for the card row.
     */
    private final int layoutViewType = -2;

    /**
     * Starts at -1, which selects the image row until setItemType is called; it decides the view
     * type of all rows, so set it before data is bound.
     */
    private int itemType = -1;

    public StoreGalleryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public List<ProductInfosBean> filterInfosWithUrl(ProductDetailsBean productDetails) {
        List<ProductInfosBean> infos = productDetails.getInfos();
        List<ProductInfosBean> filterInfos = new ArrayList<>();
        // Iterates getInfos() directly, so that list must not be null; only an exactly empty URL
        // is skipped, a null URL is kept.
        for (ProductInfosBean info : infos) {
            if ("".equals(info.getUrl())) {
                continue;
            }

            filterInfos.add(info);
        }

        return filterInfos;
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same type for every position, since the choice depends on itemType alone.
        if (itemType == 5 || itemType == 1 || itemType == 6) {
            return 5;
        }

        return layoutViewType;
    }

    public void setProductDetails(@NonNull ProductDetailsBean productDetails) {
        // Replaces the list with a filtered copy, so positions count only entries that have a URL.
        products = filterInfosWithUrl(productDetails);
        moduleName = productDetails.getName();
        pageId = String.valueOf(productDetails.getId());
        notifyDataSetChanged();
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ProductInfosBean info = products.get(position);
        if (info == null) {
            return;
        }

        if (holder instanceof ImageViewHolder) {
            FrescoEngine.load(info.getUrl()).into(((ImageViewHolder) holder).image);
        }

        if (holder instanceof TitleViewHolder) {
            if (itemType == 1 || itemType == 6) {
                ((TitleViewHolder) holder).cardBackground.setBackground(ContextGetter.getContext().getResources().getDrawable(R.drawable.home_store_hot_product_shadow));
            }

            if (itemType == 5) {
                // Sets the background's own layout params to 85 by 150 dp and hands that same
                // object to the card, so the card takes this size while the background is hidden.
                ViewGroup.LayoutParams layoutParams = ((TitleViewHolder) holder).cardBackground.getLayoutParams();
                layoutParams.width = DisplayUtil.dip2px(ContextGetter.getContext(), 85);
                layoutParams.height = DisplayUtil.dip2px(ContextGetter.getContext(), 150);
                ((TitleViewHolder) holder).cardBackground.setVisibility(View.GONE);
                ((TitleViewHolder) holder).hotProductCard.setLayoutParams(layoutParams);
            }

            ((TitleViewHolder) holder).hotProductCard.setItemType(itemType);
            ((TitleViewHolder) holder).hotProductCard.setHotProductItem(info);
        }

        // Handlers are attached at bind time, so a listener registered after rows are bound only
        // reaches rows bound later.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new StatisticsBean("301108", "802").setStatisticsType("0").setPageId(pageId).setPosition(String.valueOf(position)).setProductId(String.valueOf(info.getId())).report();

                    SensorsBean bean = new SensorsBean();
                    // The module label is a fixed prefix joined to moduleName rather than a value
                    // from the exposure helper.
                    bean.setValue("module", "首页-" + moduleName);
                    bean.setValue("adId", String.valueOf(info.getSkuId()));
                    bean.setValue("adName", info.getTitle());
                    bean.setValue("adPosition", String.valueOf(position));
                    StatisticsUtil.sensorsTrack("storeapp_ad_clk", bean);

                    // The link travels in the view's tag, because onItemClick receives only the
                    // view and position.
                    v.setTag(info.getLink());
                    itemClickListener.onItemClick(v, position);
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Matches the code from getItemViewType; every other code, including -2, gets the image
        // row.
        if (viewType == 5) {
            View view = inflater.inflate(R.layout.home_store_horizontal_scroll_item, parent, false);
            viewHolder = new TitleViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.home_store_horizontal_scroll_item2, parent, false);
            viewHolder = new ImageViewHolder(view);
        }
        return viewHolder;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        HomeHotProductCardView hotProductCard;
        View cardBackground;

        public TitleViewHolder(View itemView) {
            super(itemView);

            hotProductCard = itemView.findViewById(R.id.id_horizontal_scroll_view);
            cardBackground = itemView.findViewById(R.id.id_card_bg_view);
        }
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        View cardBackground;

        public ImageViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.id_horizontal_image_view);
            cardBackground = itemView.findViewById(R.id.id_card_bg_view);
        }
    }
}
