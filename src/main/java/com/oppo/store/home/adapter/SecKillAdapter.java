/*
 * Lists up to ten products followed by an optional "more" cell, formats each product's current and
 * original price, and reports clicks and exposures to the statistics helpers. getItemCount,
 * getItemViewType and onBindViewHolder all cap the product cells at ten, so the more cell sits at
 * index min(size, 10) and only exists while showMore is set. setList and setShowMore only store
 * state and do not notify the RecyclerView, so the caller must refresh it afterwards.
 * onCreateViewHolder picks the layout from the view type, and onBindViewHolder branches on the
 * holder class.
 */
package com.oppo.store.home.adapter;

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

public class SecKillAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate cells and cast to Activity when a click navigates, so it must be an
     * Activity.
     */
    Context context;
    private List<ProductInfosBean> products;
    /**
     * Must differ from the default type 0 that RecyclerView.Adapter returns, so the two layouts
     * stay apart.
     */
    private int moreViewType = -1;
    private boolean showMore = false;
    private String moduleId = "";
    private String moduleName = "";
    private String moreLink;
    private String channelId;
    private String sourceId;

    private String exposureTag = "";

    public SecKillAdapter(Context context, Long sort, String sourceId, String moreLink, String moduleId, String moduleName) {
        this.context = context;
        // Long goes through String.valueOf(Object): 5L becomes "5", and a null sort becomes
        // "null".
        channelId = String.valueOf(sort);
        this.sourceId = sourceId;
        this.moreLink = moreLink;
        this.moduleId = moduleId;
        this.moduleName = moduleName;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }


    @Override
    public int getItemCount() {
        // Examples: 14 products with showMore give 10 + 1 = 11 cells; 3 products without it give
        // 3; a null list gives 0 even with showMore.
        int result = 0;
        if (products != null) {
            result = Math.min(products.size(), 10);
        }
        if (products != null && showMore) result = result + 1;
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the cell after the capped product cells gets moreViewType; every other position uses
        // the default type.
        if (products != null && showMore && position == Math.min(products.size(), 10)) {
            return moreViewType;
        }

        return super.getItemViewType(position);
    }


    public void setExposureTag(String exposureTag) {
        this.exposureTag = exposureTag;
    }

    public void setShowMore(boolean show) {
        this.showMore = show;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only positions below the ten-cell cap bind a product; every other position, including
        // the more cell, falls through to the MoreViewHolder branch.
        if (products != null && products.size() > 0 && position < Math.min(products.size(), 10) && position >= 0) {
            final ProductInfosBean product = products.get(position);
            // A holder of another class, or a product that NullObjectUtil.isNull reports, leaves
            // the cell as it was.
            if (holder instanceof ItemViewHolder && !NullObjectUtil.isNull(product)) {
                if (!TextUtils.isEmpty(product.getUrl())) {
                    FrescoEngine.load(product.getUrl()).placeholder(R.color.base_shop_card_bg).into(((ItemViewHolder) holder).image);
                    ((ItemViewHolder) holder).image.setVisibility(View.VISIBLE);
                } else {
                    ((ItemViewHolder) holder).image.setVisibility(View.GONE);
                }

                // The subtitle appears only for a non-null, non-empty third title.
                if (product.getThirdTitle() != null && !"".equals(product.getThirdTitle())) {
                    ((ItemViewHolder) holder).subtitle.setText(product.getThirdTitle());
                    ((ItemViewHolder) holder).subtitle.setVisibility(View.VISIBLE);
                } else {
                    ((ItemViewHolder) holder).subtitle.setVisibility(View.GONE);
                }

                ((ItemViewHolder) holder).title.setText(product.getTitle());

                // When this ends true, the struck-through original price and its symbol are hidden
                // after the price branches.
                boolean isShowOldPrice = false;
                // Without a market price the numeric price is shown in regular weight; with one,
                // the market price text is shown bold and the original price is hidden.
                if (TextUtils.isEmpty(product.getMarketPrice())) {
                    ((ItemViewHolder) holder).price.getPaint().setFakeBoldText(false);
                    DecimalFormat decimalFormat = new DecimalFormat("#0");
                    DecimalFormat decimalFormat2 = new DecimalFormat("#0.00");
                    if (product.getPrice() != null) {
                        // Whole-number prices print without decimals, e.g. 1999.0 gives "1999";
                        // other prices use two decimals, e.g. 1999.5 gives "1999.50", and then go
                        // through PriceUtil.formatPrice.
                        if (product.getPrice().doubleValue() - Math.floor(product.getPrice().doubleValue()) == 0) {
                            ((ItemViewHolder) holder).price.setText(String.format("%s", decimalFormat.format(product.getPrice())));
                        } else {
                            final String temp = PriceUtil.formatPrice(decimalFormat2.format(product.getPrice()));
                            ((ItemViewHolder) holder).price.setText(String.format("%s", temp));
                        }
                    } else {
                        ((ItemViewHolder) holder).price.setText("");
                    }

                    if (!NullObjectUtil.isNull(product.getOriginalPrice())) {
                        // The original price is hidden when it equals the floor of the current
                        // price: price 1999.5 with original 1999 hides it, while original 2299 is
                        // shown as "2299".
                        if (product.getPrice() != null && product.getOriginalPrice().doubleValue() - Math.floor(product.getPrice().doubleValue()) == 0) {
                            isShowOldPrice = true;
                        } else {
                            // The original price uses the same whole-number or two-decimal
                            // formatting as the current price, and the strike-through flag is
                            // OR-ed into the paint flags so the other flags stay set.
                            if (product.getOriginalPrice().doubleValue() - Math.floor(product.getOriginalPrice().doubleValue()) == 0) {
                                ((ItemViewHolder) holder).originalPrice.setText(String.format("%s", decimalFormat.format(product.getOriginalPrice())));
                            } else {
                                final String temp2 = PriceUtil.formatPrice(decimalFormat2.format(product.getOriginalPrice()));
                                ((ItemViewHolder) holder).originalPrice.setText(String.format("%s", temp2));
                            }
                            ((ItemViewHolder) holder).originalPrice.setVisibility(View.VISIBLE);
                            ((ItemViewHolder) holder).originalPriceSymbol.setVisibility(View.VISIBLE);
                            ((ItemViewHolder) holder).originalPrice.getPaint().setFlags(((ItemViewHolder) holder).originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                    } else {
                        isShowOldPrice = true;
                    }
                } else {
                    isShowOldPrice = true;
                    ((ItemViewHolder) holder).price.getPaint().setFakeBoldText(true);
                    ((ItemViewHolder) holder).price.setText(product.getMarketPrice());
                }

                // Both paths set the visibility of the original price, so a recycled holder does
                // not keep the state of an earlier product.
                if (isShowOldPrice) {
                    ((ItemViewHolder) holder).originalPrice.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).originalPriceSymbol.setVisibility(View.GONE);
                }

                ((ItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only an exactly empty link skips navigation; the click is still reported
                        // below.
                        if (!"".equals(product.getLink())) {
                            // Products flagged as needing login navigate through a
                            // LoginInterceptor.
                            final DeepLinkInterpreter deepLinkInterpreter = new DeepLinkInterpreter(product.getLink(), product.getIsLogin() ? new LoginInterceptor() : null);
                            deepLinkInterpreter.navigate((Activity) context, null);
                        }
                        // position is the bind-time position captured by the listener, sent as
                        // text.
                        new StatisticsBean("301108", "802").
                                setType("0").setChannel(channelId).setPosition(position + "").setItemId(product.getId() + "").report();
                        SensorsBean bean = new SensorsBean();
                        bean.setValue("module", StoreExposureUtils.getModule(holder.itemView.getContext(),moduleId,sourceId));
                        bean.setValue("adId", String.valueOf(product.getSkuId()));
                        bean.setValue("adName", product.getTitle());
                        bean.setValue("adPosition", String.valueOf(position));
                        StatisticsUtil.sensorsTrack("storeapp_ad_clk", bean);


                    }
                });
                // Exposure data mirrors the click report but leaves addetail and attach empty.
                HomeExposureJson homeExposureJson = new HomeExposureJson();
                homeExposureJson.setModule(StoreExposureUtils.getModule(holder.itemView.getContext(),moduleId, sourceId));
                homeExposureJson.setToolid("0000");
                homeExposureJson.setAdPosition(String.valueOf(position));
                homeExposureJson.setAdId(String.valueOf(product.getSkuId()));
                homeExposureJson.setAdName(product.getTitle());
                homeExposureJson.setAddetail("");
                homeExposureJson.setAttach("");
                StoreExposureUtils.bindExposure(holder.itemView, homeExposureJson, null);
            }
        } else if (holder instanceof MoreViewHolder) {
            // When showMore is false getItemCount does not count this cell, and a bound one is
            // hidden as well.
            if (showMore) {
                holder.itemView.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setVisibility(View.GONE);
            }

            ((MoreViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no moreLink the click neither navigates nor reports.
                    if (!TextUtils.isEmpty(moreLink)) {
                        final DeepLinkInterpreter deepLinkInterpreter = new DeepLinkInterpreter(moreLink);
                        deepLinkInterpreter.navigate((Activity) context, null);
                        SensorsBean bean = new SensorsBean();
                        bean.setValue("module", StoreExposureUtils.getModule(holder.itemView.getContext(),moduleId, sourceId));
                        // adName and adId both carry the localized "look more" string.
                        bean.setValue("adName", ContextGetter.getContext().getString(R.string.store_look_more));
                        bean.setValue("adId", ContextGetter.getContext().getString(R.string.store_look_more));
                        StatisticsUtil.sensorsTrack("storeapp_ad_clk", bean);
                    }
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // View.inflate with a null parent ignores the root layout params from the XML.
        if (viewType == moreViewType) {
            View view = View.inflate(context, R.layout.home_store_more_kill_item, null);
            return new MoreViewHolder(view);
        } else {
            View view = View.inflate(context, R.layout.home_store_second_kill_item, null);
            return new ItemViewHolder(view);
        }

    }


    /**
     * Keeps the caller's list without copying, so later changes to that list appear on the next
     * bind.
     */
    public void setList(List<ProductInfosBean> result) {
        this.products = result;
    }

    /**
     * Looks up the image, text and price views once per holder for reuse on every bind.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView image;
        TextView subtitle;
        TextView title;
        TextView originalPriceSymbol;
        TextView originalPrice;
        TextView price;

        public ItemViewHolder(View convertView) {
            super(convertView);

            image = convertView.findViewById(R.id.iv_item_for_sec_kill);
            subtitle = convertView.findViewById(R.id.phone_message);
            title = convertView.findViewById(R.id.tv_name_for_kill);
            originalPriceSymbol = convertView.findViewById(R.id.tv_false_price_kill_char);
            originalPrice = convertView.findViewById(R.id.tv_false_price_kill);
            price = convertView.findViewById(R.id.tv_true_price_kill);
        }
    }

    static class MoreViewHolder extends RecyclerView.ViewHolder {

        public MoreViewHolder(@NonNull View itemView) {
            super(itemView);
            View moreLayout = itemView.findViewById(R.id.more_root_layout);
            // On wide screens the more layout gets 9dp left padding; the other three sides are set
            // to 0.
            if (DeviceInfoUtil.isWideScreen()) {
                moreLayout.setPadding(DisplayUtil.dip2px(9f), 0, 0, 0);
            }

        }
    }

    /**
     * Leaves channelId, sourceId and moreLink null, and moduleId and moduleName empty.
     */
    public SecKillAdapter(Context context) {
        this.context = context;
    }


}
