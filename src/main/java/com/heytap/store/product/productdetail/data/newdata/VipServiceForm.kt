/*
 * Holds VIP service data: name and detail lists, a copywriting string, alternative service name
 * and detail lists, and a title and URL that default to empty strings.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class VipServiceForm(
   val nameList: List<String>? = null,
   var detailList: List<VipServiceInfo>? = null,
   val copywriting: String? = null,

   var serviceNameList: List<NameDetailSer>? = null,
   var serviceDetailList: List<ServiceDetail>? = null,
   var serviceTitle: String ?="",
   var serviceUrl: String ?=""
)
