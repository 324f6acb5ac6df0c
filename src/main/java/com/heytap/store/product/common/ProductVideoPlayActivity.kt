/*
 * Full-screen video activity that reads a module name from its launch intent. When it finishes
 * with a result, it reports an exit-full-screen click labelled with that name. updateProgressBar
 * is overridden with an empty body, so the base implementation does not run.
 */
package com.heytap.store.product.common

import android.os.Bundle
import com.heytap.store.platform.videoplayer.VideoFullScreenPlayActivity
import com.heytap.store.platform.videoplayer.bean.VideoControlBean
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport

private const val TAG = "ProductVideoPlayActivit"
class ProductVideoPlayActivity : VideoFullScreenPlayActivity() {

    private var moduleName = ""
    override fun updateProgressBar(progress: Int, totalTime: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, so the reported label is just "-退出全屏".
        moduleName = intent.getStringExtra("VIDEO_MODULE_NAME") ?: ""
    }



    override fun finishWithResult(bean: VideoControlBean?) {
        super.finishWithResult(bean)
        ProductDetailDataReport.reportProductClick(
            "$moduleName-退出全屏",
            "",
            "",
        )
    }


    override fun onProgressUpdated(progress: Int, totalTime: Int) {
        super.onProgressUpdated(progress, totalTime)
    }

}
