/*
 * Lifecycle callbacks a host forwards to its presenter; the Bundles carry saved state, and only
 * onCreate's is marked nullable.
 */
package com.oppo.store.mvp.presenter;

import android.os.Bundle;

import androidx.annotation.Nullable;

public interface IPresenterLifecycle {
    void onCreate(@Nullable Bundle savedInstanceState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onDestroy();
}
