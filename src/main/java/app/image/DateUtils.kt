/*
 * Formats past times as short relative or dated labels, and works out a user's age from a birth
 * time. formatTimestamp first picks a label from the elapsed milliseconds. It then lets
 * isYesterday and isPastYear replace that label, in that order, so a date in an earlier calendar
 * year always gets the full year format. calculateAge compares calendar fields in a fixed zone,
 * and isAdult applies an 18-year threshold to its result.
 */
package app.image

import android.content.Context
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.MMFavor
import logging.Logger2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object DateUtils {
    /**
     * All three formatters are built on first use and shared by every call, using the default
     * locale and zone.
     */
    val monthDayFormat by lazy {SimpleDateFormat("MMMdd日 HH:mm")}
    val yesterdayFormat by lazy {SimpleDateFormat("昨天 HH:mm")}
    val yearFormat by lazy {SimpleDateFormat("yyyy年MMMdd日 HH:mm")}

    @JvmStatic
    fun formatTimeMillis (timestamp: Long, context: Context): String{
        return formatTimestamp(Date(timestamp), context)
    }

    @JvmStatic
    fun formatTimestamp(timestamp: Date?, context: Context): String{
        val now = Date()
        if (timestamp == null) return ""

        // A future timestamp is clamped to zero, so it shows the seconds-ago text.
        var timeToNow = now.time - timestamp.time
        if (timeToNow < 0){
            timeToNow = 0
        }

        // Example: 90 minutes elapsed is 5,400,000 ms, which is past the hour bound, so integer
        // division 5400000/1000/60/60 gives "1" hours ago.
        var formatString = if (timeToNow < 60 * 1000){
            context.getString(R.string.seconds_ago)
        }else if (timeToNow < 60 * 60 * 1000){
            "${timeToNow / 1000 / 60} ${context.getString(R.string.minutes_ago)}"
        }else if (timeToNow < 24 * 60 * 60 * 1000){
            "${timeToNow / 1000 / 60 / 60} ${context.getString(R.string.hours_ago)}"
        } else {
            monthDayFormat.format(timestamp)
        }

        // A time from yesterday's calendar day shows the yesterday format even when it is under 24
        // hours old, and the past-year check runs last so it takes precedence.
        if (isYesterday(timestamp)) formatString = yesterdayFormat.format(timestamp)
        if (isPastYear(timestamp)) formatString = yearFormat.format(timestamp)
        return formatString
    }

    @JvmStatic
    fun isPastYear(date: Date): Boolean {
        val today = Calendar.getInstance()
        val cal = Calendar.getInstance()
        cal.time = date
        // Only year numbers are compared, so a moment late on the last day of the previous year
        // already counts as past.
        return today.get(Calendar.YEAR) > cal.get(Calendar.YEAR)
    }


    @JvmStatic
    fun isYesterday(date: Date): Boolean {
        val yesterday = Calendar.getInstance()
        val cal = Calendar.getInstance()
        cal.time = date

        // Stepping back one day handles month and year rollover, for example the first of January
        // becoming the last day of December in the year before.
        yesterday.add(Calendar.DAY_OF_MONTH, -1)
        return yesterday.get(Calendar.YEAR) == cal.get(Calendar.YEAR) &&
                yesterday.get(Calendar.MONTH) == cal.get(Calendar.MONTH) &&
                yesterday.get(Calendar.DAY_OF_MONTH) == cal.get(Calendar.DAY_OF_MONTH)
    }

    fun calculateAge(timeMillis: Long): Int {
        val birth = Calendar.getInstance().run {
            timeZone = TimeZone.getTimeZone("Asia/Taipei")
            timeInMillis = timeMillis
            this
        }
        val today = Calendar.getInstance().run {
            timeZone = TimeZone.getTimeZone("Asia/Taipei")
            this
        }

        // Example: born in June of some year, checked in March 24 years later, the result starts
        // at 24 and drops to 23 because the birthday has not yet come this year.
        var age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        // The birth moment is moved into the current year with its time of day kept, so on the
        // birthday itself the age increases only once that time has passed.
        val checkCal = (birth.clone() as Calendar).also { it.set(Calendar.YEAR, today.get(Calendar.YEAR)) }
        if (today.before(checkCal)) {
            age--
        }

        Logger2.debug("AGE: $age")
        return age
    }

    // Defaults to the current user's birthday; without one the user is not treated as adult.
    fun isAdult(birthTime: Long = MMFavor.getInstance().account.userProfile.birthday ?: Long.MAX_VALUE): Boolean {
        return calculateAge(birthTime) >= 18
    }
}
