package com.galvarel.online.utils;

public class PasswordUtil {

    /**
     * True when the text is made of letters and digits only, and is not empty.
     */
    public static boolean isAlphanumeric(String text) {
        return text != null && text.matches("[A-Za-z0-9]+");
    }
}
