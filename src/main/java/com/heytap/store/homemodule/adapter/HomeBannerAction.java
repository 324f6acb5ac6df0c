package com.heytap.store.homemodule.adapter;

import android.view.View;

import banner.GridItemPredicate;

import com.heytap.store.base.widget.recycler.BannerLayoutManager;
import com.heytap.store.business.component.listener.IBannerAction;

/**
 * Adapts a BannerLayoutManager to IBannerAction; every call except getRealPosition delegates
 * directly to it.
 */
public class HomeBannerAction implements IBannerAction {
    private BannerLayoutManager bannerLayoutManager;

    public HomeBannerAction(BannerLayoutManager bannerLayoutManager) {
        this.bannerLayoutManager = bannerLayoutManager;
    }

    @Override
    public int getCurrentPosition() {
        return bannerLayoutManager.getCurrentPosition();
    }

    @Override
    public int getFirstPosition() {
        return bannerLayoutManager.getFirstPosition();
    }

    @Override
    public View findViewByPosition(int position) {
        return bannerLayoutManager.findViewByPosition(position);
    }

    @Override
    public int getRealPosition(int position) {
        // Maps a looped position onto the real items, e.g. 7 with 3 real items gives 1; zero or
        // fewer real items return 0 instead of dividing by zero.
        return bannerLayoutManager.getRealCount() <= 0 ? 0 : position % bannerLayoutManager.getRealCount();
    }

    @Override
    public boolean isPositionVisible(int position) {
        return GridItemPredicate.isPositionVisible(this, position);
    }

    @Override
    public void pause() {
        bannerLayoutManager.pause();
    }

    @Override
    public void resume() {
        bannerLayoutManager.resume();
    }
}
