/*
 * Reads the back camera's JPEG output sizes, builds four quality tiers from the largest one, and
 * publishes the chosen size and tier label through LiveData. detectCameras must run first, because
 * it sets cameraManager and the back-camera characteristics that loadSupportedSizes reads when
 * GlobalData holds no cached sizes. Later calls rebuild sizeList from that cache instead.
 * selectDefinition pairs sizeList and qualityNames by the same index.
 */
package com.garnoria.universalcamera.view.page.camera.picture

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import androidx.lifecycle.MutableLiveData
import app.image.WeatherSyncer
import com.garnoria.universalcamera.WKApplication
import com.garnoria.universalcamera.base.mvvm.AbsViewModel
import com.garnoria.universalcamera.model.entity.local.DefinitionData
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.lorlario.lamaiads.database.LamaiSettings
import logging.Logger

class PictureViewModel : AbsViewModel() {
    lateinit var cameraManager: CameraManager
    var backCameraCharacteristics: CameraCharacteristics? = null
    var cameraId: String? = null

    var sizeList: ArrayList<Size> = arrayListOf()
    val definitionLiveData = MutableLiveData<DefinitionData>()
    val sizeLiveData = MutableLiveData<Size>()
    /**
     * Labels are ordered best first, so index i names sizeList[i], and selectDefinition needs both
     * lists to be the same length.
     */
    val qualityNames = arrayListOf("超清", "高清", "标清", "低清")
    fun loadSupportedSizes() {

        // The camera is queried only when the GlobalData cache is null or empty; otherwise the
        // cached sizes are reused.
        if (GlobalData.cameraSupportSize == null || GlobalData.cameraSupportSize?.isEmpty() == true) {
            val map = backCameraCharacteristics?.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            val largestSize = map?.getOutputSizes(ImageFormat.JPEG)?.maxBy { it.width * it.height }
            largestSize?.let {
                // 最大尺寸及依次缩小到 0.8 倍的三档尺寸
                sizeList.add(it)
                // Each tier scales both sides by another 0.8 and is truncated by toInt, so
                // 4000x3000 gives roughly 3200x2400, 2560x1920 and 2048x1536.
                sizeList.add(Size((it.width * 0.8).toInt(), (it.height * 0.8).toInt()))
                sizeList.add(Size((it.width * 0.8 * 0.8).toInt(), (it.height * 0.8 * 0.8).toInt()))
                sizeList.add(Size((it.width * 0.8 * 0.8 * 0.8).toInt(), (it.height * 0.8 * 0.8 * 0.8).toInt()))
                GlobalData.saveCameraSupportSize(sizeList)
                sizeLiveData.value = it
            }
        } else {
            val supportedSizes = GlobalData.cameraSupportSize
            supportedSizes?.forEach {
                sizeList.add(Size(it.width, it.height))
            }
            if (supportedSizes?.size!! > 0) {
                // The first cached entry is the largest tier, which matches what the uncached
                // branch publishes.
                sizeLiveData.value = Size(supportedSizes!![0].width, supportedSizes[0].height)
            }
        }
        Logger.info("支持的尺寸: ${sizeList[0]}")
        // Applies the saved quality index, which must lie between 0 and 3.
        selectDefinition(LamaiSettings.definitionValue)
    }

    fun fetchDataForCity(cityCode: String, callback: () -> Unit) {
        WeatherSyncer.syncCityWeather(cityCode) { callback() }
    }

    /**
     * 检测相机设备
     */
    fun detectCameras(context: Context) {
        cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val cameraIds = cameraManager.cameraIdList

        for (id in cameraIds) {
            val characteristics = cameraManager.getCameraCharacteristics(id)
            val facing = characteristics.get(CameraCharacteristics.LENS_FACING)

            // If several back-facing lenses exist, the last one listed wins.
            if (facing == CameraCharacteristics.LENS_FACING_BACK) {
                backCameraCharacteristics = characteristics
                cameraId = id
            } else {
                // 非后置摄像头时，输出并保存当前支持的光圈参数
                val apertures = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES)
                apertures?.forEach { aperture ->
                    Logger.info("当前相机支持的光圈: f/$aperture")
                    // Each aperture overwrites the same body field and is saved again, so the
                    // stored text ends up with the last aperture of the last camera that is not
                    // back-facing.
                    GlobalData.saveClockInEditData(WKApplication.clickInEditData.apply {
                        cameraModel.body = "f/${aperture} 光圈"
                    })
                }
            }

        }
    }

    /**
     * 设置图片质量
     */
    fun selectDefinition(position: Int) {
        // position indexes both lists, so 1 yields the first 0.8-scaled size with the second
        // label.
        definitionLiveData.value = DefinitionData(sizeList[position], qualityNames[position])
    }
}
