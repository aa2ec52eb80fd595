/*
 * Holds the mutable watermark and anti-fake settings, all with defaults so each can be built with
 * no arguments. A default Watermark starts with six tags of types 0 through 5, and only type 1 is
 * selected. Each AntiFake draws a new twelve-character code from randomAntiFake, because default
 * values are evaluated on every construction.
 */
package com.garnoria.universalcamera.model.entity.local

/**
 *打水印和防伪的数据类
 */
data class AntiFakeData(
    var isWaterMark: Boolean = true,//水印是否开启
    var watermark: Watermark = Watermark(),
    var antiFake : AntiFake = AntiFake()
) {

    data class Watermark(
        var isOpen: Boolean = true,//水印是否开启
        var waterMarkTag: ArrayList<WaterMarkTag> = arrayListOf(
            WaterMarkTag(type = 0),
            WaterMarkTag(
                type = 1,
                isSelected = true,
                hintNameText = "你的名字",
                hintBodyText = "公司名字"
            ),
            WaterMarkTag(
                type = 2,
                hintNameText = "任意修改水印相机",
                hintBodyText = "公司名字"
            ),
            WaterMarkTag(
                type = 3,
                hintNameText = "任意水印",
                hintBodyText = "-相机-"
            ),
            WaterMarkTag(
                type = 4,
                hintNameText = "任意修改水印相机"
            ),
            WaterMarkTag(
                type = 5,
                hintNameText = "水印相机"
            )
        )
    ) {
        /**
         * Image path, title, body and time start empty, while the hint texts are set per tag in
         * the default list.
         */
        data class WaterMarkTag(
            var type: Int = 0,
            var isSelected: Boolean = false,
            var imgPath: String = "",
            var title: String = "",
            var body: String = "",
            var dateTime: String = "",
            var hintNameText: String = "",
            var hintBodyText: String = ""
        )

    }

    data class AntiFake(
        var isOpen : Boolean = true,
        var antiFakeTitle : String = "防伪",
        var antiFakeBody : String = randomAntiFake()
    )
}

/**
 * 随机防伪码：12 位大写字母与数字
 */
fun randomAntiFake(): String {
    // Thirty-two symbols, leaving out I, O, 0 and 1.
    val chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
    // Each of the twelve positions is drawn independently, so characters may repeat.
    return (1..12).map { chars[kotlin.random.Random.nextInt(chars.length)] }.joinToString("")
}
