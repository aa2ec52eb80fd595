/*
 * Keeps the app's persisted state as JSON strings or flags in SecurePrefs under fixed keys. Each
 * getter reads and parses the stored value on every access and returns a new object, falling back
 * to a default, an empty list or null when nothing is stored. Edits to a returned object reach
 * storage only when a save method writes it back. Clock-in edits are the exception: they mutate
 * the shared WKApplication.clickInEditData in place, then persist it.
 */
package com.garnoria.universalcamera.model.entity.local

import android.util.Size
import app.common.LunarCalendar
import app.common.TimeFormatter
import app.image.DateUtil
import app.image.SecurePrefs
import com.garnoria.universalcamera.WKApplication
import com.garnoria.universalcamera.model.entity.response.InitializeData
import com.garnoria.universalcamera.model.entity.response.LoginData
import com.garnoria.universalcamera.model.entity.response.UserDetailData
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.wz.location.map.model.AddressData
import logging.Logger
import java.lang.reflect.Type
import java.time.LocalDateTime

object GlobalData {
  /**
   * Private, so only putJsonData's LoginData branch and loginOut write this entry.
   */
  private const val keyLoginData = "login_data"
  const val keyInitializeData = "keyInitializeData"
  const val keyUserDetailData = "keyUserDetailData"
  const val keyClickInEditData = "keyClickInEditData"
  const val keyCameraSupportSize = "keyCameraSupportSize"
  const val keyAntiFakeEditData = "keyAntiFakeEditData"
  const val keyWaterMarkModelDataList = "keyWaterMarkModelDataList"
  const val keyWaterMarkTableData = "keyWaterMarkTableData"
  const val keyCollectAddressData = "keyCollectAddressData"
  const val keyHistoryAddressData = "keyHistoryAddressData"
  private const val warningDataKey = "warningDataKey"
  const val keyAuthorization = "authorization"
  const val tokenKey = "tokenKey"
  const val keyAndroidID = "new_keyAndroidID"
  /**
   * Called for both LoginData and InitializeData, so tokenKey holds whichever of the two was saved
   * last; the token getter reads it back.
   */
  private fun saveToken(token: String) {
    SecurePrefs.putString(tokenKey, token)
  }

  val androidId: String? get() = SecurePrefs.getString(keyAndroidID, "")

  /**
   * When nothing is stored, this returns a fresh default AntiFakeData rather than null.
   */
  val antiFakeEditData: AntiFakeData?
    get() {
      val antiFakeEditDataJson = SecurePrefs.getString(keyAntiFakeEditData, "")
      val antiFakeData: AntiFakeData? = if (antiFakeEditDataJson.isNullOrEmpty()) {
        //  默认数据
        AntiFakeData()
      } else {
        val gson = Gson()
        gson.fromJson(antiFakeEditDataJson, AntiFakeData::class.java)
      }
      return antiFakeData
    }

  /**
   * Returns null when nothing was ever saved. After saveCameraSupportSize with an empty list, "[]"
   * is stored and this returns an empty list instead.
   */
  val cameraSupportSize: ArrayList<CameraSupportedSize>?
    get() {
      val json = SecurePrefs.getString(keyCameraSupportSize, "")
      val cacheList: ArrayList<CameraSupportedSize>? =
          if (json.isNullOrEmpty()) {
            null
          } else {
            val gson = Gson()
            // The anonymous TypeToken keeps the generic element type, which lets Gson build
            // CameraSupportedSize objects rather than untyped maps.
            val type: Type? = object : TypeToken<ArrayList<CameraSupportedSize?>?>() {}.type
            gson.fromJson<ArrayList<CameraSupportedSize>?>(json, type)
          }
      return cacheList
    }

  /**
   * Reads storage, not WKApplication.clickInEditData; saveClockInEditData updates both so they
   * stay equal.
   */
  val clockInEditData: ClickInEditData
    get() {
      val clockInEditData = SecurePrefs.getString(keyClickInEditData, "")
      val data: ClickInEditData = if (clockInEditData.isNullOrEmpty()) {
        //  默认数据
        ClickInEditData()
      } else {
        val gson = Gson()
        gson.fromJson(clockInEditData, ClickInEditData::class.java)
      }
      return data
    }

  /**
   * A new list is built on every call, so callers must write it back after changing it, as
   * saveCollectAddress and removeCollectAddress do.
   */
  val collectAddress: ArrayList<AddressData>
    get() {
      val str = SecurePrefs.getString(keyCollectAddressData, "")
      val cacheList: ArrayList<AddressData> = if (str.isNullOrEmpty()) {
        ArrayList()
      } else {
        Gson().fromJson<ArrayList<AddressData>>(str, object : TypeToken<ArrayList<AddressData?>?>() {}.type)
      }
      return cacheList
    }

