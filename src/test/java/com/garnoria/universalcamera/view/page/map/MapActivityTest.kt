package com.garnoria.universalcamera.view.page.map

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.content.pm.PackageManager
import org.robolectric.shadows.ShadowDialog
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.view.page.main.idle
import com.wz.location.map.model.AddressData
import android.view.WindowManagerGlobal
import com.tallano.location.hostFix
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.view.View
import com.garnoria.universalcamera.view.page.main.texts
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.view.page.camera.CameraActivity
import com.garnoria.universalcamera.view.page.camera.video.VideoFragment
import com.garnoria.universalcamera.view.page.camera.waitUntil
import org.robolectric.annotation.experimental.LazyApplication

/** Waits (bounded) for the address list to hold rows, the place server answering on another thread. */
fun rows(list: RecyclerView): List<AddressData> {
    val adapter = list.adapter as AddressAdapter
    for (i in 0 until 250) {
        idle(); if (adapter.items.isNotEmpty()) break; Thread.sleep(20)
    }
    return adapter.items.toList()
}

fun click(list: RecyclerView, position: Int) {
    list.measure(0, 0); list.layout(0, 0, 1000, 1000)
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    idle()
}

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MapActivityTest {
    @Test
    fun fromTheVideoTabPicksAnAddressNearTheLocationOrByKeywordIntoTheTemplate() {
        val server = AppHost.install()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // the host's fix, at Tian'anmen
        hostFix(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 39.9031; longitude = 116.3977; accuracy = 5f; time = System.currentTimeMillis()
        })
        val camera = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        camera.findViewById<View>(R.id.second_tab_layout).performClick()
        var video: VideoFragment? = null
        waitUntil(what = "the video tab") {
            video = camera.supportFragmentManager.fragments.filterIsInstance<VideoFragment>().firstOrNull()
            video?.view != null
        }
        video!!.requireView().findViewById<View>(R.id.orientationButton).performClick()
        val started = shadowOf(camera).nextStartedActivityForResult
        val map = Robolectric.buildActivity(MapActivity::class.java, started.intent).setup().get()
        val list = map.findViewById<RecyclerView>(R.id.list_address)
        val nearby = rows(list)
        assertEquals(listOf("天安门广场", "故宫博物院", "北京站", "北海公园"), nearby.map { it.addressName })
        assertTrue(nearby.toString(), nearby[0].distance < 20 && nearby[1].distance in 1500..1700)

        // keyword search in a city picked from the province/city popup
        map.findViewById<TextView>(R.id.text_province).performClick()
        idle()
        val popup = WindowManagerGlobal.getInstance().let { w -> w.viewRootNames.map { w.getRootView(it) } }.last()
        click(popup.findViewById(R.id.list_province), 0)
        click(popup.findViewById(R.id.list_city), 0)
        assertEquals("北京", map.findViewById<TextView>(R.id.text_city).text.toString())
        (list.adapter as AddressAdapter).items.clear()
        val input = map.findViewById<EditText>(R.id.input_search)
        input.setText("园")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val found = rows(list)
        assertEquals(listOf("北海公园", "颐和园"), found.map { it.addressName })

        click(list, 0)
        map.findViewById<TextView>(R.id.button_confirm).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(map).resultCode)
        val picked = shadowOf(map).resultIntent.getSerializableExtra("address_data") as AddressData
        assertEquals("北海公园", picked.addressName)
        assertEquals("110100", picked.cityCode)
        shadowOf(camera).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(map).resultIntent)
        idle()
        assertEquals("北海公园", GlobalData.clockInEditData.address.addressName)
        assertTrue(texts(video!!.requireView()).toString(), texts(video!!.requireView()).any { "北海公园" in it })
    }

    @Test
    fun messagesShowTheHintAndARefusedPermission() {
        AppHost.install()
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val map = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick() // asks for the location
        val request = shadowOf(map).lastRequestedPermission
        map.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        val message = map.findViewById<TextView>(R.id.message_text)
        assertTrue(message.isShown && message.width > 0)
        assertEquals("权限拒绝", message.text.toString())
        map.findViewById<TextView>(R.id.button_confirm).performClick() // no address picked yet
        assertTrue(message.isShown)
        assertEquals(map.getString(R.string.map_select_tips), message.text.toString())
    }

    @Test
    fun afterAFixInEachOfTwoCitiesShowsTheCityAndItsAddress() {
        AppHost.install()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        for ((at, city, place) in listOf(Triple(39.9032 to 116.3978, "北京", "天安门广场"), Triple(31.2327 to 121.4712, "上海", "人民公园"))) {
            hostFix(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = at.first; longitude = at.second; accuracy = 5f; time = System.currentTimeMillis()
            })
            val map = Robolectric.buildActivity(MapActivity::class.java).setup().get()
            waitUntil(what = "the fix in $city") { map.findViewById<TextView>(R.id.text_city).text.toString() == city }
            assertEquals(place, map.findViewById<EditText>(R.id.input_search).text.toString())
            assertEquals(place, rows(map.findViewById(R.id.list_address)).single { it.isSelected }.addressName)
        }
    }
}
