/*
 * Data-binding holder for the activity_mini_chat layout. It exposes the toolbar views, the refresh
 * container, the chat list, the hint text and the bottom input bar as final fields, and offers
 * static factories that inflate or bind that layout. Every factory goes through ViewDataBinding's
 * bind or inflateInternal with R.layout.activity_mini_chat, so the binding runtime picks the
 * concrete subclass for that layout, and the result is cast back to this type. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.oppo.community.feature.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oppo.community.feature.chat.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityMiniChatBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText etMsgText;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvChatList;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final ImageView toolbarUserIcon;

  @NonNull
  public final ConstraintLayout toolbarUserInfoRoot;

  @NonNull
  public final TextView toolbarUserName;

  @NonNull
  public final TextView tvHint;

  /**
   * Subclasses pass the views they resolved from the inflated tree. _localFieldCount goes to
   * ViewDataBinding unchanged and is the number of observable fields the binding tracks.
   */
  protected ActivityMiniChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bottomBar, TextView btnSubmit, EditText etMsgText,
      SmartRefreshLayout refreshLayout, RecyclerView rvChatList, COUIToolbar toolbar,
      ImageView toolbarUserIcon, ConstraintLayout toolbarUserInfoRoot, TextView toolbarUserName,
      TextView tvHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBar = bottomBar;
    this.btnSubmit = btnSubmit;
    this.etMsgText = etMsgText;
    this.refreshLayout = refreshLayout;
    this.rvChatList = rvChatList;
    this.toolbar = toolbar;
    this.toolbarUserIcon = toolbarUserIcon;
    this.toolbarUserInfoRoot = toolbarUserInfoRoot;
    this.toolbarUserName = toolbarUserName;
    this.tvHint = tvHint;
  }

  /**
   * Binds a view tree already inflated from activity_mini_chat, using the default binding
   * component.
   */
  public static ActivityMiniChatBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMiniChatBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the runtime which binding class to build. The cast holds only when the
    // view really came from this layout.
    return (ActivityMiniChatBinding)bind(component, view, R.layout.activity_mini_chat);
  }

  @Deprecated
  @NonNull
  public static ActivityMiniChatBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates and binds in one step. When attachToRoot is true, the new tree is
    // added to root.
    return (ActivityMiniChatBinding)inflateInternal(inflater, R.layout.activity_mini_chat, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMiniChatBinding inflateDetachedWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attachToRoot false gives a detached tree, so no parent layout params are
    // applied to its root.
    return (ActivityMiniChatBinding)inflateInternal(inflater, R.layout.activity_mini_chat, null, false, component);
  }

  @NonNull
  public static ActivityMiniChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as inflateWithComponent, with the default component filled in.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMiniChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree, for example when the root is handed to setContentView
    // afterwards.
    return inflateDetachedWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
}
