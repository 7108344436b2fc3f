/*
 * Stores and reads ContentEntity rows in a Room database through one shared RoomDatabase handle.
 * The constructor builds three statement adapters: one for insert, one for delete by content_id
 * and one for full-row update. insert, delete and update each run their adapter inside a
 * transaction that commits only if the adapter returns normally. The two query methods run a fixed
 * SELECT, look up every column index by name, then turn each cursor row into a ContentEntity whose
 * 21 string fields keep SQL NULL as Java null. Because every field is a plain String, no type
 * converters are needed.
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
 * Silences unchecked and deprecation warnings raised by the Room adapter and query APIs used
 * below, so the class compiles without noise.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContentDao_Impl implements ContentDao {
  // The one database every adapter and query in this class goes through; transactions opened in
  // the write methods are opened on this same handle.
  private final RoomDatabase __db;

  // Writes a whole entity with INSERT OR REPLACE, so a uniqueness conflict, such as an existing
  // row with the same key, replaces that row instead of raising an error.
  private final EntityInsertionAdapter<ContentEntity> __insertionAdapterOfContentEntity;

  // Deletes by content_id alone; no other field of the passed entity affects which row goes.
  private final EntityDeletionOrUpdateAdapter<ContentEntity> __deletionAdapterOfContentEntity;

  // Rewrites every column of the row whose content_id equals the entity's own content_id.
  private final EntityDeletionOrUpdateAdapter<ContentEntity> __updateAdapterOfContentEntity;

  // Builds the three adapters once, each tied to the database passed in, so every later write
  // reuses the same SQL text rather than rebuilding it per call.
  public ContentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContentEntity = new EntityInsertionAdapter<ContentEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholder positions follow the column list exactly: heading_name is the 4th column, so
        // bind must fill it at index 4, and eventid, the 21st, at index 21. Adding or reordering a
        // column means changing this list and every bind index together.
        return "INSERT OR REPLACE INTO `ContentEntity` (`content_id`,`parent_id`,`sub_menu_id`,`heading_name`,`heading_description`,`content_type`,`file_type`,`content_status`,`demo_version`,`license_version`,`article_source`,`article_date`,`language`,`color`,`saudiovideopath`,`contentfrom`,`publishdate`,`enddate`,`edate`,`action`,`eventid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContentEntity value) {
        // A null field is bound as SQL NULL rather than as text, so a later read returns Java null
        // for it and not the string "null".
        if (value.getContent_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContent_id());
        }
        if (value.getParent_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParent_id());
        }
        if (value.getSub_menu_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSub_menu_id());
        }
        if (value.getHeading_name() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHeading_name());
        }
        if (value.getHeading_description() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHeading_description());
        }
        if (value.getContent_type() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContent_type());
        }
        if (value.getFile_type() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFile_type());
        }
        if (value.getContent_status() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getContent_status());
        }
        if (value.getDemo_version() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDemo_version());
        }
        if (value.getLicense_version() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLicense_version());
        }
        if (value.getArticle_source() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getArticle_source());
        }
        if (value.getArticle_date() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getArticle_date());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLanguage());
        }
        if (value.getColor() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getColor());
        }
        if (value.getSaudiovideopath() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSaudiovideopath());
        }
        if (value.getContentfrom() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getContentfrom());
        }
        if (value.getPublishdate() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPublishdate());
        }
        if (value.getEnddate() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getEnddate());
        }
        if (value.getEdate() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getEdate());
        }
        if (value.getAction() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAction());
        }
        if (value.getEventid() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getEventid());
        }
      }
    };
    this.__deletionAdapterOfContentEntity = new EntityDeletionOrUpdateAdapter<ContentEntity>(__db) {
      @Override
      public String createQuery() {
        // Only content_id takes part in matching. In SQL, `content_id = NULL` is never true, so an
        // entity whose content_id is null deletes no row at all.
        return "DELETE FROM `ContentEntity` WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContentEntity value) {
        // Null goes through bindNull because bindString cannot take null; the resulting NULL
        // comparison then matches nothing.
        if (value.getContent_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContent_id());
        }
      }
    };
    this.__updateAdapterOfContentEntity = new EntityDeletionOrUpdateAdapter<ContentEntity>(__db) {
      @Override
      public String createQuery() {
        // Uses 22 placeholders: the first 21 are the SET values in column order, and the 22nd is
        // the WHERE key. If no row has that content_id, the statement changes nothing and inserts
        // nothing. OR REPLACE means that if the new values collide with another row on a unique
        // constraint, the other row is removed so this update can go through.
        return "UPDATE OR REPLACE `ContentEntity` SET `content_id` = ?,`parent_id` = ?,`sub_menu_id` = ?,`heading_name` = ?,`heading_description` = ?,`content_type` = ?,`file_type` = ?,`content_status` = ?,`demo_version` = ?,`license_version` = ?,`article_source` = ?,`article_date` = ?,`language` = ?,`color` = ?,`saudiovideopath` = ?,`contentfrom` = ?,`publishdate` = ?,`enddate` = ?,`edate` = ?,`action` = ?,`eventid` = ? WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContentEntity value) {
        if (value.getContent_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContent_id());
        }
        if (value.getParent_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParent_id());
        }
        if (value.getSub_menu_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSub_menu_id());
        }
        if (value.getHeading_name() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHeading_name());
        }
        if (value.getHeading_description() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHeading_description());
        }
        if (value.getContent_type() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContent_type());
        }
        if (value.getFile_type() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFile_type());
        }
        if (value.getContent_status() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getContent_status());
        }
        if (value.getDemo_version() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDemo_version());
        }
        if (value.getLicense_version() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLicense_version());
        }
        if (value.getArticle_source() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getArticle_source());
        }
        if (value.getArticle_date() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getArticle_date());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLanguage());
        }
        if (value.getColor() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getColor());
        }
        if (value.getSaudiovideopath() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSaudiovideopath());
        }
        if (value.getContentfrom() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getContentfrom());
        }
        if (value.getPublishdate() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPublishdate());
        }
        if (value.getEnddate() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getEnddate());
        }
        if (value.getEdate() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getEdate());
        }
        if (value.getAction() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAction());
        }
        if (value.getEventid() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getEventid());
        }
        // The WHERE key comes from the same getter as the SET value at index 1. With content_id
        // "A", the statement becomes SET content_id = 'A' … WHERE content_id = 'A'. So this method
        // can change every column except the key itself, and a null id matches no row.
        if (value.getContent_id() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getContent_id());
        }
      }
    };
  }

  @Override
  public void insert(final ContentEntity contentEntity) {
    // Room check that this blocking call is not being made from inside a suspending transaction
    // context of the same database; it throws before any SQL runs.
    __db.assertNotSuspendingTransaction();
    // The explicit transaction makes the single write atomic; if the adapter throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfContentEntity.insert(contentEntity);
      // Marks success only after the insert has returned; this call must stay last in the try
      // block, or a later failure would still be committed.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction is always closed. It commits if the
      // transaction was marked successful and rolls back otherwise, after which any exception
      // propagates to the caller.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ContentEntity contentEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, and that count is dropped here, so deleting an
      // absent row finishes silently with no signal to the caller.
      __deletionAdapterOfContentEntity.handle(contentEntity);
      // Reached only when the delete statement did not throw, so a failed delete is rolled back by
      // the finally block.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ContentEntity contentEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the affected-row count is dropped; an entity whose content_id matches no
      // row leaves the table unchanged and raises no error.
      __updateAdapterOfContentEntity.handle(contentEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ContentEntity> getContentData() {
    // LIMIT 10 without ORDER BY: SQLite returns up to ten rows in no guaranteed order. A table of
    // 3 rows yields all 3, and an empty table yields an empty list, never null.
    final String _sql = "SELECT * FROM ContentEntity LIMIT 10";
    // Takes a pooled query object that has no bind arguments; it must be handed back through
    // release, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs outside any transaction. The false flag asks Room not to copy the cursor into memory,
    // and null means the query has no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop, so the mapping does not
      // depend on the column order of SELECT *. A missing column throws here, before any row is
      // read.
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfSubMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_menu_id");
      final int _cursorIndexOfHeadingName = CursorUtil.getColumnIndexOrThrow(_cursor, "heading_name");
      final int _cursorIndexOfHeadingDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "heading_description");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfContentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "content_status");
      final int _cursorIndexOfDemoVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "demo_version");
      final int _cursorIndexOfLicenseVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "license_version");
      final int _cursorIndexOfArticleSource = CursorUtil.getColumnIndexOrThrow(_cursor, "article_source");
      final int _cursorIndexOfArticleDate = CursorUtil.getColumnIndexOrThrow(_cursor, "article_date");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfSaudiovideopath = CursorUtil.getColumnIndexOrThrow(_cursor, "saudiovideopath");
      final int _cursorIndexOfContentfrom = CursorUtil.getColumnIndexOrThrow(_cursor, "contentfrom");
      final int _cursorIndexOfPublishdate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishdate");
      final int _cursorIndexOfEnddate = CursorUtil.getColumnIndexOrThrow(_cursor, "enddate");
      final int _cursorIndexOfEdate = CursorUtil.getColumnIndexOrThrow(_cursor, "edate");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfEventid = CursorUtil.getColumnIndexOrThrow(_cursor, "eventid");
      // Sizes the list to the cursor's row count, at most 10 for this query, so adding rows never
      // grows the backing array.
      final List<ContentEntity> _result = new ArrayList<ContentEntity>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one; the loop
      // ends when it returns false.
      while(_cursor.moveToNext()) {
        final ContentEntity _item;
        final String _tmpContent_id;
        // isNull is checked first so that a NULL column becomes Java null instead of whatever
        // getString would return for it.
        if (_cursor.isNull(_cursorIndexOfContentId)) {
          _tmpContent_id = null;
        } else {
          _tmpContent_id = _cursor.getString(_cursorIndexOfContentId);
        }
        final String _tmpParent_id;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParent_id = null;
        } else {
          _tmpParent_id = _cursor.getString(_cursorIndexOfParentId);
        }
        final String _tmpSub_menu_id;
        if (_cursor.isNull(_cursorIndexOfSubMenuId)) {
          _tmpSub_menu_id = null;
        } else {
          _tmpSub_menu_id = _cursor.getString(_cursorIndexOfSubMenuId);
        }
        final String _tmpHeading_name;
        if (_cursor.isNull(_cursorIndexOfHeadingName)) {
          _tmpHeading_name = null;
        } else {
          _tmpHeading_name = _cursor.getString(_cursorIndexOfHeadingName);
        }
        final String _tmpHeading_description;
        if (_cursor.isNull(_cursorIndexOfHeadingDescription)) {
          _tmpHeading_description = null;
        } else {
          _tmpHeading_description = _cursor.getString(_cursorIndexOfHeadingDescription);
        }
        final String _tmpContent_type;
        if (_cursor.isNull(_cursorIndexOfContentType)) {
          _tmpContent_type = null;
        } else {
          _tmpContent_type = _cursor.getString(_cursorIndexOfContentType);
        }
        final String _tmpFile_type;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmpFile_type = null;
        } else {
          _tmpFile_type = _cursor.getString(_cursorIndexOfFileType);
        }
        final String _tmpContent_status;
        if (_cursor.isNull(_cursorIndexOfContentStatus)) {
          _tmpContent_status = null;
        } else {
          _tmpContent_status = _cursor.getString(_cursorIndexOfContentStatus);
        }
        final String _tmpDemo_version;
        if (_cursor.isNull(_cursorIndexOfDemoVersion)) {
          _tmpDemo_version = null;
        } else {
          _tmpDemo_version = _cursor.getString(_cursorIndexOfDemoVersion);
        }
        final String _tmpLicense_version;
        if (_cursor.isNull(_cursorIndexOfLicenseVersion)) {
          _tmpLicense_version = null;
        } else {
          _tmpLicense_version = _cursor.getString(_cursorIndexOfLicenseVersion);
        }
        final String _tmpArticle_source;
        if (_cursor.isNull(_cursorIndexOfArticleSource)) {
          _tmpArticle_source = null;
        } else {
          _tmpArticle_source = _cursor.getString(_cursorIndexOfArticleSource);
        }
        final String _tmpArticle_date;
        if (_cursor.isNull(_cursorIndexOfArticleDate)) {
          _tmpArticle_date = null;
        } else {
          _tmpArticle_date = _cursor.getString(_cursorIndexOfArticleDate);
        }
        final String _tmpLanguage;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmpLanguage = null;
        } else {
          _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        }
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        final String _tmpSaudiovideopath;
        if (_cursor.isNull(_cursorIndexOfSaudiovideopath)) {
          _tmpSaudiovideopath = null;
        } else {
          _tmpSaudiovideopath = _cursor.getString(_cursorIndexOfSaudiovideopath);
        }
        final String _tmpContentfrom;
        if (_cursor.isNull(_cursorIndexOfContentfrom)) {
          _tmpContentfrom = null;
        } else {
          _tmpContentfrom = _cursor.getString(_cursorIndexOfContentfrom);
        }
        final String _tmpPublishdate;
        if (_cursor.isNull(_cursorIndexOfPublishdate)) {
          _tmpPublishdate = null;
        } else {
          _tmpPublishdate = _cursor.getString(_cursorIndexOfPublishdate);
        }
        final String _tmpEnddate;
        if (_cursor.isNull(_cursorIndexOfEnddate)) {
          _tmpEnddate = null;
        } else {
          _tmpEnddate = _cursor.getString(_cursorIndexOfEnddate);
        }
        final String _tmpEdate;
        if (_cursor.isNull(_cursorIndexOfEdate)) {
          _tmpEdate = null;
        } else {
          _tmpEdate = _cursor.getString(_cursorIndexOfEdate);
        }
        final String _tmpAction;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getString(_cursorIndexOfAction);
        }
        final String _tmpEventid;
        if (_cursor.isNull(_cursorIndexOfEventid)) {
          _tmpEventid = null;
        } else {
          _tmpEventid = _cursor.getString(_cursorIndexOfEventid);
        }
        // The arguments must follow the order of ContentEntity's constructor parameters. All 21
        // are Strings, so swapping two would still compile but would silently put data in the
        // wrong fields.
        _item = new ContentEntity(_tmpContent_id,_tmpParent_id,_tmpSub_menu_id,_tmpHeading_name,_tmpHeading_description,_tmpContent_type,_tmpFile_type,_tmpContent_status,_tmpDemo_version,_tmpLicense_version,_tmpArticle_source,_tmpArticle_date,_tmpLanguage,_tmpColor,_tmpSaudiovideopath,_tmpContentfrom,_tmpPublishdate,_tmpEnddate,_tmpEdate,_tmpAction,_tmpEventid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor even if a column lookup or the mapping throws, so the database's
      // underlying cursor resources are freed on every path.
      _cursor.close();
      // Returns the query object to Room's pool; after this, _statement must not be used again.
      _statement.release();
    }
  }

  @Override
  public List<ContentEntity> getAllContentData() {
    // Returns every row, newest publishdate first by SQLite's comparison rules. Those rules treat
    // NULL as smaller than any value, so rows with no publishdate come last. If the values are
    // stored as text, they compare character by character: "9" sorts before "10" in descending
    // order.
    final String _sql = "SELECT * FROM ContentEntity ORDER by publishdate DESC";
    // No bind arguments are passed because the SQL is fixed; the pooled object is released in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Like getContentData, this runs outside a transaction and without copying the cursor. There
    // is no LIMIT, so the whole table is loaded into memory.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same name-based index lookup as in getContentData; a schema without one of these columns
      // throws before the loop starts.
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfSubMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_menu_id");
      final int _cursorIndexOfHeadingName = CursorUtil.getColumnIndexOrThrow(_cursor, "heading_name");
      final int _cursorIndexOfHeadingDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "heading_description");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfContentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "content_status");
      final int _cursorIndexOfDemoVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "demo_version");
      final int _cursorIndexOfLicenseVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "license_version");
      final int _cursorIndexOfArticleSource = CursorUtil.getColumnIndexOrThrow(_cursor, "article_source");
      final int _cursorIndexOfArticleDate = CursorUtil.getColumnIndexOrThrow(_cursor, "article_date");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfSaudiovideopath = CursorUtil.getColumnIndexOrThrow(_cursor, "saudiovideopath");
      final int _cursorIndexOfContentfrom = CursorUtil.getColumnIndexOrThrow(_cursor, "contentfrom");
      final int _cursorIndexOfPublishdate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishdate");
      final int _cursorIndexOfEnddate = CursorUtil.getColumnIndexOrThrow(_cursor, "enddate");
      final int _cursorIndexOfEdate = CursorUtil.getColumnIndexOrThrow(_cursor, "edate");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfEventid = CursorUtil.getColumnIndexOrThrow(_cursor, "eventid");
      // The initial capacity equals the full row count, since this query has no limit.
      final List<ContentEntity> _result = new ArrayList<ContentEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContentEntity _item;
        final String _tmpContent_id;
        // NULL in any column maps to null in the matching field, just as in getContentData.
        if (_cursor.isNull(_cursorIndexOfContentId)) {
          _tmpContent_id = null;
        } else {
          _tmpContent_id = _cursor.getString(_cursorIndexOfContentId);
        }
        final String _tmpParent_id;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParent_id = null;
        } else {
          _tmpParent_id = _cursor.getString(_cursorIndexOfParentId);
        }
        final String _tmpSub_menu_id;
        if (_cursor.isNull(_cursorIndexOfSubMenuId)) {
          _tmpSub_menu_id = null;
        } else {
          _tmpSub_menu_id = _cursor.getString(_cursorIndexOfSubMenuId);
        }
        final String _tmpHeading_name;
        if (_cursor.isNull(_cursorIndexOfHeadingName)) {
          _tmpHeading_name = null;
        } else {
          _tmpHeading_name = _cursor.getString(_cursorIndexOfHeadingName);
        }
        final String _tmpHeading_description;
        if (_cursor.isNull(_cursorIndexOfHeadingDescription)) {
          _tmpHeading_description = null;
        } else {
          _tmpHeading_description = _cursor.getString(_cursorIndexOfHeadingDescription);
        }
        final String _tmpContent_type;
        if (_cursor.isNull(_cursorIndexOfContentType)) {
          _tmpContent_type = null;
        } else {
          _tmpContent_type = _cursor.getString(_cursorIndexOfContentType);
        }
        final String _tmpFile_type;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmpFile_type = null;
        } else {
          _tmpFile_type = _cursor.getString(_cursorIndexOfFileType);
        }
        final String _tmpContent_status;
        if (_cursor.isNull(_cursorIndexOfContentStatus)) {
          _tmpContent_status = null;
        } else {
          _tmpContent_status = _cursor.getString(_cursorIndexOfContentStatus);
        }
        final String _tmpDemo_version;
        if (_cursor.isNull(_cursorIndexOfDemoVersion)) {
          _tmpDemo_version = null;
        } else {
          _tmpDemo_version = _cursor.getString(_cursorIndexOfDemoVersion);
        }
        final String _tmpLicense_version;
        if (_cursor.isNull(_cursorIndexOfLicenseVersion)) {
          _tmpLicense_version = null;
        } else {
          _tmpLicense_version = _cursor.getString(_cursorIndexOfLicenseVersion);
        }
        final String _tmpArticle_source;
        if (_cursor.isNull(_cursorIndexOfArticleSource)) {
          _tmpArticle_source = null;
        } else {
          _tmpArticle_source = _cursor.getString(_cursorIndexOfArticleSource);
        }
        final String _tmpArticle_date;
        if (_cursor.isNull(_cursorIndexOfArticleDate)) {
          _tmpArticle_date = null;
        } else {
          _tmpArticle_date = _cursor.getString(_cursorIndexOfArticleDate);
        }
        final String _tmpLanguage;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmpLanguage = null;
        } else {
          _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        }
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        final String _tmpSaudiovideopath;
        if (_cursor.isNull(_cursorIndexOfSaudiovideopath)) {
          _tmpSaudiovideopath = null;
        } else {
          _tmpSaudiovideopath = _cursor.getString(_cursorIndexOfSaudiovideopath);
        }
        final String _tmpContentfrom;
        if (_cursor.isNull(_cursorIndexOfContentfrom)) {
          _tmpContentfrom = null;
        } else {
          _tmpContentfrom = _cursor.getString(_cursorIndexOfContentfrom);
        }
        final String _tmpPublishdate;
        if (_cursor.isNull(_cursorIndexOfPublishdate)) {
          _tmpPublishdate = null;
        } else {
          _tmpPublishdate = _cursor.getString(_cursorIndexOfPublishdate);
        }
        final String _tmpEnddate;
        if (_cursor.isNull(_cursorIndexOfEnddate)) {
          _tmpEnddate = null;
        } else {
          _tmpEnddate = _cursor.getString(_cursorIndexOfEnddate);
        }
        final String _tmpEdate;
        if (_cursor.isNull(_cursorIndexOfEdate)) {
          _tmpEdate = null;
        } else {
          _tmpEdate = _cursor.getString(_cursorIndexOfEdate);
        }
        final String _tmpAction;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getString(_cursorIndexOfAction);
        }
        final String _tmpEventid;
        if (_cursor.isNull(_cursorIndexOfEventid)) {
          _tmpEventid = null;
        } else {
          _tmpEventid = _cursor.getString(_cursorIndexOfEventid);
        }
        // Uses the same 21-argument constructor order as getContentData. Both methods must change
        // together if ContentEntity's constructor changes.
        _item = new ContentEntity(_tmpContent_id,_tmpParent_id,_tmpSub_menu_id,_tmpHeading_name,_tmpHeading_description,_tmpContent_type,_tmpFile_type,_tmpContent_status,_tmpDemo_version,_tmpLicense_version,_tmpArticle_source,_tmpArticle_date,_tmpLanguage,_tmpColor,_tmpSaudiovideopath,_tmpContentfrom,_tmpPublishdate,_tmpEnddate,_tmpEdate,_tmpAction,_tmpEventid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled statement are released in this order on every path, including when
      // mapping throws partway through the rows.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because no column here needs a type converter: every field is bound and
  // read as a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
