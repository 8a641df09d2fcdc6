/*
 * Stores and reads checklist variants in the checklist_variants table through Room, mapping each
 * LocalDbChecklistVariant to five columns. Writes go through two insertion adapters (replace or
 * ignore on conflict) and two shared statements, all built once in the constructor; the shared
 * statements are acquired and released on each call. Every read maps rows the same way: columns
 * are found by name, UUIDs pass through LocalDbTypeConverters, the two enums through the private
 * string switches at the end, and the nullable Boolean through 0, 1 or NULL. addVariant and
 * addVariantSoft block the caller, while the other methods suspend or return a Flow that
 * re-queries when the table changes.
 */
package net.lanlatia.odinn.checklists.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import net.lanlatia.odinn.checklists.data.model.ChecklistVariantErrors;
import net.lanlatia.odinn.checklists.data.model.LocalDbChecklistVariant;
import net.lanlatia.odinn.checklists.data.model.VariantType;
import net.lanlatia.odinn.common.data.LocalDbTypeConverters;

public final class ChecklistsDao_Impl implements ChecklistsDao {
  /**
   * Database that every statement and transaction below runs against; the adapters and shared
   * statements are tied to it in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Used by addVariant: on a conflicting row, INSERT OR REPLACE removes the old row and writes the
   * new one, so every column takes the new values.
   */
  private final EntityInsertionAdapter<LocalDbChecklistVariant> __insertionAdapterOfLocalDbChecklistVariant;

  /**
   * Used by addVariantSoft: on conflict the existing row is kept unchanged and the new item is
   * dropped without an error.
   */
  private final EntityInsertionAdapter<LocalDbChecklistVariant> __insertionAdapterOfLocalDbChecklistVariantIgnore;

