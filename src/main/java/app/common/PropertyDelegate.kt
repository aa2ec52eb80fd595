package app.common

import kotlin.reflect.KProperty

/**
 * 一个通用的属性代理类，用于简化属性的存取逻辑。
 *
 * @param T 代理属性的类型。
 * @property name 属性的名称，用于在存储中唯一标识属性。
 * @property defaultValue 当属性未被初始化时返回的默认值。
 * @property getter 一个函数，用于定义如何从存储中获取属性值。
 * @property setter 一个函数，用于定义如何将属性值存入存储。
 */
class PropertyDelegate<T>(
    private val name: String,
    private val defaultValue: () -> T,
    private val getter: (name: String, default: T) -> T?,
    private val setter: (name: String, value: T) -> Unit
) {

    /**
     * 获取属性值的操作符重载。
     *
     * @param thisRef 引用该属性的对象，这里未使用。
     * @param property 属性的元数据，这里未使用。
     * @return 返回属性的当前值。
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T =
        getter(name, defaultValue())!!

    /**
     * 设置属性值的操作符重载。
     *
     * @param thisRef 引用该属性的对象，这里未使用。
     * @param property 属性的元数据，这里未使用。
     * @param value 要设置的属性新值。
     */
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        setter(name, value)
    }

}
