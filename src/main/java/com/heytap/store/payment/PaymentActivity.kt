package com.heytap.store.payment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.heytap.store.payment.applike.PAY_PATH
import com.heytap.store.platform.htrouter.facade.annotations.Route

/**
 * 收银台页面：承载 [PaymentFragment]，订单号等参数由 fragment 从本页 intent（serial、channel）读取
 */
@Route(path = PAY_PATH)
class PaymentActivity : AppCompatActivity() {

    private var containerId: Int = View.NO_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        containerId = container.id
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(containerId, PaymentFragment(), FRAGMENT_TAG)
                .commit()
        }
    }

    /**
     * 支付 SDK 的页面结果交给收银台 fragment 处理
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as? PaymentFragment
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    /** 返回键交给收银台 fragment：已有订单时先弹挽留框 */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as? PaymentFragment
        if (fragment != null) fragment.handleExit() else super.onBackPressed()
    }

    /** 服务端为本单选中了新方案（executeNewPlan / orderDetailExecuteNewPlan） */
    var newPlanApplied: Boolean = false
        private set

    /**
     * 收银台 fragment 在订单列表数据指明执行新方案时调用，本页记下该方案
     */
    fun applyNewPlan() {
        newPlanApplied = true
    }

    companion object {
        private const val FRAGMENT_TAG = "payment_fragment"
    }
}
