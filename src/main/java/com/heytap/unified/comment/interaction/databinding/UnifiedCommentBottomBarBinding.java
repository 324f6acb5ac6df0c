/*
 * Binds the comment bottom bar layout. inflate creates the view from its layout resource, and bind
 * checks for the single required child, fake_edit_text, before wrapping it and the root in the
 * holder. The root LinearLayout is returned by getRoot and is also exposed as barLayout, so both
 * refer to one view.
 */
package com.heytap.unified.comment.interaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.unified.comment.interaction.R;

public final class UnifiedCommentBottomBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fakeEditText;

  @NonNull
  public final LinearLayout barLayout;

  /**
   * Private; bind calls it only once fake_edit_text has been found.
   */
  private UnifiedCommentBottomBarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fakeEditText, @NonNull LinearLayout barLayout) {
    this.rootView = rootView;
    this.fakeEditText = fakeEditText;
    this.barLayout = barLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnifiedCommentBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnifiedCommentBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout params; attaching happens afterwards. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.unified_comment_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnifiedCommentBottomBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // There is only one lookup. If fake_edit_text is absent, id already holds its id when the
    // block breaks.
    missingId: {
      id = R.id.fake_edit_text;
      TextView fakeEditText = (TextView) rootView.findViewById(id);
      if (fakeEditText == null) {
        break missingId;
      }

      // barLayout is the root itself, not a child. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      LinearLayout barLayout = (LinearLayout) rootView;

      return new UnifiedCommentBottomBarBinding((LinearLayout) rootView, fakeEditText, barLayout);
    }
    // The message carries the resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
