/*
 * Contract for JS interface classes that receive a FragmentWebManager from the bridge.
 */
package com.jalrovik.webview.jsbridge;

public interface BaseJSInterface {

    /**
     * @param fragmentWebManager 传递给子类的FragmentWebManager的引用
     */
    public void setFragmentWebManager(FragmentWebManager fragmentWebManager);
}
