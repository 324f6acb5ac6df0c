/*
 * Binds a search bar layout to typed fields: a RelativeLayout root holding the text input, back
 * and cancel images, a text view named tv_line and a search button text view. inflate builds the
 * view tree from the layout resource and passes the root to bind. bind looks up the five views in
 * a fixed order and returns a binding only when all are present. Otherwise it throws an exception
 * naming the first missing id.
 */
package com.oppo.store.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.oppo.store.search.R;

public final class SearchView2LayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView cancelImage;

  @NonNull
  public final TextView lineText;

  @NonNull
  public final TextView searchButtonText;

  /**
   * Private so that instances come only from bind, after all five lookups have returned non-null
   * views.
   */
  private SearchView2LayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText searchEditText, @NonNull ImageView backImage,
      @NonNull ImageView cancelImage, @NonNull TextView lineText,
      @NonNull TextView searchButtonText) {
    this.rootView = rootView;
    this.searchEditText = searchEditText;
    this.backImage = backImage;
    this.cancelImage = cancelImage;
    this.lineText = lineText;
    this.searchButtonText = searchButtonText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchView2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the bar is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchView2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. With attachToParent true and a null parent, the
    // addView call below throws a NullPointerException.
    View root = inflater.inflate(R.layout.search_view_2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchView2LayoutBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup reports it.
    int id;
    missingId: {
      // The lookup order matters only for the error: if both ed_search_view and tv_search_btn are
      // missing, only ed_search_view is reported.
      id = R.id.ed_search_view;
      EditText searchEditText = rootView.findViewById(id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.iv_cancel_btn;
      ImageView cancelImage = rootView.findViewById(id);
      if (cancelImage == null) {
        break missingId;
      }

      id = R.id.tv_line;
      TextView lineText = rootView.findViewById(id);
      if (lineText == null) {
        break missingId;
      }

      id = R.id.tv_search_btn;
      TextView searchButtonText = rootView.findViewById(id);
      if (searchButtonText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new SearchView2LayoutBinding((RelativeLayout) rootView, searchEditText, backImage,
          cancelImage, lineText, searchButtonText);
    }
    // This line is reached only by a break. For example, a missing iv_cancel_btn leaves id at that
    // value, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
