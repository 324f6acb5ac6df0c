/*
 * Turns clicks on a visible view tree into an exit-browse request: each hooked view's click
 * listener is replaced with one that posts an "exitBrowseDialog" event over RxBus with a deep link
 * and reports the click to analytics. The constructor finds View's hidden listener storage by
 * reflection and caches it in static fields, hookViewTree walks the tree, and attachClickHook
 * swaps listeners through those fields, so an instance must be built before hooking.
 */
package com.heytap.store.product.productdetail.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.heytap.store.apm.IProxyClickListener;
import com.heytap.store.apm.R;
import com.heytap.store.base.core.dpback.BackViewHelper;
import com.heytap.store.base.core.util.RxBus;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BrowseModeClickHook {
    private static Method listenerInfoMethod = null;
    private static Field clickListenerField = null;
    /**
     * Shared by all instances and overwritten by each constructor call; it is null until the first
     * instance is built.
     */
    private static String defaultDeepLink;

    public BrowseModeClickHook(String deepLink) {
        defaultDeepLink = deepLink;
        // If a lookup fails, the exception is dropped and the field stays null, so each later hook
        // attempt throws inside attachClickHook's try and only prints, leaving the view unchanged.
        if (listenerInfoMethod == null) {
            try {
                Class<?> viewClass = Class.forName("android.view.View");
                listenerInfoMethod = viewClass.getDeclaredMethod("getListenerInfo");
                if (null != listenerInfoMethod) {
                    listenerInfoMethod.setAccessible(true);
                }
            } catch (Exception ignored) {
            }
        }
        if (clickListenerField == null) {
            try {
                Class<?> infoClass = Class.forName("android.view.View$ListenerInfo");
                clickListenerField = infoClass.getDeclaredField("mOnClickListener");
                if (null != clickListenerField) {
                    clickListenerField.setAccessible(true);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 绑定点击拦截
     */
    private void attachClickHook(View view, int depth, boolean findTopParent) {
        //对于一些排除view不绑定点击监听
        if (isExcludedView(view)) {
            return;
        }

        boolean shouldHook;
        // findTopParent is true for views at depth 1, which are hooked even when not clickable, as
        // long as they have a listener.
        if (findTopParent) {
            shouldHook = true;
        } else {
            shouldHook = view.isClickable();
            // At depth 0 the apm_tag_click tag marks a view that was already hooked, so a repeat
            // walk skips it.
            if (shouldHook && depth == 0) {
                if (view.getTag(R.id.apm_tag_click) == null) {
                    shouldHook = true;
                } else {
                    shouldHook = false;
                }
            }
        }

        if (shouldHook) {
            try {
                Object listenerInfo = listenerInfoMethod.invoke(view);
                View.OnClickListener clickListener = null;
                if (listenerInfo != null) {
                    clickListener = (View.OnClickListener) clickListenerField.get(listenerInfo);
                }
                // Views without a click listener are left alone, so only views that already
                // respond to clicks change behaviour.
                if (clickListener == null) {
                    return;
                }
                if (clickListener instanceof IProxyClickListener.WrapClickListener) {
                    return;
                }

                View.OnClickListener gameHookClickListener = (View.OnClickListener)
                        v -> {
                            onHookedClick(v);
                        };

                // The original listener is overwritten, so from now on the view's own click action
                // no longer runs.
                clickListenerField.set(listenerInfo, gameHookClickListener);

                view.setTag(R.id.apm_tag_click, depth);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 排除特定view
     */
    private boolean isExcludedView(View view) {
        if (view instanceof TabLayout) {
            return true;
        }

        if (view.getId() == com.heytap.store.product.R.id.pf_product_product_detail_back_button) {
            return true;
        }

        if (view.getId() == com.heytap.store.product.R.id.pf_product_navigation_layout) {
            return true;
        }

        if (view.getId() == com.heytap.store.product.R.id.pf_product_product_detail_gallery_view) {
            return true;
        }

        if (view.getId() == com.heytap.store.product.R.id.pf_product_iv_go_to_top) {
            return true;
        }

        return false;
    }

    @SensorsDataInstrumented
    private static void onHookedClick(View v) {
        if (v instanceof CheckBox) {
            CheckBox checkBox = (CheckBox) v;
            checkBox.setChecked(!checkBox.isChecked());
        }
        postExitBrowseEvent();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public static void postExitBrowseEvent() {
        // Prefers the back deep link from BackViewHelper when it is non-empty, otherwise uses the
        // deep link from the latest constructor call.
        if (TextUtils.isEmpty(BackViewHelper.Companion.getBackAPPDeepLink())) {
            RxBus.get().post(new RxBus.Event("exitBrowseDialog", defaultDeepLink));
        } else {
            RxBus.get().post(new RxBus.Event("exitBrowseDialog", BackViewHelper.Companion.getBackAPPDeepLink()));
        }
    }

    /**
     * 递归hook view树
     */
    public void hookViewTree(View view, int depth) {
        //对消失的view不需要hook
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Trace: called with depth 0 on a root ViewGroup, the root is hooked only if clickable and
        // untagged, depth becomes 1, and every descendant then runs at depth 1, so each one with a
        // listener is hooked whether clickable or not.
        boolean gotoTop = depth == 1;
        if (view instanceof ViewGroup) {
            boolean findTopParent = depth == 0;
            ViewGroup viewGroup = (ViewGroup) view;
            // A list or RecyclerView below the root is not hooked itself; depth is reset to 1 so
            // its items are hooked as depth-1 views.
            if ((viewGroup instanceof AbsListView || viewGroup instanceof RecyclerView)
                    && !findTopParent) {
                depth = 1;
            } else {
                //给当前ViewGroup做点击绑定
                attachClickHook(view, depth, gotoTop);
                if (findTopParent) {
                    depth++;
                }
            }
            // 递归hook子view
            for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
                View childView = viewGroup.getChildAt(i);
                // An excluded child is skipped together with its whole subtree.
                if (isExcludedView(childView)) {
                    continue;
                }
                hookViewTree(childView, depth);
            }
        } else {
            attachClickHook(view, depth, gotoTop);
        }
    }
}
