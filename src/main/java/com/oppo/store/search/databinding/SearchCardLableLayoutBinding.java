/*
 * Binds search_card_lable_layout, a LinearLayout with five TextView children, to typed fields.
 * inflate creates the tree and passes its root to bind. bind resolves the five ids in a fixed
 * order and builds the binding only if every one is found; otherwise it throws, naming the first
 * missing id.
 */
package com.oppo.store.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.oppo.store.search.R;

public final class SearchCardLableLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names match the ids looked up in bind, for example searchCardJifenText holds the view
   * found under search_card_jifen_text.
   */
  @NonNull
  public final TextView searchCardJifenText;

  @NonNull
  public final TextView searchCardJuanText;

  @NonNull
  public final TextView searchCardLijianText;

  @NonNull
  public final TextView searchCardMianxiText;

  @NonNull
  public final TextView searchCardZengText;

  /**
   * Private; bind is the only caller and passes only views it has found.
   */
  private SearchCardLableLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView searchCardJifenText, @NonNull TextView searchCardJuanText,
      @NonNull TextView searchCardLijianText, @NonNull TextView searchCardMianxiText,
      @NonNull TextView searchCardZengText) {
    this.rootView = rootView;
    this.searchCardJifenText = searchCardJifenText;
    this.searchCardJuanText = searchCardJuanText;
    this.searchCardLijianText = searchCardLijianText;
    this.searchCardMianxiText = searchCardMianxiText;
    this.searchCardZengText = searchCardZengText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchCardLableLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, leaving the caller to place
    // getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchCardLableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies LayoutParams. Passing attachToParent
    // true with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.search_card_lable_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchCardLableLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // On a break, id still holds the lookup that failed, and the code after the block reports it.
    missingId: {
      id = R.id.search_card_jifen_text;
      // All five lookups are TextView. A view of another type under one of these ids throws
      // ClassCastException, not the missing-view error.
      TextView searchCardJifenText = rootView.findViewById(id);
      if (searchCardJifenText == null) {
        break missingId;
      }

      id = R.id.search_card_juan_text;
      TextView searchCardJuanText = rootView.findViewById(id);
      if (searchCardJuanText == null) {
        break missingId;
      }

      id = R.id.search_card_lijian_text;
      TextView searchCardLijianText = rootView.findViewById(id);
      if (searchCardLijianText == null) {
        break missingId;
      }

      id = R.id.search_card_mianxi_text;
      TextView searchCardMianxiText = rootView.findViewById(id);
      if (searchCardMianxiText == null) {
        break missingId;
      }

      id = R.id.search_card_zeng_text;
      TextView searchCardZengText = rootView.findViewById(id);
      if (searchCardZengText == null) {
        break missingId;
      }

      // The unchecked root cast throws ClassCastException if the inflated root is not a
      // LinearLayout.
      return new SearchCardLableLayoutBinding((LinearLayout) rootView, searchCardJifenText,
          searchCardJuanText, searchCardLijianText, searchCardMianxiText, searchCardZengText);
    }
    // Reached only through a break, which turns the integer id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
