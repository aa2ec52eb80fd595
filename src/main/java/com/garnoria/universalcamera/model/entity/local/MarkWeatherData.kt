/*
 * Holds weather readings for a mark as plain strings that default to empty, plus the text the mark
 * shows and a selection flag.
 */
package com.garnoria.universalcamera.model.entity.local

/**
 * Only the constructor properties take part in the generated equals, hashCode and copy; fields
 * from MarkStatusBaseData do not.
 */
data class MarkWeatherData(
        //当前气温
        var currentTemp: String = "",
        //天气（阴，晴）
        var weather: String = "",
        //风速
        var windSpeed: String = "",
        //温度
        var temperature: String = "",
        //湿度
        var humidity: String = "",
        //体感温度
        var sensibleTemp: String = "",
        //风向
        var windDirection: String = "",
        //mark显示内容
        var body: String = "",
        var isSelected: Boolean = false
) : MarkStatusBaseData() {
}
