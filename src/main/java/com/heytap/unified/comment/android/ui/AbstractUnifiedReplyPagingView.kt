package com.heytap.unified.comment.android.ui

//翻页评论View
abstract class AbstractUnifiedReplyPagingView
