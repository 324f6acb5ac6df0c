/*
 * Runs the store's search screen: a search box, one content area that switches between default,
 * suggestion, result and empty fragments, and a right-side drawer with brand, category and price
 * filter lists. Typing asks the pre-word view model for suggestions, and its observer swaps in the
 * suggestion fragment. Submitting from the search button, the keyboard action or searchInternal
 * sends the keyword to the result fragment, creating it on first use. Filter options arrive from
 * the presenter through showFilters, and applyFilters turns selections into filterParams for the
 * result fragment. The text watcher calls preWordViewModel, which observePreWords creates last in
 * onCreate, and currentFragment, keyword and the checked flags are shared by all of these paths.
 */
package com.oppo.store.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.luojilab.router.facade.annotation.RouteNode;
import com.oppo.store.ContextGetter;
import com.oppo.store.app.BaseActivity;
import com.oppo.store.protobuf.SearchFilter;
import com.oppo.store.protobuf.SearchFilterValues;
import com.oppo.store.protobuf.SearchFiltersForm;
import com.oppo.store.search.adapter.SearchFilterAdapterKt;
import com.oppo.store.search.fragment.SearchDefaultFragmentKt;
import com.oppo.store.search.fragment.SearchEmptyFragmentKt;
import com.oppo.store.search.fragment.SearchPreWordFragment;
import com.oppo.store.search.fragment.SearchResultFragmentKt;
import com.oppo.store.search.fragment.preword.SearchPreWordViewModel;
import com.oppo.store.search.model.SearchFilterData;
import com.oppo.store.search.model.SearchPreWordResult;
import com.oppo.store.search.presenter.SearchFilterPresenterKt;
import com.oppo.store.search.repository.PreWordRepository;
import com.oppo.store.search.util.SearchFlexBoxManager;
import com.oppo.store.search.util.TabItemDecorationKt;
import com.oppo.store.search.util.ViewModelFactory;
import com.oppo.store.search.view.ISearchContact;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.FragmentUtils;
import com.oppo.store.util.ToastUtil;
import com.oppo.store.util.navigationbar.SystemUiHelper;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.widget.GridItemDecoration;
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索主页面
 */
@RouteNode(path = "/search_page")
public class SearchActivity extends BaseActivity implements ISearchContact.View {

    private static final String TAG = "SearchActivity";

    /**
     * The fragment most recently shown. Filter actions compare it by identity with resultFragment
     * and act only while results are on screen.
     */
    private Fragment currentFragment;
    private View searchView;
    private DrawerLayout drawerLayout;
    private View navRightView;
    private SearchDefaultFragmentKt defaultFragment;
    private SearchResultFragmentKt resultFragment;
    private SearchEmptyFragmentKt emptyFragment;
    private SearchPreWordFragment preWordFragment;
    private EditText searchEditText;
    private ImageView cancelButton;
    /**
     * Last submitted keyword, first taken from the intent's search_data. When the box is empty it
     * is used as the hint and as fallback search text.
     */
    private String keyword = "";
    /**
     * The search_data passed in, kept unchanged. updateSearchType compares against it, and the
     * text watcher restores it as the hint.
     */
    private String initialSearchData;
    /**
     * Taken from the intent's "index" extra and handed to the result and suggestion fragments only
     * when they are created.
     */
    private int index;
    /**
     * 1 when the submitted text equals initialSearchData, 2 for other typed searches, or the type
     * given to searchInternal. It reaches fragments only at creation.
     */
    private int searchType;

    private View brandView;
    private View categoryView;
    private View priceView;
    private TextView brandTitle;
    private TextView categoryTitle;
    private TextView priceTitle;
    private Button resetButton;
    private SearchFilterAdapterKt brandAdapter;
    private SearchFilterAdapterKt categoryAdapter;
    private SearchFilterAdapterKt priceAdapter;
    /**
     * After any filter tap all three flags are set together to whether any option in any list is
     * selected. onDrawerClosed reads them to decide whether to apply filters without a confirm.
     */
    private boolean brandChecked;
    private boolean categoryChecked;
    private boolean priceChecked;
    /**
     * Set by the confirm button just before the drawer closes, so onDrawerClosed does not apply
     * the same filters a second time. It is cleared on every close while results are shown.
     */
    private boolean filterConfirmed;
    private SearchPreWordViewModel preWordViewModel;
    private ViewGroup rootView;

