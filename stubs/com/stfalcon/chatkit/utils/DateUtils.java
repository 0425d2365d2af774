package com.stfalcon.chatkit.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for ChatKit's DateFormatter: date patterns and the same-day check the chat screens use.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /** Turns a date into the text shown for it. */
    public interface Formatter {
        String formatDate(Date date);
    }

    public enum DateStyle {
        TIME("HH:mm"),
        STRING_DAY_MONTH_YEAR("d MMMM yyyy");

        private final String pattern;

        DateStyle(String pattern) {
            this.pattern = pattern;
        }

        public String getPattern() {
            return pattern;
        }
    }

    public static String format(Date date, DateStyle style) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(style.getPattern(), Locale.getDefault()).format(date);
    }

    public static boolean isToday(Date date) {
        // A null date gives false here, while ChatKit's DateFormatter throws
        // IllegalArgumentException for it.
        if (date == null) {
            return false;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar now = Calendar.getInstance();
        return day.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
