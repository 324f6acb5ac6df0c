package com.heytap.unified.comment.base.common.ui.android

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Builds the views that sit around the Android comment list: top bar, empty, loading, error,
 * no-network and SDK-offline states, and list headers and footers. A null result means the
 * page shows no such view.
 */
interface IAttachmentViewFactory {

    fun createTopBarView(fragment: Fragment, emptyView: View?): View?

    fun createListEmptyView(context: Context): View?

    fun createListLoadingView(context: Context): View?

    fun createListErrorView(context: Context): View?

    fun createListHeaderView(context: Context): View?

    fun createListFooterView(context: Context): View?

    fun createListNoNetworkView(context: Context): View?

    fun createListSDKOfflineView(context: Context): View?

    fun createListHeaderViewHolder(context: Context, parent: ViewGroup?): EmptyAdapter.AbstractUnifiedViewHolderWrapper?

    fun createListFooterViewHolder(context: Context): EmptyAdapter.AbstractUnifiedViewHolderWrapper?
}