    /**
     * Shared by all three filter lists. When the item's getChose() is 1, the tap toggles that item
     * and clears every other item in the same list. For example, with A selected, tapping B
     * selects B and clears A, and tapping B again leaves nothing selected. Otherwise only the
     * tapped item toggles.
     */
    private final BaseQuickAdapter.OnItemClickListener filterItemClickListener =
            new BaseQuickAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    SearchFilterData searchFilterData = (SearchFilterData) adapter.getData().get(position);
                    if (searchFilterData.getChose() == 1) {
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            SearchFilterData select = (SearchFilterData) adapter.getData().get(i);
                            //如果是选中的，取反状态
                            if (i == position) {
                                //取反状态
                                select.setIsSelect(!searchFilterData.getIsSelect());
                            } else {
                                select.setIsSelect(false);
                            }
                        }
                    } else {
                        //如果没选中，就选中，已经选中就反选
                        searchFilterData.setIsSelect(!searchFilterData.getIsSelect());
                    }
                    // This per-list value is overwritten a few lines below by the combined check,
                    // so it matters only between these two steps.
                    if (adapter == brandAdapter) {
                        brandChecked = searchFilterData.getIsSelect();
                    } else if (adapter == categoryAdapter) {
                        categoryChecked = searchFilterData.getIsSelect();
                    } else if (adapter == priceAdapter) {
                        priceChecked = searchFilterData.getIsSelect();
                    }
                    adapter.notifyDataSetChanged();
                    // The reset button is enabled exactly when at least one option in any list is
                    // selected, and the three flags follow that same state.
                    if (hasSelectedFilter()) {
                        resetButton.setEnabled(true);
                        brandChecked = true;
                        categoryChecked = true;
                        priceChecked = true;
                    } else {
                        brandChecked = false;
                        categoryChecked = false;
                        priceChecked = false;
                        resetButton.setEnabled(false);
                    }
                }
            };
    /**
     * previousText is captured before each change so onTextChanged can skip edits that leave the
     * text unchanged.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        private String previousText = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!"".equals(s.toString())) {
                cancelButton.setVisibility(View.VISIBLE);
                // skipTextChange is set by searchInternal. It is cleared once the box differs from
                // the submitted keyword. For example, after a programmatic search for "phone",
                // typing "phones" starts suggestion requests again.
                if (!TextUtils.isEmpty(keyword) && !keyword.equals(s.toString())) {
                    skipTextChange = false;
                }
                if (!skipTextChange && !previousText.equals(s.toString())) {
                    preWordViewModel.requestPreWords(getSearchText());
                    // Every real edit also clears the filter drawer through the reset button.
                    resetFilters();
                }
            } else {
                cancelButton.setVisibility(View.GONE);
                searchEditText.setHint(keyword);
                showKeyboard(searchEditText);
                if (currentFragment == resultFragment) {
                    resetFilters();
                }
                showDefaultFragment();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            //hint设置为页面传过来的值，没有则用默认提示
            searchEditText.setHint(TextUtils.isEmpty(initialSearchData) ?
                    getString(R.string.search_one_search) : initialSearchData);
        }
    };

    /**
     * Set by searchInternal before it writes text, so watcher-driven suggestion requests stay off
     * until the user types something different from the keyword.
     */
    private boolean skipTextChange = false;
    /**
     * The three keys take each filter group's type from the loaded form. applyFilters falls back
     * to "brand_id", "category_id" or "price" while they are empty.
     */
    private String brandKey = "";
    private String categoryKey = "";
    private String priceKey = "";
    private SearchFilterPresenterKt filterPresenter;

    /**
     * Example: opened with search_data "earbuds" and then submitted unchanged gives 1. Submitting
     * "earbuds pro" gives 2.
     */
    private void updateSearchType() {
        if (!TextUtils.isEmpty(getSearchText()) && getSearchText().equals(initialSearchData)) {
            searchType = 1;
        } else {
            searchType = 2;
        }
    }

    /**
     * Clicking the reset button in code also disables the button and clears selections,
     * filterParams and the checked flags through resetFilterState.
     */
    private void resetFilters() {
        if (resultFragment != null) {
            resultFragment.resetFilterStatus();
        }
        //筛选数据复位
        findViewById(R.id.filter_reset).callOnClick();
    }

    /**
     * Each list gets its own instance because a RecyclerView layout manager can be attached to
     * only one RecyclerView.
     */
    private SearchFlexBoxManager createFlexLayoutManager() {
        SearchFlexBoxManager manager = new SearchFlexBoxManager(this);
        manager.setFlexDirection(0);
        manager.setJustifyContent(0);
        return manager;
    }

    /**
     * Filters are cleared before validation, so they are dropped even when the input is then
     * rejected. isInputInvalid may copy the hint into the box, which getSearchText then reads as
     * the keyword.
     */
    private void performSearch() {
        if (currentFragment == resultFragment) {
            resetFilters();
        }
        if (isInputInvalid()) {
            return;
        }
        hideKeyboard();
        keyword = getSearchText();
        searchEditText.setSelection(searchEditText.getText().toString().length());
        updateSearchType();
        // An existing result fragment receives the new text with 1 and 10 as the other arguments.
        // Otherwise showResultFragment creates one from the keyword just stored.
        if (resultFragment != null) {
            resultFragment.search(getSearchText(), 1, 10);
        } else {
            showResultFragment();
        }
    }

    /**
     * Each entry is a map with "key" and "values" for one filter group. applyFilters rebuilds it
     * and resetFilterState empties it, and after a confirm an empty list tells onDrawerClosed that
     * nothing was chosen.
     */
    ArrayList<HashMap<String, Object>> filterParams = new ArrayList<>();

    private void initDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.search_drawer_layout);
        // Locked closed, the drawer cannot be swiped open by the user, and openFilterDrawer opens
        // it in code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        navRightView = findViewById(R.id.search_nav_right_view);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon first returns from any other fragment to the default one. It
                // finishes the activity only when that is not possible.
                if (backToDefaultFragment()) {
                    return;
                }
                finish();
            }
        });
        brandView = navRightView.findViewById(R.id.brand);
        brandTitle = brandView.findViewById(R.id.tv_tips);
        brandTitle.setText("品牌");
        brandAdapter = new SearchFilterAdapterKt(2);
        RecyclerView brandRecyclerView = brandView.findViewById(R.id.tab_rv);
        brandRecyclerView.setLayoutManager(createFlexLayoutManager());
        brandRecyclerView.addItemDecoration(new TabItemDecorationKt().
                withTopOffsetOnly(10)
                .withRightOffset(10));
        brandRecyclerView.setAdapter(brandAdapter);
        brandAdapter.setOnItemClickListener(filterItemClickListener);

        categoryView = navRightView.findViewById(R.id.category);
        categoryTitle = categoryView.findViewById(R.id.tv_tips);
        categoryTitle.setText("品类");
        categoryAdapter = new SearchFilterAdapterKt(2);
        RecyclerView categoryRecyclerView = categoryView.findViewById(R.id.tab_rv);
        categoryRecyclerView.setLayoutManager(createFlexLayoutManager());
        categoryRecyclerView.addItemDecoration(new TabItemDecorationKt().
                withTopOffsetOnly(10)
                .withRightOffset(10));
        categoryRecyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(filterItemClickListener);

        priceView = navRightView.findViewById(R.id.price);
        priceTitle = priceView.findViewById(R.id.tv_tips);
        priceTitle.setText("价格");
        priceAdapter = new SearchFilterAdapterKt(3);
        RecyclerView priceRecyclerView = priceView.findViewById(R.id.tab_rv);
        // Price options use a two-column grid, while brand and category use the flex manager.
        priceRecyclerView.setLayoutManager(new CrashCatchGridLayoutManager(this, 2));
        priceRecyclerView.addItemDecoration(new GridItemDecoration(2, 10.0F, false));
        priceRecyclerView.setPadding(0, DisplayUtil.dp2px(10.0F), 0, 0);
        priceRecyclerView.setAdapter(priceAdapter);
        priceAdapter.setOnItemClickListener(filterItemClickListener);
        resetButton = (Button) findViewById(R.id.filter_reset);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reset click runs whether or not results are showing, and resetFilterState
                // decides whether to notify the result fragment.
                resetButton.setEnabled(false);
                resetFilterState();
            }
        });
        findViewById(R.id.filter_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm is ignored unless results are showing. The flag is set before closing so
                // the close callback skips a second apply.
                if (currentFragment == resultFragment) {
                    filterConfirmed = true;
                    applyFilters();
                    drawerLayout.closeDrawer(navRightView);
                }
            }
        });
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(@NonNull View view, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View view) {

            }

            // Handles closing without confirm, such as back or a tap outside. If options changed
            // to a non-empty selection during this opening, they are applied as if confirmed.
            // Example: the drawer opens with an earlier brand selected and the user changes
            // nothing, so the flags stay false, hasSelectedFilter is true, and the earlier filter
            // is kept.
            @Override
            public void onDrawerClosed(@NonNull View view) {
                if (currentFragment == resultFragment) {
                    if (!filterConfirmed) {
                        if (brandChecked || categoryChecked || priceChecked) {
                            applyFilters();
                        } else if (!hasSelectedFilter()) {
                            clearFilterSelections();
                            resultFragment.setFilterSelected(false);
                        }
                    } else if (filterParams.size() == 0) {
                        clearFilterSelections();
                        resultFragment.setFilterSelected(false);
                    }
                    filterConfirmed = false;
                    brandChecked = false;
                    categoryChecked = false;
                    priceChecked = false;
                    resultFragment.onFilterDrawerClosed();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

    }

    private void observePreWords() {
        // The view model comes from a factory given a new PreWordRepository. Its LiveData is
        // observed for the activity's lifecycle.
        preWordViewModel = new ViewModelProvider(this, new ViewModelFactory(new PreWordRepository()))
                .get(SearchPreWordViewModel.class);
        preWordViewModel.getPreWordResult().observe(this, new Observer<SearchPreWordResult>() {
            @Override
            public void onChanged(SearchPreWordResult result) {
                if (result instanceof SearchPreWordResult.Success) {
                    SearchPreWordResult.Success success = (SearchPreWordResult.Success) result;
                    success.getWords();
                    // Only a success with at least one word switches to the suggestion fragment.
                    // Errors and empty results leave the current fragment on screen.
                    if (success.getWords().size() > 0) {
                        showPreWords((SearchPreWordResult.Success) result);
                    }
                } else if (result instanceof SearchPreWordResult.Error) {

                }
            }
        });
    }

    private void initSearchView(boolean isOpenKeyboard) {
        searchView = findViewById(R.id.search_view);
        searchEditText = (EditText) findViewById(R.id.ed_search_view);
        if (isOpenKeyboard) {
            // The 200 ms delay gives the window time to be ready before focus and the keyboard are
            // requested. This path runs only when no search word was passed in.
            searchEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchEditText.setFocusable(true);
                    searchEditText.setFocusableInTouchMode(true);
                    searchEditText.performClick();
                    showKeyboard(searchEditText);
                }
            }, 200);
        }

        if (!TextUtils.isEmpty(keyword)) {
            searchEditText.setHint(keyword);
        } else {
            searchEditText.setHint(getString(R.string.search_one_search));
        }

        TextView searchBtn = (TextView) searchView.findViewById(R.id.tv_search_btn);
        cancelButton = (ImageView) searchView.findViewById(R.id.iv_cancel_btn);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // refreshDefaultSearch validates the input again and passes the same text to the
                // default fragment.
                performSearch();
                refreshDefaultSearch();
            }
        });

        searchEditText.addTextChangedListener(textWatcher);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the box triggers the watcher's empty branch, which also switches back
                // to the default fragment.
                searchEditText.setText("");
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // This follows the same rules as isInputInvalid and performSearch, but it does not
                // clear filters first. It consumes the event only when rejecting the default
                // prompt, and otherwise returns false.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if ("".equals(searchEditText.getText().toString()) && "".equals(searchEditText.getHint().toString())) {
                        //输入关键字为空
                        ToastUtil.showToast(ContextGetter.getContext(), R.string.search_plz_input_the_key);
                    } else {
                        // With an empty box, the default prompt as hint is rejected unless it
                        // equals the keyword. Any other hint is copied into the box, and that
                        // setText reaches the text watcher like a typed edit.
                        if ("".equals(searchEditText.getText().toString()) && !"".equals(searchEditText.getHint().toString())) {
                            //输入关键字为空，hint为默认提示文字时不搜索
                            if (getString(R.string.search_one_search).equals(searchEditText.getHint().toString()) && !keyword.equals(searchEditText.getHint().toString())) {
                                ToastUtil.showToast(ContextGetter.getContext(), R.string.search_plz_input_the_key);
                                return true;
                            } else {
                                searchEditText.setText(searchEditText.getHint().toString());
                            }
                        }
                        hideKeyboard();
                        keyword = getSearchText();
                        updateSearchType();
                        if (resultFragment != null) {
                            resultFragment.search(getSearchText(), 1, 10);
                        } else {
                            showResultFragment();
                        }
                        searchEditText.setSelection(searchEditText.getText().toString().length());
                        refreshDefaultSearch();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Each group adds one map only when something in it is selected. For example, brands "A" and
     * "B" with indices 3 and 7 give brandName "A,B" and {key: brandKey or "brand_id", values: [3,
     * 7]}. searchWithFilter is called even when the list ends up empty.
     */
    private void applyFilters() {
        if (currentFragment != resultFragment) return;

        filterParams.clear();

        String brandName = "";
        String categoryName = "";
        String priceName = "";
        List<SearchFilterData> brandSelectList;
        List<Object> brandIndexList;
        if (brandAdapter != null && brandAdapter.getData().size() > 0) {
            brandSelectList = brandAdapter.getData();
            HashMap<String, Object> brandFilterParams = new HashMap<>();
            brandIndexList = new ArrayList<>();
            for (int i = 0; i < brandSelectList.size(); i++) {
                SearchFilterData data = brandSelectList.get(i);
                if (data.getIsSelect()) {
                    SearchFilterValues values = data.getValues();
                    brandName += TextUtils.isEmpty(brandName) ? values.name : "," + values.name;
                    brandIndexList.add(values.index);
                }
            }
            if (brandIndexList.size() > 0) {
                brandFilterParams.put("key", TextUtils.isEmpty(brandKey) ? "brand_id" : brandKey);
                brandFilterParams.put("values", brandIndexList);
                filterParams.add(brandFilterParams);
            }
        }

        if (categoryAdapter != null && categoryAdapter.getData().size() > 0) {
            List<SearchFilterData> categorySelectList;
            List<Object> categoryIndexList;
            categorySelectList = categoryAdapter.getData();
            HashMap<String, Object> categoryFilterParams = new HashMap<>();
            categoryIndexList = new ArrayList<>();
            for (int i = 0; i < categorySelectList.size(); i++) {
                SearchFilterData data = categorySelectList.get(i);
                if (data.getIsSelect()) {
                    SearchFilterValues values = data.getValues();
                    categoryName += TextUtils.isEmpty(categoryName) ? values.name : "," + values.name;
                    categoryIndexList.add(values.index);
                }
            }
            if (categoryIndexList.size() > 0) {
                categoryFilterParams.put("key", TextUtils.isEmpty(categoryKey) ? "category_id" : categoryKey);
                categoryFilterParams.put("values", categoryIndexList);
                filterParams.add(categoryFilterParams);
            }
        }

        List<SearchFilterData> priceSelectList;
        List<Object> priceIndexList;
        if (priceAdapter != null && priceAdapter.getData().size() > 0) {
            priceSelectList = priceAdapter.getData();
            HashMap<String, Object> priceFilterParams = new HashMap<>();
            priceIndexList = new ArrayList<>();
            for (int i = 0; i < priceSelectList.size(); i++) {
                SearchFilterData data = priceSelectList.get(i);
                if (data.getIsSelect()) {
                    SearchFilterValues values = data.getValues();
                    priceName += TextUtils.isEmpty(priceName) ? values.name : "," + values.name;
                    priceIndexList.add(values.index);
                }
            }
            if (priceIndexList.size() > 0) {
                priceFilterParams.put("key", TextUtils.isEmpty(priceKey) ? "price" : priceKey);
                priceFilterParams.put("values", priceIndexList);
                filterParams.add(priceFilterParams);
            }
        }

        resultFragment.searchWithFilter(5, filterParams);
        // Statistics receive the comma-joined names, with an empty string for each group that has
        // nothing selected.
        StatisticsUtil.reportSearchFilter(brandName, categoryName, priceName);
    }

    /**
     * 输入框内容校验
     * return true :无效，提示
     * return false :校验通过
     */
    private boolean isInputInvalid() {
        // Any typed text passes. Only an empty box falls through to the hint checks below.
        if (!"".equals(searchEditText.getText().toString())) {
            return false;
        }

        // With an empty box, the default prompt hint is rejected unless the keyword equals it. Any
        // other hint is written into the box as the search text, so this check has that side
        // effect.
        if (!"".equals(searchEditText.getHint().toString())) {
            if (!"".equals(searchEditText.getHint().toString())) {
                if (getString(R.string.search_one_search).equals(searchEditText.getHint().toString())
                        && !keyword.equals(searchEditText.getHint().toString())) {
                    ToastUtil.showToast(ContextGetter.getContext(), R.string.search_plz_input_the_key);
                    return true;
                }
                searchEditText.setText(searchEditText.getHint().toString());
                return false;
            }
            return true;
        }

        // Reached only when both the box and its hint are empty.
        ToastUtil.showToast(ContextGetter.getContext(), R.string.search_plz_input_the_key);
        return true;
    }

    /**
     * 检查任一筛选条件中是否有选中
     */
    private boolean hasSelectedFilter() {
        // Checks brand, then category, then price, and returns at the first selected option. Lists
        // without adapters or items count as nothing selected.
        if (brandAdapter != null && brandAdapter.getItemCount() > 0) {
            for (SearchFilterData data : brandAdapter.getData()) {
                if (data.getIsSelect()) return true;
            }
        }
        if (categoryAdapter != null && categoryAdapter.getItemCount() > 0) {
            for (SearchFilterData data : categoryAdapter.getData()) {
                if (data.getIsSelect()) return true;
            }
        }
        if (priceAdapter != null && priceAdapter.getItemCount() > 0) {
            for (SearchFilterData data : priceAdapter.getData()) {
                if (data.getIsSelect()) return true;
            }
        }
        return false;
    }

    /**
     * 加载筛选项都有哪些
     */
    private void initPresenter() {
        // The presenter is created and attached once. Every call requests the filter form again,
        // and the result comes back through showFilters.
        if (filterPresenter == null) {
            filterPresenter = new SearchFilterPresenterKt();
            filterPresenter.attachMvpView(this);
        }
        filterPresenter.loadFilters();
    }

    /**
     * 重置筛选器状态，清除已选中的数据
     */
    private void clearFilterSelections() {
        // Each adapter is refreshed only if at least one of its items actually changed.
        if (brandAdapter != null && brandAdapter.getItemCount() > 0) {
            boolean dirty = false;
            for (SearchFilterData data : brandAdapter.getData()) {
                if (data.getIsSelect()) {
                    data.setIsSelect(false);
                    dirty = true;
                }
            }
            if (dirty) {
                brandAdapter.notifyDataSetChanged();
            }
        }
        if (categoryAdapter != null && categoryAdapter.getItemCount() > 0) {
            boolean dirty = false;
            for (SearchFilterData data : categoryAdapter.getData()) {
                if (data.getIsSelect()) {
                    data.setIsSelect(false);
                    dirty = true;
                }
            }
            if (dirty) {
                categoryAdapter.notifyDataSetChanged();
            }
        }
        if (priceAdapter != null && priceAdapter.getItemCount() > 0) {
            boolean dirty = false;
            for (SearchFilterData data : priceAdapter.getData()) {
                if (data.getIsSelect()) {
                    data.setIsSelect(false);
                    dirty = true;
                }
            }
            if (dirty) {
                priceAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Clears selections, collected parameters and flags together. The result fragment is told only
     * while it is the one shown.
     */
    private void resetFilterState() {
        clearFilterSelections();
        filterParams.clear();
        brandChecked = false;
        categoryChecked = false;
        priceChecked = false;
        if (currentFragment == resultFragment) {
            resultFragment.setFilterSelected(false);
        }
    }

    /**
     * 将筛选项的数据绘制到具体的recyclerView上面
     */
    private void bindFilterForm(SearchFiltersForm result) {
        // Groups are matched by position: the first filter fills brand, the second fills category,
        // and the third and any later ones fill price, with later ones overwriting priceKey and
        // the title. A group with no values is hidden and gets an empty list. A null or empty form
        // leaves the adapters as they were.
        if (result.filters != null && result.filters.size() > 0) {
            List<SearchFilterData> brandList = new ArrayList<>();
            List<SearchFilterData> categoryList = new ArrayList<>();
            List<SearchFilterData> priceList = new ArrayList<>();
            for (int i = 0; i < result.filters.size(); i++) {
                SearchFilter f = result.filters.get(i);
                if (i == 0) {
                    //品牌，没有选项则隐藏
                    if (f.values.size() > 0) {
                        brandKey = f.type;
                        brandTitle.setText(f.name);
                        for (int j = 0; j < f.values.size(); j++) {
                            SearchFilterValues values = f.values.get(j);
                            // Each option gets its group code (1 brand, 2 category, 3 price) and
                            // the group's choose value, and all start unselected.
                            brandList.add(new SearchFilterData(values, false, 1, f.choose.intValue()));
                        }
                    } else {
                        brandView.setVisibility(View.GONE);
                    }
                } else if (i == 1) {
                    //品类，没有选项则隐藏
                    if (f.values.size() > 0) {
                        categoryKey = f.type;
                        categoryTitle.setText(f.name);
                        for (int j = 0; j < f.values.size(); j++) {
                            SearchFilterValues values = f.values.get(j);
                            categoryList.add(new SearchFilterData(values, false, 2, f.choose.intValue()));
                        }
                    } else {
                        categoryView.setVisibility(View.GONE);
                    }
                } else {
                    //价格，没有选项则隐藏
                    if (f.values.size() > 0) {
                        priceKey = f.type;
                        priceTitle.setText(f.name);
                        for (int j = 0; j < f.values.size(); j++) {
                            SearchFilterValues values = f.values.get(j);
                            priceList.add(new SearchFilterData(values, false, 3, f.choose.intValue()));
                        }
                    } else {
                        priceView.setVisibility(View.GONE);
                    }
                }
            }
            // The adapters get their new lists only after all groups are read, so a hidden group's
            // adapter is emptied.
            brandAdapter.setNewData(brandList);
            categoryAdapter.setNewData(categoryList);
            priceAdapter.setNewData(priceList);
        }
    }

    private void refreshDefaultSearch() {
        // Uses the same validation as a search, including copying a usable hint into the box.
        if (isInputInvalid()) {
            return;
        }
        if (defaultFragment != null) {
            defaultFragment.performSearch(getSearchText());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes an open filter drawer first, then tries returning to the default
            // fragment. In both cases it returns without calling super, so the press ends here.
            if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.END)) {
                drawerLayout.closeDrawer(GravityCompat.END);
                return false;
            }
            if (backToDefaultFragment()) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean backToDefaultFragment() {
        // Nothing happens when no fragment has been shown, when the default fragment has never
        // been created, or when it is already current.
        if (currentFragment == null || null == defaultFragment || currentFragment == defaultFragment) {
            return false;
        }
        // Leaving results clears the filters through the reset button, just as performSearch does.
        if (currentFragment == resultFragment) {
            resultFragment.resetFilterStatus();
            findViewById(R.id.filter_reset).callOnClick();
        }
        showDefaultFragment();
        // Clearing the box also runs the text watcher's empty branch, which shows the default
        // fragment again.
        searchEditText.setText("");
        return true;
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only if a focused view with a window token exists.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * 点击搜索按钮,获取搜索内容
     *
     * @return 搜索内容
     */
    public String getSearchText() {

        // Example: with an empty box and keyword "watch", this returns "watch" and also writes it
        // into the box, which fires the text watcher. It returns an empty string only when both
        // the box and the keyword are empty.
        String searchText = "";
        //如果搜索框没有内容，则搜索之前的 关键字
        if (!"".equals(searchEditText.getText().toString())) {
            searchText = searchEditText.getText().toString();
        } else if (!"".equals(keyword)) {
            searchText = keyword;
            searchEditText.setText(searchText);
        }
        return searchText;
    }

    public void openFilterDrawer(boolean openAndReset) {
        // Before opening, the reset button is disabled when no option is selected, so it matches
        // the current selection.
        if (!drawerLayout.isDrawerOpen(navRightView)) {
            if (!hasSelectedFilter()) {
                //设置重置按钮未选中状态
                resetButton.setEnabled(false);
            }
            drawerLayout.openDrawer(GravityCompat.END);
        }
        // openAndReset clears every selection through the reset button, even if the drawer was
        // already open.
        if (openAndReset) {
            findViewById(R.id.filter_reset).callOnClick();
        }
    }

    /**
     * 按关键字搜索
     */
    public void searchKeyword(String keyword) {
        // Type 0 is used for plain keyword searches, and the default fragment is not refreshed.
        searchInternal(keyword, 0, false);
    }

    public void searchKeywordWithType(String keyword, int type) {
        searchInternal(keyword, type, false);
    }

    @Override
    public void showFilters(SearchFiltersForm result) {
        if (result != null) {
            bindFilterForm(result);
        }
    }

    /**
     * skipTextChange is set even when the text is empty and the method returns early. The watcher
     * is detached while the text is written, so this programmatic text neither requests
     * suggestions nor clears filters.
     */
    public void searchInternal(String searchData, int type, boolean refresh) {
        skipTextChange = true;
        if (TextUtils.isEmpty(searchData)) {
            return;
        }

        keyword = searchData;
        searchType = type;
        if (resultFragment != null) {
            resultFragment.searchWithType(keyword, 1, 10, type);
        } else {
            // A new result fragment reads keyword and searchType, which are set just above.
            showResultFragment();
        }
        //设置文字时不触发输入监听
        searchEditText.removeTextChangedListener(textWatcher);
        cancelButton.setVisibility(View.VISIBLE);
        searchEditText.setText(searchData);
        searchEditText.setSelection(searchEditText.getText().length());
        hideKeyboard();
        if (refresh) {
            refreshDefaultSearch();
        }
        searchEditText.addTextChangedListener(textWatcher);
    }

    public void showDefaultFragment() {
        // Each show method hides the current fragment, adds its own fragment on first use or shows
        // the existing one, and records it as current.
        FragmentUtils.hideFragment(this, currentFragment);
        if (defaultFragment == null) {
            defaultFragment = SearchDefaultFragmentKt.Companion.newInstance();
            FragmentUtils.addFragment(this, R.id.search_frame_layout, defaultFragment, false);
        } else {
            FragmentUtils.showFragment(this, defaultFragment);
        }
        currentFragment = defaultFragment;
    }

    public void showEmptyFragment() {
        FragmentUtils.hideFragment(this, currentFragment);
        if (emptyFragment == null) {
            emptyFragment = SearchEmptyFragmentKt.Companion.newInstance();
            FragmentUtils.addFragment(this, R.id.search_frame_layout, emptyFragment, false);
        } else {
            FragmentUtils.showFragment(this, emptyFragment);
        }
        currentFragment = emptyFragment;
    }

    public void showPreWords(SearchPreWordResult.Success preWord) {
        if (preWordFragment == null) {
            // Created once, with the keyword and search type at that moment. Later calls update it
            // only through setCurrentWord and updateResult.
            preWordFragment = SearchPreWordFragment.Companion
                    .newInstance(TextUtils.isEmpty(keyword) ? "" : keyword, index, searchType);
        }
        if (currentFragment != preWordFragment) {
            FragmentUtils.hideFragment(this, currentFragment);
            if (preWordFragment.isAdded()) {
                FragmentUtils.showFragment(this, preWordFragment);
            } else {
                FragmentUtils.addFragment(this, R.id.search_frame_layout, preWordFragment, false);
            }
            currentFragment = preWordFragment;
        }
        // getSearchText may write the keyword into an empty box, which fires the text watcher.
        preWordFragment.setCurrentWord(getSearchText());
        preWordFragment.updateResult(preWord);
    }

    public void showResultFragment() {
        FragmentUtils.hideFragment(this, currentFragment);
        if (resultFragment == null) {
            // keyword, index and searchType reach the fragment only here. Later searches go
            // through its search methods.
            resultFragment = SearchResultFragmentKt.Companion.newInstance(keyword, index, searchType);
            FragmentUtils.addFragment(this, R.id.search_frame_layout, resultFragment, false);
        } else {
            FragmentUtils.showFragment(this, resultFragment);
        }
        currentFragment = resultFragment;
    }

    public void showKeyboard(EditText editText) {
        editText.setFocusable(true);
        // Focus is requested before showSoftInput because the keyboard attaches to the focused
        // view.
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService
                (Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Fragments re-attached by the fragment manager, for example after recreation, fill the
        // empty fields, so the show methods reuse them instead of adding duplicates.
        if (defaultFragment == null && fragment instanceof SearchDefaultFragmentKt) {
            defaultFragment = (SearchDefaultFragmentKt) fragment;
        }
        if (resultFragment == null && fragment instanceof SearchResultFragmentKt) {
            resultFragment = (SearchResultFragmentKt) fragment;
        }
        if (emptyFragment == null && fragment instanceof SearchEmptyFragmentKt) {
            emptyFragment = (SearchEmptyFragmentKt) fragment;
        }
        if (preWordFragment == null && fragment instanceof SearchPreWordFragment) {
            preWordFragment = (SearchPreWordFragment) fragment;
        }
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before the default back handling runs.
        hideKeyboard();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        Intent intent = getIntent();
        SystemUiHelper.initSystemUi(this);
        // When dark mode is on, status bar text is set to light (dark text off).
        if (NearDarkModeUtil.b(this)) {
            SystemUiHelper.setStatusBarTextDark(!NearDarkModeUtil.b(this), this);
        }
        String searchWord = "";
        if (intent != null) {
            String searchData = intent.getStringExtra("search_data");
            // A missing search_data becomes an empty keyword, and initialSearchData starts equal
            // to it.
            keyword = searchData != null ? searchData : "";
            initialSearchData = keyword;
            index = intent.getIntExtra("index", 0);
            searchWord = intent.getStringExtra("search_word");
        }
        //没有传入搜索词时直接弹出键盘
        initSearchView(TextUtils.isEmpty(searchWord));
        initDrawer();
        if (TextUtils.isEmpty(searchWord)) {
            showDefaultFragment();
        } else {
            // A passed search word goes straight to results with type 0 and skips the default
            // fragment.
            searchKeyword(searchWord);
        }
        initPresenter();
        observePreWords();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter exists only if initPresenter ran, so it is checked for null first.
        if (filterPresenter != null) {
            filterPresenter.onDestroy();
        }
    }
}
