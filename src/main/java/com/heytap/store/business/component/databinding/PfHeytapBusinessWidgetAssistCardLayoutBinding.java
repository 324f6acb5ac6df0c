/*
 * Binds an assist card section that is inflated straight into a caller's container and exposes its
 * background image, card recycler, title and bottom view. inflate adds the layout's views to
 * parent and passes parent to bind, so the container itself becomes the root. bind resolves four
 * children in order and builds the binding only if all are present, otherwise it throws naming the
 * first missing ID.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;
import com.heytap.store.business.component.widget.assist.AssistCardRecyclerView;

public final class PfHeytapBusinessWidgetAssistCardLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView backgroundImage;

  @NonNull
  public final AssistCardRecyclerView assistCardRecycler;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View bottomView;

  private PfHeytapBusinessWidgetAssistCardLayoutBinding(@NonNull View rootView,
      @NonNull AppCompatImageView backgroundImage,
      @NonNull AssistCardRecyclerView assistCardRecycler, @NonNull AppCompatTextView titleText,
      @NonNull View bottomView) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.assistCardRecycler = assistCardRecycler;
    this.titleText = titleText;
    this.bottomView = bottomView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PfHeytapBusinessWidgetAssistCardLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The null check fails before inflation with the message "parent", since the views must be
    // attached to a container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater adds the inflated views to parent
    // straight away.
    inflater.inflate(R.layout.pf_heytap_business_widget_assist_card_layout, parent);
    // Binding parent means getRoot returns the caller's container and the lookups search its
    // subtree.
    return bind(parent);
  }

  @NonNull
  public static PfHeytapBusinessWidgetAssistCardLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its ID left in id.
    int id;
    // Lookup order is background, recycler, title, bottom; if the title and bottom view are both
    // missing, the title's ID is reported.
    missingId: {
      id = R.id.img_assist_card_bg;
      AppCompatImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.recycler_assist_card;
      AssistCardRecyclerView assistCardRecycler = ViewBindings.findChildViewById(rootView, id);
      if (assistCardRecycler == null) {
        break missingId;
      }

      id = R.id.tv_assist_card_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.v_assist_card_bottom;
      // This field is a plain View, so any view class with this ID is accepted.
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      // All four children were found, so the binding is built with parent as its root and no cast
      // is needed, since the root is kept as a View.
      return new PfHeytapBusinessWidgetAssistCardLayoutBinding(rootView, backgroundImage,
          assistCardRecycler, titleText, bottomView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
