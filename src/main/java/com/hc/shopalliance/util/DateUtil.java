/*
 * Formats the current time with the given SimpleDateFormat pattern in the default locale; the
 * other two methods are aliases. Example: "yyyy-MM-dd" gives today's date.
 */
package com.hc.shopalliance.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 按格式输出当前日期时间
 */
public class DateUtil {

    public static String getCurrentDate(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    public static String getCurrentTime(String format) {
        return getCurrentDate(format);
    }

    public static String formatNow(String format) {
        return getCurrentDate(format);
    }
}
