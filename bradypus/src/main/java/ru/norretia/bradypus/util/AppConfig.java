/*
 * Reads settings from the "config" resource bundle, loaded once at class initialization; each
 * getter looks up one key, so a missing key fails only when that getter is called.
 */
package ru.norretia.bradypus.util;

import java.util.Locale;
import java.util.ResourceBundle;

import org.apache.commons.lang3.StringUtils;

public class AppConfig {

    private static final ResourceBundle MAIN_CONFIG = ResourceBundle.getBundle("config");

    public static String getToken() {
        return MAIN_CONFIG.getString("token");
    }

    public static String getPrinterName() {
        return MAIN_CONFIG.getString("printer.name");
    }

    public static Locale getLocale() {
        String lang = MAIN_CONFIG.getString("locale");
        // A blank value falls back to the JVM default locale; otherwise it is used as the language
        // code.
        return StringUtils.isBlank(lang) ? Locale.getDefault() : new Locale(lang);
    }

}
