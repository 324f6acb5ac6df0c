/*
 * Wraps NearRecyclerView as the IRapidRecyclerView used by dynamic UI. It owns one
 * RapidRecyclerViewAdapter, installed in the constructor, which receives every data, footer and
 * type-lookup call. One scroll listener turns scroll-state changes into the optional top, bottom,
 * near-bottom, state and scrolled callbacks. It picks horizontal or vertical measures from
 * managerType and orientation, which the layout-manager setters record. Data updates are enqueued
 * on taskQueue rather than applied at once. The DiffUtil variants compute the diff inside the task
 * and post the adapter swap through HandlerUtils.
 */
package com.heytap.nearx.dynamicui.uikit.view.recycleview;

import android.content.Context;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.dynamicui.deobfuscated.IRapidActionListener;
import com.heytap.nearx.dynamicui.deobfuscated.control.IItemDecorationListener;
import com.heytap.nearx.dynamicui.deobfuscated.control.IRapidRecyclerView;
import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.HandlerUtils;
import com.heytap.nearx.dynamicui.internal.common.LifeObserverQueueTask;
import com.heytap.nearx.dynamicui.internal.dynamicview.assist.utils.DeviceQualityUtils;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.control.DiffCallBack;
import com.heytap.nearx.uikit.widget.NearRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.luaj.vm2.LuaTable;

/**
 * 动态UI使用的NearRecyclerView
 */
public class RapidNearRecyclerViewLocation extends NearRecyclerView implements IRapidRecyclerView {

  /**
   * Every updateData, updateItemData and updateWithDiffUtil call goes through this queue, which is
   * built from the view's context. Each task checks canRun() before touching the adapter and calls
   * finish() after it has applied its change.
   */
  private final LifeObserverQueueTask taskQueue = new LifeObserverQueueTask(getContext());

  /**
   * Adapter
   */
  private RapidRecyclerViewAdapter adapter = new RapidRecyclerViewAdapter();
  /**
   * 监听状态变化
   */
  private IScrollStateChangedListener scrollStateChangedListener = null;
  /**
   * 监听滑动数据变化
   */
  private IScrolledListener scrolledListener = null;
  /**
   * 监听滑动到底部
   */
  private IScrollBottomListener scrollBottomListener = null;
  /**
   * 监听滑动到接近底部时
   */
  protected IScrollNearBottomListener scrollNearBottomListener = null;
  /**
   * 监听滑动到顶部
   */
  private IScrollTopListener scrollTopListener = null;
  /**
   * 监听屏蔽touch事件
   */
  private IInterruptTouchListener interruptTouchListener = null;

  /**
   * LayoutManager类型
   */
  private MANAGER_TYPE managerType = MANAGER_TYPE.LINEAR;
  /**
   * 最大Fling值，按设备性能设定
   */
  private int maxFlingCount = 15000;
  /**
   * 接近底部回调的距离阈值
   */
  protected int nearBottomThreshold = 0;
  /**
   * 是否可以滚动，默认为true
   */
  private boolean scrollEnable = true;
  /**
   * 滑动方向
   */
  private int orientation = 1;

  public RapidNearRecyclerViewLocation(Context context) {
    super(context);
    initMaxFlingCount();
    initListeners();
  }

  private boolean getScrollEnable() {
    return scrollEnable;
  }


  /**
   * Replaces the 15000 default according to device quality: 5600 for low, 11000 for medium, 15000
   * for high. Any other result keeps the current value, which setMaxFlingCount can replace later.
   */
  private void initMaxFlingCount() {
    switch (DeviceQualityUtils.getDeviceQuality()) {
      case enum_low_quality:
        maxFlingCount = 5600;
        break;
      case enum_middum_quality:
        maxFlingCount = 11000;
        break;
      case enum_high_quality:
        maxFlingCount = 15000;
        break;
      default:
        // do Nothing;
    }
  }

