package com.app.ruilanshop.util;

import java.math.BigDecimal;

public class AmountUtils {
    /**
     * Fen to yuan with two decimals: "3500" gives "35.00".
     */
    public static String changeF2Y(String amount) {
        return new BigDecimal(amount.trim()).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
