/*
 * Top-level string constants naming keys and event tags used across the content package.
 */
package com.heytap.store.content.const_

const val docIdKey = "docId"

const val docEncodeIdsKey = "key_content_doc_encode_ids"

const val sourceMediaKey = "key_content_source_media"

const val articleJsonKey = "article_json"

const val tagsKey = "tags"

const val upStatusKey = "up_status"

const val upCountKey = "up_count"

const val newsContentKey = "news_content"

const val columnIdKey = "columnId"

const val spuIdKey = "spuId"

const val titleKey = "title"

const val sourceKey = "source"

const val columnKey = "column"

const val evaluationKey = "evaluation"

const val eventLikeKey = "event_like"

const val playNextKey = "play_next"

const val panelShowKey = "panel_show"

const val panelHideKey = "panel_hide"

const val isRecommendKey = "isRecommend"

const val eventTagPraiseKey = "event_tag_praise"

const val articleIdKey = "article_id"

const val praiseStatusKey = "praise_status"

/**
 * ColumnModel compares a like's praisePage with this value to decide needPriseAnim, and sends it
 * along with the like event after a successful request.
 */
const val evaluationDetailKey = "evaluation_detail"
