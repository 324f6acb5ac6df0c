/*
 * Turns a comment statistics object into the data for the comment detail filter bar. It stamps
 * position and element fields onto the personalised tags, builds one filter tag per positive count
 * in a fixed order, and marks one tag selected whenever any tag exists.
 */
package com.heytap.store.business.comment.utils

import com.heytap.store.business.comment.data.entity.CommentDetailTagData
import com.heytap.store.business.comment.data.entity.CommentStatDTO
import com.heytap.store.business.comment.data.entity.TagDto

fun buildTagData(commentStatDTO: CommentStatDTO?, currentSpecialTagId: Int = 0): CommentDetailTagData {
    // A null input yields data with neither personalised tags nor filter tags.
    if (commentStatDTO == null) {
        return CommentDetailTagData(null, null)
    }
    // This changes the DTO's own tag objects, so the caller's instance also carries the new
    // position and element fields.
    commentStatDTO.goodsCommentTags?.takeIf { it.isNotEmpty() }?.forEach {
        it.positionId = "09"
        it.elementId = "3001809"
        it.elementName = "点击个性评价词"
    }
    // Only ids 0 to 4 name a built-in filter; anything else, such as 7 or -1, falls back to 0.
    val safeTagId = currentSpecialTagId.takeIf { it in 0..4 } ?: 0
    val tagDatas = mutableListOf<TagDto>()
    // The all tag is added only when there are comments at all, and its count is 0 rather than the
    // total.
    if (commentStatDTO.totalCount > 0L) {
        tagDatas.add(
            TagDto(
                tagName = "全部",
                tagId = 0L,
                count = 0,
                elementId = "3001801",
                elementName = "点击全部",
                positionId = "01"
            )
        )
    }
    if (commentStatDTO.uploadImgCount > 0L) {
        tagDatas.add(
            TagDto(
                tagName = "图片/视频",
                tagId = 1L,
                count = commentStatDTO.uploadImgCount,
                elementId = "3001802",
                elementName = "点击有图",
                positionId = "02"
            )
        )
    }
    if (commentStatDTO.reviewCommentsCount > 0L) {
        tagDatas.add(
            TagDto(
                tagName = "追评",
                tagId = 2L,
                count = commentStatDTO.reviewCommentsCount,
                elementId = "3001803",
                elementName = "点击追加",
                positionId = "03"
            )
        )
    }
    if (commentStatDTO.goodCommentCount > 0L) {
        tagDatas.add(
            TagDto(
                tagName = "好评",
                tagId = 3L,
                count = commentStatDTO.goodCommentCount,
                elementId = "3001804",
                elementName = "点击好评",
                positionId = "04"
            )
        )

    }
    if (commentStatDTO.normalAndBadCommentCount > 0L) {
        tagDatas.add(
            TagDto(
                "中/差评",
                tagId = 4L,
                count = commentStatDTO.normalAndBadCommentCount,
                elementId = "3001805",
                elementName = "点击中/差评",
                positionId = "05"
            )
        )
    }
    // Selects the first tag whose id equals the requested one, and any stops there. If that tag
    // was not built, for example id 2 when reviewCommentsCount is 0, the first tag is selected
    // instead; with no tags nothing is selected.
    val isSelectByUser = tagDatas.indices.any { index ->
        if (tagDatas[index].tagId == safeTagId.toLong()) {
            tagDatas[index].isSelected = true
            return@any true
        }
        false
    }
    if (!isSelectByUser) {
        tagDatas.firstOrNull()?.isSelected = true
    }
    return  CommentDetailTagData(commentStatDTO.goodsCommentTags, tagDatas)
}
