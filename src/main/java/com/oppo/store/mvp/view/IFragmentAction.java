/*
 * Contract for a fragment to receive show, hide, resume, destroy and back-press calls.
 */
package com.oppo.store.mvp.view;

public interface IFragmentAction {

    void onFragmentShow();

    void onFragmentHide();

    boolean isBackHandled();

    void onFragmentResume();

    void onFragmentDestroy();

}
