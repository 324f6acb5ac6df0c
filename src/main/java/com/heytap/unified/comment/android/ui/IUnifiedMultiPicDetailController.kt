/*
 * Controller contract for the multi-picture detail screen. UnifiedMultiPicDetailActivity attaches
 * the view, applies the intent bundle, then calls onCreate with itself.
 */
package com.heytap.unified.comment.android.ui

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.heytap.unified.comment.base.common.interact.IUnifiedActivityController

interface IUnifiedMultiPicDetailController : IUnifiedActivityController {
    fun getActivity(): FragmentActivity?

    fun attachView(view: IUnifiedMultiPicDetailView)

    fun applyIntentBundle(bundle: Bundle)

    fun initView()

    fun restoreState(savedInstanceState: Bundle?)
}
