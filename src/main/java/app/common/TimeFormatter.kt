/*
 * Formats second counts as clock strings, checks a token's length and character mix, and left-pads
 * short strings with a zero.
 */
package app.common

import app.image.PasswordChecker
import java.util.Locale

object TimeFormatter {

    /**
     * 将秒数转换为 00:00:00 格式的时间字符串
     * @param seconds 总秒数
     * @return 格式化后的时间字符串
     */
    fun formatDuration(seconds: Long): String {
        val sec = seconds % 60
        val min = (seconds / 60) % 60
        // Hours are not wrapped at 24: 90000 gives 25:00:00, and 3725 gives 01:02:05.
        val hour = seconds / 3600
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, min, sec)
    }



    /**
     * 判断是否为合法 Token
     * 需满足：
     *   1. 长度在 [8, 32]
     *   2. 通过 PasswordChecker 的字符检查
     */
    fun isValidToken(token: String): Boolean {
        if (token.length !in 8..32) return false
        return PasswordChecker.hasMixedCharTypes(token)
    }


    fun padToTwoDigits(value: String): String {
        // Only a length of exactly 2 is kept; otherwise a single 0 is prepended, so "5" becomes
        // "05" and "123" becomes "0123".
        return if (value.length == 2) value else "0$value"
    }


}
