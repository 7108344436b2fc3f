/*
 * Stores, changes and reads back rows of the `UserDataEntity` table in a Room database, one row
 * per `UserDataEntity` object with 47 text columns. Writes go through two adapters built once in
 * the constructor: an insertion adapter for `insert` and an update adapter for `update`. Each
 * adapter pairs a fixed SQL string with a `bind` method that copies the entity's getters into
 * numbered placeholders. Reads run a plain `SELECT *` and rebuild entities column by column from a
 * cursor. All three methods share the one `RoomDatabase` handle and may only be called outside a
 * suspending transaction.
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

/**
 * Implements `UserDataDao` on top of the given `RoomDatabase`. The column order in both SQL
 * strings, the bind indexes 1 to 47, and the argument order of the `UserDataEntity` constructor
 * call in `getAllUserData` must all agree. Adding, removing or reordering a column means changing
 * all four places in step, or values land in the wrong columns without any error.
 */
public final class UserDataDao_Impl implements UserDataDao {
  /**
   * Database handle shared by `insert`, `update` and `getAllUserData`. It is used for transactions
   * and queries, and it is passed to both adapters so they prepare their statements against the
   * same database.
   */
  private final RoomDatabase db;

  /**
   * Holds the `INSERT OR REPLACE` statement and its binder. It is created once per DAO instance
   * and reused by every `insert` call.
   */
  private final EntityInsertionAdapter<UserDataEntity> __insertionAdapterOfUserDataEntity;

  /**
   * Holds the `UPDATE OR REPLACE` statement and its binder. It is used by every `update` call and
   * matches rows by `cust_id`.
   */
  private final EntityDeletionOrUpdateAdapter<UserDataEntity> __updateAdapterOfUserDataEntity;

