package com.heytap.store.business.livevideo.view

import android.content.Context
import android.util.AttributeSet

import com.heytap.store.platform.tools.SizeUtils
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

class PullLoadingFooter : ClassicsFooter {

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * mProgressDrawable and the drawable set on mProgressView are the same instance.
     */
    init {
        mProgressDrawable = PullLoadingProgressDrawable()
        mProgressDrawable.setColor(0x4d000000)
        mProgressView.setImageDrawable(mProgressDrawable)
        mTitleText.setTextColor(0x4d000000)
        mTitleText.setTextSize(12F)
        // Adds 10 dp to whatever translation mProgressView already has, not replacing it.
        mProgressView.translationX+= SizeUtils.dp2px(10f)

    }
}
