/*
 * Highlights every case-insensitive, literal occurrence of each whitespace-separated keyword in a
 * text by coloring it. On any exception it reports the error and returns the text without spans.
 */
package com.heytap.store.product.search.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.heytap.store.apm.util.reportException
import java.util.Locale
import java.util.regex.Pattern

/**
 * Backslash is escaped first, so the backslashes added for later characters are not doubled. For
 * example, "a+b" becomes "a\+b" and is matched literally.
 */
private fun escapeRegexSpecial(word: String): String {
    var str = word
    val ss = arrayOf("\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|")
    for (s in ss) {
        if (str.contains(s)) {
            str = str.replace(s, "\\$s")
        }
    }
    return str
}

/*
 * 关键字高亮
 */
fun highlightKeyword(color: Int, content: String, keyword: String): SpannableString {
    // Declared var so the catch block can swap in a fresh copy, dropping spans added before the
    // failure.
    var contentSpannableString = SpannableString(content)
    try {
        val lowerCaseVoiceContent = content.lowercase(Locale.getDefault())

        // 使用空白字符对关键词进行分割
        val keywords = keyword.trim().split("\\s+".toRegex())

        // 对每个关键词进行高亮显示
        for (word in keywords) {

            //为了获取关键词的正则表达式，需要将关键词转换为小写
            val lowerCaseKeyword = word.lowercase(Locale.getDefault())

            //编译转义后的关键词正则表达式
            val patternKeyword = Pattern.compile(escapeRegexSpecial(lowerCaseKeyword))

            //匹配正则表达式，返回所有匹配成功的子串
            val matcherKeyword = patternKeyword.matcher(lowerCaseVoiceContent)

            //对匹配的所有字符串，改变颜色
            while (matcherKeyword.find()) {
                // Offsets found in the lowercased copy are applied to the original text, and
                // overlapping keywords add separate spans.
                val start = matcherKeyword.start()
                val end = matcherKeyword.end()
                contentSpannableString.setSpan(
                    ForegroundColorSpan(color), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    } catch (e: Exception) {
        reportException(e)
        contentSpannableString = SpannableString(content)
    }
    return contentSpannableString
}
