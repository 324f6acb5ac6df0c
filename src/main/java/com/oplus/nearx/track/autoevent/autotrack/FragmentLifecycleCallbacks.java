package com.oplus.nearx.track.autoevent.autotrack;

import android.os.Bundle;
import android.view.View;

/**
 * Callbacks that FragmentTrackHelper hands the fragment lifecycle to; fragments are passed as
 * Object so support and platform fragments share one path.
 */
public interface FragmentLifecycleCallbacks {

    void onViewCreated(Object fragment, View rootView, Bundle savedInstanceState);

    void onResume(Object fragment);

    void onPause(Object fragment);

    void setUserVisibleHint(Object fragment, boolean isVisibleToUser);

    void onHiddenChanged(Object fragment, boolean hidden);
}
