/*
 * Gives typed access to the views of the activity_main layout: a bottom TabLayout and two
 * FrameLayouts, so callers do not look them up by id. Both inflate overloads build the hierarchy
 * unattached and hand it to bind. bind finds each required child and either returns a binding or
 * throws, naming the first id it could not find. The root FrameLayout is stored twice, once as
 * rootView and once as contentFrame.
 */
package com.oppo.store.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.oppo.store.main.R;

/**
 * View binding for activity_main.xml.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TabLayout bottomTab;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout realtabcontent;

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull TabLayout bottomTab,
      @NonNull FrameLayout contentFrame, @NonNull FrameLayout realtabcontent) {
    this.rootView = rootView;
    this.bottomTab = bottomTab;
    this.contentFrame = contentFrame;
    this.realtabcontent = realtabcontent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means the parent only supplies layout params. Attaching
    // happens below, so attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. Breaking out of this labelled block therefore
    // leaves id naming the view that was absent; for example, R.id.realtabcontent when only that
    // view is missing.
    missingId: {
      id = R.id.bottom_tab;
      TabLayout bottomTab = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomTab == null) {
        break missingId;
      }

      // The root view itself doubles as the content frame
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.realtabcontent;
      FrameLayout realtabcontent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (realtabcontent == null) {
        break missingId;
      }

      return new ActivityMainBinding(contentFrame, bottomTab, contentFrame, realtabcontent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
