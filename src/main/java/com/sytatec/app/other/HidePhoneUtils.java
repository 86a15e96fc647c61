/*
 * Masks part of a string, such as a phone number, with a fill character.
 */
package com.sytatec.app.other;

public class HidePhoneUtils {


    public static String asteriskHidden(String input, int len) {
        return hidden(input, len, '*');
    }

    //手机号中间几位数隐藏为星号
    public static String asteriskHidden(String phoneNo) {
        try {
            // Keeps the first three and last two characters around six asterisks; a string shorter
            // than three throws and is returned unmasked.
            String prefix = phoneNo.substring(0, 3);
            String suffix = phoneNo.substring(phoneNo.length() - 2);
            phoneNo = prefix + "******" + suffix;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phoneNo;
    }

    /***
     * 字符串居中指定个数隐藏
     * @param fill 字符串
     * @param len 隐藏个数
     * @param fillup 隐藏字符
     */
    public static String hidden(String fill, int len, char fillup) {
        if (fill == null || len < 1) {
            return fill;
        }
        char[] in = fill.toCharArray();

        int start = 0;
        if (in.length - len > 0) {
            // Centres the run: for 11 characters and len 4, start is 3 and end 7, giving
            // 138****5678.
            start = (in.length - len) / 2;
        }

        int end = start + len;
        end = Math.min(end, in.length);

        for (int i = start; i < end; i++) {
            in[i] = fillup;
        }
        return new String(in);
    }
}
