/*
 * Implements the Room database that stores five tables, each with text columns and a single text
 * primary key, and hands out one data-access object per table. createOpenHelper wires a
 * RoomOpenHelper delegate at schema version 3 that creates, drops and checks the tables whenever
 * the file is opened, and reports lifecycle events to registered callbacks.
 * createInvalidationTracker names the same five tables so that writes through them can notify
 * observers. The accessors at the end each build their object once and then return that same
 * instance under concurrent calls. clearAllTables empties every table in one transaction, then
 * checkpoints the write-ahead log and compacts the file.
 */
package com.allelin.insurebrand365.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class that Room instantiates for UserDatabase; it owns the five lazily built
 * DAO instances and supplies Room with the open helper, invalidation tracker and converter map
 * that the base class needs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDatabase_Impl extends UserDatabase {
  // Each DAO field is volatile so that a thread reading a non-null value outside the lock in the
  // accessor sees a fully constructed object; the field stays null until the matching accessor is
  // first called.
  private volatile UserDataDao _userDataDao;

  private volatile ProductsStatusDao _productsStatusDao;

  private volatile SliderDao _sliderDao;

  private volatile ContentDao _contentDao;

  private volatile FooterDao _footerDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate declares schema version 3; when the stored version differs, Room runs the
    // configured migrations or, if destructive fallback is allowed, calls dropAllTables followed
    // by createAllTables. The first string passed after the delegate must equal the value written
    // into room_master_table in createAllTables, or opening fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column list and NOT NULL flags here must stay identical to the map built in
        // onValidateSchema. For example, adding a column here but not there makes TableInfo.read
        // report 48 columns against 47 expected, equals returns false, and the open fails with the
        // Expected/Found message. IF NOT EXISTS leaves an existing table untouched, so it never
        // rebuilds a table whose columns have changed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserDataEntity` (`cust_id` TEXT NOT NULL, `customer_name` TEXT NOT NULL, `gender` TEXT, `personal_contact` TEXT NOT NULL, `homecontact` TEXT, `email_id` TEXT NOT NULL, `address` TEXT, `designation` TEXT NOT NULL, `state_id` TEXT NOT NULL, `state_name` TEXT NOT NULL, `city_id` TEXT NOT NULL, `city_name` TEXT NOT NULL, `pin_code` TEXT NOT NULL, `birthdate` TEXT NOT NULL, `marriagedate` TEXT, `category` TEXT, `mdrttick` TEXT, `profilepicture` TEXT, `branch_name` TEXT NOT NULL, `branch_code` TEXT NOT NULL, `branch_id` TEXT NOT NULL, `division_name` TEXT NOT NULL, `division_id` TEXT NOT NULL, `password` TEXT, `employeename` TEXT, `empcontact` TEXT, `empmail` TEXT, `dealername` TEXT, `deacontact` TEXT, `deamail` TEXT, `club_member` TEXT, `lifeinsurance` TEXT, `nonlife` TEXT, `healthinsurance` TEXT, `mutualfunds` TEXT, `other` TEXT, `efrom` TEXT, `edate` TEXT, `website` TEXT, `maxdate` TEXT, `android_id` TEXT NOT NULL, `device_brand` TEXT NOT NULL, `device_model` TEXT NOT NULL, `device_mac` TEXT NOT NULL, `device_ver` TEXT NOT NULL, `app_ver` TEXT NOT NULL, `prod_code` TEXT NOT NULL, PRIMARY KEY(`cust_id`))");
        // The primary key is cust_id rather than license_status_id, so this table can hold at most
        // one row per cust_id value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ProductsStatusEntity` (`license_status_id` TEXT NOT NULL, `licensekey_id` TEXT NOT NULL, `cust_id` TEXT NOT NULL, `device_id` TEXT NOT NULL, `produce_code` TEXT NOT NULL, `product_status` TEXT NOT NULL, `download_date` TEXT NOT NULL, `start_date` TEXT NOT NULL, `end_date` TEXT NOT NULL, `isactive` TEXT NOT NULL, PRIMARY KEY(`cust_id`))");
        // Keyed by customer_id, so each customer has at most one row holding the five slider
        // values together with the publish and end values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SliderEntity` (`customer_id` TEXT NOT NULL, `slider1` TEXT NOT NULL, `slider2` TEXT NOT NULL, `slider3` TEXT NOT NULL, `slider4` TEXT NOT NULL, `slider5` TEXT NOT NULL, `publish_ib` TEXT NOT NULL, `end_ib` TEXT NOT NULL, PRIMARY KEY(`customer_id`))");
        // Every column is NOT NULL, so each row written to this table needs a value for all 21
        // fields; rows are unique by content_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ContentEntity` (`content_id` TEXT NOT NULL, `parent_id` TEXT NOT NULL, `sub_menu_id` TEXT NOT NULL, `heading_name` TEXT NOT NULL, `heading_description` TEXT NOT NULL, `content_type` TEXT NOT NULL, `file_type` TEXT NOT NULL, `content_status` TEXT NOT NULL, `demo_version` TEXT NOT NULL, `license_version` TEXT NOT NULL, `article_source` TEXT NOT NULL, `article_date` TEXT NOT NULL, `language` TEXT NOT NULL, `color` TEXT NOT NULL, `saudiovideopath` TEXT NOT NULL, `contentfrom` TEXT NOT NULL, `publishdate` TEXT NOT NULL, `enddate` TEXT NOT NULL, `edate` TEXT NOT NULL, `action` TEXT NOT NULL, `eventid` TEXT NOT NULL, PRIMARY KEY(`content_id`))");
        // Rows are unique by the text column id, and, as in the content table, every column must
        // have a value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FooterEntity` (`id` TEXT NOT NULL, `img1` TEXT NOT NULL, `img2` TEXT NOT NULL, `edate` TEXT NOT NULL, `eform` TEXT NOT NULL, `action` TEXT NOT NULL, `type` TEXT NOT NULL, `color` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table is created alongside the entity tables but is never dropped or cleared
        // in this class, so the stored hash survives dropAllTables and clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row in room_master_table, so calling
        // this again overwrites the stored hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cb9970ccefdc0931267c712eb392d03f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `UserDataEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `ProductsStatusEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `SliderEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `ContentEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `FooterEntity`");
        // mCallbacks may be null, so each callback loop in this delegate is guarded before it
        // reads the size.
        if (mCallbacks != null) {
          // The size is read once before the loop, and callbacks run in registration order, each
          // receiving the same database handle.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity equals the 47 columns put below. Each Column takes the name,
        // declared type, a not-null flag, the 1-based position in the primary key (0 when the
        // column is not part of the key) and no default value.
        final HashMap<String, TableInfo.Column> _columnsUserDataEntity = new HashMap<String, TableInfo.Column>(47);
        // cust_id is marked not-null with key position 1, which matches PRIMARY KEY(`cust_id`) in
        // the CREATE statement.
        _columnsUserDataEntity.put("cust_id", new TableInfo.Column("cust_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("customer_name", new TableInfo.Column("customer_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false here corresponds to the missing NOT NULL on gender; the flags for every column
        // must match the CREATE statement one for one.
        _columnsUserDataEntity.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("personal_contact", new TableInfo.Column("personal_contact", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("homecontact", new TableInfo.Column("homecontact", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("email_id", new TableInfo.Column("email_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("designation", new TableInfo.Column("designation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("state_id", new TableInfo.Column("state_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("state_name", new TableInfo.Column("state_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("city_id", new TableInfo.Column("city_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("city_name", new TableInfo.Column("city_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("pin_code", new TableInfo.Column("pin_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("birthdate", new TableInfo.Column("birthdate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("marriagedate", new TableInfo.Column("marriagedate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("mdrttick", new TableInfo.Column("mdrttick", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("profilepicture", new TableInfo.Column("profilepicture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("branch_name", new TableInfo.Column("branch_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("branch_code", new TableInfo.Column("branch_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("branch_id", new TableInfo.Column("branch_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("division_name", new TableInfo.Column("division_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("division_id", new TableInfo.Column("division_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("employeename", new TableInfo.Column("employeename", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("empcontact", new TableInfo.Column("empcontact", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("empmail", new TableInfo.Column("empmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("dealername", new TableInfo.Column("dealername", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("deacontact", new TableInfo.Column("deacontact", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("deamail", new TableInfo.Column("deamail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("club_member", new TableInfo.Column("club_member", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("lifeinsurance", new TableInfo.Column("lifeinsurance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("nonlife", new TableInfo.Column("nonlife", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("healthinsurance", new TableInfo.Column("healthinsurance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("mutualfunds", new TableInfo.Column("mutualfunds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("other", new TableInfo.Column("other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("efrom", new TableInfo.Column("efrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("edate", new TableInfo.Column("edate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("website", new TableInfo.Column("website", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("maxdate", new TableInfo.Column("maxdate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("android_id", new TableInfo.Column("android_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("device_brand", new TableInfo.Column("device_brand", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("device_model", new TableInfo.Column("device_model", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("device_mac", new TableInfo.Column("device_mac", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("device_ver", new TableInfo.Column("device_ver", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("app_ver", new TableInfo.Column("app_ver", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("prod_code", new TableInfo.Column("prod_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Neither foreign keys nor indices are expected for this table, and likewise for the other
        // four.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserDataEntity = new TableInfo("UserDataEntity", _columnsUserDataEntity, _foreignKeysUserDataEntity, _indicesUserDataEntity);
        // Reads the table's real columns, foreign keys and indices from the open database, so the
        // comparison sees what is actually on disk.
        final TableInfo _existingUserDataEntity = TableInfo.read(_db, "UserDataEntity");
        // The failure message lists both the expected and the found structure, so a maintainer can
        // compare them side by side.
        if (! _infoUserDataEntity.equals(_existingUserDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "UserDataEntity(com.allelin.insurebrand365.room.UserDataEntity).\n"
                  + " Expected:\n" + _infoUserDataEntity + "\n"
                  + " Found:\n" + _existingUserDataEntity);
        }
        // Ten columns. The primary key flag sits on cust_id, the third column put below, because
        // key position is stored per column rather than implied by order.
        final HashMap<String, TableInfo.Column> _columnsProductsStatusEntity = new HashMap<String, TableInfo.Column>(10);
        _columnsProductsStatusEntity.put("license_status_id", new TableInfo.Column("license_status_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsStatusEntity.put("licensekey_id", new TableInfo.Column("licensekey_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Key position 1 matches PRIMARY KEY(`cust_id`) in the CREATE statement for this table.
        _columnsProductsStatusEntity.put("cust_id", new TableInfo.Column("cust_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsStatusEntity.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsStatusEntity.put("produce_code", new TableInfo.Column("produce_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsStatusEntity.put("product_status", new TableInfo.Column("product_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsStatusEntity.put("download_date", new TableInfo.Column("download_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsStatusEntity.put("start_date", new TableInfo.Column("start_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsStatusEntity.put("end_date", new TableInfo.Column("end_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsStatusEntity.put("isactive", new TableInfo.Column("isactive", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductsStatusEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductsStatusEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductsStatusEntity = new TableInfo("ProductsStatusEntity", _columnsProductsStatusEntity, _foreignKeysProductsStatusEntity, _indicesProductsStatusEntity);
        final TableInfo _existingProductsStatusEntity = TableInfo.read(_db, "ProductsStatusEntity");
        if (! _infoProductsStatusEntity.equals(_existingProductsStatusEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ProductsStatusEntity(com.allelin.insurebrand365.room.ProductsStatusEntity).\n"
                  + " Expected:\n" + _infoProductsStatusEntity + "\n"
                  + " Found:\n" + _existingProductsStatusEntity);
        }
        // Eight columns, all not-null, with customer_id as the only key column.
        final HashMap<String, TableInfo.Column> _columnsSliderEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsSliderEntity.put("customer_id", new TableInfo.Column("customer_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSliderEntity.put("slider1", new TableInfo.Column("slider1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSliderEntity.put("slider2", new TableInfo.Column("slider2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSliderEntity.put("slider3", new TableInfo.Column("slider3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSliderEntity.put("slider4", new TableInfo.Column("slider4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSliderEntity.put("slider5", new TableInfo.Column("slider5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSliderEntity.put("publish_ib", new TableInfo.Column("publish_ib", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSliderEntity.put("end_ib", new TableInfo.Column("end_ib", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSliderEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSliderEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSliderEntity = new TableInfo("SliderEntity", _columnsSliderEntity, _foreignKeysSliderEntity, _indicesSliderEntity);
        final TableInfo _existingSliderEntity = TableInfo.read(_db, "SliderEntity");
        if (! _infoSliderEntity.equals(_existingSliderEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SliderEntity(com.allelin.insurebrand365.room.SliderEntity).\n"
                  + " Expected:\n" + _infoSliderEntity + "\n"
                  + " Found:\n" + _existingSliderEntity);
        }
        // Capacity 21 matches the 21 columns of the content table, all not-null, with content_id
        // as the only key column.
        final HashMap<String, TableInfo.Column> _columnsContentEntity = new HashMap<String, TableInfo.Column>(21);
        _columnsContentEntity.put("content_id", new TableInfo.Column("content_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentEntity.put("parent_id", new TableInfo.Column("parent_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentEntity.put("sub_menu_id", new TableInfo.Column("sub_menu_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentEntity.put("heading_name", new TableInfo.Column("heading_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentEntity.put("heading_description", new TableInfo.Column("heading_description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentEntity.put("content_type", new TableInfo.Column("content_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentEntity.put("file_type", new TableInfo.Column("file_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentEntity.put("content_status", new TableInfo.Column("content_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentEntity.put("demo_version", new TableInfo.Column("demo_version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentEntity.put("license_version", new TableInfo.Column("license_version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentEntity.put("article_source", new TableInfo.Column("article_source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentEntity.put("article_date", new TableInfo.Column("article_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentEntity.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentEntity.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentEntity.put("saudiovideopath", new TableInfo.Column("saudiovideopath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentEntity.put("contentfrom", new TableInfo.Column("contentfrom", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentEntity.put("publishdate", new TableInfo.Column("publishdate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentEntity.put("enddate", new TableInfo.Column("enddate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentEntity.put("edate", new TableInfo.Column("edate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentEntity.put("action", new TableInfo.Column("action", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentEntity.put("eventid", new TableInfo.Column("eventid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentEntity = new TableInfo("ContentEntity", _columnsContentEntity, _foreignKeysContentEntity, _indicesContentEntity);
        final TableInfo _existingContentEntity = TableInfo.read(_db, "ContentEntity");
        if (! _infoContentEntity.equals(_existingContentEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ContentEntity(com.allelin.insurebrand365.room.ContentEntity).\n"
                  + " Expected:\n" + _infoContentEntity + "\n"
                  + " Found:\n" + _existingContentEntity);
        }
        // Eight not-null columns, with id as the only key column.
        final HashMap<String, TableInfo.Column> _columnsFooterEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsFooterEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFooterEntity.put("img1", new TableInfo.Column("img1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFooterEntity.put("img2", new TableInfo.Column("img2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFooterEntity.put("edate", new TableInfo.Column("edate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFooterEntity.put("eform", new TableInfo.Column("eform", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFooterEntity.put("action", new TableInfo.Column("action", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFooterEntity.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFooterEntity.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFooterEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFooterEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFooterEntity = new TableInfo("FooterEntity", _columnsFooterEntity, _foreignKeysFooterEntity, _indicesFooterEntity);
        final TableInfo _existingFooterEntity = TableInfo.read(_db, "FooterEntity");
        if (! _infoFooterEntity.equals(_existingFooterEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "FooterEntity(com.allelin.insurebrand365.room.FooterEntity).\n"
                  + " Expected:\n" + _infoFooterEntity + "\n"
                  + " Found:\n" + _existingFooterEntity);
        }
        // Reached only after all five tables compare equal, so Room continues opening the
        // database.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "cb9970ccefdc0931267c712eb392d03f", "5b668b56a9fc2f73769b6db6e2542aa6");
    // The file name comes from the Room configuration, and the callback is the RoomOpenHelper
    // built above, so every open passes through its version and hash checks.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration decides which SQLite helper implementation is used; this
    // class returns it without opening the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no FTS shadow tables or views are declared; only the five named
    // tables are observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the CREATE statements exactly, since writes to a table not listed
    // here would not notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserDataEntity","ProductsStatusEntity","SliderEntity","ContentEntity","FooterEntity");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless the database was built to allow main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes share one transaction, so a failure in any of them rolls back the others
      // when endTransaction runs without setTransactionSuccessful.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UserDataEntity`");
      _db.execSQL("DELETE FROM `ProductsStatusEntity`");
      _db.execSQL("DELETE FROM `SliderEntity`");
      _db.execSQL("DELETE FROM `ContentEntity`");
      _db.execSQL("DELETE FROM `FooterEntity`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs even after a failed delete, so the checkpoint and VACUUM below are
      // attempted in that case too.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so deleted pages reach the main file; the cursor
      // is closed at once because its rows are not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call was made within an
      // outer transaction that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDataDao.class, UserDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProductsStatusDao.class, ProductsStatusDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SliderDao.class, SliderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContentDao.class, ContentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FooterDao.class, FooterDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public UserDataDao userdatadao() {
    if (_userDataDao != null) {
      return _userDataDao;
    } else {
      synchronized(this) {
        if(_userDataDao == null) {
          _userDataDao = new UserDataDao_Impl(this);
        }
        return _userDataDao;
      }
    }
  }

  @Override
  public ProductsStatusDao productStatusDao() {
    // Same lazy, single-instance pattern as userdatadao, locking on this database object.
    if (_productsStatusDao != null) {
      return _productsStatusDao;
    } else {
      synchronized(this) {
        if(_productsStatusDao == null) {
          _productsStatusDao = new ProductsStatusDao_Impl(this);
        }
        return _productsStatusDao;
      }
    }
  }

  @Override
  public SliderDao sliderDataDao() {
    // Same pattern, so every caller shares one SliderDao_Impl bound to this database.
    if (_sliderDao != null) {
      return _sliderDao;
    } else {
      synchronized(this) {
        if(_sliderDao == null) {
          _sliderDao = new SliderDao_Impl(this);
        }
        return _sliderDao;
      }
    }
  }

  @Override
  public ContentDao contentDao() {
    // Same pattern; the instance is built on the first call and reused for the life of this
    // object.
    if (_contentDao != null) {
      return _contentDao;
    } else {
      synchronized(this) {
        if(_contentDao == null) {
          _contentDao = new ContentDao_Impl(this);
        }
        return _contentDao;
      }
    }
  }

  @Override
  public FooterDao footerDao() {
    // Same pattern as the other accessors, completing the five DAOs this database hands out.
    if (_footerDao != null) {
      return _footerDao;
    } else {
      synchronized(this) {
        if(_footerDao == null) {
          _footerDao = new FooterDao_Impl(this);
        }
        return _footerDao;
      }
    }
  }
}
