/*
 * Checks the text helpers with fixed inputs: masking of phone, name, card, SN and ID numbers,
 * amount and numeral formatting, date parsing and month ends, splitting a date range, and a round
 * trip through PreferenceUtil. Robolectric supplies the Android Context that the preference test
 * needs.
 */
package com.hc.shopalliance.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TextEditUtilTest {

    @Test
    public void masksPhonesNamesCardsAndSns() {
        // Masking keeps the ends: the phone keeps its first three and last four digits, a
        // two-character name keeps its first, and a four-character name keeps its first and last.
        assertEquals("138****8000", TextEditUtil.phoneToEncrypt("13800138000"));
        assertEquals("张*", TextEditUtil.nameToEncrypt("张伟"));
        assertEquals("欧**娜", TextEditUtil.nameToEncrypt("欧阳丽娜"));
        assertEquals("**** **** **** 0123", TextEditUtil.bankCardToEncrypt("6222020200110123"));
        assertEquals("622202******0123", TextEditUtil.cardToEncrypt("6222020200110123"));
        assertEquals("0000****0042", TextEditUtil.snToEncrypt("000012340042"));
        assertEquals("440301********1234", TextEditUtil.idCardToEncrypt("440301199001011234"));
        // too short to mask: unchanged
        assertEquals("1380", TextEditUtil.phoneToEncrypt("1380"));
    }

    @Test
    public void convertsAmountsAndNumerals() {
        assertEquals("1,234,567.80", TextEditUtil.judgeThousand(new BigDecimal("1234567.8")));
        assertEquals("0.00", TextEditUtil.judgeThousand(BigDecimal.ZERO));
        assertEquals("十二", TextEditUtil.numberToChinese(12));
        assertEquals("一百零五", TextEditUtil.numberToChinese(105));
        assertEquals("一万零一十", TextEditUtil.numberToChinese(10010));
        // A delta of 0 asks for exact doubles; plain double arithmetic gives 0.09999999999999998
        // and 0.30000000000000004, so these pass only when Calculation returns exactly 0.1 and
        // 0.3.
        assertEquals(0.1, Calculation.sub(1, 0.9), 0);
        assertEquals(0.3, Calculation.add(0.1, 0.2), 0);
    }

    @Test
    public void convertsDates() {
        Calendar c = TextEditUtil.StringToCalendar("2023-05", "yyyy-MM");
        assertEquals(2023, c.get(Calendar.YEAR));
        assertEquals(Calendar.MAY, c.get(Calendar.MONTH));
        assertEquals("2023/05/01", TextEditUtil.DateToString(c.getTime(), "yyyy/MM/dd"));
        // The month here counts from 1, so 2 is February, unlike Calendar.MONTH; 2024 is a leap
        // year, 2023 is not.
        assertEquals("2024-02-29", TextEditUtil.getLastDayOfMonth(2024, 2));
        assertEquals("2023-02-28", TextEditUtil.getLastDayOfMonth(2023, 2));
        assertEquals("2023-05", TextEditUtil.shearPrecedingString("2023-05 至 2023-06", " 至 "));
        assertEquals("2023-06", TextEditUtil.shearLatterString("2023-05 至 2023-06", " 至 "));
    }

    @Test
    public void preferenceValuesComeBack() {
        Context c = RuntimeEnvironment.getApplication();
        PreferenceUtil.put(c, "user_name", "张伟");
        PreferenceUtil.put(c, "showMoney", false);
        assertEquals("张伟", PreferenceUtil.get(c, "user_name", ""));
        assertEquals("张伟", PreferenceUtil.getString(c, "user_name", ""));
        assertFalse(PreferenceUtil.get(c, "showMoney", true));
        assertEquals("none", PreferenceUtil.get(c, "missing", "none"));
    }
}
