package com.heytap.nearx.uikit.design.widget;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.heytap.nearx.uikit.widget.NearTabLayout;

/**
 * Keeps a {@link NearTabLayout} in step with a ViewPager2: one tab per page, configured by the
 * callback, selection following the pager and the other way round.
 */
public class NearTabLayoutMediator {

    /** Sets a tab's text or icon for the page at [position]. */
    public interface OnConfigureTabCallback {
        void onConfigureTab(@NonNull NearTabLayout.Tab tab, int position);
    }

    private final TabLayoutMediator mediator;

    public NearTabLayoutMediator(@NonNull NearTabLayout tabLayout, @NonNull ViewPager2 viewPager,
                                 @NonNull OnConfigureTabCallback callback) {
        this(tabLayout, viewPager, true, callback);
    }

    public NearTabLayoutMediator(@NonNull NearTabLayout tabLayout, @NonNull ViewPager2 viewPager,
                                 boolean autoRefresh, @NonNull OnConfigureTabCallback callback) {
        mediator = new TabLayoutMediator(tabLayout, viewPager, autoRefresh,
                (TabLayout.Tab tab, int position) -> callback.onConfigureTab((NearTabLayout.Tab) tab, position));
    }

    public void attach() {
        mediator.attach();
    }

    public void detach() {
        mediator.detach();
    }

    public boolean isAttached() {
        return mediator.isAttached();
    }
}
