/*
 * RxJava mapper that unwraps the detail list from a SmallGoods response, yielding it only when the
 * response meta code is 200 and null otherwise.
 */
package com.oppo.store.product.mvp.model

import com.heytap.store.product.common.data.pb.GoodsDetailForm
import com.heytap.store.product.common.data.pb.SmallGoods

import io.reactivex.functions.Function

object GoodsDetailMapper: Function<SmallGoods, List<GoodsDetailForm>> {
    override fun apply(t: SmallGoods): List<GoodsDetailForm>? {
        if (t.meta.code == 200) {
            return t.detail
        }
        return null
    }
}
