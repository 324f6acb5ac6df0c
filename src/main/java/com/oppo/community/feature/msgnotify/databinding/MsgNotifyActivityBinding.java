/*
 * Wraps the views of the msg_notify_activity layout, whose root is a LinearLayout holding a
 * ViewPager, a tab layout, a toolbar and a divider view. inflate creates the tree detached, adds
 * it to the parent only when asked, and hands it to bind. bind looks up each child by id in a
 * fixed order and builds the binding only when all four are found. Otherwise it throws a
 * NullPointerException naming the first id that was missing.
 */
package com.oppo.community.feature.msgnotify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.garberex.appcompat.tablayout.COUITabLayout;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oppo.community.feature.msgnotify.R;

public final class MsgNotifyActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ViewPager msgViewpager;

  @NonNull
  public final COUITabLayout tabLayout;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final View viewLine;

  private MsgNotifyActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager msgViewpager, @NonNull COUITabLayout tabLayout,
      @NonNull COUIToolbar toolbar, @NonNull View viewLine) {
    this.root = rootView;
    this.msgViewpager = msgViewpager;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MsgNotifyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgNotifyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets bind run on the view before it joins a parent; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.msg_notify_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgNotifyActivityBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Lookups run in this order and stop at the first miss, so only that one id is reported even
    // when several views are missing.
    missingId: {
      id = R.id.msg_viewpager;
      ViewPager msgViewpager = ViewBindings.findChildViewById(rootView, id);
      if (msgViewpager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      COUITabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout. The children were found with their
      // own types already, so only the root is cast.
      return new MsgNotifyActivityBinding((LinearLayout) rootView, msgViewpager, tabLayout, toolbar,
          viewLine);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
