/*
 * Formats prices and amounts for display. It builds size-styled ¥ price text, converts doubles and
 * numeric strings to whole numbers rounded away from zero, and renders strings or doubles with two
 * or a chosen number of decimals. Each method is static and independent: some delegate to
 * DecimalFormatUtils.priceFormat, others use BigDecimal rounding followed by DecimalFormat.
 */
package com.oppo.store.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.heytap.store.base.core.util.DecimalFormatUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 工具类
 */
public class PriceUtil {

    /**
     * 构造加粗的价格
     *
     * @param originPrice      后台传过来的原价，eg：500.00元
     * @param price            价格(单位人民币)（选填，当originPrice = null 时，必填，用于根据价格生成最终价格字符串）
     * @param boldSize         人民币符号 字体大小
     * @param priceSign        价格 字体大小
     * @return spannableString 构造后的价格数据
     */
    public static SpannableStringBuilder buildPriceSpannable(String originPrice, Double price, int boldSize, int priceSign) {
        SpannableStringBuilder mBuilder = new SpannableStringBuilder("¥");
        mBuilder.setSpan(new AbsoluteSizeSpan(boldSize, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // There are three cases. Both inputs null ends in a null result. A non-empty originPrice
        // without an ASCII or full-width question mark is shown alone at priceSign size with no ¥.
        // Otherwise the text, taken from originPrice or formatted from price, is appended after ¥.
        if ((originPrice == null) && (price == null)) {
            originPrice = null;
        } else if ((originPrice != null) && (originPrice.length() > 0)) {
            if (!(originPrice.contains("?") || originPrice.contains("？"))) {
                mBuilder.clear();
                mBuilder.append(originPrice);
                mBuilder.setSpan(new AbsoluteSizeSpan(priceSign, true), 0, mBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                return mBuilder;
            }
        } else {
            originPrice = DecimalFormatUtils.priceFormat(price, false);
        }
        if (originPrice == null) {
            return null;
        }
        mBuilder.append(originPrice);
        // The span starts at 1 so the ¥ keeps its boldSize span, e.g. "¥" plus "99.00" sizes
        // characters 1 to 6.
        mBuilder.setSpan(new AbsoluteSizeSpan(priceSign, true), 1, mBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return mBuilder;

    }

    /**
     * 判断字符串是否只由数字组成
     */
    public static boolean isNumeric(String input) {
        Pattern pattern = Pattern.compile("^[0-9]*$");
        // The * quantifier also accepts the empty string, so "" returns true.
        if (!pattern.matcher(input).matches()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 将double类型转换成long
     */
    public static long doubleToLong(double content) {
        try {
            BigDecimal bigDecimal = new BigDecimal(content);
            // ROUND_UP rounds away from zero: 1.2 gives 2 and -1.2 gives -2. NaN or infinity makes
            // BigDecimal throw, giving 0.
            BigDecimal retainDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_UP);
            return retainDecimal.longValue();
        } catch (Exception e) {
            return 0;
        }

    }

    public static long stringToLong(String content) {
        try {
            // Uses the same rounding as doubleToLong. Null or non-numeric text such as "12a" makes
            // the constructor throw, and 0 is returned.
            BigDecimal bigDecimal = new BigDecimal(content);
            BigDecimal retainDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_UP);
            return retainDecimal.longValue();
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * 保留两位小数,无论有几位都保留两位
     */
    public static String formatTwoDecimals(double dataDb) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        return decimalFormat.format(dataDb);//format 返回的是字符串

    }


    /**
     * 默认两位小数
     */
    public static String formatPriceDefault(double price) {
        return DecimalFormatUtils.priceFormat(price, false);
    }


    /**
     * 默认保留两位小数
     */
    public static String formatPriceDisplay(String price) {
        String message = "";
        // HALF_DOWN rounding is followed by "###.##", which drops trailing zeros: "12.345" gives
        // "12.34", "12.50" gives "12.5" and "12.00" gives "12". Non-numeric input throws, since
        // nothing catches it.
        BigDecimal decimal = (new BigDecimal(price)).setScale(2, BigDecimal.ROUND_HALF_DOWN);
        DecimalFormat df = new DecimalFormat("###.##");
        message = df.format(decimal);
        return message;
    }

    /**
     * 若金额最后一位是0，则去掉这一位
     * 比如12.20变成12.2
     */
    public static String trimTrailingZero(String price) {
        String message = price;
        // Only the last character is checked and a single zero is removed, so "12.00" becomes
        // "12.0".
        if (message.charAt(price.length() - 1) == '0') {
            message = price.substring(0, price.length() - 1);
        }
        return message;
    }
    /**
     * 金额格式化，可变精度，可去尾
     *
     * @param scale：精确到几位
     */
    public static String formatAmountWithScale(String price, int scale) {
        String message = "";
        if (TextUtils.isEmpty(price)) {
            return message;
        }
        // Only plain unsigned decimal strings such as "12" or "12.5" are formatted. "###.##" keeps
        // at most two fraction digits whatever the scale, e.g. "0012" gives "12".
        if (Pattern.matches("^[0-9]+(\\.[0-9]+)?$", price)) {
            // HALF_UP applies at the requested scale, e.g. scale 1 turns "12.25" into 12.3 and
            // then "12.3".
            BigDecimal decimal = (new BigDecimal(price)).setScale(scale, BigDecimal.ROUND_HALF_UP);
            DecimalFormat df = new DecimalFormat("###.##");
            message = df.format(decimal);
            return message;
        }
        return price;
    }
}
