/*
 * Null-tolerant string helpers: null becomes "", and other text is lower-cased under English rules
 * and, for normalize, trimmed.
 */
package net.milefen;

import java.util.Locale;

public abstract class Strings {

    public static String toLowerCaseOrEmpty(String value) {
        // A fixed Locale.ENGLISH keeps the result independent of the device locale, avoiding
        // locale-specific case rules such as Turkish dotted and dotless i.
        return value != null ? value.toLowerCase(Locale.ENGLISH) : "";
    }

    public static String normalize(String string) {
        return toLowerCaseOrEmpty(string).trim();
    }

}
