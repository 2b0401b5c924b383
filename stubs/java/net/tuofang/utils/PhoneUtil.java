/* Small helper written from its callers: tells whether a string is a mainland-China mobile number (11 digits, 1[3-9]...). */
package net.tuofang.utils;

public class PhoneUtil {
    public static boolean isMobiPhoneNum(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }
}
