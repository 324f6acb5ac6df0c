/*
 * Dialog contract: show on an activity, hide on demand, report height and visibility, and signal
 * dismissal through a chainable CallBack.
 */
package com.heytap.store.base.core.view.dialog;

import androidx.fragment.app.FragmentActivity;

public interface IDialog  {

    int getDialogHeight();

    void hideDialog();

    boolean isShowing();

    void showDialog(FragmentActivity activity);

    IDialog setCallBack(CallBack callBack);

    interface CallBack {
        void onDismiss();
    }
}