  val historyAddress: ArrayList<AddressData>
    get() {
      val str = SecurePrefs.getString(keyHistoryAddressData, "")
      val cacheList: ArrayList<AddressData> = if (str.isNullOrEmpty()) {
        ArrayList()
      } else {
        Gson().fromJson<ArrayList<AddressData>>(str, object : TypeToken<ArrayList<AddressData?>?>() {}.type)
      }
      return cacheList
    }

  val initializeData: InitializeData?
    get() {
      val str = SecurePrefs.getString(keyInitializeData, "")
      if (str.isNotEmpty()) {
        val data: InitializeData = Gson().fromJson(str, InitializeData::class.java)
        return data
      }
      return null
    }

  val loginData: LoginData?
    get() {
      val loginJson = SecurePrefs.getString(keyLoginData, "")
      if (loginJson.isNullOrEmpty()) {
        return null
      }
      return Gson().fromJson(loginJson, LoginData::class.java)
    }

  val token: String
    get() = SecurePrefs.getString(tokenKey, "")

  val userDetailData: UserDetailData?
    get() {
      val detailJson = SecurePrefs.getString(keyUserDetailData, "")
      if (detailJson.isNullOrEmpty()) {
        return null
      }
      return Gson().fromJson(detailJson, UserDetailData::class.java)
    }

  /**
   * With nothing stored, WaterMarkModelData's default list is returned but not saved.
   */
  val waterMarkModelDataList: ArrayList<WaterMarkModelData>
    get() {
      val json = SecurePrefs.getString(keyWaterMarkModelDataList, "")
      val cacheList: ArrayList<WaterMarkModelData> =
          if (json.isNullOrEmpty()) {
            WaterMarkModelData().getDefaultData()
          } else {
            val gson = Gson()
            val type: Type? = object : TypeToken<ArrayList<WaterMarkModelData?>?>() {}.type
            gson.fromJson<ArrayList<WaterMarkModelData>>(json, type)
          }
      return cacheList
    }

  val waterMarkTableData: ArrayList<WaterMarkTableData>
    get() {
      val json = SecurePrefs.getString(keyWaterMarkTableData, "")
      val cacheList: ArrayList<WaterMarkTableData> =
          if (json.isNullOrEmpty()) {
            WaterMarkTableData().getDefaultList()
          } else {
            val gson = Gson()
            val type: Type? = object : TypeToken<ArrayList<WaterMarkTableData?>?>() {}.type
            gson.fromJson<ArrayList<WaterMarkTableData>>(json, type)
          }
      return cacheList
    }

  fun getIsAuthorization(): Boolean {
    return SecurePrefs.getBoolean(keyAuthorization, false)
  }

  /**
   * Removes only the login and user-detail entries; the token, the authorization flag and every
   * other key remain.
   */
  fun loginOut() {
    SecurePrefs.remove(keyLoginData)
    SecurePrefs.remove(keyUserDetailData)
  }

  /**
   * This object only ever sets the flag to true; nothing here resets it.
   */
  fun putIsAuthorization() {
    SecurePrefs.putBoolean(keyAuthorization, true)
  }

  /**
   * LoginData, InitializeData and UserDetailData go to their fixed keys and ignore key. Any other
   * type needs a non-empty key, or it is logged and dropped. Example: putJsonData(settings, "")
   * saves nothing.
   */
  fun <T> putJsonData(data: T?, key: String? = "") {
    if (data == null) {
      Logger.info("数据为空，取消保存")
      return
    }
    val dataJsonString: String
    val keyEx: String
    when (data) {
      is LoginData -> {
        keyEx = keyLoginData
        saveToken(data.token)
        // Uses the shared gson with its date format, unlike the other writers, which use a plain
        // Gson().
        dataJsonString = gson.toJson(data)
      }

      is InitializeData -> {
        keyEx = keyInitializeData
        saveToken(data.token)
        dataJsonString = gson.toJson(data)
      }

      is UserDetailData -> {
        keyEx = keyUserDetailData
        dataJsonString = gson.toJson(data)
      }

      else -> {
        if (key.isNullOrEmpty()) {
          Logger.info("key 错误，取消保存")
          return
        }
        keyEx = key
        dataJsonString = gson.toJson(data)
      }
    }

    SecurePrefs.putString(keyEx, dataJsonString)
  }

  /**
   * Does nothing when the user has picked a date, so a chosen time is not overwritten. Otherwise
   * it fills date, weekday and lunar fields from the current clock and then persists them.
   */
  fun refreshClickInDataTime() {
    val data = WKApplication.clickInEditData
    val dataTime = data.date
    if (dataTime.picked) return
    // A single snapshot keeps every field on the same instant; separate now() calls could mix
    // values across a minute rollover.
    val now = LocalDateTime.now()
    dataTime.year = now.getYear().toString()
    dataTime.month = TimeFormatter.padToTwoDigits(now.getMonthValue().toString())
    dataTime.day = TimeFormatter.padToTwoDigits(now.getDayOfMonth().toString())
    dataTime.hour = TimeFormatter.padToTwoDigits(now.getHour().toString())
    dataTime.minute = TimeFormatter.padToTwoDigits(now.getMinute().toString())
    dataTime.second = TimeFormatter.padToTwoDigits(now.getSecond().toString())
    // 星期
    dataTime.weekday = DateUtil.getWeekdayName()

    // 农历
    val lunarCalendar = LunarCalendar
    data.lunar.body = lunarCalendar.getLunarDateString()

    // 干支
    data.tiangan.body = lunarCalendar.getFullDateString()

    // 宜忌
    data.zodiacRecommend.data = lunarCalendar.getRecommends2()
    data.zodiacAviods.data = lunarCalendar.getAvoids2()

    saveClockInEditData(data)
  }

