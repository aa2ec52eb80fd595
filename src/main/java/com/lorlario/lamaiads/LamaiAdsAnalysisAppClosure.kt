/*
 * Handles the reply to the app analysis HTTP request by logging every outcome with the isPay flag.
 */
package com.lorlario.lamaiads

import com.lorlario.lamaiads.database.LamaiSettings
import com.lorlario.lamaiads.utils.log.logee
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class LamaiAdsAnalysisAppClosure(
    private val isPay: Boolean
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        logee("analysisApp: ${e.message}, $isPay")
    }

    override fun onResponse(call: Call, response: Response) {
        // Only status 200 sets LamaiSettings.isAnalysis to true; any other code is just logged.
        if (response.code == 200) {
            LamaiSettings.isAnalysis = true
        }
        logee("analysisApp: ${response.code}, ${response.message}, ${response.body?.string()}, $isPay")
    }
}
