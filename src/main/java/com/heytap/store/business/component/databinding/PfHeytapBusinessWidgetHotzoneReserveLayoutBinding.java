/*
 * Binds the hotzone reserve layout's six views to typed fields so callers skip repeated lookups.
 * inflate puts the layout's views straight into a caller-supplied parent and then runs bind on
 * that parent, so the parent becomes the binding root. bind resolves the ids in a fixed order and
 * either builds the binding or throws, naming the first id it could not find.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;

public final class PfHeytapBusinessWidgetHotzoneReserveLayoutBinding implements ViewBinding {
  /**
   * Value returned by getRoot; when built through inflate this is the parent that was passed in,
   * not a view created by the inflater.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView btnReserve;

  @NonNull
  public final ConstraintLayout clBtnReserve;

  @NonNull
  public final FrameLayout flWipes;

  @NonNull
  public final AppCompatImageView imgReserveToNext;

  @NonNull
  public final AppCompatImageView imgWipes;

  @NonNull
  public final AppCompatTextView tvReserveCount;

  private PfHeytapBusinessWidgetHotzoneReserveLayoutBinding(@NonNull View rootView,
      @NonNull AppCompatTextView btnReserve, @NonNull ConstraintLayout clBtnReserve,
      @NonNull FrameLayout flWipes, @NonNull AppCompatImageView imgReserveToNext,
      @NonNull AppCompatImageView imgWipes, @NonNull AppCompatTextView tvReserveCount) {
    this.rootView = rootView;
    this.btnReserve = btnReserve;
    this.clBtnReserve = clBtnReserve;
    this.flWipes = flWipes;
    this.imgReserveToNext = imgReserveToNext;
    this.imgWipes = imgWipes;
    this.tvReserveCount = tvReserveCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PfHeytapBusinessWidgetHotzoneReserveLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the shared throw below while id still
    // holds the id that failed.
    missingId: {
      id = R.id.btn_reserve;
      AppCompatTextView btnReserve = ViewBindings.findChildViewById(rootView, id);
      if (btnReserve == null) {
        break missingId;
      }

      id = R.id.cl_btn_reserve;
      ConstraintLayout clBtnReserve = ViewBindings.findChildViewById(rootView, id);
      if (clBtnReserve == null) {
        break missingId;
      }

      id = R.id.fl_wipes;
      FrameLayout flWipes = ViewBindings.findChildViewById(rootView, id);
      if (flWipes == null) {
        break missingId;
      }

      id = R.id.img_reserve_tonext;
      AppCompatImageView imgReserveToNext = ViewBindings.findChildViewById(rootView, id);
      if (imgReserveToNext == null) {
        break missingId;
      }

      id = R.id.img_wipes;
      AppCompatImageView imgWipes = ViewBindings.findChildViewById(rootView, id);
      if (imgWipes == null) {
        break missingId;
      }

      id = R.id.tv_reserve_count;
      AppCompatTextView tvReserveCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReserveCount == null) {
        break missingId;
      }

      return new PfHeytapBusinessWidgetHotzoneReserveLayoutBinding(rootView, btnReserve,
          clBtnReserve, flWipes, imgReserveToNext, imgWipes, tvReserveCount);
    }
    // Reached only through a break; for example, if btn_reserve resolves but cl_btn_reserve does
    // not, id is still R.id.cl_btn_reserve and getResourceName turns it into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PfHeytapBusinessWidgetHotzoneReserveLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, which is why bind is run on
    // parent rather than on the returned view.
    inflater.inflate(R.layout.pf_heytap_business_widget_hotzone_reserve_layout, parent);
    return bind(parent);
  }
}