  fun removeCollectAddress(data: AddressData) {
    val list = collectAddress
    // Matches on addressName only and removes the first match. If nothing matches, remove(null)
    // leaves the list unchanged, but it is still rewritten.
    val existingItem = list.find { it.addressName == data.addressName }
    list.remove(existingItem)
    SecurePrefs.putString(keyCollectAddressData, Gson().toJson(list))
  }

  fun saveAntiFakeEditData(data: AntiFakeData) {
    val gson = Gson()
    val str = gson.toJson(data)
    SecurePrefs.putString(keyAntiFakeEditData, str)
  }

  //  保存摄像头支持的尺寸
  fun saveCameraSupportSize(supportedPreviewSizes: ArrayList<Size>) {
    // Copies each Size into a CameraSupportedSize in the same order, keeping width and height.
    val cacheList = ArrayList<CameraSupportedSize>()
    for (size in supportedPreviewSizes) {
      cacheList.add(
          CameraSupportedSize(
              size.width, size.height
          )
      )
    }
    val str = Gson().toJson(cacheList)
    SecurePrefs.putString(keyCameraSupportSize, str)
  }

  //  更新指南针角度
  fun saveClockInAzimuthData(azimuthData: AzimuthData) {
    val data = WKApplication.clickInEditData
    // Example: direction "NE" and degree 45 give "NE45°".
    val direction = azimuthData.direction + azimuthData.degree + "°"
    data.direction.body = direction

    // Writes storage directly. The shared object was changed in place, so WKApplication already
    // reflects the new direction.
    val str = Gson().toJson(data)
    SecurePrefs.putString(keyClickInEditData, str)
  }

  //  更新数据
  fun saveClockInEditData(data: ClickInEditData) {
    val str = Gson().toJson(data)
    SecurePrefs.putString(keyClickInEditData, str)
    WKApplication.clickInEditData = data
  }

  fun saveCollectAddress(data: AddressData) {
    val list = collectAddress
    // No duplicate check, so saving the same address twice stores two entries, and each
    // removeCollectAddress call removes one of them.
    list.add(data)
    val str = Gson().toJson(list)
    SecurePrefs.putString(keyCollectAddressData, str)
  }

  fun saveHistoryAddress(data: AddressData?) {
    if (data == null) {
      return
    }
    val list = historyAddress
    // Appended at the end, with duplicates kept.
    list.add(data)
    val str = Gson().toJson(list)
    SecurePrefs.putString(keyHistoryAddressData, str)
  }

  fun saveWaterMarkModelDataList(list: ArrayList<WaterMarkModelData>) {
    val str = Gson().toJson(list)
    SecurePrefs.putString(keyWaterMarkModelDataList, str)
  }

  fun saveWaterMarkTableData(datas: ArrayList<WaterMarkTableData>) {
    val str = Gson().toJson(datas)
    SecurePrefs.putString(keyWaterMarkTableData, str)
  }

  /**
   * Because the getter falls back to a default, the first call also persists a default
   * AntiFakeData carrying the new body.
   */
  fun upDateAntiFake() {
    val antiFakeEditData: AntiFakeData? = antiFakeEditData
    if (antiFakeEditData != null) {
      antiFakeEditData.antiFake.antiFakeBody = randomAntiFake()
      saveAntiFakeEditData(antiFakeEditData)
    }
  }

  fun updateLocationData(latitude: Double?, longitude: Double?, speed: Float?, altitude: Double?) {
    val data = WKApplication.clickInEditData
    // A null coordinate is stored as 0.0.
    data.latitude.latitude = latitude ?: 0.0
    data.latitude.longitude = longitude ?: 0.0

    // A null speed leaves the previous speed text unchanged.
    if (speed != null) {
      // Uses the default locale, so 12.34 becomes "12.3", or "12,3" where the comma is the decimal
      // mark.
      val speedStr = String.format("%.1f", speed)
      data.speed.body = speedStr
    }

    // An altitude of zero or below keeps the old value. For example, 0.0 does not overwrite
    // "35.2".
    if (altitude != null && altitude > 0) {
      val altitudeStr = String.format("%.1f", altitude)
      data.altitude.body = altitudeStr
    }
    saveClockInEditData(data)
  }

  /**
   * Used only by putJsonData; the pattern applies to Date fields during serialization.
   */
  val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
}
