/*
 * Shows the first product of a details bean as one clickable image. The constructor records the
 * item view's starting padding so that position 0 can restore it after a recycled holder has had
 * other padding set for a later row. A click records the product's details through StatisticsUtil
 * and then opens the product link, putting a LoginInterceptor in front of it when the product
 * requires login.
 */
package com.oppo.store.action.adapter.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.platform.imageloader.ImageLoader;
import com.heytap.store.platform.imageloader.ResizeOptions;
import com.oppo.store.ContextGetter;
import com.oppo.store.action.R;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.db.entity.bean.ProductInfosBean;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.deeplink.interceptor.LoginInterceptor;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.statistics.StatisticsUtil;

public class SingleActionViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "SingleActionViewHolder";
    private final ImageView imageView;
    /**
     * These four values are captured before any bind changes the padding, so they hold the
     * layout's own values.
     */
    private final int initialPaddingLeft;
    private final int initialPaddingTop;
    private final int initialPaddingRight;
    private final int initialPaddingBottom;

    public SingleActionViewHolder(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.action_image);
        initialPaddingLeft = itemView.getPaddingLeft();
        initialPaddingTop = itemView.getPaddingTop();
        initialPaddingRight = itemView.getPaddingRight();
        initialPaddingBottom = itemView.getPaddingBottom();
    }

    /**
     * Only the first product is used, so infos must be non-null and non-empty, or get(0) throws.
     */
    public void bindData(final ProductDetailsBean productDetails, final int position){
        final ProductInfosBean productInfo = productDetails.getInfos().get(0);

        if (productInfo == null) {
            return;
        }

        // Every row after the first gets the literal values 16, 30 and 16 passed through
        // DisplayUtil.c for left, top and right, plus a bottom of 0; row 0 gets back the padding
        // captured at construction.
        if (position != 0) {
            this.itemView.setPadding(DisplayUtil.c(ContextGetter.d(), 16), DisplayUtil.c(ContextGetter.d(), 30), DisplayUtil.c(ContextGetter.d(), 16), 0);
        } else {
            this.itemView.setPadding(initialPaddingLeft, initialPaddingTop, initialPaddingRight, initialPaddingBottom);
        }

        if (imageView != null) {
            ResizeOptions options = new ResizeOptions(0, 0);
            options.n(ResizeOptions.f());
            ImageLoader.m(productInfo.getUrl())
                    .p(options)
                    .j(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(productInfo.getLink())) {
                        return;
                    }

                    // Statistics are sent before the link is opened, with the id, position and sku
                    // turned into strings by concatenation.
                    StatisticsUtil.a(productInfo.getTitle(), productDetails.getName(),
                                        productDetails.getId() + "", position + "", productInfo.getSkuId() + "",
                                        productInfo.getTitle(), productInfo.getSecondTitle());

                    DeepLinkInterpreter deepLinkInterpreter = new DeepLinkInterpreter(productInfo.getLink(), productInfo.getIsLogin() ? new LoginInterceptor() : null);
                    // The cast assumes the item view's context is an Activity; any other context
                    // throws ClassCastException here.
                    deepLinkInterpreter.q((Activity) itemView.getContext(), null);

                }
            });
        }
    }

}
