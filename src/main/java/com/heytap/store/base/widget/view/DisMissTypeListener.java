package com.heytap.store.base.widget.view;

/**
 * Told how a {@link LoadingDialog} went away.
 */
public interface DisMissTypeListener {

    /**
     * @param type {@link LoadingDialog#DISMISS_CANCEL} when the user cancelled it,
     *             {@link LoadingDialog#DISMISS_TIMEOUT} when its countdown ran out
     */
    void cancel(int type);
}
