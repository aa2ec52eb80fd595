/*
 * Stores and reads CountryPhoneData rows in the countryCode table through a Room database. The
 * constructor builds two statement adapters once, one for inserts and one for updates, and both
 * bind the same eight entity fields. The write methods wrap an adapter call in a transaction that
 * commits only if setTransactionSuccessful runs before endTransaction. The read method runs a
 * fixed query and maps each cursor row back into a new CountryPhoneData.
 */
package com.garnoria.universalcamera.model.entity.response;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CountryPhoneData_Dao_Impl implements CountryPhoneData.Dao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CountryPhoneData> __insertionAdapterOfCountryPhoneData;

  private final EntityDeletionOrUpdateAdapter<CountryPhoneData> __updateAdapterOfCountryPhoneData;

  public CountryPhoneData_Dao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter is created once and reused for every insert this DAO issues.
    this.__insertionAdapterOfCountryPhoneData = new EntityInsertionAdapter<CountryPhoneData>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CountryPhoneData value) {
        // Slots 1 to 8 follow the column order in createQuery; changing the order on one side
        // alone would write values into the wrong columns.
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getUserOrder());
        // The five text columns are bound with no null check, so their getters must return
        // non-null strings; only emoji in slot 8 may be null and becomes SQL NULL.
        statement.bindString(3, value.getChinese_name());
        statement.bindString(4, value.getChinese_traditional_name());
        statement.bindString(5, value.getCountry_code());
        statement.bindString(6, value.getEnglish_name());
        statement.bindString(7, value.getPhone_code());
        if (value.getEmoji() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getEmoji());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // nullif turns an id of 0 into NULL, which for an integer primary key lets SQLite choose
        // the key, so id 0 is stored under a new key while id 42 is stored as 42; OR ABORT makes a
        // conflict such as a duplicate id throw.
        return "INSERT OR ABORT INTO `countryCode` (`id`,`userOrder`,`chinese_name`,`chinese_traditional_name`,`country_code`,`english_name`,`phone_code`,`emoji`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }
    };
    this.__updateAdapterOfCountryPhoneData = new EntityDeletionOrUpdateAdapter<CountryPhoneData>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CountryPhoneData value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getUserOrder());
        statement.bindString(3, value.getChinese_name());
        statement.bindString(4, value.getChinese_traditional_name());
        statement.bindString(5, value.getCountry_code());
        statement.bindString(6, value.getEnglish_name());
        statement.bindString(7, value.getPhone_code());
        if (value.getEmoji() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getEmoji());
        }
        // Slot 9 binds the id a second time for the WHERE clause, so rows are matched by their
        // current id.
        statement.bindLong(9, value.getId());
      }

      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `countryCode` SET `id` = ?,`userOrder` = ?,`chinese_name` = ?,`chinese_traditional_name` = ?,`country_code` = ?,`english_name` = ?,`phone_code` = ?,`emoji` = ? WHERE `id` = ?";
      }
    };
  }

  @Override
  public void createCode(final CountryPhoneData data) {
    // Room throws here if a suspending transaction is active, because this method blocks.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCountryPhoneData.insert(data);
      // If the insert throws, this line is skipped, and endTransaction then rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void createCodes(final List<CountryPhoneData> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go into one transaction, so if the second of three rows conflicts, none of the
      // three is kept.
      __insertionAdapterOfCountryPhoneData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CountryPhoneData> getAllCountryCode() {
    // Rows come back in ascending userOrder; the order among rows with equal userOrder is not
    // fixed by the query.
    final String _sql = "SELECT * from countryCode ORDER BY userOrder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false leaves the cursor uncopied and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once before the loop, and a missing column throws at this
      // point instead of on every row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "userOrder");
      final int _cursorIndexOfChineseName = CursorUtil.getColumnIndexOrThrow(_cursor, "chinese_name");
      final int _cursorIndexOfChineseTraditionalName = CursorUtil.getColumnIndexOrThrow(_cursor, "chinese_traditional_name");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      final int _cursorIndexOfEnglishName = CursorUtil.getColumnIndexOrThrow(_cursor, "english_name");
      final int _cursorIndexOfPhoneCode = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_code");
      final int _cursorIndexOfEmoji = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji");
      // The list is sized to the row count, so an empty table yields an empty list rather than
      // null.
      final List<CountryPhoneData> _result = new ArrayList<CountryPhoneData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CountryPhoneData _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpUserOrder;
        _tmpUserOrder = _cursor.getLong(_cursorIndexOfUserOrder);
        final String _tmpChinese_name;
        _tmpChinese_name = _cursor.getString(_cursorIndexOfChineseName);
        final String _tmpChinese_traditional_name;
        _tmpChinese_traditional_name = _cursor.getString(_cursorIndexOfChineseTraditionalName);
        final String _tmpCountry_code;
        _tmpCountry_code = _cursor.getString(_cursorIndexOfCountryCode);
        final String _tmpEnglish_name;
        _tmpEnglish_name = _cursor.getString(_cursorIndexOfEnglishName);
        final String _tmpPhone_code;
        _tmpPhone_code = _cursor.getString(_cursorIndexOfPhoneCode);
        final String _tmpEmoji;
        // A NULL emoji column maps to a null field, matching the bindNull case used when writing.
        if (_cursor.isNull(_cursorIndexOfEmoji)) {
          _tmpEmoji = null;
        } else {
          _tmpEmoji = _cursor.getString(_cursorIndexOfEmoji);
        }
        _item = new CountryPhoneData(_tmpId,_tmpUserOrder,_tmpChinese_name,_tmpChinese_traditional_name,_tmpCountry_code,_tmpEnglish_name,_tmpPhone_code,_tmpEmoji);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void upDataCodes(final List<CountryPhoneData> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple updates each row by its id; a row whose id matches nothing changes zero
      // rows without an error, and the count it returns is discarded.
      __updateAdapterOfCountryPhoneData.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column maps directly to a long or a String.
    return Collections.emptyList();
  }
}
