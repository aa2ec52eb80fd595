/*
 * Logging functions whose empty bodies discard every message without output.
 */
package com.lorlario.lamaiads.utils.log

fun logJson(s: String?) {
}

fun logi(msg: Any) {
}

fun logd(msg: Any) {
}

fun logee(msg: Any) {
}

fun logee(tag: String, msg: String) {
}
