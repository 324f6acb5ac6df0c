/*
 * Binds the products of one home-page module into grid cards and gives each card a corner or edge
 * background chosen from its position and the total item count. RecyclerView calls getItemCount,
 * which caches the count in a field; onBindViewHolder then reads that field to tell first, second
 * and last rows apart. Each bind attaches a click handler. The handler reports the click to two
 * statistics channels, stores the product link in the clicked view's tag and then forwards the
 * position to the registered OnItemClickListener. The listener must be set before binding, or no
 * card is clickable.
 */
package com.oppo.store.home.old.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.db.entity.bean.ProductInfosBean;
import com.oppo.store.home.R;
import com.oppo.store.home.listener.OnItemClickListener;
import com.oppo.store.home.widget.HomeHotProductCardView;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;
import com.oppo.store.util.statistics.bean.StatisticsBean;

import java.util.List;

public class StoreGoodsGridAdapter extends RecyclerView.Adapter<StoreGoodsGridAdapter.GoodsGridViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<ProductInfosBean> infos;
    private OnItemClickListener clickListener;
    private String productId;
    private String productName;
    private int layoutType;
    /**
     * Written by getItemCount and read by onBindViewHolder, so the background choice depends on
     * getItemCount having run first, as RecyclerView does before binding.
     */
    private int itemCount;
    /**
     * Switches several backgrounds from the bottom or corner variant to the top or center variant.
     */
    private boolean isCornerStyle = false;

    /**
     * Keeps the data's product list directly, with no copy. The data's numeric id becomes the
     * module id string reported with every click.
     */
    public StoreGoodsGridAdapter(Context context, @NonNull ProductDetailsBean data, int layoutType) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.infos = data.getInfos();
        this.productId = String.valueOf(data.getId());
        this.productName = data.getName();
        this.layoutType = layoutType;
    }

    /**
     * Identical to the three-argument constructor, except that it also sets the corner style.
     */
    public StoreGoodsGridAdapter(Context context, @NonNull ProductDetailsBean data, int layoutType, boolean isCorner) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.infos = data.getInfos();
        this.productId = String.valueOf(data.getId());
        this.productName = data.getName();
        this.layoutType = layoutType;
        this.isCornerStyle = isCorner;
    }

    private void resizeImage(View view, int position) {
        HomeHotProductCardView hotProductCardView = view.findViewById(R.id.id_goods_grid);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hotProductCardView
                .getImg().getLayoutParams();
        params.width = DisplayUtil.dip2px(106.f);
        params.height = DisplayUtil.dip2px(106.f);
        hotProductCardView.getImg().setLayoutParams(params);
    }

    @Override
    public GoodsGridViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = inflater.inflate(R.layout.home_store_goods_grid_item, viewGroup, false);
        return new GoodsGridViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so nothing is bound and no position is ever looked up
        // in it.
        itemCount = infos == null ? 0 : infos.size();
        return itemCount;
    }

    @Override
    public void onBindViewHolder(GoodsGridViewHolder holder, final int position) {
        final ProductInfosBean info = infos.get(position);
        holder.bindProduct(info);
        holder.productCard.setLayoutType(layoutType);

        // For layout type 0 with one or two items, even positions get the left background and odd
        // positions get the right one. With other layout types and two or fewer items, no
        // background is set here.
        if (layoutType == 0 && itemCount <= 2) {
            if (position % 2 == 0) {
                holder.productCard.setBackground(
                        context.getResources()
                                .getDrawable(isCornerStyle ? R.drawable.home_shop_left_top : R.drawable.home_shop_left_corner));
            } else {
                holder.productCard.setBackground(
                        context.getResources()
                                .getDrawable(isCornerStyle ? R.drawable.home_shop_right_top : R.drawable.home_shop_right_corner));
            }
        } else if (itemCount > 2) {
            // With more than two items, the first two positions get the top backgrounds and the
            // last one or two get the bottom or center variants. For example, with 4 items and no
            // corner style the trace is: 0 left_top, 1 right_top, 2 (even, second-to-last)
            // left_bottom, 3 (odd, last) right_bottom.
            if (position == 0) {
                holder.productCard.setBackground(context.getResources()
                        .getDrawable(R.drawable.home_shop_left_top));
            } else if (position == 1 && (position % 2 == 1 && position == itemCount - 2)) {
                holder.productCard.setBackground(context.getResources()
                        .getDrawable(R.drawable.home_shop_right_top));
            } else if (position == 1) {
                holder.productCard.setBackground(context.getResources()
                        .getDrawable(R.drawable.home_shop_right_top));
            } else if (position % 2 == 0 && position == itemCount - 1) {
                // An even position that is last or second-to-last takes the left-bottom
                // background, or left-center in corner style. With 5 items, position 4 lands here
                // while position 2 falls through to right_center.
                holder.productCard.setBackground(
                        context.getResources()
                                .getDrawable(isCornerStyle ? R.drawable.home_shop_left_center : R.drawable.home_shop_left_bottom));
            } else if (position % 2 == 0 && position == itemCount - 2) {
                holder.productCard.setBackground(
                        context.getResources()
                                .getDrawable(isCornerStyle ? R.drawable.home_shop_left_center : R.drawable.home_shop_left_bottom));
            } else if (position % 2 != 0 && position == itemCount - 1) {
                // An odd last position takes the right-bottom background, or right-center in
                // corner style. An odd second-to-last position always takes right-bottom, whatever
                // the style.
                holder.productCard.setBackground(context.getResources()
                        .getDrawable(isCornerStyle ? R.drawable.home_shop_right_center : R.drawable.home_shop_right_bottom));
            } else if (position % 2 == 1 && position == itemCount - 2) {
                holder.productCard.setBackground(context.getResources()
                        .getDrawable(R.drawable.home_shop_right_bottom));
            } else {
                // Every middle position, whether even or odd, gets the right-center background.
                holder.productCard.setBackground(context.getResources()
                        .getDrawable(R.drawable.home_shop_right_center));
            }
        }

        // The handler captures this bind's position and item, so a rebind replaces it with current
        // values.
        if (clickListener != null) {
            holder.productCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Module id, position and product id go to the numeric-code statistics
                    // channel. Then the module name, SKU, title and position go to the
                    // "storeapp_ad_clk" event.
                    new StatisticsBean("301108", "802").setType("0").setModuleId(productId).setPosition(String.valueOf(position)).setProductId(String.valueOf(info.getId())).report();
                    SensorsBean sensorsBean = new SensorsBean();
                    sensorsBean.setValue("module", "首页-" + productName);
                    sensorsBean.setValue("adId", String.valueOf(info.getSkuId()));
                    sensorsBean.setValue("adName", info.getTitle());
                    sensorsBean.setValue("adPosition", String.valueOf(position));
                    StatisticsUtil.trackEvent("storeapp_ad_clk", sensorsBean);
                    // The link travels to the listener through the view tag, so the tag must be
                    // set before onItemClick is called.
                    v.setTag(info.getLink());
                    clickListener.onItemClick(v, position);
                }
            });
        }
    }

    /**
     * Only cards bound after this call receive click handlers; cards already bound are unchanged.
     */
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Holds the card view found by id in the inflated item layout; bindProduct hands one product
     * to it.
     */
    public static class GoodsGridViewHolder extends RecyclerView.ViewHolder {

        HomeHotProductCardView productCard;

        public GoodsGridViewHolder(View itemView) {
            super(itemView);
            productCard = itemView.findViewById(R.id.id_goods_grid);
        }

        public void bindProduct(ProductInfosBean info) {
            productCard.setHotProductItem(info);
        }
    }
}
