/*
 * Finds the loading and load-error placeholder views inside a container and holds typed references
 * to them. inflateInto adds the community_loading_view layout directly into the given parent and
 * binds against that parent. The parent, not a layout root, then becomes the holder's root. bind
 * fills eight fields or throws naming the first id it cannot find.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.anim.EffectiveAnimationView;
import com.oppo.community.feature.circle.R;

/**
 * Type: CommunityLoadingViewBinding
 * Desc: 刷新加载失败占位布局
 */
public final class CommunityLoadingViewBinding implements ViewBinding {
  /**
   * Typed as View because the root is whatever container was bound, not a fixed layout root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button buttonSettingInternet;

  @NonNull
  public final EffectiveAnimationView colorLoadingView;

  @NonNull
  public final EffectiveAnimationView errorIcon;

  @NonNull
  public final LinearLayout loadedErrorLayout;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final TextView txvLoadedErrorTips;

  @NonNull
  public final TextView txvLoadedErrorTips2;

  @NonNull
  public final TextView txvLoading;

  private CommunityLoadingViewBinding(@NonNull View rootView,
      @NonNull Button buttonSettingInternet, @NonNull EffectiveAnimationView colorLoadingView,
      @NonNull EffectiveAnimationView errorIcon, @NonNull LinearLayout loadedErrorLayout,
      @NonNull LinearLayout loadingLayout, @NonNull TextView txvLoadedErrorTips,
      @NonNull TextView txvLoadedErrorTips2, @NonNull TextView txvLoading) {
    this.rootView = rootView;
    this.buttonSettingInternet = buttonSettingInternet;
    this.colorLoadingView = colorLoadingView;
    this.errorIcon = errorIcon;
    this.loadedErrorLayout = loadedErrorLayout;
    this.loadingLayout = loadingLayout;
    this.txvLoadedErrorTips = txvLoadedErrorTips;
    this.txvLoadedErrorTips2 = txvLoadedErrorTips2;
    this.txvLoading = txvLoading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The only inflate path. It always attaches to the parent, so there is no overload without a
   * parent.
   */
  @NonNull
  public static CommunityLoadingViewBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating, so a null parent fails with a clear message instead of inside the
    // inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent because parent is non-null.
    inflater.inflate(R.layout.community_loading_view, parent);
    // Binds against the parent, so the lookups search everything in the container, not just the
    // newly added layout. Views with the same ids already in the container could be matched first.
    return bind(parent);
  }

  @NonNull
  public static CommunityLoadingViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the missing view. The
    // eight are checked in field order.
    missingId: {
      id = R.id.button_setting_internet;
      Button buttonSettingInternet = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettingInternet == null) {
        break missingId;
      }

      id = R.id.color_loading_view;
      EffectiveAnimationView colorLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (colorLoadingView == null) {
        break missingId;
      }

      // This view's id is iv_error while the field is errorIcon, so renaming either one means
      // checking this lookup.
      id = R.id.iv_error;
      EffectiveAnimationView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.loaded_error_layout;
      LinearLayout loadedErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadedErrorLayout == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.txv_loaded_error_tips;
      TextView txvLoadedErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (txvLoadedErrorTips == null) {
        break missingId;
      }

      id = R.id.txv_loaded_error_tips2;
      TextView txvLoadedErrorTips2 = ViewBindings.findChildViewById(rootView, id);
      if (txvLoadedErrorTips2 == null) {
        break missingId;
      }

      id = R.id.txv_loading;
      TextView txvLoading = ViewBindings.findChildViewById(rootView, id);
      if (txvLoading == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View is accepted as the root.
      return new CommunityLoadingViewBinding(rootView, buttonSettingInternet, colorLoadingView,
          errorIcon, loadedErrorLayout, loadingLayout, txvLoadedErrorTips, txvLoadedErrorTips2,
          txvLoading);
    }
    // Reached only after a break, so id is the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
