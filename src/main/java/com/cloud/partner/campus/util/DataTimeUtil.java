package com.cloud.partner.campus.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DataTimeUtil {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * True when time1 is strictly earlier than time2; both are "yyyy-MM-dd HH:mm:ss".
     */
    public static boolean isBefore(String time1, String time2) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.getDefault());
        try {
            return format.parse(time1).before(format.parse(time2));
        } catch (ParseException e) {
            // That pattern sorts like text, so other strings are compared as text.
            return time1.compareTo(time2) < 0;
        }
    }
}
