package com.velvonex.sdk.utils;

public class StringUtil {

    /**
     * True for an MD5 digest: exactly 32 hex digits.
     */
    public static boolean isMD5(String text) {
        // matches must cover the whole string, so leading spaces or 33 digits give false.
        return text != null && text.matches("[0-9a-fA-F]{32}");
    }
}
