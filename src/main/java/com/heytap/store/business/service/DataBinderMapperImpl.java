/*
 * Maps this module's six data-binding layouts to their generated binding classes for the AndroidX
 * data binding runtime. A layout resource id is first turned into a local code through
 * layoutCodes. The view's tag is then checked against the expected "layout/<name>_0" string before
 * the binding is built. Layout ids it does not know return null, and collectDependencies lists the
 * mappers of other modules. Two static tables turn tags back into layout ids and BR ids into
 * property names.
 */
package com.heytap.store.business.service;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.service.databinding.ActivityRepairModelBindingImpl;
import com.heytap.store.business.service.databinding.PfServiceActivityLayoutBindingImpl;
import com.heytap.store.business.service.databinding.PfServiceFragmentLayoutBindingImpl;
import com.heytap.store.business.service.databinding.PfServiceHeaderLayoutBindingImpl;
import com.heytap.store.business.service.databinding.PfServiceOfficialServiceLayoutBindingImpl;
import com.heytap.store.business.service.databinding.PfServiceWarrantyCardLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYREPAIRMODEL = 1;

  private static final int LAYOUT_PFSERVICEACTIVITYLAYOUT = 2;

  private static final int LAYOUT_PFSERVICEFRAGMENTLAYOUT = 3;

  private static final int LAYOUT_PFSERVICEHEADERLAYOUT = 4;

  private static final int LAYOUT_PFSERVICEOFFICIALSERVICELAYOUT = 5;

  private static final int LAYOUT_PFSERVICEWARRANTYCARDLAYOUT = 6;

  /**
   * Keys are R.layout ids and values are the local codes 1 to 6. SparseIntArray.get returns 0 for
   * a missing key, so callers test for a value above 0.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(6);

  static {
    layoutCodes.put(R.layout.activity_repair_model, LAYOUT_ACTIVITYREPAIRMODEL);
    layoutCodes.put(R.layout.pf_service_activity_layout, LAYOUT_PFSERVICEACTIVITYLAYOUT);
    layoutCodes.put(R.layout.pf_service_fragment_layout, LAYOUT_PFSERVICEFRAGMENTLAYOUT);
    layoutCodes.put(R.layout.pf_service_header_layout, LAYOUT_PFSERVICEHEADERLAYOUT);
    layoutCodes.put(R.layout.pf_service_official_service_layout, LAYOUT_PFSERVICEOFFICIALSERVICELAYOUT);
    layoutCodes.put(R.layout.pf_service_warranty_card_layout, LAYOUT_PFSERVICEWARRANTYCARDLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.pf_service_header_layout gives 4, so the tag must equal
    // "layout/pf_service_header_layout_0". An id this module does not own gives 0 and falls
    // through to null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout id with a tagless view cannot be matched, so it throws instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYREPAIRMODEL: {
          if ("layout/activity_repair_model_0".equals(tag)) {
            return new ActivityRepairModelBindingImpl(component, view);
          }
          // Any other tag, such as one from a different layout file, is rejected rather than
          // bound.
          throw new IllegalArgumentException("The tag for activity_repair_model is invalid. Received: " + tag);
        }
        case  LAYOUT_PFSERVICEACTIVITYLAYOUT: {
          if ("layout/pf_service_activity_layout_0".equals(tag)) {
            return new PfServiceActivityLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_service_activity_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFSERVICEFRAGMENTLAYOUT: {
          if ("layout/pf_service_fragment_layout_0".equals(tag)) {
            return new PfServiceFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_service_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFSERVICEHEADERLAYOUT: {
          if ("layout/pf_service_header_layout_0".equals(tag)) {
            return new PfServiceHeaderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_service_header_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFSERVICEOFFICIALSERVICELAYOUT: {
          if ("layout/pf_service_official_service_layout_0".equals(tag)) {
            return new PfServiceOfficialServiceLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_service_official_service_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFSERVICEWARRANTYCARDLAYOUT: {
          if ("layout/pf_service_warranty_card_layout_0".equals(tag)) {
            return new PfServiceWarrantyCardLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_service_warranty_card_layout is invalid. Received: " + tag);
        }
      }
    }
    // Null here means the layout id is not one of this module's six.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    // For the six known layouts only the first view's tag is checked, and no multi-view binding is
    // built, so the result is null either way.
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
    // Null and unknown tags both give 0: "layout/activity_repair_model_0" gives
    // R.layout.activity_repair_model, and any string not in the table gives 0.
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0, 1 and 2.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list of the five dependent mappers is built on each call; the initial capacity matches
    // that count.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.core.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.widget.DataBinderMapperImpl());
    result.add(new com.heytap.store.platform.barcode.DataBinderMapperImpl());
    result.add(new com.braratra.core.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class, so the JVM builds this table only the first time convertBrIdToString
   * reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "onclick");
    }
  }

  /**
   * Reverses the tag check in getDataBinder: each "layout/<name>_0" tag maps to its R.layout id,
   * and this table is also built only on first use.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_repair_model_0", R.layout.activity_repair_model);
      sKeys.put("layout/pf_service_activity_layout_0", R.layout.pf_service_activity_layout);
      sKeys.put("layout/pf_service_fragment_layout_0", R.layout.pf_service_fragment_layout);
      sKeys.put("layout/pf_service_header_layout_0", R.layout.pf_service_header_layout);
      sKeys.put("layout/pf_service_official_service_layout_0", R.layout.pf_service_official_service_layout);
      sKeys.put("layout/pf_service_warranty_card_layout_0", R.layout.pf_service_warranty_card_layout);
    }
  }
}
