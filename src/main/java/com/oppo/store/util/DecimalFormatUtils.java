package com.oppo.store.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Price and amount texts of the old store pages. The rounding rules are those of
 * {@link com.heytap.store.base.core.util.DecimalFormatUtils}: two decimals, half up; without
 * keepZero the trailing zeros are dropped ("12.50" becomes "12.5", "12.00" becomes "12").
 */
public class DecimalFormatUtils {

    public static String priceFormat(Object price, boolean keepZero) {
        return com.heytap.store.base.core.util.DecimalFormatUtils.priceFormat(price, keepZero);
    }

    public static String toPrice(double price) {
        return com.heytap.store.base.core.util.DecimalFormatUtils.toPrice(price);
    }

    public static String format(Object price) {
        return priceFormat(price, false);
    }

    public static String format(Object price, boolean keepZero) {
        return priceFormat(price, keepZero);
    }

    public static String formatPrice(Object price) {
        return priceFormat(price, false);
    }

    public static String formatPrice(Object price, boolean keepZero) {
        return priceFormat(price, keepZero);
    }

    public static String formatAmount(Object amount) {
        return priceFormat(amount, false);
    }

    /** A rate such as 98.5 (already in percent), formatted like a price. */
    public static String formatPercent(Object percent, boolean keepZero) {
        return priceFormat(percent, keepZero);
    }

    public static String formatDecimal(Object price, boolean keepZero) {
        return priceFormat(price, keepZero);
    }

    /** A whole number without decimals, e.g. 1999.0 gives "1999". */
    public static String formatInteger(double price) {
        return BigDecimal.valueOf(price).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    /** Always two decimals, e.g. 1999.5 gives "1999.50". */
    public static String formatDecimal(double price) {
        return BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String format3(double price) {
        return formatInteger(price);
    }

    public static String format4(double price) {
        return formatDecimal(price);
    }

    public static String formatWholePrice(double price) {
        return formatInteger(price);
    }

    public static String formatFractionalPrice(double price) {
        return formatDecimal(price);
    }

    public static String formatWholeAmount(double amount) {
        return formatInteger(amount);
    }

    public static String formatFractionalAmount(double amount) {
        return formatDecimal(amount);
    }
}
