/*
 * Reads and writes zones, duties and the zones_to_duties links between them with Room, each public
 * method running as one coroutine call through CoroutinesRoom.execute. Writes go through three
 * insertion adapters built once in the constructor, each insert inside its own transaction; the
 * one delete uses a shared statement that is acquired and released around each call. Queries bind
 * UUIDs as strings through LocalDbTypeConverters, the same converter the writes use, so stored
 * keys and looked-up keys match. readZones turns zone rows into LocalDbZone, and
 * readZonesWithDuties pairs each zone with its duties inside one transaction. Each query path
 * releases its statement in a finally once the cursor is closed.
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
public final class ZonesDao_Impl implements ZonesDao {
  private final RoomDatabase __db;

  // Built once and reused. Each adapter prepares its INSERT OR REPLACE statement and binds one
  // entity to it in column order.
  private final EntityInsertionAdapter<LocalDbZone> __insertionAdapterOfLocalDbZone;

  private final EntityInsertionAdapter<LocalDbDuty> __insertionAdapterOfLocalDbDuty;

  private final EntityInsertionAdapter<LocalZonesDutiesCrossRef> __insertionAdapterOfLocalZonesDutiesCrossRef;

  // Reused DELETE statement. A caller must acquire it and release it when done, as
  // clearZonesToDutiesLinks does.
  private final SharedSQLiteStatement __preparedStmtOfClearZonesToDutiesLinks;

  public ZonesDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalDbZone = new EntityInsertionAdapter<LocalDbZone>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means inserting a zone whose key already exists overwrites that row instead
        // of failing, so add works as an upsert.
        return "INSERT OR REPLACE INTO `zones` (`id`,`spaceId`,`name`,`description`,`x0`,`y0`,`x1`,`y1`,`color`,`isWifiAvailable`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalDbZone entity) {
        // The id is stored in the converter's string form. Every query binds ids the same way, so
        // lookups find what is written here.
        final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(entity.getId());
        statement.bindString(1, _tmp);
        statement.bindString(2, entity.getSpaceId());
        statement.bindString(3, entity.getName());
        // description is the only nullable column bound here. A null becomes SQL NULL, and
        // readZones turns NULL back into null.
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDescription());
        }
        statement.bindDouble(5, entity.getX0());
        statement.bindDouble(6, entity.getY0());
        statement.bindDouble(7, entity.getX1());
        statement.bindDouble(8, entity.getY1());
        statement.bindString(9, entity.getColor());
        // Booleans are stored as 1 or 0. Readers treat any non-zero value as true.
        final int _tmp_1 = entity.isWifiAvailable() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
      }
    };
    this.__insertionAdapterOfLocalDbDuty = new EntityInsertionAdapter<LocalDbDuty>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `duties` (`id`,`name`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalDbDuty entity) {
        final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(entity.getId());
        statement.bindString(1, _tmp);
        statement.bindString(2, entity.getName());
      }
    };
    this.__insertionAdapterOfLocalZonesDutiesCrossRef = new EntityInsertionAdapter<LocalZonesDutiesCrossRef>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Each link row carries isAllowed, so one table holds both allowed and denied duties. A
        // row clashing with an existing key is replaced, flag included.
        return "INSERT OR REPLACE INTO `zones_to_duties` (`zoneId`,`dutyId`,`isAllowed`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalZonesDutiesCrossRef entity) {
        final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(entity.getZoneId());
        statement.bindString(1, _tmp);
        final String _tmp_1 = LocalDbTypeConverters.INSTANCE.fromUUID(entity.getDutyId());
        statement.bindString(2, _tmp_1);
        final int _tmp_2 = entity.isAllowed() ? 1 : 0;
        statement.bindLong(3, _tmp_2);
      }
    };
    this.__preparedStmtOfClearZonesToDutiesLinks = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every link row and leaves zones and duties in place.
        final String _query = "DELETE FROM zones_to_duties";
        return _query;
      }
    };
  }

  @Override
  public Object add(final LocalDbZone zone, final Continuation<? super Unit> $completion) {
    // true runs the call on Room's transaction path. The insert commits only if
    // setTransactionSuccessful is reached; otherwise endTransaction rolls it back and the
    // exception reaches the caller.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocalDbZone.insert(zone);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object addDuty(final LocalDbDuty duty, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocalDbDuty.insert(duty);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object addDutyToZone(final LocalZonesDutiesCrossRef ref,
      final Continuation<? super Unit> $completion) {
    // Same transaction pattern as add, for one zone-duty link.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocalZonesDutiesCrossRef.insert(ref);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearZonesToDutiesLinks(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquired before the transaction and released in the outer finally, so the shared
        // statement is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearZonesToDutiesLinks.acquire();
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
          __preparedStmtOfClearZonesToDutiesLinks.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<LocalDbZone>> $completion) {
    final String _sql = "SELECT * FROM zones";
    // Acquired here but released inside readZones after reading, so this statement serves exactly
    // one call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Cancelling the calling coroutine fires this signal and aborts the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocalDbZone>>() {
      @Override
      @NonNull
      public List<LocalDbZone> call() throws Exception {
        return readZones(_statement);
      }
    }, $completion);
  }

  @Override
  public Object isZoneExist(final UUID id, final Continuation<? super Boolean> $completion) {
    // EXISTS always yields one row holding 0 or 1, which existsQuery reads.
    final String _sql = "SELECT EXISTS(SELECT 1 FROM zones WHERE id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(id);
    _statement.bindString(1, _tmp);
    return existsQuery(_statement, $completion);
  }

  @Override
  public Object getById(final UUID id, final Continuation<? super LocalDbZone> $completion) {
    final String _sql = "SELECT * FROM zones WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(id);
    _statement.bindString(1, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalDbZone>() {
      @Override
      public LocalDbZone call() throws Exception {
        final List<LocalDbZone> _list = readZones(_statement);
        // Gives the first row, or null when no zone has this id.
        return _list.isEmpty() ? null : _list.get(0);
      }
    }, $completion);
  }

  @Override
  public Object getZonesWithDuties(final Continuation<? super List<ZoneWithDuties>> $completion) {
    final String _sql = "SELECT * FROM zones";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return zonesWithDutiesQuery(_statement, $completion);
  }

  @Override
  public Object getZoneWithDuties(final UUID id,
      final Continuation<? super ZoneWithDuties> $completion) {
    final String _sql = "SELECT * FROM zones WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(id);
    _statement.bindString(1, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Unlike getById, this runs with the transaction flag, because the zone and its duties are
    // read together.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<ZoneWithDuties>() {
      @Override
      public ZoneWithDuties call() throws Exception {
        final List<ZoneWithDuties> _list = readZonesWithDuties(_statement);
        return _list.isEmpty() ? null : _list.get(0);
      }
    }, $completion);
  }

  @Override
  public Object getZonesBySpaceId(final String spaceId,
      final Continuation<? super List<ZoneWithDuties>> $completion) {
    // spaceId is a plain string column, so it is bound as is, without the UUID converter.
    final String _sql = "SELECT * FROM zones WHERE spaceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, spaceId);
    return zonesWithDutiesQuery(_statement, $completion);
  }

  @Override
  public Object getDutyAllowance(final UUID zoneId, final UUID dutyId,
      final Continuation<? super Boolean> $completion) {
    // The placeholders come in the order dutyId then zoneId, the reverse of the parameters, and
    // the binding below follows the SQL. A missing link and a link with isAllowed 0 both give
    // false.
    final String _sql = "SELECT EXISTS (SELECT * FROM zones_to_duties WHERE dutyId = ? AND zoneId = ? AND isAllowed = 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    final String _tmp = LocalDbTypeConverters.INSTANCE.fromUUID(dutyId);
    _statement.bindString(1, _tmp);
    final String _tmp_1 = LocalDbTypeConverters.INSTANCE.fromUUID(zoneId);
    _statement.bindString(2, _tmp_1);
    return existsQuery(_statement, $completion);
  }

  private Object existsQuery(final RoomSQLiteQuery _statement,
      final Continuation<? super Boolean> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @NonNull
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty cursor or a 0 gives false; any non-zero first column gives true.
          return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Shared by getZonesWithDuties and getZonesBySpaceId. The statement passed in is consumed by
  // readZones.
  private Object zonesWithDutiesQuery(final RoomSQLiteQuery _statement,
      final Continuation<? super List<ZoneWithDuties>> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The zones and their duties are read in one transaction, so both see the same data.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<ZoneWithDuties>>() {
      @Override
      @NonNull
      public List<ZoneWithDuties> call() throws Exception {
        return readZonesWithDuties(_statement);
      }
    }, $completion);
  }

  // Joins the caller's transaction when one is open. If any duty read fails,
  // setTransactionSuccessful is skipped, the transaction rolls back and the exception reaches the
  // caller.
  private List<ZoneWithDuties> readZonesWithDuties(final RoomSQLiteQuery _statement) {
    __db.beginTransaction();
    try {
      final List<LocalDbZone> _zones = readZones(_statement);
      final List<ZoneWithDuties> _result = new ArrayList<ZoneWithDuties>(_zones.size());
      for (LocalDbZone _zone : _zones) {
        // Runs one duties query per zone, so n zones cost n + 1 queries. A zone with no links gets
        // an empty list.
        _result.add(new ZoneWithDuties(_zone, readDutiesOfZone(_zone.getId())));
      }
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The duties linked to one zone through the junction table zones_to_duties.
  private List<LocalDbDuty> readDutiesOfZone(final UUID zoneId) {
    // The inner join leaves out duties with no link row for this zone. The join ignores isAllowed,
    // so allowed and denied duties come back alike. A duty appears once per matching link row.
    final String _sql = "SELECT `duties`.`id` AS `id`, `duties`.`name` AS `name` FROM `duties` INNER JOIN `zones_to_duties` AS _junction ON (`duties`.`id` = _junction.`dutyId`) WHERE _junction.`zoneId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, LocalDbTypeConverters.INSTANCE.fromUUID(zoneId));
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount() only presizes the list; rows are still read one by one.
      final List<LocalDbDuty> _result = new ArrayList<LocalDbDuty>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UUID _tmpId = LocalDbTypeConverters.INSTANCE.uuidFromString(_cursor.getString(0));
        final String _tmpName = _cursor.getString(1);
        _result.add(new LocalDbDuty(_tmpId, _tmpName));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads every row of the query, then closes the cursor and releases the statement.
  private List<LocalDbZone> readZones(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so SELECT * may return them in any order. A missing column
      // throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "spaceId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfX0 = CursorUtil.getColumnIndexOrThrow(_cursor, "x0");
      final int _cursorIndexOfY0 = CursorUtil.getColumnIndexOrThrow(_cursor, "y0");
      final int _cursorIndexOfX1 = CursorUtil.getColumnIndexOrThrow(_cursor, "x1");
      final int _cursorIndexOfY1 = CursorUtil.getColumnIndexOrThrow(_cursor, "y1");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfIsWifiAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isWifiAvailable");
      final List<LocalDbZone> _result = new ArrayList<LocalDbZone>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UUID _tmpId = LocalDbTypeConverters.INSTANCE.uuidFromString(_cursor.getString(_cursorIndexOfId));
        final String _tmpSpaceId = _cursor.getString(_cursorIndexOfSpaceId);
        final String _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
        // Coordinates are bound as doubles but read back as floats, so stored values come back at
        // float precision.
        final float _tmpX0 = _cursor.getFloat(_cursorIndexOfX0);
        final float _tmpY0 = _cursor.getFloat(_cursorIndexOfY0);
        final float _tmpX1 = _cursor.getFloat(_cursorIndexOfX1);
        final float _tmpY1 = _cursor.getFloat(_cursorIndexOfY1);
        final String _tmpColor = _cursor.getString(_cursorIndexOfColor);
        final boolean _tmpIsWifiAvailable = _cursor.getInt(_cursorIndexOfIsWifiAvailable) != 0;
        _result.add(new LocalDbZone(_tmpId, _tmpSpaceId, _tmpName, _tmpDescription, _tmpX0, _tmpY0, _tmpX1, _tmpY1, _tmpColor, _tmpIsWifiAvailable));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No converter instance has to be supplied, because LocalDbTypeConverters is reached through its
  // INSTANCE.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