  private void initListeners() {
    setAdapter(adapter);
    // setOnScrollListener keeps a single listener, so a later call to it would drop all the
    // callbacks wired here; other code should register its callbacks through the setters below.
    setOnScrollListener(new OnScrollListener() {
      /**
       * 记录滚动状态变化的次数，每三次状态变化检查一次是否接近底部
       */
      private int scrollCount = 0;

      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Counts every state change, idle included, and wraps to 0 after 60000 so the counter
        // cannot overflow. The reset only shifts which changes the modulo-3 sampling below picks.
        scrollCount++;
        if (scrollCount > 60000) {
          scrollCount = 0;
        }
        if (scrollStateChangedListener != null) {
          scrollStateChangedListener.onScrollStateChanged(recyclerView, newState);
        }
        if (newState == SCROLL_STATE_IDLE) {
          // Only a LINEAR manager with orientation 0 (RecyclerView.HORIZONTAL) measures
          // horizontally. A GRID manager always uses vertical measures, whatever orientation an
          // earlier setLinearLayoutManager call left behind.
          if (!(managerType == MANAGER_TYPE.LINEAR && orientation == 0)) {
            // Remaining scroll distance: with range 2000, extent 800 and offset 1200 it is 0, so
            // the bottom callback fires. An offset of exactly 0 fires the top callback.
            final int distance = computeVerticalScrollRange() - computeVerticalScrollExtent() - computeVerticalScrollOffset();
            if (scrollBottomListener != null) {
              if (distance <= 0) {
                scrollBottomListener.onScrollToBottom();
              }
            }
            if (scrollTopListener != null) {
              if (computeVerticalScrollOffset() == 0) {
                scrollTopListener.onScrollToTop();
              }
            }
          } else {
            final int distance = computeHorizontalScrollRange() - computeHorizontalScrollExtent() - computeHorizontalScrollOffset();
            if (scrollBottomListener != null) {
              if (distance <= 0) {
                scrollBottomListener.onScrollToBottom();
              }
            }
            if (scrollTopListener != null) {
              if (computeHorizontalScrollOffset() == 0) {
                scrollTopListener.onScrollToTop();
              }
            }
          }
        } else {
          // While scrolling, the near-bottom check runs only when the running count is a multiple
          // of 3. Counts 1, 2, 4 and 5 are skipped, and a change at count 3 or 6 is checked only
          // if the new state is not idle.
          if (scrollCount % 3 == 0) {
            if (scrollNearBottomListener != null) {
              if ((managerType == MANAGER_TYPE.LINEAR && orientation == 0)) {
                final int distance = computeHorizontalScrollRange() - computeHorizontalScrollExtent() - computeHorizontalScrollOffset();
                if (scrollNearBottomListener != null) {
                  // Fires when the remaining distance is at most nearBottomThreshold. With
                  // threshold 300, range 5000, extent 1000 and offset 3800, the distance is 200,
                  // so onScrollNearBottom runs. With the default threshold of 0, only a list
                  // already at its end qualifies.
                  if (distance <= nearBottomThreshold) {
                    scrollNearBottomListener.onScrollNearBottom();
                  }
                }
              } else {
                final int distance = computeVerticalScrollRange() - computeVerticalScrollExtent() - computeVerticalScrollOffset();
                if (scrollNearBottomListener != null) {
                  if (distance <= nearBottomThreshold) {
                    scrollNearBottomListener.onScrollNearBottom();
                  }
                }
              }
            }
          }
        }
      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Forwarded on every scroll step, unlike the sampled near-bottom check.
        if (scrolledListener != null) {
          scrolledListener.onScrolled(recyclerView, dx, dy);
        }
      }
    });
  }


  public void onMeasureDone(int heightSpec, int widthSpec) {

  }

  /**
   * A null listener returns before anything is added, so no decoration is registered. Otherwise
   * each call adds a new RapidItemDecoration, so registering one listener twice adds its offsets
   * twice and draws twice.
   */
  @Override
  public void addItemDecoration(IItemDecorationListener listener) {
    RapidItemDecoration itemDecoration = new RapidItemDecoration();
    if (listener == null) {
      return;
    }
    itemDecoration.setListener(listener);
    addItemDecoration(itemDecoration);
  }

  @Override
  public void clear() {
    adapter.clear();
  }


  @Override
  public boolean fling(int velocityX, int velocityY) {
    return super.fling(velocityX, velocityY);
  }

  /**
   * This and the two lookups below delegate to the adapter's mapping between type names and
   * integer view types.
   */
  @Override
  public int getItemViewType(int typeId) {
    return adapter.getItemViewType(typeId);
  }

  @Override
  public String getNameByType(int typeId) {
    return adapter.getTemplateName(typeId);
  }

  @Override
  public int getTypeByName(String type) {
    return adapter.getTypeIdOf(type);
  }

  @Override
  public void hideFooter() {
    adapter.hideFooter();
  }

  /**
   * Subclasses the manager so that both canScroll methods read scrollEnable on every call;
   * setScrollEnable therefore takes effect without replacing the manager. managerType and
   * orientation are recorded for the scroll listener's choice of axis.
   */
  public void setLinearLayoutManager(int orientation, boolean reverseLayout) {
    LinearLayoutManager manager = new LinearLayoutManager(getContext(), orientation, reverseLayout) {
      @Override
      public boolean canScrollHorizontally() {
        return getScrollEnable() && super.canScrollHorizontally();
      }

      @Override
      public boolean canScrollVertically() {
        return getScrollEnable() && super.canScrollVertically();
      }
    };
    managerType = MANAGER_TYPE.LINEAR;
    this.orientation = orientation;
    setLayoutManager(manager);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent e) {
    return super.onInterceptTouchEvent(e);
  }

  @Override
  public void scrollToBottom() {
    scrollToPosition(adapter.getItemCount() - 1);
  }

  @Override
  public void scrollToTop() {
    scrollToPosition(0);
  }

  @Override
  public void setActionListener(IRapidActionListener listener) {
    adapter.setActionListener(listener);
  }

  @Override
  public void setFooter(String name, Map<String, Var> data) {
    adapter.setFooter(name, data);
  }

  /**
   * Leaves orientation untouched; setting managerType to GRID is what makes the scroll listener
   * use vertical measures.
   */
  public void setGridLayoutManager(int spanCount) {
    GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount) {
      @Override
      public boolean canScrollHorizontally() {
        return getScrollEnable() && super.canScrollHorizontally();
      }

      @Override
      public boolean canScrollVertically() {
        return getScrollEnable() && super.canScrollVertically();
      }
    };
    managerType = MANAGER_TYPE.GRID;
    setLayoutManager(manager);
  }

  @Override
  public void setInterruptTouchEvent(IInterruptTouchListener listener) {
    interruptTouchListener = listener;
  }

  @Override
  public void setMaxFlingCount(int count) {
    maxFlingCount = count;
  }

  /**
   * Resolves the type name to the adapter's integer view type, which is the key the recycled view
   * pool uses.
   */
  @Override
  public void setMaxRecycledViews(String type, int max) {
    getRecycledViewPool().setMaxRecycledViews(adapter.getOrCreateViewType(type), max);
  }

  @Override
  public void setScrollBottomListener(IScrollBottomListener listener) {
    scrollBottomListener = listener;
  }

  /**
   * Read by the layout managers' canScroll overrides. Unboxing means a null argument throws
   * NullPointerException.
   */
  @Override
  public void setScrollEnable(Boolean enable) {
    scrollEnable = enable;
  }

  /**
   * count is compared directly with the computed scroll distance, so it is in the same units as
   * the compute*Scroll values, not a number of items.
   */
  @Override
  public void setScrollNearBottomListener(int count, IScrollNearBottomListener listener) {
    nearBottomThreshold = count;
    scrollNearBottomListener = listener;
  }

  @Override
  public void setScrollStateChangedListener(IScrollStateChangedListener listener) {
    scrollStateChangedListener = listener;
  }

  @Override
  public void setScrollTopListener(IScrollTopListener listener) {
    scrollTopListener = listener;
  }

  @Override
  public void setScrolledListener(IScrolledListener listener) {
    scrolledListener = listener;
  }

  @Override
  public void showFooter() {
    adapter.showFooter();
  }

  @Override
  public void updateData(String type, Map<String, Var> data) {
    // The item is added only when the queued task runs and canRun() allows it. If canRun() is
    // false, the task returns without calling finish().
    taskQueue.enqueue(new LifeObserverQueueTask.LifeTaskAction(true) {
      @Override
      public void run() {
        if (!canRun()) {
          return;
        }
        adapter.addItem(type, data);
        finish();
      }
    });
  }

  @Override
  public void updateFooterData(String name, Object value) {
    adapter.setDefaultData(name, value);
  }

  @Override
  public void updateItemData(int typeId, String name, Object value) {
    taskQueue.enqueue(new LifeObserverQueueTask.LifeTaskAction(true) {
      @Override
      public void run() {
        if (!canRun()) {
          return;
        }
        adapter.setItemData(typeId, name, value);
        finish();
      }
    });
  }

  @Override
  public void updateWithDiffUtil(LuaTable oldData, LuaTable newData) {
    updateWithDiffUtil(oldData, newData, true);
  }

  @NonNull
  @Override
  public RapidRecyclerViewAdapter getAdapter() {
    return adapter;
  }

  /**
   * Appends through addItems with reload false; the overload that takes reload lets the caller
   * choose.
   */
  @Override
  public void updateData(List<Map<String, Var>> items, List<String> itemIds) {
    taskQueue.enqueue(new LifeObserverQueueTask.LifeTaskAction(true) {
      @Override
      public void run() {
        if (!canRun()) {
          return;
        }

        adapter.addItems(items, itemIds, false);
        finish();
      }
    });
  }

  @Override
  public void updateItemData(int typeId, LuaTable value) {
    taskQueue.enqueue(new LifeObserverQueueTask.LifeTaskAction(true) {
      @Override
      public void run() {
        if (!canRun()) {
          return;
        }
        adapter.setItemDataFromTable(typeId, value);
        finish();
      }
    });
  }

  @Override
  public void updateWithDiffUtil(LuaTable oldData, LuaTable newData, boolean detectMoves) {
    // Unlike the other updates, this task uses the no-argument LifeTaskAction constructor and
    // checks canRun() only in the posted step, so the diff is computed whenever the task runs.
    taskQueue.enqueue(new LifeObserverQueueTask.LifeTaskAction() {
      @Override
      public void run() {
        // The old ids and items are read from the adapter when the task runs, not when the call
        // was made.
        List<String> oldIds = adapter.getItemIds();
        List<String> newIds = new ArrayList<>();
        List<Map<String, Var>> oldItems = adapter.getItemData();
        final List<Map<String, Var>> newItems = new ArrayList<>();

        // newIds and newItems start empty, are handed to DiffCallBack, and are then filled from
        // the Lua tables by fillFromLuaTables before calculateDiff reads them.
        final DiffCallBack diffCallBack = new DiffCallBack(oldIds, newIds, oldItems, newItems);
        diffCallBack.fillFromLuaTables(oldData, newData, newItems, newIds);
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffCallBack, detectMoves);
        HandlerUtils.post(new Runnable() {
          @Override
          public void run() {
            if (!canRun()) {
              return;
            }
            // setItems comes before dispatchUpdatesTo so the adapter already holds the new list
            // when the insert, remove and change notifications arrive. Any exception is swallowed,
            // and finish() is in finally so it still runs.
            try {
              adapter.setItems(newItems, newIds);
              result.dispatchUpdatesTo(adapter);
            } catch (Exception e) {
              //ignore
            } finally {
              finish();
            }
          }
        });
      }
    });
  }

  @Override
  public void updateData(String type, LuaTable data, Boolean override) {
    taskQueue.enqueue(new LifeObserverQueueTask.LifeTaskAction(true) {
      @Override
      public void run() {
        if (!canRun()) {
          return;
        }
        adapter.setItemsFromTable(type, data, override);
        finish();
      }
    });
  }

  /**
   * Defaults detectMoves to true, so DiffUtil also reports moved items, at extra computing cost.
   */
  @Override
  public void updateWithDiffUtil(List<String> itemIds, List<Map<String, Var>> items) {
    updateWithDiffUtil(itemIds, items, true);
  }

  @Override
  public void updateData(List<Map<String, Var>> items, List<String> itemIds, Boolean reload) {
    taskQueue.enqueue(new LifeObserverQueueTask.LifeTaskAction(true) {
      @Override
      public void run() {
        if (!canRun()) {
          return;
        }

        adapter.addItems(items, itemIds, reload);
        finish();
      }
    });
  }

  @Override
  public void updateWithDiffUtil(final List<String> newIds, final List<Map<String, Var>> newItems, boolean detectMoves) {
    taskQueue.enqueue(new LifeObserverQueueTask.LifeTaskAction() {
      @Override
      public void run() {
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffCallBack(adapter.getItemIds(), newIds, adapter.getItemData(), newItems), detectMoves);
        HandlerUtils.post(new Runnable() {
          @Override
          public void run() {
            if (!canRun()) {
              return;
            }
            try {
              adapter.setItems(newItems, newIds);
              result.dispatchUpdatesTo(adapter);
            } catch (Exception e) {
              //ignore
            } finally {
              finish();
            }
          }
        });
      }
    });
  }

  /**
   * Loads both tables through the adapter's loadFromTables; the overload below, which takes
   * reload, uses reloadFromTables instead.
   */
  @Override
  public void updateData(LuaTable data, LuaTable itemId) {
    taskQueue.enqueue(new LifeObserverQueueTask.LifeTaskAction(true) {
      @Override
      public void run() {
        if (!canRun()) {
          return;
        }
        adapter.loadFromTables(data, itemId);
        finish();
      }
    });

  }

  @Override
  public void updateData(LuaTable data, LuaTable itemId, Boolean reload) {
    taskQueue.enqueue(new LifeObserverQueueTask.LifeTaskAction(true) {
      @Override
      public void run() {
        if (!canRun()) {
          return;
        }
        adapter.reloadFromTables(data, itemId, reload);
        finish();
      }
    });
  }

  /**
   * Only tells linear from grid, for the scroll listener's choice of axis.
   */
  private enum MANAGER_TYPE {
    LINEAR,
    GRID
  }

}
