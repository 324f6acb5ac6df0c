package com.heytap.store.business.personal.sdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.heytap.store.business.personal.sdk.databinding.PfPersonalSdkBasePreferenceLayoutBindingImpl;
import com.heytap.store.business.personal.sdk.databinding.PfPersonalSdkRecommendSwitchBindingImpl;

/**
 * Mapper of the personal-centre SDK module: its two data-binding layouts (the preference page
 * frame and the personalised-recommendation switch page); other lookups are served by the mappers
 * of the base modules it builds on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_PFPERSONALSDKBASEPREFERENCELAYOUT = 1;

  private static final int LAYOUT_PFPERSONALSDKRECOMMENDSWITCH = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.personal.sdk.R.layout.pf_personal_sdk_base_preference_layout, LAYOUT_PFPERSONALSDKBASEPREFERENCELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.personal.sdk.R.layout.pf_personal_sdk_recommend_switch, LAYOUT_PFPERSONALSDKRECOMMENDSWITCH);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_PFPERSONALSDKBASEPREFERENCELAYOUT: {
          if ("layout/pf_personal_sdk_base_preference_layout_0".equals(tag)) {
            return new PfPersonalSdkBasePreferenceLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_personal_sdk_base_preference_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFPERSONALSDKRECOMMENDSWITCH: {
          if ("layout/pf_personal_sdk_recommend_switch_0".equals(tag)) {
            return new PfPersonalSdkRecommendSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_personal_sdk_recommend_switch is invalid. Received: " + tag);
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
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.core.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.widget.DataBinderMapperImpl());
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
      sKeys.put("layout/pf_personal_sdk_base_preference_layout_0", com.heytap.store.business.personal.sdk.R.layout.pf_personal_sdk_base_preference_layout);
      sKeys.put("layout/pf_personal_sdk_recommend_switch_0", com.heytap.store.business.personal.sdk.R.layout.pf_personal_sdk_recommend_switch);
    }
  }
}
