/*
 * Shows a themed date picker that starts on defaultDate, the current date unless one is given. The
 * picked date goes to the callback as a year/month/day string, a timestamp for midnight in
 * Asia/Taipei and an age from DateUtils.calculateAge.
 */
package com.zaldenex.boom

import android.app.DatePickerDialog
import android.content.Context
import android.widget.DatePicker
import com.bc3ts.baoliao.R
import app.image.DateUtils
import java.util.Calendar
import java.util.TimeZone

class TaipeiDatePickerDialog(
    mContext: Context,
    defaultDate: Calendar = Calendar.getInstance(),
    private val onDateSetListener: (displayString: String, timestamp: Long, age: Int) -> Unit,
) : DatePickerDialog(
    mContext,
    R.style.AppTheme_DatePickerDialog,
    { picker, year, month, day -> dispatchDateSet(onDateSetListener, picker, year, month, day) },
    defaultDate.get(Calendar.YEAR),
    defaultDate.get(Calendar.MONTH),
    defaultDate.get(Calendar.DAY_OF_MONTH)
) {
    // The handler passed to the superclass constructor can't use the instance yet, so it lives
    // here and takes the callback as a parameter.
    companion object {

        private fun formatDate(mYear: Int, mMonth: Int, mDay: Int): String {
            // DatePicker months are 0-based, so month 0 prints as 1 and 11 as 12, without zero
            // padding.
            return "$mYear/${mMonth + 1}/$mDay"
        }

        private fun dispatchDateSet(
            onDateSetListener: (displayString: String, timestamp: Long, age: Int) -> Unit,
            picker: DatePicker?,
            year: Int,
            month: Int,
            day: Int
        ) {
            val date = formatDate(year, month, day)
            val c = Calendar.getInstance()
            // The zone is set before the fields so that year, month and day are read as a Taipei
            // date.
            c.timeZone = TimeZone.getTimeZone("Asia/Taipei")
            c.set(year, month, day, 0, 0, 0)
            val today = Calendar.getInstance()
            today.timeZone = TimeZone.getTimeZone("Asia/Taipei")
            val candidateTimestamp = c.timeInMillis
            val age = DateUtils.calculateAge(candidateTimestamp)
            onDateSetListener.invoke(date, c.timeInMillis, age)
        }
    }

    private val context: Context

    init {
        this.context = mContext
    }

}
