/*
 * Shows one product card: an image, a title, optional second and third titles, the current price,
 * a struck-through original price and a colored text label. setItemType stores the card type and
 * resizes the image and text for types 0, 1, 2 and 5. setHotProductItem then fills the views, and
 * many of its branches read the stored type (1, 5 and 6 in particular), so the type must be set
 * before the data. applyItemType on its own reshapes the views without changing the stored type.
 */
package com.oppo.store.home.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.oppo.store.ContextGetter;
import com.oppo.store.db.entity.bean.ProductInfosBean;
import com.oppo.store.home.R;
import com.oppo.store.home.databinding.HomeStoreHotProductCardBinding;
import com.oppo.store.imageengine.FrescoEngine;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.NullObjectUtil;

import java.text.DecimalFormat;

public class HomeHotProductCardView extends RelativeLayout {

    private Context context;
    private HomeStoreHotProductCardBinding binding;
    /**
     * -1 means no type has been set, and it matches none of the type checks in setHotProductItem.
     * An unset card therefore shows the second title, original price and label whenever they are
     * present.
     */
    private int itemType = -1;

    public HomeHotProductCardView(Context context) {
        super(context);
        initView(context);
    }

    public HomeHotProductCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeHotProductCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.home_store_hot_product_card, this, true);

    }

    /**
     * Only changes layout params, text sizes and visibilities, starting from the views' current
     * values. Any type other than 0, 1, 2 or 5 leaves the card as it is. Sizes and margins set for
     * one type stay in place unless the next applied type sets them again.
     */
    public void applyItemType(int itemType) {
        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) binding.productImage.getLayoutParams();
        RelativeLayout.LayoutParams titleParams = (LayoutParams) binding.title.getLayoutParams();
        LayoutParams priceTvParams = (LayoutParams) binding.priceLayout.getLayoutParams();
        switch (itemType) {
            case 2:
                // Type 2 only enlarges the image to a 160dp square.
                imgParams.width = DisplayUtil.dip2px(ContextGetter.getApplication(), 160);
                imgParams.height = DisplayUtil.dip2px(ContextGetter.getApplication(), 160);
                binding.productImage.setLayoutParams(imgParams);
                break;
            case 5:
                imgParams.width = DisplayUtil.dip2px(ContextGetter.getApplication(), 100);
                imgParams.height = DisplayUtil.dip2px(ContextGetter.getApplication(), 88);
                binding.productImage.setLayoutParams(imgParams);
                binding.secondTitle.setVisibility(GONE);
                binding.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                binding.price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                binding.price.getPaint().setFakeBoldText(true);
                // Type 5 shrinks the original price text to size 0 rather than hiding the view, so
                // setHotProductItem may still mark it visible while no readable text is drawn.
                binding.originalPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 0);
                break;
            case 1:
                // setHotProductItem also keeps the second title, original price and text label
                // hidden for type 1.
                binding.secondTitle.setVisibility(GONE);
                binding.originalPrice.setVisibility(GONE);
                binding.labelText.setVisibility(GONE);
                binding.imageLabel.setVisibility(GONE);
                imgParams.width = DisplayUtil.dpToPx(115f);
                imgParams.height = DisplayUtil.dpToPx(115f);
                binding.productImage.setLayoutParams(imgParams);
                // Re-applies this view's own layout params, which requests a new layout pass.
                this.setLayoutParams(getLayoutParams());
                titleParams.topMargin = DisplayUtil.dpToPx(4f);
                binding.title.setLayoutParams(titleParams);
                binding.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                binding.price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                binding.priceLayout.setLayoutParams(priceTvParams);
                break;
            case 0:
                // Type 0 uses a 140dp image with a 17dp top margin and 14dp title and price text,
                // and lifts the image label 11dp from the bottom.
                imgParams.width = DisplayUtil.dpToPx(140f);
                imgParams.height = DisplayUtil.dpToPx(140f);
                imgParams.topMargin = DisplayUtil.dpToPx(17f);
                binding.productImage.setLayoutParams(imgParams);
                titleParams.bottomMargin = 0;
                binding.title.setLayoutParams(titleParams);
                binding.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                binding.price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                priceTvParams.topMargin = DisplayUtil.dpToPx(4f);
                binding.priceLayout.setLayoutParams(priceTvParams);
                LayoutParams imgLabelParams = (LayoutParams) binding.imageLabel.getLayoutParams();
                imgLabelParams.bottomMargin = DisplayUtil.dpToPx(11f);
                binding.imageLabel.setLayoutParams(imgLabelParams);
                break;
            default:
                break;
        }
    }

    public SimpleDraweeView getImg() {
        return binding.productImage;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * A null bean leaves the card unchanged. The branches below read the stored itemType, so
     * setItemType must be called before this.
     */
    public void setHotProductItem(final ProductInfosBean productInfosBean) {
        if (!NullObjectUtil.isNull(productInfosBean)) {
            if (!TextUtils.isEmpty(productInfosBean.getUrl())) {
                FrescoEngine.load(productInfosBean.getUrl()).into(binding.productImage);
                binding.productImage.setVisibility(VISIBLE);
            } else {
                binding.productImage.setVisibility(GONE);
            }
            //图片上方圆角
            if (itemType == 1 || itemType == 6) {
                // Types 1 and 6 round only the top two corners by 10dp, and each call replaces the
                // image's whole hierarchy.
                RoundingParams roundingParams = new RoundingParams();
                float r_bottom_left = 0f;
                float r_bottom_right = 0f;
                float r_top_left = DisplayUtil.dip2px(ContextGetter.getContext(), 10f);
                float r_top_right = DisplayUtil.dip2px(ContextGetter.getContext(), 10f);
                roundingParams.setCornersRadii(r_top_left, r_top_right, r_bottom_left, r_bottom_right);
                GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(ContextGetter.getApplication().getResources())
                        .setRoundingParams(roundingParams)
                        .B(200)
                        .build();
                binding.productImage.setHierarchy(hierarchy);
            }

            if (itemType == 5) {
                // This padding is only ever added here and is not reset for other types.
                binding.cardLayout.setPadding(0, DisplayUtil.dip2px(ContextGetter.getContext(), 5f), 0, 0);
            }

            if (itemType == 5) {
                // Only type 5 shows a third title, and only when it is non-empty. Other types
                // leave thirdTitle as it was.
                if (productInfosBean.getThirdTitle() != null && !"".equals(productInfosBean.getThirdTitle())) {
                    binding.thirdTitle.setText(productInfosBean.getThirdTitle());
                    binding.thirdTitle.setVisibility(VISIBLE);
                } else {
                    binding.thirdTitle.setVisibility(GONE);
                }
            }
            binding.title.setText(productInfosBean.getTitle());
            binding.title.getPaint().setFakeBoldText(true);
            // Types 1 and 5 never show secondTitle, matching applyItemType, which hides it for
            // those types.
            if ((!TextUtils.isEmpty(productInfosBean.getSecondTitle()))
                    && (itemType != 5) && (itemType != 1)) {
                binding.secondTitle.setText(productInfosBean.getSecondTitle());
                binding.secondTitle.setVisibility(VISIBLE);
            } else {
                binding.secondTitle.setVisibility(GONE);
            }
            // The image label is set invisible on every call, so it keeps its space in the layout.
            binding.imageLabel.setVisibility(INVISIBLE);

            // A whole price drops its decimals and any other price keeps two places. For example,
            // 1999.0 minus its floor is 0, so it shows "￥1999", while 1999.5 shows "￥1999.50". A
            // null price leaves the previous text in place.
            DecimalFormat df = new DecimalFormat("#0");
            DecimalFormat df2 = new DecimalFormat("#0.00");
            if (productInfosBean.getPrice() != null) {
                if ((productInfosBean.getPrice() - Math.floor(productInfosBean.getPrice())) == 0) {
                    binding.price.setText(String.format("￥%s", df.format(productInfosBean.getPrice())));
                } else {
                    binding.price.setText(String.format("￥%s", df2.format(productInfosBean.getPrice())));
                }
                binding.price.getPaint().setFakeBoldText(true);
            }
            // The original price uses the same formatting, and it is hidden when absent or when
            // the type is 1.
            if (!NullObjectUtil.isNull(productInfosBean.getOriginalPrice()) && itemType != 1) {
                if ((productInfosBean.getOriginalPrice() - Math.floor(productInfosBean.getOriginalPrice())) == 0) {
                    binding.originalPrice.setText(String.format("￥%s", df.format(productInfosBean.getOriginalPrice())));
                } else {
                    binding.originalPrice.setText(String.format("￥%s", df2.format(productInfosBean.getOriginalPrice())));
                }
                binding.originalPrice.setVisibility(VISIBLE);
                // Strike-through is added to the existing paint flags.
                binding.originalPrice.getPaint().setFlags(binding.originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                binding.originalPrice.setVisibility(GONE);
            }
            //当前几种选项不显示title标签
            if (itemType != 5 && itemType != 1 && itemType != 6) {
                //显示第一条标签
                if (!NullObjectUtil.isNullOrEmpty(productInfosBean.getLabels())) {
                    binding.labelText.setText(productInfosBean.getLabels().get(0).getName());
                    binding.labelText.getPaint().setFakeBoldText(true);
                    // The first label's color code picks the style: 201 is red, 202 is yellow, and
                    // 203 or any other code is green.
                    switch (productInfosBean.getLabels().get(0).getColor()) {
                        case 201:
                            binding.labelText.setBackground(getResources().getDrawable(R.drawable.home_shop_benefit_red_corner));
                            binding.labelText.setTextColor(getResources().getColor(R.color.home_shop_benefit_red));
                            break;
                        case 202:
                            binding.labelText.setBackground(getResources().getDrawable(R.drawable.home_shop_benefit_yellow_corner));
                            binding.labelText.setTextColor(getResources().getColor(R.color.home_shop_benefit_yellow));
                            break;
                        case 203:
                            binding.labelText.setBackground(getResources().getDrawable(R.drawable.home_shop_benefit_green_corner));
                            binding.labelText.setTextColor(getResources().getColor(R.color.home_shop_benefit_green));
                            break;
                        default:
                            binding.labelText.setBackground(getResources().getDrawable(R.drawable.home_shop_benefit_green_corner));
                            binding.labelText.setTextColor(getResources().getColor(R.color.home_shop_benefit_green));
                            break;
                    }
                    binding.labelText.setVisibility(VISIBLE);
                } else {
                    binding.labelText.setVisibility(GONE);
                }
            } else {
                binding.labelText.setVisibility(GONE);
            }
        }
    }

    /**
     * Stores the type for setHotProductItem and reshapes the views through applyItemType.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
        applyItemType(itemType);
    }
}
