/*
 * Feeds posted pre-word queries into repository searches and exposes the latest results plus
 * filter data loaded once at construction.
 */
package com.oppo.store.search.fragment.preword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.oppo.store.search.model.SearchFilterRepo
import com.oppo.store.search.model.SearchPreWordResult
import com.oppo.store.search.repository.PreWordRepository

class SearchPreWordViewModel(private val repository: PreWordRepository) : ViewModel() {

    private val preWordQuery = MutableLiveData<String>()

    /**
     * switchMap follows only the newest query's LiveData, so results from earlier queries stop
     * reaching observers.
     */
    val preWordResult: LiveData<SearchPreWordResult> = preWordQuery.switchMap { input ->
        repository.searchPreWords(input ?: "")
    }

    val filterData: LiveData<SearchFilterRepo> = repository.loadFilters()

    /**
     * postValue can be called off the main thread; rapid calls may deliver only the last value.
     */
    fun updatePreWord(preWord: String) {
        this.preWordQuery.postValue(preWord)
    }
}
