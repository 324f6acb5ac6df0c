/*
 * A full-screen dialog that slides up from the bottom, lets the user type a new nickname and sends
 * it through ShareNetApi.changeNickName, then reports the result through successCallback. onCreate
 * sets up the window and calls initViews, which binds the confirm button, the text field and the
 * clear icon. A TextWatcher keeps the confirm button and clear icon in step with whether the field
 * holds text. show() opens the soft keyboard after a short delay and closes the dialog once the
 * keyboard is hidden. initViews relies on setContentView having run first.
 */
package com.heytap.store.platform.share

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.util.request
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.platform.share.api.ShareNetApi
import com.heytap.store.platform.share_domestic.R
import com.heytap.store.platform.tools.GsonUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * successCallback gets this dialog, so the caller can dismiss it, plus a success flag and the new
 * nickname; on any failure the name is an empty string.
 */
class ChangeNameDialog (
    context: Context,
    private val oldNickName: String? = null,
    private val successCallback: ((daddy : ChangeNameDialog, isSuccess : Boolean, newNickName : String) -> Unit)? = null
) : AppCompatDialog(context) {

    private var nameEditText: EditText? = null
    private var sureButton: TextView? = null
    private var deleteButton: AppCompatImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pf_core_share_change_name)
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setWindowAnimations(R.style.Bottom_Dialog_up_inout)
        }
        initViews()
    }

    override fun show() {
        super.show()
        nameEditText?.run {
            // Opening the keyboard is posted 200 ms later instead of being done inside show()
            // itself.
            postDelayed({
                showKeyboard(this)
            }, 200)
        }

        // lastTime starts at show time, so a hide event soon after showing is ignored. For
        // example, keyboard shown at t=1000 and hidden at t=1200 gives 200, which is not over 300,
        // so the dialog stays; hidden at t=1500 gives 500, so it dismisses.
        var lastTime = System.currentTimeMillis()


        SoftKeyBoardHelper.attachKeyboardListener(
            window?.decorView,
            object : SoftKeyBoardHelper.OnSoftKeyboardChangeListener {
                override fun onKeyboardShown() {
                    lastTime = System.currentTimeMillis()
                }

                override fun onKeyboardHidden() {
                    if (System.currentTimeMillis() - lastTime > 300) {
                        dismiss()
                    }
                }
            })
    }

    private fun initViews() {
        sureButton = findViewById(R.id.sure)

        sureButton?.setOnClickListener {
            changeNickName(nameEditText?.text.toString())
        }

        nameEditText = findViewById(R.id.name_et)

        nameEditText?.run {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
            requestFocusFromTouch()
            addTextChangedListener(textWatcher)
            // The old nickname is only a hint, so the field starts empty and the confirm button
            // starts disabled.
            if (!oldNickName.isNullOrEmpty()) {
                hint = oldNickName
            }
        }

        deleteButton = findViewById(R.id.img_share_name_delete)
        deleteButton?.setOnClickListener {
            // Clearing the text fires the watcher, which hides this icon and disables confirm
            // again.
            findViewById<EditText>(R.id.name_et)?.setText("")
        }

        updateButtonState(nameEditText?.text.toString().isNotEmpty())
    }

    private fun showKeyboard(editText: EditText) {
        editText.isFocusable = true
        editText.requestFocus()
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, 0)
    }

    /**
     * This property is initialised at construction, before onCreate runs, so it is already set
     * when initViews registers it.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {}

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            updateButtonState(s.isNotEmpty())
        }
    }

    /**
     * Turning off isClickable stops the confirm listener from sending an empty name. The
     * background and text colour switch between enabled and disabled looks, and the clear icon
     * shows only while there is text.
     */
    private fun updateButtonState(isHaveContent: Boolean) {
        sureButton?.run {
            background = if (isHaveContent) {
                ContextCompat.getDrawable(context, R.drawable.pf_core_share_change_name_sure_able_bg)
            } else {
                ContextCompat.getDrawable(context, R.drawable.pf_core_share_change_name_sure_unable_bg)
            }
            isClickable = isHaveContent
            setTextColor(
                if (isHaveContent) {
                    ContextCompat.getColor(context, com.heytap.store.base.core.R.color.oui_color_bg_top)
                } else {
                    ContextCompat.getColor(
                        context,
                        com.heytap.store.base.core.R.color.oui_color_text_disabled
                    )
                }
            )
        }

        deleteButton?.run {
            visibility = if (isHaveContent) View.VISIBLE else View.GONE
        }

    }

    /**
     * The request carries the old nickname, or an empty string when there is none, and the new
     * one. The callback reports true only when code is 200 and data is exactly true. A 200 reply
     * with any other data reports false, and the server message is toasted only for 200 replies.
     * Any other code, or a network error, reports false without a toast.
     */
    private fun changeNickName(newNickName : String) {
        val map: MutableMap<String, String> = LinkedHashMap()
        if (!oldNickName.isNullOrEmpty()) {
            map["oldNickname"] = oldNickName
        }
        map["newNickname"] = newNickName
        val nickNameBody = GsonUtils.toJson(map)
        val body = RequestBody.create(
            "application/json".toMediaTypeOrNull(), nickNameBody
        )
        val service = RetrofitManager.createService(ShareNetApi::class.java)
        service.changeNickName(oldNickName ?: "", newNickName).request(
            success = {
                if (it.code == 200) {
                    val isSuccess = it.data
                    if (isSuccess == true) {
                        successCallback?.invoke(this, true, newNickName)
                    } else {
                        successCallback?.invoke(this, false, "")
                    }
                    ToastUtil.show(this.context, it.message)
                } else {
                    successCallback?.invoke(this, false, "")
                }
            }, error = {
                successCallback?.invoke(this, false, "")
              }
        )
    }
}
