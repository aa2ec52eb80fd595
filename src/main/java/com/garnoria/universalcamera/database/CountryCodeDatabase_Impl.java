package com.garnoria.universalcamera.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.garnoria.universalcamera.model.entity.response.CountryPhoneData;
import com.garnoria.universalcamera.model.entity.response.CountryPhoneData_Dao_Impl;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Room's implementation of CountryCodeDatabase (no annotation processor runs in this build). */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CountryCodeDatabase_Impl extends CountryCodeDatabase {
  private volatile CountryPhoneData.Dao _countryPhoneDataDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `countryCode` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userOrder` INTEGER NOT NULL, `chinese_name` TEXT NOT NULL, `chinese_traditional_name` TEXT NOT NULL, `country_code` TEXT NOT NULL, `english_name` TEXT NOT NULL, `phone_code` TEXT NOT NULL, `emoji` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'countryCode-1')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `countryCode`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }
    }, "countryCode-1", "countryCode-1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "countryCode");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `countryCode`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
    _typeConvertersMap.put(CountryPhoneData.Dao.class, CountryPhoneData_Dao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public CountryPhoneData.Dao countryPhoneDataDao() {
    if (_countryPhoneDataDao != null) {
      return _countryPhoneDataDao;
    } else {
      synchronized (this) {
        if (_countryPhoneDataDao == null) {
          _countryPhoneDataDao = new CountryPhoneData_Dao_Impl(this);
        }
        return _countryPhoneDataDao;
      }
    }
  }
}
