package com.oppo.community.feature.usercenter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oppo.community.feature.usercenter.databinding.ActivityMySggestBindingImpl;
import com.oppo.community.feature.usercenter.databinding.FragmentMySuggestBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the data-binding layout of the community user-centre module that has a generated binding
 * implementation (activity_my_sggest, fragment_my_suggest) and lists the mappers of the modules it depends on, the same
 * ones as the other community feature modules. Most of its binding classes are plain view bindings,
 * which need no mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYMYSGGEST = 1;

  private static final int LAYOUT_FRAGMENTMYSUGGEST = 2;

  /**
   * A missing key reads as 0, so codes start at 1 and 0 means the layout is not one of this module's.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.oppo.community.feature.usercenter.R.layout.activity_my_sggest, LAYOUT_ACTIVITYMYSGGEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.oppo.community.feature.usercenter.R.layout.fragment_my_suggest, LAYOUT_FRAGMENTMYSUGGEST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from any other module maps to 0 and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMYSGGEST: {
          if ("layout/activity_my_sggest_0".equals(tag)) {
            return new ActivityMySggestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_sggest is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYSUGGEST: {
          if ("layout/fragment_my_suggest_0".equals(tag)) {
            return new FragmentMySuggestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_suggest is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of this module has a merge root, so the views-array form binds nothing.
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
    // A null tag and an unknown tag both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id with no entry yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.core.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.widget.DataBinderMapperImpl());
    result.add(new com.heytap.store.business.component.DataBinderMapperImpl());
    result.add(new com.heytap.store.platform.barcode.DataBinderMapperImpl());
    result.add(new com.heytap.store.platform.imagepicker.DataBinderMapperImpl());
    result.add(new com.heytap.store.platform.videoplayer.DataBinderMapperImpl());
    result.add(new com.oppo.community.core.common.DataBinderMapperImpl());
    result.add(new com.oppo.community.core.widget.DataBinderMapperImpl());
    result.add(new com.braratra.core.DataBinderMapperImpl());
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
      sKeys.put("layout/activity_my_sggest_0", com.oppo.community.feature.usercenter.R.layout.activity_my_sggest);
      sKeys.put("layout/fragment_my_suggest_0", com.oppo.community.feature.usercenter.R.layout.fragment_my_suggest);
    }
  }
}
