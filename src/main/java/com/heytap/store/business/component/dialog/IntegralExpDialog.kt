package com.heytap.store.business.component.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.business.component.databinding.DialogIntegralExpLayoutBinding

/**
 * Reward dialog that tells the user how many experience points ([integralNum]) were earned.
 * Tapping the card opens [jumpLink] when one is given; the delete icon only closes the dialog.
 */
class IntegralExpDialog(
    context: Context,
    private val integralNum: Int,
    private val jumpLink: String? = ""
) : Dialog(context) {

    private val binding = DialogIntegralExpLayoutBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        binding.tvIntegralExpDialogNumber.text = integralNum.toString()
        binding.dialogDelete.setOnClickListener { dismiss() }
        binding.clIntegralExpContainer.setOnClickListener {
            val link = jumpLink
            if (!link.isNullOrEmpty()) {
                DeeplinkHelper.navigation(context, link)
            }
            dismiss()
        }
    }

    override fun show() {
        super.show()
        // The two light effects play once each time the dialog appears.
        binding.lottieIntegralExpTop.playAnimation()
        binding.lottieIntegralExpBottom.playAnimation()
    }

    override fun dismiss() {
        binding.lottieIntegralExpTop.cancelAnimation()
        binding.lottieIntegralExpBottom.cancelAnimation()
        super.dismiss()
    }
}
