/*
 * Loads the category tree for a list page and publishes the categories, the page name or an error
 * through LiveData. The request uses secondCode when it is non-blank and thirdCode otherwise. The
 * same choice decides whether the response's child categories or its top category are published.
 * Every published category has the response's goodsSortVO attached. The page name is posted only
 * when sortCode is blank.
 */
package com.heytap.store.product.category.viewmodels

import androidx.lifecycle.MutableLiveData
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.product.category.data.CategoryByChildInfoVO
import com.heytap.store.product.category.data.CategoryInfoVO
import com.heytap.store.product.category.data.ProductListRepository
import com.heytap.store.product.common.data.ProductResponse
import com.heytap.store.product.common.http.EmptyException

class CategoryListViewModel : BaseViewModel() {

    var secondCode: String = ""
    var thirdCode: String = ""
    var sortCode: String = ""

    /**
     * Title of the list page, from the intent's "title" extra; the activity compares it on a new
     * intent and shows it in the toolbar.
     */
    var pageName: String = ""

    val nameLiveData = MutableLiveData<String>()
    val errorLiveData = MutableLiveData<Throwable>()
    val categoriesLiveData = MutableLiveData<List<CategoryInfoVO>>()

    val isSecondCodeEmpty: Boolean
        get() = secondCode.isBlank()

    fun loadCategories() {
        val subscriber = object : HttpResultSubscriber<ProductResponse<CategoryByChildInfoVO>>() {
            override fun onSuccess(t: ProductResponse<CategoryByChildInfoVO>) {
                // Any response code other than "200" posts a null error, so observers of
                // errorLiveData must handle a null Throwable.
                if (t.code != "200") {
                    errorLiveData.postValue(null)
                    return
                }
                val sortVO = t.data?.goodsSortVO

                // With a second code, the child categories become the list, and a missing or empty
                // child list is reported as an EmptyException.
                if (!isSecondCodeEmpty) {
                    val childNodes = t.data?.categoryInfo?.child
                    if (childNodes.isNullOrEmpty()) {
                        errorLiveData.postValue(EmptyException())
                        return
                    }
                    childNodes.forEach { it.sortVO = sortVO }
                    categoriesLiveData.postValue(childNodes as List<CategoryInfoVO>)
                } else {
                    // Without a second code, the top category itself is published as a one-element
                    // list, and a missing categoryInfo is reported as an EmptyException.
                    val categoryInfo = t.data?.categoryInfo ?: run {
                        errorLiveData.postValue(EmptyException())
                        return
                    }
                    categoryInfo.sortVO = sortVO
                    categoriesLiveData.postValue(mutableListOf(categoryInfo))
                }

                if (sortCode.isBlank()) {
                    if (isSecondCodeEmpty) {
                        nameLiveData.postValue(t.data?.categoryInfo?.name)
                    } else {
                        // With a second code and exactly one child, that child's name becomes the
                        // page name; otherwise the parent's name is used. For example, three
                        // children give the parent's name.
                        if ((t.data?.categoryInfo?.child?.size ?: 0) == 1) {
                            val childName = t.data?.categoryInfo?.child?.getOrNull(0)?.name ?: ""
                            nameLiveData.postValue(childName)
                        } else {
                            nameLiveData.postValue(t.data?.categoryInfo?.name)
                        }
                    }
                }
            }

            override fun onFailure(e: Throwable?) {
                errorLiveData.postValue(e)
            }
        }

        LogUtils.d("CategoryListViewModel", "thirdCode=${thirdCode}  secondCode=${secondCode}")
        ProductListRepository.fetchChildCategories(subscriber, if (isSecondCodeEmpty) thirdCode else secondCode)
    }
}
