/*
 * Shows a searchable list of countries and returns the tapped entry to the caller. onCreate builds
 * the views, then starts a LiveData that loads and sorts the countries on a worker thread, and
 * fires a server request. Each loaded CountryGroup fills mSource and mSectionIndex, which
 * PinnedAdapter shows with pinned section headers. Typing a query swaps in a filtered, unsectioned
 * list. Two flags drive the labels, rows and spell bar: mIsExp, read from the diff provider, and
 * mIsOnlyShowAreaName, read from the launch intent. Search state changes slide the app bar away
 * and fade a foreground overlay in or out; the animators are built on first use.
 */
package com.platform.usercenter.ac.support.country;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.heytap.nearx.uikit.utils.NearDarkModeHelper;
import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.nearx.uikit.widget.NearSearchView;
import com.heytap.nearx.uikit.widget.NearTouchSearchView;
import com.oplus.nearx.track.autoevent.Instrumented;
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper;
import com.platform.usercenter.ac.cache.UCSPHelper;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.ac.support.UCResourceHelper;
import com.platform.usercenter.ac.support.ui.BaseModToolbarActivity;
import com.platform.usercenter.ac.support.widget.PinnedSectionListView;
import com.platform.usercenter.ac.utils.ViewPaddingTopSetter;
import com.platform.usercenter.ac.utils.ViewTopMarginSetter;
import com.platform.usercenter.account.support.R;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.datastructure.Sets;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.tools.ui.Views;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;

/**
 * 选择国家区号列表
 */
