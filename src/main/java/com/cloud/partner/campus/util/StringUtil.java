package com.cloud.partner.campus.util;

public class StringUtil {

    /**
     * null becomes "".
     */
    public static String nvl(String str) {
        return str == null ? "" : str;
    }

    /**
     * True when the text parses as a decimal number; a lone "." does not.
     */
    public static boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Replaces the characters from start (inclusive) to end (exclusive) with '*'; the range is
     * clipped to the string.
     */
    public static String getStarString(String content, int start, int end) {
        if (content == null) {
            return "";
        }
        int from = Math.max(0, start);
        int to = Math.min(content.length(), end);
        if (from >= to) {
            return content;
        }
        StringBuilder sb = new StringBuilder(content.substring(0, from));
        for (int i = from; i < to; i++) {
            sb.append('*');
        }
        sb.append(content.substring(to));
        return sb.toString();
    }
}
