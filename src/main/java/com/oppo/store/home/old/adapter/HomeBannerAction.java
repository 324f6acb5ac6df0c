/*
 * Wraps a BannerLayoutManager so banner code can drive it through IBannerAction. Every call
 * forwards to the manager except two: getRealPosition folds a looped position back onto a real
 * item index, and isCurrentPosition defers to the shared default.
 */
package com.oppo.store.home.old.adapter;

import android.view.View;

import com.oppo.store.presenter.BannerActionDefaults;
import com.oppo.store.presenter.IBannerAction;
import com.oppo.widget.recycler.BannerLayoutManager;

public class HomeBannerAction implements IBannerAction {

    private BannerLayoutManager layoutManager;

    public HomeBannerAction(BannerLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public int getItemCount() {
        return layoutManager.getLoopItemCount();
    }

    @Override
    public int getRealPosition(int position) {
        // Folds a looped position onto the real items. For example, 3 real items at position 7
        // give 7 % 3 = 1. A real count of zero or less returns 0 instead of dividing by zero.
        return layoutManager.getRealItemCount() <= 0 ? 0 : position % layoutManager.getRealItemCount();
    }

    @Override
    public View getViewAt(int position) {
        return layoutManager.findViewByPosition(position);
    }

    @Override
    public int getCurrentPosition() {
        return layoutManager.getCurrentPosition();
    }

    @Override
    public void pause() {
        layoutManager.pause();
    }

    @Override
    public void resume() {
        layoutManager.resume();
    }

    @Override
    public boolean isCurrentPosition(int position) {
        return BannerActionDefaults.isCurrentPosition(this, position);
    }

}
