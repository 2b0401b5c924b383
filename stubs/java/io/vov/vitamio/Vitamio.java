/* Stand-in for the Vitamio video renderer: there is no native decoder to unpack, so it is always ready. */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {
    public static boolean isInitialized(Context context) {
        return true;
    }
}
