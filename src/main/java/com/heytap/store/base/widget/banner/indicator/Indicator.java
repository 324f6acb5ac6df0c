package com.heytap.store.base.widget.banner.indicator;

import android.view.View;

import com.heytap.store.base.widget.banner.config.IndicatorConfig;
import com.heytap.store.base.widget.banner.listener.OnPageChangeListener;

/**
 * Page indicator laid over a {@link com.heytap.store.base.widget.banner.Banner}.
 */
public interface Indicator extends OnPageChangeListener {

    View getIndicatorView();

    IndicatorConfig getIndicatorConfig();

    /** The page count or the current page changed. */
    void onPageChanged(int count, int currentPosition);
}
