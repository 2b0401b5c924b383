/* Small helper written from its callers: converts dp to pixels for a screen density. */
package net.tuofang.utils;

public class UiUtil {
    public static int dp2px(float density, float dp) {
        return (int) (dp * density + 0.5f);
    }
}
