/*
 * Insurance service entry whose setters push derived UI state into LiveData: assigning
 * selectedSpec rebuilds displayName, and assigning tip toggles visibility.
 */
package com.heytap.store.product.productdetail.data

import android.view.View
import androidx.lifecycle.MutableLiveData

data class InsuranceServiceBean(var name: String = "", var detail: List<ServicesSkuBean> = arrayListOf(), var icon: String = "") {
    val displayName = MutableLiveData<String>()
    var selectedSpec: String = ""
        set(value) {
            field = value
            val stringBuilder = StringBuilder()
            stringBuilder.append(name)
            // For example, name "Care" with spec "2 years" gives "Care(2 years)", and an empty
            // spec gives just "Care". displayName stays empty until selectedSpec is first
            // assigned, and setting value must happen on the main thread.
            if (selectedSpec.isNotEmpty()) {
                stringBuilder.append("($selectedSpec)")
            }
            displayName.value = stringBuilder.toString()
        }
    val visibility = MutableLiveData<Int>(View.INVISIBLE)
    var tip: String = ""
        set(value) {
            field = value
            // Starts INVISIBLE. A non-empty tip shows it, and an empty tip hides it again while
            // keeping its layout space.
            visibility.value = if (tip.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }
}
