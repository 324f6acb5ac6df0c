/*
 * Shows a module's recommended products as a list that mixes two row kinds: a plain image row for
 * entries of type 7 and an image, title and price row for everything else. setProductDetails
 * replaces the entry list and records the page id and module name that binding and click reporting
 * later read. Each bind attaches an exposure record to the row, fills its views and installs a
 * click handler. That handler opens the entry's deep link, then sends a page statistics event and
 * an ad-click analytics event carrying the module, sku id, title and position.
 */
package com.oppo.store.home.old.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.db.entity.bean.ProductInfosBean;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.deeplink.interceptor.LoginInterceptor;
import com.oppo.store.home.R;
import com.oppo.store.imageengine.FrescoController;
import com.oppo.store.imageengine.FrescoEngine;
import com.oppo.store.util.PriceUtil;
import com.oppo.store.util.exposure.HomeExposureJson;
import com.oppo.store.util.exposure.StoreExposureUtils;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;
import com.oppo.store.util.statistics.bean.StatisticsBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StoreChildRecommendAdapter extends RecyclerView.Adapter {
    List<ProductInfosBean> infos;
    /**
     * Negative view-type codes for the two row layouts, chosen in getItemViewType.
     */
    private static final int TYPE_IMAGE = -1;
    private static final int TYPE_LAYOUT = -2;
    /**
     * Cast to Activity for deep-link navigation on click, so it has to be an Activity context.
     */
    final Context context;
    private String sourceId = "";
    private String sourceName = "";
    private String pageId;
    private String moduleName;

    public StoreChildRecommendAdapter(Context context, String sourceId, String sourceName) {
        this.context = context;
        this.sourceId = sourceId;
        this.sourceName = sourceName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_IMAGE) {
            // Inflated without a parent, so the layout root's layout_ attributes are not applied.
            // Any view type other than the two codes yields null, but getItemViewType only returns
            // these two.
            viewHolder = new ImageViewHolder(View.inflate(parent.getContext(), R.layout.home_recommend_image_item, null));
        } else if (viewType == TYPE_LAYOUT) {
            viewHolder = new LayoutViewHolder(View.inflate(parent.getContext(), R.layout.home_recommend_layout_item, null));
        }
        return viewHolder;
    }

    public void setProductDetails(ProductDetailsBean productDetail) {
        this.pageId = String.valueOf(productDetail.getId());
        this.moduleName = productDetail.getName();
        // Created lazily so the size and clear calls below work even when setInfos was never
        // called.
        if (this.infos == null) {
            this.infos = new ArrayList<>();
        }
        if (productDetail.getInfos() == null) {
            // With no entries, only the page id and module name change and the current rows stay.
            return;
        }

        List<ProductInfosBean> newInfos = productDetail.getInfos();
        // The old size is taken before clearing so the removal notice covers every old row,
        // followed by an insert notice for the new ones: 4 old and 6 new entries notify removal of
        // 0..3, then insertion of 0..5.
        int pre = this.infos.size();
        // Clears the current list in place, so a list handed over through setInfos is emptied as
        // well.
        this.infos.clear();
        notifyItemRangeRemoved(0, pre);
        this.infos.addAll(newInfos);
        notifyItemRangeInserted(0, newInfos.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (infos != null && infos.size() > 0) {
            // Skips a position outside the current list.
            if (position >= infos.size() || position < 0) {
                return;
            }
            final ProductInfosBean info = infos.get(position);
            if (info == null) {
                return;
            }

            HomeExposureJson exposureJson = new HomeExposureJson();
            // The exposure record carries the row position, sku id and title, the same values the
            // click events report.
            exposureJson.setModule(StoreExposureUtils.getModule(holder.itemView.getContext(),
                    sourceId, moduleName));
            exposureJson.setToolid("0000");
            exposureJson.setAdPosition(String.valueOf(position));
            if (info != null) {
                exposureJson.setAdId(String.valueOf(info.getSkuId()));
                exposureJson.setAdName(info.getTitle());
            }
            exposureJson.setAddetail(StoreExposureUtils.getAdDetail(info));
            exposureJson.setAttach("");
            StoreExposureUtils.bindExposure(holder.itemView, exposureJson, null);

            if (holder instanceof ImageViewHolder) {
                FrescoController.LoadStep loadStep = FrescoEngine.load(info.getUrl());
                loadStep.into(((ImageViewHolder) holder).image);
                ((ImageViewHolder) holder).image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This row checks the image URL, not the link, before navigating; entries
                        // that need login get a LoginInterceptor added to the deep-link
                        // interpreter.
                        if (!"".equals(info.getUrl())) {
                            DeepLinkInterpreter interpreter = new DeepLinkInterpreter(info.getLink(), info.getIsLogin() ? new LoginInterceptor() : null);
                            interpreter.navigation((Activity) context, null);
                            // The position reported is the one captured when the row was bound.
                            new StatisticsBean("301108", "802").setStatisticsType("0").setPageId(pageId).setPosition(String.valueOf(position)).setProductId(String.valueOf(info.getId())).report();

                            SensorsBean bean = new SensorsBean();
                            bean.setValue("module", StoreExposureUtils.getModule(holder.itemView.getContext(),
                                    sourceId, moduleName));
                            bean.setValue("adId", String.valueOf(info.getSkuId()));
                            bean.setValue("adName", info.getTitle());
                            bean.setValue("adPosition", String.valueOf(position));
                            StatisticsUtil.sensorsTrack("storeapp_ad_clk", bean);
                        }
                    }
                });
            } else if (holder instanceof LayoutViewHolder) {
                FrescoController.LoadStep loadStep = FrescoEngine.load(info.getUrl());
                loadStep.into(((LayoutViewHolder) holder).image);
                ((LayoutViewHolder) holder).title.setText(info.getTitle());
                // Starts true so the struck-through original price stays hidden unless the numeric
                // branch below decides to show it; the market-price branch leaves it true.
                boolean falseLabelInvisible = true;
                // An empty market price means numeric prices are shown; a non-empty one is shown
                // as the only price text.
                if (TextUtils.isEmpty(info.getMarketPrice())) {
                    DecimalFormat df = new DecimalFormat("#0");
                    DecimalFormat df2 = new DecimalFormat("#0.00");
                    if (info.getPrice() != null) {
                        // Whole prices use the integer pattern, so 199.0 becomes 199. Others go
                        // through the two-decimal pattern and then PriceUtil, so 199.5 is first
                        // formatted as 199.50.
                        if (info.getPrice() - Math.floor(info.getPrice()) == 0) {
                            ((LayoutViewHolder) holder).truePrice.setText(String.format("%s", df.format(info.getPrice())));
                        } else {
                            String priceValue = PriceUtil.formatPrice(df2.format(info.getPrice()));
                            ((LayoutViewHolder) holder).truePrice.setText(String.format("%s", priceValue));
                        }
                        ((LayoutViewHolder) holder).truePrice.setVisibility(View.VISIBLE);
                        ((LayoutViewHolder) holder).truePriceLabel.setVisibility(View.VISIBLE);
                    } else {
                        ((LayoutViewHolder) holder).truePrice.setText("");
                    }

                    // The original price appears only when present and the current price is null
                    // or its floor differs from it: price 199.5 with original 199 gives 199 - 199
                    // = 0 and hides it, while original 249 shows it.
                    if (info.getOriginalPrice() != null && (info.getPrice() == null ||
                            ((info.getOriginalPrice() - Math.floor(info.getPrice())) != 0))) {
                        if (info.getOriginalPrice() - Math.floor(info.getOriginalPrice()) == 0) {
                            ((LayoutViewHolder) holder).falsePrice.setText(String.format("%s", df.format(info.getOriginalPrice())));
                        } else {
                            String priceValue = PriceUtil.formatPrice(df2.format(info.getOriginalPrice()));
                            ((LayoutViewHolder) holder).falsePrice.setText(String.format("%s", priceValue));
                        }
                        ((LayoutViewHolder) holder).falsePrice.getPaint().setFlags(((LayoutViewHolder) holder).falsePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        ((LayoutViewHolder) holder).falsePrice.setVisibility(View.VISIBLE);
                        ((LayoutViewHolder) holder).falsePriceLabel.setVisibility(View.VISIBLE);
                        falseLabelInvisible = false;
                    } else {
                        falseLabelInvisible = true;
                    }
                } else {
                    ((LayoutViewHolder) holder).truePrice.setVisibility(View.VISIBLE);
                    ((LayoutViewHolder) holder).truePrice.setText(info.getMarketPrice());
                    // The label beside the market price is hidden unless the text contains an
                    // ASCII or a full-width question mark.
                    if ((info.getMarketPrice().indexOf('？') == -1) && (info.getMarketPrice().indexOf('?') == -1)) {
                        ((LayoutViewHolder) holder).truePriceLabel.setVisibility(View.GONE);
                    }
                }

                if (falseLabelInvisible) {
                    ((LayoutViewHolder) holder).falsePrice.setVisibility(View.GONE);
                    ((LayoutViewHolder) holder).falsePriceLabel.setVisibility(View.GONE);
                }

                ((LayoutViewHolder) holder).image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the image row, this handler checks the link itself and never adds
                        // a login interceptor.
                        if (!"".equals(info.getLink())) {
                            DeepLinkInterpreter interpreter = new DeepLinkInterpreter(info.getLink());
                            interpreter.navigation((Activity) context, null);
                            new StatisticsBean("301108", "802").setStatisticsType("0").setPageId(pageId).setPosition(String.valueOf(position)).setProductId(String.valueOf(info.getId())).report();

                            SensorsBean bean = new SensorsBean();
                            bean.setValue("module", StoreExposureUtils.getModule(holder.itemView.getContext(),
                                    sourceId, moduleName));
                            bean.setValue("adId", String.valueOf(info.getSkuId()));
                            bean.setValue("adName", info.getTitle());
                            bean.setValue("adPosition", String.valueOf(position));
                            StatisticsUtil.sensorsTrack("storeapp_ad_clk", bean);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Entries of type 7 become image rows; null entries, a null type, type 6 and any other
        // value use the layout row. When infos is non-null the position has to lie within it.
        if (infos != null) {
            if (infos.get(position) != null) {
                if (infos.get(position).getType() == null) {
                    return TYPE_LAYOUT;
                }
                return infos.get(position).getType() == 6 ? TYPE_LAYOUT
                        : (infos.get(position).getType() == 7 ? TYPE_IMAGE : TYPE_LAYOUT);
            }

            return TYPE_LAYOUT;
        }

        return TYPE_LAYOUT;
    }

    @Override
    public int getItemCount() {
        return infos != null ? infos.size() : 0;
    }

    public void setInfos(List<ProductInfosBean> infos) {
        // Replaces the list reference without notifying the RecyclerView, so rows only change
        // after a later refresh.
        this.infos = infos;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.iv_item_for_img);
        }
    }

    static class LayoutViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView image;
        final TextView title;
        final TextView truePrice;
        final TextView truePriceLabel;
        final TextView falsePrice;
        final TextView falsePriceLabel;

        public LayoutViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.iv_item_for_layout);
            title = (TextView) itemView.findViewById(R.id.tv_name_for_layout);
            truePriceLabel = (TextView) itemView.findViewById(R.id.tv_true_price_layout_char);
            truePrice = (TextView) itemView.findViewById(R.id.tv_true_price_layout);
            falsePriceLabel = (TextView) itemView.findViewById(R.id.tv_false_price_layout_char);
            falsePrice = (TextView) itemView.findViewById(R.id.tv_false_price_layout);
        }
    }

}
