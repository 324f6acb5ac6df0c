/*
 * Builds an alert dialog whose controller is an ImageAlertController, which adds an optional
 * header image or an image-only mode to the base alert features. The Builder keeps ordinary
 * settings in the inherited params P and image settings in its own AppendParams. create()
 * constructs the dialog, whose constructor installs the ImageAlertController through
 * initController. It then applies P and the append params to that controller, in that order, and
 * copies cancel, dismiss and key handling onto the dialog. When the dialog is created, onCreate
 * runs base creation first and then the image controller's own view setup.
 */
package com.heytap.nearx.uikit.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListAdapter
import com.heytap.nearx.uikit.R

/**
 * NearImageDialog is control which pop up dialog box to prompt messages or let user select some operations.
 */
@Deprecated(message = "用 NearAlertDialogBuilder 替换")
open class NearImageDialog : AlertDialog {

    /**
     * Each override forwards to the base builder and returns this typed as
     * NearImageDialog.Builder, so a chain such as setTitle(...).setImageRes(...) keeps access to
     * the image setters that the base builder type lacks.
     */
    class Builder : AlertDialog.Builder {
        /**
         * Image options kept apart from P, since the base params have no fields for them; they
         * reach the dialog only in create(), after P has been applied.
         */
        private val appendParams: ImageAlertController.AppendParams = ImageAlertController.AppendParams()

        constructor(context: Context) : super(context) {}

        constructor(context: Context, theme: Int) : super(context, theme) {}

        override fun setAdapter(
            adapter: ListAdapter,
            listener: DialogInterface.OnClickListener
        ): Builder {
            super.setAdapter(adapter, listener)
            return this
        }

        override fun setCancelable(cancelable: Boolean): Builder {
            super.setCancelable(cancelable)
            return this
        }

        override fun setCursor(
            cursor: Cursor,
            listener: DialogInterface.OnClickListener,
            labelColumn: String
        ): Builder {
            super.setCursor(cursor, listener, labelColumn)
            return this
        }

        override fun setCustomTitle(customTitleView: View): Builder {
            super.setCustomTitle(customTitleView)
            return this
        }

        @Suppress("MissingGetterMatchingBuilder")
        override fun setDeleteDialogOption(deleteDialogOption: Int): Builder {
            super.setDeleteDialogOption(deleteDialogOption)
            return this
        }

        override fun setIcon(iconId: Int): Builder {
            super.setIcon(iconId)
            return this
        }

        override fun setIcon(icon: Drawable): Builder {
            super.setIcon(icon)
            return this
        }

        override fun setItems(
            items: Array<CharSequence>,
            listener: DialogInterface.OnClickListener
        ): Builder {
            super.setItems(items, listener)
            return this
        }

        override fun setItems(itemsId: Int, listener: DialogInterface.OnClickListener): Builder {
            super.setItems(itemsId, listener)
            return this
        }

        override fun setItemsWithColors(
            items: Array<CharSequence>,
            listener: DialogInterface.OnClickListener,
            textColor: IntArray
        ): Builder {
            super.setItemsWithColors(items, listener, textColor)
            return this
        }

        override fun setItemsWithColorsById(
            itemsId: Int,
            listener: DialogInterface.OnClickListener,
            textColor: IntArray
        ): Builder {
            super.setItemsWithColorsById(itemsId, listener, textColor)
            return this
        }

        override fun setMessage(messageId: Int): Builder {
            super.setMessage(messageId)
            return this
        }

        override fun setMessage(message: CharSequence): Builder {
            super.setMessage(message)
            return this
        }

        override fun setMultiChoiceItems(
            itemsId: Int,
            checkedItems: BooleanArray,
            listener: DialogInterface.OnMultiChoiceClickListener
        ): Builder {
            super.setMultiChoiceItems(itemsId, checkedItems, listener)
            return this
        }

        override fun setMultiChoiceCursor(
            cursor: Cursor,
            isCheckedColumn: String,
            labelColumn: String,
            listener: DialogInterface.OnMultiChoiceClickListener
        ): Builder {
            super.setMultiChoiceCursor(cursor, isCheckedColumn, labelColumn, listener)
            return this
        }

