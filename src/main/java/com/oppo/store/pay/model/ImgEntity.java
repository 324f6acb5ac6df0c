/*
 * Holds one tab's pair of icons, defaultDrawable for the plain state and clickDrawable for the
 * selected state, keyed by tabId. MainModel fills it in two ways: by zipping two downloaded
 * images, or by reading saved bitmaps. In the second case either drawable may stay null when its
 * bitmap comes back null.
 */
package com.oppo.store.pay.model;

import android.graphics.drawable.Drawable;

public class ImgEntity {
   int tabId;
   Drawable defaultDrawable;
   Drawable clickDrawable;

   public Drawable getClickDrawable() {
      return this.clickDrawable;
   }

   public Drawable getDefaultDrawable() {
      return this.defaultDrawable;
   }

   public int getTabId() {
      return this.tabId;
   }

   public void setClickDrawable(Drawable clickDrawable) {
      this.clickDrawable = clickDrawable;
   }

   public void setDefaultDrawable(Drawable defaultDrawable) {
      this.defaultDrawable = defaultDrawable;
   }

   public void setTabId(int tabId) {
      this.tabId = tabId;
   }

   public ImgEntity() {
   }

   public ImgEntity(int tabId, Drawable defaultDrawable, Drawable clickDrawable) {
      this.tabId = tabId;
      this.defaultDrawable = defaultDrawable;
      this.clickDrawable = clickDrawable;
   }
}
