/*
 * Stores, deletes and reads rows of the `commands` SQLite table through Room, and for a command
 * can also load its template with that template's zones, files and barcodes. Writes run as
 * suspending calls, each inside a database transaction. Single-row reads return the row or null,
 * and the list read is a Flow that runs its query again whenever `commands` changes. The aggregate
 * read fetches in stages: it collects template ids from the command rows, loads those templates,
 * and the template loader in turn collects template ids and loads the three child collections.
 * Every UUID and timestamp column is stored as text, and every boolean is stored as 1 or 0.
 */
package net.lanlatia.odinn.commands.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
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

import net.lanlatia.odinn.commands.data.model.LocalDbCommand;
import net.lanlatia.odinn.commands.data.model.LocalDbCommandAggregate;
import net.lanlatia.odinn.common.data.LocalDbTypeConverters;
import net.lanlatia.odinn.positioning.data.LocalDbZone;
import net.lanlatia.odinn.templates.data.model.LocalDbBarcode;
import net.lanlatia.odinn.templates.data.model.LocalDbCommandTemplate;
import net.lanlatia.odinn.templates.data.model.LocalDbCommandTemplateAggregate;
import net.lanlatia.odinn.templates.data.model.LocalDbFile;

/**
 * Implements CommandsDao on one RoomDatabase. The field values are built once in the constructor
 * and shared by every call, so the prepared statements are reused rather than compiled again for
 * each call. Queries whose placeholder count depends on the input are built fresh inside each
 * method.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CommandsDao_Impl implements CommandsDao {
  // Database that every statement, cursor and transaction in this class runs against. It also
  // supplies the executors that CoroutinesRoom uses.
  private final RoomDatabase __db;

  // Insert helper that owns the 23-column INSERT statement and the binding rules for a
  // LocalDbCommand. It is used only by addCommand.
  private final EntityInsertionAdapter<LocalDbCommand> __insertionAdapterOfLocalDbCommand;

  // Shared single-parameter DELETE that removeCommand acquires, binds and then releases each time
  // it runs.
  private final SharedSQLiteStatement __preparedStmtOfRemoveCommand;

  // Shared parameterless DELETE of the whole table, used by clearCommands.
  private final SharedSQLiteStatement __preparedStmtOfClearCommands;

  // Only builds the statement holders. Each holder compiles its SQL the first time a call acquires
  // it, so constructing this object runs no SQL.
  public CommandsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter gives the SQL text and the rule for binding each field to its
    // position. Room's insert call acquires the statement, runs bind, executes it and then
    // releases it.
    this.__insertionAdapterOfLocalDbCommand = new EntityInsertionAdapter<LocalDbCommand>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, a row that clashes on a primary key or unique constraint is deleted and
        // the new one is inserted. Adding a command that is already stored therefore overwrites it
        // instead of throwing. The 23 placeholders match the column list in order, and bind must
        // fill them in that same order.
        return "INSERT OR REPLACE INTO `commands` (`id`,`templateId`,`status`,`taskId`,`taskTemplateId`,`projectId`,`projectTemplateId`,`confirmation`,`updatedAt`,`createdAt`,`startedAt`,`canBeRejected`,`isCommentsDisabled`,`isPauseAllowed`,`projectFiles`,`taskFiles`,`commandFiles`,`isAutoStartEnabled`,`isAutoplay`,`objectid`,`objectname`,`authorid`,`authorname`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Position numbers run from 1 to 23 and follow the column list above. Adding a column means
      // adding a placeholder here and shifting every later index, or values land in the wrong
      // columns.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalDbCommand entity) {
        // UUID fields go through the shared converter to text, because SQLite has no UUID type.
        // Reads convert them back with uuidFromString, so both directions must use the same
        // format.
        final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(entity.getId());
        statement.bindString(1, _tmp);
        final String _tmp_1 = LocalDbTypeConverters.INSTANCE.fromUUID(entity.getTemplateId());
        statement.bindString(2, _tmp_1);
        statement.bindString(3, entity.getStatus());
        final String _tmp_2 = LocalDbTypeConverters.INSTANCE.fromUUID(entity.getTaskId());
        statement.bindString(4, _tmp_2);
        final String _tmp_3 = LocalDbTypeConverters.INSTANCE.fromUUID(entity.getTaskTemplateId());
        statement.bindString(5, _tmp_3);
        final String _tmp_4 = LocalDbTypeConverters.INSTANCE.fromUUID(entity.getProjectId());
        statement.bindString(6, _tmp_4);
        final String _tmp_5 = LocalDbTypeConverters.INSTANCE.fromUUID(entity.getProjectTemplateId());
        statement.bindString(7, _tmp_5);
        final String _tmp_6 = LocalDbTypeConverters.INSTANCE.fromUUID(entity.getConfirmation());
        statement.bindString(8, _tmp_6);
        statement.bindString(9, entity.getUpdatedAt());
        statement.bindString(10, entity.getCreatedAt());
        statement.bindString(11, entity.getStartedAt());
        // Booleans are stored as 1 or 0 in integer columns. The readers treat any nonzero value as
        // true, so canBeRejected=true is stored as 1 and read back as true.
        final int _tmp_7 = entity.getCanBeRejected() ? 1 : 0;
        statement.bindLong(12, _tmp_7);
        final int _tmp_8 = entity.isCommentsDisabled() ? 1 : 0;
        statement.bindLong(13, _tmp_8);
        final int _tmp_9 = entity.isPauseAllowed() ? 1 : 0;
        statement.bindLong(14, _tmp_9);
        statement.bindString(15, entity.getProjectFiles());
        statement.bindString(16, entity.getTaskFiles());
        statement.bindString(17, entity.getCommandFiles());
        final int _tmp_10 = entity.isAutoStartEnabled() ? 1 : 0;
        statement.bindLong(18, _tmp_10);
        final int _tmp_11 = entity.isAutoplay() ? 1 : 0;
        statement.bindLong(19, _tmp_11);
        // The embedded object has no null branch and is flattened into columns 20 and 21
        // (objectid, objectname), unlike the author below.
        final LocalDbCommand.LocalDbObject _tmpCommandObject = entity.getCommandObject();
        final String _tmp_12 = LocalDbTypeConverters.INSTANCE.fromUUID(_tmpCommandObject.getId());
        statement.bindString(20, _tmp_12);
        statement.bindString(21, _tmpCommandObject.getName());
        final LocalDbCommand.LocalDbAuthor _tmpCommandAuthor = entity.getCommandAuthor();
        // The author is optional. When it is absent, both authorid and authorname are bound as
        // NULL, and the readers rebuild a null author only when both columns are NULL.
        if (_tmpCommandAuthor != null) {
          statement.bindLong(22, _tmpCommandAuthor.getId());
          statement.bindString(23, _tmpCommandAuthor.getName());
        } else {
          statement.bindNull(22);
          statement.bindNull(23);
        }
      }
    };
    // Deletes at most the rows whose id matches the one bound text value. The query text is fixed,
    // so one compiled statement can serve every call.
    this.__preparedStmtOfRemoveCommand = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM commands WHERE id = ?";
        return _query;
      }
    };
    // Removes every row of the table. No WHERE clause means no parameters to bind.
    this.__preparedStmtOfClearCommands = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM commands";
        return _query;
      }
    };
  }

  // Suspends until the insert commits. The second argument to CoroutinesRoom.execute asks for the
  // write to run on Room's transaction executor, off the caller's thread.
  @Override
  public Object addCommand(final LocalDbCommand cmd, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The explicit transaction makes the insert atomic. endTransaction in finally rolls back
        // when setTransactionSuccessful was not reached, for example if binding or the insert
        // throws.
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocalDbCommand.insert(cmd);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes the command with the given id. Deleting an id that is not stored changes nothing and
  // does not fail.
  @Override
  public Object removeCommand(final UUID id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is acquired and bound before the try block. The outer finally then
        // always hands it back with release, whether the delete succeeds or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveCommand.acquire();
        int _argIndex = 1;
        final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(id);
        _stmt.bindString(_argIndex, _tmp);
        // Nested try blocks: the inner one closes the transaction and the outer one releases the
        // statement. The transaction therefore ends before the statement goes back for reuse.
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
          __preparedStmtOfRemoveCommand.release(_stmt);
        }
      }
    }, $completion);
  }

  // Empties the commands table in one transaction. Observers of getCommandFlow then see the change
  // and re-query, so they get an empty list.
  @Override
  public Object clearCommands(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearCommands.acquire();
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
          __preparedStmtOfClearCommands.release(_stmt);
        }
      }
    }, $completion);
  }

  // Looks up one command by id. It returns null when no row matches, because the result is taken
  // only from the first cursor row.
  @Override
  public Object getCommandById(final UUID id, final Continuation<? super LocalDbCommand> $completion) {
    final String _sql = "SELECT * FROM commands WHERE id = ?";
    // Takes a pooled query object that holds exactly one bind slot, for the id. It must go back to
    // the pool with release, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(id);
    _statement.bindString(_argIndex, _tmp);
    // The signal links cancellation of the calling coroutine to the running SQLite query, so a
    // cancelled caller can stop the read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means a plain read that needs no transaction. It runs on Room's query
    // executor rather than the one used for writes.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalDbCommand>() {
      @Override
      @Nullable
      public LocalDbCommand call() throws Exception {
        // The false argument tells DBUtil not to copy the cursor into memory first. The cursor is
        // read directly and closed in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once, before any row is read. A renamed or
          // missing column throws here instead of yielding wrong values later.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
          final int _cursorIndexOfTaskTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskTemplateId");
          final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
          final int _cursorIndexOfProjectTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectTemplateId");
          final int _cursorIndexOfConfirmation = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmation");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
          final int _cursorIndexOfCanBeRejected = CursorUtil.getColumnIndexOrThrow(_cursor, "canBeRejected");
          final int _cursorIndexOfIsCommentsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommentsDisabled");
          final int _cursorIndexOfIsPauseAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isPauseAllowed");
          final int _cursorIndexOfProjectFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "projectFiles");
          final int _cursorIndexOfTaskFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "taskFiles");
          final int _cursorIndexOfCommandFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "commandFiles");
          final int _cursorIndexOfIsAutoStartEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutoStartEnabled");
          final int _cursorIndexOfIsAutoplay = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutoplay");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "objectid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "objectname");
          final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "authorid");
          final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "authorname");
          final LocalDbCommand _result;
          // Reads only the first row. An id that matched several rows would still yield one
          // command, and an empty cursor leads to the null branch.
          if (_cursor.moveToFirst()) {
            final UUID _tmpId;
            final String _tmp_1 = _cursor.getString(_cursorIndexOfId);
            _tmpId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_1);
            final UUID _tmpTemplateId;
            final String _tmp_2 = _cursor.getString(_cursorIndexOfTemplateId);
            _tmpTemplateId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_2);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final UUID _tmpTaskId;
            final String _tmp_3 = _cursor.getString(_cursorIndexOfTaskId);
            _tmpTaskId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_3);
            final UUID _tmpTaskTemplateId;
            final String _tmp_4 = _cursor.getString(_cursorIndexOfTaskTemplateId);
            _tmpTaskTemplateId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_4);
            final UUID _tmpProjectId;
            final String _tmp_5 = _cursor.getString(_cursorIndexOfProjectId);
            _tmpProjectId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_5);
            final UUID _tmpProjectTemplateId;
            final String _tmp_6 = _cursor.getString(_cursorIndexOfProjectTemplateId);
            _tmpProjectTemplateId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_6);
            final UUID _tmpConfirmation;
            final String _tmp_7 = _cursor.getString(_cursorIndexOfConfirmation);
            _tmpConfirmation = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_7);
            final String _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            final String _tmpStartedAt;
            _tmpStartedAt = _cursor.getString(_cursorIndexOfStartedAt);
            final boolean _tmpCanBeRejected;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfCanBeRejected);
            // Any nonzero stored integer maps to true, the reverse of the 1/0 encoding used when
            // binding.
            _tmpCanBeRejected = _tmp_8 != 0;
            final boolean _tmpIsCommentsDisabled;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsCommentsDisabled);
            _tmpIsCommentsDisabled = _tmp_9 != 0;
            final boolean _tmpIsPauseAllowed;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsPauseAllowed);
            _tmpIsPauseAllowed = _tmp_10 != 0;
            final String _tmpProjectFiles;
            _tmpProjectFiles = _cursor.getString(_cursorIndexOfProjectFiles);
            final String _tmpTaskFiles;
            _tmpTaskFiles = _cursor.getString(_cursorIndexOfTaskFiles);
            final String _tmpCommandFiles;
            _tmpCommandFiles = _cursor.getString(_cursorIndexOfCommandFiles);
            final boolean _tmpIsAutoStartEnabled;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsAutoStartEnabled);
            _tmpIsAutoStartEnabled = _tmp_11 != 0;
            final boolean _tmpIsAutoplay;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsAutoplay);
            _tmpIsAutoplay = _tmp_12 != 0;
            final LocalDbCommand.LocalDbObject _tmpCommandObject;
            final UUID _tmpId_1;
            final String _tmp_13 = _cursor.getString(_cursorIndexOfId_1);
            _tmpId_1 = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_13);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            // The object pair is rebuilt from columns objectid and objectname, the same two
            // columns the insert flattened it into.
            _tmpCommandObject = new LocalDbCommand.LocalDbObject(_tmpId_1,_tmpName);
            final LocalDbCommand.LocalDbAuthor _tmpCommandAuthor;
            // The author is built if either column holds a value, and is null only when both are
            // NULL, which is the pair written for a missing author.
            if (!(_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1))) {
              _tmpCommandAuthor = new LocalDbCommand.LocalDbAuthor(_cursor.getInt(_cursorIndexOfId_2),_cursor.getString(_cursorIndexOfName_1));
            } else {
              _tmpCommandAuthor = null;
            }
            _result = new LocalDbCommand(_tmpId,_tmpTemplateId,_tmpStatus,_tmpTaskId,_tmpTaskTemplateId,_tmpProjectId,_tmpProjectTemplateId,_tmpConfirmation,_tmpUpdatedAt,_tmpCreatedAt,_tmpStartedAt,_tmpCanBeRejected,_tmpIsCommentsDisabled,_tmpIsPauseAllowed,_tmpProjectFiles,_tmpTaskFiles,_tmpCommandFiles,_tmpIsAutoStartEnabled,_tmpIsAutoplay,_tmpCommandObject,_tmpCommandAuthor);
          } else {
            // No matching row: the caller receives null instead of an exception.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the pooled query goes back. Both happen in finally, so
          // they run even when a column lookup or conversion throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns a cold Flow that emits the whole table as a list. It emits again after each committed
  // change to the commands table.
  @Override
  public Flow<List<LocalDbCommand>> getCommandFlow() {
    // Ordering by SQLite's rowid keeps the list order stable between emissions instead of leaving
    // it to the query plan.
    final String _sql = "SELECT * FROM commands ORDER BY rowid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array names what Room watches. A write to `commands` through this database marks
    // it invalid and re-runs the callable, while changes to other tables trigger nothing.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"commands"}, new Callable<List<LocalDbCommand>>() {
      @Override
      @NonNull
      public List<LocalDbCommand> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
          final int _cursorIndexOfTaskTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskTemplateId");
          final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
          final int _cursorIndexOfProjectTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectTemplateId");
          final int _cursorIndexOfConfirmation = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmation");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
          final int _cursorIndexOfCanBeRejected = CursorUtil.getColumnIndexOrThrow(_cursor, "canBeRejected");
          final int _cursorIndexOfIsCommentsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommentsDisabled");
          final int _cursorIndexOfIsPauseAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isPauseAllowed");
          final int _cursorIndexOfProjectFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "projectFiles");
          final int _cursorIndexOfTaskFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "taskFiles");
          final int _cursorIndexOfCommandFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "commandFiles");
          final int _cursorIndexOfIsAutoStartEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutoStartEnabled");
          final int _cursorIndexOfIsAutoplay = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutoplay");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "objectid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "objectname");
          final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "authorid");
          final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "authorname");
          // Capacity is set to the row count, so the list does not grow while rows are added. An
          // empty table yields an empty list, not null.
          final List<LocalDbCommand> _result = new ArrayList<LocalDbCommand>(_cursor.getCount());
          // Each row is mapped the same way as in getCommandById, and the list keeps cursor order.
          while (_cursor.moveToNext()) {
            final LocalDbCommand _item;
            final UUID _tmpId;
            final String _tmp = _cursor.getString(_cursorIndexOfId);
            _tmpId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp);
            final UUID _tmpTemplateId;
            final String _tmp_1 = _cursor.getString(_cursorIndexOfTemplateId);
            _tmpTemplateId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_1);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final UUID _tmpTaskId;
            final String _tmp_2 = _cursor.getString(_cursorIndexOfTaskId);
            _tmpTaskId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_2);
            final UUID _tmpTaskTemplateId;
            final String _tmp_3 = _cursor.getString(_cursorIndexOfTaskTemplateId);
            _tmpTaskTemplateId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_3);
            final UUID _tmpProjectId;
            final String _tmp_4 = _cursor.getString(_cursorIndexOfProjectId);
            _tmpProjectId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_4);
            final UUID _tmpProjectTemplateId;
            final String _tmp_5 = _cursor.getString(_cursorIndexOfProjectTemplateId);
            _tmpProjectTemplateId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_5);
            final UUID _tmpConfirmation;
            final String _tmp_6 = _cursor.getString(_cursorIndexOfConfirmation);
            _tmpConfirmation = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_6);
            final String _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            final String _tmpStartedAt;
            _tmpStartedAt = _cursor.getString(_cursorIndexOfStartedAt);
            final boolean _tmpCanBeRejected;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfCanBeRejected);
            _tmpCanBeRejected = _tmp_7 != 0;
            final boolean _tmpIsCommentsDisabled;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsCommentsDisabled);
            _tmpIsCommentsDisabled = _tmp_8 != 0;
            final boolean _tmpIsPauseAllowed;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsPauseAllowed);
            _tmpIsPauseAllowed = _tmp_9 != 0;
            final String _tmpProjectFiles;
            _tmpProjectFiles = _cursor.getString(_cursorIndexOfProjectFiles);
            final String _tmpTaskFiles;
            _tmpTaskFiles = _cursor.getString(_cursorIndexOfTaskFiles);
            final String _tmpCommandFiles;
            _tmpCommandFiles = _cursor.getString(_cursorIndexOfCommandFiles);
            final boolean _tmpIsAutoStartEnabled;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsAutoStartEnabled);
            _tmpIsAutoStartEnabled = _tmp_10 != 0;
            final boolean _tmpIsAutoplay;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsAutoplay);
            _tmpIsAutoplay = _tmp_11 != 0;
            final LocalDbCommand.LocalDbObject _tmpCommandObject;
            final UUID _tmpId_1;
            final String _tmp_12 = _cursor.getString(_cursorIndexOfId_1);
            _tmpId_1 = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_12);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _tmpCommandObject = new LocalDbCommand.LocalDbObject(_tmpId_1,_tmpName);
            final LocalDbCommand.LocalDbAuthor _tmpCommandAuthor;
            if (!(_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1))) {
              _tmpCommandAuthor = new LocalDbCommand.LocalDbAuthor(_cursor.getInt(_cursorIndexOfId_2),_cursor.getString(_cursorIndexOfName_1));
            } else {
              _tmpCommandAuthor = null;
            }
            _item = new LocalDbCommand(_tmpId,_tmpTemplateId,_tmpStatus,_tmpTaskId,_tmpTaskTemplateId,_tmpProjectId,_tmpProjectTemplateId,_tmpConfirmation,_tmpUpdatedAt,_tmpCreatedAt,_tmpStartedAt,_tmpCanBeRejected,_tmpIsCommentsDisabled,_tmpIsPauseAllowed,_tmpProjectFiles,_tmpTaskFiles,_tmpCommandFiles,_tmpIsAutoStartEnabled,_tmpIsAutoplay,_tmpCommandObject,_tmpCommandAuthor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same query object serves every re-run of this Flow, so it cannot be released after one
      // emission. It goes back to the pool only when the callable itself is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the command with its template aggregate, or null when no command has that id. The
  // reads happen inside one transaction, so the command and its template come from one consistent
  // state of the database.
  @Override
  public Object getCommandAggregateById(final UUID id,
      final Continuation<? super LocalDbCommandAggregate> $completion) {
    final String _sql = "SELECT * FROM commands WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(id);
    _statement.bindString(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The true flag runs this read on the transaction executor, because the relation fetches below
    // must share the transaction opened inside call().
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<LocalDbCommandAggregate>() {
      @Override
      @Nullable
      public LocalDbCommandAggregate call() throws Exception {
        // The transaction spans the command query and every relation query run by the template
        // fetch. A write from elsewhere cannot land between them.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
            final int _cursorIndexOfTaskTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskTemplateId");
            final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
            final int _cursorIndexOfProjectTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectTemplateId");
            final int _cursorIndexOfConfirmation = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmation");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
            final int _cursorIndexOfCanBeRejected = CursorUtil.getColumnIndexOrThrow(_cursor, "canBeRejected");
            final int _cursorIndexOfIsCommentsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommentsDisabled");
            final int _cursorIndexOfIsPauseAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isPauseAllowed");
            final int _cursorIndexOfProjectFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "projectFiles");
            final int _cursorIndexOfTaskFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "taskFiles");
            final int _cursorIndexOfCommandFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "commandFiles");
            final int _cursorIndexOfIsAutoStartEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutoStartEnabled");
            final int _cursorIndexOfIsAutoplay = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutoplay");
            final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "objectid");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "objectname");
            final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "authorid");
            final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "authorname");
            // The map's keys are the raw templateId strings. Its values start as null and are
            // filled in by the template fetch.
            final ArrayMap<String, LocalDbCommandTemplateAggregate> _collectionTemplate = new ArrayMap<String, LocalDbCommandTemplateAggregate>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfTemplateId);
              // Keys are registered with null values. A templateId repeated across rows collapses
              // into one key, so each template is queried once.
              _collectionTemplate.put(_tmpKey, null);
            }
            // The cursor is rewound to before the first row, because the key pass left it at the
            // end and the command is read from the first row next.
            _cursor.moveToPosition(-1);
            // Loads the templates for all gathered keys in one batched query, and with them their
            // zones, files and barcodes. It must run before the lookup below, or every value would
            // still be null.
            __fetchRelationshipcommandTemplatesAsnetLanlatiaOdinnTemplatesDataModelLocalDbCommandTemplateAggregate(_collectionTemplate);
            final LocalDbCommandAggregate _result;
            // With no matching command the key pass found nothing, the fetch returned at once, and
            // this branch yields null.
            if (_cursor.moveToFirst()) {
              final LocalDbCommand _tmpCommand;
              final UUID _tmpId;
              final String _tmp_1 = _cursor.getString(_cursorIndexOfId);
              _tmpId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_1);
              final UUID _tmpTemplateId;
              final String _tmp_2 = _cursor.getString(_cursorIndexOfTemplateId);
              _tmpTemplateId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_2);
              final String _tmpStatus;
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
              final UUID _tmpTaskId;
              final String _tmp_3 = _cursor.getString(_cursorIndexOfTaskId);
              _tmpTaskId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_3);
              final UUID _tmpTaskTemplateId;
              final String _tmp_4 = _cursor.getString(_cursorIndexOfTaskTemplateId);
              _tmpTaskTemplateId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_4);
              final UUID _tmpProjectId;
              final String _tmp_5 = _cursor.getString(_cursorIndexOfProjectId);
              _tmpProjectId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_5);
              final UUID _tmpProjectTemplateId;
              final String _tmp_6 = _cursor.getString(_cursorIndexOfProjectTemplateId);
              _tmpProjectTemplateId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_6);
              final UUID _tmpConfirmation;
              final String _tmp_7 = _cursor.getString(_cursorIndexOfConfirmation);
              _tmpConfirmation = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_7);
              final String _tmpUpdatedAt;
              _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
              final String _tmpCreatedAt;
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
              final String _tmpStartedAt;
              _tmpStartedAt = _cursor.getString(_cursorIndexOfStartedAt);
              final boolean _tmpCanBeRejected;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfCanBeRejected);
              _tmpCanBeRejected = _tmp_8 != 0;
              final boolean _tmpIsCommentsDisabled;
              final int _tmp_9;
              _tmp_9 = _cursor.getInt(_cursorIndexOfIsCommentsDisabled);
              _tmpIsCommentsDisabled = _tmp_9 != 0;
              final boolean _tmpIsPauseAllowed;
              final int _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfIsPauseAllowed);
              _tmpIsPauseAllowed = _tmp_10 != 0;
              final String _tmpProjectFiles;
              _tmpProjectFiles = _cursor.getString(_cursorIndexOfProjectFiles);
              final String _tmpTaskFiles;
              _tmpTaskFiles = _cursor.getString(_cursorIndexOfTaskFiles);
              final String _tmpCommandFiles;
              _tmpCommandFiles = _cursor.getString(_cursorIndexOfCommandFiles);
              final boolean _tmpIsAutoStartEnabled;
              final int _tmp_11;
              _tmp_11 = _cursor.getInt(_cursorIndexOfIsAutoStartEnabled);
              _tmpIsAutoStartEnabled = _tmp_11 != 0;
              final boolean _tmpIsAutoplay;
              final int _tmp_12;
              _tmp_12 = _cursor.getInt(_cursorIndexOfIsAutoplay);
              _tmpIsAutoplay = _tmp_12 != 0;
              final LocalDbCommand.LocalDbObject _tmpCommandObject;
              final UUID _tmpId_1;
              final String _tmp_13 = _cursor.getString(_cursorIndexOfId_1);
              _tmpId_1 = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_13);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              _tmpCommandObject = new LocalDbCommand.LocalDbObject(_tmpId_1,_tmpName);
              final LocalDbCommand.LocalDbAuthor _tmpCommandAuthor;
              if (!(_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1))) {
                _tmpCommandAuthor = new LocalDbCommand.LocalDbAuthor(_cursor.getInt(_cursorIndexOfId_2),_cursor.getString(_cursorIndexOfName_1));
              } else {
                _tmpCommandAuthor = null;
              }
              _tmpCommand = new LocalDbCommand(_tmpId,_tmpTemplateId,_tmpStatus,_tmpTaskId,_tmpTaskTemplateId,_tmpProjectId,_tmpProjectTemplateId,_tmpConfirmation,_tmpUpdatedAt,_tmpCreatedAt,_tmpStartedAt,_tmpCanBeRejected,_tmpIsCommentsDisabled,_tmpIsPauseAllowed,_tmpProjectFiles,_tmpTaskFiles,_tmpCommandFiles,_tmpIsAutoStartEnabled,_tmpIsAutoplay,_tmpCommandObject,_tmpCommandAuthor);
              final LocalDbCommandTemplateAggregate _tmpTemplate;
              final String _tmpKey_1;
              // The lookup uses the same raw templateId string used as the key. If no template row
              // exists for that id, the value stays null and the aggregate holds a null template.
              _tmpKey_1 = _cursor.getString(_cursorIndexOfTemplateId);
              _tmpTemplate = _collectionTemplate.get(_tmpKey_1);
              _result = new LocalDbCommandAggregate(_tmpCommand,_tmpTemplate);
            } else {
              _result = null;
            }
            // The transaction is marked successful only after the result is fully built. An
            // exception anywhere above ends it without marking it successful.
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

  // Deletes every command whose id is not in the given list. Example: ids [A, B] leaves only rows
  // A and B. SQLite accepts an empty list, so empty ids removes every row.
  @Override
  public Object removeCommandsByIdsNot(final List<UUID> ids,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The SQL is assembled per call because the number of placeholders follows the list size.
        // Example: three ids give "DELETE FROM commands WHERE id NOT IN (?,?,?)".
        _stringBuilder.append("DELETE FROM commands WHERE id NOT IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled directly on the database rather than through a SharedSQLiteStatement, because
        // the text changes with each input size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // The bind index starts at 1 and advances once per id, matching the placeholders in list
        // order. Each UUID is turned to text with the same converter used for inserts, so the
        // comparison works on the stored form.
        for (UUID _item : ids) {
          final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(_item);
          _stmt.bindString(_argIndex, _tmp);
          _argIndex++;
        }
        // The transaction begins only after binding, so a failed conversion throws before any
        // delete and nothing is rolled back.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns no classes, so Room supplies no converter instances to this DAO. Every conversion here
  // goes through the converter's INSTANCE directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills each list in the map with the zones joined to that template id through the
  // LocalDbCommandTemplateZoneCross table. The caller must create the lists beforehand, because
  // rows whose key has no list are skipped.
  private void __fetchRelationshipzonesAsnetLanlatiaOdinnPositioningDataLocalDbZone(
      @NonNull final ArrayMap<String, ArrayList<LocalDbZone>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With an empty map there are no ids to bind, so the method returns without a query and the
    // lists stay as they were.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // More than 999 keys would exceed SQLite's usual limit on bound parameters. RelationUtil
    // splits the map into pieces of at most 999 and calls this method on each, so 2500 keys become
    // calls of 999, 999 and 502; true marks values that are lists.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshipzonesAsnetLanlatiaOdinnPositioningDataLocalDbZone(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SELECT names each zone column plus the junction's template id. Selecting the junction
    // column lets a zone linked to several templates come back once per link, each row tagged with
    // its template.
    _stringBuilder.append("SELECT `zones`.`id` AS `id`,`zones`.`spaceId` AS `spaceId`,`zones`.`name` AS `name`,`zones`.`description` AS `description`,`zones`.`x0` AS `x0`,`zones`.`y0` AS `y0`,`zones`.`x1` AS `x1`,`zones`.`y1` AS `y1`,`zones`.`color` AS `color`,`zones`.`isWifiAvailable` AS `isWifiAvailable`,_junction.`commandTemplateId` FROM `LocalDbCommandTemplateZoneCross` AS _junction INNER JOIN `zones` ON (_junction.`zoneID` = `zones`.`id`) WHERE _junction.`commandTemplateId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound value per distinct key. The leading 0 means the query has no fixed parameters
    // besides the IN list.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // The cursor is read straight through and closed in finally. This helper opens no transaction
    // of its own; in this class it runs inside the caller's transaction.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.commandTemplateId;
      final int _itemKeyIndex = 10;
      // The fixed positions follow the SELECT list order: zone id 0 through isWifiAvailable 9,
      // with the junction key after them at 10. Reordering the SELECT means renumbering these.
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
      // Rows are added in cursor order. A template with no joined zones keeps the empty list the
      // caller placed there.
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // A key missing from the map gives null here, and that row is skipped instead of failing.
        final ArrayList<LocalDbZone> _tmpRelation = _map.get(_tmpKey);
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
          // Description is the only zone column checked for NULL here, so a NULL in that column
          // gives a null description.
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
          // The zone is appended to the list of its own template id, so one template collects all
          // its linked zones.
          _item_1 = new LocalDbZone(_tmpId,_tmpSpaceId,_tmpName,_tmpDescription,_tmpX0,_tmpY0,_tmpX1,_tmpY1,_tmpColor,_tmpIsWifiAvailable);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Works like the zone fetch, but joins LocalDbCommandTemplateFileCross to `files`, and fills
  // each template id's list with its files.
  private void __fetchRelationshipfilesAsnetLanlatiaOdinnTemplatesDataModelLocalDbFile(
      @NonNull final ArrayMap<String, ArrayList<LocalDbFile>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshipfilesAsnetLanlatiaOdinnTemplatesDataModelLocalDbFile(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects five file columns at positions 0 to 4, followed by the junction's template id at 5.
    // The fixed indices below depend on this order.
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
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.commandTemplateId;
      final int _itemKeyIndex = 5;
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfTitle = 1;
      final int _cursorIndexOfDescription = 2;
      final int _cursorIndexOfUrl = 3;
      final int _cursorIndexOfLocalURL = 4;
      // Each file row is appended to the list for its template id, and rows for keys with no list
      // are dropped.
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<LocalDbFile> _tmpRelation = _map.get(_tmpKey);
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
          _item_1 = new LocalDbFile(_tmpId,_tmpTitle,_tmpDescription,_tmpUrl,_tmpLocalURL);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Works like the zone and file fetches, this time through LocalDbCommandTemplateBarcodeCross to
  // `barcodes`.
  private void __fetchRelationshipbarcodesAsnetLanlatiaOdinnTemplatesDataModelLocalDbBarcode(
      @NonNull final ArrayMap<String, ArrayList<LocalDbBarcode>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshipbarcodesAsnetLanlatiaOdinnTemplatesDataModelLocalDbBarcode(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The four barcode columns take positions 0 to 3 and the junction template id takes 4,
    // matching the fixed indices used below.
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
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.commandTemplateId;
      final int _itemKeyIndex = 4;
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfTitle = 1;
      final int _cursorIndexOfDescription = 2;
      final int _cursorIndexOfCode = 3;
      // Cursor order is kept. A barcode linked to several of the requested templates is created
      // once per link.
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<LocalDbBarcode> _tmpRelation = _map.get(_tmpKey);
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
          _item_1 = new LocalDbBarcode(_tmpId,_tmpTitle,_tmpDescription,_tmpCode);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Replaces each null value in the map with a template aggregate for that id, read from
  // `command_templates` along with its zones, files and barcodes. Keys with no template row keep
  // their null value.
  private void __fetchRelationshipcommandTemplatesAsnetLanlatiaOdinnTemplatesDataModelLocalDbCommandTemplateAggregate(
      @NonNull final ArrayMap<String, LocalDbCommandTemplateAggregate> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // False because each map value is a single aggregate, not a list; RelationUtil copies each
      // chunk's results back into the full map.
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipcommandTemplatesAsnetLanlatiaOdinnTemplatesDataModelLocalDbCommandTemplateAggregate(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SELECT lists the eleven template columns by name. Their positions 0 to 10 are the fixed
    // indices used below.
    _stringBuilder.append("SELECT `id`,`revision`,`title`,`description`,`estimatedTime`,`isVideoRequired`,`confirmationType`,`confirmationTemplate`,`average_timelast5`,`average_timelast10`,`average_timelast100` FROM `command_templates` WHERE `id` IN (");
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
    // Unlike the child fetches, this query passes true for the third argument of DBUtil.query,
    // while the child fetches below pass false.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // id;
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfRevision = 1;
      final int _cursorIndexOfTitle = 2;
      final int _cursorIndexOfDescription = 3;
      final int _cursorIndexOfEstimatedTime = 4;
      final int _cursorIndexOfIsVideoRequired = 5;
      final int _cursorIndexOfConfirmationType = 6;
      final int _cursorIndexOfConfirmationTemplate = 7;
      final int _cursorIndexOfAverageTimeLast5 = 8;
      final int _cursorIndexOfAverageTimeLast10 = 9;
      final int _cursorIndexOfAverageTimeLast100 = 10;
      // There is one child map per relation, each keyed by template id. They are filled in a first
      // pass so that each relation needs one batched query instead of one per template.
      final ArrayMap<String, ArrayList<LocalDbZone>> _collectionZones = new ArrayMap<String, ArrayList<LocalDbZone>>();
      final ArrayMap<String, ArrayList<LocalDbFile>> _collectionFiles = new ArrayMap<String, ArrayList<LocalDbFile>>();
      final ArrayMap<String, ArrayList<LocalDbBarcode>> _collectionBarcodes = new ArrayMap<String, ArrayList<LocalDbBarcode>>();
      // First pass: only template ids are read here. No template objects are built until the
      // children are loaded.
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfId);
        // An empty list is created only once per id. A template with no zones, files or barcodes
        // therefore ends with empty lists rather than null.
        if (!_collectionZones.containsKey(_tmpKey)) {
          _collectionZones.put(_tmpKey, new ArrayList<LocalDbZone>());
        }
        final String _tmpKey_1;
        _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
        if (!_collectionFiles.containsKey(_tmpKey_1)) {
          _collectionFiles.put(_tmpKey_1, new ArrayList<LocalDbFile>());
        }
        final String _tmpKey_2;
        _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
        if (!_collectionBarcodes.containsKey(_tmpKey_2)) {
          _collectionBarcodes.put(_tmpKey_2, new ArrayList<LocalDbBarcode>());
        }
      }
      // The cursor is rewound so the second pass can read the same rows again after the child
      // fetches.
      _cursor.moveToPosition(-1);
      // All three child maps are filled before the second pass. The aggregates built below take
      // these lists as they are at that point.
      __fetchRelationshipzonesAsnetLanlatiaOdinnPositioningDataLocalDbZone(_collectionZones);
      __fetchRelationshipfilesAsnetLanlatiaOdinnTemplatesDataModelLocalDbFile(_collectionFiles);
      __fetchRelationshipbarcodesAsnetLanlatiaOdinnTemplatesDataModelLocalDbBarcode(_collectionBarcodes);
      // Second pass: one aggregate is built per template row.
      while (_cursor.moveToNext()) {
        final LocalDbCommandTemplateAggregate _item_1;
        final String _tmpKey_3;
        _tmpKey_3 = _cursor.getString(_itemKeyIndex);
        // Only ids the caller asked for are stored. The query's IN list already limits rows to
        // those ids, so this also protects the map from unrequested keys.
        if (_map.containsKey(_tmpKey_3)) {
          final LocalDbCommandTemplate _tmpCommand;
          final UUID _tmpId;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfId);
          _tmpId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp);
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
          // The average-time group is null only when all three columns are NULL. If any one holds
          // a value, all three are read as doubles.
          if (!(_cursor.isNull(_cursorIndexOfAverageTimeLast5) && _cursor.isNull(_cursorIndexOfAverageTimeLast10) && _cursor.isNull(_cursorIndexOfAverageTimeLast100))) {
            _tmpAverageTime = new LocalDbCommandTemplate.LocalDbCommandTemplateAverageTime(_cursor.getDouble(_cursorIndexOfAverageTimeLast5),_cursor.getDouble(_cursorIndexOfAverageTimeLast10),_cursor.getDouble(_cursorIndexOfAverageTimeLast100));
          } else {
            _tmpAverageTime = null;
          }
          _tmpCommand = new LocalDbCommandTemplate(_tmpId,_tmpRevision,_tmpTitle,_tmpDescription,_tmpEstimatedTime,_tmpIsVideoRequired,_tmpConfirmationType,_tmpConfirmationTemplate,_tmpAverageTime);
          final ArrayList<LocalDbZone> _tmpZonesCollection;
          final String _tmpKey_4;
          // The child lists are looked up by the same id string used when they were created in the
          // first pass. Each lookup therefore finds the list, which may be empty.
          _tmpKey_4 = _cursor.getString(_cursorIndexOfId);
          _tmpZonesCollection = _collectionZones.get(_tmpKey_4);
          final ArrayList<LocalDbFile> _tmpFilesCollection;
          final String _tmpKey_5;
          _tmpKey_5 = _cursor.getString(_cursorIndexOfId);
          _tmpFilesCollection = _collectionFiles.get(_tmpKey_5);
          final ArrayList<LocalDbBarcode> _tmpBarcodesCollection;
          final String _tmpKey_6;
          _tmpKey_6 = _cursor.getString(_cursorIndexOfId);
          _tmpBarcodesCollection = _collectionBarcodes.get(_tmpKey_6);
          // The aggregate groups the template with its three lists. Storing it under the requested
          // key is what lets getCommandAggregateById find it by templateId.
          _item_1 = new LocalDbCommandTemplateAggregate(_tmpCommand,_tmpZonesCollection,_tmpFilesCollection,_tmpBarcodesCollection);
          _map.put(_tmpKey_3, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