        override fun setMultiChoiceItems(
            items: Array<CharSequence>,
            checkedItems: BooleanArray,
            listener: DialogInterface.OnMultiChoiceClickListener
        ): Builder {
            super.setMultiChoiceItems(items, checkedItems, listener)
            return this
        }

        override fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener): Builder {
            super.setPositiveButton(textId, listener)
            return this
        }

        override fun setPositiveButton(text: CharSequence, listener: DialogInterface.OnClickListener): Builder {
            super.setPositiveButton(text, listener)
            return this
        }

        override fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener): Builder {
            super.setNegativeButton(textId, listener)
            return this
        }

        override fun setNegativeButton(text: CharSequence, listener: DialogInterface.OnClickListener): Builder {
            super.setNegativeButton(text, listener)
            return this
        }

        override fun setOnCancelListener(onCancelListener: DialogInterface.OnCancelListener): Builder {
            super.setOnCancelListener(onCancelListener)
            return this
        }

        override fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener): Builder {
            super.setOnDismissListener(onDismissListener)
            return this
        }

        override fun setOnItemSelectedListener(listener: AdapterView.OnItemSelectedListener): Builder {
            super.setOnItemSelectedListener(listener)
            return this
        }

        override fun setOnKeyListener(onKeyListener: DialogInterface.OnKeyListener): Builder {
            super.setOnKeyListener(onKeyListener)
            return this
        }

        override fun setNeutralButton(textId: Int, listener: DialogInterface.OnClickListener): Builder {
            super.setNeutralButton(textId, listener)
            return this
        }

        override fun setNeutralButton(text: CharSequence, listener: DialogInterface.OnClickListener): Builder {
            super.setNeutralButton(text, listener)
            return this
        }

        override fun setEnabled(enabled: Boolean): Builder {
            super.setEnabled(enabled)
            return this
        }

        override fun setSingleChoiceItems(
            itemsId: Int,
            checkedItem: Int,
            listener: DialogInterface.OnClickListener
        ): Builder {
            super.setSingleChoiceItems(itemsId, checkedItem, listener)
            return this
        }

        override fun setSingleChoiceCursor(
            cursor: Cursor,
            checkedItem: Int,
            labelColumn: String,
            listener: DialogInterface.OnClickListener
        ): Builder {
            super.setSingleChoiceCursor(cursor, checkedItem, labelColumn, listener)
            return this
        }

        override fun setSingleChoiceItems(
            adapter: ListAdapter,
            checkedItem: Int,
            listener: DialogInterface.OnClickListener
        ): Builder {
            super.setSingleChoiceItems(adapter, checkedItem, listener)
            return this
        }

        override fun setSingleChoiceItems(
            items: Array<CharSequence>,
            checkedItem: Int,
            listener: DialogInterface.OnClickListener
        ): Builder {
            super.setSingleChoiceItems(items, checkedItem, listener)
            return this
        }

        override fun setTitle(titleId: Int): Builder {
            // Resolves the resource text at once through the params' context and stores it in
            // P.mTitle, rather than forwarding the id to the base builder.
            P.mTitle = P.mContext.getText(titleId)
            return this
        }

        override fun setTitle(title: CharSequence): Builder {
            super.setTitle(title)
            return this
        }

        /**
         * Setting an image also marks the dialog as having a header, so setImageRes(id) alone is
         * enough to request a header; no builder method sets hasHeader back to false.
         */
        fun setImageRes(imageResId: Int): Builder {
            appendParams.titleImageResId = imageResId
            appendParams.hasHeader = true
            return this
        }

        override fun setIconAttribute(attrId: Int): Builder {
            super.setIconAttribute(attrId)
            return this
        }

        /**
         * Only stores the flag in appendParams; unlike setImageRes, it leaves hasHeader and the
         * image id unchanged.
         */
        fun setImageOnly(imgOnly: Boolean): Builder {
            appendParams.imageOnly = imgOnly
            return this
        }

        override fun setView(view: View): Builder {
            super.setView(view)
            return this
        }

        override fun setView(layoutResId: Int): Builder {
            super.setView(layoutResId)
            return this
        }

        override fun create(): AlertDialog {
            // Passing false for createThemeContextWrapper together with the builder's delete
            // option selects the four-argument constructor, which runs initController. That gives
            // the dialog an ImageAlertController before any params are applied.
            val dialog = NearImageDialog(
                P.mContext,
                mTheme,
                false,
                mDeleteDialogOption
            )
            // Base params go first and image params second, so the image settings are the last
            // ones applied to this controller.
            P.apply(dialog.alertController)

            // The cast holds because the constructor above is NearImageDialog's own, and its
            // initController always assigns an ImageAlertController.
            val alertController = dialog.alertController as ImageAlertController
            appendParams.apply(alertController)

            dialog.setCancelable(P.mCancelable)
            dialog.setOnCancelListener(P.mOnCancelListener)
            dialog.setOnDismissListener(P.mOnDismissListener)
            // The key listener is set only when one was given, whereas the cancel and dismiss
            // listeners above are copied even when they are null.
            if (P.mOnKeyListener != null) {
                dialog.setOnKeyListener(P.mOnKeyListener)
            }

            // The declared return type is the base AlertDialog, but the instance is a
            // NearImageDialog.
            return dialog
        }
    }

    @Deprecated(message = "用 NearAlertDialogBuilder 替换")
    constructor(context: Context) : super(context)

    /**
     * Uses the theme resolved for id 0 and installs an ImageAlertController directly instead of
     * calling initController. As a result, initController's outside-touch and window-animation
     * settings are not applied on this path, and cancel behaviour comes from the arguments.
     */
    protected constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener
    ) : super(
        context,
        AlertDialog.resolveDialogTheme(context, 0)
    ) {
        // requireNotNull throws IllegalArgumentException with this message when the dialog has no
        // window, so the window!! below cannot fail.
        requireNotNull(window) { " window must not be null " }

        alertController = ImageAlertController(context, this, window!!)
        setCancelable(cancelable)
        setOnCancelListener(cancelListener)
    }

    @Deprecated(message = "用 NearAlertDialogBuilder 替换")
    protected constructor(context: Context, theme: Int) : this(context, theme, true) {}

    @Deprecated(message = "用 NearAlertDialogBuilder 替换")
    constructor(context: Context, theme: Int, createThemeContextWrapper: Boolean) : super(
        context,
        theme,
        createThemeContextWrapper,
        0
    ) {

        // The base receives delete option 0, then the image controller is installed.
        initController(0)
    }

    constructor(
        context: Context,
        theme: Int,
        createThemeContextWrapper: Boolean,
        deleteDialogOption: Int
    ) : super(context, theme, createThemeContextWrapper, deleteDialogOption) {

        initController(deleteDialogOption)
    }

    /**
     * Does not call the base implementation and instead rebuilds the controller, so params already
     * applied to the previous controller are not carried over to the new one.
     */
    override fun setDeleteDialogOption(deleteDialogOption: Int) {
        initController(deleteDialogOption)
    }

    /**
     * Each call replaces alertController with a new ImageAlertController bound to this dialog's
     * window. It then turns off cancel-on-outside-touch and sets the NXColorDialogAnimation window
     * animations, and it throws IllegalArgumentException when there is no window.
     */
    open fun initController(deleteDialogOption: Int) {
        requireNotNull(window) { " window must not be null " }

        alertController = ImageAlertController(context, this, window!!)

        setCanceledOnTouchOutside(false)

        val windowStyle = R.style.NXColorDialogAnimation
        window!!.setWindowAnimations(windowStyle)
    }

    /**
     * [android.app.Dialog.onCreate] 生命周期，初始化布局
     *
     * @param savedInstanceState bundle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Image-specific setup runs after base onCreate, in this order: views, cancel background,
        // then white title text.
        with(alertController as ImageAlertController) {
            setupViews()
            setCancelBackground()
            setTitleTextWhite()
        }
    }
}
