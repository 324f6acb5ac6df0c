/*
 * Binds a product item layout to typed fields: a ConstraintLayout root holding one image view and
 * three text views, for the name, old price and price. Both inflate overloads build the view tree
 * from the layout resource and pass its root to bind. bind looks up each view by id and returns a
 * binding only when all four are found; otherwise it throws an exception naming the first missing
 * id. The fields are final, so a binding keeps pointing at the same views for its whole life.
 */
package com.oppo.store.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.oppo.store.search.R;

public final class SearchRecentBrowseItem2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView productImage;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productOldPrice;

  @NonNull
  public final TextView productPrice;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private SearchRecentBrowseItem2Binding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView productImage, @NonNull TextView productName,
      @NonNull TextView productOldPrice, @NonNull TextView productPrice) {
    this.rootView = rootView;
    this.productImage = productImage;
    this.productName = productName;
    this.productOldPrice = productOldPrice;
    this.productPrice = productPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchRecentBrowseItem2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchRecentBrowseItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that its layout params apply to the root. Attaching is done by
    // addView below, so attachToParent true with a null parent fails there with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.search_recent_browse_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchRecentBrowseItem2Binding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup reports it.
    int id;
    missingId: {
      id = R.id.iv_product_img;
      SimpleDraweeView productImage = rootView.findViewById(id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView productName = rootView.findViewById(id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.tv_product_old_price;
      TextView productOldPrice = rootView.findViewById(id);
      if (productOldPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_price;
      TextView productPrice = rootView.findViewById(id);
      if (productPrice == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even when
      // all four ids were found.
      return new SearchRecentBrowseItem2Binding((ConstraintLayout) rootView, productImage,
          productName, productOldPrice, productPrice);
    }
    // This line is reached only by a break. For example, if tv_product_old_price is absent, id
    // still holds that id and the message ends with its full resource name, of the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
