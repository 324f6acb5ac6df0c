/*
 * Listens on an RxBus stream for praise events, reads the article id, praise flag and page from
 * the event's map payload, and publishes them to CommunityStateObserver.postPraiseState stamped
 * with the current time. The subscribe, complete and error callbacks do nothing.
 */
package com.oppo.community.feature.home.ui.home

import com.heytap.store.base.core.util.RxBus
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.data.article.PostPraiseBean
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class HomeContentFragmentPraiseObserver : Observer<RxBus.Event> {
    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(event: RxBus.Event) {
        // Events with any other tag are ignored.
        if (event.tag != "event_tag_praise") {
            return
        }
        if(event.o != null && event.o is Map<*, *>){
            // Must end up as a numeric string, because toLong throws on an empty or non-numeric
            // id.
            var articleId = ""
            // Defaults stay in place when a key is missing or its value has the wrong type; a
            // missing praise flag counts as 0, so 1 is posted.
            var praiseState = 0
            var praisePage = ""
            for (entry in (event.o as MutableMap<*, *>).entries) {
                if(entry.key !is String){
                    continue
                }
                if(entry.key == "article_id"){
                    if(entry.value !is String){
                        continue
                    }
                    articleId = entry.value as String
                    continue
                }
                if(entry.key == "praise_status"){
                    if(entry.value !is Boolean){
                        continue
                    }
                    // Example: true gives 1 here, and (1 + 1) % 2 posts 0; false gives 0 and posts
                    // 1.
                    praiseState = if (entry.value as Boolean) 1 else 0
                    continue
                }
                if(entry.key == "praise_page"){
                    if(entry.value !is String){
                        continue
                    }
                    praisePage = entry.value as String
                    continue
                }
            }
            // the posted state is the inverse of the received praise status
            CommunityStateObserver.postPraiseState.value = PostPraiseBean(articleId.toLong(), (praiseState + 1) % 2, System.currentTimeMillis(),  praisePage)
        }
    }

    override fun onError(e: Throwable) {
    }
}
