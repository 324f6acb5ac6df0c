/*
 * Turns an Icons message into trending entries, one per detail, each with an id, a title and a
 * label made of text, background colour and visibility. fromIcons returns an empty list when
 * details are null or empty. A missing id becomes 0 and a missing title becomes empty.
 */
package com.heytap.store.product.search.data

import android.graphics.Color
import android.view.View
import androidx.annotation.ColorInt
import com.heytap.store.apm.util.reportException
import com.heytap.store.product.common.data.pb.Icons

class TrendingData(
    val id: Long = 0L,
    val title: String,
    val labelText: String,
    @ColorInt val labelBgColor: Int,
    val labelVisibility: Int,
) {
    companion object {
        fun fromIcons(icons: Icons): List<TrendingData> {
            val list = ArrayList<TrendingData>()
            icons.details?.let { details ->
                if (details.isEmpty()) {
                    return@let
                }
                for (index in details.indices) {
                    val tag = details[index]
                    // The label (text, pigment, configKey) is the tag's first label detail. The
                    // product pb IconDetails of this tree carries no label details (no
                    // labelDetailss field, and LabelDetails has no configKey), so every tag comes
                    // without a label: empty text, hidden label.
                    val tagLabelText: String = ""
                    // Label text is cut to five characters, so a seven-character text keeps its
                    // first five.
                    val labelText = if (tagLabelText.length > 5) {
                        tagLabelText.substring(0, 5)
                    } else tagLabelText

                    val colorStr: String = ""
                    val labelId = ""
                    // The colour is chosen in this order: the preset colour for the label id, then
                    // the parsed colour string, then the first preset colour when the string is
                    // blank or fails to parse.
                    val labelBgColor = if (labelColors.containsKey(labelId)) {
                        labelColors[labelId]
                    } else {
                        if (colorStr.isBlank()) {
                            labelColors.values.first()
                        } else {
                            try {
                                Color.parseColor(colorStr)
                            } catch (e: IllegalArgumentException) {
                                e.reportException()
                                labelColors.values.first()
                            }
                        }
                    } ?: labelColors.values.first()

                    // A label without text is hidden, whatever colour it was given.
                    val labelVisibility = if (labelText.isNotBlank()) View.VISIBLE else View.GONE

                    list.add(
                        TrendingData(
                            id = tag.id ?: 0L,
                            title = tag.title ?: "",
                            labelText = labelText,
                            labelBgColor,
                            labelVisibility
                        )
                    )
                }
                return list
            }
            return emptyList()
        }
    }
}
