package app.watermark

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.WKApplication
import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData
import com.garnoria.universalcamera.view.widget.watermarking.layout.ClockIn1LayoutView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/** Each family's template, chosen and fed the saved edit data the way the camera screens ask for it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class WatermarkLayoutManagerTest {

    private fun shown(v: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (v.visibility != View.VISIBLE) return out
        if (v is TextView) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) shown(v.getChildAt(i), out)
        return out
    }

    /** Selects template [index] and saves [edit] applied to the stored data, then renders the selection. */
    private fun render(index: Int, edit: ClickInEditData.() -> Unit): List<String> {
        val app = RuntimeEnvironment.getApplication()
        val list = GlobalData.waterMarkModelDataList
        list.forEachIndexed { i, m -> m.isSelected = i == index }
        GlobalData.saveWaterMarkModelDataList(list)
        GlobalData.saveClockInEditData(GlobalData.clockInEditData.apply(edit))
        return shown(WatermarkLayoutManager(app).getSelectedLayoutView(app))
    }

    @Test
    fun clockInRendersItsFieldsAndCheckedCustomRows() {
        AppHost.install()
        val texts = render(0) {
            address.addressName = "人民路1号"
            latitude.apply { latitude = 31.2; longitude = 121.5 }
            number.apply { isChecked = true; body = "A-07" }
            weather.apply { isChecked = true; body = "晴 20°C" }
            altitude.apply { isChecked = false; body = "12米" }
            customMarkListData.add(MarkTitleBodyData("", "", "甲方").apply { labelTitle = "单位"; isChecked = true })
            customMarkListData.add(MarkTitleBodyData("", "", "隐藏").apply { labelTitle = "备注"; isChecked = false })
        }
        assertTrue(texts.toString(), "地点:人民路1号" in texts)
        assertTrue(texts.toString(), "经纬度:121.5°E 31.2°N" in texts)
        assertTrue(texts.toString(), texts.any { it.endsWith("A-07") } && texts.any { it.endsWith("晴 20°C") })
        assertTrue(texts.toString(), texts.any { it.contains("甲方") })
        assertFalse(texts.toString(), texts.any { it.contains("12米") || it.contains("隐藏") })
    }

    @Test
    fun commonWeatherTemplateRendersWeatherValues() {
        AppHost.install()
        val texts = render(8) {
            weather.apply { temperature = "18"; this.weather = "多云"; windDirection = "东风"; windSpeed = "2级" }
            sensibleTemp.isChecked = true
            humidity.apply { isChecked = true; body = "" }
            weather.humidity = "60"
        }
        assertTrue(texts.toString(), "18°C" in texts && "多云" in texts && "东风2级" in texts)
        assertTrue(texts.toString(), texts.any { it.endsWith("：60%") })
    }

    @Test
    fun officeRendersThemeDateAndCoordinates() {
        AppHost.install()
        val texts = render(12) {
            template.apply { isChecked = true; body = "交警执勤" }
            date.apply { year = "2025"; month = "03"; day = "04"; weekday = "星期二"; hour = "08"; minute = "05" }
            latitude.apply { isChecked = true; latitude = 22.5; longitude = 114.1 }
        }
        assertTrue(texts.toString(), "交警执勤" in texts && "2025/03/04 星期二" in texts && "08:05" in texts)
        assertTrue(texts.toString(), texts.any { it.endsWith("114.1°E 22.5°N") })
    }

    @Test
    fun projectRendersNamesAndUnits() {
        AppHost.install()
        val texts = render(14) {
            projectName.body = "桥梁加固"
            constructionRegion.apply { isChecked = true; body = "三号墩" }
            supervisionCharger.apply { isChecked = true; body = "王工" }
            workUnit.apply { isChecked = true; body = "一公司" }
            speed.apply { isChecked = true; body = "1.5" }
        }
        assertTrue(texts.toString(), "桥梁加固" in texts)
        assertTrue(texts.toString(), listOf("三号墩", "王工", "一公司", "1.5").all { v -> texts.any { it.endsWith("：$v") } })
    }

    @Test
    fun cleaningRendersContentAndCleaner() {
        AppHost.install()
        val texts = render(18) {
            workContent.apply { isChecked = true; body = "楼道消杀" }
            cleaner.apply { isChecked = true; body = "李姐" }
        }
        assertTrue(texts.toString(), texts.any { it.endsWith("：楼道消杀") } && texts.any { it.endsWith("：李姐") })
    }

    @Test
    fun sceneRendersPhoneModelAndCoordinates() {
        AppHost.install()
        val texts = render(21) {
            phoneModel.apply { isChecked = true; body = "Pixel" }
            latitude.apply { isChecked = true; latitude = 39.9; longitude = 116.4 }
        }
        assertTrue(texts.toString(), texts.any { it.endsWith("：Pixel") })
        assertTrue(texts.toString(), "经度：116.4°E" in texts && "纬度：39.9°N" in texts)
    }

    @Test
    fun logisticsRendersThemeSenderAndRecipient() {
        AppHost.install()
        val texts = render(24) {
            logisticsTheme.body = "同城急送"
            sender.apply { isChecked = true; body = "张三" }
            recipientsPhone.apply { isChecked = true; body = "13800000000" }
        }
        assertTrue(texts.toString(), "同城急送" in texts)
        assertTrue(texts.toString(), texts.any { it.endsWith("张三") } && texts.any { it.endsWith("13800000000") })
    }

    @Test
    fun withNoTemplateChosenTheFirstClockInIsShown() {
        AppHost.install()
        val app = RuntimeEnvironment.getApplication()
        val list = GlobalData.waterMarkModelDataList
        list.forEach { it.isSelected = false }
        GlobalData.saveWaterMarkModelDataList(list)
        assertTrue(WatermarkLayoutManager(app).getSelectedLayoutView(app) is ClockIn1LayoutView)
    }
}
