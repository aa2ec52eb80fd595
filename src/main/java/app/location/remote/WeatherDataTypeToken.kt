/*
 * Carries the WzWeatherData type for Gson when CityWeatherClient decodes responses.
 */
package app.location.remote

import com.google.gson.reflect.TypeToken
import com.wz.location.map.model.WzWeatherData

class WeatherDataTypeToken(): TypeToken<WzWeatherData>()
