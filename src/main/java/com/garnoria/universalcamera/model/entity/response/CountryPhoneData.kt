/*
 * Room stores these rows in the countryCode table, and Parcelable lets a row be passed in an
 * Intent or Bundle. The nested DAO inserts one row or a list, updates a list, and reads every row
 * sorted ascending by userOrder, so userOrder sets the display order.
 */
package com.garnoria.universalcamera.model.entity.response

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.Update
import kotlinx.parcelize.Parcelize

@Entity(tableName = "countryCode")
@Parcelize
data class CountryPhoneData(@PrimaryKey(autoGenerate = true) var id:Long,
                            var userOrder:Long,
                            var chinese_name: String,
                            var chinese_traditional_name: String,
                            var country_code: String,
                            var english_name: String,
                            var phone_code: String,
                            var emoji:String?,
                            ): Parcelable{
    /**
     * All-empty defaults. The id of 0 lets Room generate the key on insert, because the primary
     * key is autoGenerate.
     */
    constructor():this(0,0,"","","","","",null)
    @androidx.room.Dao
    interface Dao{
        @Insert
        fun createCode(code: CountryPhoneData)
        @Insert
        fun createCodes(code:List<CountryPhoneData>)
        // Rows with equal userOrder come back in no fixed relative order.
        @Query("SELECT * from countryCode ORDER BY userOrder")
        fun getAllCountryCode():List<CountryPhoneData>
        @Update
        fun upDataCodes(code: List<CountryPhoneData>)
    }
}
