/*
 * Builds the display model for one suggestion item from one of two sources: a server list entry or
 * a post the user has just sent. fromListItem copies the network fields, formats the view and
 * comment counts, converts any vote and marks the item as type 1. fromPostingInfo builds a local
 * placeholder shown right after publishing. It is not accepted, has zero views and a fresh
 * two-option vote with zero counts, reads the author uid from stored preferences and is marked as
 * type 2.
 */
package com.oppo.community.feature.circle.data.bean

import androidx.annotation.Keep
import com.heytap.store.base.core.util.SpUtil
import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.common.utils.applicationContext
import com.oppo.community.core.service.data.post.SendPostInfo
import com.oppo.community.core.service.util.DataConvertUtil
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.reflect.KClass
import kotlinx.coroutines.runBlocking

@Keep
data class SuggestItemInfoBean(
        val id: Long,
        val header:HeaderInfo?=null,
        val title: String,
        val content: String,
        val isAccept: Boolean,
        val publishDate: String = "",
        val viewNumber: String = "",
        val vote: VoteInfo? = null,
        val commentNumber: String = "0",
        val collected: Boolean = true,
        val isCollect: Boolean = false,
        val showAnimation: Boolean = false,
        val isDelete: Boolean = false,
        val authorUid: Long = 0,
        val module: String = "", // 小组模式
        val moduleCode: String = "", // 小组模式值
        val code: String = "", // 小组code
        val type: Int = 1, // 1：数据源于网络  2：数据来源于本地（用于发布建议后展示）
        val link:String = "",
        val isVoteNotEven: Boolean = false
) {
    companion object {
        /**
         * An acceptStatus of exactly 1 gives isAccept true, and any other value gives false.
         * browseNum and remarkNum are widened to Long before formatCount. Header is left null and
         * collected keeps its default of true.
         */
        fun fromListItem(item: SuggestListItemBean): SuggestItemInfoBean {
            return SuggestItemInfoBean(
                id = item.id,
                title = item.title,
                content = item.content,
                isAccept = item.acceptStatus == 1,
                publishDate = item.createTime,
                viewNumber = DataConvertUtil.formatCount(item.browseNum.toLong()),
                vote = item.suggestVoteVO?.let {
                    // A vote is built only when suggestVoteVO is non-null, so list items without
                    // one keep vote null.
                    VoteInfo.fromSuggestVote(
                        it
                    )
                },
                commentNumber = DataConvertUtil.formatCount(item.remarkNum.toLong()),
                authorUid = item.uid,
                link =item.link,
                module = item.module,
                moduleCode = item.moduleCode,
                code = item.code,
                type = 1
            )
        }

        fun fromPostingInfo(postingInfo: SendPostInfo): SuggestItemInfoBean {
            // postTime is read as epoch milliseconds and formatted as month-day only, so a post on
            // March 5 shows "03-05" and the year is dropped.
            return SuggestItemInfoBean(
                id = postingInfo.postId,
                title = postingInfo.title                  ?: "",
                content = postingInfo.content              ?: "",
                isAccept = false,
                publishDate = SimpleDateFormat("MM-dd").format(Date(postingInfo.postTime)),
                viewNumber = "0",
                vote = VoteInfo(0,"0人已参与", emptyList(),false,0L, OptionInfo(0,"想要",0,0.0),OptionInfo(0,"不想要",0,0.0)) ,
                authorUid = runBlocking {
                    // runBlocking runs this block on the calling thread and waits for its result
                    // before the bean is built.
                    PreferenceStorage(applicationContext())
                    // Reads the stored uid according to the requested value type
                    val valueType: KClass<*> = Long::class
                    // valueType is fixed to Long::class, so only the Long branch runs, reading
                    // "community_uid" with 0L when nothing is stored.
                    when (valueType) {
                        Int::class -> SpUtil.getInt("community_uid", 0) as Long
                        Double::class -> SpUtil.getDouble("community_uid", 0.0) as Long
                        String::class -> SpUtil.getString("community_uid", "") as Long
                        Boolean::class -> SpUtil.getBoolean("community_uid", false) as Long
                        Float::class -> SpUtil.getFloat("community_uid", 0.0f) as Long
                        Long::class -> SpUtil.getLong("community_uid", 0L)
                        Set::class -> SpUtil.getSet("community_uid") as Long
                        else -> throw IllegalArgumentException("This type can't be saved into Datastore")
                    }
                },
                type = 2
            )
        }
    }
}
