/*
 * Implements the app's Room database. It declares twenty ordinary tables and one FTS4 virtual
 * table that indexes standard comments, checks their layout, and gives out one DAO per data area.
 * Room's RoomOpenHelper drives the delegate built in createOpenHelper. On a new file it calls
 * createAllTables and then onCreate. On a version change it runs the migrations between
 * onPreMigrate and onPostMigrate. It checks onValidateSchema and then hands the database to
 * onOpen. The same table names are written out separately in createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables, so a table added or renamed in
 * one place has to change in all five.
 */
package net.lanlatia.odinn.common.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.lanlatia.odinn.checklists.data.ChecklistsDao;
import net.lanlatia.odinn.checklists.data.ChecklistsDao_Impl;
import net.lanlatia.odinn.commands.data.CommandsDao;
import net.lanlatia.odinn.commands.data.CommandsDao_Impl;
import net.lanlatia.odinn.machine_learning.sensors.data.local.SensorsDao;
import net.lanlatia.odinn.machine_learning.sensors.data.local.SensorsDao_Impl;
import net.lanlatia.odinn.positioning.data.BeaconDao;
import net.lanlatia.odinn.positioning.data.BeaconDao_Impl;
import net.lanlatia.odinn.positioning.data.SpaceDao;
import net.lanlatia.odinn.positioning.data.SpaceDao_Impl;
import net.lanlatia.odinn.positioning.data.ZonesDao;
import net.lanlatia.odinn.positioning.data.ZonesDao_Impl;
import net.lanlatia.odinn.templates.data.TemplatingDao;
import net.lanlatia.odinn.templates.data.TemplatingDao_Impl;

