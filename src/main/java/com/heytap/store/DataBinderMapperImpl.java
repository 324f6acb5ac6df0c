/*
 * Maps this module's seven data-binding layouts to their generated binding classes. getDataBinder
 * turns a layout resource id into a local id through layoutIds, checks the root view's tag against
 * the expected "layout/<name>_0" string, and builds the matching binding. getLayoutId does the
 * reverse lookup from tag string to resource id. collectDependencies names the mappers of five
 * other libraries so their layouts can be resolved as well.
 */
package com.heytap.store;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.databinding.ActivityPaySuccessBindingImpl;
import com.heytap.store.databinding.ActivityPaymentsBindingImpl;
import com.heytap.store.databinding.FastFragmentPaymentBindingImpl;
import com.heytap.store.databinding.FragmentPaymentBindingImpl;
import com.heytap.store.databinding.PayCategoryItem2BindingImpl;
import com.heytap.store.databinding.PayInfoItemBindingImpl;
import com.heytap.store.databinding.PayInnerCellItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean a layout this module does not own.
   */
  private static final int ID_ACTIVITY_PAY_SUCCESS = 1;

  private static final int ID_ACTIVITY_PAYMENTS = 2;

  private static final int ID_FAST_FRAGMENT_PAYMENT = 3;

  private static final int ID_FRAGMENT_PAYMENT = 4;

  private static final int ID_PAY_CATEGORY_ITEM2 = 5;

  private static final int ID_PAY_INFO_ITEM = 6;

  private static final int ID_PAY_INNER_CELL_ITEM = 7;

  /**
   * Sized for exactly the seven layouts registered below; adding a layout needs a new constant, a
   * put here and a switch case.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(7);

  static {
    layoutIds.put(R.layout.activity_pay_success, ID_ACTIVITY_PAY_SUCCESS);
    layoutIds.put(R.layout.activity_payments, ID_ACTIVITY_PAYMENTS);
    layoutIds.put(R.layout.fast_fragment_payment, ID_FAST_FRAGMENT_PAYMENT);
    layoutIds.put(R.layout.fragment_payment, ID_FRAGMENT_PAYMENT);
    layoutIds.put(R.layout.pay_category_item2, ID_PAY_CATEGORY_ITEM2);
    layoutIds.put(R.layout.pay_info_item, ID_PAY_INFO_ITEM);
    layoutIds.put(R.layout.pay_inner_cell_item, ID_PAY_INNER_CELL_ITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity matches the five mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.core.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.widget.DataBinderMapperImpl());
    result.add(new com.heytap.store.platform.barcode.DataBinderMapperImpl());
    result.add(new com.braratra.core.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_payment (0x7f0e0166) gives 4 and reaches the
    // FragmentPaymentBindingImpl case. A layout id from another module gives 0, skips the block
    // and returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched to a binding, so it fails
      // loudly instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  ID_ACTIVITY_PAY_SUCCESS: {
          // The tag must equal this exact string. Any other value for a layout this module owns
          // throws rather than building a binding for the wrong view tree.
          if("layout/activity_pay_success_0".equals(tag)) {
            return new ActivityPaySuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay_success is invalid. Received: " + tag);
        }
        case  ID_ACTIVITY_PAYMENTS: {
          if("layout/activity_payments_0".equals(tag)) {
            return new ActivityPaymentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_payments is invalid. Received: " + tag);
        }
        case  ID_FAST_FRAGMENT_PAYMENT: {
          if("layout/fast_fragment_payment_0".equals(tag)) {
            return new FastFragmentPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fast_fragment_payment is invalid. Received: " + tag);
        }
        case  ID_FRAGMENT_PAYMENT: {
          if("layout/fragment_payment_0".equals(tag)) {
            return new FragmentPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment is invalid. Received: " + tag);
        }
        case  ID_PAY_CATEGORY_ITEM2: {
          if("layout/pay_category_item2_0".equals(tag)) {
            return new PayCategoryItem2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_category_item2 is invalid. Received: " + tag);
        }
        case  ID_PAY_INFO_ITEM: {
          if("layout/pay_info_item_0".equals(tag)) {
            return new PayInfoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_info_item is invalid. Received: " + tag);
        }
        case  ID_PAY_INNER_CELL_ITEM: {
          if("layout/pay_inner_cell_item_0".equals(tag)) {
            return new PayInnerCellItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_inner_cell_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gets the same 0 result as an unknown tag, so callers only need to check one "not
    // found" value.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing is guarded: a tag missing from the table yields 0, not a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0 and 1 are registered, so any other id returns null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which avoids an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only the first view's tag is checked. None of the cases from the single-view method appear
    // here, so even a known layout with a tag ends at return null; only a missing tag throws.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps binding-variable ids to names: 0 is "_all" and 1 is "data".
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
    }
  }

  /**
   * Inverse of layoutIds, keyed by tag string. The keys must match the strings compared in
   * getDataBinder, or getLayoutId and getDataBinder would disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_pay_success_0", R.layout.activity_pay_success);
      sKeys.put("layout/activity_payments_0", R.layout.activity_payments);
      sKeys.put("layout/fast_fragment_payment_0", R.layout.fast_fragment_payment);
      sKeys.put("layout/fragment_payment_0", R.layout.fragment_payment);
      sKeys.put("layout/pay_category_item2_0", R.layout.pay_category_item2);
      sKeys.put("layout/pay_info_item_0", R.layout.pay_info_item);
      sKeys.put("layout/pay_inner_cell_item_0", R.layout.pay_inner_cell_item);
    }
  }
}
