/*
 * Adapts a Banner widget to IBannerAction by forwarding auto-play control, current and real
 * positions, and view lookup to the banner, its adapter and its layout manager; the offset is
 * always 0.
 */
package com.oppo.store.home.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.oppo.store.presenter.IBannerAction;
import com.oppo.widget.banner.Banner;

public class HomeParallaxBannerAction implements IBannerAction {

    private Banner banner;

    public HomeParallaxBannerAction(Banner banner) {
        this.banner = banner;
    }

    @Override
    public void start() {
        banner.startAutoPlay();
    }

    @Override
    public void pause() {
        banner.stopAutoPlay();
    }

    @Override
    public int getCurrentPosition() {
        return banner.getCurrentItem();
    }

    @Override
    public int getRealPosition(int position) {
        return banner.getAdapter().getRealPosition(position);
    }

    @Override
    public View findViewByPosition(int position) {
        // The cast requires the banner's RecyclerView to use a LinearLayoutManager; any other type
        // throws ClassCastException.
        return ((LinearLayoutManager) banner.getRecyclerView().getLayoutManager())
                .findViewByPosition(position);
    }

    @Override
    public int getOffset() {
        return 0;
    }

    @Override
    public boolean isRealPosition(int position) {
        // in loop mode the first and last pages are not real pages
        boolean result = !banner.isInfiniteLoop();
        // In loop mode with 5 items, positions 0 and 4 return false and 1 to 3 return true;
        // without looping every position is real.
        boolean isVertical =
                position == 0 || position + 1 == banner.getItemCount();
        return result || !isVertical;
    }
}
