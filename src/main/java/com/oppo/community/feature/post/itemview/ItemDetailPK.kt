/*
 * Shows a PK row in the post detail list. init takes the context from the parent and looks up the
 * PkView, and setData hands the bean's data to PkView.bindData. A null bean or null data leaves
 * the view as the previous bind left it.
 */
package com.oppo.community.feature.post.itemview

import android.view.ViewGroup
import com.heytap.store.business.component.widget.pk.PkView
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.base.BaseItem
import com.oppo.community.feature.post.data.bean.PostDetailPKBean

class ItemDetailPK(view: ViewGroup?) : BaseItem<PostDetailPKBean>(view) {
    private var pkView: PkView? = null
    init {
        context = view?.context
        pkView = findView<PkView>(R.id.pkView)
    }

    override fun getLayoutId(): Int {
        return R.layout.post_item_pk
    }

    override fun setData(k: PostDetailPKBean?) {
        super.setData(k)
        getData()?.also {
            var data = it.data
            data?.also {
                pkView?.bindData(it,{

                },{

                })

            }
        }



    }
}
