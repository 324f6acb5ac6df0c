package com.heytap.store.base.core.vm

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.heytap.store.base.core.R
import com.heytap.store.base.core.callback.CallBack
import com.heytap.store.base.core.data.StatePageData
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.mvvm.ViewModelFragment
import java.lang.ref.WeakReference

/**
 * View model of the state page layout (pf_core_view_stub_error_layout), filled from a
 * [StatePageData]. Without data the page shows the loading text alone.
 *
 * One instance serves all the state pages of a fragment (fragment scope): a binding takes the
 * values when the model is set on it, so each state page keeps what it was built with.
 */
open class StatePageVModel : BaseViewModel() {

    var text: String? = null
        private set
    var drawable: Drawable? = null
        private set
    var subText: String? = null
        private set
    val showSubText: Boolean get() = !subText.isNullOrEmpty()

    private var fragmentRef: WeakReference<ViewModelFragment<BaseViewModel>>? = null

    fun init(context: Context, viewModelFragment: ViewModelFragment<BaseViewModel>?, data: StatePageData?) {
        fragmentRef = viewModelFragment?.let { WeakReference(it) }
        if (data == null) {
            text = context.getString(R.string.pf_core_base_loading)
            drawable = null
            subText = null
            return
        }
        text = data.text
        drawable = if (data.drawableRes != 0) ContextCompat.getDrawable(context, data.drawableRes) else null
        subText = if (data.subTextRes != 0) context.getString(data.subTextRes) else null
    }

    /**
     * The sub-text asks to retry: the page that built the state view reloads.
     */
    fun onSubTextClick(view: View?) {
        (fragmentRef?.get() as? CallBack)?.reload()
    }
}
