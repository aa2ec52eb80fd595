package com.garnoria.universalcamera.view.page.main.order

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.source.remote.CommonRepository
import com.garnoria.universalcamera.view.page.login.Account
import com.garnoria.universalcamera.view.page.login.Account.signUp
import com.garnoria.universalcamera.view.page.login.Account.toastText
import com.garnoria.universalcamera.view.page.login.Account.waitFor
import com.garnoria.universalcamera.view.page.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OrderFragmentTest {
    @After
    fun closeScreens() = Account.closeAll()

    @Test
    fun listsOrdersByStateAndPaysAPendingOneUnpaid() {
        val server = AppHost.install()
        signUp(server, "13800000071")
        CommonRepository.getRepository().getAliPayInfo("vip_year", 2).blockingFirst()
        val main = Account.open(MainActivity::class.java)
        main.findViewById<View>(R.id.tabMine).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.btn_order).performClick() // Mine → 我的订单
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, main.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        val page = main.supportFragmentManager.fragments.filterIsInstance<OrderFragment>().single().requireView()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view_fragment)
        waitFor("all orders") { list.adapter!!.itemCount == 1 }
        page.findViewById<View>(R.id.tv_paid).performClick()
        waitFor("paid orders") { list.adapter!!.itemCount == 0 && server.log.last() == "transaction/list" }
        Thread.sleep(200); shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, list.adapter!!.itemCount)
        page.findViewById<View>(R.id.tv_pending).performClick()
        waitFor("pending orders") { list.adapter!!.itemCount == 1 }
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_pay).performClick()
        waitFor("payment answer") { toastText() == "支付失败" }
        assertEquals(0, CommonRepository.getRepository().transactionList(1, 20, 0).blockingFirst().orders.single().state)
        assertEquals(0L, server.user("13800000071")!!.vipUntil)
    }
}
