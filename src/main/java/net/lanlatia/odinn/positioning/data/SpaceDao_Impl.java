/*
 * Implements SpaceDao on a Room database for the spaces table: add writes a list of LocalDbSpace
 * rows and getById reads one back by UUID. Both run their SQL through CoroutinesRoom.execute,
 * which suspends the Kotlin caller through the Continuation rather than blocking it. The UUID id
 * is turned into text by LocalDbTypeConverters on the way in and parsed back on the way out, so
 * rows only match when writes and reads use the same conversion. The insertion adapter is built
 * once in the constructor and reused by every add call.
 */
package net.lanlatia.odinn.positioning.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import net.lanlatia.odinn.common.data.LocalDbTypeConverters;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SpaceDao_Impl implements SpaceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocalDbSpace> __insertionAdapterOfLocalDbSpace;

  public SpaceDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Because the statement uses INSERT OR REPLACE, adding a space whose id already exists
    // overwrites the stored row instead of failing.
    this.__insertionAdapterOfLocalDbSpace = new EntityInsertionAdapter<LocalDbSpace>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `spaces` (`id`,`name`,`imageOffsetX`,`imageOffsetY`,`imageScale`,`spaceWidth`,`spaceHeight`,`image`,`imageWidth`,`imageHeight`,`description`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final LocalDbSpace entity) {
        // Bind positions 1 to 11 follow the column order in createQuery; reordering either side
        // would write values into the wrong columns.
        final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(entity.getId());
        statement.bindString(1, _tmp);
        statement.bindString(2, entity.getName());
        statement.bindLong(3, entity.getImageOffsetX());
        statement.bindLong(4, entity.getImageOffsetY());
        statement.bindLong(5, entity.getImageScale());
        statement.bindDouble(6, entity.getSpaceWidth());
        statement.bindDouble(7, entity.getSpaceHeight());
        statement.bindString(8, entity.getImage());
        statement.bindLong(9, entity.getImageWidth());
        statement.bindLong(10, entity.getImageHeight());
        statement.bindString(11, entity.getDescription());
      }
    };
  }

  @Override
  public Object add(final List<LocalDbSpace> spaces, final Continuation<? super Unit> $completion) {
    // The true flag marks this work as a transaction; the transaction spans the whole list, so if
    // any insert throws, endTransaction runs without the success mark and none of the rows are
    // kept.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocalDbSpace.insert(spaces);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getById(final UUID id, final Continuation<? super LocalDbSpace> $completion) {
    final String _sql = "SELECT * FROM spaces WHERE id = ?";
    // Takes a pooled query with room for one bound argument; it goes back to the pool through
    // release in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(id);
    _statement.bindString(_argIndex, _tmp);
    // The cancellation signal lets the running query be abandoned when the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalDbSpace>() {
      @Override
      public LocalDbSpace call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name before reading, so SELECT * works whatever the
          // column order; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfImageOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "imageOffsetX");
          final int _cursorIndexOfImageOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "imageOffsetY");
          final int _cursorIndexOfImageScale = CursorUtil.getColumnIndexOrThrow(_cursor, "imageScale");
          final int _cursorIndexOfSpaceWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "spaceWidth");
          final int _cursorIndexOfSpaceHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "spaceHeight");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
          final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final LocalDbSpace _result;
          // Only the first row is read; an id with no matching row leaves the cursor empty and the
          // method returns null.
          if (_cursor.moveToFirst()) {
            final String _tmp_1 = _cursor.getString(_cursorIndexOfId);
            final UUID _tmpId = LocalDbTypeConverters.INSTANCE.uuidFromString(_tmp_1);
            final String _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpImageOffsetX = _cursor.getInt(_cursorIndexOfImageOffsetX);
            final int _tmpImageOffsetY = _cursor.getInt(_cursorIndexOfImageOffsetY);
            final int _tmpImageScale = _cursor.getInt(_cursorIndexOfImageScale);
            final float _tmpSpaceWidth = _cursor.getFloat(_cursorIndexOfSpaceWidth);
            final float _tmpSpaceHeight = _cursor.getFloat(_cursorIndexOfSpaceHeight);
            final String _tmpImage = _cursor.getString(_cursorIndexOfImage);
            final int _tmpImageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
            final int _tmpImageHeight = _cursor.getInt(_cursorIndexOfImageHeight);
            final String _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _result = new LocalDbSpace(_tmpId, _tmpName, _tmpImageOffsetX, _tmpImageOffsetY, _tmpImageScale, _tmpSpaceWidth, _tmpSpaceHeight, _tmpImage, _tmpImageWidth, _tmpImageHeight, _tmpDescription);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement happen even when reading a row throws,
          // so neither is left open.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // No converter classes need to be supplied; LocalDbTypeConverters is reached through its
  // INSTANCE object instead.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
