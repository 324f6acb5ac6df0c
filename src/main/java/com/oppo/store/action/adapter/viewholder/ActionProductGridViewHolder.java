/*
 * Binds a product-details bean into a card with an optional title, an optional banner image and a
 * nested grid of products. The constructor looks up the three views and builds the child adapter
 * and grid decoration. bindData then hands the bean's product list to that adapter, and for types
 * other than 2 and 3 also sets the title and banner from the same bean. The banner's click handler
 * reads the link from the captured bean only when clicked, and opens it only when the item view's
 * context is an Activity.
 */
package com.oppo.store.action.adapter.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.platform.imageloader.ImageLoader;
import com.heytap.store.platform.imageloader.ResizeOptions;
import com.oppo.store.action.R;
import com.oppo.store.action.adapter.ActionChildAdapter;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.db.entity.bean.ProductInfosBean;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ActionProductGridViewHolder extends RecyclerView.ViewHolder{
    private final RecyclerView productList;
    private final TextView titleView;
    private final ImageView topImage;
    /**
     * Created on the first call to setupRecyclerView and kept for the holder's life, so each later
     * bind only swaps the adapter's list.
     */
    private ActionChildAdapter adapter;

    public ActionProductGridViewHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.item_title);
        productList = itemView.findViewById(R.id.product_list);
        topImage = itemView.findViewById(R.id.action_top_image);
        setupRecyclerView();
    }

    /**
     * The null guard keeps the decoration from being added a second time, which would stack its
     * spacing on top of the first one's.
     */
    private void setupRecyclerView() {
        if (adapter == null) {
            adapter = new ActionChildAdapter(2);

            GridItemDecoration gridItemDecoration = new GridItemDecoration(2, 5f,false);
            gridItemDecoration.a(30);
            productList.addItemDecoration(gridItemDecoration);
            productList.setAdapter(adapter);
            // With nested scrolling off, the inner grid does not take part in the nested scrolling
            // of the list that holds it.
            productList.setNestedScrollingEnabled(false);
        }
    }

    /**
     * For example, type 1 with three products, showName 0 and an empty url fills the grid, hides
     * the title and hides the banner.
     */
    public void bindData(final ProductDetailsBean productDetails, int itemType) {
        // A null or empty product list clears the grid (outside type 3, whose credits only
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
                // Only GONE is switched back, so a title set INVISIBLE elsewhere stays invisible.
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

            // As with the title, only GONE becomes VISIBLE, and INVISIBLE is left as it is.
            if (topImage.getVisibility() == View.GONE) {
                topImage.setVisibility(View.VISIBLE);
            }

            // A new listener replaces the old one on each bind, so a recycled holder never opens
            // the link of an earlier bean.
            topImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(productDetails.getLink())) {
                        return;
                    }

                    // With any other context the click does nothing, because the interpreter's
                    // call takes an Activity.
                    if (itemView.getContext() instanceof Activity) {
                        DeepLinkInterpreter deepLinkInterpreter = new DeepLinkInterpreter(productDetails.getLink());
                        deepLinkInterpreter.q((Activity) itemView.getContext(), null);
                    }

                }
            });

        } else {
            // Only a VISIBLE banner is hidden, so an INVISIBLE one keeps its state.
            if (topImage.getVisibility() == View.VISIBLE) {
                topImage.setVisibility(View.GONE);
            }
        }



    }
}
