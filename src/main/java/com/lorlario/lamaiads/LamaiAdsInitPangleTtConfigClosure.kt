/*
 * Denies the Pangle SDK permission to write external storage, read location or read phone state.
 */
package com.lorlario.lamaiads

import com.bytedance.sdk.openadsdk.TTCustomController

class LamaiAdsInitPangleTtConfigClosure : TTCustomController() {
    override fun isCanUseWriteExternal(): Boolean = false
    override fun isCanUseLocation(): Boolean = false
    override fun isCanUsePhoneState(): Boolean = false
}
