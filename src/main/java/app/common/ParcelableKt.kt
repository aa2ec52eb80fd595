/*
 * Converts a Parcelable to raw bytes and back through a temporary Parcel that is recycled after
 * each use.
 */
package app.common

import android.os.Parcel
import android.os.Parcelable

fun Parcelable.marshall(): ByteArray {
    val parcel = Parcel.obtain()
    writeToParcel(parcel, 0)
    val bytes = parcel.marshall()
    parcel.recycle()
    return bytes
}

fun ByteArray.unmarshall(constructor: (Parcel) -> Any?): Any? {
    val parcel = Parcel.obtain()
    parcel.unmarshall(this, 0, size)
    // The read position is reset to the start, since unmarshall leaves it at the end and the
    // constructor would otherwise read nothing.
    parcel.setDataPosition(0)
    val result = constructor(parcel)
    parcel.recycle()
    return result
}
