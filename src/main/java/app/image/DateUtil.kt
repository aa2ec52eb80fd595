/*
 * Formats timestamps and the current weekday as Chinese-locale strings using shared
 * SimpleDateFormat instances. isSameDay builds on formatDate by comparing two formatted
 * calendar-day strings.
 */
package app.image

import android.icu.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.LocalDateTime
import java.util.Date
import java.util.Locale

object DateUtil {
    private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    private val minuteFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)
    private val dotDateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)
    private val monthDayFormat = SimpleDateFormat("MM.dd", Locale.CHINA)

    fun getWeekdayName(): String {
        // The else branch covers Sunday, the only DayOfWeek value not matched above.
        return when (LocalDateTime.now().dayOfWeek) {
            DayOfWeek.MONDAY -> "星期一"
            DayOfWeek.TUESDAY -> "星期二"
            DayOfWeek.WEDNESDAY -> "星期三"
            DayOfWeek.THURSDAY -> "星期四"
            DayOfWeek.FRIDAY -> "星期五"
            DayOfWeek.SATURDAY -> "星期六"
            else -> "星期日"
        }
    }

    /**
     * The pattern keeps only year, month and day, so any two timestamps in the same local calendar
     * day give equal strings.
     */
    fun formatDate(timeStamp: Long): String {
        val date = Date(timeStamp)
        return dateFormat.format(date)
    }

    fun isSameDay(timeStamp: Long): Boolean {
        val timeStampDate = formatDate(timeStamp)
        // Equal strings mean the same calendar date in the formatter's time zone, not merely
        // within 24 hours.
        val nowDate = formatDate(System.currentTimeMillis())
        return timeStampDate == nowDate
    }



}
