/*
 * Holds one boolean, set at construction and read back through hasLogin; nothing changes it
 * afterwards.
 */
package com.jalvilio.elibrary.event;

public class EventLoginOrLogout {
    private boolean hasLogin;

    public EventLoginOrLogout(boolean isLogin) {
        hasLogin = isLogin;
    }

    public boolean hasLogin() {
        return hasLogin;
    }
}
