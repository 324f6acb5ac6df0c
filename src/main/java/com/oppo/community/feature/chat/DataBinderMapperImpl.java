/*
 * Creates the chat module's data-binding objects from inflated views and translates between layout
 * tags, layout resource ids and binding variable names. layoutCodes turns a resource id into a
 * small local code that getDataBinder switches on. The root view's tag must match that layout
 * before a binding is built. InnerLayoutIdLookup holds the same tag and layout pairs in the other
 * direction for getLayoutId, and collectDependencies lists the mappers of the modules this one
 * builds on.
 */
package com.oppo.community.feature.chat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oppo.community.feature.chat.databinding.ActivityMiniChatBindingImpl;
import com.oppo.community.feature.chat.databinding.FragmentAtFriendBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean the layout is not handled here.
   */
  private static final int LAYOUT_ACTIVITYMINICHAT = 1;

  private static final int LAYOUT_FRAGMENTATFRIEND = 2;

  private static final SparseIntArray layoutCodes = new SparseIntArray(2);

  static {
    layoutCodes.put(com.oppo.community.feature.chat.R.layout.activity_mini_chat, LAYOUT_ACTIVITYMINICHAT);
    layoutCodes.put(com.oppo.community.feature.chat.R.layout.fragment_at_friend, LAYOUT_FRAGMENTATFRIEND);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_at_friend maps to 2, and a root tagged
    // "layout/fragment_at_friend_0" yields a FragmentAtFriendBindingImpl. Any other tag throws
    // IllegalArgumentException naming the tag it received.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMINICHAT: {
          if ("layout/activity_mini_chat_0".equals(tag)) {
            return new ActivityMiniChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mini_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTATFRIEND: {
          if ("layout/fragment_at_friend_0".equals(tag)) {
            return new FragmentAtFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_at_friend is invalid. Received: " + tag);
        }
      }
    }
    // Layouts absent from layoutCodes return null rather than throwing.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No multi-view layout is built here. For known layouts only the first view's tag is checked,
    // and every path that does not throw returns null.
    if(views == null || views.length == 0) {
        return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = views[0].getTag();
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
    // Reverse of the tag check in getDataBinder: "layout/activity_mini_chat_0" returns
    // R.layout.activity_mini_chat, and unknown or null tags return 0.
    Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.brNames.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 10 matches the ten mappers added below.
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
   * Holder class, initialised the first time brNames is read, so the three names are filled in
   * once.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> brNames = new SparseArray<String>(3);

    static {
      brNames.put(0, "_all");
      brNames.put(1, "data");
      brNames.put(2, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(2);

    static {
      layoutIds.put("layout/activity_mini_chat_0", com.oppo.community.feature.chat.R.layout.activity_mini_chat);
      layoutIds.put("layout/fragment_at_friend_0", com.oppo.community.feature.chat.R.layout.fragment_at_friend);
    }
  }
}