public class SelectCountryAreaCodeActivity extends BaseModToolbarActivity implements NearTouchSearchView.TouchSearchActionListener, NearSearchView.OnStateChangeListener,
        Toolbar.OnMenuItemClickListener {

    /**
     * Intent extras a caller can set. The modal flag changes the exit animation, and the area-name
     * flag hides mobile prefixes. The selected CountryHeader comes back under
     * KEY_EXTRA_SELECT_COUNTRYCODE.
     */
    public static final String KEY_EXTRA_LAUNCHER_IN_MODAL = "EXTRA_OPEN_IN_MODAL";
    public static final String KEY_EXTRA_ONLY_SHOW_AREA_NAME = "KEY_EXTRA_ONLY_SHOW_AREA_NAME";
    public static final String KEY_EXTRA_SELECT_COUNTRYCODE = "EXTRA_SELECT_COUNTRYCODE";
    public static final int REQUESTCODE_SELECT_COUNTRYCODE = 950;

    private static final String TAG = "SelectCountryAreaCodeActivity";

    /**
     * Shows either the full sectioned list or search results, with pinning turned on or off by
     * PinnedAdapter.showList.
     */
    private PinnedSectionListView mListView;

    /**
     * Built lazily in animToSearch and reversed in animBack, so they are null until the search
     * state has been entered once.
     */
    private ObjectAnimator mSearchAnimator;
    private ObjectAnimator mContainerPaddingAnimator;
    private ViewTopMarginSetter searchMarginTopSetter;
    private ViewPaddingTopSetter viewPaddingTopSetter;

    private SearchView mSearchView;
    private NearTouchSearchView mSpellBar;

    /**
     * Read once in onCreate. Together with mIsOnlyShowAreaName it picks the title, query hint, row
     * layout, spell-bar visibility, loader sort mode and whether search matches prefixes.
     */
    private boolean mIsExp;
    private boolean mIsOpenInModal;
    private boolean mIsOnlyShowAreaName;

    /**
     * The full loaded list, with header rows included. mSectionIndex maps each section key to that
     * header's position in this list, for onKey jumps.
     */
    private ArrayList<CountryHeader> mSource;
    private LinkedHashMap<String, Integer> mSectionIndex;
    private PinnedAdapter mAdapter;

    protected Interpolator mCubicBezierInterpolator;
    protected Interpolator mCubicBezierOutInterpolator;
    /**
     * Durations in milliseconds: the fade value times the toolbar and overlay alpha, and the line
     * value times the margin and padding slides.
     */
    protected int mFadeDuration = 150;
    protected int mLineDuration = 250;

    private NearSearchView mSearchViewGroup;
    private ImageView mBackGround = null;
    /**
     * True while the search box holds non-empty text. The back key, loader callback and focus
     * handling check it to decide whether to show filtered or full results.
     */
    private boolean isHasQueryText = false;
    /**
     * Cleared by onAnimationStart and set by onAnimationEnd of the search view animation. While
     * false, touches on the overlay are ignored.
     */
    private boolean isAnmiEnd = true;
    /**
     * Turned off for good once the loaded groups hold no real sections; needShowSpellBar ANDs it
     * into its result.
     */
    private boolean isShowSpellBar = true;

    @Override
    public void finish() {
        // When opened modally, the transition is overridden after super.finish() so the modal exit
        // animation replaces the default one.
        super.finish();
        if (mIsOpenInModal) {
            overridePendingTransition(R.anim.nx_zoom_fade_enter, R.anim.nx_push_down_exit_activitydialog);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PathInterpolator needs API 21, so older devices fall back to a linear curve for both the
        // in and out animations.
        if (Build.VERSION.SDK_INT >= 21) {
            mCubicBezierInterpolator = new PathInterpolator(0.3f, 0f, 0.1f, 1f);
            mCubicBezierOutInterpolator = new PathInterpolator(0.3f, 0f, 0.9f, 1f);
        } else {
            mCubicBezierInterpolator = new LinearInterpolator();
            mCubicBezierOutInterpolator = new LinearInterpolator();
        }

        //判断手机是否 曝出分支
        try {
            // If the provider chain throws, the error is logged and mIsExp keeps its default of
            // false, so the screen uses the non-exp title and layout.
            mIsExp = HtClient.get().getComponentService().getProvider(IDiffProvider.class).getBasicParams().isExp();
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        }

        // initBaseView needs the toolbar shell first. setContentResource then inserts this
        // screen's body, which initView looks up, so this order must hold.
        setContentView(R.layout.activity_ac_select_country_toolbar);
        initBaseView();
        //添加本页的中间布局
        setContentResource(R.layout.activity_ac_select_country_areacode);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        // Multi-window mode only exists from API N. On older devices the spell bar keeps whatever
        // state initView gave it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //检测是否开启分屏模式，显示或隐藏移动条
            setSpellBarVisible(isInMultiWindowMode());
            //检测深色模式
            mListView.setBackgroundColor(NearDarkModeHelper.p().k(getApplication()));
            // Rebinds the visible rows, so header backgrounds are fetched again through getView.
            mAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        // A spell bar is hidden in split-screen, and shown again on return only if the language
        // and mode allow it.
        setSpellBarVisible(isInMultiWindowMode);
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    @Override
    public void onDestroy() {
        // Drops view and data references after super.onDestroy, including the base class's toolbar
        // and layout fields, so nothing touches them after this point.
        super.onDestroy();
        mListView = null;
        mSpellBar = null;
        mSearchViewGroup = null;
        mSearchView = null;
        mBackGround = null;
        mSource = null;
        mSectionIndex = null;
        mAdapter = null;
        mSearchAnimator = null;
        mContainerPaddingAnimator = null;
        searchMarginTopSetter = null;
        viewPaddingTopSetter = null;
        mCubicBezierInterpolator = null;
        mCubicBezierOutInterpolator = null;
        mToolbar = null;
        mColorAppBarLayout = null;
        mContentLayout = null;
        mNetErrorView = null;
    }

    private void setSpellBarVisible(boolean isInMultiWindowMode) {
        // Hidden in multi-window or unsupported languages. Otherwise it is visible only in the
        // area-name or non-exp mode; in exp mode, which lists mobile prefixes, it stays gone.
        if (isInMultiWindowMode || !needShowSpellBar()) {
            mSpellBar.setVisibility(View.GONE);
        } else {
            mSpellBar.setVisibility(mIsOnlyShowAreaName || !mIsExp ? View.VISIBLE : View.GONE);
        }
    }

    private void initView() {
        Intent intent = getIntent();
        // Read before any view setup, because the title, hint and adapter rows all branch on it.
        mIsOnlyShowAreaName = intent.getBooleanExtra(KEY_EXTRA_ONLY_SHOW_AREA_NAME, false);
        // Area-name or non-exp mode uses the country-code title; exp mode uses the search-hint
        // string as the title.
        setTitle((mIsOnlyShowAreaName || !mIsExp) ? R.string.select_country_code_title : R.string.ac_msp_select_country_search_hint);
        setIsTitleCenterStyle(true);
        setDisplayHomeAsUpEnabled(false);
        updateToolBar(getString((mIsOnlyShowAreaName || !mIsExp) ? R.string.select_country_code_title : R.string.ac_msp_select_country_search_hint),
                true, R.menu.toolbar_ac_cancel_left, this);

        mSpellBar = Views.findViewById(this, R.id.ht_spell_bar);
        mSpellBar.setTouchSearchActionListener(this);
        // Hidden up front for unsupported languages. The loader callback can hide it again once
        // the groups are known.
        if (!needShowSpellBar()) {
            mSpellBar.setVisibility(View.GONE);
        }
        mListView = Views.findViewById(this, R.id.list);
        mListView.setShadowVisible(false);

        TextView emptyTextView = Views.findViewById(this, R.id.empty_layout);
        mListView.setEmptyView(emptyTextView);

        // Any touch on the list calls the spell bar's l() first. Returning false leaves scrolling
        // and clicks to the list itself.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mSpellBar != null) {
                    mSpellBar.l();
                }
                return false;
            }
        });

        mSearchViewGroup = Views.findViewById(this, R.id.search_header);
        mBackGround = Views.findViewById(this, R.id.foreground);

        TextView title = Views.findViewById(this, R.id.toolbar_title);
        title.setText(UCResourceHelper.getAppName(this));

        // The foreground overlay catches taps while searching; see mOnTouchListener.
        mBackGround.setOnTouchListener(mOnTouchListener);
        if (mSearchViewGroup != null) {
            mSearchView = mSearchViewGroup.getSearchView();
        }

        // Area-name mode always uses the generic search tip. Otherwise exp mode gets the search
        // hint that also covers prefixes.
        mSearchViewGroup.setQueryHint(mIsOnlyShowAreaName ? getString(R.string.select_country_code_search_tips) : getString(mIsExp ? R.string.ac_msp_search_country_search_hint : R.string.select_country_code_search_tips));
        // Clears any query before the listeners are attached, so this reset does not trigger a
        // search.
        mSearchView.setQuery(new String(), false);
        mSearchView.setOnQueryTextFocusChangeListener(mOnFocusChangeListener);
        mSearchViewGroup.setOnAnimationListener(mOnAnimListener);
        mSearchViewGroup.addOnStateChangeListener(this);

        mSearchView.setOnQueryTextListener(mOnQueryTextListener);

        if (mSearchViewGroup != null) {
            mSearchViewGroup.setOnSearchViewClickListener(mOnSearchViewClickListener);
        }
        mAdapter = new PinnedAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a stale position if the adapter list was swapped during the tap.
                if (position >= 0 && position < mAdapter.getCount()) {
                    CountryHeader entity = (CountryHeader) mAdapter.getItem(position);
                    // Tapping a section header does nothing but record the click for tracking.
                    if (entity.isHeader) {
                        AutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }
                    // Records the chosen entry's language as a favourite, then returns the whole
                    // CountryHeader as RESULT_OK extras and closes the screen.
                    saveFavor(entity.language);
                    Intent intent = new Intent();
                    intent.putExtra(KEY_EXTRA_SELECT_COUNTRYCODE, entity);
                    UCLogUtil.i("country--select", "entity=" + entity);
                    //返回结果
                    setResult(RESULT_OK, intent);
                    finish();
                }
                // Only reached for taps outside the adapter range, since the other branches return
                // or finish first. The click is still tracked.
                AutoTrackHelper.trackListView(parent, view, position);
            }
        });
        NearDarkModeUtil.h(mListView, false);
    }

    private void initData() {
        // Read here rather than in initView; finish() checks it when the screen closes.
        mIsOpenInModal = getIntent().getBooleanExtra(KEY_EXTRA_LAUNCHER_IN_MODAL, false);

        // Sorting by number is requested only in exp mode without area-name-only, which matches
        // the rows that show mobile prefixes.
        LiveData<CountryGroup> load = new CountriesLoadAndSortLoaderLiveData(this, !mIsOnlyShowAreaName && mIsExp);
        load.observe(this, group -> {
            if (group != null) {
                // A group set with at most two keys, one of them "#" (for example just {"#"} or
                // {"#","A"}), has too few sections for a spell bar, so it is hidden and
                // isShowSpellBar is cleared for the rest of the screen's life.
                if (group.indexMap.size() <= 2 && group.indexMap.containsKey("#")) {
                    //如果分组只有 # 即不显示搜索条
                    isShowSpellBar = false;
                    mSpellBar.setVisibility(View.GONE);
                }
                mSource = group.countries;
                mSectionIndex = group.indexMap;
                // If the user typed before the data arrived, the live query is run against the new
                // list instead of showing everything.
                if (isHasQueryText) {
                    search(mSearchView.getQuery().toString());
                } else {
                    mAdapter.showList(mSource, true);
                    setListViewMargin(true);
                }
            }
        });
        loadFromServer();
    }

    private void loadFromServer() {
        // The activity's hashCode is passed with the request. Its reply is not handled in this
        // method; only the local loader feeds the list here.
        new SupportCountriesProtocol().sendRequestByJson(this.hashCode());
    }

    private boolean needShowSpellBar() {
        String language = UCDeviceInfoUtil.getLanguageTag();
        // The spell bar is offered only for zh-TW, zh-HK and zh-CN (case-insensitive) or any tag
        // starting with "en-", such as "en-US". A tag like "fr-FR" returns false, and so does any
        // language once isShowSpellBar has been cleared.
        return ("zh-TW".equalsIgnoreCase(language) || "zh-HK".equalsIgnoreCase(language) || "zh-CN".equalsIgnoreCase(language) || language.startsWith("en-")) && isShowSpellBar;
    }

    @Override
    public void onKey(final CharSequence aTouchedHeader) {
        // Jumps happen only while pinning is on, which means the full sectioned list is shown.
        // Search results have no section positions.
        if (!TextUtils.isEmpty(aTouchedHeader) && mListView.isPinnedSectionEnable()) {
            if (mSectionIndex != null && mSectionIndex.size() > 0 && mSectionIndex.containsKey(aTouchedHeader)) {
                int index = mSectionIndex.get(aTouchedHeader);
                // An index at or below 0, or past the last row, falls back to the top. With 200
                // rows, a stored 250 becomes 0, while 12 selects row 12.
                if (index <= 0 || index > mAdapter.getCount() - 1) {
                    index = 0;
                }
                mListView.setSelection(index);
            }
        }
    }

    @Override
    public void onLongKey(CharSequence aTouchedHeader) {

    }

    //region searchListener
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only the foreground overlay is handled. On ACTION_DOWN after the search animation
            // has finished, the spell bar is restored and g(0) is called on the search group. All
            // overlay events are consumed except a down event mid-animation.
            if (view.getId() == R.id.foreground) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!isAnmiEnd) {
                        return false;
                    }
                    if (needShowSpellBar()) {
                        mSpellBar.setVisibility(mIsOnlyShowAreaName || !mIsExp ? View.VISIBLE : View.GONE);
                    }
                    mSpellBar.l();
                    mSearchViewGroup.g(0);
                }
                return true;
            }
            return false;
        }
    };

    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Acts only when the search box loses focus with no query text, bringing the spell bar
            // back for supported languages.
            if (!hasFocus && !isHasQueryText && view instanceof SearchView) {
                isHasQueryText = false;
                if (needShowSpellBar()) {
                    mSpellBar.setVisibility(mIsOnlyShowAreaName || !mIsExp ? View.VISIBLE : View.GONE);
                }
                mSpellBar.l();
            }
        }
    };
    private NearSearchView.OnAnimationListener mOnAnimListener = new NearSearchView.OnAnimationListener() {
        @Override
        public void onAnimationStart(int i) {
            isAnmiEnd = false;
        }

        @Override
        public void onAnimationEnd(int i) {
            // At the end of every search view animation the query is emptied without submitting,
            // and overlay touches are allowed again.
            isHasQueryText = false;
            mSearchView.setQuery(new String(), false);
            isAnmiEnd = true;
        }
    };

    private SearchView.OnQueryTextListener mOnQueryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            mSearchView.setQuery(query, false);
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // An empty query restores the full sectioned list, its right margin and the overlay.
            // Any text hides the overlay and shows unsectioned matches.
            if (newText.isEmpty()) {
                isHasQueryText = false;
                mBackGround.setVisibility(View.VISIBLE);
                mAdapter.showList(mSource, true);
                setListViewMargin(true);
            } else {
                isHasQueryText = true;
                mBackGround.setVisibility(View.GONE);
                search(newText);
            }
            return false;
        }
    };
    private NearSearchView.OnSearchViewClickListener mOnSearchViewClickListener = new NearSearchView.OnSearchViewClickListener() {
        @Override
        public void onSearchViewClick() {
            // INVISIBLE rather than GONE keeps the spell bar's space in the layout while the
            // search box is used.
            mSpellBar.setVisibility(View.INVISIBLE);
            mSpellBar.l();
        }
    };

    public void search(String query) {
        // An empty query or unloaded data leaves the current list untouched.
        if (!TextUtils.isEmpty(query) && mSource != null) {
            HashSet<CountryHeader> result = Sets.newHashSet();
            for (CountryHeader entity : mSource) {
                // A name matches if it contains the query as typed or ignoring case; for example,
                // "chi" matches "China" through the lowercase check. In exp mode without
                // area-name-only, digits such as "44" also match any entry whose mobilePrefix
                // contains them.
                if (!TextUtils.isEmpty(entity.name)
                        && (entity.name.contains(query) || (!TextUtils.isEmpty(query) && entity.name.toLowerCase().contains(query.toLowerCase())))) {
                    result.add(entity);
                } else if (!mIsOnlyShowAreaName && mIsExp && !TextUtils.isEmpty(entity.mobilePrefix) && entity.mobilePrefix.contains(query)) {
                    result.add(entity);
                }
            }
            // The HashSet drops duplicate entries. The resulting list follows the set's iteration
            // order, not the order of mSource.
            ArrayList<CountryHeader> list = new ArrayList<>(result);
            mAdapter.showList(list, false);
            setListViewMargin(false);
        }
    }

    /**
     * The full list keeps an NXM10 right margin, which leaves room beside the list. Filtered
     * results use the full width.
     */
    public void setListViewMargin(boolean hasHeader) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mListView.getLayoutParams();
        if (hasHeader) {
            lp.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.NXM10), 0);
        } else {
            lp.setMargins(0, 0, 0, 0);
        }
    }

    private void animBack() {
        // Reverses animToSearch. It assumes that method has already built mSearchAnimator and
        // mContainerPaddingAnimator.
        if (needShowSpellBar()) {
            mSpellBar.setVisibility(mIsOnlyShowAreaName || !mIsExp ? View.VISIBLE : View.GONE);
            mSpellBar.l();
        }
        mSearchAnimator.setInterpolator(mCubicBezierOutInterpolator);
        mContainerPaddingAnimator.setInterpolator(mCubicBezierOutInterpolator);
        // Reversing runs the app bar margin and content padding back from the search values to
        // their starting values, using the out curve.
        mSearchAnimator.reverse();
        mContainerPaddingAnimator.reverse();

        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.animate().alpha(1.0f).setDuration(mFadeDuration).start();

        // The overlay fades to transparent and is then set GONE so it stops catching touches. The
        // end action needs API 16; older devices use an AnimatorListener.
        ViewPropertyAnimator animator = mBackGround.animate().alpha(0.0f).setDuration(mFadeDuration);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            animator.withEndAction(new Runnable() {
                @Override
                public void run() {
                    mBackGround.setVisibility(View.GONE);
                }
            });
        } else {
            animator.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mBackGround.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        animator.start();
    }

    private void animToSearch() {
        if (needShowSpellBar()) {
            mSpellBar.setVisibility(View.INVISIBLE);
            mSpellBar.l();
        }
        // The animators are built once, on the first entry into search, from the layout measured
        // at that moment. Later size changes are not picked up.
        if (mSearchAnimator == null) {
            searchMarginTopSetter = new ViewTopMarginSetter();
            searchMarginTopSetter.addView(mColorAppBarLayout);

            int searchViewTopMargin = ViewTopMarginSetter.getViewTopMargin(mSearchViewGroup);
            int toolBarHeight = mColorAppBarLayout.getHeight();
            // Slides the app bar's top margin from the search view's current margin to minus the
            // app bar height. For example, with a margin of 0 and a 168px bar it goes from 0 to
            // -168, so the bar moves fully out of view.
            mSearchAnimator = ObjectAnimator.ofInt(searchMarginTopSetter, "topMargin", searchViewTopMargin, -toolBarHeight);
            mSearchAnimator.setDuration(mLineDuration);

            viewPaddingTopSetter = new ViewPaddingTopSetter(mContentLayout);
            // Content top padding shrinks to 0 at the same time, so the list rises into the space
            // the app bar leaves.
            mContainerPaddingAnimator = ObjectAnimator.ofInt(viewPaddingTopSetter, "paddingTop", mContentLayout.getPaddingTop(), 0);
            mContainerPaddingAnimator.setDuration(mLineDuration);
        }
        mSearchAnimator.setInterpolator(mCubicBezierInterpolator);
        mContainerPaddingAnimator.setInterpolator(mCubicBezierInterpolator);
        mSearchAnimator.start();
        mContainerPaddingAnimator.start();
        mToolbar.animate().alpha(0f).setDuration(mFadeDuration).start();

        // The overlay is made visible at alpha 0 before fading in, so it starts transparent and
        // still covers the list for touches.
        mBackGround.setVisibility(View.VISIBLE);
        mBackGround.setAlpha(0);
        mBackGround.animate().alpha(1.0f).setDuration(mFadeDuration).start();
    }

    @Override
    public void onStateChange(int prevState, int newState) {
        // State 1 runs the slide into search and state 0 runs it back out. Any other state value
        // is ignored.
        if (newState == 1) {
            animToSearch();
        } else if (newState == 0) {
            animBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press while a query is active only restores the full list, and the event
        // is consumed. A repeat or a press without query text goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && mSearchViewGroup != null && isHasQueryText) {
            mAdapter.showList(mSource, true);
            setListViewMargin(true);
            isHasQueryText = false;
            mSpellBar.l();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Instrumented
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Only the operate item closes the screen, without setting a result. Every menu click
        // returns true and is tracked.
        if (item.getItemId() == R.id.operate) {
            finish();
        }

        AutoTrackHelper.trackMenuItem(item);
        return true;
    }

    /**
     * Holds a reference to whichever list showList passed in, either mSource or search results,
     * and marks header rows as a pinned view type.
     */
    private class PinnedAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

        private ArrayList<CountryHeader> mCountries;
        private static final int VIEW_TYPE_SECTION = 0;
        private static final int VIEW_TYPE_CONTENT = 1;
        private static final int VIEW_TYPE_COUNT = 2;

        @Override
        public int getCount() {
            return Lists.isNullOrEmpty(mCountries) ? 0 : mCountries.size();
        }

        @Override
        public CountryHeader getItem(int position) {
            // An empty or null list returns null, and getItemViewType then dereferences that
            // result. Callers only ask within getCount, which is 0 in that case.
            return Lists.isNullOrEmpty(mCountries) ? null : mCountries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE_COUNT;
        }

        @Override
        public int getItemViewType(int position) {
            CountryHeader entity = getItem(position);
            return entity.isHeader ? VIEW_TYPE_SECTION : VIEW_TYPE_CONTENT;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            return viewType == VIEW_TYPE_SECTION;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View retView = null;
            // The type decides both the layout and the holder class. Because getViewTypeCount
            // reports two types, a recycled convertView always has the holder matching its type.
            if (getItemViewType(position) == VIEW_TYPE_SECTION) {
                ViewSectionHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(getSelfContext()).inflate(R.layout.widget_ac_item_country_header, parent, false);
                    holder = new ViewSectionHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewSectionHolder) convertView.getTag();
                }
                CountryHeader entity = getItem(position);
                if (entity != null && !TextUtils.isEmpty(entity.header)) {
                    holder.mViewSectionName.setText(entity.header);
                }
                // The header background and text colour are set on every bind, so refreshing the
                // adapter picks up dark-mode and theme changes.
                holder.mViewSectionName.setBackgroundColor(NearDarkModeHelper.p().k(getApplication()));
                holder.mViewSectionName.setTextColor(ContextCompat.getColor(mContext, UCResourceHelper.getNxColorPrimaryColor()));
                retView = convertView;
            } else if (getItemViewType(position) == VIEW_TYPE_CONTENT) {
                ViewContentHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(getSelfContext()).inflate(R.layout.widget_ac_item_country_areacode, parent, false);
                    holder = new ViewContentHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewContentHolder) convertView.getTag();
                }
                CountryHeader entity = getItem(position);
                holder.bindView(position, entity);
                retView = convertView;
            }
            return retView;
        }

        void showList(ArrayList<CountryHeader> list, boolean isPinnedEnable) {
            mCountries = list;
            // Pinning follows the list type: true for the sectioned full list, false for search
            // results.
            mListView.setPinnedSectionEnable(isPinnedEnable);
            notifyDataSetChanged();
        }

        private class ViewSectionHolder {
            TextView mViewSectionName;

            ViewSectionHolder(View view) {
                mViewSectionName = (TextView) Views.findViewById(view, R.id.country_header);
            }
        }

        private class ViewContentHolder {
            TextView mCountry;
            TextView mMobilePrefix;
            View mLine;//列表分割线，暂不需要

            ViewContentHolder(View view) {
                // setForceDarkAllowed exists from API Q only; it lets the system force-darken
                // these rows.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    view.setForceDarkAllowed(true);
                }
                mCountry = (TextView) Views.findViewById(view, R.id.country);
                mMobilePrefix = (TextView) Views.findViewById(view, R.id.mobile_prefix);
                mLine = (View) Views.findViewById(view, R.id.bottom_line);
            }

            void bindView(int position, CountryHeader entity) {
                if (entity != null) {
                    // Area-name mode shows only the name. Exp mode shows the mobile prefix in the
                    // main text and hides the second field. Otherwise both name and prefix are
                    // shown.
                    if (mIsOnlyShowAreaName) {
                        mMobilePrefix.setVisibility(View.GONE);
                        mCountry.setText(entity.name);
                    } else if (mIsExp) {
                        mMobilePrefix.setVisibility(View.GONE);
                        mCountry.setText(entity.mobilePrefix);
                    } else {
                        mMobilePrefix.setVisibility(View.VISIBLE);
                        mCountry.setText(entity.name);
                    }
                    // Always set, even when the prefix view is hidden, so a recycled row never
                    // keeps another entry's prefix.
                    mMobilePrefix.setText(entity.mobilePrefix);
                    mLine.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * The context is held through a WeakReference, so the worker job does not keep the activity
     * alive. A cleared reference skips loading.
     */
    static class CountriesLoadAndSortLoaderLiveData extends MutableLiveData<CountryGroup> {

        WeakReference<Context> mContextRef;
        boolean mSortByNumber = false;

        public CountriesLoadAndSortLoaderLiveData(Context context, boolean sortByNumber) {
            super();
            mContextRef = new WeakReference<>(context);
            mSortByNumber = sortByNumber;
        }

        /**
         * Runs each time the LiveData gains an active observer, so returning to the screen loads
         * and sorts again. Results come back from the worker through postValue, which delivers
         * them on the main thread.
         */
        @Override
        protected void onActive() {
            super.onActive();
            if (mContextRef.get() != null) {
                Context context = mContextRef.get();
                BackgroundExecutor.runOnWorkHandler(() -> CountriesLoadAndSortLoader.loadAndSortList(context, mSortByNumber, group -> {
                    postValue(group);
                }));
            }
        }
    }

    private void saveFavor(String language) {
        // Passes the selected entry's language, not its name or prefix, to the shared-preference
        // favourites.
        UCSPHelper.setFavorCountries(this, language);
    }
}
