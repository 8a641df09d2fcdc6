/*
 * Stores and reads sensor samples in the sensors table through Room for the SensorsDao interface.
 * Writes go through CoroutinesRoom.execute with the transaction flag on. Each write wraps its
 * statement in begin, setTransactionSuccessful and end, so a throw rolls back the whole call.
 * Reads acquire a RoomSQLiteQuery, map each cursor row to a LocalDbSensors and release the query
 * in a finally block. The timestamp passes through LocalDbTypeConverters both ways, and the six
 * nullable axis values use nullable REAL columns. observeReceivedCount gives a Flow that re-counts
 * rows whenever the sensors table changes.
 */
package net.lanlatia.odinn.machine_learning.sensors.data.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.datetime.Instant;

import net.lanlatia.odinn.common.data.LocalDbTypeConverters;
import net.lanlatia.odinn.machine_learning.sensors.data.local.model.LocalDbSensors;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SensorsDao_Impl implements SensorsDao {
  // The one database that every statement, adapter and query here is bound to.
  private final RoomDatabase __db;

  // Holds one compiled INSERT that both add overloads reuse, so the SQL is not rebuilt on each
  // call.
  private final EntityInsertionAdapter<LocalDbSensors> __insertionAdapterOfLocalDbSensors;

  // Holds the reusable DELETE statement. clear() must return it with release() after each use.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public SensorsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalDbSensors = new EntityInsertionAdapter<LocalDbSensors>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR IGNORE makes a row that breaks a constraint, such as an id already in the table, get
        // skipped without an exception. The rest of a batch is still inserted.
        return "INSERT OR IGNORE INTO `sensors` (`id`,`timestamp`,`accelerometerX`,`accelerometerY`,`accelerometerZ`,`gyroscopeX`,`gyroscopeY`,`gyroscopeZ`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalDbSensors entity) {
        // A null id is bound as SQL NULL. A set id is bound as its long value.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        // The timestamp is not null-checked: it always becomes a long through the shared
        // converter, and getAll reads it back through instantFromLong.
        statement.bindLong(2, LocalDbTypeConverters.INSTANCE.longFromInstant(entity.getTimestamp()));
        bindFloat(statement, 3, entity.getAccelerometerX());
        bindFloat(statement, 4, entity.getAccelerometerY());
        bindFloat(statement, 5, entity.getAccelerometerZ());
        bindFloat(statement, 6, entity.getGyroscopeX());
        bindFloat(statement, 7, entity.getGyroscopeY());
        bindFloat(statement, 8, entity.getGyroscopeZ());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM sensors";
        return _query;
      }
    };
  }

  // Binds NULL for a missing axis value. Otherwise it widens the float to double, e.g. 0.1f is
  // stored as 0.10000000149011612, and getFloat in getAll narrows it back to exactly 0.1f.
  private static void bindFloat(final SupportSQLiteStatement statement, final int index,
      final Float value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindDouble(index, value);
    }
  }

  // Inserts the whole list in one transaction. If any row throws, endTransaction runs without the
  // success mark and every row of this call rolls back. An empty list commits nothing.
  @Override
  public Object add(final List<LocalDbSensors> sensors,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // setTransactionSuccessful must come after the insert. The finally block ends the
        // transaction on both paths, so a throw skips only the success mark.
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocalDbSensors.insert(sensors);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object add(final LocalDbSensors sensors, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocalDbSensors.insert(sensors);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs the interface's default addTransactional body inside a Room transaction, so what it
  // writes through this DAO commits or rolls back as one unit.
  @Override
  public Object addTransactional(final List<LocalDbSensors> sensors,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> SensorsDao.super.addTransactional(sensors, __cont), $completion);
  }

  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired outside the transaction and released in the outer finally, so
        // it goes back to the shared slot even when the delete or commit throws.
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

  // Loads the entire table into memory. With no ORDER BY, SQL leaves the row order unspecified.
  @Override
  public Object getAll(final Continuation<? super List<LocalDbSensors>> $completion) {
    final String _sql = "SELECT * FROM sensors";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocalDbSensors>>() {
      @Override
      @NonNull
      public List<LocalDbSensors> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name before the loop. A missing column throws
          // IllegalArgumentException instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfAccelerometerX = CursorUtil.getColumnIndexOrThrow(_cursor, "accelerometerX");
          final int _cursorIndexOfAccelerometerY = CursorUtil.getColumnIndexOrThrow(_cursor, "accelerometerY");
          final int _cursorIndexOfAccelerometerZ = CursorUtil.getColumnIndexOrThrow(_cursor, "accelerometerZ");
          final int _cursorIndexOfGyroscopeX = CursorUtil.getColumnIndexOrThrow(_cursor, "gyroscopeX");
          final int _cursorIndexOfGyroscopeY = CursorUtil.getColumnIndexOrThrow(_cursor, "gyroscopeY");
          final int _cursorIndexOfGyroscopeZ = CursorUtil.getColumnIndexOrThrow(_cursor, "gyroscopeZ");
          // The list is pre-sized to the cursor's row count, so adding rows never grows it.
          final List<LocalDbSensors> _result = new ArrayList<LocalDbSensors>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Long _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId);
            final Instant _tmpTimestamp = LocalDbTypeConverters.INSTANCE.instantFromLong(_cursor.getLong(_cursorIndexOfTimestamp));
            final Float _tmpAccelerometerX = _cursor.isNull(_cursorIndexOfAccelerometerX) ? null : _cursor.getFloat(_cursorIndexOfAccelerometerX);
            final Float _tmpAccelerometerY = _cursor.isNull(_cursorIndexOfAccelerometerY) ? null : _cursor.getFloat(_cursorIndexOfAccelerometerY);
            final Float _tmpAccelerometerZ = _cursor.isNull(_cursorIndexOfAccelerometerZ) ? null : _cursor.getFloat(_cursorIndexOfAccelerometerZ);
            final Float _tmpGyroscopeX = _cursor.isNull(_cursorIndexOfGyroscopeX) ? null : _cursor.getFloat(_cursorIndexOfGyroscopeX);
            final Float _tmpGyroscopeY = _cursor.isNull(_cursorIndexOfGyroscopeY) ? null : _cursor.getFloat(_cursorIndexOfGyroscopeY);
            final Float _tmpGyroscopeZ = _cursor.isNull(_cursorIndexOfGyroscopeZ) ? null : _cursor.getFloat(_cursorIndexOfGyroscopeZ);
            _result.add(new LocalDbSensors(_tmpId, _tmpTimestamp, _tmpAccelerometerX, _tmpAccelerometerY, _tmpAccelerometerZ, _tmpGyroscopeX, _tmpGyroscopeY, _tmpGyroscopeZ));
          }
          return _result;
        } finally {
          _cursor.close();
          // The query is released after the cursor closes, so each getAll call uses its own
          // RoomSQLiteQuery exactly once.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Emits the row count now and again after any write to sensors. On an empty table it emits 0,
  // because COUNT(*) always yields one row.
  @Override
  public Flow<Integer> observeReceivedCount() {
    final String _sql = "Select COUNT(*) FROM sensors";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array tells Room which invalidations re-run the callable, e.g. every add or clear
    // on sensors.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"sensors"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : null;
        } finally {
          _cursor.close();
        }
      }

      // The same query is re-run on each emission, so it is released only when the callable object
      // is finalized, not after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns no converter classes, since LocalDbTypeConverters is called through its INSTANCE and
  // not supplied to the database.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
