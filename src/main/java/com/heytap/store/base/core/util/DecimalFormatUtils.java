package com.heytap.store.base.core.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Prices as shown: two decimals at most, trailing zeros dropped ("12.50" shows "12.5").
 */
public class DecimalFormatUtils {

    private static BigDecimal toDecimal(Object price) {
        if (price == null) return BigDecimal.ZERO;
        try {
            return new BigDecimal(String.valueOf(price).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** The price with two decimals (keepZero) or without trailing zeros. */
    public static String priceFormat(Object price, boolean keepZero) {
        BigDecimal value = toDecimal(price).setScale(2, RoundingMode.HALF_UP);
        if (keepZero) return value.toPlainString();
        BigDecimal stripped = value.stripTrailingZeros();
        return stripped.scale() < 0 ? stripped.setScale(0).toPlainString() : stripped.toPlainString();
    }

    public static String toPrice(double price) {
        return priceFormat(price, false);
    }
}
