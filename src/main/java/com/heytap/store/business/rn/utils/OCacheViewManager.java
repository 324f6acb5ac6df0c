/*
 * Keeps one process-wide map of React Native root views keyed by a caller-chosen string, so a
 * screen can pick up a view whose module has already started. initCacheView builds a root view
 * from the activity's application host, starts the named module with the given bundle, stores the
 * view and reports true to the callback. getCachedView reads the map, and destroyOne or destroyAll
 * detach views from their parents and unmount them. destroyAll finishes by setting the map to
 * null, so it has to be the last call made on the instance.
 */
package com.heytap.store.business.rn.utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceEventListener;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.heytap.store.platform.tools.LogUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class OCacheViewManager {

  public static final int OVERLAY_REQUEST_CODE = 1111;
  public static final String OVERLAY_PERMISSION_MESSAGE =
      "Overlay permissions needs to be granted in order for react native apps to run in dev mode";
  /**
   * Keys are held weakly, so an entry can drop out once its key string is no longer reachable
   * elsewhere.
   */
  public Map<String, ReactRootView> cacheViews = new WeakHashMap<>();

  /**
   * The holder class is initialized on the first call here, which builds the single instance
   * lazily and thread-safely through JVM class initialization.
   */
  public static OCacheViewManager getInstance() {
    return SingletonHolder.instance;
  }

  private static class SingletonHolder {

    private static final OCacheViewManager instance = new OCacheViewManager();
  }

  private OCacheViewManager() {
  }

  /**
   * The cast requires the application class to implement ReactApplication; otherwise it throws
   * ClassCastException, which initCacheView catches and prints.
   */
  public ReactNativeHost getReactNativeHost(Activity activity) {
    ReactApplication app = (ReactApplication) (activity.getApplication());
    return app.getReactNativeHost();
  }

  public ReactRootView getCachedView(String cacheKey) {

    return cacheViews.get(cacheKey);

  }

  public void initCacheView(Activity activity, String cacheKey, String module, Bundle data,
      ValueCallback<Boolean> callback) {

    try {
      ReactRootView reactRootView = new ReactRootView(activity);
      ReactNativeHost reactNativeHost = getReactNativeHost(activity);
      ReactInstanceManager manager = reactNativeHost.getReactInstanceManager();
      // Registered before startReactApplication so that the context creation triggered by that
      // call is seen.
      manager.addReactInstanceEventListener(new ReactInstanceEventListener() {
        @Override
        public void onReactContextInitialized(ReactContext context) {
          // one-shot listener: unregister itself once the context is ready
          manager.removeReactInstanceEventListener(this);
          LogUtils.INSTANCE.log("thll ", "OCacheViewManager onReactContextInitialized...");
        }
      });
      reactRootView.startReactApplication(manager, module, data);
      // A second init with the same key replaces the stored view; the earlier view is not
      // unmounted here.
      cacheViews.put(cacheKey, reactRootView);
      // Reached only when every earlier step succeeded; if anything throws, the callback is never
      // invoked, not even with false.
      if (callback != null) {
        callback.onReceiveValue(true);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Logged whether or not the view was created.
    LogUtils.INSTANCE.log("thll ", "OCacheViewManager init cacheKey: " + cacheKey);
  }

  public void destroyAll() {

    try {
      Iterator<Map.Entry<String, ReactRootView>> entries = cacheViews.entrySet().iterator();
      while (entries.hasNext()) {
        Map.Entry<String, ReactRootView> entry = entries.next();

        ReactRootView reactRootView = entry.getValue();
        // The view is taken out of any parent before it is unmounted, so it no longer sits in a
        // live hierarchy.
        ViewParent parent = reactRootView.getParent();
        if (parent != null) {
          ((ViewGroup) parent).removeView(reactRootView);
        }
        reactRootView.unmountReactApplication();

      }
      cacheViews.clear();

      // From here on, any call that reads or writes the map hits a null reference.
      cacheViews = null;
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  public void destroyOne(String cacheKey) {

    try {
      ReactRootView reactRootView = cacheViews.get(cacheKey);
      if (reactRootView != null) {
        LogUtils.INSTANCE.log("thll ", "onDestroyOne remove have: " + cacheKey);
        // The entry is removed before detaching and unmounting, so the key is gone even if those
        // later steps throw.
        cacheViews.remove(cacheKey);
        ViewParent parent = reactRootView.getParent();
        if (parent != null) {
          ((ViewGroup) parent).removeView(reactRootView);
        }
        reactRootView.unmountReactApplication();
      } else {
        LogUtils.INSTANCE.log("thll ", "onDestroyOne remove empty: " + cacheKey);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

}
