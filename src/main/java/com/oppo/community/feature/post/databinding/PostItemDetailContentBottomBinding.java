/*
 * Binds the post_item_detail_content_bottom layout to typed references: a LinearLayout root
 * holding a circle row, post metadata texts, a topic name and two ViewStubs. Callers either
 * inflate the layout, which then hands the new view to bind, or pass an already inflated view to
 * bind directly. Both paths end in the private constructor, so each field is set once and stays
 * fixed. bind looks up each required child by id in a fixed order and throws an exception naming
 * the first id it cannot find, so a layout edit that drops or renames a view fails at bind time.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.button.COUIButton;
import com.oppo.community.feature.post.R;

public final class PostItemDetailContentBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView circleDesc;

  @NonNull
  public final ImageView circleIcon;

  @NonNull
  public final COUIButton circleJoin;

  @NonNull
  public final TextView circleName;

  @NonNull
  public final ConstraintLayout circleRoot;

  @NonNull
  public final TextView postAi;

  @NonNull
  public final TextView postBrowse;

  @NonNull
  public final TextView postTime;

  @NonNull
  public final TextView topicsName;

  /**
   * Placeholders that are not yet inflated. Inflating a ViewStub removes it from its parent, so
   * after that this reference points at a stub that is no longer in the hierarchy.
   */
  @NonNull
  public final ViewStub viewStubPk;

  @NonNull
  public final ViewStub viewStubVote;

  private PostItemDetailContentBottomBinding(@NonNull LinearLayout root,
      @NonNull TextView circleDesc, @NonNull ImageView circleIcon, @NonNull COUIButton circleJoin,
      @NonNull TextView circleName, @NonNull ConstraintLayout circleRoot, @NonNull TextView postAi,
      @NonNull TextView postBrowse, @NonNull TextView postTime, @NonNull TextView topicsName,
      @NonNull ViewStub viewStubPk, @NonNull ViewStub viewStubVote) {
    this.root = root;
    this.circleDesc = circleDesc;
    this.circleIcon = circleIcon;
    this.circleJoin = circleJoin;
    this.circleName = circleName;
    this.circleRoot = circleRoot;
    this.postAi = postAi;
    this.postBrowse = postBrowse;
    this.postTime = postTime;
    this.topicsName = topicsName;
    this.viewStubPk = viewStubPk;
    this.viewStubVote = viewStubVote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PostItemDetailContentBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params from, so the returned
    // view is detached and its root layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostItemDetailContentBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attachToRoot false, so parent only supplies layout params.
    // When attachToParent is true, parent must be non-null, because the addView call below
    // dereferences it.
    View root = inflater.inflate(R.layout.post_item_detail_content_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides which id is reported when several are missing. For example, if both
   * circle_icon and post_time are absent, the message names circle_icon, because its check runs
   * first.
   */
  @NonNull
  public static PostItemDetailContentBottomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.circle_desc;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its generic
      // result is cast to the declared type, so a view of another class under this id throws
      // ClassCastException.
      TextView circleDesc = ViewBindings.findChildViewById(rootView, id);
      if (circleDesc == null) {
        break missingId;
      }

      id = R.id.circle_icon;
      ImageView circleIcon = ViewBindings.findChildViewById(rootView, id);
      if (circleIcon == null) {
        break missingId;
      }

      id = R.id.circle_join;
      COUIButton circleJoin = ViewBindings.findChildViewById(rootView, id);
      if (circleJoin == null) {
        break missingId;
      }

      id = R.id.circle_name;
      TextView circleName = ViewBindings.findChildViewById(rootView, id);
      if (circleName == null) {
        break missingId;
      }

      id = R.id.circle_root;
      ConstraintLayout circleRoot = ViewBindings.findChildViewById(rootView, id);
      if (circleRoot == null) {
        break missingId;
      }

      id = R.id.post_ai;
      TextView postAi = ViewBindings.findChildViewById(rootView, id);
      if (postAi == null) {
        break missingId;
      }

      id = R.id.post_browse;
      TextView postBrowse = ViewBindings.findChildViewById(rootView, id);
      if (postBrowse == null) {
        break missingId;
      }

      id = R.id.post_time;
      TextView postTime = ViewBindings.findChildViewById(rootView, id);
      if (postTime == null) {
        break missingId;
      }

      id = R.id.topics_name;
      TextView topicsName = ViewBindings.findChildViewById(rootView, id);
      if (topicsName == null) {
        break missingId;
      }

      id = R.id.view_stub_pk;
      ViewStub viewStubPk = ViewBindings.findChildViewById(rootView, id);
      if (viewStubPk == null) {
        break missingId;
      }

      id = R.id.view_stub_vote;
      ViewStub viewStubVote = ViewBindings.findChildViewById(rootView, id);
      if (viewStubVote == null) {
        break missingId;
      }

      // The cast runs only after all eleven lookups succeed. It assumes the layout root is a
      // LinearLayout and throws ClassCastException for any other root type.
      return new PostItemDetailContentBottomBinding((LinearLayout) rootView, circleDesc, circleIcon,
          circleJoin, circleName, circleRoot, postAi, postBrowse, postTime, topicsName, viewStubPk,
          viewStubVote);
    }
    // Reached only through a break. id still holds the last id assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
