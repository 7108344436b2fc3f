/*
 * Stores and reads footer rows in the `FooterEntity` table through one Room database handle. The
 * constructor builds two statement adapters over that handle: one writes all eight string columns
 * with INSERT OR REPLACE, the other rewrites them with UPDATE OR REPLACE matched on `id`. insert
 * and update each run their adapter inside a transaction that commits only if the adapter call
 * returns normally. getAllFooterData reads the whole table back into new FooterEntity objects,
 * with columns bound and read in the same order the entity constructor takes them.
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
public final class FooterDao_Impl implements FooterDao {
  // Database handle shared by both adapters and by every method; each method opens its own
  // transaction or query on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FooterEntity> __insertionAdapterOfFooterEntity;

  private final EntityDeletionOrUpdateAdapter<FooterEntity> __updateAdapterOfFooterEntity;

  public FooterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFooterEntity = new EntityInsertionAdapter<FooterEntity>(__db) {
      @Override
      public String createQuery() {
        // With SQLite's OR REPLACE, a new row that clashes with an existing row on a unique or
        // primary-key constraint deletes the old row first, so a repeated insert leaves the latest
        // values instead of throwing.
        return "INSERT OR REPLACE INTO `FooterEntity` (`id`,`img1`,`img2`,`edate`,`eform`,`action`,`type`,`color`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FooterEntity value) {
        // Each getter is null-checked because a null field must go in as SQL NULL through
        // bindNull; placeholders 1 to 8 follow the column order in the query.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getImg1() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImg1());
        }
        if (value.getImg2() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImg2());
        }
        if (value.getEdate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEdate());
        }
        if (value.getEform() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEform());
        }
        if (value.getAction() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAction());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
        if (value.getColor() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getColor());
        }
      }
    };
    this.__updateAdapterOfFooterEntity = new EntityDeletionOrUpdateAdapter<FooterEntity>(__db) {
      @Override
      public String createQuery() {
        // Nine placeholders: 1 to 8 are the new column values and 9 is the `id` in the WHERE
        // clause, so the row is found by the same id that is written back.
        return "UPDATE OR REPLACE `FooterEntity` SET `id` = ?,`img1` = ?,`img2` = ?,`edate` = ?,`eform` = ?,`action` = ?,`type` = ?,`color` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FooterEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getImg1() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImg1());
        }
        if (value.getImg2() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImg2());
        }
        if (value.getEdate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEdate());
        }
        if (value.getEform() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEform());
        }
        if (value.getAction() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAction());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
        if (value.getColor() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getColor());
        }
        // Binds the id again for placeholder 9. For example, an entity with id "a" and null img1
        // binds "a", NULL, and so on, then "a" at 9. A null id binds `id` = NULL, which matches no
        // row in SQL, so nothing changes.
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final FooterEntity footerEntity) {
    // Room's check against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFooterEntity.insert(footerEntity);
      // Marks the transaction for commit; if insert throws first, this line is skipped and
      // endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FooterEntity footerEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE and returns the changed-row count. That count is dropped, so an
      // entity whose id matches no row completes without error and leaves the table as it was.
      __updateAdapterOfFooterEntity.handle(footerEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FooterEntity> getAllFooterData() {
    final String _sql = "SELECT * FROM FooterEntity";
    // Borrows a pooled query object with zero bind arguments; release in the finally block hands
    // it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; a missing column throws here
      // rather than partway through the rows.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfImg1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img1");
      final int _cursorIndexOfImg2 = CursorUtil.getColumnIndexOrThrow(_cursor, "img2");
      final int _cursorIndexOfEdate = CursorUtil.getColumnIndexOrThrow(_cursor, "edate");
      final int _cursorIndexOfEform = CursorUtil.getColumnIndexOrThrow(_cursor, "eform");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      // The list is presized to the row count; an empty table gives an empty list, not null.
      final List<FooterEntity> _result = new ArrayList<FooterEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FooterEntity _item;
        final String _tmpId;
        // isNull is checked before getString so a SQL NULL becomes a Java null for every field.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpImg1;
        if (_cursor.isNull(_cursorIndexOfImg1)) {
          _tmpImg1 = null;
        } else {
          _tmpImg1 = _cursor.getString(_cursorIndexOfImg1);
        }
        final String _tmpImg2;
        if (_cursor.isNull(_cursorIndexOfImg2)) {
          _tmpImg2 = null;
        } else {
          _tmpImg2 = _cursor.getString(_cursorIndexOfImg2);
        }
        final String _tmpEdate;
        if (_cursor.isNull(_cursorIndexOfEdate)) {
          _tmpEdate = null;
        } else {
          _tmpEdate = _cursor.getString(_cursorIndexOfEdate);
        }
        final String _tmpEform;
        if (_cursor.isNull(_cursorIndexOfEform)) {
          _tmpEform = null;
        } else {
          _tmpEform = _cursor.getString(_cursorIndexOfEform);
        }
        final String _tmpAction;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getString(_cursorIndexOfAction);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        _item = new FooterEntity(_tmpId,_tmpImg1,_tmpImg2,_tmpEdate,_tmpEform,_tmpAction,_tmpType,_tmpColor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both normal return and exception, closing the cursor before the pooled statement
      // is released.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column is a plain string, so this DAO needs no type converters.
    return Collections.emptyList();
  }
}
