/*
 * Fetches search suggestion words and search filter groups through Retrofit with RxJava, running
 * each request on the io scheduler and delivering callbacks on the main thread, then publishes the
 * outcome through a LiveData the repository owns. Each call to searchPreWords or loadFilters
 * starts a new request but returns the same LiveData instance, so observers attached after an
 * earlier call also receive later results. Suggestion outcomes reuse two shared result objects
 * that are changed before each post. Filter responses pass through parseFilters, which splits the
 * filter list by position into brand, category and price groups.
 */
package com.oppo.store.search.repository

import androidx.lifecycle.MutableLiveData
import com.oppo.http.HttpResultSubscriber
import com.oppo.http.RetrofitManager
import com.oppo.store.protobuf.SearchFiltersForm
import com.oppo.store.protobuf.SearchSugWordsForm
import com.oppo.store.search.model.SearchFilterData
import com.oppo.store.search.model.SearchFilterRepo
import com.oppo.store.search.model.SearchPreWordResult
import com.oppo.store.search.service.SearchApi
import com.oppo.store.util.LogUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

private const val logTag = "PreWordRepository"

class PreWordRepository {
    private val preWordResult = MutableLiveData<SearchPreWordResult>()

    /**
     * Both instances are created once and changed on each response, so an object an observer
     * already received changes along with later responses.
     */
    val successResult = SearchPreWordResult.Success()
    val errorResult = SearchPreWordResult.Error()

    fun searchPreWords(proWord: String): MutableLiveData<SearchPreWordResult> {
        RetrofitManager.getInstance().create(SearchApi::class.java).getSearchSugWords(proWord, 1, 10).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribeOn(
            Schedulers.io()
        ).subscribe(
            object : HttpResultSubscriber<SearchSugWordsForm>() {
                override fun onSuccess(result: SearchSugWordsForm?) {
                    // A null body skips this assignment, so the posted success object still
                    // carries the words from the previous response, or whatever data it started
                    // with.
                    result?.let {
                        successResult.data = it.words
                    }

                    preWordResult.postValue(successResult)
                }

                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    errorResult.error = e as Exception?
                    preWordResult.postValue(errorResult)
                }

            }
        )
        return preWordResult
    }

    private val filterResult = MutableLiveData<SearchFilterRepo>()

    // The first filter holds the brands, the second the categories, all further ones the prices
    private fun parseFilters(result: SearchFiltersForm) {
        // Only a non-null, non-empty filter list leads to a post; in any other case nothing is
        // emitted and observers keep their previous value.
        when {
            result.filters != null && result.filters.size > 0 -> {
                val brandValues = ArrayList<SearchFilterData>()
                val categoryValues = ArrayList<SearchFilterData>()
                val priceValues = ArrayList<SearchFilterData>()
                val filterModel = SearchFilterRepo.Success()
                var brandType = ""
                var categoryType = ""
                var priceType = ""

                // Example with four filters: index 0 builds the brand group and index 1 the
                // category group, while indexes 2 and 3 both append to the same priceValues list,
                // and the price group is rebuilt each time, so it ends with the name of index 3
                // and the values of both.
                result.filters.forEachIndexed { index, filterItem ->
                    if (index == 0) {
                        // When a filter has no values its type stays an empty string, but the
                        // group is still set with the filter's name and an empty list.
                        if (filterItem.values.size > 0) {
                            brandType = filterItem.type
                            // Each value starts unselected and is tagged 1 for brand, 2 for
                            // category or 3 for price, together with the filter's choose field
                            // converted to Int.
                            filterItem.values.forEach { item ->
                                brandValues.add(
                                    SearchFilterData(
                                        item, false, 1,
                                        filterItem.choose.toInt()
                                    )
                                )
                            }
                        }
                        filterModel.brandValues =
                            SearchFilterRepo.BrandRepo(brandType, filterItem.name, brandValues)
                    } else if (index == 1) {
                        if (filterItem.values.size > 0) {
                            categoryType = filterItem.type
                            filterItem.values.forEach { item ->
                                categoryValues.add(
                                    SearchFilterData(
                                        item, false, 2,
                                        filterItem.choose.toInt()
                                    )
                                )
                            }
                        }
                        filterModel.categoryValues =
                            SearchFilterRepo.CategoryRepo(
                                categoryType, filterItem.name,
                                categoryValues
                            )
                    } else {
                        if (filterItem.values.size > 0) {
                            priceType = filterItem.type
                            filterItem.values.forEach { item ->
                                priceValues.add(
                                    SearchFilterData(
                                        item, false, 3,
                                        filterItem.choose.toInt()
                                    )
                                )
                            }
                        }
                        filterModel.priceValues =
                            SearchFilterRepo.PriceRepo(priceType, filterItem.name, priceValues)
                    }
                }

                filterResult.postValue(filterModel)
            }
        }
    }

    fun loadFilters(): MutableLiveData<SearchFilterRepo> {
        RetrofitManager.getInstance().create(SearchApi::class.java).getSearchFilters()
            .subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(
                object : HttpResultSubscriber<SearchFiltersForm>() {
                    override fun onSuccess(result: SearchFiltersForm?) {
                        LogUtil.log(logTag, "onSuccess: $result")
                        // A null body posts nothing, so a successful call can leave observers
                        // without any update.
                        result?.let {
                            parseFilters(it)
                        }
                    }

                    override fun onFailure(e: Throwable?) {
                        super.onFailure(e)
                        filterResult.postValue(SearchFilterRepo.Error(e as Exception))
                    }

                }
            )

        return filterResult
    }

}