/**
 * Every DAO accessor in this class builds its DAO on first use and caches it in a volatile field,
 * and all of them lock on the same database object while doing so.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalDatabase_Impl extends LocalDatabase {
  // Starts null and is set once by zonesDao(). Because the field is volatile, the unlocked first
  // read in the accessor sees an instance that another thread published under the lock.
  private volatile ZonesDao _zonesDao;

  // Cached by templatingDao() and set at most once under the database lock.
  private volatile TemplatingDao _templatingDao;

  // Cached by commandsDao() and set at most once under the database lock.
  private volatile CommandsDao _commandsDao;

  // Cached by checklistsDao() and set at most once under the database lock.
  private volatile ChecklistsDao _checklistsDao;

  // Cached by beaconsDao(). The accessor name differs from the field name, but it follows the same
  // lazy pattern.
  private volatile BeaconDao _beaconDao;

  // Cached by spacesDao() and set at most once under the database lock.
  private volatile SpaceDao _spaceDao;

  // Cached by sensorsDao() and set at most once under the database lock.
  private volatile SensorsDao _sensorsDao;

  // Wraps the schema delegate below in a RoomOpenHelper callback and asks the configured factory
  // for an open helper. No SQL runs in this method. The callbacks fire only when the helper
  // actually opens the database file.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Schema version 13. RoomOpenHelper compares it with the version stored in the file to decide
    // between creating the tables, migrating them or simply opening the database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(13) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Every statement uses IF NOT EXISTS, so it does not fail on a table that already exists.
        // Each column type and NOT NULL flag must match the expectation built for that table in
        // onValidateSchema, or validation rejects the file. For zones, only description may be
        // null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `zones` (`id` TEXT NOT NULL, `spaceId` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `x0` REAL NOT NULL, `y0` REAL NOT NULL, `x1` REAL NOT NULL, `y1` REAL NOT NULL, `color` TEXT NOT NULL, `isWifiAvailable` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // beacons mirrors the column types of zones, with a single x/y pair instead of two
        // corners. description is again the only nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `beacons` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `mac` TEXT NOT NULL, `description` TEXT, `x` REAL NOT NULL, `y` REAL NOT NULL, `isWifiAvailable` INTEGER NOT NULL, `spaceId` TEXT NOT NULL, `isMobile` INTEGER NOT NULL, `color` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The three average_timelast columns are REAL without NOT NULL, so a template can be
        // stored before any average exists. All other columns require a value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `command_templates` (`id` TEXT NOT NULL, `revision` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `estimatedTime` INTEGER NOT NULL, `isVideoRequired` INTEGER NOT NULL, `confirmationType` TEXT NOT NULL, `confirmationTemplate` TEXT NOT NULL, `average_timelast5` REAL, `average_timelast10` REAL, `average_timelast100` REAL, PRIMARY KEY(`id`))");
        // parentId, rootId and children are all nullable, so a row can stand alone without links
        // to other confirmation templates.
        db.execSQL("CREATE TABLE IF NOT EXISTS `confirmation_templates` (`id` TEXT NOT NULL, `confirmationTypeId` TEXT NOT NULL, `parentId` TEXT, `rootId` TEXT, `children` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `task_templates` (`id` TEXT NOT NULL, `revision` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `project_templates` (`id` TEXT NOT NULL, `revision` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `isSequential` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The composite key is ordered projectId then taskId. Its implicit index serves lookups
        // that start with projectId. Unlike the three command-template cross tables below, this
        // table gets no separate index on its second key column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LocalDbProjectTaskCross` (`projectId` TEXT NOT NULL, `taskId` TEXT NOT NULL, PRIMARY KEY(`projectId`, `taskId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `barcodes` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `code` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `files` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `url` TEXT NOT NULL, `localURL` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The primary key index already covers searches by commandTemplateId. The index created on
        // the next line adds fast lookup in the other direction, by zoneID alone.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LocalDbCommandTemplateZoneCross` (`commandTemplateId` TEXT NOT NULL, `zoneID` TEXT NOT NULL, PRIMARY KEY(`commandTemplateId`, `zoneID`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_LocalDbCommandTemplateZoneCross_zoneID` ON `LocalDbCommandTemplateZoneCross` (`zoneID`)");
        // Same layout as the zone cross table: a composite key, plus an index on fileID for
        // lookups by file.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LocalDbCommandTemplateFileCross` (`commandTemplateId` TEXT NOT NULL, `fileID` TEXT NOT NULL, PRIMARY KEY(`commandTemplateId`, `fileID`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_LocalDbCommandTemplateFileCross_fileID` ON `LocalDbCommandTemplateFileCross` (`fileID`)");
        // Same layout again, with barcodeID as the second key column and its own index.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LocalDbCommandTemplateBarcodeCross` (`commandTemplateId` TEXT NOT NULL, `barcodeID` TEXT NOT NULL, PRIMARY KEY(`commandTemplateId`, `barcodeID`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_LocalDbCommandTemplateBarcodeCross_barcodeID` ON `LocalDbCommandTemplateBarcodeCross` (`barcodeID`)");
        // commands has twenty-three columns. Only authorid (INTEGER) and authorname (TEXT) accept
        // null. The timestamp columns are stored as TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `commands` (`id` TEXT NOT NULL, `templateId` TEXT NOT NULL, `status` TEXT NOT NULL, `taskId` TEXT NOT NULL, `taskTemplateId` TEXT NOT NULL, `projectId` TEXT NOT NULL, `projectTemplateId` TEXT NOT NULL, `confirmation` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `startedAt` TEXT NOT NULL, `canBeRejected` INTEGER NOT NULL, `isCommentsDisabled` INTEGER NOT NULL, `isPauseAllowed` INTEGER NOT NULL, `projectFiles` TEXT NOT NULL, `taskFiles` TEXT NOT NULL, `commandFiles` TEXT NOT NULL, `isAutoStartEnabled` INTEGER NOT NULL, `isAutoplay` INTEGER NOT NULL, `objectid` TEXT NOT NULL, `objectname` TEXT NOT NULL, `authorid` INTEGER, `authorname` TEXT, PRIMARY KEY(`id`))");
        // value and isCommentAdded are nullable. The INTEGER column isCommentAdded can therefore
        // hold null as well as 0 or 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS `checklist_variants` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `value` TEXT, `currentState` TEXT NOT NULL, `isCommentAdded` INTEGER, PRIMARY KEY(`id`))");
        // Content table for the FTS index below. Its TEXT id is the primary key, but the FTS rows
        // are keyed by SQLite's implicit rowid of this table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `standard_comments` (`id` TEXT NOT NULL, `revision` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `textHtml` TEXT, `isConfirmation` INTEGER NOT NULL, `isPhotoRequired` INTEGER NOT NULL, `updatedAt` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // An external-content FTS4 table, declared with content=standard_comments. It stores only
        // the search index for title and isPhotoRequired and reads the values back from
        // standard_comments. It does not update itself, so the four triggers that follow keep it
        // in sync.
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `standard_comments_fts` USING FTS4(`title` TEXT NOT NULL, `isPhotoRequired` INTEGER NOT NULL, content=`standard_comments`)");
        // Removes the index entry whose docid equals the content row's rowid. It has to fire
        // BEFORE the update because deleting from an external-content FTS4 table reads the old
        // values from standard_comments to know which terms to drop.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_standard_comments_fts_BEFORE_UPDATE BEFORE UPDATE ON `standard_comments` BEGIN DELETE FROM `standard_comments_fts` WHERE `docid`=OLD.`rowid`; END");
        // The same removal for deletes, also run before the row disappears, for the same reason.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_standard_comments_fts_BEFORE_DELETE BEFORE DELETE ON `standard_comments` BEGIN DELETE FROM `standard_comments_fts` WHERE `docid`=OLD.`rowid`; END");
        // Re-adds the entry with the new values under the same rowid. For example, renaming the
        // title of the row with rowid 7 first deletes docid 7 and then inserts docid 7 with the
        // new title.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_standard_comments_fts_AFTER_UPDATE AFTER UPDATE ON `standard_comments` BEGIN INSERT INTO `standard_comments_fts`(`docid`, `title`, `isPhotoRequired`) VALUES (NEW.`rowid`, NEW.`title`, NEW.`isPhotoRequired`); END");
        // Indexes each newly inserted standard comment under its rowid, so search results can be
        // joined back to the content row.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_standard_comments_fts_AFTER_INSERT AFTER INSERT ON `standard_comments` BEGIN INSERT INTO `standard_comments_fts`(`docid`, `title`, `isPhotoRequired`) VALUES (NEW.`rowid`, NEW.`title`, NEW.`isPhotoRequired`); END");
        // uri is nullable, so a comment file row can exist before it has a location.
        db.execSQL("CREATE TABLE IF NOT EXISTS `comments_files` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `uri` TEXT, PRIMARY KEY(`id`))");
        // duties holds only an id and a name, both required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `duties` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Composite key of zoneId then dutyId, plus an isAllowed flag, so each zone and duty pair
        // appears at most once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `zones_to_duties` (`zoneId` TEXT NOT NULL, `dutyId` TEXT NOT NULL, `isAllowed` INTEGER NOT NULL, PRIMARY KEY(`zoneId`, `dutyId`))");
        // zoneId is already the leading key column. This separate index is still created, and
        // validation expects it to be there.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_zones_to_duties_zoneId` ON `zones_to_duties` (`zoneId`)");
        // Index on dutyId for lookups by duty alone, which the composite key index cannot serve
        // because dutyId is its second column.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_zones_to_duties_dutyId` ON `zones_to_duties` (`dutyId`)");
        // Every column of spaces is NOT NULL. The image offsets, scale and pixel sizes are
        // INTEGER, while spaceWidth and spaceHeight are REAL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `spaces` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `imageOffsetX` INTEGER NOT NULL, `imageOffsetY` INTEGER NOT NULL, `imageScale` INTEGER NOT NULL, `spaceWidth` REAL NOT NULL, `spaceHeight` REAL NOT NULL, `image` TEXT NOT NULL, `imageWidth` INTEGER NOT NULL, `imageHeight` INTEGER NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // id is INTEGER PRIMARY KEY, which makes it an alias of the rowid. AUTOINCREMENT stops ids
        // from being reused after deletes. The column has no NOT NULL, which is why validation
        // expects notNull false for it. All sensor readings are nullable, while timestamp is
        // required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sensors` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `timestamp` INTEGER NOT NULL, `accelerometerX` REAL, `accelerometerY` REAL, `accelerometerZ` REAL, `gyroscopeX` REAL, `gyroscopeY` REAL, `gyroscopeZ` REAL)");
        // Room's bookkeeping table. It is created last and is not dropped by dropAllTables.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Keeps a single row with id 42. INSERT OR REPLACE overwrites that row when tables are
        // recreated instead of adding a second one. The stored hash equals the identity hash
        // passed to the RoomOpenHelper constructor at the end of this delegate.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '101449c4c70e9f4fe2cdc7ce7bb2cfd1')");
      }

      // Called when the schema is rebuilt destructively. It drops the twenty-one entity tables but
      // leaves room_master_table alone. The standard_comments triggers go away with their table,
      // because SQLite drops a table's triggers along with it.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `zones`");
        db.execSQL("DROP TABLE IF EXISTS `beacons`");
        db.execSQL("DROP TABLE IF EXISTS `command_templates`");
        db.execSQL("DROP TABLE IF EXISTS `confirmation_templates`");
        db.execSQL("DROP TABLE IF EXISTS `task_templates`");
        db.execSQL("DROP TABLE IF EXISTS `project_templates`");
        db.execSQL("DROP TABLE IF EXISTS `LocalDbProjectTaskCross`");
        db.execSQL("DROP TABLE IF EXISTS `barcodes`");
        db.execSQL("DROP TABLE IF EXISTS `files`");
        db.execSQL("DROP TABLE IF EXISTS `LocalDbCommandTemplateZoneCross`");
        db.execSQL("DROP TABLE IF EXISTS `LocalDbCommandTemplateFileCross`");
        db.execSQL("DROP TABLE IF EXISTS `LocalDbCommandTemplateBarcodeCross`");
        db.execSQL("DROP TABLE IF EXISTS `commands`");
        db.execSQL("DROP TABLE IF EXISTS `checklist_variants`");
        db.execSQL("DROP TABLE IF EXISTS `standard_comments`");
        db.execSQL("DROP TABLE IF EXISTS `standard_comments_fts`");
        db.execSQL("DROP TABLE IF EXISTS `comments_files`");
        db.execSQL("DROP TABLE IF EXISTS `duties`");
        db.execSQL("DROP TABLE IF EXISTS `zones_to_duties`");
        db.execSQL("DROP TABLE IF EXISTS `spaces`");
        db.execSQL("DROP TABLE IF EXISTS `sensors`");
        // Reads mCallbacks into a local once, so the null check and the loop work on the same
        // list. Callbacks are notified only after every table is gone.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs only the registered callbacks. The tables themselves were already made by
      // createAllTables.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stores the open handle first. It then sets up the invalidation tracker on this same
        // database, and only after that are the registered onOpen callbacks told.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Runs before any migration steps.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Drops the FTS sync triggers so that migration SQL touching standard_comments does not
        // push rows into an FTS table that may be changing too. onPostMigrate puts the triggers
        // back afterwards.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Runs after all migration steps.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Recreates the four sync triggers with exactly the statements used in createAllTables. IF
        // NOT EXISTS makes this harmless if a migration already created them.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_standard_comments_fts_BEFORE_UPDATE BEFORE UPDATE ON `standard_comments` BEGIN DELETE FROM `standard_comments_fts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_standard_comments_fts_BEFORE_DELETE BEFORE DELETE ON `standard_comments` BEGIN DELETE FROM `standard_comments_fts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_standard_comments_fts_AFTER_UPDATE AFTER UPDATE ON `standard_comments` BEGIN INSERT INTO `standard_comments_fts`(`docid`, `title`, `isPhotoRequired`) VALUES (NEW.`rowid`, NEW.`title`, NEW.`isPhotoRequired`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_standard_comments_fts_AFTER_INSERT AFTER INSERT ON `standard_comments` BEGIN INSERT INTO `standard_comments_fts`(`docid`, `title`, `isPhotoRequired`) VALUES (NEW.`rowid`, NEW.`title`, NEW.`isPhotoRequired`); END");
      }

      // Builds the expected layout of each table and reads the real one from the file with
      // TableInfo.read. It returns at the first table that differs, so only that table is
      // reported. The file is accepted only after all twenty-one checks pass. The Column arguments
      // are: name, type, notNull, primary-key position (0 means not part of the key), expected
      // default (null means none), and the origin flag.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The map's initial capacity equals the column count, which only presizes it. Columns are
        // compared by name, so insertion order does not matter.
        final HashMap<String, TableInfo.Column> _columnsZones = new HashMap<String, TableInfo.Column>(10);
        // notNull true with key position 1 describes a single-column TEXT primary key, matching
        // PRIMARY KEY(id) in the CREATE statement.
        _columnsZones.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZones.put("spaceId", new TableInfo.Column("spaceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZones.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull false matches the description column, which lacks NOT NULL. The other columns of
        // zones carry notNull true.
        _columnsZones.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZones.put("x0", new TableInfo.Column("x0", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZones.put("y0", new TableInfo.Column("y0", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZones.put("x1", new TableInfo.Column("x1", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZones.put("y1", new TableInfo.Column("y1", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZones.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZones.put("isWifiAvailable", new TableInfo.Column("isWifiAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets state that this entity declares no foreign keys and no indices. Both sets are
        // passed into the expected TableInfo, along with the columns.
        final HashSet<TableInfo.ForeignKey> _foreignKeysZones = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZones = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZones = new TableInfo("zones", _columnsZones, _foreignKeysZones, _indicesZones);
        final TableInfo _existingZones = TableInfo.read(db, "zones");
        // On a mismatch, the message names the table and the entity class and then prints both the
        // expected and the found layout, which is the main clue when a migration has left a column
        // type or nullability wrong.
        if (!_infoZones.equals(_existingZones)) {
          return new RoomOpenHelper.ValidationResult(false, "zones(net.lanlatia.odinn.positioning.data.LocalDbZone).\n"
                  + " Expected:\n" + _infoZones + "\n"
                  + " Found:\n" + _existingZones);
        }
        // beacons has ten columns, with description the only nullable one, the same as in its
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsBeacons = new HashMap<String, TableInfo.Column>(10);
        _columnsBeacons.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeacons.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeacons.put("mac", new TableInfo.Column("mac", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeacons.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeacons.put("x", new TableInfo.Column("x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeacons.put("y", new TableInfo.Column("y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeacons.put("isWifiAvailable", new TableInfo.Column("isWifiAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeacons.put("spaceId", new TableInfo.Column("spaceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeacons.put("isMobile", new TableInfo.Column("isMobile", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeacons.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBeacons = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBeacons = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBeacons = new TableInfo("beacons", _columnsBeacons, _foreignKeysBeacons, _indicesBeacons);
        final TableInfo _existingBeacons = TableInfo.read(db, "beacons");
        // The failing result stops validation here, so a beacons mismatch hides any problems in
        // the tables checked after it.
        if (!_infoBeacons.equals(_existingBeacons)) {
          return new RoomOpenHelper.ValidationResult(false, "beacons(net.lanlatia.odinn.positioning.data.LocalDbBeacon).\n"
                  + " Expected:\n" + _infoBeacons + "\n"
                  + " Found:\n" + _existingBeacons);
        }
        // Eleven columns. The three averages are the only ones with notNull false.
        final HashMap<String, TableInfo.Column> _columnsCommandTemplates = new HashMap<String, TableInfo.Column>(11);
        _columnsCommandTemplates.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommandTemplates.put("revision", new TableInfo.Column("revision", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommandTemplates.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommandTemplates.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommandTemplates.put("estimatedTime", new TableInfo.Column("estimatedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommandTemplates.put("isVideoRequired", new TableInfo.Column("isVideoRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommandTemplates.put("confirmationType", new TableInfo.Column("confirmationType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommandTemplates.put("confirmationTemplate", new TableInfo.Column("confirmationTemplate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommandTemplates.put("average_timelast5", new TableInfo.Column("average_timelast5", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommandTemplates.put("average_timelast10", new TableInfo.Column("average_timelast10", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommandTemplates.put("average_timelast100", new TableInfo.Column("average_timelast100", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommandTemplates = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommandTemplates = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommandTemplates = new TableInfo("command_templates", _columnsCommandTemplates, _foreignKeysCommandTemplates, _indicesCommandTemplates);
        final TableInfo _existingCommandTemplates = TableInfo.read(db, "command_templates");
        if (!_infoCommandTemplates.equals(_existingCommandTemplates)) {
          return new RoomOpenHelper.ValidationResult(false, "command_templates(net.lanlatia.odinn.templates.data.model.LocalDbCommandTemplate).\n"
                  + " Expected:\n" + _infoCommandTemplates + "\n"
                  + " Found:\n" + _existingCommandTemplates);
        }
        // Five columns, of which parentId, rootId and children carry notNull false.
        final HashMap<String, TableInfo.Column> _columnsConfirmationTemplates = new HashMap<String, TableInfo.Column>(5);
        _columnsConfirmationTemplates.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfirmationTemplates.put("confirmationTypeId", new TableInfo.Column("confirmationTypeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfirmationTemplates.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfirmationTemplates.put("rootId", new TableInfo.Column("rootId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfirmationTemplates.put("children", new TableInfo.Column("children", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfirmationTemplates = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConfirmationTemplates = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConfirmationTemplates = new TableInfo("confirmation_templates", _columnsConfirmationTemplates, _foreignKeysConfirmationTemplates, _indicesConfirmationTemplates);
        final TableInfo _existingConfirmationTemplates = TableInfo.read(db, "confirmation_templates");
        if (!_infoConfirmationTemplates.equals(_existingConfirmationTemplates)) {
          return new RoomOpenHelper.ValidationResult(false, "confirmation_templates(net.lanlatia.odinn.templates.data.model.LocalDbConfirmationTemplate).\n"
                  + " Expected:\n" + _infoConfirmationTemplates + "\n"
                  + " Found:\n" + _existingConfirmationTemplates);
        }
        // Four columns, all required, with id as the only key column.
        final HashMap<String, TableInfo.Column> _columnsTaskTemplates = new HashMap<String, TableInfo.Column>(4);
        _columnsTaskTemplates.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskTemplates.put("revision", new TableInfo.Column("revision", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskTemplates.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskTemplates.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTaskTemplates = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTaskTemplates = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTaskTemplates = new TableInfo("task_templates", _columnsTaskTemplates, _foreignKeysTaskTemplates, _indicesTaskTemplates);
        final TableInfo _existingTaskTemplates = TableInfo.read(db, "task_templates");
        if (!_infoTaskTemplates.equals(_existingTaskTemplates)) {
          return new RoomOpenHelper.ValidationResult(false, "task_templates(net.lanlatia.odinn.templates.data.model.LocalDbTaskTemplate).\n"
                  + " Expected:\n" + _infoTaskTemplates + "\n"
                  + " Found:\n" + _existingTaskTemplates);
        }
        // Like task_templates plus isSequential, an INTEGER that must not be null.
        final HashMap<String, TableInfo.Column> _columnsProjectTemplates = new HashMap<String, TableInfo.Column>(5);
        _columnsProjectTemplates.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectTemplates.put("revision", new TableInfo.Column("revision", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectTemplates.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectTemplates.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectTemplates.put("isSequential", new TableInfo.Column("isSequential", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProjectTemplates = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProjectTemplates = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProjectTemplates = new TableInfo("project_templates", _columnsProjectTemplates, _foreignKeysProjectTemplates, _indicesProjectTemplates);
        final TableInfo _existingProjectTemplates = TableInfo.read(db, "project_templates");
        if (!_infoProjectTemplates.equals(_existingProjectTemplates)) {
          return new RoomOpenHelper.ValidationResult(false, "project_templates(net.lanlatia.odinn.templates.data.model.LocalDbProjectTemplate).\n"
                  + " Expected:\n" + _infoProjectTemplates + "\n"
                  + " Found:\n" + _existingProjectTemplates);
        }
        // The key positions 1 and 2 record the order of PRIMARY KEY(projectId, taskId). Swapping
        // them here, or in the CREATE statement, would fail validation.
        final HashMap<String, TableInfo.Column> _columnsLocalDbProjectTaskCross = new HashMap<String, TableInfo.Column>(2);
        _columnsLocalDbProjectTaskCross.put("projectId", new TableInfo.Column("projectId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDbProjectTaskCross.put("taskId", new TableInfo.Column("taskId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalDbProjectTaskCross = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalDbProjectTaskCross = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalDbProjectTaskCross = new TableInfo("LocalDbProjectTaskCross", _columnsLocalDbProjectTaskCross, _foreignKeysLocalDbProjectTaskCross, _indicesLocalDbProjectTaskCross);
        final TableInfo _existingLocalDbProjectTaskCross = TableInfo.read(db, "LocalDbProjectTaskCross");
        if (!_infoLocalDbProjectTaskCross.equals(_existingLocalDbProjectTaskCross)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalDbProjectTaskCross(net.lanlatia.odinn.templates.data.model.LocalDbProjectTaskCross).\n"
                  + " Expected:\n" + _infoLocalDbProjectTaskCross + "\n"
                  + " Found:\n" + _existingLocalDbProjectTaskCross);
        }
        // barcodes has four required TEXT columns.
        final HashMap<String, TableInfo.Column> _columnsBarcodes = new HashMap<String, TableInfo.Column>(4);
        _columnsBarcodes.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBarcodes.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBarcodes.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBarcodes.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBarcodes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBarcodes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBarcodes = new TableInfo("barcodes", _columnsBarcodes, _foreignKeysBarcodes, _indicesBarcodes);
        final TableInfo _existingBarcodes = TableInfo.read(db, "barcodes");
        if (!_infoBarcodes.equals(_existingBarcodes)) {
          return new RoomOpenHelper.ValidationResult(false, "barcodes(net.lanlatia.odinn.templates.data.model.LocalDbBarcode).\n"
                  + " Expected:\n" + _infoBarcodes + "\n"
                  + " Found:\n" + _existingBarcodes);
        }
        // files has five required TEXT columns, including both url and localURL.
        final HashMap<String, TableInfo.Column> _columnsFiles = new HashMap<String, TableInfo.Column>(5);
        _columnsFiles.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFiles.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFiles.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFiles.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFiles.put("localURL", new TableInfo.Column("localURL", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFiles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFiles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFiles = new TableInfo("files", _columnsFiles, _foreignKeysFiles, _indicesFiles);
        final TableInfo _existingFiles = TableInfo.read(db, "files");
        if (!_infoFiles.equals(_existingFiles)) {
          return new RoomOpenHelper.ValidationResult(false, "files(net.lanlatia.odinn.templates.data.model.LocalDbFile).\n"
                  + " Expected:\n" + _infoFiles + "\n"
                  + " Found:\n" + _existingFiles);
        }
        // Composite key positions: commandTemplateId first, zoneID second.
        final HashMap<String, TableInfo.Column> _columnsLocalDbCommandTemplateZoneCross = new HashMap<String, TableInfo.Column>(2);
        _columnsLocalDbCommandTemplateZoneCross.put("commandTemplateId", new TableInfo.Column("commandTemplateId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDbCommandTemplateZoneCross.put("zoneID", new TableInfo.Column("zoneID", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalDbCommandTemplateZoneCross = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalDbCommandTemplateZoneCross = new HashSet<TableInfo.Index>(1);
        // Index arguments: name, unique flag false, the indexed columns, and their sort orders.
        // ASC matches the plain CREATE INDEX statement, which gives no order.
        _indicesLocalDbCommandTemplateZoneCross.add(new TableInfo.Index("index_LocalDbCommandTemplateZoneCross_zoneID", false, Arrays.asList("zoneID"), Arrays.asList("ASC")));
        final TableInfo _infoLocalDbCommandTemplateZoneCross = new TableInfo("LocalDbCommandTemplateZoneCross", _columnsLocalDbCommandTemplateZoneCross, _foreignKeysLocalDbCommandTemplateZoneCross, _indicesLocalDbCommandTemplateZoneCross);
        final TableInfo _existingLocalDbCommandTemplateZoneCross = TableInfo.read(db, "LocalDbCommandTemplateZoneCross");
        if (!_infoLocalDbCommandTemplateZoneCross.equals(_existingLocalDbCommandTemplateZoneCross)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalDbCommandTemplateZoneCross(net.lanlatia.odinn.templates.data.model.LocalDbCommandTemplateZoneCross).\n"
                  + " Expected:\n" + _infoLocalDbCommandTemplateZoneCross + "\n"
                  + " Found:\n" + _existingLocalDbCommandTemplateZoneCross);
        }
        // Same key positions as the zone cross table, with fileID second.
        final HashMap<String, TableInfo.Column> _columnsLocalDbCommandTemplateFileCross = new HashMap<String, TableInfo.Column>(2);
        _columnsLocalDbCommandTemplateFileCross.put("commandTemplateId", new TableInfo.Column("commandTemplateId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDbCommandTemplateFileCross.put("fileID", new TableInfo.Column("fileID", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalDbCommandTemplateFileCross = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalDbCommandTemplateFileCross = new HashSet<TableInfo.Index>(1);
        // Expects a non-unique ascending index on fileID, matching the CREATE INDEX in
        // createAllTables.
        _indicesLocalDbCommandTemplateFileCross.add(new TableInfo.Index("index_LocalDbCommandTemplateFileCross_fileID", false, Arrays.asList("fileID"), Arrays.asList("ASC")));
        final TableInfo _infoLocalDbCommandTemplateFileCross = new TableInfo("LocalDbCommandTemplateFileCross", _columnsLocalDbCommandTemplateFileCross, _foreignKeysLocalDbCommandTemplateFileCross, _indicesLocalDbCommandTemplateFileCross);
        final TableInfo _existingLocalDbCommandTemplateFileCross = TableInfo.read(db, "LocalDbCommandTemplateFileCross");
        if (!_infoLocalDbCommandTemplateFileCross.equals(_existingLocalDbCommandTemplateFileCross)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalDbCommandTemplateFileCross(net.lanlatia.odinn.templates.data.model.LocalDbCommandTemplateFileCross).\n"
                  + " Expected:\n" + _infoLocalDbCommandTemplateFileCross + "\n"
                  + " Found:\n" + _existingLocalDbCommandTemplateFileCross);
        }
        // Same key positions, with barcodeID second.
        final HashMap<String, TableInfo.Column> _columnsLocalDbCommandTemplateBarcodeCross = new HashMap<String, TableInfo.Column>(2);
        _columnsLocalDbCommandTemplateBarcodeCross.put("commandTemplateId", new TableInfo.Column("commandTemplateId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDbCommandTemplateBarcodeCross.put("barcodeID", new TableInfo.Column("barcodeID", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalDbCommandTemplateBarcodeCross = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalDbCommandTemplateBarcodeCross = new HashSet<TableInfo.Index>(1);
        // Expects a non-unique ascending index on barcodeID.
        _indicesLocalDbCommandTemplateBarcodeCross.add(new TableInfo.Index("index_LocalDbCommandTemplateBarcodeCross_barcodeID", false, Arrays.asList("barcodeID"), Arrays.asList("ASC")));
        final TableInfo _infoLocalDbCommandTemplateBarcodeCross = new TableInfo("LocalDbCommandTemplateBarcodeCross", _columnsLocalDbCommandTemplateBarcodeCross, _foreignKeysLocalDbCommandTemplateBarcodeCross, _indicesLocalDbCommandTemplateBarcodeCross);
        final TableInfo _existingLocalDbCommandTemplateBarcodeCross = TableInfo.read(db, "LocalDbCommandTemplateBarcodeCross");
        if (!_infoLocalDbCommandTemplateBarcodeCross.equals(_existingLocalDbCommandTemplateBarcodeCross)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalDbCommandTemplateBarcodeCross(net.lanlatia.odinn.templates.data.model.LocalDbCommandTemplateBarcodeCross).\n"
                  + " Expected:\n" + _infoLocalDbCommandTemplateBarcodeCross + "\n"
                  + " Found:\n" + _existingLocalDbCommandTemplateBarcodeCross);
        }
        // Twenty-three columns. Only authorid, declared INTEGER, and authorname carry notNull
        // false.
        final HashMap<String, TableInfo.Column> _columnsCommands = new HashMap<String, TableInfo.Column>(23);
        _columnsCommands.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommands.put("templateId", new TableInfo.Column("templateId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommands.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommands.put("taskId", new TableInfo.Column("taskId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommands.put("taskTemplateId", new TableInfo.Column("taskTemplateId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommands.put("projectId", new TableInfo.Column("projectId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommands.put("projectTemplateId", new TableInfo.Column("projectTemplateId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommands.put("confirmation", new TableInfo.Column("confirmation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommands.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommands.put("createdAt", new TableInfo.Column("createdAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommands.put("startedAt", new TableInfo.Column("startedAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommands.put("canBeRejected", new TableInfo.Column("canBeRejected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommands.put("isCommentsDisabled", new TableInfo.Column("isCommentsDisabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommands.put("isPauseAllowed", new TableInfo.Column("isPauseAllowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommands.put("projectFiles", new TableInfo.Column("projectFiles", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommands.put("taskFiles", new TableInfo.Column("taskFiles", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommands.put("commandFiles", new TableInfo.Column("commandFiles", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommands.put("isAutoStartEnabled", new TableInfo.Column("isAutoStartEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommands.put("isAutoplay", new TableInfo.Column("isAutoplay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommands.put("objectid", new TableInfo.Column("objectid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommands.put("objectname", new TableInfo.Column("objectname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommands.put("authorid", new TableInfo.Column("authorid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommands.put("authorname", new TableInfo.Column("authorname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommands = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommands = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommands = new TableInfo("commands", _columnsCommands, _foreignKeysCommands, _indicesCommands);
        final TableInfo _existingCommands = TableInfo.read(db, "commands");
        if (!_infoCommands.equals(_existingCommands)) {
          return new RoomOpenHelper.ValidationResult(false, "commands(net.lanlatia.odinn.commands.data.model.LocalDbCommand).\n"
                  + " Expected:\n" + _infoCommands + "\n"
                  + " Found:\n" + _existingCommands);
        }
        // value and isCommentAdded carry notNull false, matching their CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsChecklistVariants = new HashMap<String, TableInfo.Column>(5);
        _columnsChecklistVariants.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecklistVariants.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecklistVariants.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecklistVariants.put("currentState", new TableInfo.Column("currentState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecklistVariants.put("isCommentAdded", new TableInfo.Column("isCommentAdded", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChecklistVariants = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChecklistVariants = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChecklistVariants = new TableInfo("checklist_variants", _columnsChecklistVariants, _foreignKeysChecklistVariants, _indicesChecklistVariants);
        final TableInfo _existingChecklistVariants = TableInfo.read(db, "checklist_variants");
        if (!_infoChecklistVariants.equals(_existingChecklistVariants)) {
          return new RoomOpenHelper.ValidationResult(false, "checklist_variants(net.lanlatia.odinn.checklists.data.model.LocalDbChecklistVariant).\n"
                  + " Expected:\n" + _infoChecklistVariants + "\n"
                  + " Found:\n" + _existingChecklistVariants);
        }
        // Eight columns, of which description and textHtml are nullable. This is the content table
        // behind the FTS index checked next.
        final HashMap<String, TableInfo.Column> _columnsStandardComments = new HashMap<String, TableInfo.Column>(8);
        _columnsStandardComments.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStandardComments.put("revision", new TableInfo.Column("revision", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStandardComments.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStandardComments.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStandardComments.put("textHtml", new TableInfo.Column("textHtml", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStandardComments.put("isConfirmation", new TableInfo.Column("isConfirmation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStandardComments.put("isPhotoRequired", new TableInfo.Column("isPhotoRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStandardComments.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStandardComments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStandardComments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStandardComments = new TableInfo("standard_comments", _columnsStandardComments, _foreignKeysStandardComments, _indicesStandardComments);
        final TableInfo _existingStandardComments = TableInfo.read(db, "standard_comments");
        if (!_infoStandardComments.equals(_existingStandardComments)) {
          return new RoomOpenHelper.ValidationResult(false, "standard_comments(net.lanlatia.odinn.templates.data.model.LocalDbStandardComment).\n"
                  + " Expected:\n" + _infoStandardComments + "\n"
                  + " Found:\n" + _existingStandardComments);
        }
        // The virtual table is checked with FtsTableInfo instead of TableInfo. The expected value
        // holds the table name, its column names, and the same CREATE statement used in
        // createAllTables, from which its FTS options are taken. FtsTableInfo.read builds the
        // value to compare against from what the file holds.
        final HashSet<String> _columnsStandardCommentsFts = new HashSet<String>(2);
        _columnsStandardCommentsFts.add("title");
        _columnsStandardCommentsFts.add("isPhotoRequired");
        final FtsTableInfo _infoStandardCommentsFts = new FtsTableInfo("standard_comments_fts", _columnsStandardCommentsFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `standard_comments_fts` USING FTS4(`title` TEXT NOT NULL, `isPhotoRequired` INTEGER NOT NULL, content=`standard_comments`)");
        final FtsTableInfo _existingStandardCommentsFts = FtsTableInfo.read(db, "standard_comments_fts");
        if (!_infoStandardCommentsFts.equals(_existingStandardCommentsFts)) {
          return new RoomOpenHelper.ValidationResult(false, "standard_comments_fts(net.lanlatia.odinn.templates.data.model.LocalDbStandardCommentFts).\n"
                  + " Expected:\n" + _infoStandardCommentsFts + "\n"
                  + " Found:\n" + _existingStandardCommentsFts);
        }
        // Three columns, with uri the only nullable one.
        final HashMap<String, TableInfo.Column> _columnsCommentsFiles = new HashMap<String, TableInfo.Column>(3);
        _columnsCommentsFiles.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentsFiles.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentsFiles.put("uri", new TableInfo.Column("uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommentsFiles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommentsFiles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommentsFiles = new TableInfo("comments_files", _columnsCommentsFiles, _foreignKeysCommentsFiles, _indicesCommentsFiles);
        final TableInfo _existingCommentsFiles = TableInfo.read(db, "comments_files");
        if (!_infoCommentsFiles.equals(_existingCommentsFiles)) {
          return new RoomOpenHelper.ValidationResult(false, "comments_files(net.lanlatia.odinn.comments.domain.LocalDbCommentFile).\n"
                  + " Expected:\n" + _infoCommentsFiles + "\n"
                  + " Found:\n" + _existingCommentsFiles);
        }
        // Two required TEXT columns, with id as the key.
        final HashMap<String, TableInfo.Column> _columnsDuties = new HashMap<String, TableInfo.Column>(2);
        _columnsDuties.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuties.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDuties = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDuties = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDuties = new TableInfo("duties", _columnsDuties, _foreignKeysDuties, _indicesDuties);
        final TableInfo _existingDuties = TableInfo.read(db, "duties");
        if (!_infoDuties.equals(_existingDuties)) {
          return new RoomOpenHelper.ValidationResult(false, "duties(net.lanlatia.odinn.positioning.data.LocalDbDuty).\n"
                  + " Expected:\n" + _infoDuties + "\n"
                  + " Found:\n" + _existingDuties);
        }
        // Key positions 1 and 2 for zoneId and dutyId. isAllowed is required but not part of the
        // key.
        final HashMap<String, TableInfo.Column> _columnsZonesToDuties = new HashMap<String, TableInfo.Column>(3);
        _columnsZonesToDuties.put("zoneId", new TableInfo.Column("zoneId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZonesToDuties.put("dutyId", new TableInfo.Column("dutyId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZonesToDuties.put("isAllowed", new TableInfo.Column("isAllowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZonesToDuties = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZonesToDuties = new HashSet<TableInfo.Index>(2);
        // Both single-column indices must exist for the check to pass, even though zoneId also
        // leads the key.
        _indicesZonesToDuties.add(new TableInfo.Index("index_zones_to_duties_zoneId", false, Arrays.asList("zoneId"), Arrays.asList("ASC")));
        _indicesZonesToDuties.add(new TableInfo.Index("index_zones_to_duties_dutyId", false, Arrays.asList("dutyId"), Arrays.asList("ASC")));
        final TableInfo _infoZonesToDuties = new TableInfo("zones_to_duties", _columnsZonesToDuties, _foreignKeysZonesToDuties, _indicesZonesToDuties);
        final TableInfo _existingZonesToDuties = TableInfo.read(db, "zones_to_duties");
        if (!_infoZonesToDuties.equals(_existingZonesToDuties)) {
          return new RoomOpenHelper.ValidationResult(false, "zones_to_duties(net.lanlatia.odinn.positioning.data.LocalZonesDutiesCrossRef).\n"
                  + " Expected:\n" + _infoZonesToDuties + "\n"
                  + " Found:\n" + _existingZonesToDuties);
        }
        // Eleven columns, all with notNull true, mixing INTEGER image metrics with REAL space
        // dimensions.
        final HashMap<String, TableInfo.Column> _columnsSpaces = new HashMap<String, TableInfo.Column>(11);
        _columnsSpaces.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpaces.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpaces.put("imageOffsetX", new TableInfo.Column("imageOffsetX", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpaces.put("imageOffsetY", new TableInfo.Column("imageOffsetY", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpaces.put("imageScale", new TableInfo.Column("imageScale", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpaces.put("spaceWidth", new TableInfo.Column("spaceWidth", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpaces.put("spaceHeight", new TableInfo.Column("spaceHeight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpaces.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpaces.put("imageWidth", new TableInfo.Column("imageWidth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpaces.put("imageHeight", new TableInfo.Column("imageHeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpaces.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpaces = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpaces = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpaces = new TableInfo("spaces", _columnsSpaces, _foreignKeysSpaces, _indicesSpaces);
        final TableInfo _existingSpaces = TableInfo.read(db, "spaces");
        if (!_infoSpaces.equals(_existingSpaces)) {
          return new RoomOpenHelper.ValidationResult(false, "spaces(net.lanlatia.odinn.positioning.data.LocalDbSpace).\n"
                  + " Expected:\n" + _infoSpaces + "\n"
                  + " Found:\n" + _existingSpaces);
        }
        // Eight columns. The readings all carry notNull false.
        final HashMap<String, TableInfo.Column> _columnsSensors = new HashMap<String, TableInfo.Column>(8);
        // notNull false with key position 1 reflects INTEGER PRIMARY KEY AUTOINCREMENT declared
        // without NOT NULL.
        _columnsSensors.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensors.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensors.put("accelerometerX", new TableInfo.Column("accelerometerX", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensors.put("accelerometerY", new TableInfo.Column("accelerometerY", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensors.put("accelerometerZ", new TableInfo.Column("accelerometerZ", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensors.put("gyroscopeX", new TableInfo.Column("gyroscopeX", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensors.put("gyroscopeY", new TableInfo.Column("gyroscopeY", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensors.put("gyroscopeZ", new TableInfo.Column("gyroscopeZ", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSensors = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSensors = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSensors = new TableInfo("sensors", _columnsSensors, _foreignKeysSensors, _indicesSensors);
        final TableInfo _existingSensors = TableInfo.read(db, "sensors");
        if (!_infoSensors.equals(_existingSensors)) {
          return new RoomOpenHelper.ValidationResult(false, "sensors(net.lanlatia.odinn.machine_learning.sensors.data.local.model.LocalDbSensors).\n"
                  + " Expected:\n" + _infoSensors + "\n"
                  + " Found:\n" + _existingSensors);
        }
        // Reached only when all twenty-one tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "101449c4c70e9f4fe2cdc7ce7bb2cfd1", "7af8efa3d781086997b6bbccc43e71c8");
    // Builds the helper configuration from the database context, the file name and the
    // RoomOpenHelper callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the configuration, so the concrete SQLite helper is whichever one the
    // database builder supplied.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose changes the invalidation tracker reports to observers.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Maps the FTS table to its content table, so the tracker can relate an observer of
    // standard_comments_fts to writes on standard_comments, which is where inserts and updates
    // actually happen.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    _shadowTablesMap.put("standard_comments_fts", "standard_comments");
    // No database views are declared, so the view-to-table map is empty.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the names listed here are watched. A new table must be added to this list, or queries
    // observing it will not be refreshed when it changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "zones","beacons","command_templates","confirmation_templates","task_templates","project_templates","LocalDbProjectTaskCross","barcodes","files","LocalDbCommandTemplateZoneCross","LocalDbCommandTemplateFileCross","LocalDbCommandTemplateBarcodeCross","commands","checklist_variants","standard_comments","standard_comments_fts","comments_files","duties","zones_to_duties","spaces","sensors");
  }

  // Deletes every row from all entity tables while keeping the schema. It then checkpoints the
  // write-ahead log and, where it can, vacuums the file.
  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes run in one transaction. If any of them throws, setTransactionSuccessful is
      // skipped and endTransaction rolls everything back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `zones`");
      _db.execSQL("DELETE FROM `beacons`");
      _db.execSQL("DELETE FROM `command_templates`");
      _db.execSQL("DELETE FROM `confirmation_templates`");
      _db.execSQL("DELETE FROM `task_templates`");
      _db.execSQL("DELETE FROM `project_templates`");
      _db.execSQL("DELETE FROM `LocalDbProjectTaskCross`");
      _db.execSQL("DELETE FROM `barcodes`");
      _db.execSQL("DELETE FROM `files`");
      _db.execSQL("DELETE FROM `LocalDbCommandTemplateZoneCross`");
      _db.execSQL("DELETE FROM `LocalDbCommandTemplateFileCross`");
      _db.execSQL("DELETE FROM `LocalDbCommandTemplateBarcodeCross`");
      _db.execSQL("DELETE FROM `commands`");
      _db.execSQL("DELETE FROM `checklist_variants`");
      // Each deleted comment fires the BEFORE DELETE trigger, which removes its FTS entry. The
      // explicit delete of the FTS table that follows clears whatever index rows remain.
      _db.execSQL("DELETE FROM `standard_comments`");
      _db.execSQL("DELETE FROM `standard_comments_fts`");
      _db.execSQL("DELETE FROM `comments_files`");
      _db.execSQL("DELETE FROM `duties`");
      _db.execSQL("DELETE FROM `zones_to_duties`");
      _db.execSQL("DELETE FROM `spaces`");
      _db.execSQL("DELETE FROM `sensors`");
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally, so the transaction is closed even when a delete failed.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log back into the main database file. The
      // returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had an outer transaction open, it is
      // still active after endTransaction, and the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation declares, so Room can
  // check that the builder supplied instances of them.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each of the seven DAOs contributes one entry, even when its list of converters is empty.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ZonesDao.class, ZonesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TemplatingDao.class, TemplatingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CommandsDao.class, CommandsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChecklistsDao.class, ChecklistsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BeaconDao.class, BeaconDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SpaceDao.class, SpaceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SensorsDao.class, SensorsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set, since no automatic migration needs a spec class.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list, so every schema change between versions relies on migrations registered
  // through the database builder.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked lazy creation. For example, if two threads both read null, they enter the
  // synchronized block one at a time: the first builds ZonesDao_Impl, and the second finds the
  // field already set and returns that same instance.
  @Override
  public ZonesDao zonesDao() {
    if (_zonesDao != null) {
      return _zonesDao;
    } else {
      synchronized(this) {
        if(_zonesDao == null) {
          // The DAO receives this database, so its queries, transactions and invalidation all run
          // through this object.
          _zonesDao = new ZonesDao_Impl(this);
        }
        return _zonesDao;
      }
    }
  }

  // Same pattern as zonesDao(), and it locks the same monitor, so creating different DAOs at the
  // same time is serialized.
  @Override
  public TemplatingDao templatingDao() {
    if (_templatingDao != null) {
      return _templatingDao;
    } else {
      synchronized(this) {
        if(_templatingDao == null) {
          _templatingDao = new TemplatingDao_Impl(this);
        }
        return _templatingDao;
      }
    }
  }

  // The first call builds CommandsDao_Impl under the lock, and later calls return the cached field
  // without locking.
  @Override
  public CommandsDao commandsDao() {
    if (_commandsDao != null) {
      return _commandsDao;
    } else {
      synchronized(this) {
        if(_commandsDao == null) {
          _commandsDao = new CommandsDao_Impl(this);
        }
        return _commandsDao;
      }
    }
  }

  // Lazily builds ChecklistsDao_Impl once per database object.
  @Override
  public ChecklistsDao checklistsDao() {
    if (_checklistsDao != null) {
      return _checklistsDao;
    } else {
      synchronized(this) {
        if(_checklistsDao == null) {
          _checklistsDao = new ChecklistsDao_Impl(this);
        }
        return _checklistsDao;
      }
    }
  }

  // Stores its result in _beaconDao, the field declared for BeaconDao.
  @Override
  public BeaconDao beaconsDao() {
    if (_beaconDao != null) {
      return _beaconDao;
    } else {
      synchronized(this) {
        if(_beaconDao == null) {
          _beaconDao = new BeaconDao_Impl(this);
        }
        return _beaconDao;
      }
    }
  }

  // Stores its result in _spaceDao, following the same double-checked pattern.
  @Override
  public SpaceDao spacesDao() {
    if (_spaceDao != null) {
      return _spaceDao;
    } else {
      synchronized(this) {
        if(_spaceDao == null) {
          _spaceDao = new SpaceDao_Impl(this);
        }
        return _spaceDao;
      }
    }
  }

  // The first caller creates SensorsDao_Impl, and every later caller receives that same instance.
  @Override
  public SensorsDao sensorsDao() {
    if (_sensorsDao != null) {
      return _sensorsDao;
    } else {
      synchronized(this) {
        if(_sensorsDao == null) {
          _sensorsDao = new SensorsDao_Impl(this);
        }
        return _sensorsDao;
      }
    }
  }
}
