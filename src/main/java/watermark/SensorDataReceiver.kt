/*
 * Defines what a watermark panel receives: heading and location updates, which do nothing unless a
 * subclass overrides them, and a required `saveEditData` for persisting edits.
 */
package watermark

import android.location.Location
import com.garnoria.universalcamera.model.entity.local.AzimuthData

/**
 * 专门用来处理Activity中GPS、方位角SensorData 的抽象类，它可以监听地址信息的变化，并根据地址变化来更新对应的Watermark
 */
abstract class SensorDataReceiver {
    open fun onAzimuthChanged(azimuthData: AzimuthData) {

    }

    open fun onLocationChanged(location: Location) {
        // do nothing
    }

    /**
     * Each panel chooses where its edited data is stored.
     */
    abstract fun saveEditData()
}
