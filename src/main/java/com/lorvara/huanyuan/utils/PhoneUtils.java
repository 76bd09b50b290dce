/*
 * Checks form input against fixed patterns; the card and ID checks first use the pattern to ensure
 * plain digits, then compute a check digit. Each method calls matches on its argument, so null
 * throws NullPointerException.
 */
package com.lorvara.huanyuan.utils;

/**
 * 手机号、密码、银行卡号、身份证号校验
 */
public class PhoneUtils {

    /**
     * 手机号: 11位, 1开头, 第二位3-9
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 密码: 8到16位字母与数字的组合(两者都要有)
     */
    public static boolean isPassword(String password) {
        // The two lookaheads reject all-digit and all-letter strings: abc12345 passes, while
        // 12345678 and abcdefgh fail.
        return password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$");
    }

    /**
     * 银行卡号: 16到19位数字, 且通过Luhn校验
     */
    public static boolean isBankNo(String cardNo) {
        if (!cardNo.matches("^\\d{16,19}$")) {
            return false;
        }
        int sum = 0;
        // j counts from the rightmost digit, and every second digit is doubled, with 9 taken off
        // above 9 (7 gives 14, then 5). A number ending in 18 adds 8 + 2 = 10.
        for (int i = cardNo.length() - 1, j = 0; i >= 0; i--, j++) {
            int n = cardNo.charAt(i) - '0';
            if (j % 2 == 1) {
                n *= 2;
                if (n > 9) {
                    n -= 9;
                }
            }
            sum += n;
        }
        return sum % 10 == 0;
    }

    /**
     * 身份证号: 18位(地区码、出生日期、顺序码), 最后一位校验码(0-9或X)须与前17位算出的一致
     */
    public static boolean isIdCard(String idCard) {
        if (!idCard.matches("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        // For 11010519491231002X the weighted sum is 167, and 167 % 11 is 2. Index 2 holds X, so
        // the same number ending in 1 fails; a lower-case x counts as X.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }
}
