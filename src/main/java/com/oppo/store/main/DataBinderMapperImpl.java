/*
 * Picks which binding class to build for an inflated view. getDataBinder turns an app-wide layout
 * id into a local code through LAYOUT_ID_MAP, checks the root view's tag and constructs the
 * matching binding. getLayoutId runs the reverse path, from tag to layout id, through
 * InnerLayoutIdLookup. A layout this mapper does not know gives null or 0, which tells the caller
 * there is nothing here for it.
 */
package com.oppo.store.main;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oppo.store.main.databinding.DialogAnnounceButtonReserveBindingImpl;
import com.oppo.store.main.databinding.PfMainMemberLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the two data-binding layouts of the main module (dialog_announce_button_reserve and
 * pf_main_member_layout) to their binding classes. Its other layouts use plain view binding and need
 * no mapper. com.oppo.store.DataBinderMapperImpl lists this mapper among its dependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int DIALOG_ANNOUNCE_BUTTON_RESERVE = 1;

  private static final int PF_MAIN_MEMBER_LAYOUT = 2;

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean a layout that is not in this map.
   */
  private static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray(2);

  static {
    LAYOUT_ID_MAP.put(R.layout.dialog_announce_button_reserve, DIALOG_ANNOUNCE_BUTTON_RESERVE);
    LAYOUT_ID_MAP.put(R.layout.pf_main_member_layout, PF_MAIN_MEMBER_LAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
    if (localizedLayoutId > 0) {
      // The tag carries the layout name plus the configuration suffix _0. A known layout whose
      // root has no tag cannot be matched, and it is treated as an error rather than as a miss.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case DIALOG_ANNOUNCE_BUTTON_RESERVE: {
          if ("layout/dialog_announce_button_reserve_0".equals(tag)) {
            return new DialogAnnounceButtonReserveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_announce_button_reserve is invalid. Received: " + tag);
        }
        case PF_MAIN_MEMBER_LAYOUT: {
          if ("layout/pf_main_member_layout_0".equals(tag)) {
            return new PfMainMemberLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_main_member_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of this module has a merge root, so the views-array form builds nothing.
    if (views == null || views.length == 0) {
      return null;
    }
    // A known layout still needs a tag on its first view, but no binding is built in either case.
    int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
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
    // This is the reverse of LAYOUT_ID_MAP: the tag layout/pf_main_member_layout_0 gives
    // R.layout.pf_main_member_layout, and any other tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No layout of this module declares a variable.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns a fresh list on each call, holding one new base-adapters mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a static nested holder, its map is filled on the first getLayoutId call, not when the outer
   * class loads.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/dialog_announce_button_reserve_0", R.layout.dialog_announce_button_reserve);
      sKeys.put("layout/pf_main_member_layout_0", R.layout.pf_main_member_layout);
    }
  }
}
