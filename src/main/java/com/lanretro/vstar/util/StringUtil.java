/*
 * Static string helpers: null-or-empty checks, an 11-digit phone pattern check, and
 * int-to-Chinese-numeral conversion. The conversion splits the magnitude into four-digit sections
 * from the low end. It renders each section with sectionToChinese plus that section's unit, and
 * inserts 零 between sections where a lower section is under 1000.
 */
package com.lanretro.vstar.util;

/**
 * *************
 * Description：字符串工具
 * ***********
 */
public class StringUtil {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};
    /**
     * Three units cover any int, since 2147483648 splits into three sections.
     */
    private static final String[] SECTION_UNITS = {"", "万", "亿"};

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean isPhoneNumber(String phone) {
        // String.matches requires the whole string to fit the pattern, not just a part of it.
        return phone != null && phone.matches("^1\\d{10}$");
    }

    /**
     * 阿拉伯数字转中文数字，如 12 -> 十二，105 -> 一百零五
     */
    public static String toChineseNumber(int number) {
        if (number == 0) {
            return DIGITS[0];
        }
        if (number < 0) {
            // Negating after widening to long keeps Integer.MIN_VALUE from overflowing.
            return "负" + toChineseNumber(-(long) number);
        }
        return toChineseNumber((long) number);
    }

    private static String toChineseNumber(long number) {
        StringBuilder result = new StringBuilder();
        int sectionIndex = 0;
        boolean needZero = false;
        while (number > 0) {
            // Example 10005: section 5 gives 五 and sets needZero; section 1 then inserts 零 and 一万,
            // giving 一万零五.
            int section = (int) (number % 10000);
            if (needZero) {
                result.insert(0, DIGITS[0]);
            }
            if (section != 0) {
                result.insert(0, sectionToChinese(section) + SECTION_UNITS[sectionIndex]);
            }
            // 本节不足千位且高位还有数字时补“零”
            needZero = section < 1000 && section > 0;
            number /= 10000;
            sectionIndex++;
        }
        String s = result.toString();
        // 十几 读作 “十X” 而不是 “一十X”
        if (s.startsWith("一十")) {
            s = s.substring(1);
        }
        return s;
    }

    private static String sectionToChinese(int section) {
        StringBuilder sb = new StringBuilder();
        // Starting true drops trailing zeros (100 → 一百); staying true after a 零 collapses zero
        // runs (1001 → 一千零一).
        boolean zero = true;
        int unitPos = 0;
        while (section > 0) {
            int digit = section % 10;
            if (digit == 0) {
                if (!zero) {
                    zero = true;
                    sb.insert(0, DIGITS[0]);
                }
            } else {
                zero = false;
                sb.insert(0, DIGITS[digit] + UNITS[unitPos]);
            }
            unitPos++;
            section /= 10;
        }
        return sb.toString();
    }
}
