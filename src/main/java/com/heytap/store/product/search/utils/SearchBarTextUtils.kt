package com.heytap.store.product.search.utils

import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.style.TypefaceSpan
import android.widget.TextView

/**
 * @param editText Search box input box.
 * @param hintText Default prompt text.
 */
fun setHintWithTypeface(editText: TextView, hintText: String) {
    val spannableString = SpannableString(hintText)
    val typefaceSpan =
        TypefaceSpan("fonts/OPlusSans2.0_No-Regular.ttf")
    spannableString.setSpan(
        typefaceSpan,
        0,
        spannableString.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    // Copies the styled text into an immutable SpannedString before it becomes the hint.
    val spannedHint: CharSequence = SpannedString(spannableString)
    editText.hint = spannedHint
}

fun setEllipsizedHint(
    textView: TextView,
    hint: String
) {
    // Posted so the measurement runs after layout; before that the view's width can still be 0.
    textView.post { ellipsizeHintToFit(textView, hint) }
}

// Cuts the hint and appends an ellipsis when it is wider than the text view's content area
private fun ellipsizeHintToFit(
    textView: TextView,
    hint: String
) {
    val paint = textView.paint
    val maxWidth = textView.width - textView.paddingStart - textView.paddingEnd
    val hintWidth = hint.length.let { paint.measureText(hint) }
    val chars = hint.toCharArray()
    if (hintWidth > maxWidth) {
        if (chars.isEmpty()) {
            setHintWithTypeface(textView, hint)
        }
        val ellipsis = "..."
        val ellipsisWidth = paint.measureText(ellipsis)
        var newHint = ""
        for (c in chars) {
            // Each prefix is measured with the ellipsis added. The loop stops at the first
            // character that would make it overflow, and that character is left out of newHint.
            val newHintWidth = paint.measureText(newHint + c) + ellipsisWidth
            if (newHintWidth > maxWidth) break
            newHint += c
        }
        setHintWithTypeface(textView, "$newHint$ellipsis")
    } else {
        setHintWithTypeface(textView, hint)
    }
}
