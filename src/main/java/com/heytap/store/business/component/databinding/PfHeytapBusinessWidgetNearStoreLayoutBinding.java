/*
 * Gives typed access to the eleven views of the near-store widget layout. inflate adds the
 * layout's views directly into a caller-supplied parent and then calls bind on that parent, so the
 * parent becomes the binding's root. bind looks up every id in a fixed order and builds an
 * instance only when all of them are found; otherwise it throws an exception naming the first id
 * that is missing. Every field is final and is set once by the private constructor.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;
import com.heytap.store.business.component.view.OStoreHeaderView;

public final class PfHeytapBusinessWidgetNearStoreLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout nearStoreLayout;

  @NonNull
  public final ConstraintLayout nearStoreNameInfo;

  @NonNull
  public final AppCompatImageView locationIcon;

  @NonNull
  public final AppCompatImageView nearStoreBg;

  @NonNull
  public final LinearLayoutCompat labelLayout;

  @NonNull
  public final OStoreHeaderView header;

  @NonNull
  public final AppCompatTextView distance;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView noContent;

  @NonNull
  public final AppCompatTextView time;

  @NonNull
  public final View bgView;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only views it actually
   * found.
   */
  private PfHeytapBusinessWidgetNearStoreLayoutBinding(@NonNull View rootView,
      @NonNull ConstraintLayout nearStoreLayout, @NonNull ConstraintLayout nearStoreNameInfo,
      @NonNull AppCompatImageView locationIcon, @NonNull AppCompatImageView nearStoreBg,
      @NonNull LinearLayoutCompat labelLayout, @NonNull OStoreHeaderView header,
      @NonNull AppCompatTextView distance, @NonNull AppCompatTextView name,
      @NonNull AppCompatTextView noContent, @NonNull AppCompatTextView time, @NonNull View bgView) {
    this.rootView = rootView;
    this.nearStoreLayout = nearStoreLayout;
    this.nearStoreNameInfo = nearStoreNameInfo;
    this.locationIcon = locationIcon;
    this.nearStoreBg = nearStoreBg;
    this.labelLayout = labelLayout;
    this.header = header;
    this.distance = distance;
    this.name = name;
    this.noContent = noContent;
    this.time = time;
    this.bgView = bgView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PfHeytapBusinessWidgetNearStoreLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this check fails fast with a clear message before
    // anything is inflated into a missing parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater adds the inflated views to parent,
    // so the returned view is ignored and parent itself is what gets bound.
    inflater.inflate(R.layout.pf_heytap_business_widget_near_store_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static PfHeytapBusinessWidgetNearStoreLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores its id before searching. If cl_near_store is found but
    // cl_near_store_name_info is not, id is R.id.cl_near_store_name_info when the block exits, and
    // the nine later ids are never searched.
    missingId: {
      id = R.id.cl_near_store;
      // findChildViewById returns null when no view under rootView has the id; the result takes
      // the local variable's type, so the view with this id must be a ConstraintLayout or a
      // subclass.
      ConstraintLayout nearStoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (nearStoreLayout == null) {
        break missingId;
      }

      id = R.id.cl_near_store_name_info;
      ConstraintLayout nearStoreNameInfo = ViewBindings.findChildViewById(rootView, id);
      if (nearStoreNameInfo == null) {
        break missingId;
      }

      id = R.id.img_location;
      AppCompatImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.img_near_store_bg;
      AppCompatImageView nearStoreBg = ViewBindings.findChildViewById(rootView, id);
      if (nearStoreBg == null) {
        break missingId;
      }

      id = R.id.ll_near_store_label;
      LinearLayoutCompat labelLayout = ViewBindings.findChildViewById(rootView, id);
      if (labelLayout == null) {
        break missingId;
      }

      id = R.id.near_store_header;
      OStoreHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.tv_near_store_distance;
      AppCompatTextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.tv_near_store_name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_near_store_no_content;
      AppCompatTextView noContent = ViewBindings.findChildViewById(rootView, id);
      if (noContent == null) {
        break missingId;
      }

      id = R.id.tv_near_store_time;
      AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.v_near_store_bg;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      return new PfHeytapBusinessWidgetNearStoreLayoutBinding(rootView, nearStoreLayout,
          nearStoreNameInfo, locationIcon, nearStoreBg, labelLayout, header, distance, name,
          noContent, time, bgView);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message, and
    // itself throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
