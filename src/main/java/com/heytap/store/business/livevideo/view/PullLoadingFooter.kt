package com.heytap.store.business.livevideo.view

import android.content.Context
import android.util.AttributeSet

import com.heytap.store.platform.tools.SizeUtils
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

class PullLoadingFooter : ClassicsFooter {

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * f and the drawable set on c are the same instance.
     */
    init {
        f = PullLoadingProgressDrawable()
        f.a(0x4d000000)
        c.setImageDrawable(f)
        a.setTextColor(0x4d000000)
        a.setTextSize(12F)
        // Adds 10 dp to whatever translation c already has, not replacing it.
        c.translationX+= SizeUtils.dp2px(10f)

    }
}
