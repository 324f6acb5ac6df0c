/*
 * Binds a product-details bean into a card with an optional title, an optional banner image and a
 * nested vertical product list. The style number given to the constructor is fixed for the
 * holder's life: style 2 removes the card's padding and the list's margins and picks a different
 * item decoration. bindData fills the shared child adapter with the bean's products and, for types
 * other than 2 and 3, also sets the title and banner. Clicking the banner opens the bean's link,
 * but only when there is a link and the item view's context is an Activity.
 */
package com.oppo.store.action.adapter.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.platform.imageloader.ImageLoader;
import com.heytap.store.platform.imageloader.ResizeOptions;
import com.oppo.store.action.R;
import com.oppo.store.action.adapter.ActionChildAdapter;
import com.oppo.store.action.util.ActionDecoration;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.db.entity.bean.ProductInfosBean;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.util.DisplayUtil;
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ActionProductListViewHolder extends RecyclerView.ViewHolder {
    private final RecyclerView productList;
    private final TextView titleView;
    private final ImageView topImage;
    /**
     * Built once by setupRecyclerView; each bind after that only replaces its list.
     */
    private ActionChildAdapter adapter;


    /**
     * Padding and margins are changed only for style 2 and never restored, which is safe only
     * because the style is fixed when the holder is built.
     */
    public ActionProductListViewHolder(@NonNull View itemView, int productStyle) {
        super(itemView);
        titleView = itemView.findViewById(R.id.item_title);
        productList = itemView.findViewById(R.id.product_list);
        topImage = itemView.findViewById(R.id.action_top_image);

        if(productStyle == 2){
            itemView.findViewById(R.id.action_product_item_layout).setPadding(0,0,0,0);

            // The cast requires the product list's parent to be a LinearLayout; any other parent
            // type throws ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) productList.getLayoutParams();
            layoutParams.setMargins(0,0,0,0);
            productList.setLayoutParams(layoutParams);

        }

        setupRecyclerView(productStyle);
    }

    /**
     * Style 2 chains five settings on the decoration, one of them a fixed light colour, while any
     * other style sets only two, each with the literal 10.
     */
    private void setupRecyclerView(int productStyle) {
        if (adapter == null) {
            // This adapter is built with 1, where the grid holder passes 2.
            adapter = new ActionChildAdapter(1);
            productList.setLayoutManager(new CrashCatchLinearLayoutManager(itemView.getContext()));

            if(productStyle == 2){
                productList.addItemDecoration(new ActionDecoration()
                        .l(DisplayUtil.b(6))
                        .c(DisplayUtil.b(6))
                        .e(true)
                        .b(Color.parseColor("#F7F8FA"))
                        .j(DisplayUtil.b(16)));
            }else {
                productList.addItemDecoration(new ActionDecoration().l(10).a(10));
            }

            productList.setAdapter(adapter);
            // With nested scrolling off, the inner list does not take part in the nested scrolling
            // of the list that holds it.
            productList.setNestedScrollingEnabled(false);
        }
    }

    /**
     * For example, type 1 with two products, showName 1 and an empty name fills the list and shows
     * an empty title; a non-empty url then also loads and shows the banner.
     */
    public void bindData(final ProductDetailsBean productDetails, int itemType) {
        // A null or empty product list clears the list (outside type 3, whose credits only
        // accumulate) and, outside types 2 and 3, hides the title and banner, so a recycled holder
        // does not keep its previous content.
        if (productDetails == null || productDetails.getInfos() == null || productDetails.getInfos().size() <= 0) {
            if (adapter != null && itemType != 3) {
                adapter.setList(new ArrayList<ProductInfosBean>());
            }
            if (itemType != 2 && itemType != 3) {
                if (titleView != null) {
                    titleView.setVisibility(View.GONE);
                }
                if (topImage != null) {
                    topImage.setVisibility(View.GONE);
                }
            }
            return;
        }

        if (productList != null && adapter != null) {
            List<ProductInfosBean> productInfos = productDetails.getInfos();
            adapter.setItemType(itemType);
            adapter.setList(productInfos);
        }

        // types 2 and 3 show only the product list
        if (itemType == 2
        || itemType == 3) {

            return;
        }

        if (titleView != null) {
            if (productDetails.getShowName() == 1) {
                // An empty name clears the text the view already had, even though the view is
                // then shown.
                if (!TextUtils.isEmpty(productDetails.getName())) {
                    titleView.setText(productDetails.getName());
                } else {
                    titleView.setText("");
                }
                // Only GONE is switched back to VISIBLE, so an INVISIBLE title stays invisible.
                if (titleView.getVisibility() == View.GONE) {
                    titleView.setVisibility(View.VISIBLE);
                }
            } else {
                titleView.setVisibility(View.GONE);
            }
        }

        if (topImage == null) {
            return;
        }

        if (!TextUtils.isEmpty(productDetails.getUrl())) {
            ResizeOptions options = new ResizeOptions(0, 0);
            options.n(ResizeOptions.f());
            ImageLoader.m(productDetails.getUrl())
                    .p(options)
                    .j(topImage);

            // Only GONE becomes VISIBLE; an INVISIBLE banner is left alone.
            if (topImage.getVisibility() == View.GONE) {
                topImage.setVisibility(View.VISIBLE);
            }

            // The listener is replaced on each bind, so the link that opens always comes from the
            // latest bean.
            topImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(productDetails.getLink())) {
                        return;
                    }

                    // Any context other than an Activity makes the click a no-op, because the
                    // interpreter's call needs an Activity.
                    if (itemView.getContext() instanceof Activity) {
                        DeepLinkInterpreter deepLinkInterpreter = new DeepLinkInterpreter(productDetails.getLink());
                        deepLinkInterpreter.q((Activity) itemView.getContext(), null);
                    }

                }
            });

        } else {
            // Only a VISIBLE banner is hidden here.
            if (topImage.getVisibility() == View.VISIBLE) {
                topImage.setVisibility(View.GONE);
            }
        }

    }


}
