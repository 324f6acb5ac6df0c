/*
 * Shows up to ten flash-sale products, optionally followed by one "more" cell. getItemCount and
 * getItemViewType share the ten-item cap and the showMore flag to place the more cell right after
 * the last product. onCreateViewHolder picks the layout by view type. onBindViewHolder fills
 * image, titles and prices, wires click navigation with statistics, and attaches exposure data.
 * setList and setShowMore only store values, so changes appear once the adapter is refreshed.
 */
package com.oppo.store.home.old.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.oppo.store.ContextGetter;
import com.oppo.store.db.entity.bean.ProductInfosBean;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.deeplink.interceptor.LoginInterceptor;
import com.oppo.store.home.R;
import com.oppo.store.imageengine.FrescoController;
import com.oppo.store.imageengine.FrescoEngine;
import com.oppo.store.util.DeviceInfoUtil;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.NullObjectUtil;
import com.oppo.store.util.PriceUtil;
import com.oppo.store.util.exposure.HomeExposureJson;
import com.oppo.store.util.exposure.StoreExposureUtils;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;
import com.oppo.store.util.statistics.bean.StatisticsBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * @Description 限时抢购数据处理
 **/
public class SecKillAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate cells and, on clicks, cast to Activity for navigation.
     */
    Context context;
    /**
     * The Long constructor stores String.valueOf, so a null id becomes the text "null".
     */
    private String activityId;
    private String moduleName;
    /**
     * View type of the more cell. It differs from the default type 0 that product cells get from
     * the base adapter.
     */
    private int moreViewType = -1;
    private boolean showMore = false;
    private List<ProductInfosBean> productList;
    private String moreLink;
    private String pageId = "";
    private String pageTitle = "";
    private String sourceTag = "";

    @Override
    public int getItemCount() {
        // Counts at most ten products plus one for the more cell. For example, 12 products with
        // showMore give 11, 3 give 4, and a null list gives 0 even with showMore.
        int size = 0;
        if (productList != null) {
            size = Math.min(productList.size(), 10);
        }
        if (productList != null && showMore) {
            size += 1;
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // The more cell sits at the position right after the last shown product.
        if (productList != null && showMore && position == Math.min(productList.size(), 10)) {
            return moreViewType;
        }
        return super.getItemViewType(position);
    }

    public SecKillAdapter(Context context, Long activityId, String moduleName, String moreLink, String pageId, String pageTitle) {
        this.context = context;
        this.activityId = String.valueOf(activityId);
        this.moduleName = moduleName;
        this.moreLink = moreLink;
        this.pageId = pageId;
        this.pageTitle = pageTitle;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any position outside the shown products lands here, the more cell included. Only a
        // MoreViewHolder gets work; other holders are left as they were.
        if (productList == null || productList.size() <= 0 || position >= Math.min(productList.size(), 10) || position < 0) {
            if (holder instanceof MoreViewHolder) {
                if (showMore) {
                    holder.itemView.setVisibility(View.VISIBLE);
                } else {
                    holder.itemView.setVisibility(View.GONE);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a more link nothing happens, tracking included. With one,
                        // navigation casts context to Activity.
                        if (!TextUtils.isEmpty(moreLink)) {
                            DeepLinkInterpreter deepLinkInterpreter = new DeepLinkInterpreter(moreLink);
                            deepLinkInterpreter.navigation((Activity) context, null);
                            SensorsBean bean = new SensorsBean();
                            bean.setValue("module", StoreExposureUtils.getModule(holder.itemView.getContext(), pageId, moduleName));
                            bean.setValue("adName", ContextGetter.getContext().getString(R.string.store_look_more));
                            bean.setValue("adId", ContextGetter.getContext().getString(R.string.store_look_more));
                            StatisticsUtil.trackEvent("storeapp_ad_clk", bean);
                        }

                    }
                });
            }
            return;
        }
        final ProductInfosBean product = productList.get(position);
        if (holder instanceof ItemViewHolder) {
            // A null product leaves the recycled views untouched.
            if (NullObjectUtil.isNull(product)) {
                return;
            }
            //处理商品图片
            ItemViewHolder itemView = (ItemViewHolder) holder;
            if (!TextUtils.isEmpty(product.getUrl())) {
                FrescoController.LoadStep load = FrescoEngine.load(product.getUrl()).placeholder(R.color.base_shop_card_bg);
                load.into(itemView.image);
                itemView.image.setVisibility(View.VISIBLE);
            } else {
                itemView.image.setVisibility(View.GONE);
            }
            //处理副标题
            if (product.getThirdTitle() != null && !"".equals(product.getThirdTitle())) {
                itemView.subtitle.setText(product.getThirdTitle());
                itemView.subtitle.setVisibility(View.VISIBLE);
            } else {
                itemView.subtitle.setVisibility(View.GONE);
            }
            //处理商品名
            itemView.title.setText(product.getTitle());
            //处理价格
            boolean hidePrice = false;
            // An empty market price means numeric pricing. Otherwise the market price is shown as
            // given, in bold, with the old price hidden.
            if (TextUtils.isEmpty(product.getMarketPrice())) {
                // Fake bold is reset here because the paint keeps it from an earlier bind of this
                // recycled view.
                itemView.price.getPaint().setFakeBoldText(false);
                DecimalFormat df = new DecimalFormat("#0");
                DecimalFormat dff = new DecimalFormat("#0.00");
                if (product.getPrice() != null) {
                    // Whole prices drop the decimals, so 1999.0 shows as 1999. Other prices are
                    // formatted to two places, so 1999.5 becomes 1999.50 before
                    // PriceUtil.formatPrice.
                    if (product.getPrice() - Math.floor(product.getPrice()) == 0) {
                        itemView.price.setText(String.format("%s", df.format(product.getPrice())));
                    } else {
                        String price = dff.format(product.getPrice());
                        price = PriceUtil.formatPrice(price);
                        itemView.price.setText(String.format("%s", price));
                    }
                } else {
                    // A missing price clears any text left from a recycled binding.
                    itemView.price.setText("");
                }
                // The old price shows when it exists and either there is no price or it differs
                // from the price rounded down. For example, price 1999 with original 2299 shows a
                // struck-through 2299, while price 1999.5 with original 1999 hides it.
                if ((!NullObjectUtil.isNull(product.getOriginalPrice())) &&
                        (product.getPrice() == null || product.getOriginalPrice() - Math.floor(product.getPrice()) != 0)) {
                    if (product.getOriginalPrice() - Math.floor(product.getOriginalPrice()) == 0) {
                        itemView.oldPrice.setText(String.format("%s", df.format(product.getOriginalPrice())));
                    } else {
                        String price = dff.format(product.getOriginalPrice());
                        price = PriceUtil.formatPrice(price);
                        itemView.oldPrice.setText(String.format("%s", price));
                    }
                    itemView.oldPrice.setVisibility(View.VISIBLE);
                    itemView.oldPriceLabel.setVisibility(View.VISIBLE);
                    // OR-ing adds strike-through while keeping the paint's other flags.
                    itemView.oldPrice.getPaint().setFlags(itemView.oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    hidePrice = true;
                }
            } else {
                itemView.price.getPaint().setFakeBoldText(true);
                itemView.price.setText(product.getMarketPrice());
                hidePrice = true;
            }
            // Hides both the old price and its label for market pricing, or when no distinct old
            // price exists.
            if (hidePrice) {
                itemView.oldPrice.setVisibility(View.GONE);
                itemView.oldPriceLabel.setVisibility(View.GONE);
            }
            itemView.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation is skipped only for an empty-string link. Products flagged as
                    // needing login route through LoginInterceptor.
                    if (!"".equals(product.getLink())) {
                        DeepLinkInterpreter deepLinkInterpreter;
                        if (product.getIsLogin()) {
                            deepLinkInterpreter = new DeepLinkInterpreter(product.getLink(), new LoginInterceptor());
                        } else {
                            deepLinkInterpreter = new DeepLinkInterpreter(product.getLink(), null);
                        }
                        deepLinkInterpreter.navigation((Activity) context, null);
                    }
                    // Both statistics run on every click, whether or not navigation happened, and
                    // use the position captured at bind time.
                    StatisticsBean statisticsBean = new StatisticsBean("301108", "802");
                    statisticsBean.setType("0").setActivityId(activityId).setPosition(String.valueOf(position)).setProductId(String.valueOf(product.getId()));
                    statisticsBean.report();
                    SensorsBean bean = new SensorsBean();
                    bean.setValue("module", StoreExposureUtils.getModule(holder.itemView.getContext(), pageId, moduleName));
                    bean.setValue("adId", String.valueOf(product.getSkuId()));
                    bean.setValue("adName", product.getTitle());
                    bean.setValue("adPosition", String.valueOf(position));
                    StatisticsUtil.trackEvent("storeapp_ad_clk", bean);
                }
            });
            // Exposure data is rebuilt on each bind so the cell reports its current product and
            // position.
            HomeExposureJson data = new HomeExposureJson();
            data.setModule(StoreExposureUtils.getModule(holder.itemView.getContext(), pageId, moduleName));
            data.setToolid("0000");
            data.setAdPosition(String.valueOf(position));
            data.setAdId(String.valueOf(product.getSkuId()));
            data.setAdName(product.getTitle());
            data.setAddetail("");
            data.setAttach("");
            StoreExposureUtils.bindExposure(holder.itemView, data, null);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Views are inflated with no parent, so the root's layout attributes in the XML are not
        // applied.
        if (viewType == moreViewType) {
            MoreViewHolder viewHolder = new MoreViewHolder(View.inflate(context, R.layout.home_store_more_kill_item, null));
            return viewHolder;
        } else {
            ItemViewHolder viewHolder = new ItemViewHolder(View.inflate(context, R.layout.home_store_second_kill_item, null));
            return viewHolder;
        }
    }

    //赋值
    public void setList(List<ProductInfosBean> list) {
        // Keeps the caller's list itself, not a copy, and does not notify the adapter.
        this.productList = list;
    }

    /**
     * moreLink stays null, so a more cell from this adapter ignores clicks. activityId and
     * moduleName stay null until their setters run.
     */
    public SecKillAdapter(Context context) {
        this.context = context;
    }

    /**
     * Caches the image, subtitle, title, old price with its label, and price views of one product
     * cell.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        TextView subtitle;
        TextView title;
        TextView oldPriceLabel;
        TextView oldPrice;
        TextView price;

        public ItemViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.iv_item_for_sec_kill);
            subtitle = (TextView) itemView.findViewById(R.id.phone_message);
            title = (TextView) itemView.findViewById(R.id.tv_name_for_kill);
            oldPriceLabel = (TextView) itemView.findViewById(R.id.tv_false_price_kill_char);
            oldPrice = (TextView) itemView.findViewById(R.id.tv_false_price_kill);
            price = (TextView) itemView.findViewById(R.id.tv_true_price_kill);
        }
    }

    /**
     * Looks up the cell root and, on devices that need it, adds 9dp of left padding.
     */
    static class MoreViewHolder extends RecyclerView.ViewHolder {
        public MoreViewHolder(@NonNull View holder) {
            super(holder);
            View root = holder.findViewById(R.id.more_root_layout);
            if (DeviceInfoUtil.needExtraPadding()) {
                root.setPadding(DisplayUtil.dip2px(9), 0, 0, 0);
            }
        }
    }

}
