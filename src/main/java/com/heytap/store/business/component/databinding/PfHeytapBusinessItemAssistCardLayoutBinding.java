/*
 * Binds a card item layout whose root is an OStoreAssistCardLayout holding a button, image, inner
 * constraint layout, title, several sub-text views and a tag container. The inflate overloads
 * create the card detached, attach it on request, and pass the new root to bind. bind resolves
 * eight children in a fixed order and builds the binding only if all are found, otherwise it
 * throws with the resource name of the first missing ID. The root is cast only after every lookup
 * succeeds.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;
import com.heytap.store.business.component.widget.assist.OStoreAssistCardLayout;

/**
 * One instance holds a card root and its eight children; each field is set once by the private
 * constructor and never changes.
 */
public final class PfHeytapBusinessItemAssistCardLayoutBinding implements ViewBinding {
  @NonNull
  private final OStoreAssistCardLayout rootView;

  @NonNull
  public final TextView cardButton;

  @NonNull
  public final AppCompatImageView cardImage;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final TextView cardSubContent;

  @NonNull
  public final TextView cardSubExtContent;

  @NonNull
  public final TextView cardSubExtDesc;

  @NonNull
  public final LinearLayoutCompat cardSubTagLayout;

  @NonNull
  public final TextView cardTitle;

  private PfHeytapBusinessItemAssistCardLayoutBinding(@NonNull OStoreAssistCardLayout rootView,
      @NonNull TextView cardButton, @NonNull AppCompatImageView cardImage,
      @NonNull ConstraintLayout cardLayout, @NonNull TextView cardSubContent,
      @NonNull TextView cardSubExtContent, @NonNull TextView cardSubExtDesc,
      @NonNull LinearLayoutCompat cardSubTagLayout, @NonNull TextView cardTitle) {
    this.rootView = rootView;
    this.cardButton = cardButton;
    this.cardImage = cardImage;
    this.cardLayout = cardLayout;
    this.cardSubContent = cardSubContent;
    this.cardSubExtContent = cardSubExtContent;
    this.cardSubExtDesc = cardSubExtDesc;
    this.cardSubTagLayout = cardSubTagLayout;
    this.cardTitle = cardTitle;
  }

  @Override
  @NonNull
  public OStoreAssistCardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PfHeytapBusinessItemAssistCardLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This overload builds a detached card with no parent, so the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PfHeytapBusinessItemAssistCardLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so that the explicit addView below is the only attach point; a non-null
    // parent still provides layout parameters for the root.
    View root = inflater.inflate(R.layout.pf_heytap_business_item_assist_card_layout, parent, false);
    // Setting attachToParent requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PfHeytapBusinessItemAssistCardLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its ID left in id.
    int id;
    // The eight lookups run in a fixed order: button, image, layout, sub content, sub ext content,
    // sub ext desc, tag layout, title. A break leaves id at the first missing one; for example, if
    // only the tag layout and title are absent, the message names the tag layout.
    missingId: {
      id = R.id.c_card_btn;
      // Each lookup searches beneath rootView, so nesting a child inside cardLayout does not stop
      // it from being found.
      TextView cardButton = ViewBindings.findChildViewById(rootView, id);
      if (cardButton == null) {
        break missingId;
      }

      id = R.id.c_card_img;
      AppCompatImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.c_card_layout;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.c_card_sub_content;
      TextView cardSubContent = ViewBindings.findChildViewById(rootView, id);
      if (cardSubContent == null) {
        break missingId;
      }

      id = R.id.c_card_sub_ext_content;
      TextView cardSubExtContent = ViewBindings.findChildViewById(rootView, id);
      if (cardSubExtContent == null) {
        break missingId;
      }

      id = R.id.c_card_sub_ext_desc;
      TextView cardSubExtDesc = ViewBindings.findChildViewById(rootView, id);
      if (cardSubExtDesc == null) {
        break missingId;
      }

      id = R.id.c_card_sub_tag_layout;
      LinearLayoutCompat cardSubTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardSubTagLayout == null) {
        break missingId;
      }

      id = R.id.c_card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      // The cast to OStoreAssistCardLayout comes after every child is confirmed, so a missing
      // child is reported in preference to a wrong root type.
      return new PfHeytapBusinessItemAssistCardLayoutBinding((OStoreAssistCardLayout) rootView,
          cardButton, cardImage, cardLayout, cardSubContent, cardSubExtContent, cardSubExtDesc,
          cardSubTagLayout, cardTitle);
    }
    // getResourceName yields the package:type/entry name for the message instead of the bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
