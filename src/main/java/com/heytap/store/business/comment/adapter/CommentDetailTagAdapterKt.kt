/*
 * Style codes passed to CommentDetailTagAdapter.submitTags and echoed back in tag clicks.
 */
package com.heytap.store.business.comment.adapter

const val TAG_TYPE_COMMENT = 0
const val TAG_TYPE_SPECIAL = 1
