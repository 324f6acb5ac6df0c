/*
 * Declares a router-provided content service: it exposes a content id, delivers an information
 * flow of articles for a product id to an RxJava observer, opens product content and articles,
 * refreshes content, and manages login callbacks, keys and login state.
 */
package com.heytap.store.content

import android.content.Context
import com.heytap.store.content.bean.Articles
import com.heytap.store.content.bean.InformationFlow
import com.heytap.store.content.callback.ContentLoginCallBack
import com.heytap.store.platform.htrouter.facade.template.IProvider
import io.reactivex.Observer

interface IContentService : IProvider {

    fun getContentId(): String

    fun requestInformationFlow(spuId: String, observer: Observer<InformationFlow<Articles>>)


    fun registerLoginCallback(callBack: ContentLoginCallBack)

    fun openProductContent(context: Context, spuId: String)

    fun openArticle(context: Context, articles: Articles, tags: String)

    fun refreshContent()

    fun clearLoginState()

    fun saveLoginKeys(key: String?, keyIndex: String?, partnerId: String?)
}
