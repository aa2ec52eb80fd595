/*
 * Fetches the weather for one city code and passes the parsed WzWeatherData to a callback. The
 * request is built from ApiUrls, run synchronously and decoded with Gson through
 * WeatherDataTypeToken. A parse error or a non-2xx reply calls the callback with null.
 */
package app.location.remote

import android.util.Log
import com.google.gson.Gson
import com.wz.location.map.model.WzWeatherData
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

object CityWeatherClient {

    fun getCityWeather(cityCode: String, callBack: (weatherData: WzWeatherData?) -> Unit) {
        val url = ApiUrls.getCityWeatherUrl(cityCode)
        val request: Request = Request.Builder()
            .url(url)
            .get()
            .build()
        val client: OkHttpClient = OkHttpClient().newBuilder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
        // execute() blocks the calling thread for up to the 10-second timeouts, and the callback
        // then runs on that same thread. Exceptions thrown by execute() are not caught here.
        val response = client.newCall(request).execute()
        if (response.isSuccessful) {
            val str = response.body?.string()
            // 使用Gson解析JSON字符串
            str?.let {
                try {
                    val gson = Gson()
                    val data = gson.fromJson<WzWeatherData>(
                        str,
                        WeatherDataTypeToken().type
                    )
                    Log.d("天气数据", "getCityWeather:${data.lives} ")
                    callBack.invoke(data)
                } catch (e: Exception) {
                    callBack.invoke(null)
                }
            }
        } else {
            response.close()
            callBack.invoke(null)
        }
    }
}
