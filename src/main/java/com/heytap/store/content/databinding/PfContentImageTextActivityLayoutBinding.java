/*
 * Abstract binding for the image-text screen layout. It keeps references to the title bar views,
 * the fragment container and the picture gallery, plus the bound click listener. Static inflate
 * and bind factories resolve to ViewDataBinding.inflateInternal or bind with this layout's
 * resource id. The concrete subclass fills the fields through the constructor and implements
 * setOnclick.
 */
package com.heytap.store.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.content.R;

/**
 * Binding base for pf_content_image_text_activity_layout: title bar (back, author avatar and name), the fragment container and the big-image gallery.
 */
public abstract class PfContentImageTextActivityLayoutBinding extends ViewDataBinding {
  /**
   * The click listener that the layout's clickable views call; the binding sets it on them.
   */
  @Bindable
  protected View.OnClickListener mOnclick;

  /**
   * Container view that a fragment's content is placed into.
   */
  @NonNull
  public final android.widget.FrameLayout fragmentImageTextContent;

  /**
   * Gallery pager from the image picker library, shown for the big-image view.
   */
  @NonNull
  public final com.heytap.store.platform.imagepicker.gallerypager.GalleryViewPager imageGallery;

  @NonNull
  public final android.widget.ImageView ivTitleBarBack;

  @NonNull
  public final android.widget.ImageView ivUserAvatar;

  @NonNull
  public final android.widget.TextView titleBarTitle;

  /**
   * Parameters follow the field names alphabetically, not their order in the layout. The concrete
   * binding must reorder its mapped views to match.
   */
  protected PfContentImageTextActivityLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout fragmentImageTextContent, com.heytap.store.platform.imagepicker.gallerypager.GalleryViewPager imageGallery, android.widget.ImageView ivTitleBarBack, android.widget.ImageView ivUserAvatar, android.widget.TextView titleBarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentImageTextContent = fragmentImageTextContent;
    this.imageGallery = imageGallery;
    this.ivTitleBarBack = ivTitleBarBack;
    this.ivUserAvatar = ivUserAvatar;
    this.titleBarTitle = titleBarTitle;
  }

  /**
   * Implemented by the concrete binding, which decides which views receive the listener.
   */
  public abstract void setOnclick(@Nullable View.OnClickListener onclick);

  @Nullable
  public View.OnClickListener getOnclick() {
    // Null until a listener has been set.
    return mOnclick;
  }

  @NonNull
  public static PfContentImageTextActivityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfContentImageTextActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's XML layout params are not
    // resolved against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfContentImageTextActivityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root and returns its binding; with attachToRoot
    // true it also adds the view to root.
    return ViewDataBinding.<PfContentImageTextActivityLayoutBinding>inflateInternal(inflater, R.layout.pf_content_image_text_activity_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfContentImageTextActivityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfContentImageTextActivityLayoutBinding>inflateInternal(inflater, R.layout.pf_content_image_text_activity_layout, null, false, component);
  }

  public static PfContentImageTextActivityLayoutBinding bind(@NonNull View view) {
    // view must already be the root of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfContentImageTextActivityLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the general binding returned for the layout id to this type.
    return (PfContentImageTextActivityLayoutBinding)bind(component, view, R.layout.pf_content_image_text_activity_layout);
  }
}
