/*
 * Callable that stores an edited MarkTitleBodyData as the humidity of the given ClickInEditData,
 * then posts that same object through the view's LiveData.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor

import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData

/**
 * 将编辑视图返回的湿度数据写回并通知数据变更
 */
class WeatherSetter(private val clickInEditData: ClickInEditData, private val view: CommonEdit3LayoutView) : (MarkTitleBodyData) -> Unit {

    /**
     * Lets an instance be passed wherever a MarkTitleBodyData callback is expected.
     */
    override fun invoke(data: MarkTitleBodyData) {
        updateHumidity(data)
    }

    fun updateHumidity(data: MarkTitleBodyData) {
        clickInEditData.humidity = data
        view.mClickInEditData.postValue(clickInEditData)
    }
}
