/*
 * Exposes app-wide settings as Kotlin properties, each delegated to a string, boolean, int or long
 * accessor on a Room-backed key-value store under a fixed key, with a lambda default used when
 * nothing is stored yet. Reading or assigning a property reads or writes that key through the
 * shared dataStore.
 */
package com.lorlario.lamaiads.database

import androidx.room.Room
import com.lorlario.lamaiads.database.preference.KeyValueDatabase
import com.lorlario.lamaiads.database.preference.RoomPreferenceDataStore
import com.lorlario.lamaiads.ktls.boolean_
import com.lorlario.lamaiads.ktls.int_
import com.lorlario.lamaiads.ktls.long_
import com.lorlario.lamaiads.ktls.string
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import appcontext.ContextHolder

object LamaiSettings {

    /**
     * Queries may run on the main thread, others are launched on GlobalScope, and a schema version
     * change drops stored values instead of migrating them.
     */
    private val instance: KeyValueDatabase by lazy {
        val databasePath = ContextHolder.context().getDatabasePath("lamai_settings_path.db")
        // Creates the database folder before Room opens the file there.
        databasePath.parentFile?.mkdirs()
        Room.databaseBuilder(ContextHolder.context(), KeyValueDatabase::class.java, "lamai_settings_path.db")
            .allowMainThreadQueries()
            .fallbackToDestructiveMigration()
            .enableMultiInstanceInvalidation()
            .setQueryExecutor { runnable -> GlobalScope.launch { runnable.run() } }
            .build()
    }

    /**
     * Initialising this field builds the lazy database as soon as LamaiSettings is first touched.
     */
    val dataStore = RoomPreferenceDataStore(instance.keyValuePairDao())

    var oaid: String by dataStore.string("oaid") { "" }


    var imei: String by dataStore.string("IMEI") { "" }

    var androidId: String by dataStore.string("ANDROID_ID") { "" }


    var isAnalysis: Boolean by dataStore.boolean_("isAnalysis") { false }

    var userAgent: String by dataStore.string("userAgent") { "" }

    var wechatAppId: String by dataStore.string("wechatAppId") { "" }

    //当前天气类目下标
    var currentWeatherPosition: Int by dataStore.int_("currentWeatherPosition") { 0 }

    //星主定义值
    var definitionValue: Int by dataStore.int_("definitionValue") { 0 }


    //支付订单号
    var orderNo: String by dataStore.string("orderNo") { "" }

    //订单金额
    var amount: Int by dataStore.int_("amount") { 0 }

    //每日免费获取次数
    var dailyFreeGet: Int by dataStore.int_("dalyFree") { 0 }

    //每日免费使用次数
    var dailyFreeUsed: Int by dataStore.int_("dailyFreeUsed") { 0 }


    //每日免费初始化
    var dailyFreeInit: Long by dataStore.long_("dailyFreeInit") { 0L }

    /**
     * Both flags read as true until something writes false.
     */
    var huaweiCameraTry: Boolean by dataStore.boolean_("huaweiCameraTry") { true }

    var huaweiFreeTry: Boolean by dataStore.boolean_("huaweiFreeTry") { true }

}
