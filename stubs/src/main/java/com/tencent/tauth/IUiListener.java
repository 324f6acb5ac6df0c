// Stand-in for the Tencent QQ open SDK (com.tencent.tauth:qqopensdk, not served; plain: QQ is never reachable, nothing is shared or signed in): IUiListener.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();

    default void onWarning(int code) {
    }
}
