/*
 * Fetches current weather for a city code and copies it into the shared edit data held by
 * WKApplication. The request starts on an IO coroutine. When the response is non-null and has at
 * least one live entry, the field updates, the caller's callback and the save to GlobalData run on
 * the main coroutine, in that order. For null or empty responses, the callback is never invoked.
 */
package app.image

import com.garnoria.universalcamera.WKApplication
import com.garnoria.universalcamera.model.entity.local.GlobalData
import app.common.CoroutineLauncher
import app.location.remote.CityWeatherClient

object WeatherSyncer {

    fun syncCityWeather(cityCode: String, callBack: () -> Unit) {
        CoroutineLauncher.launchOnIo {
            CityWeatherClient.getCityWeather(cityCode) {
                it?.let { data ->
                    if (data.lives.isNotEmpty()) {
                        CoroutineLauncher.launchOnMain {
                            // Only the first live entry is used.
                            val weatherInfo = data.lives[0]
                            val clickInEditData = WKApplication.clickInEditData
                            clickInEditData.weather.apply {
                                currentTemp = weatherInfo.temperature
                                weather = weatherInfo.weather
                                // Appends Chinese unit suffixes to wind level and direction. For
                                // example, windpower "3" becomes "3级".
                                windSpeed = weatherInfo.windpower + "级"
                                windDirection = weatherInfo.winddirection + "风"
                                temperature = weatherInfo.temperature
                                humidity = weatherInfo.humidity
                                // sensibleTemp takes the plain temperature, the same value as
                                // currentTemp.
                                sensibleTemp = weatherInfo.temperature
                            }
                            clickInEditData.humidity.body = weatherInfo.humidity + "%"
                            clickInEditData.sensibleTemp.body = weatherInfo.temperature + "°C"
                            // The callback runs before the save, so it sees the updated in-memory
                            // data before it is persisted.
                            callBack()
                            GlobalData.saveClockInEditData(WKApplication.clickInEditData)
                        }
                    }
                }

            }
        }

    }
}
