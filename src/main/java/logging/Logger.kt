/*
 * Gives the program a shared logging entry point; every call returns at once without output.
 */
package logging

object Logger {
    // 所有方法均为空实现，不输出任何日志

    fun error(msg: Any) {

    }

    fun logWithTag(tag: String, msg: String) {

    }

    fun info(msg: Any) {

    }

    fun debug(msg: Any) {

    }

    fun reset(text: String?) {

    }
}
