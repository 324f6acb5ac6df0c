/*
 * Holds flags that control back navigation, with a getter and a setter for each, plus a toString
 * for logging. A no-arg instance has every flag false except canGoBack, which is true. The
 * five-argument constructor sets all flags at once. subscribeHash is a public field outside the
 * constructors, the accessors and toString, so callers read and write it directly.
 */
package com.jalrovik.webview.bridgeevent;

/**
 * 控制返回的属性参数信息
 */
public class JSBackControlParams {

    /**
     * 点击回退键是否有任何反应
     */
    private boolean interceptBackKey;
    /**
     * 点击回退按键的时候是否有任何反应
     */
    private boolean interceptBack;
    /**
     * 点击返回键后是否刷新web
     */
    private boolean onBackRefresh;

    private boolean returnToWalletIndex;

    /**
     * Defaults to true, so an instance built with the no-arg constructor allows going back unless
     * a setter or the other constructor changes it.
     */
    private boolean canGoBack = true;

    /**
     * Starts at 0 and is changed only by direct assignment, since no constructor or method here
     * touches it.
     */
    public int subscribeHash;

    public JSBackControlParams() {
    }

    /**
     * Arguments map in declaration order. For example, (false, false, true, false, true) sets only
     * onBackRefresh and canGoBack.
     */
    public JSBackControlParams(boolean interceptBackKey, boolean interceptBack, boolean onBackRefresh, boolean returnToWalletIndex, boolean canGoBack) {
        this.interceptBackKey = interceptBackKey;
        this.interceptBack = interceptBack;
        this.onBackRefresh = onBackRefresh;
        this.returnToWalletIndex = returnToWalletIndex;
        this.canGoBack = canGoBack;
    }

    public boolean isCanGoBack() {
        return canGoBack;
    }

    public boolean isInterceptBack() {
        return interceptBack;
    }

    public boolean isInterceptBackKey() {
        return interceptBackKey;
    }

    public boolean isOnBackRefresh() {
        return onBackRefresh;
    }

    public boolean isReturnToWalletIndex() {
        return returnToWalletIndex;
    }

    public void setCanGoBack(boolean canGoBack) {
        this.canGoBack = canGoBack;
    }

    public void setInterceptBack(boolean interceptBack) {
        this.interceptBack = interceptBack;
    }

    public void setInterceptBackKey(boolean interceptBackKey) {
        this.interceptBackKey = interceptBackKey;
    }

    public void setOnBackRefresh(boolean onBackRefresh) {
        this.onBackRefresh = onBackRefresh;
    }

    public void setReturnToWalletIndex(boolean returnToWalletIndex) {
        this.returnToWalletIndex = returnToWalletIndex;
    }

    @Override
    public String toString() {
        // subscribeHash is left out, so two instances that differ only in it print the same.
        return "JSBackControlParams{" +
                "interceptBackKey=" + interceptBackKey +
                ", interceptBack=" + interceptBack +
                ", onBackRefresh=" + onBackRefresh +
                ", returnToWalletIndex=" + returnToWalletIndex +
                ", canGoBack=" + canGoBack +
                '}';
    }
}
