/*
 * Holds references to the views of a web page's top navigation area and its app bar, toolbar and
 * tab layout, so that they can be passed around as one object. Each field is reached only through
 * its own getter and setter, and no field is set when the object is created, so each getter
 * returns null until the matching setter runs. The one method that does more than store or return
 * writes text into the stored title view.
 */
package com.oppo.store.web.bean;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * 返回该bean说明了应该设定那些控件
 */
public class NavigationWidgetBean {

    /**------------------顶部标题按钮区---------------**/

    private ConstraintLayout mToolbarLayoutWebview;
    /**返回标题按钮（大标题）*/
    private TextView mWebBrowerBackTitel;
    /**返回按钮*/
    private ImageView mWebBrowerBack;
    /**返回按钮父容器*/
    private LinearLayout mWebBrowerBackTab;
    /**----标题右边小红点*/
    private ImageView mWebBrowerRightSignIcon;
    /**
     * 标题右边按钮
     */
    private ImageView mWebBrowerRightIcon;

    /**
     * 自定义布局的父容器
     */
    private LinearLayout mWebCustom;

    /**
     * 右边的文字
     */
    private TextView mWebBrowerRightText;

    private ImageView webBrowerBg;
    private AppBarLayout appBar;
    private COUIToolbar toolbar;

    private TabLayout tab;

    /**
     * Each getter returns the stored reference as it is, which is null if the matching setter was
     * never called or was called with null, so callers must check before use.
     */
    public AppBarLayout getAppBar() {
        return appBar;
    }

    public TabLayout getTab() {
        return tab;
    }

    public COUIToolbar getToolbar() {
        return toolbar;
    }

    public ImageView getWebBrowerBg() {
        return webBrowerBg;
    }

    /**
     * Accessors for the m-prefixed fields keep the prefix in their names (getm…, setm…), so
     * renaming a field here does not rename these methods.
     */
    public ConstraintLayout getmToolbarLayoutWebview() {
        return mToolbarLayoutWebview;
    }

    public ImageView getmWebBrowerBack() {
        return mWebBrowerBack;
    }

    public LinearLayout getmWebBrowerBackTab() {
        return mWebBrowerBackTab;
    }

    public TextView getmWebBrowerBackTitel() {
        return mWebBrowerBackTitel;
    }

    public ImageView getmWebBrowerRightIcon() {
        return mWebBrowerRightIcon;
    }

    public ImageView getmWebBrowerRightSignIcon() {
        return mWebBrowerRightSignIcon;
    }

    public TextView getmWebBrowerRightText() {
        return mWebBrowerRightText;
    }

    public LinearLayout getmWebCustom() {
        return mWebCustom;
    }

    /**
     * Setters only store the reference and never change the view itself; configuring the view is
     * left to whoever reads it back.
     */
    public void setAppBar(AppBarLayout appBar) {
        this.appBar = appBar;
    }

    public void setTab(TabLayout tab) {
        this.tab = tab;
    }

    public void setToolbar(COUIToolbar toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * Writes the text straight into the stored title view and keeps no copy, so the order of calls
     * matters: called before setmWebBrowerBackTitel, the text is dropped. For example,
     * setWebBrowerBackTitleString("Cart") followed by setmWebBrowerBackTitel(view) leaves the view
     * without "Cart".
     */
    public void setWebBrowerBackTitleString(String title) {
        // The null check makes the call a no-op, with no exception, when no title view has been
        // stored.
        if (null != mWebBrowerBackTitel) {
            mWebBrowerBackTitel.setText(title);
        }
    }

    public void setWebBrowerBg(ImageView webBrowerBg) {
        this.webBrowerBg = webBrowerBg;
    }

    public void setmToolbarLayoutWebview(ConstraintLayout mToolbarLayoutWebview) {
        this.mToolbarLayoutWebview = mToolbarLayoutWebview;
    }

    public void setmWebBrowerBack(ImageView mWebBrowerBack) {
        this.mWebBrowerBack = mWebBrowerBack;
    }

    public void setmWebBrowerBackTab(LinearLayout mWebBrowerBackTab) {
        this.mWebBrowerBackTab = mWebBrowerBackTab;
    }

    public void setmWebBrowerBackTitel(TextView mWebBrowerBackTitel) {
        this.mWebBrowerBackTitel = mWebBrowerBackTitel;
    }

    public void setmWebBrowerRightIcon(ImageView mWebBrowerRightIcon) {
        this.mWebBrowerRightIcon = mWebBrowerRightIcon;
    }

    public void setmWebBrowerRightSignIcon(ImageView mWebBrowerRightSignIcon) {
        this.mWebBrowerRightSignIcon = mWebBrowerRightSignIcon;
    }

    public void setmWebBrowerRightText(TextView mWebBrowerRightText) {
        this.mWebBrowerRightText = mWebBrowerRightText;
    }

    public void setmWebCustom(LinearLayout mWebCustom) {
        this.mWebCustom = mWebCustom;
    }
}
