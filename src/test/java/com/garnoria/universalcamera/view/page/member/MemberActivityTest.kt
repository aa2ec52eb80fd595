package com.garnoria.universalcamera.view.page.member

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.isVip
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.HostDevice
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.source.remote.CommonRepository
import com.garnoria.universalcamera.view.page.login.Account
import com.garnoria.universalcamera.view.page.login.Account.signUp
import com.garnoria.universalcamera.view.page.login.Account.toastText
import com.garnoria.universalcamera.view.page.login.Account.waitFor
import org.junit.After
import com.garnoria.universalcamera.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import app.common.isRestricted
import android.app.Activity
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MemberActivityTest {
    @After
    fun closeScreens() = Account.closeAll()

    private fun orders(state: Int?) = CommonRepository.getRepository().transactionList(1, 20, state).blockingFirst().orders

    @Test
    fun buysMembershipWhichStaysUnpaidWithoutAPaymentApp() {
        val server = AppHost.install()
        signUp(server, "13800000061")
        val activity = Account.open(MemberActivity::class.java)
        val products = activity.findViewById<RecyclerView>(R.id.rlvVipChoice)
        waitFor("products") { products.adapter!!.itemCount == 3 }
        activity.findViewById<View>(R.id.tvVipSubmit).performClick()
        assertEquals("请先阅读并同意支付条款", toastText())
        assertEquals(0, orders(null).size)

        activity.findViewById<View>(R.id.ivVipSelect).performClick()
        activity.findViewById<View>(R.id.llVipProtocol2).performClick() // Alipay
        activity.findViewById<View>(R.id.tvVipSubmit).performClick()
        waitFor("payment answer") { toastText() == "支付失败" }
        assertEquals(1, orders(0).size)
        assertEquals(1, orders(0)[0].productId)
        assertFalse(isVip())
        assertEquals(0L, server.user("13800000061")!!.vipUntil)
    }

    @Test
    fun weChatPayLeftUnpaidKeepsTheUserNonVip() {
        val server = AppHost.install()
        signUp(server, "13800000062")
        val activity = Account.open(MemberActivity::class.java)
        waitFor("products") { activity.findViewById<RecyclerView>(R.id.rlvVipChoice).adapter!!.itemCount == 3 }
        activity.findViewById<View>(R.id.ivVipSelect).performClick()
        activity.findViewById<View>(R.id.tvVipSubmit).performClick() // WeChat Pay, the first channel
        waitFor("order") { activity.viewModel.weChatPayData.value != null }
        assertEquals(1, orders(0).single().channel)
        // no WeChat app here: the host hands the pay entry page a payment the user cancelled
        val entry = Account.open(WXPayEntryActivity::class.java)
        entry.onResp(PayResp().apply { errCode = -2 })
        waitFor("pay entry closes") { entry.isFinishing }
        assertFalse(activity.isFinishing)
        assertFalse(isVip())
        assertEquals(0L, server.user("13800000062")!!.vipUntil)
    }

    @Test
    fun firstBackShowsTheRetentionSheetWhichOrdersOnceTheTermsAreTicked() {
        val server = AppHost.install()
        signUp(server, "13800000064")
        val activity = Account.open(MemberActivity::class.java)
        waitFor("products") { activity.findViewById<RecyclerView>(R.id.rlvVipChoice).adapter!!.itemCount == 3 }
        val before = orders(null).size
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
        val sheet = (activity.supportFragmentManager.findFragmentByTag("MemberDialog") as MemberDialog).requireView()
        sheet.findViewById<View>(R.id.icon_check).performClick()
        sheet.findViewById<View>(R.id.text_open_vip).performClick()
        waitFor("order") { orders(null).size > before }
        assertFalse(isVip())
    }

    @Test
    fun onARestrictedHostBackLeavesWithoutTheRetentionSheet() {
        val server = AppHost.install()
        HostDevice.emulator = true // the host reads as an emulator
        signUp(server, "13800000063")
        val activity = Account.open(MemberActivity::class.java)
        waitFor("products") { activity.findViewById<RecyclerView>(R.id.rlvVipChoice).adapter!!.itemCount == 3 }
        assertTrue(isRestricted(activity))
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertNull(activity.supportFragmentManager.findFragmentByTag("MemberDialog"))
    }
}
