/*
 * Turns a layout resource id, or the tag text on a layout's root, into that layout's binding.
 * getDataBinder looks the resource id up in INTERNAL_LAYOUT_ID_LOOKUP to get a local index, then
 * checks the root view's tag before it builds the binding. getLayoutId goes the other way, from
 * that tag text back to the resource id. collectDependencies returns one more mapper, the androidx
 * base adapters one.
 */
package com.store.tool.preview;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.store.tool.preview.databinding.ActivityPreviewListLayoutBindingImpl;
import com.store.tool.preview.databinding.PreviewSplashLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the preview tool's data-binding layouts (the preview list screen and the preview splash)
 * to their generated binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for an id it does not hold, so 0
   * can mean "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYPREVIEWLISTLAYOUT = 1;

  private static final int LAYOUT_PREVIEWSPLASHLAYOUT = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.store.tool.preview.R.layout.activity_preview_list_layout, LAYOUT_ACTIVITYPREVIEWLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.store.tool.preview.R.layout.preview_splash_layout, LAYOUT_PREVIEWSPLASHLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id that is not in the lookup reads as 0 here and falls through to the null at the
    // end.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag ending in "_0". Any other tag throws
      // IllegalArgumentException rather than returning null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPREVIEWLISTLAYOUT: {
          if ("layout/activity_preview_list_layout_0".equals(tag)) {
            return new ActivityPreviewListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PREVIEWSPLASHLAYOUT: {
          if ("layout/preview_splash_layout_0".equals(tag)) {
            return new PreviewSplashLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for preview_splash_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload returns null or throws for every layout. A known layout whose first view has
    // no tag throws; everything else gives null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // This reverses the tag check above. For example, "layout/preview_splash_layout_0" gives
    // R.layout.preview_splash_layout, and an unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 ("_all") is held, so any other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_preview_list_layout_0", com.store.tool.preview.R.layout.activity_preview_list_layout);
      sKeys.put("layout/preview_splash_layout_0", com.store.tool.preview.R.layout.preview_splash_layout);
    }
  }
}
