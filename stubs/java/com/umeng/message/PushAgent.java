/* Stand-in for the Umeng push service: no push server is reachable here, so it only keeps the alias the app registers. */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent sInstance;

    private String mAlias;
    private String mAliasType;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    /** Remembers the alias of this device under the given type; nothing is sent. */
    public boolean setAlias(String alias, String type) {
        mAlias = alias;
        mAliasType = type;
        return true;
    }
}
