/*
 * Room data access for the templating tables: command templates with their zone, file and barcode
 * links, confirmation templates, standard comments, files, comment files and revision lists. Each
 * add, update and single-table delete method runs a Callable through CoroutinesRoom.execute that
 * opens its own transaction and uses an adapter or shared statement built once in the constructor.
 * It commits only when nothing threw. clearData instead wraps the interface's default clearData in
 * one withTransaction block. Keyed reads bind UUIDs as text through LocalDbTypeConverters and
 * return null or an empty list when nothing matches. getTemplateById is the one read inside a
 * transaction, filling zones, files and barcodes through three junction-table queries before it
 * builds the aggregate.
 */
package net.lanlatia.odinn.templates.data;

import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import net.lanlatia.odinn.comments.domain.LocalDbCommentFile;
import net.lanlatia.odinn.common.data.LocalDbTypeConverters;
import net.lanlatia.odinn.positioning.data.LocalDbZone;
import net.lanlatia.odinn.templates.data.model.LocalDbBarcode;
import net.lanlatia.odinn.templates.data.model.LocalDbCommandTemplate;
import net.lanlatia.odinn.templates.data.model.LocalDbCommandTemplateAggregate;
import net.lanlatia.odinn.templates.data.model.LocalDbCommandTemplateBarcodeCross;
import net.lanlatia.odinn.templates.data.model.LocalDbCommandTemplateFileCross;
import net.lanlatia.odinn.templates.data.model.LocalDbCommandTemplateZoneCross;
import net.lanlatia.odinn.templates.data.model.LocalDbConfirmationTemplate;
import net.lanlatia.odinn.templates.data.model.LocalDbFile;
import net.lanlatia.odinn.templates.data.model.LocalDbFileLocalUrl;
import net.lanlatia.odinn.templates.data.model.LocalDbStandardComment;
import net.lanlatia.odinn.templates.domain.model.TemplateVersion;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TemplatingDao_Impl implements TemplatingDao {
  // Every adapter, statement and query below runs against this one database, and the methods begin
  // and end transactions on it directly.
  private final RoomDatabase __db;

  // Each insertion adapter pairs one INSERT statement with a bind method; the add methods hand it
  // one entity or a list inside a transaction.
  private final EntityInsertionAdapter<LocalDbCommandTemplate> __insertionAdapterOfLocalDbCommandTemplate;

  private final EntityInsertionAdapter<LocalDbConfirmationTemplate> __insertionAdapterOfLocalDbConfirmationTemplate;

  private final EntityInsertionAdapter<LocalDbStandardComment> __insertionAdapterOfLocalDbStandardComment;

  private final EntityInsertionAdapter<LocalDbFile> __insertionAdapterOfLocalDbFile;

  private final EntityInsertionAdapter<LocalDbCommandTemplateFileCross> __insertionAdapterOfLocalDbCommandTemplateFileCross;

  private final EntityInsertionAdapter<LocalDbCommandTemplateZoneCross> __insertionAdapterOfLocalDbCommandTemplateZoneCross;

  private final EntityInsertionAdapter<LocalDbBarcode> __insertionAdapterOfLocalDbBarcode;

  private final EntityInsertionAdapter<LocalDbCommandTemplateBarcodeCross> __insertionAdapterOfLocalDbCommandTemplateBarcodeCross;

  private final EntityInsertionAdapter<LocalDbCommentFile> __insertionAdapterOfLocalDbCommentFile;

  // The only update adapter: it matches files rows by id and rewrites just id and localURL,
  // leaving title, description and url as stored.
  private final EntityDeletionOrUpdateAdapter<LocalDbFileLocalUrl> __updateAdapterOfLocalDbFileLocalUrlAsLocalDbFile;

  // Shared statements hold fixed DELETE SQL; acquire hands out a compiled statement and release
  // returns it so later calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfClearStandardCommentsData;

  private final SharedSQLiteStatement __preparedStmtOfClearStandardCommentsFtsData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCommentFile;

  private final SharedSQLiteStatement __preparedStmtOfClearCommentFiles;

  private final SharedSQLiteStatement __preparedStmtOfClearCommandTemplateData;

  private final SharedSQLiteStatement __preparedStmtOfClearTaskTemplateData;

  private final SharedSQLiteStatement __preparedStmtOfClearProjectTemplateData;

  private final SharedSQLiteStatement __preparedStmtOfClearConfirmationTemplateData;

  // Builds every adapter and shared statement up front; none of them touches the database until a
  // method uses it.
  public TemplatingDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalDbCommandTemplate = new EntityInsertionAdapter<LocalDbCommandTemplate>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT: a row that breaks a constraint of command_templates, such as a unique key
        // clash, makes insert throw, and the calling transaction then rolls back instead of
        // committing.
        return "INSERT OR ABORT INTO `command_templates` (`id`,`revision`,`title`,`description`,`estimatedTime`,`isVideoRequired`,`confirmationType`,`confirmationTemplate`,`average_timelast5`,`average_timelast10`,`average_timelast100`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalDbCommandTemplate entity) {
        // The id goes in as text; reads turn it back with uuidFromString, and the relation fetches
        // match junction rows on this same text.
        final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(entity.getId());
        statement.bindString(1, _tmp);
        statement.bindLong(2, entity.getRevision());
        statement.bindString(3, entity.getTitle());
        statement.bindString(4, entity.getDescription());
        statement.bindLong(5, entity.getEstimatedTime());
        // Booleans are stored as 1 or 0; the readers treat any non-zero value as true.
        final int _tmp_1 = entity.isVideoRequired() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        statement.bindString(7, entity.getConfirmationType());
        // The linked confirmation template id is converted the same way and bound as text in
        // column 8.
        final String _tmp_2 = LocalDbTypeConverters.INSTANCE.fromUUID(entity.getConfirmationTemplate());
        statement.bindString(8, _tmp_2);
        // The average-time group is flattened into columns 9 to 11. For example last5 2.5, last10
        // 3.0 and last100 4.25 become three doubles; a null group becomes three NULLs, which
        // readers turn back into null only when all three are NULL.
        final LocalDbCommandTemplate.LocalDbCommandTemplateAverageTime _tmpAverageTime = entity.getAverageTime();
        if (_tmpAverageTime != null) {
          statement.bindDouble(9, _tmpAverageTime.getLast5());
          statement.bindDouble(10, _tmpAverageTime.getLast10());
          statement.bindDouble(11, _tmpAverageTime.getLast100());
        } else {
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
        }
      }
    };
    this.__insertionAdapterOfLocalDbConfirmationTemplate = new EntityInsertionAdapter<LocalDbConfirmationTemplate>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Same OR ABORT rule as command_templates: a constraint clash throws and rolls back the
        // caller's transaction.
        return "INSERT OR ABORT INTO `confirmation_templates` (`id`,`confirmationTypeId`,`parentId`,`rootId`,`children`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalDbConfirmationTemplate entity) {
        final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(entity.getId());
        statement.bindString(1, _tmp);
        statement.bindString(2, entity.getConfirmationTypeId());
        // parentId, rootId and children are optional, so each is bound as NULL when absent and as
        // text otherwise; getConfirmationTemplate undoes this with isNull checks.
        if (entity.getParentId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getParentId());
        }
        if (entity.getRootId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getRootId());
        }
        if (entity.getChildren() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getChildren());
        }
      }
    };
    this.__insertionAdapterOfLocalDbStandardComment = new EntityInsertionAdapter<LocalDbStandardComment>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Eight placeholders line up with the eight columns named here, so adding a column means
        // changing this list and the bind indexes together.
        return "INSERT OR ABORT INTO `standard_comments` (`id`,`revision`,`title`,`description`,`textHtml`,`isConfirmation`,`isPhotoRequired`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalDbStandardComment entity) {
        final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(entity.getId());
        statement.bindString(1, _tmp);
        statement.bindLong(2, entity.getRevision());
        statement.bindString(3, entity.getTitle());
        // description and textHtml are the optional columns of a standard comment; NULL is bound
        // for them when the entity has none.
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDescription());
        }
        if (entity.getTextHtml() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTextHtml());
        }
        // isConfirmation and isPhotoRequired are stored as 1 or 0 in columns 6 and 7.
        final int _tmp_1 = entity.isConfirmation() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        final int _tmp_2 = entity.isPhotoRequired() ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        // updatedAt is stored as the string the entity carries, with no conversion.
        statement.bindString(8, entity.getUpdatedAt());
      }
    };
    this.__insertionAdapterOfLocalDbFile = new EntityInsertionAdapter<LocalDbFile>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `files` (`id`,`title`,`description`,`url`,`localURL`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalDbFile entity) {
        final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(entity.getId());
        statement.bindString(1, _tmp);
        statement.bindString(2, entity.getTitle());
        statement.bindString(3, entity.getDescription());
        statement.bindString(4, entity.getUrl());
        // localURL is written with the row here; updateLocalStorage can later rewrite this one
        // column without touching the rest.
        statement.bindString(5, entity.getLocalURL());
      }
    };
    this.__insertionAdapterOfLocalDbCommandTemplateFileCross = new EntityInsertionAdapter<LocalDbCommandTemplateFileCross>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // A junction row links one command template to one file; __fetchRelationshipfiles... joins
        // on these two text ids.
        return "INSERT OR ABORT INTO `LocalDbCommandTemplateFileCross` (`commandTemplateId`,`fileID`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalDbCommandTemplateFileCross entity) {
        final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(entity.getCommandTemplateId());
        statement.bindString(1, _tmp);
        final String _tmp_1 = LocalDbTypeConverters.INSTANCE.fromUUID(entity.getFileID());
        statement.bindString(2, _tmp_1);
      }
    };
    // Zone links use the same two-id shape, read back by the zone relation fetch through zoneID.
    this.__insertionAdapterOfLocalDbCommandTemplateZoneCross = new EntityInsertionAdapter<LocalDbCommandTemplateZoneCross>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `LocalDbCommandTemplateZoneCross` (`commandTemplateId`,`zoneID`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalDbCommandTemplateZoneCross entity) {
        final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(entity.getCommandTemplateId());
        statement.bindString(1, _tmp);
        final String _tmp_1 = LocalDbTypeConverters.INSTANCE.fromUUID(entity.getZoneID());
        statement.bindString(2, _tmp_1);
      }
    };
    this.__insertionAdapterOfLocalDbBarcode = new EntityInsertionAdapter<LocalDbBarcode>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Barcodes are stored on their own; addBarcodesToCommandTemplate links them to templates
        // through the barcode junction table.
        return "INSERT OR ABORT INTO `barcodes` (`id`,`title`,`description`,`code`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalDbBarcode entity) {
        final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(entity.getId());
        statement.bindString(1, _tmp);
        statement.bindString(2, entity.getTitle());
        statement.bindString(3, entity.getDescription());
        statement.bindString(4, entity.getCode());
      }
    };
    this.__insertionAdapterOfLocalDbCommandTemplateBarcodeCross = new EntityInsertionAdapter<LocalDbCommandTemplateBarcodeCross>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Barcode links store the template id and barcode id as text; the barcode relation fetch
        // joins barcodeID to barcodes.id.
        return "INSERT OR ABORT INTO `LocalDbCommandTemplateBarcodeCross` (`commandTemplateId`,`barcodeID`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalDbCommandTemplateBarcodeCross entity) {
        final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(entity.getCommandTemplateId());
        statement.bindString(1, _tmp);
        final String _tmp_1 = LocalDbTypeConverters.INSTANCE.fromUUID(entity.getBarcodeID());
        statement.bindString(2, _tmp_1);
      }
    };
    this.__insertionAdapterOfLocalDbCommentFile = new EntityInsertionAdapter<LocalDbCommentFile>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE, unlike the other adapters: a row that clashes on a unique key replaces the
        // stored one instead of failing, so addFileToComment can overwrite an existing entry.
        return "INSERT OR REPLACE INTO `comments_files` (`id`,`type`,`uri`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalDbCommentFile entity) {
        final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(entity.getId());
        statement.bindString(1, _tmp);
        statement.bindString(2, entity.getType());
        // The Uri is turned into text by the converter; when it yields null, column 3 is bound as
        // NULL, and getCommentFile reads that back through uriFromString.
        final String _tmp_1 = LocalDbTypeConverters.INSTANCE.fromUri(entity.getUri());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
      }
    };
    this.__updateAdapterOfLocalDbFileLocalUrlAsLocalDbFile = new EntityDeletionOrUpdateAdapter<LocalDbFileLocalUrl>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // id is set to its own value, so in effect only localURL changes. For example id X with
        // localURL /a binds X, /a, X, and the WHERE clause finds the row by X.
        return "UPDATE OR ABORT `files` SET `id` = ?,`localURL` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalDbFileLocalUrl entity) {
        final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(entity.getId());
        statement.bindString(1, _tmp);
        statement.bindString(2, entity.getLocalURL());
        // The id is converted a second time for the WHERE placeholder; both bindings use the same
        // entity id.
        final String _tmp_1 = LocalDbTypeConverters.INSTANCE.fromUUID(entity.getId());
        statement.bindString(3, _tmp_1);
      }
    };
    this.__preparedStmtOfClearStandardCommentsData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row of standard_comments; standard_comments_fts is left alone here and has
        // its own statement below.
        final String _query = "DELETE FROM standard_comments";
        return _query;
      }
    };
    this.__preparedStmtOfClearStandardCommentsFtsData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Empties the full-text table of standard comments; it must be called on its own, as no
        // other statement here deletes from it.
        final String _query = "DELETE FROM standard_comments_fts";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCommentFile = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The one shared statement with a parameter: deleteCommentFile binds the id before each
        // run.
        final String _query = "delete from comments_files where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearCommentFiles = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes every comment file row, which also empties what getCommentFilesFlow emits next.
        final String _query = "delete from comments_files";
        return _query;
      }
    };
    this.__preparedStmtOfClearCommandTemplateData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every command template row; the delete statement itself does not touch the
        // junction tables.
        final String _query = "DELETE FROM command_templates";
        return _query;
      }
    };
    this.__preparedStmtOfClearTaskTemplateData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // task_templates is only cleared and version-listed in this class; no task template rows
        // are read or written here.
        final String _query = "DELETE FROM task_templates";
        return _query;
      }
    };
    this.__preparedStmtOfClearProjectTemplateData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // project_templates likewise only has a clear statement and a version list here.
        final String _query = "DELETE FROM project_templates";
        return _query;
      }
    };
    this.__preparedStmtOfClearConfirmationTemplateData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Empties confirmation_templates, which getConfirmationTemplate then finds empty and
        // answers with null.
        final String _query = "DELETE FROM confirmation_templates";
        return _query;
      }
    };
  }

  // Suspends through CoroutinesRoom.execute with inTransaction true. Inside, the Callable begins a
  // transaction, inserts and marks it successful; if insert throws, setTransactionSuccessful is
  // skipped, endTransaction rolls back and the exception reaches the caller.
  @Override
  public Object addCommandTemplate(final LocalDbCommandTemplate template, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The transaction is begun before the try, so the finally only ends a transaction that was
        // really opened.
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocalDbCommandTemplate.insert(template);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same transaction pattern as addCommandTemplate, for one confirmation template row.
  @Override
  public Object addConfirmationTemplate(final LocalDbConfirmationTemplate template, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocalDbConfirmationTemplate.insert(template);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same pattern for one standard comment; the full-text table is not written by this method.
  @Override
  public Object addStandardComment(final LocalDbStandardComment template, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocalDbStandardComment.insert(template);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same pattern for one files row; a file whose key already exists makes the insert throw under
  // OR ABORT.
  @Override
  public Object addFile(final LocalDbFile file, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocalDbFile.insert(file);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Adds one template-file link in its own transaction.
  @Override
  public Object addFileToCommandTemplate(final LocalDbCommandTemplateFileCross link, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocalDbCommandTemplateFileCross.insert(link);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // All links in the list go in within one transaction, so one conflicting row rolls back the
  // whole list; an empty list commits with no rows.
  @Override
  public Object addZonesToCommandTemplate(final List<LocalDbCommandTemplateZoneCross> zones, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocalDbCommandTemplateZoneCross.insert(zones);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Batch insert with the same all-or-nothing rule: if the third of five barcodes clashes, none of
  // the five remain.
  @Override
  public Object addBarcodes(final List<LocalDbBarcode> barcodes, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocalDbBarcode.insert(barcodes);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts the barcode links as one batch, all or nothing.
  @Override
  public Object addBarcodesToCommandTemplate(final List<LocalDbCommandTemplateBarcodeCross> barcodes, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocalDbCommandTemplateBarcodeCross.insert(barcodes);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Uses the OR REPLACE adapter, so writing a row with an existing key overwrites it rather than
  // throwing.
  @Override
  public Object addFileToComment(final LocalDbCommentFile row, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocalDbCommentFile.insert(row);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // handle runs the UPDATE for data; when no files row has that id, zero rows change and no error
  // is raised.
  @Override
  public Object updateLocalStorage(final LocalDbFileLocalUrl data,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfLocalDbFileLocalUrlAsLocalDbFile.handle(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Whatever the interface's default clearData does runs inside one Room transaction here, so its
  // steps commit or roll back together.
  @Override
  public Object clearData(final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> TemplatingDao.super.clearData(__cont), $completion);
  }

  // The shared statement is acquired before the transaction and released in the outer finally, so
  // it returns to reuse even when the delete or commit throws.
  @Override
  public Object clearStandardCommentsData(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearStandardCommentsData.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearStandardCommentsData.release(_stmt);
        }
      }
    }, $completion);
  }

  // Same acquire, transaction, release order, for the full-text table.
  @Override
  public Object clearStandardCommentsFtsData(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearStandardCommentsFtsData.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearStandardCommentsFtsData.release(_stmt);
        }
      }
    }, $completion);
  }

  // The id is bound before the try; an id with no row deletes nothing and still commits.
  @Override
  public Object deleteCommentFile(final UUID id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCommentFile.acquire();
        int _argIndex = 1;
        // The UUID is turned into the same text form the adapters store, so the WHERE clause can
        // match it.
        final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(id);
        _stmt.bindString(_argIndex, _tmp);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteCommentFile.release(_stmt);
        }
      }
    }, $completion);
  }

  // Clears comment files with the same shared-statement pattern; collectors of getCommentFilesFlow
  // are notified through Room's table tracking.
  @Override
  public Object clearCommentFiles(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearCommentFiles.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearCommentFiles.release(_stmt);
        }
      }
    }, $completion);
  }

  // Same pattern for command_templates.
  @Override
  public Object clearCommandTemplateData(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearCommandTemplateData.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearCommandTemplateData.release(_stmt);
        }
      }
    }, $completion);
  }

  // Same pattern for task_templates.
  @Override
  public Object clearTaskTemplateData(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearTaskTemplateData.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearTaskTemplateData.release(_stmt);
        }
      }
    }, $completion);
  }

  // Same pattern for project_templates.
  @Override
  public Object clearProjectTemplateData(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearProjectTemplateData.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearProjectTemplateData.release(_stmt);
        }
      }
    }, $completion);
  }

  // Same pattern for confirmation_templates.
  @Override
  public Object clearConfirmationTemplateData(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearConfirmationTemplateData.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearConfirmationTemplateData.release(_stmt);
        }
      }
    }, $completion);
  }

  // A read with inTransaction false and a cancellation signal handed to Room. It answers null when
  // no row has the id; if several did, only the first would be used.
  @Override
  public Object getCommandTemplate(final UUID id, final Continuation<? super LocalDbCommandTemplate> $completion) {
    final String _sql = "SELECT * FROM command_templates where id = ?";
    // The query object is taken from Room's pool with one argument slot and released in the
    // finally once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(id);
    _statement.bindString(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalDbCommandTemplate>() {
      @Override
      @Nullable
      public LocalDbCommandTemplate call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so SELECT * works in any column order; a missing column
          // throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfEstimatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedTime");
          final int _cursorIndexOfIsVideoRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideoRequired");
          final int _cursorIndexOfConfirmationType = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmationType");
          final int _cursorIndexOfConfirmationTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmationTemplate");
          final int _cursorIndexOfLast5 = CursorUtil.getColumnIndexOrThrow(_cursor, "average_timelast5");
          final int _cursorIndexOfLast10 = CursorUtil.getColumnIndexOrThrow(_cursor, "average_timelast10");
          final int _cursorIndexOfLast100 = CursorUtil.getColumnIndexOrThrow(_cursor, "average_timelast100");
          final LocalDbCommandTemplate _result;
          if (_cursor.moveToFirst()) {
            final UUID _tmpId;
            final String _tmp_0 = _cursor.getString(_cursorIndexOfId);
            _tmpId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_0);
            final int _tmpRevision;
            _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final long _tmpEstimatedTime;
            _tmpEstimatedTime = _cursor.getLong(_cursorIndexOfEstimatedTime);
            final boolean _tmpIsVideoRequired;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsVideoRequired);
            _tmpIsVideoRequired = _tmp_1 != 0;
            final String _tmpConfirmationType;
            _tmpConfirmationType = _cursor.getString(_cursorIndexOfConfirmationType);
            final UUID _tmpConfirmationTemplate;
            final String _tmp_2 = _cursor.getString(_cursorIndexOfConfirmationTemplate);
            _tmpConfirmationTemplate = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_2);
            final LocalDbCommandTemplate.LocalDbCommandTemplateAverageTime _tmpAverageTime;
            // The group is built unless all three averages are NULL. For example NULL, NULL, 4.0
            // still gives an average-time object, while three NULLs give null.
            if (!(_cursor.isNull(_cursorIndexOfLast5) && _cursor.isNull(_cursorIndexOfLast10) && _cursor.isNull(_cursorIndexOfLast100))) {
              _tmpAverageTime = new LocalDbCommandTemplate.LocalDbCommandTemplateAverageTime(_cursor.getDouble(_cursorIndexOfLast5),_cursor.getDouble(_cursorIndexOfLast10),_cursor.getDouble(_cursorIndexOfLast100));
            } else {
              _tmpAverageTime = null;
            }
            _result = new LocalDbCommandTemplate(_tmpId,_tmpRevision,_tmpTitle,_tmpDescription,_tmpEstimatedTime,_tmpIsVideoRequired,_tmpConfirmationType,_tmpConfirmationTemplate,_tmpAverageTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Builds "where id in (?,?,?)" with one placeholder per id. For example three ids give three
  // placeholders and an argument count of 3, bound from index 1.
  @Override
  public Object getCommandTemplates(final List<UUID> ids,
      final Continuation<? super List<LocalDbCommandTemplate>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM command_templates where id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in list order, each as the same text form the adapters store.
    for (UUID _item_1 : ids) {
      final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(_item_1);
      _statement.bindString(_argIndex, _tmp);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocalDbCommandTemplate>>() {
      @Override
      @NonNull
      public List<LocalDbCommandTemplate> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfEstimatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedTime");
          final int _cursorIndexOfIsVideoRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideoRequired");
          final int _cursorIndexOfConfirmationType = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmationType");
          final int _cursorIndexOfConfirmationTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmationTemplate");
          final int _cursorIndexOfLast5 = CursorUtil.getColumnIndexOrThrow(_cursor, "average_timelast5");
          final int _cursorIndexOfLast10 = CursorUtil.getColumnIndexOrThrow(_cursor, "average_timelast10");
          final int _cursorIndexOfLast100 = CursorUtil.getColumnIndexOrThrow(_cursor, "average_timelast100");
          // Rows come in the order SQLite returns them, not the order of ids; ids with no row are
          // missing, and a repeated id still matches each row once.
          final List<LocalDbCommandTemplate> _result = new ArrayList<LocalDbCommandTemplate>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LocalDbCommandTemplate _item;
            final UUID _tmpId;
            final String _tmp_0 = _cursor.getString(_cursorIndexOfId);
            _tmpId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_0);
            final int _tmpRevision;
            _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final long _tmpEstimatedTime;
            _tmpEstimatedTime = _cursor.getLong(_cursorIndexOfEstimatedTime);
            final boolean _tmpIsVideoRequired;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsVideoRequired);
            _tmpIsVideoRequired = _tmp_1 != 0;
            final String _tmpConfirmationType;
            _tmpConfirmationType = _cursor.getString(_cursorIndexOfConfirmationType);
            final UUID _tmpConfirmationTemplate;
            final String _tmp_2 = _cursor.getString(_cursorIndexOfConfirmationTemplate);
            _tmpConfirmationTemplate = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_2);
            final LocalDbCommandTemplate.LocalDbCommandTemplateAverageTime _tmpAverageTime;
            if (!(_cursor.isNull(_cursorIndexOfLast5) && _cursor.isNull(_cursorIndexOfLast10) && _cursor.isNull(_cursorIndexOfLast100))) {
              _tmpAverageTime = new LocalDbCommandTemplate.LocalDbCommandTemplateAverageTime(_cursor.getDouble(_cursorIndexOfLast5),_cursor.getDouble(_cursorIndexOfLast10),_cursor.getDouble(_cursorIndexOfLast100));
            } else {
              _tmpAverageTime = null;
            }
            _item = new LocalDbCommandTemplate(_tmpId,_tmpRevision,_tmpTitle,_tmpDescription,_tmpEstimatedTime,_tmpIsVideoRequired,_tmpConfirmationType,_tmpConfirmationTemplate,_tmpAverageTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Runs inside a transaction so the template row and its three relation queries read the same
  // state; it answers null when no template has the id.
  @Override
  public Object getTemplateById(final UUID id,
      final Continuation<? super LocalDbCommandTemplateAggregate> $completion) {
    final String _sql = "SELECT * FROM command_templates WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(id);
    _statement.bindString(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<LocalDbCommandTemplateAggregate>() {
      @Override
      @Nullable
      public LocalDbCommandTemplateAggregate call() throws Exception {
        __db.beginTransaction();
        try {
          // The cursor is opened after beginTransaction, so the main query and the relation
          // fetches below share that transaction.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfEstimatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedTime");
            final int _cursorIndexOfIsVideoRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideoRequired");
            final int _cursorIndexOfConfirmationType = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmationType");
            final int _cursorIndexOfConfirmationTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmationTemplate");
            final int _cursorIndexOfLast5 = CursorUtil.getColumnIndexOrThrow(_cursor, "average_timelast5");
            final int _cursorIndexOfLast10 = CursorUtil.getColumnIndexOrThrow(_cursor, "average_timelast10");
            final int _cursorIndexOfLast100 = CursorUtil.getColumnIndexOrThrow(_cursor, "average_timelast100");
            // Maps from the template id text to a list, filled before any relation query so that a
            // template with no links ends up with an empty list, not null.
            final ArrayMap<String, ArrayList<LocalDbZone>> _collectionZones = new ArrayMap<String, ArrayList<LocalDbZone>>();
            final ArrayMap<String, ArrayList<LocalDbFile>> _collectionFiles = new ArrayMap<String, ArrayList<LocalDbFile>>();
            final ArrayMap<String, ArrayList<LocalDbBarcode>> _collectionBarcodes = new ArrayMap<String, ArrayList<LocalDbBarcode>>();
            // The first pass only gathers keys. Every row carries the bound id, so each map ends
            // with at most one key.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfId);
              if (!_collectionZones.containsKey(_tmpKey)) {
                _collectionZones.put(_tmpKey, new ArrayList<LocalDbZone>());
              }
              if (!_collectionFiles.containsKey(_tmpKey)) {
                _collectionFiles.put(_tmpKey, new ArrayList<LocalDbFile>());
              }
              if (!_collectionBarcodes.containsKey(_tmpKey)) {
                _collectionBarcodes.put(_tmpKey, new ArrayList<LocalDbBarcode>());
              }
            }
            // Rewinds the cursor after the key pass, before the row is read again below.
            _cursor.moveToPosition(-1);
            // The three fetches append into the lists created above; they run on the same database
            // and transaction.
            __fetchRelationshipzonesAsnetLanlatiaOdinnPositioningDataLocalDbZone(_collectionZones);
            __fetchRelationshipfilesAsnetLanlatiaOdinnTemplatesDataModelLocalDbFile(_collectionFiles);
            __fetchRelationshipbarcodesAsnetLanlatiaOdinnTemplatesDataModelLocalDbBarcode(_collectionBarcodes);
            final LocalDbCommandTemplateAggregate _result;
            if (_cursor.moveToFirst()) {
              final LocalDbCommandTemplate _tmpCommand;
              final UUID _tmpId;
              final String _tmp_0 = _cursor.getString(_cursorIndexOfId);
              _tmpId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_0);
              final int _tmpRevision;
              _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              final String _tmpDescription;
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              final long _tmpEstimatedTime;
              _tmpEstimatedTime = _cursor.getLong(_cursorIndexOfEstimatedTime);
              final boolean _tmpIsVideoRequired;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsVideoRequired);
              _tmpIsVideoRequired = _tmp_1 != 0;
              final String _tmpConfirmationType;
              _tmpConfirmationType = _cursor.getString(_cursorIndexOfConfirmationType);
              final UUID _tmpConfirmationTemplate;
              final String _tmp_2 = _cursor.getString(_cursorIndexOfConfirmationTemplate);
              _tmpConfirmationTemplate = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_2);
              final LocalDbCommandTemplate.LocalDbCommandTemplateAverageTime _tmpAverageTime;
              if (!(_cursor.isNull(_cursorIndexOfLast5) && _cursor.isNull(_cursorIndexOfLast10) && _cursor.isNull(_cursorIndexOfLast100))) {
                _tmpAverageTime = new LocalDbCommandTemplate.LocalDbCommandTemplateAverageTime(_cursor.getDouble(_cursorIndexOfLast5),_cursor.getDouble(_cursorIndexOfLast10),_cursor.getDouble(_cursorIndexOfLast100));
              } else {
                _tmpAverageTime = null;
              }
              _tmpCommand = new LocalDbCommandTemplate(_tmpId,_tmpRevision,_tmpTitle,_tmpDescription,_tmpEstimatedTime,_tmpIsVideoRequired,_tmpConfirmationType,_tmpConfirmationTemplate,_tmpAverageTime);
              final String _tmpKey_1;
              // The key is read again as raw text, the exact string the relation maps were filled
              // under, so the lookups find the lists built above.
              _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              final ArrayList<LocalDbZone> _tmpZonesCollection = _collectionZones.get(_tmpKey_1);
              final ArrayList<LocalDbFile> _tmpFilesCollection = _collectionFiles.get(_tmpKey_1);
              final ArrayList<LocalDbBarcode> _tmpBarcodesCollection = _collectionBarcodes.get(_tmpKey_1);
              _result = new LocalDbCommandTemplateAggregate(_tmpCommand,_tmpZonesCollection,_tmpFilesCollection,_tmpBarcodesCollection);
            } else {
              _result = null;
            }
            // The transaction commits even when no template was found, since it only read data.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Answers the first barcodes row with the id, or null when none exists.
  @Override
  public Object getBarcode(final UUID id, final Continuation<? super LocalDbBarcode> $completion) {
    final String _sql = "SELECT * FROM barcodes WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(id);
    _statement.bindString(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalDbBarcode>() {
      @Override
      @Nullable
      public LocalDbBarcode call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final LocalDbBarcode _result;
          if (_cursor.moveToFirst()) {
            final UUID _tmpId;
            final String _tmp_0 = _cursor.getString(_cursorIndexOfId);
            _tmpId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_0);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _result = new LocalDbBarcode(_tmpId,_tmpTitle,_tmpDescription,_tmpCode);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads one confirmation template, or null when the id has no row.
  @Override
  public Object getConfirmationTemplate(final UUID id, final Continuation<? super LocalDbConfirmationTemplate> $completion) {
    final String _sql = "SELECT * FROM confirmation_templates WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(id);
    _statement.bindString(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalDbConfirmationTemplate>() {
      @Override
      @Nullable
      public LocalDbConfirmationTemplate call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfConfirmationTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmationTypeId");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfRootId = CursorUtil.getColumnIndexOrThrow(_cursor, "rootId");
          final int _cursorIndexOfChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "children");
          final LocalDbConfirmationTemplate _result;
          if (_cursor.moveToFirst()) {
            final UUID _tmpId;
            final String _tmp_0 = _cursor.getString(_cursorIndexOfId);
            _tmpId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_0);
            final String _tmpConfirmationTypeId;
            _tmpConfirmationTypeId = _cursor.getString(_cursorIndexOfConfirmationTypeId);
            final String _tmpParentId;
            // Each optional column is checked with isNull, giving null rather than a cursor
            // default.
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            }
            final String _tmpRootId;
            if (_cursor.isNull(_cursorIndexOfRootId)) {
              _tmpRootId = null;
            } else {
              _tmpRootId = _cursor.getString(_cursorIndexOfRootId);
            }
            final String _tmpChildren;
            if (_cursor.isNull(_cursorIndexOfChildren)) {
              _tmpChildren = null;
            } else {
              _tmpChildren = _cursor.getString(_cursorIndexOfChildren);
            }
            _result = new LocalDbConfirmationTemplate(_tmpId,_tmpConfirmationTypeId,_tmpParentId,_tmpRootId,_tmpChildren);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Matches standard comments whose title contains search as a substring; SQLite's LIKE ignores
  // case for ASCII letters by default.
  @Override
  public Object filteredComments(final String search, final Continuation<? super List<LocalDbStandardComment>> $completion) {
    // The search text is concatenated between two % signs, so "pump" matches "Check pump"; a % or
    // _ inside search also acts as a wildcard, and an empty search matches every non-null title.
    final String _sql = "select * from standard_comments where title like '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, search);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocalDbStandardComment>>() {
      @Override
      @NonNull
      public List<LocalDbStandardComment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfTextHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "textHtml");
          final int _cursorIndexOfIsConfirmation = CursorUtil.getColumnIndexOrThrow(_cursor, "isConfirmation");
          final int _cursorIndexOfIsPhotoRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isPhotoRequired");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          // Reads every matching row into a list sized to the cursor's count; no match gives an
          // empty list.
          final List<LocalDbStandardComment> _result = new ArrayList<LocalDbStandardComment>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LocalDbStandardComment _item;
            final UUID _tmpId;
            final String _tmp = _cursor.getString(_cursorIndexOfId);
            _tmpId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp);
            final int _tmpRevision;
            _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            // description and textHtml are read as nullable, matching how the adapter stores them.
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpTextHtml;
            if (_cursor.isNull(_cursorIndexOfTextHtml)) {
              _tmpTextHtml = null;
            } else {
              _tmpTextHtml = _cursor.getString(_cursorIndexOfTextHtml);
            }
            final boolean _tmpIsConfirmation;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsConfirmation);
            _tmpIsConfirmation = _tmp_1 != 0;
            final boolean _tmpIsPhotoRequired;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPhotoRequired);
            _tmpIsPhotoRequired = _tmp_2 != 0;
            final String _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            _item = new LocalDbStandardComment(_tmpId,_tmpRevision,_tmpTitle,_tmpDescription,_tmpTextHtml,_tmpIsConfirmation,_tmpIsPhotoRequired,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // EXISTS yields a single row holding 1 or 0, so the answer comes from column 0.
  @Override
  public Object isFileExist(final UUID id, final Continuation<? super Boolean> $completion) {
    final String _sql = "SELECT EXISTS(SELECT * FROM files WHERE id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(id);
    _statement.bindString(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @NonNull
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // The else branch gives false if the cursor has no row at all.
          if (_cursor.moveToFirst()) {
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(0);
            _result = _tmp_1 != 0;
          } else {
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the comment file with the id, or null; its uri may be null when column 3 holds NULL.
  @Override
  public Object getCommentFile(final UUID id, final Continuation<? super LocalDbCommentFile> $completion) {
    final String _sql = "select * from comments_files where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(id);
    _statement.bindString(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalDbCommentFile>() {
      @Override
      @Nullable
      public LocalDbCommentFile call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final LocalDbCommentFile _result;
          if (_cursor.moveToFirst()) {
            final UUID _tmpId;
            final String _tmp_0 = _cursor.getString(_cursorIndexOfId);
            _tmpId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_0);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final Uri _tmpUri;
            final String _tmp_1;
            // The uri column is checked for NULL before conversion, and uriFromString receives the
            // null in that case.
            if (_cursor.isNull(_cursorIndexOfUri)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUri);
            }
            _tmpUri = LocalDbTypeConverters.INSTANCE.uriFromString(_tmp_1);
            _result = new LocalDbCommentFile(_tmpId,_tmpType,_tmpUri);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Room reruns the query each time comments_files is invalidated and emits the fresh list to
  // collectors.
  @Override
  public Flow<List<LocalDbCommentFile>> getCommentFilesFlow() {
    final String _sql = "SELECT * FROM comments_files";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query is not in a transaction, and only comments_files is observed, so changes to other
    // tables never trigger a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"comments_files"}, new Callable<List<LocalDbCommentFile>>() {
      @Override
      @NonNull
      public List<LocalDbCommentFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          // Each run closes its own cursor but keeps the query object, because the same statement
          // is reused for every later emission.
          final List<LocalDbCommentFile> _result = new ArrayList<LocalDbCommentFile>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LocalDbCommentFile _item;
            final UUID _tmpId;
            final String _tmp_0 = _cursor.getString(_cursorIndexOfId);
            _tmpId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_0);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final Uri _tmpUri;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUri)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUri);
            }
            _tmpUri = LocalDbTypeConverters.INSTANCE.uriFromString(_tmp_1);
            _item = new LocalDbCommentFile(_tmpId,_tmpType,_tmpUri);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when this Callable is garbage collected, since the flow
      // may run the query many times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Lists the id and revision of every command template; the two columns are read by position.
  @Override
  public Object getCommandTemplatesVersions(final Continuation<? super List<TemplateVersion>> $completion) {
    final String _sql = "SELECT id, revision FROM command_templates";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TemplateVersion>>() {
      @Override
      @NonNull
      public List<TemplateVersion> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Positions 0 and 1 follow the column order of the SELECT above, so they must change
          // together with it.
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfRevision = 1;
          final List<TemplateVersion> _result = new ArrayList<TemplateVersion>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TemplateVersion _item;
            final UUID _tmpId;
            final String _tmp = _cursor.getString(_cursorIndexOfId);
            _tmpId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp);
            final int _tmpRevision;
            _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
            _item = new TemplateVersion(_tmpId,_tmpRevision);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Same id and revision listing for task templates.
  @Override
  public Object getTaskTemplatesVersions(final Continuation<? super List<TemplateVersion>> $completion) {
    final String _sql = "SELECT id, revision FROM task_templates";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TemplateVersion>>() {
      @Override
      @NonNull
      public List<TemplateVersion> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfRevision = 1;
          final List<TemplateVersion> _result = new ArrayList<TemplateVersion>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TemplateVersion _item;
            final UUID _tmpId;
            final String _tmp = _cursor.getString(_cursorIndexOfId);
            _tmpId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp);
            final int _tmpRevision;
            _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
            _item = new TemplateVersion(_tmpId,_tmpRevision);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Same id and revision listing for project templates.
  @Override
  public Object getProjectTemplatesVersions(final Continuation<? super List<TemplateVersion>> $completion) {
    final String _sql = "SELECT id, revision FROM project_templates";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TemplateVersion>>() {
      @Override
      @NonNull
      public List<TemplateVersion> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfRevision = 1;
          final List<TemplateVersion> _result = new ArrayList<TemplateVersion>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TemplateVersion _item;
            final UUID _tmpId;
            final String _tmp = _cursor.getString(_cursorIndexOfId);
            _tmpId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp);
            final int _tmpRevision;
            _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
            _item = new TemplateVersion(_tmpId,_tmpRevision);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Same id and revision listing for standard comments; the full-text table is not read.
  @Override
  public Object getStandardCommentsVersions(final Continuation<? super List<TemplateVersion>> $completion) {
    final String _sql = "SELECT id, revision FROM standard_comments";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TemplateVersion>>() {
      @Override
      @NonNull
      public List<TemplateVersion> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfRevision = 1;
          final List<TemplateVersion> _result = new ArrayList<TemplateVersion>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TemplateVersion _item;
            final UUID _tmpId;
            final String _tmp = _cursor.getString(_cursorIndexOfId);
            _tmpId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp);
            final int _tmpRevision;
            _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
            _item = new TemplateVersion(_tmpId,_tmpRevision);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Room asks each DAO which converter classes it needs from the database; this one calls
  // LocalDbTypeConverters through its INSTANCE directly, so the list is empty.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Loads zones for each command template through the `LocalDbCommandTemplateZoneCross` junction
  // table. Results are appended to the list already stored under each template id, and ids with no
  // junction rows keep an empty list.
  private void __fetchRelationshipzonesAsnetLanlatiaOdinnPositioningDataLocalDbZone(
      @NonNull final ArrayMap<String, ArrayList<LocalDbZone>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty key set returns before any query, so no `IN ()` statement is issued.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // More than 999 keys are split by RelationUtil into smaller maps, each fed back into this
    // method, so no single query binds more than 999 arguments. For example 2,500 keys run as
    // batches of 999, 999 and 502.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshipzonesAsnetLanlatiaOdinnPositioningDataLocalDbZone(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The ten zone columns come first and the junction's commandTemplateId comes last, at position
    // 10, so each row says which template it belongs to.
    _stringBuilder.append("SELECT `zones`.`id` AS `id`,`zones`.`spaceId` AS `spaceId`,`zones`.`name` AS `name`,`zones`.`description` AS `description`,`zones`.`x0` AS `x0`,`zones`.`y0` AS `y0`,`zones`.`x1` AS `x1`,`zones`.`y1` AS `y1`,`zones`.`color` AS `color`,`zones`.`isWifiAvailable` AS `isWifiAvailable`,_junction.`commandTemplateId` FROM `LocalDbCommandTemplateZoneCross` AS _junction INNER JOIN `zones` ON (_junction.`zoneID` = `zones`.`id`) WHERE _junction.`commandTemplateId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The only bound arguments are the keys. For example, 3 template ids give 3 placeholders and
    // an argument count of 3.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // No cancellation signal is passed; in getTemplateById this runs inside the caller's open
    // transaction.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.commandTemplateId;
      final int _itemKeyIndex = 10;
      // Positions are fixed to match the SELECT list above, so the SQL string and these constants
      // must change together.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfSpaceId = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfDescription = 3;
      final int _cursorIndexOfX0 = 4;
      final int _cursorIndexOfY0 = 5;
      final int _cursorIndexOfX1 = 6;
      final int _cursorIndexOfY1 = 7;
      final int _cursorIndexOfColor = 8;
      final int _cursorIndexOfIsWifiAvailable = 9;
      // A zone linked to two requested templates appears in two rows and is added to both
      // templates' lists.
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<LocalDbZone> _tmpRelation = _map.get(_tmpKey);
        // Rows whose key is not in the map are skipped. A repeated junction row adds the same zone
        // twice.
        if (_tmpRelation != null) {
          final LocalDbZone _item_1;
          final UUID _tmpId;
          final String _tmp = _cursor.getString(_cursorIndexOfId);
          _tmpId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp);
          final String _tmpSpaceId;
          _tmpSpaceId = _cursor.getString(_cursorIndexOfSpaceId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpDescription;
          // Only the zone description is read as nullable. Null strings in the other string
          // columns come back from getString as null without a check.
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final float _tmpX0;
          _tmpX0 = _cursor.getFloat(_cursorIndexOfX0);
          final float _tmpY0;
          _tmpY0 = _cursor.getFloat(_cursorIndexOfY0);
          final float _tmpX1;
          _tmpX1 = _cursor.getFloat(_cursorIndexOfX1);
          final float _tmpY1;
          _tmpY1 = _cursor.getFloat(_cursorIndexOfY1);
          final String _tmpColor;
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
          final boolean _tmpIsWifiAvailable;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsWifiAvailable);
          _tmpIsWifiAvailable = _tmp_1 != 0;
          // The float coordinates and the Wi-Fi flag are read as stored, with non-zero meaning
          // true.
          _item_1 = new LocalDbZone(_tmpId,_tmpSpaceId,_tmpName,_tmpDescription,_tmpX0,_tmpY0,_tmpX1,_tmpY1,_tmpColor,_tmpIsWifiAvailable);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads files for each command template through the `LocalDbCommandTemplateFileCross` junction
  // table. It keeps the same empty-input, chunking and append rules as the zone fetch.
  private void __fetchRelationshipfilesAsnetLanlatiaOdinnTemplatesDataModelLocalDbFile(
      @NonNull final ArrayMap<String, ArrayList<LocalDbFile>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // As in the zone fetch, an empty key set returns before building any SQL.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // The same 999-key split as the zone fetch, recursing into this method for each batch.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshipfilesAsnetLanlatiaOdinnTemplatesDataModelLocalDbFile(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Five file columns come first and commandTemplateId is at position 5; only files reachable
    // through a junction row are returned.
    _stringBuilder.append("SELECT `files`.`id` AS `id`,`files`.`title` AS `title`,`files`.`description` AS `description`,`files`.`url` AS `url`,`files`.`localURL` AS `localURL`,_junction.`commandTemplateId` FROM `LocalDbCommandTemplateFileCross` AS _junction INNER JOIN `files` ON (_junction.`fileID` = `files`.`id`) WHERE _junction.`commandTemplateId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // Runs inside the caller's transaction; the cursor is closed in the finally whether or not
    // mapping throws.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.commandTemplateId;
      final int _itemKeyIndex = 5;
      // Fixed positions that follow the SELECT list order above.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfTitle = 1;
      final int _cursorIndexOfDescription = 2;
      final int _cursorIndexOfUrl = 3;
      final int _cursorIndexOfLocalURL = 4;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<LocalDbFile> _tmpRelation = _map.get(_tmpKey);
        // Rows for keys not in the map are ignored; a file linked twice to the same template is
        // appended twice.
        if (_tmpRelation != null) {
          final LocalDbFile _item_1;
          final UUID _tmpId;
          final String _tmp = _cursor.getString(_cursorIndexOfId);
          _tmpId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp);
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          final String _tmpDescription;
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          final String _tmpUrl;
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          final String _tmpLocalURL;
          _tmpLocalURL = _cursor.getString(_cursorIndexOfLocalURL);
          // The file is built from the joined row, so its localURL is whatever files holds at
          // query time.
          _item_1 = new LocalDbFile(_tmpId,_tmpTitle,_tmpDescription,_tmpUrl,_tmpLocalURL);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads barcodes for each command template through the `LocalDbCommandTemplateBarcodeCross`
  // junction table. It keeps the same empty-input, chunking and append rules as the zone fetch.
  private void __fetchRelationshipbarcodesAsnetLanlatiaOdinnTemplatesDataModelLocalDbBarcode(
      @NonNull final ArrayMap<String, ArrayList<LocalDbBarcode>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty key set returns before any query is built.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // The same batching as the zone fetch when more than 999 template ids are requested.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshipbarcodesAsnetLanlatiaOdinnTemplatesDataModelLocalDbBarcode(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Four barcode columns come first and commandTemplateId is at position 4; the inner join drops
    // links whose barcode row is missing.
    _stringBuilder.append("SELECT `barcodes`.`id` AS `id`,`barcodes`.`title` AS `title`,`barcodes`.`description` AS `description`,`barcodes`.`code` AS `code`,_junction.`commandTemplateId` FROM `LocalDbCommandTemplateBarcodeCross` AS _junction INNER JOIN `barcodes` ON (_junction.`barcodeID` = `barcodes`.`id`) WHERE _junction.`commandTemplateId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // Runs inside the caller's transaction; the cursor is closed in the finally.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.commandTemplateId;
      final int _itemKeyIndex = 4;
      // Fixed positions that follow the SELECT list order above.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfTitle = 1;
      final int _cursorIndexOfDescription = 2;
      final int _cursorIndexOfCode = 3;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<LocalDbBarcode> _tmpRelation = _map.get(_tmpKey);
        // Rows whose key has no list are skipped; otherwise the barcode is appended in cursor
        // order.
        if (_tmpRelation != null) {
          final LocalDbBarcode _item_1;
          final UUID _tmpId;
          final String _tmp = _cursor.getString(_cursorIndexOfId);
          _tmpId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp);
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          final String _tmpDescription;
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          final String _tmpCode;
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
          // Each matching row yields a new barcode object, even when the same barcode has already
          // been added for another template.
          _item_1 = new LocalDbBarcode(_tmpId,_tmpTitle,_tmpDescription,_tmpCode);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
