/*
 * Wraps a bubble layout that is inflated straight into a caller's container and exposes its frame,
 * image and text children as fields. inflate adds the layout's views to parent and then passes
 * parent to bind, so the caller's container becomes the binding's root. bind looks up each child
 * by ID beneath that root and either builds the binding or throws, naming the first child it could
 * not find.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;

public final class LayoutLanternBubbleViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout wipesLayout;

  @NonNull
  public final TextView bubbleText;

  @NonNull
  public final AppCompatImageView wipesImage;

  private LayoutLanternBubbleViewBinding(@NonNull View rootView,
      @NonNull FrameLayout wipesLayout, @NonNull TextView bubbleText,
      @NonNull AppCompatImageView wipesImage) {
    this.rootView = rootView;
    this.wipesLayout = wipesLayout;
    this.bubbleText = bubbleText;
    this.wipesImage = wipesImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLanternBubbleViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Failing here with the message "parent" stops the call before inflation, even where the
    // nullness annotation is not enforced, since the views need a container to be attached to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent at once, so no separate
    // addView step follows.
    inflater.inflate(R.layout.layout_lantern_bubble_view, parent);
    // parent, not a view returned by inflate, is what gets bound, so getRoot later hands back the
    // caller's own container.
    return bind(parent);
  }

  @NonNull
  public static LayoutLanternBubbleViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its ID left in id.
    int id;
    // The lookups run in the order frame, image, text; if several are missing, only the first one
    // in this order is reported.
    missingId: {
      id = R.id.fl_wipes;
      FrameLayout wipesLayout = ViewBindings.findChildViewById(rootView, id);
      if (wipesLayout == null) {
        break missingId;
      }

      id = R.id.img_wipes;
      AppCompatImageView wipesImage = ViewBindings.findChildViewById(rootView, id);
      if (wipesImage == null) {
        break missingId;
      }

      id = R.id.tv_item_bubble;
      TextView bubbleText = ViewBindings.findChildViewById(rootView, id);
      if (bubbleText == null) {
        break missingId;
      }

      // This line is reached only when all three lookups found a view. The constructor takes the
      // text view before the image view, unlike the lookup order.
      return new LayoutLanternBubbleViewBinding(rootView, wipesLayout, bubbleText, wipesImage);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
