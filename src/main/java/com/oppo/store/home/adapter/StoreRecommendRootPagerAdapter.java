/*
 * Turns a list of TabItemBean entries into pager fragments. Content type 0 becomes a sub-recommend
 * page and 1 a web page; type 2, any other type and missing items become the main recommend page,
 * with arguments passed through the public Bundle keys. setTabs swaps in the new tab list, moves
 * all live fragments to a stale list and shifts the item-id range. Because getItemPosition always
 * answers POSITION_NONE, the pager then destroys and re-instantiates every page under the new ids,
 * and finishUpdate removes the stale fragments in one transaction. fragmentCache maps each
 * instantiated position to its fragment until that position is destroyed.
 */
package com.oppo.store.home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.oppo.store.db.entity.bean.TabItemBean;
import com.oppo.store.home.R;
import com.oppo.store.home.store.StoreRecommendFragment;
import com.oppo.store.home.store.StoreRecommendSubFragment;
import com.oppo.store.home.store.StoreWebViewFragment;
import com.oppo.store.home.widget.HomeCustomTabView;
import com.oppo.store.util.NullObjectUtil;

import java.util.ArrayList;
import java.util.List;

public class StoreRecommendRootPagerAdapter extends FragmentPagerAdapter {
    private final static String logTag = "StoreRecommendRootPagerAdapter";
    /**
     * Argument keys shared with the fragments that read these Bundles.
     */
    public final static String omsIdKey = "oms_id";
    public final static String tabNameKey = "tab_name";
    public final static String tabTypeKey = "tab_type";

    public final static String themeIdKey = "theme_id";
    public final static String tabVisibleKey = "is_tab_visible";
    public final static String disablePullDownRefreshKey = "disable_pull_down_refresh";
    public final static String needTopBgImageKey = "need_top_bg_image";
    public final static String needGotoTopImageKey = "need_goto_top_image";
    public final static String needContentTopPaddingKey = "need_content_top_padding";
    public final static String isFullScreenKey = "is_full_screen";
    public final static String recommendActionKey = "recommend_action";
    public final static String tabPositionKey = "tab_position";
    /**
     * Copied into each fragment's arguments when it is created; setTabs updates it.
     */
    private boolean tabVisible = true;
    private Fragment primaryFragment;
    private final List<TabItemBean> tabItems = new ArrayList<>();

    /**
     * Each setTabs call moves item ids into a fresh block of 1000. After two calls idBase is 2000,
     * so position 3 gets id 2003.
     */
    private static final int idStep = 1000;
    private final SparseArray<Fragment> fragmentCache = new SparseArray<>();
    private int idBase = 0;
    private final FragmentManager fragmentManager;
    private final List<Fragment> currentFragments = new ArrayList<>();
    /**
     * Fragments from before the last setTabs call, waiting for finishUpdate to remove them.
     */
    private final List<Fragment> staleFragments = new ArrayList<>();

    public StoreRecommendRootPagerAdapter(@NonNull FragmentManager fm) {
        // With this behavior only the current page's fragment is resumed; the other pages are held
        // at started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        fragmentManager = fm;
    }

