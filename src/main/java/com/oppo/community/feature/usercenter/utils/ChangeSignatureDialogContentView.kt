package com.oppo.community.feature.usercenter.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.oppo.community.feature.usercenter.databinding.UserChangeSignatureDialogContentViewBinding

/**
 * Content of the "change signature" dialog: an edit field seeded with the current signature, a
 * check box to also release the new signature as a post, and cancel / confirm buttons.
 */
class ChangeSignatureDialogContentView(context: Context?, signature: String?) : FrameLayout(context!!) {

    interface ChangeSignatureBtnListener {
        fun onCancel(v: View?)

        fun onConfirm(v: View?, content: String?)
    }

    private val binding = UserChangeSignatureDialogContentViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var listener: ChangeSignatureBtnListener? = null

    /** The signature edit field. */
    val editText: EditText
        get() = binding.editUserSignature

    /** 1 (release as a text post) when the check box is ticked, else 0. */
    val releaseFeedType: Int
        get() = if (binding.checkboxIsrelease.isChecked) RELEASE_TYPE_TEXT else RELEASE_TYPE_NONE

    init {
        setDefaultText(signature)
        binding.btnCancel.setOnClickListener { listener?.onCancel(it) }
        binding.btnSure.setOnClickListener { listener?.onConfirm(it, binding.editUserSignature.text?.toString()?.trim()) }
    }

    fun setChangeSignatureListener(listener: ChangeSignatureBtnListener?) {
        this.listener = listener
    }

    /** Puts [text] in the edit field, cursor at its end. */
    fun setDefaultText(text: String?) {
        binding.editUserSignature.setText(text ?: "")
        binding.editUserSignature.setSelection(binding.editUserSignature.text?.length ?: 0)
    }

    companion object {
        private const val RELEASE_TYPE_NONE = 0
        private const val RELEASE_TYPE_TEXT = 1
    }
}
