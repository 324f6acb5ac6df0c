/*
 * Binds a tab item layout whose root is an OStoreTabItemView containing an image and a text name.
 * The inflate overloads create the view detached, attach it to a parent on request and pass it to
 * bind. bind casts the root, looks up the two children and builds the binding, or throws naming
 * the first child ID it could not find.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;
import com.heytap.store.business.component.widget.tab.OStoreTabItemView;

public final class PfHeytapBuisnessWidgetCustomTabItemBinding implements ViewBinding {
  @NonNull
  private final OStoreTabItemView rootView;

  @NonNull
  public final OStoreTabItemView tabItem;

  @NonNull
  public final ImageView normalImage;

  @NonNull
  public final AppCompatTextView tabName;

  private PfHeytapBuisnessWidgetCustomTabItemBinding(@NonNull OStoreTabItemView rootView,
      @NonNull OStoreTabItemView tabItem, @NonNull ImageView normalImage,
      @NonNull AppCompatTextView tabName) {
    this.rootView = rootView;
    this.tabItem = tabItem;
    this.normalImage = normalImage;
    this.tabName = tabName;
  }

  @Override
  @NonNull
  public OStoreTabItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static PfHeytapBuisnessWidgetCustomTabItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the item is built free-standing and the caller places it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PfHeytapBuisnessWidgetCustomTabItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that addView below is the only place the item joins a parent; a non-null
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.pf_heytap_buisness_widget_custom_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PfHeytapBuisnessWidgetCustomTabItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not an OStoreTabItemView fails with
      // a ClassCastException rather than a missing-view message.
      OStoreTabItemView tabItem = (OStoreTabItemView) rootView;
      // Image is looked up before name, so if both are absent the image's ID is the one reported.
      id = R.id.image_normal;
      ImageView normalImage = ViewBindings.findChildViewById(rootView, id);
      if (normalImage == null) {
        break missingId;
      }

      id = R.id.tab_name;
      AppCompatTextView tabName = ViewBindings.findChildViewById(rootView, id);
      if (tabName == null) {
        break missingId;
      }

      // tabItem and rootView refer to the same object, so the root is reachable both through
      // getRoot and through the tabItem field.
      return new PfHeytapBuisnessWidgetCustomTabItemBinding((OStoreTabItemView) rootView, tabItem,
          normalImage, tabName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
