/*
 * Stores and reads beacons in the beacons table through Room for the BeaconDao interface. add and
 * clear run as write transactions. All three reads acquire a RoomSQLiteQuery, bind its arguments
 * and hand it to readBeacons. readBeacons maps every row and releases the query, so each read call
 * owns a fresh query. The id crosses LocalDbTypeConverters as a string, and the booleans are
 * stored as 1 or 0.
 */
package net.lanlatia.odinn.positioning.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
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

import net.lanlatia.odinn.common.data.LocalDbTypeConverters;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BeaconDao_Impl implements BeaconDao {
  private final RoomDatabase __db;

  // Holds one compiled INSERT, reused by each add call.
  private final EntityInsertionAdapter<LocalDbBeacon> __insertionAdapterOfLocalDbBeacon;

  // Holds the reusable DELETE statement. clear() must release it after each use.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public BeaconDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalDbBeacon = new EntityInsertionAdapter<LocalDbBeacon>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE makes a beacon whose key already exists overwrite the stored row, so adding a
        // beacon again updates it.
        return "INSERT OR REPLACE INTO `beacons` (`id`,`name`,`mac`,`description`,`x`,`y`,`isWifiAvailable`,`spaceId`,`isMobile`,`color`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalDbBeacon entity) {
        // The UUID is stored as the converter's string form, and readBeacons turns it back with
        // uuidFromString.
        final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(entity.getId());
        statement.bindString(1, _tmp);
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getMac());
        // description is the only nullable column and is bound as NULL when absent.
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDescription());
        }
        // x and y are widened to double for binding and narrowed back with getFloat on read.
        statement.bindDouble(5, entity.getX());
        statement.bindDouble(6, entity.getY());
        // Booleans are stored as 1 or 0. The read compares with 0, so any non-zero value, e.g. 2,
        // reads as true.
        final int _tmp_1 = entity.isWifiAvailable() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        statement.bindString(8, entity.getSpaceId());
        final int _tmp_2 = entity.isMobile() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        statement.bindString(10, entity.getColor());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM beacons";
        return _query;
      }
    };
  }

  // The whole list is written in one transaction. A throw on any row rolls back every row of the
  // call, and an empty list changes nothing.
  @Override
  public Object add(final List<LocalDbBeacon> zone, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocalDbBeacon.insert(zone);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is released in the outer finally, so it returns to the shared slot even
        // when the delete or commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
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
          __preparedStmtOfClear.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns the first matching row, or null when no beacon has this id.
  @Override
  public Object getById(final UUID id, final Continuation<? super LocalDbBeacon> $completion) {
    final String _sql = "SELECT * FROM beacons WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(id);
    _statement.bindString(1, _tmp);
    // The signal lets cancelling the calling coroutine abort the query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalDbBeacon>() {
      @Override
      public LocalDbBeacon call() throws Exception {
        final List<LocalDbBeacon> _list = readBeacons(_statement);
        return _list.isEmpty() ? null : _list.get(0);
      }
    }, $completion);
  }

  // An unknown spaceId yields an empty list, not null.
  @Override
  public Object getBeaconsBySpaceId(final String spaceId,
      final Continuation<? super List<LocalDbBeacon>> $completion) {
    final String _sql = "SELECT * FROM beacons WHERE spaceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, spaceId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocalDbBeacon>>() {
      @Override
      @NonNull
      public List<LocalDbBeacon> call() throws Exception {
        return readBeacons(_statement);
      }
    }, $completion);
  }

  // Without ORDER BY, SQL leaves the row order unspecified.
  @Override
  public Object getAll(final Continuation<? super List<LocalDbBeacon>> $completion) {
    final String _sql = "SELECT * FROM beacons";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocalDbBeacon>>() {
      @Override
      @NonNull
      public List<LocalDbBeacon> call() throws Exception {
        return readBeacons(_statement);
      }
    }, $completion);
  }

  // Reads every row of the query, then closes the cursor and releases the statement.
  private List<LocalDbBeacon> readBeacons(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per read. A missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfIsWifiAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isWifiAvailable");
      final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "spaceId");
      final int _cursorIndexOfIsMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "isMobile");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      // The list is pre-sized to the row count, so it never grows while rows are added.
      final List<LocalDbBeacon> _result = new ArrayList<LocalDbBeacon>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UUID _tmpId = LocalDbTypeConverters.INSTANCE.uuidFromString(_cursor.getString(_cursorIndexOfId));
        final String _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpMac = _cursor.getString(_cursorIndexOfMac);
        // A NULL description becomes null. Every other column is read without a null check.
        final String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
        final float _tmpX = _cursor.getFloat(_cursorIndexOfX);
        final float _tmpY = _cursor.getFloat(_cursorIndexOfY);
        final boolean _tmpIsWifiAvailable = _cursor.getInt(_cursorIndexOfIsWifiAvailable) != 0;
        final String _tmpSpaceId = _cursor.getString(_cursorIndexOfSpaceId);
        final boolean _tmpIsMobile = _cursor.getInt(_cursorIndexOfIsMobile) != 0;
        final String _tmpColor = _cursor.getString(_cursorIndexOfColor);
        _result.add(new LocalDbBeacon(_tmpId, _tmpName, _tmpMac, _tmpDescription, _tmpX, _tmpY, _tmpIsWifiAvailable, _tmpSpaceId, _tmpIsMobile, _tmpColor));
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is released after the cursor closes, so a query passed here must not be used
      // again.
      _statement.release();
    }
  }

  // Returns no converter classes, since LocalDbTypeConverters is called through INSTANCE.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
