package lunar

import com.nlf.calendar.Solar

/** A Gregorian date turned into the lunar almanac (what the day suits and avoids), through the lunar-java library. */
class LunarConverter private constructor(private val solar: Solar) {

    class Item(val name: String)

    class Almanac(val recommends: List<Item>, val avoids: List<Item>)

    fun toAlmanac(): Almanac {
        val lunar = solar.lunar
        return Almanac(lunar.dayYi.map { Item(it) }, lunar.dayJi.map { Item(it) })
    }

    companion object {
        fun fromDate(year: Int, month: Int, day: Int) = LunarConverter(Solar.fromYmd(year, month, day))
    }
}
