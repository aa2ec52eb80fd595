/*
 * Holds compile-time relative path constants for analytics-event and ad-data collection endpoints.
 */
package com.lorlario.lamaiads.constant

object EndingUrl {
    const val ANALYTICS_URL = "/event/trigger"
    const val COLLECT_AD_URL = "/collect/ad/data"
}
