/*
 * Binding type for R.layout.main_tool_bar_layout that holds 26 final view references: the root
 * NearAppBarLayout plus 25 views found by id. The concrete subclass fills them through the
 * protected constructor. The bind and inflate overloads pass DataBindingUtil.getDefaultComponent()
 * when no component is given. Several field names differ from their layout ids, so the comments
 * below give the id each view comes from.
 */
package com.oppo.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.store.base.core.view.ToolbarCustomIconView;
import com.heytap.store.base.widget.view.AlphaControlConstraintLayout;
import com.oppo.store.R;

public abstract class MainToolBarLayoutBinding extends ViewDataBinding {
  /**
   * The root view of the layout, taken from slot 0 rather than by id.
   */
  @NonNull
  public final NearAppBarLayout appBarLayout;

  /**
   * Taken from id base_toolbar_layout.
   */
  @NonNull
  public final AlphaControlConstraintLayout alphaControlLayout;

  /**
   * Taken from id base_toolbar_layout_webview.
   */
  @NonNull
  public final ConstraintLayout baseToolbarWebviewLayout;

  @NonNull
  public final TextView bottomLine;

  /**
   * An ImageView from id divider_line, unlike bottomLine, which is a TextView from bottom_line.
   */
  @NonNull
  public final ImageView dividerLine;

  /**
   * A plain View from id hot_word_foreground, typed only as View.
   */
  @NonNull
  public final View hotWordForeground;

  /**
   * Taken from id hot_word_rv.
   */
  @NonNull
  public final RecyclerView hotWordRecyclerView;

  @NonNull
  public final ConstraintLayout hotWordRvParent;

  /**
   * Taken from id id_main_title.
   */
  @NonNull
  public final TextView mainTitle;

  /**
   * Taken from id iv_message_view; the tips Button below comes from iv_message_view_tips.
   */
  @NonNull
  public final ImageView messageView;

  @NonNull
  public final Button messageViewTips;

  @NonNull
  public final ImageView mainSearchIconView;

  @NonNull
  public final ConstraintLayout mainSearchLayout;

  @NonNull
  public final LinearLayout mainSearchLinearLayout;

  /**
   * Taken from id tab.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * Taken from id tb.
   */
  @NonNull
  public final NearToolbar toolbar;

  /**
   * The left and right icons come from toolbar_custom_ic_left and toolbar_custom_ic_right.
   */
  @NonNull
  public final ToolbarCustomIconView toolbarLeftIcon;

  @NonNull
  public final ToolbarCustomIconView toolbarRightIcon;

  /**
   * This field and the other webBrowser fields are taken from ids starting with web_brower_, here
   * web_brower_back.
   */
  @NonNull
  public final ImageView webBrowserBack;

  /**
   * Taken from id web_brower_back_titel.
   */
  @NonNull
  public final TextView webBrowserBackTitle;

  @NonNull
  public final ImageView webBrowserBg;

  @NonNull
  public final ConstraintLayout webBrowserBgOut;

  @NonNull
  public final LinearLayout webBrowserCenterTab;

  @NonNull
  public final ImageView webBrowserRightIcon;

  @NonNull
  public final ImageView webBrowserRightSignIcon;

  @NonNull
  public final TextView webBrowserRightText;

  /**
   * Parameters are assigned in declared order. Many share a type, such as the seven ImageViews, so
   * swapping two of them in the subclass call would still compile but bind the wrong views.
   */
  protected MainToolBarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NearAppBarLayout appBarLayout, AlphaControlConstraintLayout alphaControlLayout,
      ConstraintLayout baseToolbarWebviewLayout, TextView bottomLine, ImageView dividerLine,
      View hotWordForeground, RecyclerView hotWordRecyclerView, ConstraintLayout hotWordRvParent,
      TextView mainTitle, ImageView messageView, Button messageViewTips,
      ImageView mainSearchIconView, ConstraintLayout mainSearchLayout,
      LinearLayout mainSearchLinearLayout, TabLayout tabLayout, NearToolbar toolbar,
      ToolbarCustomIconView toolbarLeftIcon, ToolbarCustomIconView toolbarRightIcon,
      ImageView webBrowserBack, TextView webBrowserBackTitle, ImageView webBrowserBg,
      ConstraintLayout webBrowserBgOut, LinearLayout webBrowserCenterTab,
      ImageView webBrowserRightIcon, ImageView webBrowserRightSignIcon,
      TextView webBrowserRightText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.alphaControlLayout = alphaControlLayout;
    this.baseToolbarWebviewLayout = baseToolbarWebviewLayout;
    this.bottomLine = bottomLine;
    this.dividerLine = dividerLine;
    this.hotWordForeground = hotWordForeground;
    this.hotWordRecyclerView = hotWordRecyclerView;
    this.hotWordRvParent = hotWordRvParent;
    this.mainTitle = mainTitle;
    this.messageView = messageView;
    this.messageViewTips = messageViewTips;
    this.mainSearchIconView = mainSearchIconView;
    this.mainSearchLayout = mainSearchLayout;
    this.mainSearchLinearLayout = mainSearchLinearLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarLeftIcon = toolbarLeftIcon;
    this.toolbarRightIcon = toolbarRightIcon;
    this.webBrowserBack = webBrowserBack;
    this.webBrowserBackTitle = webBrowserBackTitle;
    this.webBrowserBg = webBrowserBg;
    this.webBrowserBgOut = webBrowserBgOut;
    this.webBrowserCenterTab = webBrowserCenterTab;
    this.webBrowserRightIcon = webBrowserRightIcon;
    this.webBrowserRightSignIcon = webBrowserRightSignIcon;
    this.webBrowserRightText = webBrowserRightText;
  }

  /**
   * Binds an already inflated main_tool_bar_layout root using the default binding component.
   */
  public static MainToolBarLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainToolBarLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (MainToolBarLayoutBinding)bind(component, view, R.layout.main_tool_bar_layout);
  }

  @Deprecated
  @NonNull
  public static MainToolBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root; otherwise root only supplies layout
    // params.
    return (MainToolBarLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.main_tool_bar_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MainToolBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return (MainToolBarLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.main_tool_bar_layout, null, false, component);
  }

  @NonNull
  public static MainToolBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainToolBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
