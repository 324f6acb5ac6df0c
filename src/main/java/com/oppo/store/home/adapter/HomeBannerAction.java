/*
 * Adapts a BannerLayoutManager to the IBannerAction interface, forwarding position lookups and
 * starting or stopping auto-play through it.
 */
package com.oppo.store.home.adapter;

import android.view.View;

import com.oppo.store.presenter.IBannerAction;
import com.oppo.store.presenter.LivingView;
import com.oppo.widget.recycler.BannerLayoutManager;

public class HomeBannerAction implements IBannerAction {

    private BannerLayoutManager bannerLayoutManager;

    public HomeBannerAction(BannerLayoutManager bannerLayoutManager) {
        this.bannerLayoutManager = bannerLayoutManager;
    }

    @Override
    public int getCurrentItem() {
        return bannerLayoutManager.getCurrentItem();
    }

    @Override
    public boolean isLiving(int pos) {
        return LivingView.isLiving(this, pos);
    }

    @Override
    public int getRealPosition(int pos) {
        // Folds a position from the looping banner into the real item range; for example, a real
        // count of 3 and pos 7 give 1. A count of 0 or less returns 0 instead of dividing by zero.
        if (bannerLayoutManager.getRealCount() <= 0) {
            return 0;
        }
        return pos % (bannerLayoutManager.getRealCount());
    }


    @Override
    public void resume() {
        // resume and pause map directly onto the manager's auto-play start and stop.
        bannerLayoutManager.startAutoPlay();
    }

    @Override
    public void pause() {
        bannerLayoutManager.stopAutoPlay();
    }

    @Override
    public View getViewByPosition(int i) {
        return bannerLayoutManager.findViewByPosition(i);
    }

    @Override
    public int getCurrentPosition() {
        return bannerLayoutManager.getCurrentPosition();
    }
}
