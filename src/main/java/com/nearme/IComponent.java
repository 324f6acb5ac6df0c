package com.nearme;

import android.content.Context;

/**
 * A module of the NearMe platform layer (cache, network, transactions, statistics) that is set up
 * with the application context, named for lookup, and torn down on exit.
 */
public interface IComponent {

    String getComponentName();

    void initial(Context context);

    void destroy();
}
