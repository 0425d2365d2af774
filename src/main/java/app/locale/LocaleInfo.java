/*
 * Supplies a language string and a time-zone ID string to callers.
 */
package app.locale;

public interface LocaleInfo {
  String getLanguage();

  String getTimeZoneId();
}
