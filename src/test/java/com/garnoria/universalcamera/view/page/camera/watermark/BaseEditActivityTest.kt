package com.garnoria.universalcamera.view.page.camera.watermark

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.R
import com.lorlario.lamaiads.database.LamaiSettings
import com.garnoria.universalcamera.WKApplication
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast

/** The edit screen as the camera opens it: units change the template shown above them; Save keeps it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BaseEditActivityTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(template: Int, editType: Int = 0): BaseEditActivity {
        RuntimeEnvironment.getApplication()
        val list = GlobalData.waterMarkModelDataList
        list.forEachIndexed { i, m -> m.isSelected = i == template }
        GlobalData.saveWaterMarkModelDataList(list)
        val act = Robolectric.buildActivity(BaseEditActivity::class.java, Intent().putExtra("EDIT_TYPE", editType)).setup().get()
        idle()
        return act
    }

    private fun texts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (v.visibility != View.VISIBLE) return out
        if (v is TextView) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    private fun preview(act: Activity) = texts((act.findViewById<ViewGroup>(R.id.cl_root_layout)).getChildAt(0))

    /** The editor's unit (a child of the units list) whose label reads [label]. */
    private fun unit(act: Activity, label: String): ViewGroup {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == label -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var v: View = find(act.findViewById(R.id.ll_bottom)) ?: throw AssertionError("no unit $label in " + texts(act.findViewById(R.id.ll_bottom)))
        while ((v.parent as View).id != R.id.groupItem && (v.parent as View).id != R.id.group_item
            && (v.parent as View).id != R.id.groupCustomWatermark && (v.parent as View).id != R.id.group_custom_watermark) v = v.parent as View
        return v as ViewGroup
    }

    private fun dialog(act: BaseEditActivity, tag: String): View =
        (act.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()

    @Test
    fun toggleAFieldShowsItOnTheTemplate() {
        AppHost.install()
        val act = open(0)
        assertFalse(preview(act).any { it.startsWith("编号:") })
        unit(act, "编号").findViewById<View>(R.id.switchCompat).performClick()
        idle()
        assertTrue(preview(act).toString(), preview(act).any { it.startsWith("编号:") })
    }

    @Test
    fun typedValueIsShownSavedAndSurvivesARestart() {
        AppHost.install()
        var act = open(0)
        unit(act, "速度").findViewById<View>(R.id.value_data).performClick()
        idle()
        val d = dialog(act, "input_title_body_dialog")
        d.findViewById<EditText>(R.id.et_body).setText("3.5")
        d.findViewById<View>(R.id.btn_save).performClick()
        unit(act, "速度").findViewById<View>(R.id.switchCompat).performClick()
        idle()
        assertTrue(preview(act).toString(), "速度:3.5" in preview(act))
        act.findViewById<View>(R.id.tv_save).performClick()
        idle()
        assertTrue(act.isFinishing)
        assertEquals("3.5", GlobalData.clockInEditData.speed.body)
        act = open(0)
        assertEquals("3.5", unit(act, "速度").findViewById<TextView>(R.id.value_data).text.toString())
        assertTrue(preview(act).toString(), "速度:3.5" in preview(act))
    }

    @Test
    fun pickedPastDateIsShown() {
        AppHost.install()
        val act = open(0)
        unit(act, "时间").findViewById<View>(R.id.value_data).performClick()
        idle()
        val d = dialog(act, "pick_date_dialog")
        val wheel = d.findViewById<DatimeWheelLayout>(R.id.wheel_layout)
        (wheel.getChildAt(0) as DatePicker).updateDate(2024, 1, 29)
        (wheel.getChildAt(1) as TimePicker).apply { hour = 7; minute = 5 }
        d.findViewById<View>(R.id.saveView).performClick()
        idle()
        assertTrue(preview(act).toString(), "时间:2024.02.29 07:05" in preview(act))
        act.findViewById<View>(R.id.tv_save).performClick()
        GlobalData.refreshClickInDataTime() // the camera screens' clock tick keeps a picked date
        assertEquals("2024.02.29", GlobalData.clockInEditData.date.run { "$year.$month.$day" })
    }

    @Test
    fun pickedDateGivesTheAlmanacItsStemsAndBranches() {
        AppHost.install()
        val act = open(11)
        // 2024-01-15 comes before the lunar new year, so its lunar year is still 癸卯
        for ((month, day, almanac) in listOf(Triple(1, 29, "甲辰年 丙寅月 癸亥日 星期四"), Triple(0, 15, "癸卯年 乙丑月 戊寅日 星期一"))) {
            unit(act, "时间").findViewById<View>(R.id.value_data).performClick()
            idle()
            val d = dialog(act, "pick_date_dialog")
            (d.findViewById<DatimeWheelLayout>(R.id.wheel_layout).getChildAt(0) as DatePicker).updateDate(2024, month, day)
            d.findViewById<View>(R.id.saveView).performClick()
            idle()
            assertTrue(preview(act).toString(), almanac in preview(act))
        }
    }

    @Test
    fun southernLatitudeIsShownInTheLatLongUnit() {
        AppHost.install()
        RuntimeEnvironment.getApplication()
        GlobalData.saveClockInEditData(GlobalData.clockInEditData.apply {
            latitude.apply { this.latitude = -33.87; longitude = 151.21 }
        })
        val act = open(0)
        assertEquals("151.21\n-33.87", unit(act, "经纬度").findViewById<TextView>(R.id.id_tv_data).text.toString())
    }

    @Test
    fun pickedWeatherFormatIsShownAndKept() {
        AppHost.install()
        RuntimeEnvironment.getApplication()
        // weather fetched earlier for the located city
        GlobalData.saveClockInEditData(GlobalData.clockInEditData.apply {
            address.cityCode = "310000"
            weather.apply { this.weather = "多云"; temperature = "18"; windDirection = "东风"; windSpeed = "2级"; humidity = "60" }
        })
        val act = open(0)
        unit(act, "天气").findViewById<View>(R.id.value_data).performClick()
        idle()
        val list = dialog(act, "pick_date_dialog").findViewById<RecyclerView>(R.id.weatherList)
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.getChildAt(2).performClick()
        idle()
        assertTrue(preview(act).toString(), "天气:多云18°C 东风2级 湿度60%" in preview(act))
        assertEquals(2, LamaiSettings.currentWeatherPosition)
    }

    @Test
    fun customRowIsAddedEditedAndDeleted() {
        AppHost.install()
        val act = open(0)
        act.findViewById<View>(R.id.btnAddCustom).performClick()
        idle()
        var d = dialog(act, "input_title_body_dialog")
        d.findViewById<EditText>(R.id.et_title).setText("单位")
        d.findViewById<EditText>(R.id.et_body).setText("甲方")
        d.findViewById<View>(R.id.btn_save).performClick()
        idle()
        unit(act, "单位").findViewById<View>(R.id.switch_compat).performClick()
        idle()
        assertTrue(preview(act).toString(), preview(act).any { it.contains("甲方") })
        unit(act, "单位").findViewById<View>(R.id.value_data).performClick()
        idle()
        d = dialog(act, "input_title_body_dialog")
        d.findViewById<EditText>(R.id.et_body).setText("乙方")
        d.findViewById<View>(R.id.btn_save).performClick()
        idle()
        assertTrue(preview(act).toString(), preview(act).any { it.contains("乙方") })
        unit(act, "单位").findViewById<View>(R.id.value_data).performClick()
        idle()
        dialog(act, "input_title_body_dialog").findViewById<View>(R.id.btn_delete).performClick()
        idle()
        assertFalse(preview(act).toString(), preview(act).any { it.contains("乙方") })
        assertTrue(act.findViewById<ViewGroup>(R.id.groupCustomWatermark).childCount == 0)
    }

    @Test
    fun officeThemePickedFromThePresetsIsShown() {
        AppHost.install()
        val act = open(12)
        val list = act.findViewById<RecyclerView>(R.id.unit_template_rec)
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        val item = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.item_template_name).text == "交警执勤" }
        item.performClick()
        idle()
        assertTrue(preview(act).toString(), "交警执勤" in preview(act))
    }

    @Test
    fun pickedLogoIsDrawnOnTheTemplate() {
        AppHost.install()
        val act = open(0)
        act.findViewById<View>(R.id.unit_logo_value_text).performClick()
        idle()
        val started = shadowOf(act).nextStartedActivityForResult
        assertTrue(started.intent.component!!.className.endsWith("AlbumPickActivity"))
        shadowOf(act).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("IMAGE_PATH", "/sdcard/logo.png"))
        idle()
        assertEquals("/sdcard/logo.png", WKApplication.clickInEditData.logo.body)
        act.findViewById<View>(R.id.unit_logo_switch_compat).performClick()
        idle()
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.ivCompanyLogo).visibility)
    }

    @Test
    fun antiFakeTagTextsAndCodeAreShownAndSaved() {
        AppHost.install()
        val act = open(0, editType = 1)
        act.findViewById<EditText>(R.id.mInputYouName).setText("小王")
        act.findViewById<EditText>(R.id.mInputCompanyName).setText("某某公司")
        act.findViewById<View>(R.id.mBtnAntiFake).performClick()
        act.findViewById<EditText>(R.id.mInputAntiFakeCode).setText("CODE42")
        idle()
        val shown = texts(act.findViewById(R.id.cl_root_layout))
        assertTrue(shown.toString(), "小王" in shown && "某某公司" in shown && shown.any { it.endsWith(":CODE42") })
        // another style, then an image tag picked from the album
        val tags = act.findViewById<RecyclerView>(R.id.mRecyclerView)
        tags.measure(0, 0); tags.layout(0, 0, 1000, 1000)
        tags.getChildAt(2).performClick()
        idle()
        tags.getChildAt(0).performClick()
        val pick = shadowOf(act).nextStartedActivityForResult
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("IMAGE_PATH", "/sdcard/tag.png"))
        idle()
        tags.measure(0, 0); tags.layout(0, 0, 1000, 1000)
        assertEquals(7, tags.childCount)
        assertEquals(View.GONE, act.findViewById<View>(R.id.ivCustomerLogo).visibility)
        tags.getChildAt(6).performClick()
        idle()
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.ivCustomerLogo).visibility)
        act.findViewById<View>(R.id.tv_save).performClick()
        idle()
        val saved = GlobalData.antiFakeEditData!!
        assertEquals("CODE42", saved.antiFake.antiFakeBody)
        assertEquals("/sdcard/tag.png", saved.watermark.waterMarkTag.first { it.isSelected }.imgPath)
    }

    @Test
    fun lockedFieldStaysOnAndWeatherFormatNeedsALocation() {
        AppHost.install()
        val act = open(0)
        val dateSwitch = unit(act, "时间").findViewById<SwitchCompat>(R.id.switch_compat)
        assertFalse(dateSwitch.isEnabled)
        assertTrue(dateSwitch.isChecked)
        unit(act, "天气").findViewById<View>(R.id.value_data).performClick()
        idle()
        assertEquals("请先定位当前地址", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.message).text)
        assertEquals(null, act.supportFragmentManager.findFragmentByTag("pick_date_dialog"))
    }

    @Test
    fun cornerWithTagAndCodeBothOffOffersToAddOne() {
        AppHost.install()
        val act = open(0, editType = 1)
        assertEquals(View.GONE, act.findViewById<View>(R.id.group_add_watermark).visibility)
        act.findViewById<View>(R.id.mSwitchCompatWatermark).performClick()
        act.findViewById<View>(R.id.mSwitchCompatAntiFake).performClick()
        idle()
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.group_add_watermark).visibility)
        assertEquals(View.GONE, act.findViewById<View>(R.id.value_anti_fake).visibility)
    }
}
