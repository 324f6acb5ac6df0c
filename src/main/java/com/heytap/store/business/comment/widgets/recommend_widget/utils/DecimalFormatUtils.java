package com.heytap.store.business.comment.widgets.recommend_widget.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DecimalFormatUtils {
    /**
     * The "#0" part keeps at least one integer digit, so 0.5 prints as "0.5" with
     * ONE_DECIMAL_FORMAT.
     */
    private static DecimalFormat INTEGER_FORMAT = new DecimalFormat("#0");
    private static DecimalFormat ONE_DECIMAL_FORMAT = new DecimalFormat("#0.0");
    private static DecimalFormat TWO_DECIMAL_FORMAT = new DecimalFormat("#0.00");

    public static String formatYuanInteger(double number) {
        return String.format("\u00a5%s", INTEGER_FORMAT.format(number));
    }

    public static String formatYuanOneDecimal(double number) {
        return String.format("\u00a5%s", ONE_DECIMAL_FORMAT.format(number));
    }

    public static String formatYuanTwoDecimal(double number) {
        return String.format("\u00a5%s", TWO_DECIMAL_FORMAT.format(number));
    }

    public static String formatInteger(double number) {
        return INTEGER_FORMAT.format(number);
    }

    public static String formatTwoDecimal(double number) {
        return TWO_DECIMAL_FORMAT.format(number);
    }


    public static String formatPriceWithSymbol(Double price) {
        return formatPriceAdaptive(price, true);
    }

    /**
     * A null price gives an empty string. Example: 12.5 gives pureValue 1250; 1250 % 10 is 0 but
     * 1250 % 100 is 50, so one decimal, "¥12.5". 12.34 gives 1234 and two decimals; 12.0 gives
     * 1200 and "¥12". The chosen pattern formats the original price, not pureValue.
     */
    public static String formatPriceAdaptive(Double price, boolean withYuanSymbol) {

        if (price == null) {
            return "";
        }

        // Value in hundredths, rounded to a whole number; its trailing zeros decide how many decimals are shown
        double pureValue =  BigDecimal.valueOf(BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_DOWN).doubleValue()*100.00).setScale(0, BigDecimal.ROUND_HALF_DOWN).doubleValue();

        // A nonzero last digit in hundredths means a second decimal digit must be shown.
        if (((int) Math.floor(pureValue) % 10 != 0)) {
            return withYuanSymbol ? formatYuanTwoDecimal(price) : TWO_DECIMAL_FORMAT.format(price);
        } else if (((int) Math.floor(pureValue) % 100 != 0)) {
            return withYuanSymbol ? formatYuanOneDecimal(price) : ONE_DECIMAL_FORMAT.format(price);
        } else {
            return withYuanSymbol ? formatYuanInteger(price) : INTEGER_FORMAT.format(price);
        }
    }

    /**
     * A new format on each call shows up to two decimals with trailing zeros dropped, e.g. 3.10 as
     * "3.1" and 2.0 as "2".
     */
    public static String formatDecimalTrimmed(double number) {
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return decimalFormat.format(number);
    }
}
