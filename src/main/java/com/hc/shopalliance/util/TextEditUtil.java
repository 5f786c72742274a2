/*
 * Static text helpers for screens: they parse and format dates in the default locale, pick a
 * chat-style time label, add thousands separators to amounts, spell integers in Chinese numerals
 * and hide parts of phone, name, card and id strings. StringToDate feeds StringToCalendar and
 * beijingTime2UnixTimestamp, and DateToString is the single formatting path behind the label and
 * month helpers. Every masking method goes through mask, so its length rule decides when a string
 * comes back unchanged. The two numeral tables are the only state, and they are read-only.
 */
package com.hc.shopalliance.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 文字处理: 日期转换, 金额千分位, 中文数字, 手机号/姓名/编号/卡号打码
 */
public class TextEditUtil {
    /**
     * Indexed by digit value: DIGITS.charAt(d) is the numeral for d, from 0 to 9.
     */
    private static final String DIGITS = "零一二三四五六七八九";
    /**
     * Indexed by place minus one, for tens, hundreds and thousands; the ones place takes no unit.
     */
    private static final String UNITS = "十百千";

    // 日期字符串按格式转 Date, 格式不符时为 null
    public static Date StringToDate(String str, String format) {
        try {
            // A new SimpleDateFormat is built per call because that class keeps parse state and
            // must not be shared across threads. parse reads from the start of the string and may
            // ignore text after a match.
            return new SimpleDateFormat(format, Locale.getDefault()).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String DateToString(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static Calendar DateToCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    // 格式不符时为 null
    public static Calendar StringToCalendar(String str, String format) {
        Date date = StringToDate(str, format);
        return date == null ? null : DateToCalendar(date);
    }

    // 时间字符串转时间戳(毫秒)
    public static long beijingTime2UnixTimestamp(String time, String format) {
        // time must match format. The result is epoch milliseconds read in the default time zone.
        return StringToDate(time, format).getTime();
    }

    // 消息时间: 今天 HH:mm, 昨天 "昨天 HH:mm", 今年 MM-dd HH:mm, 更早 yyyy-MM-dd HH:mm
    public static String getNewChatTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String format;
        // Year is compared first, so the day-of-year tests below only ever compare days within the
        // same year.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            format = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            format = "HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR) == 1) {
            format = "昨天 HH:mm";
        } else {
            format = "MM-dd HH:mm";
        }
        return DateToString(then.getTime(), format);
    }

    // 上个月, 按格式输出
    public static String getLastMonth(String format) {
        Calendar calendar = Calendar.getInstance();
        // add clamps the day when the previous month is shorter: from the 31st of a month that
        // follows a 30-day month, the result is the 30th.
        calendar.add(Calendar.MONTH, -1);
        return DateToString(calendar.getTime(), format);
    }

    // 某年某月(1-12)的最后一天 yyyy-MM-dd
    public static String getLastDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time of day and the other fields, so only year, month and day
        // remain.
        calendar.clear();
        // Calendar months are 0-based, hence month - 1. Day 1 keeps the month from rolling over
        // before its length is read. Example: month 2 of a leap year gives a date ending in
        // -02-29.
        calendar.set(year, month - 1, 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return DateToString(calendar.getTime(), "yyyy-MM-dd");
    }

    // 分隔符之前的文字
    public static String shearPrecedingString(String str, String separator) {
        // Uses the first occurrence. separator must be present: otherwise indexOf gives -1 and
        // substring(0, -1) throws.
        return str.substring(0, str.indexOf(separator));
    }

    // 分隔符之后的文字
    public static String shearLatterString(String str, String separator) {
        // Text after the first occurrence: "a=b=c" with "=" gives "b=c".
        return str.substring(str.indexOf(separator) + separator.length());
    }

    // 金额加千分位, 保留两位小数: 1234567.8 -> 1,234,567.80
    public static String judgeThousand(BigDecimal num) {
        // DecimalFormat rounds HALF_EVEN by default, so 2.345 gives 2.34 and 2.355 gives 2.36.
        // Zero gives 0.00 because of the 0 before the point.
        return new DecimalFormat("#,##0.00").format(num);
    }

    // 中文数字: 12 -> 十二, 105 -> 一百零五, 10010 -> 一万零一十
    public static String numberToChinese(int number) {
        // Values below 10000 are read as one section with top set. Larger values spell the part
        // above 10000 recursively, followed by 万. Example: 123456 splits into 12, giving 十二万, and
        // 3456, giving 三千四百五十六.
        if (number < 10000) {
            return section(number, true);
        }
        int low = number % 10000;
        String high = numberToChinese(number / 10000) + "万";
        if (low == 0) {
            return high;
        }
        // A low part under 1000 has an empty thousands place, so 零 joins it: 10010 gives 一万 + 零 +
        // 一十. The low part is read with top false, so 10 stays 一十 rather than 十.
        return high + (low < 1000 ? "零" : "") + section(low, false);
    }

    // 一万以内的中文数字, top 为最高一段时 10-19 读作 "十X"
    private static String section(int number, boolean top) {
        // Only an input of 0 arrives here as 0. numberToChinese returns early for a zero low part,
        // and a high part is always at least 1.
        if (number == 0) {
            return "零";
        }
        StringBuilder builder = new StringBuilder();
        boolean zero = false;
        // Walks from thousands down to ones. unit and i move together, so UNITS.charAt(i - 1)
        // matches the place of the digit.
        for (int unit = 1000, i = 3; i >= 0; unit /= 10, i--) {
            int digit = number / unit % 10;
            if (digit == 0) {
                // A zero counts only once something has been written, so the leading zeros of 105
                // add nothing. Trailing zeros set the flag, but no later digit consumes it, so 120
                // ends in 十 with no 零.
                zero = builder.length() > 0;
                continue;
            }
            if (zero) {
                builder.append('零');
                zero = false;
            }
            // Drops 一 only for a leading tens digit in the top section: 12 gives 十二, but 112 keeps
            // 一百一十二, and a low section keeps 一十.
            if (!(top && digit == 1 && i == 1 && builder.length() == 0)) {
                builder.append(DIGITS.charAt(digit));
            }
            if (i > 0) {
                builder.append(UNITS.charAt(i - 1));
            }
        }
        return builder.toString();
    }

    // 保留前 head 位和后 tail 位, 中间换成 stars; 不够长时原样返回
    private static String mask(String str, int head, int tail, String stars) {
        // Strings no longer than head + tail are returned as they are. Otherwise the number of
        // stars is fixed by stars, not by how many characters were hidden.
        if (str.length() <= head + tail) {
            return str;
        }
        return str.substring(0, head) + stars + str.substring(str.length() - tail);
    }

    // 手机号: 13812345678 -> 138****5678
    public static String phoneToEncrypt(String phone) {
        return mask(phone, 3, 4, "****");
    }

    // 姓名/商户名: 张三 -> 张*, 张三丰 -> 张*丰, 只留首尾
    public static String nameToEncrypt(String name) {
        if (name.length() < 2) {
            return name;
        }
        if (name.length() == 2) {
            return name.charAt(0) + "*";
        }
        // new char[n - 2] is filled with '\0', which replace turns into one star per hidden
        // character: ABCD gives A**D. One-character and empty names come back unchanged.
        return mask(name, 1, 1, new String(new char[name.length() - 2]).replace('\0', '*'));
    }

    // SN/商户号/终端号: 超过 8 位留前 4 后 4, 否则同姓名
    public static String snToEncrypt(String sn) {
        if (sn.length() > 8) {
            // Example: a 12-character number keeps its first 4 and last 4, with four stars
            // between. Eight characters or fewer fall to the name rule: 12345678 gives 1******8.
            return mask(sn, 4, 4, "****");
        }
        return nameToEncrypt(sn);
    }

    // 订单号: 留前 4 后 4
    public static String numToEncrypt(String num) {
        return mask(num, 4, 4, "****");
    }

    // 交易卡号: 留前 6 后 4
    public static String cardToEncrypt(String card) {
        return mask(card, 6, 4, "******");
    }

    // 结算银行卡: 只显示后 4 位
    public static String bankCardToEncrypt(String card) {
        // Head 0 keeps nothing in front. Any card longer than 4 shows as the fixed star groups
        // followed by its last 4 characters.
        return mask(card, 0, 4, "**** **** **** ");
    }

    // 身份证号: 留前 6 后 4
    public static String idCardToEncrypt(String idCard) {
        return mask(idCard, 6, 4, "********");
    }

    // 尾号打码: 后 4 位换成 ****
    public static String tailToEncrypt(String str) {
        // Head is length - 4 and tail is 0, so ABCDEFG gives ABC****. A string of 1 to 3
        // characters becomes **** entirely, and an empty string stays empty.
        return mask(str, Math.max(str.length() - 4, 0), 0, "****");
    }

    // 当前应用的版本号
    public static String getVersionCode(Activity activity) {
        try {
            // versionCode is an int and becomes a string through the "" prefix. The lookup is for
            // the app's own package.
            return "" + activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
