/*
 * Maps this module's data-binding layouts to their binding classes. A layout resource id is first
 * turned into a small local code through INTERNAL_LAYOUT_ID_LOOKUP, and the root view's tag is
 * then matched against the expected tag string before a binding is built. getLayoutId works the
 * other way, from a tag string back to a layout resource id, and convertBrIdToString turns a
 * binding variable id into its name. All lookup tables are filled in static initializers when
 * their class loads and are only read afterwards.
 */
package com.oppo.community.feature.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oppo.community.feature.home.databinding.ActivityCommunityHomeLayoutBindingImpl;
import com.oppo.community.feature.home.databinding.HomeFragmentOfficialSelectedLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can stand
   * for "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYCOMMUNITYHOMELAYOUT = 1;

  private static final int LAYOUT_HOMEFRAGMENTOFFICIALSELECTEDLAYOUT = 2;

  /**
   * The capacity of 2 matches the two layouts put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_community_home_layout, LAYOUT_ACTIVITYCOMMUNITYHOMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment_official_selected_layout, LAYOUT_HOMEFRAGMENTOFFICIALSELECTEDLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id comes back as 0 and fails the check below, so it reaches the null
    // return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root's tag selects the layout variant, so a root without a tag cannot be matched and
      // is rejected before the switch.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOMMUNITYHOMELAYOUT: {
          // For example, R.layout.activity_community_home_layout gives local code 1, and only the
          // tag "layout/activity_community_home_layout_0" builds the binding; any other tag
          // throws.
          if ("layout/activity_community_home_layout_0".equals(tag)) {
            return new ActivityCommunityHomeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_community_home_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFRAGMENTOFFICIALSELECTEDLAYOUT: {
          if ("layout/home_fragment_official_selected_layout_0".equals(tag)) {
            return new HomeFragmentOfficialSelectedLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment_official_selected_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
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
    // A tag with no entry maps to 0, the same result as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so 1 yields "data" while 3 yields
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on every call, and the initial capacity of 10 equals the ten mappers
    // added.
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

  /**
   * Being a nested class, this table is only loaded on first use, which happens through
   * convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "viewModel");
    }
  }

  /**
   * Holds the same tag strings that getDataBinder checks, mapped back to layout resource ids for
   * getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_community_home_layout_0", R.layout.activity_community_home_layout);
      sKeys.put("layout/home_fragment_official_selected_layout_0", R.layout.home_fragment_official_selected_layout);
    }
  }
}
