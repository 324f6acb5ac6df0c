/*
 * Copies notification records field by field between the network-side MsgNotifyDataBean and three
 * stored entity types, in both directions, with one pair of functions per entity. Every function
 * walks its input in order and builds a new list of the same size, so an empty input gives an
 * empty list and the input is left unchanged. The nineteen values are passed to constructors by
 * position, so the argument order here must follow each constructor's parameter order. Swapping
 * two parameters of the same type would still compile and would silently exchange those fields.
 */
package com.oppo.community.feature.msgnotify.util

import com.oppo.community.feature.msgnotify.data.bean.MsgNotifyDataBean
import com.oppo.community.feature.msgnotify.data.db.entity.MsgAtMineEntity
import com.oppo.community.feature.msgnotify.data.db.entity.MsgCommentEntity
import com.oppo.community.feature.msgnotify.data.db.entity.MsgPraiseEntity

object MsgUtil {
    /**
     * Turns beans into comment entities; the video flag is read from the bean's isVideo and goes
     * into the entity's last constructor parameter.
     */
    fun convertBeansToComments(source: List<MsgNotifyDataBean>): List<MsgCommentEntity> {
        val target = mutableListOf<MsgCommentEntity>()
        for (i in source.indices) {
            // Arguments are positional, so keeping this order identical to MsgCommentEntity's
            // constructor is what stops fields from being swapped.
            val bean = MsgCommentEntity(
                source[i].avatar,
                source[i].nickName,
                source[i].id,
                source[i].status,
                source[i].type,
                source[i].title,
                source[i].subTitle,
                source[i].content,
                source[i].sendTime,
                source[i].image,
                source[i].link,
                source[i].typeId,
                source[i].subtype,
                source[i].sender,
                source[i].timeStr,
                source[i].source,
                source[i].sendUid,
                source[i].tid,
                source[i].isVideo
            )
            // Appending in index order keeps the result aligned with source, so element i of the
            // output comes from element i of the input.
            target.add(bean)
        }
        return target
    }

    /**
     * Reverses convertBeansToComments by passing the entity's video value into the bean's last
     * constructor argument, so a round trip sends each of the nineteen values through matching
     * positions.
     */
    fun convertCommentsToBeans(source: List<MsgCommentEntity>): List<MsgNotifyDataBean> {
        val target = mutableListOf<MsgNotifyDataBean>()
        for (i in source.indices) {
            val bean = MsgNotifyDataBean(
                source[i].avatar,
                source[i].nickName,
                source[i].id,
                source[i].status,
                source[i].type,
                source[i].title,
                source[i].subTitle,
                source[i].content,
                source[i].sendTime,
                source[i].image,
                source[i].link,
                source[i].typeId,
                source[i].subtype,
                source[i].sender,
                source[i].timeStr,
                source[i].source,
                source[i].sendUid,
                source[i].tid,
                source[i].video
            )
            target.add(bean)
        }
        return target
    }

    /**
     * Does the same positional copy as convertBeansToComments into MsgPraiseEntity, whose
     * constructor must take the same nineteen values in the same order.
     */
    fun convertBeansToPraises(source: List<MsgNotifyDataBean>): List<MsgPraiseEntity> {
        val target = mutableListOf<MsgPraiseEntity>()
        for (i in source.indices) {
            val bean = MsgPraiseEntity(
                source[i].avatar,
                source[i].nickName,
                source[i].id,
                source[i].status,
                source[i].type,
                source[i].title,
                source[i].subTitle,
                source[i].content,
                source[i].sendTime,
                source[i].image,
                source[i].link,
                source[i].typeId,
                source[i].subtype,
                source[i].sender,
                source[i].timeStr,
                source[i].source,
                source[i].sendUid,
                source[i].tid,
                source[i].isVideo
            )
            target.add(bean)
        }
        return target
    }

    /**
     * Rebuilds beans from stored praise entities, mapping the entity's video field back to the
     * bean's final argument.
     */
    fun convertPraisesToBeans(source: List<MsgPraiseEntity>): List<MsgNotifyDataBean> {
        val target = mutableListOf<MsgNotifyDataBean>()
        for (i in source.indices) {
            val bean = MsgNotifyDataBean(
                source[i].avatar,
                source[i].nickName,
                source[i].id,
                source[i].status,
                source[i].type,
                source[i].title,
                source[i].subTitle,
                source[i].content,
                source[i].sendTime,
                source[i].image,
                source[i].link,
                source[i].typeId,
                source[i].subtype,
                source[i].sender,
                source[i].timeStr,
                source[i].source,
                source[i].sendUid,
                source[i].tid,
                source[i].video
            )
            target.add(bean)
        }
        return target
    }

    /**
     * Copies beans into MsgAtMineEntity objects, using the same argument order as the other two
     * bean-to-entity functions.
     */
    fun convertBeansToAtMine(source: List<MsgNotifyDataBean>): List<MsgAtMineEntity> {
        val target = mutableListOf<MsgAtMineEntity>()
        for (i in source.indices) {
            val bean = MsgAtMineEntity(
                source[i].avatar,
                source[i].nickName,
                source[i].id,
                source[i].status,
                source[i].type,
                source[i].title,
                source[i].subTitle,
                source[i].content,
                source[i].sendTime,
                source[i].image,
                source[i].link,
                source[i].typeId,
                source[i].subtype,
                source[i].sender,
                source[i].timeStr,
                source[i].source,
                source[i].sendUid,
                source[i].tid,
                source[i].isVideo
            )
            target.add(bean)
        }
        return target
    }

    /**
     * Reverses convertBeansToAtMine; like the other entity-to-bean functions, it reads video, not
     * isVideo, from the entity.
     */
    fun convertAtMineToBeans(source: List<MsgAtMineEntity>): List<MsgNotifyDataBean> {
        val target = mutableListOf<MsgNotifyDataBean>()
        for (i in source.indices) {
            val bean = MsgNotifyDataBean(
                source[i].avatar,
                source[i].nickName,
                source[i].id,
                source[i].status,
                source[i].type,
                source[i].title,
                source[i].subTitle,
                source[i].content,
                source[i].sendTime,
                source[i].image,
                source[i].link,
                source[i].typeId,
                source[i].subtype,
                source[i].sender,
                source[i].timeStr,
                source[i].source,
                source[i].sendUid,
                source[i].tid,
                source[i].video
            )
            target.add(bean)
        }
        // The mutable list is returned typed as List, so callers get a fresh list that they cannot
        // add to through this type.
        return target
    }
}
