// Stand-in for RxPermissions 3 (JitPack only, not served): the app only creates one per activity.
package com.tbruyelle.rxpermissions3

import androidx.fragment.app.FragmentActivity

class RxPermissions(val activity: FragmentActivity)
