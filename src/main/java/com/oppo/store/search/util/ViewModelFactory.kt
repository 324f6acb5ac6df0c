/*
 * Creates SearchPreWordViewModel instances for ViewModelProvider from a repository passed in as
 * Any, casting it to PreWordRepository only when the view model is created.
 */
package com.oppo.store.search.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.oppo.store.search.fragment.preword.SearchPreWordViewModel
import com.oppo.store.search.repository.PreWordRepository

class ViewModelFactory(
    private val repository: Any
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>) = with(modelClass) {
        when {
            // isAssignableFrom also matches supertypes of SearchPreWordViewModel, such as
            // ViewModel itself; any other requested class throws IllegalArgumentException.
            isAssignableFrom(SearchPreWordViewModel::class.java) -> (SearchPreWordViewModel(repository as PreWordRepository))

            else ->

                throw IllegalArgumentException("Unknown ViewModel class")
        }
    } as T

}
