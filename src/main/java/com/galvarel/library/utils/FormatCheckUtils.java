package com.galvarel.library.utils;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * Checks and display formats of phone numbers, id-card numbers and prices.
 */
public class FormatCheckUtils {

    /**
     * Mainland mobile number: 11 digits starting with 1 and 3-9.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Resident id card: 15 digits, or 17 digits and a digit or X.
     */
    private static final Pattern CARD_NO = Pattern.compile("^(\\d{15}|\\d{17}[0-9Xx])$");

    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isCardNo(String cardNo) {
        return cardNo != null && CARD_NO.matcher(cardNo).matches();
    }

    /**
     * At most two decimals, trailing zeros dropped: 199.0 gives "199", 8.5 gives "8.5".
     */
    public static String formatDecimal(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    /**
     * 13812345678 gives 138****5678; anything shorter than 11 characters is returned as is.
     */
    public static String hintPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Keeps the first and last 4 characters and masks the rest.
     */
    public static String hintCardNo(String cardNo) {
        if (cardNo == null || cardNo.length() <= 8) {
            return cardNo;
        }
        StringBuilder sb = new StringBuilder(cardNo.substring(0, 4));
        for (int i = 4; i < cardNo.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(cardNo.substring(cardNo.length() - 4)).toString();
    }
}
