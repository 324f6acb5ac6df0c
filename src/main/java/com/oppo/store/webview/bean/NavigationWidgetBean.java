/*
 * Groups the views that make up a navigation bar so callers can pass them around as one holder:
 * root and bottom layouts, an app bar, a tab row, a toolbar, a left container, title and subtitle
 * texts, and four images. Every field starts null and is filled only through its setter; the bean
 * never inflates or looks up views itself. Only setTitle changes a view's content, by writing text
 * into whichever title view was set earlier, so setTitleText must run first for a title to appear.
 */
package com.oppo.store.webview.bean;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class NavigationWidgetBean {
  private ConstraintLayout rootLayout;
  private LinearLayout bottomLayout;
  private AppBarLayout appBarLayout;
  private TabLayout tabLayout;
  private COUIToolbar toolbar;
  private LinearLayout leftContainer;
  private ImageView firstImage;
  /**
   * Target of setTitle and the only view the bean writes to.
   */
  private TextView titleText;
  private TextView subtitleText;
  private ImageView secondImage;
  private ImageView thirdImage;
  private ImageView actionImage;

  public AppBarLayout getAppBarLayout() {
    return appBarLayout;
  }

  public TabLayout getTabLayout() {
    return tabLayout;
  }

  public COUIToolbar getToolbar() {
    return toolbar;
  }

  public ImageView getActionImage() {
    return actionImage;
  }

  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  public ImageView getFirstImage() {
    return firstImage;
  }

  public LinearLayout getLeftContainer() {
    return leftContainer;
  }

  public TextView getTitleText() {
    return titleText;
  }

  public ImageView getSecondImage() {
    return secondImage;
  }

  public ImageView getThirdImage() {
    return thirdImage;
  }

  public TextView getSubtitleText() {
    return subtitleText;
  }

  public LinearLayout getBottomLayout() {
    return bottomLayout;
  }

  public void setAppBarLayout(AppBarLayout appBarLayout) {
    this.appBarLayout = appBarLayout;
  }

  public void setTabLayout(TabLayout tabLayout) {
    this.tabLayout = tabLayout;
  }

  public void setToolbar(COUIToolbar toolbar) {
    this.toolbar = toolbar;
  }

  /**
   * Does nothing when setTitleText has not been called yet, rather than throwing. The string is
   * not kept in a field, so a title set too early is lost and must be set again once the view
   * exists.
   */
  public void setTitle(String title){
    if(titleText != null){
      titleText.setText(title);
    }
  }

  public void setActionImage(ImageView actionImage) {
    this.actionImage = actionImage;
  }

  public void setRootLayout(ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  public void setFirstImage(ImageView firstImage) {
    this.firstImage = firstImage;
  }

  public void setLeftContainer(LinearLayout leftContainer) {
    this.leftContainer = leftContainer;
  }

  public void setTitleText(TextView titleText) {
    this.titleText = titleText;
  }

  public void setSecondImage(ImageView secondImage) {
    this.secondImage = secondImage;
  }

  public void setThirdImage(ImageView thirdImage) {
    this.thirdImage = thirdImage;
  }

  public void setSubtitleText(TextView subtitleText) {
    this.subtitleText = subtitleText;
  }

  public void setBottomLayout(LinearLayout bottomLayout) {
    this.bottomLayout = bottomLayout;
  }
}
