/*
 * String constants for card levels, reached from Java through the CommentKt class.
 */
@file:JvmName("CommentKt")

package com.heytap.store.business.comment.data.entity

const val goldCard = "goldcard"
const val commonCard = "commoncard"
const val silverCard = "silvercard"
const val diamondCard = "diamondcard"