    private Fragment createRecommendFragment() {
        Bundle args = new Bundle();
        args.putBoolean(tabVisibleKey, tabVisible);
        StoreRecommendFragment fragment = new StoreRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private Fragment createSubFragment(String omsId, String tabName, String themeId, int position) {
        Bundle args = new Bundle();
        args.putString(omsIdKey, omsId);
        args.putString(themeIdKey, themeId);
        args.putString(tabNameKey, tabName);
        args.putInt(tabTypeKey, 0);
        args.putBoolean(tabVisibleKey, tabVisible);
        args.putInt(tabPositionKey, position);
        StoreRecommendSubFragment fragment = new StoreRecommendSubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    public Fragment getPrimaryFragment() {
        return primaryFragment;
    }

    /**
     * Returns null when the tab is null or the position has no item. Otherwise it inflates a
     * custom tab view against tab.view, without attaching it, and binds the item to it.
     */
    public View createTabView(int position, TabLayout.Tab tab, Context context) {
        if (tab != null) {
            TabItemBean tabItem = null;
            if (NullObjectUtil.hasItemAt(tabItems, position)) {
                tabItem = tabItems.get(position);
                HomeCustomTabView tabView = (HomeCustomTabView) LayoutInflater.from(context).inflate(R.layout.home_custom_tab_item, tab.view, false);
                tabView.setTabBean(tabItem);
                return tabView;
            }
        }
        return null;
    }

    public Fragment getCachedFragment(int position) {
        return fragmentCache.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Drops the cached entry, so getCachedFragment returns null for a destroyed page;
        // FragmentPagerAdapter only detaches the fragment, so it stays in the manager.
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }

    public TabItemBean getTabItem(int position) {
        if (NullObjectUtil.hasItemAt(tabItems, position)) {
            return tabItems.get(position);
        }
        return null;
    }

    /**
     * Returns the live internal list; changing it does not notify the pager.
     */
    public List<TabItemBean> getTabItems() {
        return tabItems;
    }

    @Override
    public int getCount() {
        return tabItems.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (NullObjectUtil.hasItemAt(tabItems, position)) {
            TabItemBean item = tabItems.get(position);
            switch (item.getContentType()) {
                case 0:
                    // The tab's link is passed as the oms id and its theme code as the theme id.
                    return createSubFragment(item.getLink(), item.getName(), item.getThemeCode(), position);
                case 1:
                    StoreWebViewFragment fragment = new StoreWebViewFragment();
                    Bundle args = new Bundle();
                    // The web tab loads the link as its url, gets the url_need_open_by_new_browser
                    // flag and has its toolbar hidden.
                    args.putBoolean("url_need_open_by_new_browser", true);
                    args.putString("url", item.getLink());
                    args.putString("tab_name", item.getName());
                    args.putBoolean(tabVisibleKey, tabVisible);
                    fragment.setArguments(args);
                    fragment.setNoToolbar(true);
                    return fragment;
                case 2:
                default:
                    return createRecommendFragment();
            }
        }
        // An out-of-range position still yields the main recommend fragment.
        return createRecommendFragment();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter looks up an existing fragment by this id. After idBase shifts,
        // every position misses that lookup and getItem runs again.
        return idBase + position;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (NullObjectUtil.hasItemAt(tabItems, position)) {
            return tabItems.get(position).getName();
        }
        return null;
    }

    public void bumpIdBase() {
        idBase += idStep;
    }

    /**
     * Order matters: live fragments are marked stale before currentFragments is cleared, and
     * idBase is bumped before notifyDataSetChanged so re-instantiation uses the new ids. The
     * incoming list is copied into tabItems, and primaryFragment stays null until the pager sets a
     * primary item again.
     */
    public void setTabs(List<TabItemBean> newTabs, boolean isTabVisible) {
        primaryFragment = null;
        tabVisible = isTabVisible;
        tabItems.clear();
        tabItems.addAll(newTabs);
        staleFragments.addAll(currentFragments);
        currentFragments.clear();
        bumpIdBase();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // super returns the fragment already in the manager under this id, or one from getItem.
        // Each fragment is tracked at most once in currentFragments.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentCache.put(position, fragment);
        if (!currentFragments.contains(fragment)) {
            currentFragments.add(fragment);
        }
        return fragment;
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        // super commits the pager's own transaction first; the stale fragments are then removed
        // synchronously. The state-loss variant avoids an exception when the state has already
        // been saved.
        super.finishUpdate(container);
        if (!staleFragments.isEmpty()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment stale : staleFragments) {
                transaction.remove(stale);
            }
            staleFragments.clear();
            transaction.commitNowAllowingStateLoss();
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position,@NonNull Object object) {
        if (object instanceof Fragment) {
            primaryFragment = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Always NONE, so every notifyDataSetChanged rebuilds all pages rather than keeping any.
        return POSITION_NONE;
    }
}
