/*
 * Turns a Gregorian date into Chinese calendar text. The stem and branch getters use modulo
 * arithmetic over two tables, lunar month and day labels come from ICU's ChineseCalendar, and the
 * full ganzhi date comes from Solar. Recommended and avoided activities come from LunarConverter's
 * almanac. The date-taking methods start from today's Calendar and override only the year, the
 * 1-based month and the day that are passed.
 */
package app.common

import android.icu.util.ChineseCalendar
import app.image.DateUtil
import com.nlf.calendar.Solar
import lunar.LunarConverter
import java.util.Calendar

object LunarCalendar {

    /**
     * The getters below index these ten stems and twelve branches by remainder, so the indices
     * stay in range only for non-negative inputs.
     */
    private val HEAVENLY_STEMS = arrayOf("甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸")
    private val EARTHLY_BRANCHES = arrayOf("子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥")

    /**
     * 获取天干、地支
     */
    fun getYearStem(year: Int): String {
        // With offset 4, the year 2024 gives 2020 % 10 = 0, which is 甲, and 2020 % 12 = 4, which
        // is 辰. Years below 4 give a negative index and throw.
        return HEAVENLY_STEMS[(year - 4) % 10]
    }

    fun getYearBranch(year: Int): String {
        return EARTHLY_BRANCHES[(year - 4) % 12]
    }

    fun getMonthStem(month: Int, year: Int): String {
        // For year 2024 and month 1, 24289 % 10 = 9 gives 癸.
        return HEAVENLY_STEMS[(year * 12 + month) % 10]
    }

    fun getMonthBranch(month: Int): String {
        // Month 1 maps to index 2, which is 寅; months 11 and 12 wrap around to 子 and 丑.
        return EARTHLY_BRANCHES[(month + 1) % 12]
    }

    fun getDayStem(day: Int): String {
        return HEAVENLY_STEMS[day % 10]
    }

    fun getDayBranch(day: Int): String {
        return EARTHLY_BRANCHES[day % 12]
    }

    fun getLunarDateString(year: Int? = null, month: Int? = null, day: Int? = null): String {
        val cal = Calendar.getInstance()
        year?.let { cal.set(Calendar.YEAR, it) }
        // Calendar months are 0-based, hence it - 1. The calendar is lenient and keeps today's
        // day, so passing only month 2 on the 31st gives 2024-02-31, which rolls over to March 2.
        month?.let { cal.set(Calendar.MONTH, it - 1) }
        day?.let { cal.set(Calendar.DAY_OF_MONTH, it) }

        val lunar = ChineseCalendar()
        lunar.time = cal.time

        val lYear = lunar.get(ChineseCalendar.YEAR)
        // ChineseCalendar months are 0-based too, so +1 yields 1 to 12 for getLunarMonthName,
        // giving text such as 农历正月初一.
        val lMonth = lunar.get(ChineseCalendar.MONTH) + 1
        val lDay = lunar.get(ChineseCalendar.DATE)

        return "农历${getLunarMonthName(lMonth)}月${getLunarDayName(lDay)}"
    }

    fun getFullDateString(year: Int? = null, month: Int? = null, day: Int? = null): String {
        val cal = Calendar.getInstance()
        year?.let { cal.set(Calendar.YEAR, it) }
        month?.let { cal.set(Calendar.MONTH, it - 1) }
        day?.let { cal.set(Calendar.DAY_OF_MONTH, it) }

        val y = cal.get(Calendar.YEAR)
        val m = cal.get(Calendar.MONTH) + 1
        val d = cal.get(Calendar.DAY_OF_MONTH)

        // The fields are read back from Calendar, so lenient rollovers are resolved before Solar
        // sees them. The result has the form "<ganzhi>年 <ganzhi>月 <ganzhi>日 星期<weekday>".
        val lunar = Solar.fromYmd(y, m, d).lunar
        val yearGZ = lunar.yearInGanZhiExact
        val monthGZ = lunar.monthInGanZhiExact
        val dayGZ = lunar.dayInGanZhi
        val week = "星期" + lunar.weekInChinese

        return "${yearGZ}年 ${monthGZ}月 ${dayGZ}日 $week"
    }


    fun getLunarMonthName(month: Int): String {
        // Any value other than 1 to 11, including 0 or 13, falls through to 腊.
        return when (month) {
            1 -> "正"
            2 -> "二"
            3 -> "三"
            4 -> "四"
            5 -> "五"
            6 -> "六"
            7 -> "七"
            8 -> "八"
            9 -> "九"
            10 -> "十"
            11 -> "冬"
            else -> "腊"
        }
    }

    fun getLunarDayName(day: Int): String {
        // Values outside 1 to 30 produce an empty string.
        return when (day) {
            1 -> "初一"
            2 -> "初二"
            3 -> "初三"
            4 -> "初四"
            5 -> "初五"
            6 -> "初六"
            7 -> "初七"
            8 -> "初八"
            9 -> "初九"
            10 -> "初十"
            11 -> "十一"
            12 -> "十二"
            13 -> "十三"
            14 -> "十四"
            15 -> "十五"
            16 -> "十六"
            17 -> "十七"
            18 -> "十八"
            19 -> "十九"
            20 -> "二十"
            21 -> "廿一"
            22 -> "廿二"
            23 -> "廿三"
            24 -> "廿四"
            25 -> "廿五"
            26 -> "廿六"
            27 -> "廿七"
            28 -> "廿八"
            29 -> "廿九"
            30 -> "三十"
            else -> ""
        }
    }

    /**
     * 获取宜做事项
     * @param year 可选的年份，不传则使用当前年份
     * @param month 可选的月份，不传则使用当前月份
     * @param day 可选的日期，不传则使用当前日期
     * @return 宜做事项的字符串列表
      */
    fun getRecommends2(year: Int? = null, month: Int? = null, day: Int? = null): ArrayList<String> {
        val cal = Calendar.getInstance()
        year?.let { cal.set(Calendar.YEAR, it) }
        month?.let { cal.set(Calendar.MONTH, it - 1) }
        day?.let { cal.set(Calendar.DAY_OF_MONTH, it) }

        val date = cal.time


        // LunarConverter takes a 1-based month. The almanac's recommends are copied by name in
        // their given order, and the list is empty if there are none.
        val converter = LunarConverter.fromDate(
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH) + 1,
            cal.get(Calendar.DAY_OF_MONTH)
        )
        val almanac = converter.toAlmanac()
        val recommends = ArrayList<String>()
        for (item in almanac.recommends) {
            recommends.add(item.name)
        }
        return recommends
    }

    /**
     * 获取忌做事项
     * @param year 可选的年份，不传则使用当前年份
     * @param month 可选的月份，不传则使用当前月份
     * @param day 可选的日期，不传则使用当前日期
     * @return 忌做事项的字符串列表
     */

    fun getAvoids2(year: Int? = null, month: Int? = null, day: Int? = null): ArrayList<String> {
        val cal = Calendar.getInstance()
        year?.let {
            cal.set(Calendar.YEAR, it)
        }
        month?.let {
            cal.set(Calendar.MONTH, it - 1)
        }
        day?.let {
            cal.set(Calendar.DAY_OF_MONTH, it)
        }
        val date = cal.time
        // Resolves the date the same way as getRecommends2, but collects the almanac's avoids.
        val converter = LunarConverter.fromDate(
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH) + 1,
            cal.get(Calendar.DAY_OF_MONTH)
        )
        val almanac = converter.toAlmanac()
        val avoids = ArrayList<String>()
        for (item in almanac.avoids) {
            avoids.add(item.name)
        }
        return avoids

    }

}
