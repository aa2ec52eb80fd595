/*
 * Holds one bus event: an integer code and payload, plus an optional extra object and label.
 */
package rxbus

class RxBusData(//包含数据类型，用于标识数据
    var code: Int,

    var data: Any,
    var extra: Any? = null,
    var label: String? = null
) {
    override fun toString(): String {
        return "RxBusData(code=$code, data=$data, extra=$extra)"
    }

    companion object
}
