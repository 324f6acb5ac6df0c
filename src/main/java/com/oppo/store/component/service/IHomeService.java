/*
 * Declares home-page operations that act on a given Fragment: selecting tabs, giving titles,
 * showing, feeding and opening pages, and clearing a cache.
 */
package com.oppo.store.component.service;

import androidx.fragment.app.Fragment;

public interface IHomeService {
  Class getHomeClass();

  void selectTab(Fragment fragment, int tabId, String path);

  String getPageTitle(Fragment fragment);

  void onPageShown(Fragment fragment);

  void setPageData(Fragment fragment, Object data, boolean isAlive);

  void openPage(Fragment fragment, String url, boolean forceRefresh, Object data);

  void clearCache();
}
