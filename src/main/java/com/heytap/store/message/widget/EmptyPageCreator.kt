/*
 * Builds the empty-state view for a fragment: a view model is obtained through the parameterized
 * provider with one fixed text argument, then bound to the inflated empty layout through the data
 * variable, and the binding's root is handed back to the state-view service.
 */
package com.heytap.store.message.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.heytap.store.base.core.BR
import com.heytap.store.base.core.state.StateViewService
import com.heytap.store.base.core.vm.ViewModelParameterizedProvider
import com.heytap.store.message.R
import com.heytap.store.message.databinding.PfMessageEmptyLayoutBinding

class EmptyPageCreator(private val fragment: Fragment) : StateViewService {

    override fun createStateView(context: Context): View? {
        // The single String type is paired with the single argument passed to withs.
        val model = ViewModelParameterizedProvider(fragment).types(String::class.java).withs("I am Empty Page").get(EmptyPageViewModel::class.java)
        // Inflated without a parent, so the caller decides where the view is attached.
        val dataBinding = DataBindingUtil.inflate<PfMessageEmptyLayoutBinding>(LayoutInflater.from(fragment.context), R.layout.pf_message_empty_layout, null, false)
        dataBinding.setVariable(BR.data, model)
        return dataBinding.root
    }

    override fun onStateViewVisibleChanged(visible: Boolean) {
        super.onStateViewVisibleChanged(visible)
    }
}
