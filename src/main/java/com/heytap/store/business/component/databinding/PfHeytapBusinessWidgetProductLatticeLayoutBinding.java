/*
 * Binds a product lattice layout whose views are inflated straight into a caller-supplied
 * container rather than under a root of their own. inflateInto adds the layout's views to the
 * parent and then binds the parent, so the stored root and getRoot are that container, typed as
 * View. bind requires five descendants: a header view, a RecyclerView for the grid content, a card
 * pendant, a top ConstraintLayout and a top image. There is no standalone inflate, so a parent
 * must be supplied.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;
import com.heytap.store.business.component.view.OStoreCardPendantView;
import com.heytap.store.business.component.view.OStoreHeaderView;

public final class PfHeytapBusinessWidgetProductLatticeLayoutBinding implements ViewBinding {
  /**
   * Typed as View because it is whatever container bind was given, not a view owned by this
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final OStoreHeaderView cvProductLatticHead;

  @NonNull
  public final RecyclerView productGridContentList;

  @NonNull
  public final OStoreCardPendantView productGridTopCardpendant;

  @NonNull
  public final ConstraintLayout productGridTopConstraint;

  @NonNull
  public final ImageView productGridTopImg;

  /**
   * Private; reached only from bind once all five lookups have passed.
   */
  private PfHeytapBusinessWidgetProductLatticeLayoutBinding(@NonNull View rootView,
      @NonNull OStoreHeaderView cvProductLatticHead,
      @NonNull RecyclerView productGridContentList,
      @NonNull OStoreCardPendantView productGridTopCardpendant,
      @NonNull ConstraintLayout productGridTopConstraint, @NonNull ImageView productGridTopImg) {
    this.rootView = rootView;
    this.cvProductLatticHead = cvProductLatticHead;
    this.productGridContentList = productGridContentList;
    this.productGridTopCardpendant = productGridTopCardpendant;
    this.productGridTopConstraint = productGridTopConstraint;
    this.productGridTopImg = productGridTopImg;
  }

  /**
   * After inflateInto this is the caller's parent, which may hold other views besides this
   * layout's.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No cast is applied to rootView, so any view whose descendants carry the five ids can be bound.
   */
  @NonNull
  public static PfHeytapBusinessWidgetProductLatticeLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // The header is checked first and the top image last, so with several ids absent the
      // header's id is the one reported.
      id = R.id.cv_product_lattic_head;
      OStoreHeaderView cvProductLatticHead = ViewBindings.findChildViewById(rootView, id);
      if (cvProductLatticHead == null) {
        break missingId;
      }

      id = R.id.product_grid_content_list;
      RecyclerView productGridContentList = ViewBindings.findChildViewById(rootView, id);
      if (productGridContentList == null) {
        break missingId;
      }

      id = R.id.product_grid_top_cardpendant;
      OStoreCardPendantView productGridTopCardpendant = ViewBindings.findChildViewById(rootView, id);
      if (productGridTopCardpendant == null) {
        break missingId;
      }

      id = R.id.product_grid_top_constraint;
      ConstraintLayout productGridTopConstraint = ViewBindings.findChildViewById(rootView, id);
      if (productGridTopConstraint == null) {
        break missingId;
      }

      id = R.id.product_grid_top_img;
      ImageView productGridTopImg = ViewBindings.findChildViewById(rootView, id);
      if (productGridTopImg == null) {
        break missingId;
      }

      // rootView is stored as given, which keeps bind usable on the container that inflateInto
      // filled.
      return new PfHeytapBusinessWidgetProductLatticeLayoutBinding(rootView, cvProductLatticHead,
          productGridContentList, productGridTopCardpendant, productGridTopConstraint,
          productGridTopImg);
    }
    // id holds the first id whose lookup returned null, converted to its package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PfHeytapBusinessWidgetProductLatticeLayoutBinding inflateInto(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this check gives a clear error
    // before inflate is reached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Calling this twice on the
    // same parent adds the views a second time.
    inflater.inflate(R.layout.pf_heytap_business_widget_product_lattice_layout, parent);
    // The parent, not a separate inflated root, is bound, because the views now live directly in
    // it.
    return bind(parent);
  }
}