  /**
   * Reusable compiled UPDATE for updateComment; each acquire must be matched by a release so the
   * statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateComment;

  /**
   * Reusable DELETE with no WHERE clause, so clearVariantsCache empties the whole table.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearVariantsCache;

  public ChecklistsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalDbChecklistVariant = new EntityInsertionAdapter<LocalDbChecklistVariant>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `checklist_variants` (`id`,`type`,`value`,`currentState`,`isCommentAdded`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement,
          LocalDbChecklistVariant entity) {
        // Column 1 holds the id as the string produced by fromUUID, and reads turn it back with
        // uuidFromString, so the two converters must stay inverse to each other.
        final String _idString = LocalDbTypeConverters.INSTANCE.fromUUID(entity.getId());
        statement.bindString(1, _idString);
        // The type is stored by its enum name; a null type makes the switch throw
        // NullPointerException before the row is written.
        statement.bindString(2, __ChecklistVariantType_enumToString(entity.getType()));
        if (entity.getValue() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getValue());
        }
        statement.bindString(4, __ChecklistVariantErrors_enumToString(entity.getCurrentState()));
        // Three-state mapping for the nullable Boolean: null becomes SQL NULL, true becomes 1 and
        // false becomes 0.
        final Integer _tmp;
        if (entity.isCommentAdded() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isCommentAdded() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp);
        }
      }
    };
    // Binds exactly like the replacing adapter and differs only in the conflict clause, so a
    // change to the column mapping has to be made in both.
    this.__insertionAdapterOfLocalDbChecklistVariantIgnore = new EntityInsertionAdapter<LocalDbChecklistVariant>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `checklist_variants` (`id`,`type`,`value`,`currentState`,`isCommentAdded`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement,
          LocalDbChecklistVariant entity) {
        final String _idString = LocalDbTypeConverters.INSTANCE.fromUUID(entity.getId());
        statement.bindString(1, _idString);
        statement.bindString(2, __ChecklistVariantType_enumToString(entity.getType()));
        if (entity.getValue() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getValue());
        }
        statement.bindString(4, __ChecklistVariantErrors_enumToString(entity.getCurrentState()));
        final Integer _tmp;
        if (entity.isCommentAdded() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isCommentAdded() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp);
        }
      }
    };
    this.__preparedStmtOfUpdateComment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE checklist_variants SET isCommentAdded=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearVariantsCache = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM checklist_variants";
        return _query;
      }
    };
  }

  @Override
  public void addVariant(final LocalDbChecklistVariant item) {
    // Throws when the current thread is inside a suspending Room transaction, because this
    // blocking write opens its own transaction.
    __db.assertNotSuspendingTransaction();
    // The insert commits only if it returns normally; an exception skips setTransactionSuccessful,
    // and endTransaction then rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalDbChecklistVariant.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addVariantSoft(final LocalDbChecklistVariant item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction handling as addVariant; with an existing id the call still succeeds but
      // changes nothing.
      __insertionAdapterOfLocalDbChecklistVariantIgnore.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object updateComment(final UUID variantId, final boolean isCommentAdded,
      final Continuation<? super Unit> $completion) {
    // The true flag makes Room run the callable inside a transaction and suspend the caller until
    // it finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateComment.acquire();
        int _argIndex = 1;
        // Argument 1 is the new flag as 1 or 0 and argument 2 is the id string, in the order of
        // the placeholders in the UPDATE.
        final int _tmp = isCommentAdded ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        final String _tmp_1 = LocalDbTypeConverters.INSTANCE.fromUUID(variantId);
        _stmt.bindString(_argIndex, _tmp_1);
        try {
          __db.beginTransaction();
          try {
            // The count of changed rows is discarded, so an unknown id updates nothing and the
            // call still completes normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Released in the outer finally so the shared statement is returned even when the update
          // throws.
          __preparedStmtOfUpdateComment.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearVariantsCache(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearVariantsCache.acquire();
        try {
          __db.beginTransaction();
          try {
            // Deletes every row; running it on an empty table is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearVariantsCache.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getById(final UUID variantId,
      final Continuation<? super LocalDbChecklistVariant> $completion) {
    final String _sql = "SELECT * FROM checklist_variants WHERE id = ?";
    // Pooled query object with one bind slot; it is released in the finally below, so each getById
    // call acquires its own.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _idString = LocalDbTypeConverters.INSTANCE.fromUUID(variantId);
    _statement.bindString(_argIndex, _idString);
    // Lets cancelling the calling coroutine interrupt the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs this read without wrapping it in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalDbChecklistVariant>() {
      @Override
      public LocalDbChecklistVariant call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the column order of SELECT * does not matter; a missing
          // column throws IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfCurrentState = CursorUtil.getColumnIndexOrThrow(_cursor, "currentState");
          final int _cursorIndexOfIsCommentAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommentAdded");
          final LocalDbChecklistVariant _result;
          // Only the first matching row is mapped; when no row has this id the result is null
          // rather than an exception.
          if (_cursor.moveToFirst()) {
            final UUID _tmpId;
            final String _tmp = _cursor.getString(_cursorIndexOfId);
            _tmpId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp);
            final VariantType _tmpType;
            // A NULL in the type or currentState column reads as a null string, and the string
            // switches then throw NullPointerException.
            final String _tmp_1 = _cursor.getString(_cursorIndexOfType);
            _tmpType = __ChecklistVariantType_stringToEnum(_tmp_1);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            final ChecklistVariantErrors _tmpCurrentState;
            final String _tmp_2 = _cursor.getString(_cursorIndexOfCurrentState);
            _tmpCurrentState = __ChecklistVariantErrors_stringToEnum(_tmp_2);
            final Boolean _tmpIsCommentAdded;
            final Integer _tmp_3;
            // Reverse of the bind mapping: NULL stays null, 0 becomes false and any other integer
            // becomes true, so a stored 2 also reads as true.
            if (_cursor.isNull(_cursorIndexOfIsCommentAdded)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsCommentAdded);
            }
            if (_tmp_3 == null) {
              _tmpIsCommentAdded = null;
            } else {
              _tmpIsCommentAdded = _tmp_3 != 0;
            }
            _result = new LocalDbChecklistVariant(_tmpId,_tmpType,_tmpValue,_tmpCurrentState,_tmpIsCommentAdded);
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

  @Override
  public Object getAll(final Continuation<? super List<LocalDbChecklistVariant>> $completion) {
    final String _sql = "SELECT * FROM checklist_variants";
    // No bind arguments, so the query object is acquired with zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocalDbChecklistVariant>>() {
      @Override
      public List<LocalDbChecklistVariant> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfCurrentState = CursorUtil.getColumnIndexOrThrow(_cursor, "currentState");
          final int _cursorIndexOfIsCommentAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommentAdded");
          // Sized to the row count; an empty table gives an empty list, never null.
          final List<LocalDbChecklistVariant> _result = new ArrayList<LocalDbChecklistVariant>(_cursor.getCount());
          // Rows come back in whatever order SQLite returns them, since the query has no ORDER BY.
          while (_cursor.moveToNext()) {
            final LocalDbChecklistVariant _item;
            final UUID _tmpId;
            final String _tmp = _cursor.getString(_cursorIndexOfId);
            _tmpId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp);
            final VariantType _tmpType;
            final String _tmp_1 = _cursor.getString(_cursorIndexOfType);
            _tmpType = __ChecklistVariantType_stringToEnum(_tmp_1);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            final ChecklistVariantErrors _tmpCurrentState;
            final String _tmp_2 = _cursor.getString(_cursorIndexOfCurrentState);
            _tmpCurrentState = __ChecklistVariantErrors_stringToEnum(_tmp_2);
            final Boolean _tmpIsCommentAdded;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsCommentAdded)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsCommentAdded);
            }
            if (_tmp_3 == null) {
              _tmpIsCommentAdded = null;
            } else {
              _tmpIsCommentAdded = _tmp_3 != 0;
            }
            _item = new LocalDbChecklistVariant(_tmpId,_tmpType,_tmpValue,_tmpCurrentState,_tmpIsCommentAdded);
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

  @Override
  public Flow<List<LocalDbChecklistVariant>> getAllFlow() {
    final String _sql = "SELECT * FROM checklist_variants";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room re-runs the callable each time a write invalidates checklist_variants, for example
    // after addVariant or clearVariantsCache, and emits the fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"checklist_variants"}, new Callable<List<LocalDbChecklistVariant>>() {
      @Override
      public List<LocalDbChecklistVariant> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfCurrentState = CursorUtil.getColumnIndexOrThrow(_cursor, "currentState");
          final int _cursorIndexOfIsCommentAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommentAdded");
          final List<LocalDbChecklistVariant> _result = new ArrayList<LocalDbChecklistVariant>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LocalDbChecklistVariant _item;
            final UUID _tmpId;
            final String _tmp = _cursor.getString(_cursorIndexOfId);
            _tmpId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp);
            final VariantType _tmpType;
            final String _tmp_1 = _cursor.getString(_cursorIndexOfType);
            _tmpType = __ChecklistVariantType_stringToEnum(_tmp_1);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            final ChecklistVariantErrors _tmpCurrentState;
            final String _tmp_2 = _cursor.getString(_cursorIndexOfCurrentState);
            _tmpCurrentState = __ChecklistVariantErrors_stringToEnum(_tmp_2);
            final Boolean _tmpIsCommentAdded;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsCommentAdded)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsCommentAdded);
            }
            if (_tmp_3 == null) {
              _tmpIsCommentAdded = null;
            } else {
              _tmpIsCommentAdded = _tmp_3 != 0;
            }
            _item = new LocalDbChecklistVariant(_tmpId,_tmpType,_tmpValue,_tmpCurrentState,_tmpIsCommentAdded);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run; the query object is kept because every
          // re-emission reuses it.
          _cursor.close();
        }
      }

      // The shared query object is released only when this callable is garbage-collected, once the
      // flow can no longer run it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Empty because the only converter used is reached through its static INSTANCE, so Room has no
   * converter objects to supply.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Writes each VariantType by its exact constant name; these strings must match the cases in the
   * reverse switch, or stored rows cannot be read back.
   */
  private String __ChecklistVariantType_enumToString(final VariantType _value) {
    switch (_value) {
      case Bool: return "Bool";
      case Radio: return "Radio";
      case Multi: return "Multi";
      case Text: return "Text";
      case Line: return "Line";
      case Int: return "Int";
      case Float: return "Float";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  private String __ChecklistVariantErrors_enumToString(
      final ChecklistVariantErrors _value) {
    // Same naming rule as the type column: the stored text is the constant name and must match
    // __ChecklistVariantErrors_stringToEnum.
    switch (_value) {
      case NoError: return "NoError";
      case OutOfNorm: return "OutOfNorm";
      case OutOfBounds: return "OutOfBounds";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  private VariantType __ChecklistVariantType_stringToEnum(final String _value) {
    // Matching is case-sensitive: "Bool" maps to VariantType.Bool, but "bool" falls to the default
    // case and throws IllegalArgumentException.
    switch (_value) {
      case "Bool": return VariantType.Bool;
      case "Radio": return VariantType.Radio;
      case "Multi": return VariantType.Multi;
      case "Text": return VariantType.Text;
      case "Line": return VariantType.Line;
      case "Int": return VariantType.Int;
      case "Float": return VariantType.Float;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  private ChecklistVariantErrors __ChecklistVariantErrors_stringToEnum(
      final String _value) {
    // Any stored state other than these three names makes the read throw, which fails the whole
    // query, not just that row.
    switch (_value) {
      case "NoError": return ChecklistVariantErrors.NoError;
      case "OutOfNorm": return ChecklistVariantErrors.OutOfNorm;
      case "OutOfBounds": return ChecklistVariantErrors.OutOfBounds;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
