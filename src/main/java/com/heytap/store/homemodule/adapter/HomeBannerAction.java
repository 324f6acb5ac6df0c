/*
 * Adapts a BannerLayoutManager to the IBannerAction interface so banner code can read positions,
 * look up item views and pause or resume scrolling through one object. Most members forward
 * straight to the wrapped manager. getRealPosition folds a raw position into the real item range.
 * The remaining members hand off to the interface's DefaultImpls, passing this object.
 */
package com.heytap.store.homemodule.adapter;

import android.view.View;

import com.heytap.store.base.widget.recycler.BannerLayoutManager;
import com.heytap.store.business.component.listener.IBannerAction;

public class HomeBannerAction implements IBannerAction {
    /**
     * Set once by the constructor; the forwarding methods dereference it without a check, so it
     * must be non-null.
     */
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
        // Example: with 4 real items, raw position 9 gives 9 % 4 = 1; a real count of zero or less
        // returns 0 instead of dividing by zero.
        return bannerLayoutManager.getRealCount() <= 0 ? 0 : position % bannerLayoutManager.getRealCount();
    }

    /** The item at the raw position is on screen when the layout manager has a view for it. */
    @Override
    public boolean isAttached(int position) {
        return bannerLayoutManager.findViewByPosition(position) != null;
    }

    // The interface's other members keep their default behaviour (Kotlin interface defaults).
    @Override
    public int getPositionOffset() {
        return IBannerAction.DefaultImpls.getPositionOffset(this);
    }

    @Override
    public int getCount() {
        // Returns the same real count that getRealPosition wraps by.
        return bannerLayoutManager.getRealCount();
    }

    @Override
    public int toRealPosition(int position) {
        return IBannerAction.DefaultImpls.toRealPosition(this, position);
    }

    @Override
    public boolean isRealItem(int position) {
        return IBannerAction.DefaultImpls.isRealItem(this, position);
    }

    @Override
    public View findItemView(int position) {
        return IBannerAction.DefaultImpls.findItemView(this, position);
    }

    @Override
    public View getItemView(int position) {
        return IBannerAction.DefaultImpls.getItemView(this, position);
    }

    @Override
    public View getViewByPosition(int position) {
        return IBannerAction.DefaultImpls.getViewByPosition(this, position);
    }

    @Override
    public int getItemOffset(int position) {
        return IBannerAction.DefaultImpls.getItemOffset(this, position);
    }

    @Override
    public boolean canPlay(int position) {
        return IBannerAction.DefaultImpls.canPlay(this, position);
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
