/*
 * Checks whether a password mixes at least two character classes: digits, letters or underscore,
 * and listed symbols. hasMixedCharTypes tests each character against three regexes and records
 * each matched class once in a list, using containsType to skip duplicates. It then requires the
 * list to hold two or more entries.
 */
package app.image

import java.util.regex.Pattern

/**
 * 密码校验器
 */
object PasswordChecker {

    /**
     * 验证ArrayList中是否包含某个数
     *
     * @param numbers:集合
     * @param target:目标值
     */
    fun containsType(numbers: ArrayList<Int>, target: Int): Boolean {
        // The loop scans the whole list without stopping early, and returns false for an empty
        // list.
        var flag = false
        for (num in numbers) {
            if (target == num) {
                flag = true
            }
        }
        return flag
    }

    fun hasMixedCharTypes(password: String): Boolean {
        //标记密码所包含的类型，0代表数字，1代表字母或下划线，2代表特殊符号
        val pwdArr = ArrayList<Int>()
        //通过正则表达式获取密码中所包含的字符类型（数字、字母、特殊符号）
        // 获取密码中类型的集合（不重复）
        for (i in password.indices) {
            val str = password[i]
            val isNumber =
                Pattern.compile("[0-9]$").matcher(str.toString()).matches()
            val isLetter =
                Pattern.compile("^[A-Za-z_]$").matcher(str.toString()).matches()
            val isSymbol =
                Pattern.compile("^[`~!@#\$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]]\$").matcher(str.toString()).matches()
            if (isNumber && !containsType(pwdArr, 0)) {
                pwdArr.add(0)
            }
            if (isLetter && !containsType(pwdArr, 1)) {
                pwdArr.add(1)
            }
            if (isSymbol && !containsType(pwdArr, 2)) {
                pwdArr.add(2)
            }
        }
        // For example, "abc123" yields [1, 0], so size is 2 and the result is true. "abcdef"
        // yields [1] and gives false. An empty password also gives false. Characters in no class
        // add nothing.
        return pwdArr.size >= 2
    }
}