  /**
   * Builds both adapters eagerly, so no SQL runs here. Statements are prepared against `__db` only
   * when an adapter is first used.
   */
  public UserDataDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // Anonymous insertion adapter. `createQuery` supplies the SQL and `bind` fills one statement
    // per entity before it executes.
    this.__insertionAdapterOfUserDataEntity = new EntityInsertionAdapter<UserDataEntity>(__db) {
      @Override
      public String createQuery() {
        // Lists 47 columns and 47 placeholders. The nth `?` is filled by `bind` index n: for
        // example index 1 is `cust_id` and index 47 is `prod_code`. With OR REPLACE, a new row
        // that clashes with an existing one on a unique or primary key column replaces that row
        // rather than failing. Inserting the same key twice therefore leaves one row holding the
        // later values.
        return "INSERT OR REPLACE INTO `UserDataEntity` (`cust_id`,`customer_name`,`gender`,`personal_contact`,`homecontact`,`email_id`,`address`,`designation`,`state_id`,`state_name`,`city_id`,`city_name`,`pin_code`,`birthdate`,`marriagedate`,`category`,`mdrttick`,`profilepicture`,`branch_name`,`branch_code`,`branch_id`,`division_name`,`division_id`,`password`,`employeename`,`empcontact`,`empmail`,`dealername`,`deacontact`,`deamail`,`club_member`,`lifeinsurance`,`nonlife`,`healthinsurance`,`mutualfunds`,`other`,`efrom`,`edate`,`website`,`maxdate`,`android_id`,`device_brand`,`device_model`,`device_mac`,`device_ver`,`app_ver`,`prod_code`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies each of the 47 getters into its placeholder, using 1-based indexes as SQLite
      // requires. Each field follows the same pattern: a null getter result becomes SQL NULL
      // through `bindNull`, anything else goes through `bindString`. So an empty string is stored
      // as text, not as NULL.
      @Override
      public void bind(SupportSQLiteStatement statement, UserDataEntity value) {
        // Example: an entity with `cust_id` "C1" binds "C1" at index 1. An entity whose
        // `getCust_id()` returns null binds NULL there instead.
        if (value.getCust_id() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getCust_id());
        }
        // Uses `getName` for the column named `customer_name`, so the getter and column names
        // differ here.
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        if (value.getGender() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getGender());
        }
        if (value.getPersonal_contact() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getPersonal_contact());
        }
        if (value.getHomecontact() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getHomecontact());
        }
        if (value.getEmail_id() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getEmail_id());
        }
        if (value.getAddress() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getAddress());
        }
        if (value.getDesignation() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getDesignation());
        }
        if (value.getState_id() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getState_id());
        }
        if (value.getState_name() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getState_name());
        }
        if (value.getCity_id() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getCity_id());
        }
        if (value.getCity_name() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getCity_name());
        }
        if (value.getPin_code() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getPin_code());
        }
        if (value.getBirthdate() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getBirthdate());
        }
        if (value.getMarriagedate() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getMarriagedate());
        }
        if (value.getCategory() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getCategory());
        }
        if (value.getMdrttick() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getMdrttick());
        }
        if (value.getProfilepicture() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getProfilepicture());
        }
        if (value.getBranch_name() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getBranch_name());
        }
        if (value.getBranch_code() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.getBranch_code());
        }
        if (value.getBranch_id() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.getBranch_id());
        }
        if (value.getDivision_name() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.getDivision_name());
        }
        if (value.getDivision_id() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, value.getDivision_id());
        }
        // Every field is bound as text, with no conversion or transformation of the value.
        if (value.getPassword() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, value.getPassword());
        }
        if (value.getEmployeename() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, value.getEmployeename());
        }
        if (value.getEmpcontact() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, value.getEmpcontact());
        }
        if (value.getEmpmail() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, value.getEmpmail());
        }
        if (value.getDealername() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, value.getDealername());
        }
        if (value.getDeacontact() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, value.getDeacontact());
        }
        if (value.getDeamail() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, value.getDeamail());
        }
        if (value.getClub_member() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, value.getClub_member());
        }
        if (value.getLifeinsurance() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, value.getLifeinsurance());
        }
        if (value.getNonlife() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, value.getNonlife());
        }
        if (value.getHealthinsurance() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, value.getHealthinsurance());
        }
        if (value.getMutualfunds() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, value.getMutualfunds());
        }
        if (value.getOther() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, value.getOther());
        }
        if (value.getEfrom() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, value.getEfrom());
        }
        if (value.getEdate() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, value.getEdate());
        }
        if (value.getWebsite() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, value.getWebsite());
        }
        if (value.getMaxdate() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, value.getMaxdate());
        }
        // Indexes 41 to 46 fill the `android_id`, `device_brand`, `device_model`, `device_mac`,
        // `device_ver` and `app_ver` columns in that order.
        if (value.getAndroid_id() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, value.getAndroid_id());
        }
        if (value.getDevice_brand() == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, value.getDevice_brand());
        }
        if (value.getDevice_model() == null) {
          statement.bindNull(43);
        } else {
          statement.bindString(43, value.getDevice_model());
        }
        if (value.getDevice_mac() == null) {
          statement.bindNull(44);
        } else {
          statement.bindString(44, value.getDevice_mac());
        }
        if (value.getDevice_ver() == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, value.getDevice_ver());
        }
        // Uses `getApp_vr` for the `app_ver` column. The name mismatch is intentional to the
        // mapping and must be kept when editing.
        if (value.getApp_vr() == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, value.getApp_vr());
        }
        // Index 47 is the last placeholder in the insert SQL. Binding a higher index would be out
        // of range for this statement.
        if (value.getProd_code() == null) {
          statement.bindNull(47);
        } else {
          statement.bindString(47, value.getProd_code());
        }
      }
    };
    // Anonymous update adapter. Its `bind` fills the same 47 SET values as the insert binder plus
    // one extra WHERE value.
    this.__updateAdapterOfUserDataEntity = new EntityDeletionOrUpdateAdapter<UserDataEntity>(__db) {
      @Override
      public String createQuery() {
        // Sets all 47 columns and selects the target row by the 48th placeholder on `cust_id`. A
        // plain UPDATE that matches no row changes nothing, so updating an entity whose `cust_id`
        // is absent from the table neither inserts nor fails. OR REPLACE applies when the new
        // values clash with another row on a unique constraint: SQLite then deletes the clashing
        // row so this one can be written.
        return "UPDATE OR REPLACE `UserDataEntity` SET `cust_id` = ?,`customer_name` = ?,`gender` = ?,`personal_contact` = ?,`homecontact` = ?,`email_id` = ?,`address` = ?,`designation` = ?,`state_id` = ?,`state_name` = ?,`city_id` = ?,`city_name` = ?,`pin_code` = ?,`birthdate` = ?,`marriagedate` = ?,`category` = ?,`mdrttick` = ?,`profilepicture` = ?,`branch_name` = ?,`branch_code` = ?,`branch_id` = ?,`division_name` = ?,`division_id` = ?,`password` = ?,`employeename` = ?,`empcontact` = ?,`empmail` = ?,`dealername` = ?,`deacontact` = ?,`deamail` = ?,`club_member` = ?,`lifeinsurance` = ?,`nonlife` = ?,`healthinsurance` = ?,`mutualfunds` = ?,`other` = ?,`efrom` = ?,`edate` = ?,`website` = ?,`maxdate` = ?,`android_id` = ?,`device_brand` = ?,`device_model` = ?,`device_mac` = ?,`device_ver` = ?,`app_ver` = ?,`prod_code` = ? WHERE `cust_id` = ?";
      }

      // Indexes 1 to 47 mirror the insert binder field for field, so both binders must be edited
      // together.
      @Override
      public void bind(SupportSQLiteStatement statement, UserDataEntity value) {
        // Index 1 sets the new `cust_id`. Index 48 below reuses the same getter for the WHERE
        // clause, so the SET value always equals the value searched for.
        if (value.getCust_id() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getCust_id());
        }
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        if (value.getGender() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getGender());
        }
        if (value.getPersonal_contact() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getPersonal_contact());
        }
        if (value.getHomecontact() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getHomecontact());
        }
        if (value.getEmail_id() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getEmail_id());
        }
        if (value.getAddress() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getAddress());
        }
        if (value.getDesignation() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getDesignation());
        }
        if (value.getState_id() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getState_id());
        }
        if (value.getState_name() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getState_name());
        }
        if (value.getCity_id() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getCity_id());
        }
        if (value.getCity_name() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getCity_name());
        }
        if (value.getPin_code() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getPin_code());
        }
        if (value.getBirthdate() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getBirthdate());
        }
        if (value.getMarriagedate() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getMarriagedate());
        }
        if (value.getCategory() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getCategory());
        }
        if (value.getMdrttick() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getMdrttick());
        }
        if (value.getProfilepicture() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getProfilepicture());
        }
        if (value.getBranch_name() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getBranch_name());
        }
        if (value.getBranch_code() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.getBranch_code());
        }
        if (value.getBranch_id() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.getBranch_id());
        }
        if (value.getDivision_name() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.getDivision_name());
        }
        if (value.getDivision_id() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, value.getDivision_id());
        }
        if (value.getPassword() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, value.getPassword());
        }
        if (value.getEmployeename() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, value.getEmployeename());
        }
        if (value.getEmpcontact() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, value.getEmpcontact());
        }
        if (value.getEmpmail() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, value.getEmpmail());
        }
        if (value.getDealername() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, value.getDealername());
        }
        if (value.getDeacontact() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, value.getDeacontact());
        }
        if (value.getDeamail() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, value.getDeamail());
        }
        if (value.getClub_member() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, value.getClub_member());
        }
        if (value.getLifeinsurance() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, value.getLifeinsurance());
        }
        if (value.getNonlife() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, value.getNonlife());
        }
        if (value.getHealthinsurance() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, value.getHealthinsurance());
        }
        if (value.getMutualfunds() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, value.getMutualfunds());
        }
        if (value.getOther() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, value.getOther());
        }
        if (value.getEfrom() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, value.getEfrom());
        }
        if (value.getEdate() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, value.getEdate());
        }
        if (value.getWebsite() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, value.getWebsite());
        }
        if (value.getMaxdate() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, value.getMaxdate());
        }
        if (value.getAndroid_id() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, value.getAndroid_id());
        }
        if (value.getDevice_brand() == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, value.getDevice_brand());
        }
        if (value.getDevice_model() == null) {
          statement.bindNull(43);
        } else {
          statement.bindString(43, value.getDevice_model());
        }
        if (value.getDevice_mac() == null) {
          statement.bindNull(44);
        } else {
          statement.bindString(44, value.getDevice_mac());
        }
        if (value.getDevice_ver() == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, value.getDevice_ver());
        }
        // As in the insert binder, the `app_ver` column is fed from `getApp_vr`.
        if (value.getApp_vr() == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, value.getApp_vr());
        }
        if (value.getProd_code() == null) {
          statement.bindNull(47);
        } else {
          statement.bindString(47, value.getProd_code());
        }
        // Binds `cust_id` a second time, for `WHERE cust_id = ?`. Because both uses read
        // `getCust_id()`, this statement cannot change a row's `cust_id`. With "C1" the statement
        // rewrites the row whose `cust_id` is "C1" and leaves `cust_id` as "C1". If `getCust_id()`
        // is null, index 48 is NULL, and `cust_id = NULL` is never true in SQL, so no row is
        // updated.
        if (value.getCust_id() == null) {
          statement.bindNull(48);
        } else {
          statement.bindString(48, value.getCust_id());
        }
      }
    };
  }

  /**
   * Writes one entity inside its own transaction. Either the whole row is written or, on an
   * exception, nothing is committed.
   */
  @Override
  public void insert(final UserDataEntity userdataEntity) {
    // Room throws here if the call happens inside a suspending transaction. That keeps this
    // blocking call from using the database connection on the wrong thread.
    db.assertNotSuspendingTransaction();
    // Opens the transaction that `endTransaction` in the `finally` block closes. The begin/end
    // calls must stay paired.
    db.beginTransaction();
    try {
      // Binds the entity through the insertion adapter's `bind` and executes the `INSERT OR
      // REPLACE`. Any SQLite error thrown here skips the next line.
      __insertionAdapterOfUserDataEntity.insert(userdataEntity);
      // Marks the transaction to commit. It is reached only if the insert did not throw, so a
      // failure rolls back.
      db.setTransactionSuccessful();
    } finally {
      // Commits if marked successful and otherwise rolls back. Running it in `finally` releases
      // the transaction on both paths, and the exception, if any, still propagates to the caller.
      db.endTransaction();
    }
  }

  /**
   * Rewrites the row whose `cust_id` equals the entity's, inside its own transaction, using the
   * same begin/commit/end pattern as `insert`.
   */
  @Override
  public void update(final UserDataEntity userdataEntity) {
    // Same guard as in `insert`: this method blocks, so it must not run inside a suspending
    // transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // `handle` binds the 48 values and executes the UPDATE. It returns the number of changed
      // rows, which is discarded here, so callers cannot tell whether 0 or 1 rows matched.
      __updateAdapterOfUserDataEntity.handle(userdataEntity);
      // Reached only when `handle` returned normally. An exception leaves the transaction
      // unmarked, and it rolls back.
      db.setTransactionSuccessful();
    } finally {
      // Closes the transaction on every path, committing only if the previous line ran.
      db.endTransaction();
    }
  }

  /**
   * Reads every row of the table into a new list, in whatever order SQLite returns them, since
   * there is no ORDER BY. An empty table gives an empty list rather than null. The read runs
   * without an explicit transaction.
   */
  @Override
  public List<UserDataEntity> getAllUserData() {
    final String _sql = "SELECT * FROM UserDataEntity";
    // Takes a pooled query object with 0 bind arguments, since the SQL has no placeholders. It is
    // handed back to the pool by `release()` in the `finally` block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // Runs the query on `db`. `false` means the cursor is not copied into memory first, and `null`
    // means no cancellation signal, so the query cannot be cancelled from outside.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Looks up each column position by name once, before the loop, so the per-row reads use
      // plain integer indexes. `getColumnIndexOrThrow` throws if a column is missing from the
      // table. A schema without any one of these 47 columns makes the whole read fail before any
      // row is built.
      final int _cursorIndexOfCustId = CursorUtil.getColumnIndexOrThrow(_cursor, "cust_id");
      // The `customer_name` column is later passed to the entity constructor as its second
      // argument, `_tmpName`.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_name");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfPersonalContact = CursorUtil.getColumnIndexOrThrow(_cursor, "personal_contact");
      final int _cursorIndexOfHomecontact = CursorUtil.getColumnIndexOrThrow(_cursor, "homecontact");
      final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "email_id");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfDesignation = CursorUtil.getColumnIndexOrThrow(_cursor, "designation");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
      final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "state_name");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_code");
      final int _cursorIndexOfBirthdate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthdate");
      final int _cursorIndexOfMarriagedate = CursorUtil.getColumnIndexOrThrow(_cursor, "marriagedate");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfMdrttick = CursorUtil.getColumnIndexOrThrow(_cursor, "mdrttick");
      final int _cursorIndexOfProfilepicture = CursorUtil.getColumnIndexOrThrow(_cursor, "profilepicture");
      final int _cursorIndexOfBranchName = CursorUtil.getColumnIndexOrThrow(_cursor, "branch_name");
      final int _cursorIndexOfBranchCode = CursorUtil.getColumnIndexOrThrow(_cursor, "branch_code");
      final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "branch_id");
      final int _cursorIndexOfDivisionName = CursorUtil.getColumnIndexOrThrow(_cursor, "division_name");
      final int _cursorIndexOfDivisionId = CursorUtil.getColumnIndexOrThrow(_cursor, "division_id");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfEmployeename = CursorUtil.getColumnIndexOrThrow(_cursor, "employeename");
      final int _cursorIndexOfEmpcontact = CursorUtil.getColumnIndexOrThrow(_cursor, "empcontact");
      final int _cursorIndexOfEmpmail = CursorUtil.getColumnIndexOrThrow(_cursor, "empmail");
      final int _cursorIndexOfDealername = CursorUtil.getColumnIndexOrThrow(_cursor, "dealername");
      final int _cursorIndexOfDeacontact = CursorUtil.getColumnIndexOrThrow(_cursor, "deacontact");
      final int _cursorIndexOfDeamail = CursorUtil.getColumnIndexOrThrow(_cursor, "deamail");
      final int _cursorIndexOfClubMember = CursorUtil.getColumnIndexOrThrow(_cursor, "club_member");
      final int _cursorIndexOfLifeinsurance = CursorUtil.getColumnIndexOrThrow(_cursor, "lifeinsurance");
      final int _cursorIndexOfNonlife = CursorUtil.getColumnIndexOrThrow(_cursor, "nonlife");
      final int _cursorIndexOfHealthinsurance = CursorUtil.getColumnIndexOrThrow(_cursor, "healthinsurance");
      final int _cursorIndexOfMutualfunds = CursorUtil.getColumnIndexOrThrow(_cursor, "mutualfunds");
      final int _cursorIndexOfOther = CursorUtil.getColumnIndexOrThrow(_cursor, "other");
      final int _cursorIndexOfEfrom = CursorUtil.getColumnIndexOrThrow(_cursor, "efrom");
      final int _cursorIndexOfEdate = CursorUtil.getColumnIndexOrThrow(_cursor, "edate");
      final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
      final int _cursorIndexOfMaxdate = CursorUtil.getColumnIndexOrThrow(_cursor, "maxdate");
      final int _cursorIndexOfAndroidId = CursorUtil.getColumnIndexOrThrow(_cursor, "android_id");
      final int _cursorIndexOfDeviceBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "device_brand");
      final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "device_model");
      final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "device_mac");
      final int _cursorIndexOfDeviceVer = CursorUtil.getColumnIndexOrThrow(_cursor, "device_ver");
      // The `app_ver` column feeds `_tmpApp_vr`, matching the `getApp_vr` getter used when
      // writing.
      final int _cursorIndexOfAppVr = CursorUtil.getColumnIndexOrThrow(_cursor, "app_ver");
      final int _cursorIndexOfProdCode = CursorUtil.getColumnIndexOrThrow(_cursor, "prod_code");
      // Pre-sizes the list to the cursor's row count. For example, 3 rows give capacity 3, so the
      // adds below do not need to grow the list.
      final List<UserDataEntity> _result = new ArrayList<UserDataEntity>(_cursor.getCount());
      // The cursor starts before the first row. Each `moveToNext` advances one row and returns
      // false after the last, so zero rows skip the loop entirely.
      while (_cursor.moveToNext()) {
        final UserDataEntity _item;
        final String _tmpCust_id;
        // Each column is checked with `isNull` first: SQL NULL becomes a Java null, and any other
        // value is read as a string. A NULL written by `bindNull` therefore reads back as null,
        // and an empty string reads back as an empty string.
        if (_cursor.isNull(_cursorIndexOfCustId)) {
          _tmpCust_id = null;
        } else {
          _tmpCust_id = _cursor.getString(_cursorIndexOfCustId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpGender;
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _tmpGender = null;
        } else {
          _tmpGender = _cursor.getString(_cursorIndexOfGender);
        }
        final String _tmpPersonal_contact;
        if (_cursor.isNull(_cursorIndexOfPersonalContact)) {
          _tmpPersonal_contact = null;
        } else {
          _tmpPersonal_contact = _cursor.getString(_cursorIndexOfPersonalContact);
        }
        final String _tmpHomecontact;
        if (_cursor.isNull(_cursorIndexOfHomecontact)) {
          _tmpHomecontact = null;
        } else {
          _tmpHomecontact = _cursor.getString(_cursorIndexOfHomecontact);
        }
        final String _tmpEmail_id;
        if (_cursor.isNull(_cursorIndexOfEmailId)) {
          _tmpEmail_id = null;
        } else {
          _tmpEmail_id = _cursor.getString(_cursorIndexOfEmailId);
        }
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final String _tmpDesignation;
        if (_cursor.isNull(_cursorIndexOfDesignation)) {
          _tmpDesignation = null;
        } else {
          _tmpDesignation = _cursor.getString(_cursorIndexOfDesignation);
        }
        final String _tmpState_id;
        if (_cursor.isNull(_cursorIndexOfStateId)) {
          _tmpState_id = null;
        } else {
          _tmpState_id = _cursor.getString(_cursorIndexOfStateId);
        }
        final String _tmpState_name;
        if (_cursor.isNull(_cursorIndexOfStateName)) {
          _tmpState_name = null;
        } else {
          _tmpState_name = _cursor.getString(_cursorIndexOfStateName);
        }
        final String _tmpCity_id;
        if (_cursor.isNull(_cursorIndexOfCityId)) {
          _tmpCity_id = null;
        } else {
          _tmpCity_id = _cursor.getString(_cursorIndexOfCityId);
        }
        final String _tmpCity_name;
        if (_cursor.isNull(_cursorIndexOfCityName)) {
          _tmpCity_name = null;
        } else {
          _tmpCity_name = _cursor.getString(_cursorIndexOfCityName);
        }
        final String _tmpPin_code;
        if (_cursor.isNull(_cursorIndexOfPinCode)) {
          _tmpPin_code = null;
        } else {
          _tmpPin_code = _cursor.getString(_cursorIndexOfPinCode);
        }
        final String _tmpBirthdate;
        if (_cursor.isNull(_cursorIndexOfBirthdate)) {
          _tmpBirthdate = null;
        } else {
          _tmpBirthdate = _cursor.getString(_cursorIndexOfBirthdate);
        }
        final String _tmpMarriagedate;
        if (_cursor.isNull(_cursorIndexOfMarriagedate)) {
          _tmpMarriagedate = null;
        } else {
          _tmpMarriagedate = _cursor.getString(_cursorIndexOfMarriagedate);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpMdrttick;
        if (_cursor.isNull(_cursorIndexOfMdrttick)) {
          _tmpMdrttick = null;
        } else {
          _tmpMdrttick = _cursor.getString(_cursorIndexOfMdrttick);
        }
        final String _tmpProfilepicture;
        if (_cursor.isNull(_cursorIndexOfProfilepicture)) {
          _tmpProfilepicture = null;
        } else {
          _tmpProfilepicture = _cursor.getString(_cursorIndexOfProfilepicture);
        }
        final String _tmpBranch_name;
        if (_cursor.isNull(_cursorIndexOfBranchName)) {
          _tmpBranch_name = null;
        } else {
          _tmpBranch_name = _cursor.getString(_cursorIndexOfBranchName);
        }
        final String _tmpBranch_code;
        if (_cursor.isNull(_cursorIndexOfBranchCode)) {
          _tmpBranch_code = null;
        } else {
          _tmpBranch_code = _cursor.getString(_cursorIndexOfBranchCode);
        }
        final String _tmpBranch_id;
        if (_cursor.isNull(_cursorIndexOfBranchId)) {
          _tmpBranch_id = null;
        } else {
          _tmpBranch_id = _cursor.getString(_cursorIndexOfBranchId);
        }
        final String _tmpDivision_name;
        if (_cursor.isNull(_cursorIndexOfDivisionName)) {
          _tmpDivision_name = null;
        } else {
          _tmpDivision_name = _cursor.getString(_cursorIndexOfDivisionName);
        }
        final String _tmpDivision_id;
        if (_cursor.isNull(_cursorIndexOfDivisionId)) {
          _tmpDivision_id = null;
        } else {
          _tmpDivision_id = _cursor.getString(_cursorIndexOfDivisionId);
        }
        // Reads the `password` column the same way as every other text column.
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        final String _tmpEmployeename;
        if (_cursor.isNull(_cursorIndexOfEmployeename)) {
          _tmpEmployeename = null;
        } else {
          _tmpEmployeename = _cursor.getString(_cursorIndexOfEmployeename);
        }
        final String _tmpEmpcontact;
        if (_cursor.isNull(_cursorIndexOfEmpcontact)) {
          _tmpEmpcontact = null;
        } else {
          _tmpEmpcontact = _cursor.getString(_cursorIndexOfEmpcontact);
        }
        final String _tmpEmpmail;
        if (_cursor.isNull(_cursorIndexOfEmpmail)) {
          _tmpEmpmail = null;
        } else {
          _tmpEmpmail = _cursor.getString(_cursorIndexOfEmpmail);
        }
        final String _tmpDealername;
        if (_cursor.isNull(_cursorIndexOfDealername)) {
          _tmpDealername = null;
        } else {
          _tmpDealername = _cursor.getString(_cursorIndexOfDealername);
        }
        final String _tmpDeacontact;
        if (_cursor.isNull(_cursorIndexOfDeacontact)) {
          _tmpDeacontact = null;
        } else {
          _tmpDeacontact = _cursor.getString(_cursorIndexOfDeacontact);
        }
        final String _tmpDeamail;
        if (_cursor.isNull(_cursorIndexOfDeamail)) {
          _tmpDeamail = null;
        } else {
          _tmpDeamail = _cursor.getString(_cursorIndexOfDeamail);
        }
        final String _tmpClub_member;
        if (_cursor.isNull(_cursorIndexOfClubMember)) {
          _tmpClub_member = null;
        } else {
          _tmpClub_member = _cursor.getString(_cursorIndexOfClubMember);
        }
        final String _tmpLifeinsurance;
        if (_cursor.isNull(_cursorIndexOfLifeinsurance)) {
          _tmpLifeinsurance = null;
        } else {
          _tmpLifeinsurance = _cursor.getString(_cursorIndexOfLifeinsurance);
        }
        final String _tmpNonlife;
        if (_cursor.isNull(_cursorIndexOfNonlife)) {
          _tmpNonlife = null;
        } else {
          _tmpNonlife = _cursor.getString(_cursorIndexOfNonlife);
        }
        final String _tmpHealthinsurance;
        if (_cursor.isNull(_cursorIndexOfHealthinsurance)) {
          _tmpHealthinsurance = null;
        } else {
          _tmpHealthinsurance = _cursor.getString(_cursorIndexOfHealthinsurance);
        }
        final String _tmpMutualfunds;
        if (_cursor.isNull(_cursorIndexOfMutualfunds)) {
          _tmpMutualfunds = null;
        } else {
          _tmpMutualfunds = _cursor.getString(_cursorIndexOfMutualfunds);
        }
        final String _tmpOther;
        if (_cursor.isNull(_cursorIndexOfOther)) {
          _tmpOther = null;
        } else {
          _tmpOther = _cursor.getString(_cursorIndexOfOther);
        }
        final String _tmpEfrom;
        if (_cursor.isNull(_cursorIndexOfEfrom)) {
          _tmpEfrom = null;
        } else {
          _tmpEfrom = _cursor.getString(_cursorIndexOfEfrom);
        }
        final String _tmpEdate;
        if (_cursor.isNull(_cursorIndexOfEdate)) {
          _tmpEdate = null;
        } else {
          _tmpEdate = _cursor.getString(_cursorIndexOfEdate);
        }
        final String _tmpWebsite;
        if (_cursor.isNull(_cursorIndexOfWebsite)) {
          _tmpWebsite = null;
        } else {
          _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
        }
        final String _tmpMaxdate;
        if (_cursor.isNull(_cursorIndexOfMaxdate)) {
          _tmpMaxdate = null;
        } else {
          _tmpMaxdate = _cursor.getString(_cursorIndexOfMaxdate);
        }
        final String _tmpAndroid_id;
        if (_cursor.isNull(_cursorIndexOfAndroidId)) {
          _tmpAndroid_id = null;
        } else {
          _tmpAndroid_id = _cursor.getString(_cursorIndexOfAndroidId);
        }
        final String _tmpDevice_brand;
        if (_cursor.isNull(_cursorIndexOfDeviceBrand)) {
          _tmpDevice_brand = null;
        } else {
          _tmpDevice_brand = _cursor.getString(_cursorIndexOfDeviceBrand);
        }
        final String _tmpDevice_model;
        if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
          _tmpDevice_model = null;
        } else {
          _tmpDevice_model = _cursor.getString(_cursorIndexOfDeviceModel);
        }
        final String _tmpDevice_mac;
        if (_cursor.isNull(_cursorIndexOfDeviceMac)) {
          _tmpDevice_mac = null;
        } else {
          _tmpDevice_mac = _cursor.getString(_cursorIndexOfDeviceMac);
        }
        final String _tmpDevice_ver;
        if (_cursor.isNull(_cursorIndexOfDeviceVer)) {
          _tmpDevice_ver = null;
        } else {
          _tmpDevice_ver = _cursor.getString(_cursorIndexOfDeviceVer);
        }
        final String _tmpApp_vr;
        if (_cursor.isNull(_cursorIndexOfAppVr)) {
          _tmpApp_vr = null;
        } else {
          _tmpApp_vr = _cursor.getString(_cursorIndexOfAppVr);
        }
        final String _tmpProd_code;
        if (_cursor.isNull(_cursorIndexOfProdCode)) {
          _tmpProd_code = null;
        } else {
          _tmpProd_code = _cursor.getString(_cursorIndexOfProdCode);
        }
        // Passes the 47 values positionally in table-column order. The `UserDataEntity`
        // constructor must take its parameters in exactly this order. Since every argument is a
        // String, a swapped pair would still compile but put values in the wrong fields.
        _item = new UserDataEntity(_tmpCust_id,_tmpName,_tmpGender,_tmpPersonal_contact,_tmpHomecontact,_tmpEmail_id,_tmpAddress,_tmpDesignation,_tmpState_id,_tmpState_name,_tmpCity_id,_tmpCity_name,_tmpPin_code,_tmpBirthdate,_tmpMarriagedate,_tmpCategory,_tmpMdrttick,_tmpProfilepicture,_tmpBranch_name,_tmpBranch_code,_tmpBranch_id,_tmpDivision_name,_tmpDivision_id,_tmpPassword,_tmpEmployeename,_tmpEmpcontact,_tmpEmpmail,_tmpDealername,_tmpDeacontact,_tmpDeamail,_tmpClub_member,_tmpLifeinsurance,_tmpNonlife,_tmpHealthinsurance,_tmpMutualfunds,_tmpOther,_tmpEfrom,_tmpEdate,_tmpWebsite,_tmpMaxdate,_tmpAndroid_id,_tmpDevice_brand,_tmpDevice_model,_tmpDevice_mac,_tmpDevice_ver,_tmpApp_vr,_tmpProd_code);
        // Each loop pass adds a fresh entity, so the list holds one independent object per row.
        _result.add(_item);
      }
      // Returns the filled list. The `finally` block still runs first, closing the cursor before
      // the caller sees the result.
      return _result;
    } finally {
      // Closes the cursor on success and on failure alike, so an exception while reading a row
      // does not leave it open.
      _cursor.close();
      // Returns the pooled query object to its pool. It must happen after the cursor is no longer
      // needed, and it is not used again by this method.
      _statement.release();
    }
  }

  /**
   * Lists the type converter classes this DAO needs.
   */
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because every column is read and written as a plain string, so no
    // value passes through a custom converter.
    return Collections.emptyList();
  }
}
