/*
 * Persists product license status rows in `ProductsStatusEntity`, ten string columns, through one
 * Room database handle. The constructor builds an INSERT OR REPLACE adapter and an UPDATE OR
 * REPLACE adapter whose WHERE clause matches on `cust_id`. insert and update each run their
 * adapter inside a transaction that commits only if the adapter returns normally.
 * getAllProductsData reads every row back, turning SQL NULL into Java null, and passes the ten
 * values to the entity constructor in the same order used for binding.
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
public final class ProductsStatusDao_Impl implements ProductsStatusDao {
  // Handle shared by both adapters and all three DAO methods.
  private final RoomDatabase __db;

  // Insert adapter, built once in the constructor and reused for each insert call.
  private final EntityInsertionAdapter<ProductsStatusEntity> __insertionAdapterOfProductsStatusEntity;

  // Update adapter tied to the `cust_id`-matched UPDATE statement.
  private final EntityDeletionOrUpdateAdapter<ProductsStatusEntity> __updateAdapterOfProductsStatusEntity;

  public ProductsStatusDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductsStatusEntity = new EntityInsertionAdapter<ProductsStatusEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing one on a unique or primary-key
        // constraint replaces it rather than failing the insert.
        return "INSERT OR REPLACE INTO `ProductsStatusEntity` (`license_status_id`,`licensekey_id`,`cust_id`,`device_id`,`produce_code`,`product_status`,`download_date`,`start_date`,`end_date`,`isactive`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductsStatusEntity value) {
        // Every getter is null-checked so a null field becomes SQL NULL; placeholder numbers 1 to
        // 10 match the column list order, and moving one column means moving its bind index too.
        if (value.getLicense_status_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLicense_status_id());
        }
        if (value.getLicensekey_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLicensekey_id());
        }
        if (value.getCust_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCust_id());
        }
        if (value.getDevice_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDevice_id());
        }
        if (value.getProduce_code() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProduce_code());
        }
        if (value.getProduct_status() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProduct_status());
        }
        // The download, start and end dates are bound as text exactly as the entity holds them;
        // nothing here parses or checks their format.
        if (value.getDownload_date() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDownload_date());
        }
        if (value.getStart_date() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStart_date());
        }
        if (value.getEnd_date() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEnd_date());
        }
        // isactive is also a string column, so whatever text the entity carries is stored as it
        // is.
        if (value.getIsactive() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIsactive());
        }
      }
    };
    this.__updateAdapterOfProductsStatusEntity = new EntityDeletionOrUpdateAdapter<ProductsStatusEntity>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause matches `cust_id`, not `license_status_id`, so one call rewrites every
        // row carrying that customer id. With two rows sharing cust_id "c1", both receive the same
        // ten values, subject to OR REPLACE conflict handling.
        return "UPDATE OR REPLACE `ProductsStatusEntity` SET `license_status_id` = ?,`licensekey_id` = ?,`cust_id` = ?,`device_id` = ?,`produce_code` = ?,`product_status` = ?,`download_date` = ?,`start_date` = ?,`end_date` = ?,`isactive` = ? WHERE `cust_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductsStatusEntity value) {
        if (value.getLicense_status_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLicense_status_id());
        }
        if (value.getLicensekey_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLicensekey_id());
        }
        if (value.getCust_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCust_id());
        }
        if (value.getDevice_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDevice_id());
        }
        if (value.getProduce_code() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProduce_code());
        }
        if (value.getProduct_status() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProduct_status());
        }
        if (value.getDownload_date() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDownload_date());
        }
        if (value.getStart_date() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStart_date());
        }
        if (value.getEnd_date() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEnd_date());
        }
        if (value.getIsactive() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIsactive());
        }
        // Placeholder 11 repeats cust_id for the WHERE clause; a null cust_id binds `cust_id` =
        // NULL, which matches no row, so the update changes nothing.
        if (value.getCust_id() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCust_id());
        }
      }
    };
  }

  @Override
  public void insert(final ProductsStatusEntity productsStatusEntity) {
    // Room's check against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductsStatusEntity.insert(productsStatusEntity);
      // Reached only if insert did not throw; without it, endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      // In finally, so the transaction is always closed, either committing or rolling back.
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ProductsStatusEntity productsStatusEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle executes the UPDATE and returns how many rows changed. The count is not used, so a
      // cust_id with no matching row passes silently.
      __updateAdapterOfProductsStatusEntity.handle(productsStatusEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ProductsStatusEntity> getAllProductsData() {
    final String _sql = "SELECT * FROM ProductsStatusEntity";
    // Takes a pooled query with no bind arguments; release in the finally block returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the same handle with no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All ten column indexes are resolved by name before reading; a renamed or missing column
      // throws an exception here.
      final int _cursorIndexOfLicenseStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "license_status_id");
      final int _cursorIndexOfLicensekeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "licensekey_id");
      final int _cursorIndexOfCustId = CursorUtil.getColumnIndexOrThrow(_cursor, "cust_id");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfProduceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "produce_code");
      final int _cursorIndexOfProductStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "product_status");
      final int _cursorIndexOfDownloadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "download_date");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfIsactive = CursorUtil.getColumnIndexOrThrow(_cursor, "isactive");
      // Presized to the cursor's row count; an empty table returns an empty list.
      final List<ProductsStatusEntity> _result = new ArrayList<ProductsStatusEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProductsStatusEntity _item;
        final String _tmpLicense_status_id;
        // Each column is tested with isNull first, so a stored NULL comes back as null and not as
        // converted text.
        if (_cursor.isNull(_cursorIndexOfLicenseStatusId)) {
          _tmpLicense_status_id = null;
        } else {
          _tmpLicense_status_id = _cursor.getString(_cursorIndexOfLicenseStatusId);
        }
        final String _tmpLicensekey_id;
        if (_cursor.isNull(_cursorIndexOfLicensekeyId)) {
          _tmpLicensekey_id = null;
        } else {
          _tmpLicensekey_id = _cursor.getString(_cursorIndexOfLicensekeyId);
        }
        final String _tmpCust_id;
        if (_cursor.isNull(_cursorIndexOfCustId)) {
          _tmpCust_id = null;
        } else {
          _tmpCust_id = _cursor.getString(_cursorIndexOfCustId);
        }
        final String _tmpDevice_id;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDevice_id = null;
        } else {
          _tmpDevice_id = _cursor.getString(_cursorIndexOfDeviceId);
        }
        final String _tmpProduce_code;
        if (_cursor.isNull(_cursorIndexOfProduceCode)) {
          _tmpProduce_code = null;
        } else {
          _tmpProduce_code = _cursor.getString(_cursorIndexOfProduceCode);
        }
        final String _tmpProduct_status;
        if (_cursor.isNull(_cursorIndexOfProductStatus)) {
          _tmpProduct_status = null;
        } else {
          _tmpProduct_status = _cursor.getString(_cursorIndexOfProductStatus);
        }
        final String _tmpDownload_date;
        if (_cursor.isNull(_cursorIndexOfDownloadDate)) {
          _tmpDownload_date = null;
        } else {
          _tmpDownload_date = _cursor.getString(_cursorIndexOfDownloadDate);
        }
        final String _tmpStart_date;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmpStart_date = null;
        } else {
          _tmpStart_date = _cursor.getString(_cursorIndexOfStartDate);
        }
        final String _tmpEnd_date;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmpEnd_date = null;
        } else {
          _tmpEnd_date = _cursor.getString(_cursorIndexOfEndDate);
        }
        final String _tmpIsactive;
        if (_cursor.isNull(_cursorIndexOfIsactive)) {
          _tmpIsactive = null;
        } else {
          _tmpIsactive = _cursor.getString(_cursorIndexOfIsactive);
        }
        // Constructor arguments follow the same column order as the insert binding, from
        // license_status_id to isactive.
        _item = new ProductsStatusEntity(_tmpLicense_status_id,_tmpLicensekey_id,_tmpCust_id,_tmpDevice_id,_tmpProduce_code,_tmpProduct_status,_tmpDownload_date,_tmpStart_date,_tmpEnd_date,_tmpIsactive);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and releases the pooled statement whether the loop finished or threw.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No converters, since all ten fields are stored as strings.
    return Collections.emptyList();
  }
}
