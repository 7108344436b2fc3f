/*
 * Saves and loads slider rows in `SliderEntity`: a customer id, five slider strings and two `_ib`
 * strings. Two adapters are built over one Room handle in the constructor. The insert adapter uses
 * INSERT OR REPLACE, and the update adapter uses UPDATE OR REPLACE keyed on the `customer_id`
 * column, which the entity exposes through getCust_id. insert and update wrap their adapter in a
 * transaction that commits only on normal return. getAllSliderData rebuilds entities from every
 * row in the column order used for binding.
 */
package com.allelin.insurebrand365.room;

import android.database.Cursor;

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
public final class SliderDao_Impl implements SliderDao {
  // Single database handle used by both adapters and every DAO method.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SliderEntity> __insertionAdapterOfSliderEntity;

  private final EntityDeletionOrUpdateAdapter<SliderEntity> __updateAdapterOfSliderEntity;

  public SliderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSliderEntity = new EntityInsertionAdapter<SliderEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with an existing one on a unique or primary-key
        // constraint overwrite it instead of raising an error.
        return "INSERT OR REPLACE INTO `SliderEntity` (`customer_id`,`slider1`,`slider2`,`slider3`,`slider4`,`slider5`,`publish_ib`,`end_ib`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SliderEntity value) {
        // The column is `customer_id` while the getter is getCust_id; placeholder 1 binds it, and
        // a null value goes in as SQL NULL.
        if (value.getCust_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCust_id());
        }
        if (value.getSlider1() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSlider1());
        }
        if (value.getSlider2() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSlider2());
        }
        if (value.getSlider3() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSlider3());
        }
        if (value.getSlider4() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSlider4());
        }
        if (value.getSlider5() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSlider5());
        }
        // publish_ib and end_ib are bound as plain strings, so no format is imposed on them here.
        if (value.getPublish_ib() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPublish_ib());
        }
        if (value.getEnd_ib() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEnd_ib());
        }
      }
    };
    this.__updateAdapterOfSliderEntity = new EntityDeletionOrUpdateAdapter<SliderEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 8 carry new values and 9 carries the customer_id used to find the row,
        // so the same customer id is both matched and rewritten.
        return "UPDATE OR REPLACE `SliderEntity` SET `customer_id` = ?,`slider1` = ?,`slider2` = ?,`slider3` = ?,`slider4` = ?,`slider5` = ?,`publish_ib` = ?,`end_ib` = ? WHERE `customer_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SliderEntity value) {
        if (value.getCust_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCust_id());
        }
        if (value.getSlider1() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSlider1());
        }
        if (value.getSlider2() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSlider2());
        }
        if (value.getSlider3() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSlider3());
        }
        if (value.getSlider4() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSlider4());
        }
        if (value.getSlider5() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSlider5());
        }
        if (value.getPublish_ib() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPublish_ib());
        }
        if (value.getEnd_ib() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEnd_ib());
        }
        // Repeats the customer id at 9. For example, cust_id "c7" with only slider1 set binds
        // "c7", slider1, then NULL for the slider and `_ib` columns, and "c7" again. A null id
        // matches no row.
        if (value.getCust_id() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCust_id());
        }
      }
    };
  }

  @Override
  public void insert(final SliderEntity sliderEntity) {
    // Room's check against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSliderEntity.insert(sliderEntity);
      // Commit marker; an exception from insert skips it, and endTransaction then rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SliderEntity sliderEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the changed-row count, which is ignored, so updating a customer id with no
      // stored row does nothing and raises no error.
      __updateAdapterOfSliderEntity.handle(sliderEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SliderEntity> getAllSliderData() {
    final String _sql = "SELECT * FROM SliderEntity";
    // Pooled query with no bind arguments, returned by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The cursor column is `customer_id`, read into the cust_id slot of the entity; a missing
      // column throws before any row is read.
      final int _cursorIndexOfCustId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfSlider1 = CursorUtil.getColumnIndexOrThrow(_cursor, "slider1");
      final int _cursorIndexOfSlider2 = CursorUtil.getColumnIndexOrThrow(_cursor, "slider2");
      final int _cursorIndexOfSlider3 = CursorUtil.getColumnIndexOrThrow(_cursor, "slider3");
      final int _cursorIndexOfSlider4 = CursorUtil.getColumnIndexOrThrow(_cursor, "slider4");
      final int _cursorIndexOfSlider5 = CursorUtil.getColumnIndexOrThrow(_cursor, "slider5");
      final int _cursorIndexOfPublishIb = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_ib");
      final int _cursorIndexOfEndIb = CursorUtil.getColumnIndexOrThrow(_cursor, "end_ib");
      // Sized from the row count; an empty table gives an empty list.
      final List<SliderEntity> _result = new ArrayList<SliderEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SliderEntity _item;
        final String _tmpCust_id;
        // isNull is tested first so stored NULLs become Java nulls for every column.
        if (_cursor.isNull(_cursorIndexOfCustId)) {
          _tmpCust_id = null;
        } else {
          _tmpCust_id = _cursor.getString(_cursorIndexOfCustId);
        }
        final String _tmpSlider1;
        if (_cursor.isNull(_cursorIndexOfSlider1)) {
          _tmpSlider1 = null;
        } else {
          _tmpSlider1 = _cursor.getString(_cursorIndexOfSlider1);
        }
        final String _tmpSlider2;
        if (_cursor.isNull(_cursorIndexOfSlider2)) {
          _tmpSlider2 = null;
        } else {
          _tmpSlider2 = _cursor.getString(_cursorIndexOfSlider2);
        }
        final String _tmpSlider3;
        if (_cursor.isNull(_cursorIndexOfSlider3)) {
          _tmpSlider3 = null;
        } else {
          _tmpSlider3 = _cursor.getString(_cursorIndexOfSlider3);
        }
        final String _tmpSlider4;
        if (_cursor.isNull(_cursorIndexOfSlider4)) {
          _tmpSlider4 = null;
        } else {
          _tmpSlider4 = _cursor.getString(_cursorIndexOfSlider4);
        }
        final String _tmpSlider5;
        if (_cursor.isNull(_cursorIndexOfSlider5)) {
          _tmpSlider5 = null;
        } else {
          _tmpSlider5 = _cursor.getString(_cursorIndexOfSlider5);
        }
        final String _tmpPublish_ib;
        if (_cursor.isNull(_cursorIndexOfPublishIb)) {
          _tmpPublish_ib = null;
        } else {
          _tmpPublish_ib = _cursor.getString(_cursorIndexOfPublishIb);
        }
        final String _tmpEnd_ib;
        if (_cursor.isNull(_cursorIndexOfEndIb)) {
          _tmpEnd_ib = null;
        } else {
          _tmpEnd_ib = _cursor.getString(_cursorIndexOfEndIb);
        }
        // Argument order matches the insert binding, from customer id through end_ib.
        _item = new SliderEntity(_tmpCust_id,_tmpSlider1,_tmpSlider2,_tmpSlider3,_tmpSlider4,_tmpSlider5,_tmpPublish_ib,_tmpEnd_ib);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Releases cursor and pooled statement on both success and exception.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No converters are required, since every column is a string.
    return Collections.emptyList();
  }
}
