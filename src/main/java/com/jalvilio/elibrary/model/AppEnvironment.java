/*
 * Holds process-wide settings in static fields: the current language code and the server host,
 * which the system property elibrary.host can override. setAppLocale applies a language code to
 * the Resources configuration and then records it, so locale reflects the last applied choice.
 */
package com.jalvilio.elibrary.model;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * 程序运行环境
 *
 * 包含多语言切换
 */
public class AppEnvironment {
    public final static String LANGUAGE_TYPE_CN = "cn";
    public final static String LANGUAGE_TYPE_EN = "en";
    public static String locale = LANGUAGE_TYPE_CN;
    public static String host = System.getProperty("elibrary.host", "http://203.0.113.10");
    public static void setAppLocale(Context context, String locale) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        resources.getDisplayMetrics();
        // Codes other than cn and en leave the configuration's locale as it was, but are still
        // stored in locale below.
        if (locale.equals(LANGUAGE_TYPE_CN)) {
            config.locale = Locale.SIMPLIFIED_CHINESE;
        } else if (locale.equals(LANGUAGE_TYPE_EN)) {
            config.locale = Locale.ENGLISH;
        }
        resources.updateConfiguration(config, null);
        AppEnvironment.locale = locale;
    }
}
