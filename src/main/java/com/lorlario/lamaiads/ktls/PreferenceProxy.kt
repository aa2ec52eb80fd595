/*
 * Property delegate: reads and writes go through the supplied getter and setter under the fixed
 * key name.
 */
package com.lorlario.lamaiads.ktls

import kotlin.reflect.KProperty

class PreferenceProxy<T>(
    val name:String,
    val defaultValue:()->T,
    val getter:(key:String,defaultValue:T)->T,
    val setter:(key:String,value:T)->Unit
){
    operator fun getValue(thisObj:Any?,property:KProperty<*>):T{
        // defaultValue is rebuilt on every read; a null result throws.
        return getter(name,defaultValue())!!
    }

    operator fun setValue(thisObj:Any?,property: KProperty<*>,value:T){
        setter(name,value)
    }
}
