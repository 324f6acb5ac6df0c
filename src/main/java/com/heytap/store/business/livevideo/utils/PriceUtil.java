/*
 * Formats prices for display. buildPriceSpan builds a sized price label, the two rounding helpers
 * turn doubles or decimal text into whole numbers rounded away from zero, and the other helpers
 * format decimal text to two places or a chosen scale. The methods are static and independent; the
 * rounding helpers report parse failures and map them to 0.
 */
package com.heytap.store.business.livevideo.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.base.core.util.DecimalFormatUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class PriceUtil {

    /**
     * Span sizes are in dp, because of the true flag on AbsoluteSizeSpan. A non-empty priceTxt
     * without an ASCII or full-width question mark is shown alone at secondPriceSize, with no ¥.
     * Otherwise ¥ at firstPriceSize is followed by priceTxt, or by the formatted price when
     * priceTxt is null or empty. Returns null when both inputs are null or the formatted price is
     * null.
     */
    public static SpannableStringBuilder buildPriceSpan(String priceTxt, Double price, int firstPriceSize, int secondPriceSize) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("¥");
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(firstPriceSize, true),
                0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (priceTxt != null || price != null) {
            if (priceTxt != null && priceTxt.length() > 0 && !priceTxt.contains("?") && !priceTxt.contains("？")) {
                spannableStringBuilder.clear();
                spannableStringBuilder.append(priceTxt);
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(secondPriceSize, true),
                        0, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                return spannableStringBuilder;
            }
            // This is reached with a priceTxt that contains a question mark, which is kept, or
            // with an empty or null one, which is replaced by the formatted price.
            priceTxt = (priceTxt == null || priceTxt.length() == 0) ? DecimalFormatUtils.priceFormat(price, false) : priceTxt;
            if (priceTxt != null) {
                spannableStringBuilder.append(priceTxt);
                // The span starts at index 1 so the ¥ keeps firstPriceSize; in "¥99", only "99"
                // gets secondPriceSize.
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(secondPriceSize, true),
                        1, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                return null;
            }
        } else {
            return null;
        }
        return spannableStringBuilder;
    }

    public static boolean isDigitsOnly(String str) {
        // The * quantifier lets an empty string count as digits-only.
        if (!Pattern.compile("^[0-9]*$").matcher(str).matches()) {
            return false;
        }
        return true;
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, and ROUND_UP then rounds away from
     * zero: 2.1 gives 3, -2.1 gives -3, and 4.0 stays 4. NaN or infinity makes the constructor
     * throw, which is reported and turns into 0.
     */
    public static long doubleToLongRounded(double d) {
        try {
            // 创建一个BigDecimal对象
            BigDecimal bd = new BigDecimal(d);
            // 使用setScale方法来设置舍入模式和精度
            // ROUND_UP表示远离零方向舍入
            bd = bd.setScale(0, BigDecimal.ROUND_UP);
            // 将结果转换为long类型并返回
            return bd.longValue();
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
        }
        return 0;
    }

    /**
     * Applies the same rounding to decimal text, so "2.01" gives 3. Text BigDecimal cannot parse
     * is reported and yields 0, which looks the same as a real zero.
     */
    public static long stringToLongRounded(String str) {
        try {
            // 创建一个BigDecimal对象
            BigDecimal bd = new BigDecimal(str);
            // 使用setScale方法来设置舍入模式和精度
            // ROUND_UP表示远离零方向舍入
            bd = bd.setScale(0, BigDecimal.ROUND_UP);
            // 将结果转换为long类型并返回
            return bd.longValue();
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
        }
        return 0;
    }
    /**
     * The 0.00 pattern always shows two decimals, so 3 becomes "3.00". DecimalFormat rounds
     * half-even and uses the default locale's separator.
     */
    public static String formatTwoDecimals(double value) {
        // 创建一个DecimalFormat实例用于格式化数字
        DecimalFormat df = new DecimalFormat("0.00");

        // 格式化double值
        return df.format(value);
    }

    /**
     * Passes the same false flag to DecimalFormatUtils.priceFormat as buildPriceSpan does, so both
     * format a double the same way.
     */
    public static String formatPrice(double value){
        return DecimalFormatUtils.priceFormat(value, false);
    }

    /**
     * 金额保留两位小数
     */
    public static String formatTwoDecimalsTrimmed(String numberStr) {
        // 使用BigDecimal来确保精度
        BigDecimal bd = new BigDecimal(numberStr);
        // 保留两位小数
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_DOWN);

        // 创建一个DecimalFormat实例以去掉不必要的零
        DecimalFormat df = new DecimalFormat("###.##");

        // 格式化BigDecimal值
        return df.format(bd);
    }

    /**
     * 如果字符串最后一位为0，则去掉
     */
    public static String trimTrailingZero(String str) {
        // Removes exactly one trailing '0', so "2.50" becomes "2.5" and "2.00" becomes "2.0". An
        // empty string makes charAt throw.
        if (str.charAt(str.length() - 1) == '0') {
            return str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * 设置小数保留几位
     */
    public static String formatWithScale(String numberStr,int dec) {
        // Null or empty text gives "".
        if(TextUtils.isEmpty(numberStr)){
            return "";
        }
        // Anything but plain unsigned decimal text, such as "-1", "1e3" or "1,000", is returned
        // unchanged instead of throwing. Text that passes is rounded half-up to dec places, and
        // the ###.## pattern then shows at most two decimals and drops trailing zeros. So "2.50"
        // with dec 2 gives "2.5", and "3.14159" with dec 3 becomes 3.142 and then "3.14".
        if(!Pattern.compile("^[0-9]+(\\.[0-9]+)?$").matcher(numberStr).matches()){
            return numberStr;
        }
        // 使用BigDecimal来确保精度
        BigDecimal bd = new BigDecimal(numberStr);
        // 保留dec位小数
        bd = bd.setScale(dec, BigDecimal.ROUND_HALF_UP);

        // 创建一个DecimalFormat实例以去掉不必要的零
        DecimalFormat df = new DecimalFormat("###.##");

        // 格式化BigDecimal值
        return df.format(bd);
    }
}
