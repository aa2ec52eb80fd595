/*
 * Enumerates four splash ad states: loaded, failed, shown and closed.
 */
package com.lorlario.lamaiads.constant

enum class SplashAdStatus {
    LOADED,
    FAIL,
    SHOW,
    CLOSE
}
