/*
 * Single callback for components that expose a refresh action.
 */
package com.oppo.store.mvp.view;

public interface IRefreshAction {
      void refresh();
}
