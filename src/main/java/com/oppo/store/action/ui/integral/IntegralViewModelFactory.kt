/*
 * Lets ViewModelProvider build IntegralViewModel with a repository, which is held untyped until
 * create casts it.
 */
package com.oppo.store.action.ui.integral

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * @Description: 积分 VM工厂
 */
class IntegralViewModelFactory(
    //里面可以传递初始化ViewModel所可能用到的外部变量
    private val repository: Any
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(IntegralViewModel::class.java)) {
            // This throws ClassCastException if repository is not an IntegralRepository.
            return IntegralViewModel(repository as IntegralRepository) as T
        }
        // A request for any other ViewModel class ends here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
