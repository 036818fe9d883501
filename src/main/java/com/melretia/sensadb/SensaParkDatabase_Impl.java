/*
 * Builds the SQLite schema for the park database and hands out its data-access objects.
 * createOpenHelper wraps a delegate in a RoomOpenHelper, which on first open runs createAllTables,
 * on each open turns foreign keys on and starts change tracking, and checks the stored tables
 * against the expected schema through onValidateSchema. The four accessor methods each create
 * their object once on first call and then return that same instance. clearAllTables empties every
 * table in one transaction, and createInvalidationTracker names the same sixteen tables so
 * observers learn of writes to any of them.
 */
package com.melretia.sensadb;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dao.ImageDaoImpl;
import app.dao.ItemDao;
import app.dao.ItemInformationDaoImpl;
import app.dao.ItemStore;
import app.dao.MainDao;
import app.dao.ParkDao;
import app.dao.RecordInserter;
import app.dao.TravelDao;

/**
 * The index sets in onValidateSchema are raw HashSet values, which is why unchecked warnings are
 * suppressed for the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SensaParkDatabase_Impl extends SensaParkDatabase {
  // Cache for itemStore; volatile so a thread reading it without the lock sees a fully built
  // object once another thread has set it inside the synchronized block.
  public volatile TravelDao _travelDao;

  // Cache for mainDao, filled once under the lock in the same way.
  public volatile ParkDao _parkDao;

  // Cache for itemDao, filled once under the lock in the same way.
  public volatile ImageDaoImpl _imageDao;

  // Cache for recordInserter, filled once under the lock in the same way.
  public volatile ItemInformationDaoImpl _itemInformationDao;

  // Opens the database file through the factory in config. The delegate below holds the schema at
  // version 1, and the same hash string is passed twice after it, so the stored hash must equal it
  // for the open to go ahead without a migration.
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // RoomOpenHelper calls these delegate methods during open: createAllTables and onCreate for a
    // new file, the migration hooks and onValidateSchema when versions differ, and onOpen at the
    // end of every successful open.
    final RoomOpenHelper _openHelperFactory = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Creates every table and stores the schema identity hash.
      @Override
      public final void createAllTables(SupportSQLiteDatabase db) {
        // Image has no foreign keys, and nearly every other table points at it through a nullable
        // imageId with ON DELETE CASCADE, so deleting one image also deletes the item information,
        // steps, excursions, services and species that use it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Image` (`imageId` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `internalPath` TEXT, `isDownloaded` INTEGER NOT NULL)");
        // The order column is quoted with backticks because ORDER is an SQL keyword. SQLite allows
        // a NULL imageId here, in which case the foreign key is not checked.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ItemInformation` (`itemId` INTEGER PRIMARY KEY AUTOINCREMENT, `order` INTEGER NOT NULL, `description` TEXT NOT NULL, `imageId` INTEGER, FOREIGN KEY(`imageId`) REFERENCES `Image`(`imageId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // tripId has no AUTOINCREMENT, so callers supply trip ids themselves; Step rows hang off
        // this key through stepTripId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Trip` (`tripId` INTEGER NOT NULL, `tourOperatorId` INTEGER NOT NULL, `travellerId` TEXT NOT NULL, `tripName` TEXT NOT NULL, `dateFrom` INTEGER NOT NULL, `dateTo` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, PRIMARY KEY(`tripId`))");
        // A step needs an ItemInformation row and a Trip row that exist, but its image is
        // optional. Deleting a Trip removes its steps, and through Excursion.excursionStepId it
        // also removes their excursions and the ExcursionService links of those excursions.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Step` (`stepId` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `orderstep` INTEGER NOT NULL, `dateFrom` INTEGER NOT NULL, `dateTo` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `stepInfoId` INTEGER NOT NULL, `stepTripId` INTEGER NOT NULL, `imageId` INTEGER, FOREIGN KEY(`imageId`) REFERENCES `Image`(`imageId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`stepInfoId`) REFERENCES `ItemInformation`(`itemId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`stepTripId`) REFERENCES `Trip`(`tripId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // locality is stored as INTEGER while region is TEXT. Each excursion belongs to exactly
        // one step and one ItemInformation row, both required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Excursion` (`excursionId` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `locality` INTEGER NOT NULL, `region` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `imageId` INTEGER, `excursionInfoId` INTEGER NOT NULL, `excursionStepId` INTEGER NOT NULL, FOREIGN KEY(`excursionInfoId`) REFERENCES `ItemInformation`(`itemId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`excursionStepId`) REFERENCES `Step`(`stepId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`imageId`) REFERENCES `Image`(`imageId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Join table between Excursion and Service with a two-column primary key, so one pair can
        // appear only once. Service is created on the next line, which SQLite permits because
        // foreign-key targets are only resolved when rows are written.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ExcursionService` (`excursionId` INTEGER NOT NULL, `serviceId` INTEGER NOT NULL, PRIMARY KEY(`excursionId`, `serviceId`), FOREIGN KEY(`excursionId`) REFERENCES `Excursion`(`excursionId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`serviceId`) REFERENCES `Service`(`serviceId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // serviceId is supplied by the caller, as there is no AUTOINCREMENT. Dates are stored as
        // INTEGER, while startHour is kept as TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Service` (`serviceId` INTEGER NOT NULL, `idServiceEPP` INTEGER NOT NULL, `thematic` INTEGER NOT NULL, `name` TEXT NOT NULL, `serviceLocalityId` INTEGER NOT NULL, `serviceLocality` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `dateFrom` INTEGER NOT NULL, `dateTo` INTEGER NOT NULL, `startHour` TEXT NOT NULL, `isAvailable` INTEGER NOT NULL, `imageId` INTEGER, PRIMARY KEY(`serviceId`), FOREIGN KEY(`imageId`) REFERENCES `Image`(`imageId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Only serviceId is a foreign key here; parkId is a plain column, so deleting a park
        // leaves its ServiceDay rows in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ServiceDay` (`serviceDayId` INTEGER PRIMARY KEY AUTOINCREMENT, `startingDate` INTEGER NOT NULL, `serviceId` INTEGER NOT NULL, `parkId` INTEGER NOT NULL, FOREIGN KEY(`serviceId`) REFERENCES `Service`(`serviceId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // The only deferred constraint in the schema: an Emplacement may name a parkId whose Park
        // row is inserted later in the same transaction, and the check runs at commit. parkIdEtp
        // has no foreign key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Emplacement` (`emplacementId` INTEGER PRIMARY KEY AUTOINCREMENT, `source` TEXT NOT NULL, `geometry` TEXT, `isDownloaded` INTEGER NOT NULL, `parkId` INTEGER NOT NULL, `parkIdEtp` INTEGER NOT NULL, FOREIGN KEY(`parkId`) REFERENCES `Park`(`parkIdEpp`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        // Park is keyed by parkIdEpp, and Emplacement, MonthOpeningTime, OpeningTime, WarningTime
        // and Specie all reference that column. Deleting one park therefore clears those five
        // tables for that park, and through Specie the matching SpecieInformation rows as well.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Park` (`parkIdEpp` INTEGER NOT NULL, `parkIdEtp` INTEGER NOT NULL, `isRestricted` INTEGER NOT NULL, `name` TEXT NOT NULL, `parkLimits` INTEGER NOT NULL, `restrictedArea` INTEGER NOT NULL, `accommodationArea` INTEGER NOT NULL, PRIMARY KEY(`parkIdEpp`))");
        // One park can hold any number of month rows, because month is not unique.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MonthOpeningTime` (`monthId` INTEGER PRIMARY KEY AUTOINCREMENT, `month` INTEGER NOT NULL, `openFrom` INTEGER NOT NULL, `openTo` INTEGER NOT NULL, `parkId` INTEGER NOT NULL, FOREIGN KEY(`parkId`) REFERENCES `Park`(`parkIdEpp`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // All four time and date columns are nullable, unlike in MonthOpeningTime, so a row may
        // carry times only, dates only, or neither.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OpeningTime` (`openingTimeId` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `timeFrom` INTEGER, `timeTo` INTEGER, `dateFrom` INTEGER, `dateTo` INTEGER, `parkId` INTEGER NOT NULL, FOREIGN KEY(`parkId`) REFERENCES `Park`(`parkIdEpp`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // parkId is both the primary key and the foreign key, so a park has at most one
        // WarningTime row. The six timeout columns share the single units text.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WarningTime` (`parkId` INTEGER NOT NULL, `timeoutTimefencingTraveller` INTEGER NOT NULL, `timeoutGeofencingTraveller` INTEGER NOT NULL, `timeoutTripviolationTraveller` INTEGER NOT NULL, `timeoutTimefencingParkmanager` INTEGER NOT NULL, `timeoutGeofencingParkmanager` INTEGER NOT NULL, `timeoutTripviolationParkmanager` INTEGER NOT NULL, `units` TEXT NOT NULL, PRIMARY KEY(`parkId`), FOREIGN KEY(`parkId`) REFERENCES `Park`(`parkIdEpp`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // specieId is TEXT, the only text primary key in the schema apart from its use in
        // SpecieInformation. A species row cascades away when its image, its emplacement or its
        // park is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Specie` (`specieId` TEXT NOT NULL, `name` TEXT NOT NULL, `specieType` INTEGER NOT NULL, `imageId` INTEGER, `emplacementId` INTEGER NOT NULL, `parkId` INTEGER NOT NULL, PRIMARY KEY(`specieId`), FOREIGN KEY(`imageId`) REFERENCES `Image`(`imageId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`emplacementId`) REFERENCES `Emplacement`(`emplacementId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`parkId`) REFERENCES `Park`(`parkIdEpp`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Join table from Specie to ItemInformation; the composite key prevents the same species
        // and info pair from being stored twice.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SpecieInformation` (`specieId` TEXT NOT NULL, `infoId` INTEGER NOT NULL, PRIMARY KEY(`specieId`, `infoId`), FOREIGN KEY(`specieId`) REFERENCES `Specie`(`specieId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`infoId`) REFERENCES `ItemInformation`(`itemId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Join table from Service to ItemInformation, built the same way as SpecieInformation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ServiceInformation` (`serviceId` INTEGER NOT NULL, `infoId` INTEGER NOT NULL, PRIMARY KEY(`serviceId`, `infoId`), FOREIGN KEY(`serviceId`) REFERENCES `Service`(`serviceId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`infoId`) REFERENCES `ItemInformation`(`itemId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // room_master_table holds a single row with id 42; the open helper reads its identity_hash
        // on later opens to check that the file matches this schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the row with id 42 if one is already there, so the table
        // never gains a second hash row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '44b4fb6000159b4bef043f37b8b44bae')");
      }

      // Runs when a destructive migration is allowed; it removes the sixteen entity tables but
      // leaves room_master_table for the helper to rewrite.
      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets this run on a file where some tables were never created. Foreign keys are
        // not switched on until onOpen, so dropping a parent table before its children is not
        // blocked.
        _db.execSQL("DROP TABLE IF EXISTS `Image`");
        _db.execSQL("DROP TABLE IF EXISTS `ItemInformation`");
        _db.execSQL("DROP TABLE IF EXISTS `Trip`");
        _db.execSQL("DROP TABLE IF EXISTS `Step`");
        _db.execSQL("DROP TABLE IF EXISTS `Excursion`");
        _db.execSQL("DROP TABLE IF EXISTS `ExcursionService`");
        _db.execSQL("DROP TABLE IF EXISTS `Service`");
        _db.execSQL("DROP TABLE IF EXISTS `ServiceDay`");
        _db.execSQL("DROP TABLE IF EXISTS `Emplacement`");
        _db.execSQL("DROP TABLE IF EXISTS `Park`");
        _db.execSQL("DROP TABLE IF EXISTS `MonthOpeningTime`");
        _db.execSQL("DROP TABLE IF EXISTS `OpeningTime`");
        _db.execSQL("DROP TABLE IF EXISTS `WarningTime`");
        _db.execSQL("DROP TABLE IF EXISTS `Specie`");
        _db.execSQL("DROP TABLE IF EXISTS `SpecieInformation`");
        _db.execSQL("DROP TABLE IF EXISTS `ServiceInformation`");
        // Registered callbacks learn of the data loss only after every table is gone; a null list
        // means none were registered.
        if (mCallbacks != null) {
          // The size is read once before the loop, so the loop walks the list as it stood when the
          // loop began.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called only after createAllTables has built a new database; it only forwards to the
      // registered callbacks.
      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Every open turns foreign keys on, so the CASCADE rules above apply, and starts the
      // invalidation tracker, so observed queries run again after a write to their tables.
      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // Storing the handle first lets the tracker and callbacks below reach the opened database
        // through this object.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the tracking that createInvalidationTracker configured, on the open connection,
        // before any callback can write.
        internalInitInvalidationTracker(_db);
        // Callbacks run last, after foreign keys and tracking are active.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called before migrations run; DBUtil removes any Room full-text sync triggers so that
      // migrations can change tables freely.
      @Override
      public final void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // No work is needed after a migration for this schema.
      @Override
      public final void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each table found in the database with the schema the entities expect.
      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // For each table, the expected columns are built as TableInfo.Column values whose third
        // argument is the not-null flag and whose fourth is the position in the primary key, with
        // 0 meaning the column is not part of it. Here imageId is position 1 and nullable,
        // matching the INTEGER PRIMARY KEY AUTOINCREMENT declaration that has no NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsImage = new HashMap<String, TableInfo.Column>(5);
        _columnsImage.put("imageId", new TableInfo.Column("imageId", "INTEGER", false, 1, null, 1));
        _columnsImage.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsImage.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsImage.put("internalPath", new TableInfo.Column("internalPath", "TEXT", false, 0, null, 1));
        _columnsImage.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, 1));
        // Image expects no foreign keys and no indices; a table found with either would fail the
        // equality check below.
        final HashSet<TableInfo.ForeignKey> _foreignKeysImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet _indicesImage = new HashSet(0);
        // The expected description is compared with what TableInfo.read finds in the open file.
        // The first table that differs ends validation, and its message prints both sides, so
        // later tables are not checked.
        final TableInfo _infoImage = new TableInfo("Image", _columnsImage, _foreignKeysImage, _indicesImage);
        final TableInfo _existingImage = TableInfo.read(db, "Image");
        if (!_infoImage.equals(_existingImage)) {
          // A false result makes the open helper reject the database; the text names the table and
          // its model class for the error.
          return new RoomOpenHelper.ValidationResult(false, "Image(com.melretia.sensadb.model.Image).\n"
                  + " Expected:\n" + _infoImage + "\n"
                  + " Found:\n" + _existingImage);
        }
        // The map capacity of 4 equals the number of columns put into it, as it does for every
        // table below.
        final HashMap<String, TableInfo.Column> _columnsItemInformation = new HashMap<String, TableInfo.Column>(4);
        _columnsItemInformation.put("itemId", new TableInfo.Column("itemId", "INTEGER", false, 1, null, 1));
        _columnsItemInformation.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        _columnsItemInformation.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsItemInformation.put("imageId", new TableInfo.Column("imageId", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItemInformation = new HashSet<TableInfo.ForeignKey>(1);
        // Each expected ForeignKey lists the parent table, the delete and update actions, and then
        // the child columns and parent columns in matching order.
        _foreignKeysItemInformation.add(new TableInfo.ForeignKey("Image", "CASCADE", "CASCADE", Arrays.asList("imageId"), Arrays.asList("imageId")));
        final HashSet _indicesItemInformation = new HashSet(0);
        final TableInfo _infoItemInformation = new TableInfo("ItemInformation", _columnsItemInformation, _foreignKeysItemInformation, _indicesItemInformation);
        final TableInfo _existingItemInformation = TableInfo.read(db, "ItemInformation");
        if (!_infoItemInformation.equals(_existingItemInformation)) {
          return new RoomOpenHelper.ValidationResult(false, "ItemInformation(com.melretia.sensadb.model.ItemInformation).\n"
                  + " Expected:\n" + _infoItemInformation + "\n"
                  + " Found:\n" + _existingItemInformation);
        }
        // Trip's tripId is NOT NULL with position 1, unlike the AUTOINCREMENT keys, because its
        // declaration carries NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsTrip = new HashMap<String, TableInfo.Column>(7);
        _columnsTrip.put("tripId", new TableInfo.Column("tripId", "INTEGER", true, 1, null, 1));
        _columnsTrip.put("tourOperatorId", new TableInfo.Column("tourOperatorId", "INTEGER", true, 0, null, 1));
        _columnsTrip.put("travellerId", new TableInfo.Column("travellerId", "TEXT", true, 0, null, 1));
        _columnsTrip.put("tripName", new TableInfo.Column("tripName", "TEXT", true, 0, null, 1));
        _columnsTrip.put("dateFrom", new TableInfo.Column("dateFrom", "INTEGER", true, 0, null, 1));
        _columnsTrip.put("dateTo", new TableInfo.Column("dateTo", "INTEGER", true, 0, null, 1));
        _columnsTrip.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrip = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet _indicesTrip = new HashSet(0);
        final TableInfo _infoTrip = new TableInfo("Trip", _columnsTrip, _foreignKeysTrip, _indicesTrip);
        final TableInfo _existingTrip = TableInfo.read(db, "Trip");
        if (!_infoTrip.equals(_existingTrip)) {
          return new RoomOpenHelper.ValidationResult(false, "Trip(com.melretia.sensadb.model.Trip).\n"
                  + " Expected:\n" + _infoTrip + "\n"
                  + " Found:\n" + _existingTrip);
        }
        // Step has ten columns, two of which (stepId and imageId) are nullable.
        final HashMap<String, TableInfo.Column> _columnsStep = new HashMap<String, TableInfo.Column>(10);
        _columnsStep.put("stepId", new TableInfo.Column("stepId", "INTEGER", false, 1, null, 1));
        _columnsStep.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsStep.put("orderstep", new TableInfo.Column("orderstep", "INTEGER", true, 0, null, 1));
        _columnsStep.put("dateFrom", new TableInfo.Column("dateFrom", "INTEGER", true, 0, null, 1));
        _columnsStep.put("dateTo", new TableInfo.Column("dateTo", "INTEGER", true, 0, null, 1));
        _columnsStep.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsStep.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsStep.put("stepInfoId", new TableInfo.Column("stepInfoId", "INTEGER", true, 0, null, 1));
        _columnsStep.put("stepTripId", new TableInfo.Column("stepTripId", "INTEGER", true, 0, null, 1));
        _columnsStep.put("imageId", new TableInfo.Column("imageId", "INTEGER", false, 0, null, 1));
        // A HashSet is used, so the order in which the three keys are added does not affect the
        // comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysStep = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysStep.add(new TableInfo.ForeignKey("Image", "CASCADE", "CASCADE", Arrays.asList("imageId"), Arrays.asList("imageId")));
        // stepInfoId maps to itemId rather than to a column of the same name, so the two lists
        // must pair them in that order.
        _foreignKeysStep.add(new TableInfo.ForeignKey("ItemInformation", "CASCADE", "CASCADE", Arrays.asList("stepInfoId"), Arrays.asList("itemId")));
        _foreignKeysStep.add(new TableInfo.ForeignKey("Trip", "CASCADE", "CASCADE", Arrays.asList("stepTripId"), Arrays.asList("tripId")));
        final HashSet _indicesStep = new HashSet(0);
        final TableInfo _infoStep = new TableInfo("Step", _columnsStep, _foreignKeysStep, _indicesStep);
        final TableInfo _existingStep = TableInfo.read(db, "Step");
        if (!_infoStep.equals(_existingStep)) {
          return new RoomOpenHelper.ValidationResult(false, "Step(com.melretia.sensadb.model.Step).\n"
                  + " Expected:\n" + _infoStep + "\n"
                  + " Found:\n" + _existingStep);
        }
        // Excursion expects locality as INTEGER; a file holding it as TEXT would fail here.
        final HashMap<String, TableInfo.Column> _columnsExcursion = new HashMap<String, TableInfo.Column>(9);
        _columnsExcursion.put("excursionId", new TableInfo.Column("excursionId", "INTEGER", false, 1, null, 1));
        _columnsExcursion.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsExcursion.put("locality", new TableInfo.Column("locality", "INTEGER", true, 0, null, 1));
        _columnsExcursion.put("region", new TableInfo.Column("region", "TEXT", true, 0, null, 1));
        _columnsExcursion.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsExcursion.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsExcursion.put("imageId", new TableInfo.Column("imageId", "INTEGER", false, 0, null, 1));
        _columnsExcursion.put("excursionInfoId", new TableInfo.Column("excursionInfoId", "INTEGER", true, 0, null, 1));
        _columnsExcursion.put("excursionStepId", new TableInfo.Column("excursionStepId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExcursion = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysExcursion.add(new TableInfo.ForeignKey("ItemInformation", "CASCADE", "CASCADE", Arrays.asList("excursionInfoId"), Arrays.asList("itemId")));
        _foreignKeysExcursion.add(new TableInfo.ForeignKey("Step", "CASCADE", "CASCADE", Arrays.asList("excursionStepId"), Arrays.asList("stepId")));
        _foreignKeysExcursion.add(new TableInfo.ForeignKey("Image", "CASCADE", "CASCADE", Arrays.asList("imageId"), Arrays.asList("imageId")));
        final HashSet _indicesExcursion = new HashSet(0);
        final TableInfo _infoExcursion = new TableInfo("Excursion", _columnsExcursion, _foreignKeysExcursion, _indicesExcursion);
        final TableInfo _existingExcursion = TableInfo.read(db, "Excursion");
        if (!_infoExcursion.equals(_existingExcursion)) {
          return new RoomOpenHelper.ValidationResult(false, "Excursion(com.melretia.sensadb.model.Excursion).\n"
                  + " Expected:\n" + _infoExcursion + "\n"
                  + " Found:\n" + _existingExcursion);
        }
        // Positions 1 and 2 record the composite key order, excursionId then serviceId, as
        // declared in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsExcursionService = new HashMap<String, TableInfo.Column>(2);
        _columnsExcursionService.put("excursionId", new TableInfo.Column("excursionId", "INTEGER", true, 1, null, 1));
        _columnsExcursionService.put("serviceId", new TableInfo.Column("serviceId", "INTEGER", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExcursionService = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysExcursionService.add(new TableInfo.ForeignKey("Excursion", "CASCADE", "CASCADE", Arrays.asList("excursionId"), Arrays.asList("excursionId")));
        _foreignKeysExcursionService.add(new TableInfo.ForeignKey("Service", "CASCADE", "CASCADE", Arrays.asList("serviceId"), Arrays.asList("serviceId")));
        final HashSet _indicesExcursionService = new HashSet(0);
        final TableInfo _infoExcursionService = new TableInfo("ExcursionService", _columnsExcursionService, _foreignKeysExcursionService, _indicesExcursionService);
        final TableInfo _existingExcursionService = TableInfo.read(db, "ExcursionService");
        if (!_infoExcursionService.equals(_existingExcursionService)) {
          return new RoomOpenHelper.ValidationResult(false, "ExcursionService(com.melretia.sensadb.model.ExcursionService).\n"
                  + " Expected:\n" + _infoExcursionService + "\n"
                  + " Found:\n" + _existingExcursionService);
        }
        // Service has thirteen columns, and only imageId may be null.
        final HashMap<String, TableInfo.Column> _columnsService = new HashMap<String, TableInfo.Column>(13);
        _columnsService.put("serviceId", new TableInfo.Column("serviceId", "INTEGER", true, 1, null, 1));
        _columnsService.put("idServiceEPP", new TableInfo.Column("idServiceEPP", "INTEGER", true, 0, null, 1));
        _columnsService.put("thematic", new TableInfo.Column("thematic", "INTEGER", true, 0, null, 1));
        _columnsService.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsService.put("serviceLocalityId", new TableInfo.Column("serviceLocalityId", "INTEGER", true, 0, null, 1));
        _columnsService.put("serviceLocality", new TableInfo.Column("serviceLocality", "TEXT", true, 0, null, 1));
        _columnsService.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsService.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsService.put("dateFrom", new TableInfo.Column("dateFrom", "INTEGER", true, 0, null, 1));
        _columnsService.put("dateTo", new TableInfo.Column("dateTo", "INTEGER", true, 0, null, 1));
        _columnsService.put("startHour", new TableInfo.Column("startHour", "TEXT", true, 0, null, 1));
        _columnsService.put("isAvailable", new TableInfo.Column("isAvailable", "INTEGER", true, 0, null, 1));
        _columnsService.put("imageId", new TableInfo.Column("imageId", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysService = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysService.add(new TableInfo.ForeignKey("Image", "CASCADE", "CASCADE", Arrays.asList("imageId"), Arrays.asList("imageId")));
        final HashSet _indicesService = new HashSet(0);
        final TableInfo _infoService = new TableInfo("Service", _columnsService, _foreignKeysService, _indicesService);
        final TableInfo _existingService = TableInfo.read(db, "Service");
        if (!_infoService.equals(_existingService)) {
          return new RoomOpenHelper.ValidationResult(false, "Service(com.melretia.sensadb.model.Service).\n"
                  + " Expected:\n" + _infoService + "\n"
                  + " Found:\n" + _existingService);
        }
        // Only one foreign key is expected here, matching the CREATE statement where parkId has
        // none.
        final HashMap<String, TableInfo.Column> _columnsServiceDay = new HashMap<String, TableInfo.Column>(4);
        _columnsServiceDay.put("serviceDayId", new TableInfo.Column("serviceDayId", "INTEGER", false, 1, null, 1));
        _columnsServiceDay.put("startingDate", new TableInfo.Column("startingDate", "INTEGER", true, 0, null, 1));
        _columnsServiceDay.put("serviceId", new TableInfo.Column("serviceId", "INTEGER", true, 0, null, 1));
        _columnsServiceDay.put("parkId", new TableInfo.Column("parkId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceDay = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysServiceDay.add(new TableInfo.ForeignKey("Service", "CASCADE", "CASCADE", Arrays.asList("serviceId"), Arrays.asList("serviceId")));
        final HashSet _indicesServiceDay = new HashSet(0);
        final TableInfo _infoServiceDay = new TableInfo("ServiceDay", _columnsServiceDay, _foreignKeysServiceDay, _indicesServiceDay);
        final TableInfo _existingServiceDay = TableInfo.read(db, "ServiceDay");
        if (!_infoServiceDay.equals(_existingServiceDay)) {
          return new RoomOpenHelper.ValidationResult(false, "ServiceDay(com.melretia.sensadb.model.ServiceDay).\n"
                  + " Expected:\n" + _infoServiceDay + "\n"
                  + " Found:\n" + _existingServiceDay);
        }
        // Only one foreign key is expected, and the deferred timing from the CREATE statement is
        // not one of the values this description sets.
        final HashMap<String, TableInfo.Column> _columnsEmplacement = new HashMap<String, TableInfo.Column>(6);
        _columnsEmplacement.put("emplacementId", new TableInfo.Column("emplacementId", "INTEGER", false, 1, null, 1));
        _columnsEmplacement.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, 1));
        _columnsEmplacement.put("geometry", new TableInfo.Column("geometry", "TEXT", false, 0, null, 1));
        _columnsEmplacement.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, 1));
        _columnsEmplacement.put("parkId", new TableInfo.Column("parkId", "INTEGER", true, 0, null, 1));
        _columnsEmplacement.put("parkIdEtp", new TableInfo.Column("parkIdEtp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmplacement = new HashSet<TableInfo.ForeignKey>(1);
        // The child column parkId points at the parent column parkIdEpp, not at a column named
        // parkId.
        _foreignKeysEmplacement.add(new TableInfo.ForeignKey("Park", "CASCADE", "CASCADE", Arrays.asList("parkId"), Arrays.asList("parkIdEpp")));
        final HashSet _indicesEmplacement = new HashSet(0);
        final TableInfo _infoEmplacement = new TableInfo("Emplacement", _columnsEmplacement, _foreignKeysEmplacement, _indicesEmplacement);
        final TableInfo _existingEmplacement = TableInfo.read(db, "Emplacement");
        if (!_infoEmplacement.equals(_existingEmplacement)) {
          return new RoomOpenHelper.ValidationResult(false, "Emplacement(com.melretia.sensadb.model.Emplacement).\n"
                  + " Expected:\n" + _infoEmplacement + "\n"
                  + " Found:\n" + _existingEmplacement);
        }
        // Park expects no foreign keys of its own; it only acts as a parent.
        final HashMap<String, TableInfo.Column> _columnsPark = new HashMap<String, TableInfo.Column>(7);
        _columnsPark.put("parkIdEpp", new TableInfo.Column("parkIdEpp", "INTEGER", true, 1, null, 1));
        _columnsPark.put("parkIdEtp", new TableInfo.Column("parkIdEtp", "INTEGER", true, 0, null, 1));
        _columnsPark.put("isRestricted", new TableInfo.Column("isRestricted", "INTEGER", true, 0, null, 1));
        _columnsPark.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsPark.put("parkLimits", new TableInfo.Column("parkLimits", "INTEGER", true, 0, null, 1));
        _columnsPark.put("restrictedArea", new TableInfo.Column("restrictedArea", "INTEGER", true, 0, null, 1));
        _columnsPark.put("accommodationArea", new TableInfo.Column("accommodationArea", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet _indicesPark = new HashSet(0);
        final TableInfo _infoPark = new TableInfo("Park", _columnsPark, _foreignKeysPark, _indicesPark);
        final TableInfo _existingPark = TableInfo.read(db, "Park");
        if (!_infoPark.equals(_existingPark)) {
          return new RoomOpenHelper.ValidationResult(false, "Park(com.melretia.sensadb.model.Park).\n"
                  + " Expected:\n" + _infoPark + "\n"
                  + " Found:\n" + _existingPark);
        }
        // Five columns, with monthId as the nullable auto key and parkId linking back to Park.
        final HashMap<String, TableInfo.Column> _columnsMonthOpeningTime = new HashMap<String, TableInfo.Column>(5);
        _columnsMonthOpeningTime.put("monthId", new TableInfo.Column("monthId", "INTEGER", false, 1, null, 1));
        _columnsMonthOpeningTime.put("month", new TableInfo.Column("month", "INTEGER", true, 0, null, 1));
        _columnsMonthOpeningTime.put("openFrom", new TableInfo.Column("openFrom", "INTEGER", true, 0, null, 1));
        _columnsMonthOpeningTime.put("openTo", new TableInfo.Column("openTo", "INTEGER", true, 0, null, 1));
        _columnsMonthOpeningTime.put("parkId", new TableInfo.Column("parkId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMonthOpeningTime = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMonthOpeningTime.add(new TableInfo.ForeignKey("Park", "CASCADE", "CASCADE", Arrays.asList("parkId"), Arrays.asList("parkIdEpp")));
        final HashSet _indicesMonthOpeningTime = new HashSet(0);
        final TableInfo _infoMonthOpeningTime = new TableInfo("MonthOpeningTime", _columnsMonthOpeningTime, _foreignKeysMonthOpeningTime, _indicesMonthOpeningTime);
        final TableInfo _existingMonthOpeningTime = TableInfo.read(db, "MonthOpeningTime");
        if (!_infoMonthOpeningTime.equals(_existingMonthOpeningTime)) {
          return new RoomOpenHelper.ValidationResult(false, "MonthOpeningTime(com.melretia.sensadb.model.MonthOpeningTime).\n"
                  + " Expected:\n" + _infoMonthOpeningTime + "\n"
                  + " Found:\n" + _existingMonthOpeningTime);
        }
        // Four of the seven columns are expected to be nullable, matching the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsOpeningTime = new HashMap<String, TableInfo.Column>(7);
        _columnsOpeningTime.put("openingTimeId", new TableInfo.Column("openingTimeId", "INTEGER", false, 1, null, 1));
        _columnsOpeningTime.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsOpeningTime.put("timeFrom", new TableInfo.Column("timeFrom", "INTEGER", false, 0, null, 1));
        _columnsOpeningTime.put("timeTo", new TableInfo.Column("timeTo", "INTEGER", false, 0, null, 1));
        _columnsOpeningTime.put("dateFrom", new TableInfo.Column("dateFrom", "INTEGER", false, 0, null, 1));
        _columnsOpeningTime.put("dateTo", new TableInfo.Column("dateTo", "INTEGER", false, 0, null, 1));
        _columnsOpeningTime.put("parkId", new TableInfo.Column("parkId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOpeningTime = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysOpeningTime.add(new TableInfo.ForeignKey("Park", "CASCADE", "CASCADE", Arrays.asList("parkId"), Arrays.asList("parkIdEpp")));
        final HashSet _indicesOpeningTime = new HashSet(0);
        final TableInfo _infoOpeningTime = new TableInfo("OpeningTime", _columnsOpeningTime, _foreignKeysOpeningTime, _indicesOpeningTime);
        final TableInfo _existingOpeningTime = TableInfo.read(db, "OpeningTime");
        if (!_infoOpeningTime.equals(_existingOpeningTime)) {
          return new RoomOpenHelper.ValidationResult(false, "OpeningTime(com.melretia.sensadb.model.OpeningTime).\n"
                  + " Expected:\n" + _infoOpeningTime + "\n"
                  + " Found:\n" + _existingOpeningTime);
        }
        // parkId is position 1 in the primary key and also the only foreign-key column.
        final HashMap<String, TableInfo.Column> _columnsWarningTime = new HashMap<String, TableInfo.Column>(8);
        _columnsWarningTime.put("parkId", new TableInfo.Column("parkId", "INTEGER", true, 1, null, 1));
        _columnsWarningTime.put("timeoutTimefencingTraveller", new TableInfo.Column("timeoutTimefencingTraveller", "INTEGER", true, 0, null, 1));
        _columnsWarningTime.put("timeoutGeofencingTraveller", new TableInfo.Column("timeoutGeofencingTraveller", "INTEGER", true, 0, null, 1));
        _columnsWarningTime.put("timeoutTripviolationTraveller", new TableInfo.Column("timeoutTripviolationTraveller", "INTEGER", true, 0, null, 1));
        _columnsWarningTime.put("timeoutTimefencingParkmanager", new TableInfo.Column("timeoutTimefencingParkmanager", "INTEGER", true, 0, null, 1));
        _columnsWarningTime.put("timeoutGeofencingParkmanager", new TableInfo.Column("timeoutGeofencingParkmanager", "INTEGER", true, 0, null, 1));
        _columnsWarningTime.put("timeoutTripviolationParkmanager", new TableInfo.Column("timeoutTripviolationParkmanager", "INTEGER", true, 0, null, 1));
        _columnsWarningTime.put("units", new TableInfo.Column("units", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWarningTime = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysWarningTime.add(new TableInfo.ForeignKey("Park", "CASCADE", "CASCADE", Arrays.asList("parkId"), Arrays.asList("parkIdEpp")));
        final HashSet _indicesWarningTime = new HashSet(0);
        final TableInfo _infoWarningTime = new TableInfo("WarningTime", _columnsWarningTime, _foreignKeysWarningTime, _indicesWarningTime);
        final TableInfo _existingWarningTime = TableInfo.read(db, "WarningTime");
        if (!_infoWarningTime.equals(_existingWarningTime)) {
          return new RoomOpenHelper.ValidationResult(false, "WarningTime(com.melretia.sensadb.model.WarningTime).\n"
                  + " Expected:\n" + _infoWarningTime + "\n"
                  + " Found:\n" + _existingWarningTime);
        }
        // specieId is TEXT and not null at position 1; a file with an integer key here would fail
        // validation.
        final HashMap<String, TableInfo.Column> _columnsSpecie = new HashMap<String, TableInfo.Column>(6);
        _columnsSpecie.put("specieId", new TableInfo.Column("specieId", "TEXT", true, 1, null, 1));
        _columnsSpecie.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsSpecie.put("specieType", new TableInfo.Column("specieType", "INTEGER", true, 0, null, 1));
        _columnsSpecie.put("imageId", new TableInfo.Column("imageId", "INTEGER", false, 0, null, 1));
        _columnsSpecie.put("emplacementId", new TableInfo.Column("emplacementId", "INTEGER", true, 0, null, 1));
        _columnsSpecie.put("parkId", new TableInfo.Column("parkId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpecie = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysSpecie.add(new TableInfo.ForeignKey("Image", "CASCADE", "CASCADE", Arrays.asList("imageId"), Arrays.asList("imageId")));
        _foreignKeysSpecie.add(new TableInfo.ForeignKey("Emplacement", "CASCADE", "CASCADE", Arrays.asList("emplacementId"), Arrays.asList("emplacementId")));
        _foreignKeysSpecie.add(new TableInfo.ForeignKey("Park", "CASCADE", "CASCADE", Arrays.asList("parkId"), Arrays.asList("parkIdEpp")));
        final HashSet _indicesSpecie = new HashSet(0);
        final TableInfo _infoSpecie = new TableInfo("Specie", _columnsSpecie, _foreignKeysSpecie, _indicesSpecie);
        final TableInfo _existingSpecie = TableInfo.read(db, "Specie");
        if (!_infoSpecie.equals(_existingSpecie)) {
          return new RoomOpenHelper.ValidationResult(false, "Specie(com.melretia.sensadb.model.Specie).\n"
                  + " Expected:\n" + _infoSpecie + "\n"
                  + " Found:\n" + _existingSpecie);
        }
        // Composite key in the order specieId then infoId, with each column its own foreign key.
        final HashMap<String, TableInfo.Column> _columnsSpecieInformation = new HashMap<String, TableInfo.Column>(2);
        _columnsSpecieInformation.put("specieId", new TableInfo.Column("specieId", "TEXT", true, 1, null, 1));
        _columnsSpecieInformation.put("infoId", new TableInfo.Column("infoId", "INTEGER", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpecieInformation = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysSpecieInformation.add(new TableInfo.ForeignKey("Specie", "CASCADE", "CASCADE", Arrays.asList("specieId"), Arrays.asList("specieId")));
        _foreignKeysSpecieInformation.add(new TableInfo.ForeignKey("ItemInformation", "CASCADE", "CASCADE", Arrays.asList("infoId"), Arrays.asList("itemId")));
        final HashSet _indicesSpecieInformation = new HashSet(0);
        final TableInfo _infoSpecieInformation = new TableInfo("SpecieInformation", _columnsSpecieInformation, _foreignKeysSpecieInformation, _indicesSpecieInformation);
        final TableInfo _existingSpecieInformation = TableInfo.read(db, "SpecieInformation");
        if (!_infoSpecieInformation.equals(_existingSpecieInformation)) {
          return new RoomOpenHelper.ValidationResult(false, "SpecieInformation(com.melretia.sensadb.model.SpecieInformation).\n"
                  + " Expected:\n" + _infoSpecieInformation + "\n"
                  + " Found:\n" + _existingSpecieInformation);
        }
        // Composite key in the order serviceId then infoId, the same pattern as SpecieInformation.
        final HashMap<String, TableInfo.Column> _columnsServiceInformation = new HashMap<String, TableInfo.Column>(2);
        _columnsServiceInformation.put("serviceId", new TableInfo.Column("serviceId", "INTEGER", true, 1, null, 1));
        _columnsServiceInformation.put("infoId", new TableInfo.Column("infoId", "INTEGER", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceInformation = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysServiceInformation.add(new TableInfo.ForeignKey("Service", "CASCADE", "CASCADE", Arrays.asList("serviceId"), Arrays.asList("serviceId")));
        _foreignKeysServiceInformation.add(new TableInfo.ForeignKey("ItemInformation", "CASCADE", "CASCADE", Arrays.asList("infoId"), Arrays.asList("itemId")));
        final HashSet _indicesServiceInformation = new HashSet(0);
        final TableInfo _infoServiceInformation = new TableInfo("ServiceInformation", _columnsServiceInformation, _foreignKeysServiceInformation, _indicesServiceInformation);
        final TableInfo _existingServiceInformation = TableInfo.read(db, "ServiceInformation");
        if (!_infoServiceInformation.equals(_existingServiceInformation)) {
          return new RoomOpenHelper.ValidationResult(false, "ServiceInformation(com.melretia.sensadb.model.ServiceInformation).\n"
                  + " Expected:\n" + _infoServiceInformation + "\n"
                  + " Found:\n" + _existingServiceInformation);
        }
        // Reached only when all sixteen tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "44b4fb6000159b4bef043f37b8b44bae", "44b4fb6000159b4bef043f37b8b44bae");
    // The context is read here because the platform open helper needs it to find the database
    // file.
    final Context _context = config.context;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // config.name is passed as given; with a null name the platform opens an in-memory database.
    // The two false flags turn off the no-backup directory and data loss on recovery.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, config.name, _openHelperFactory, false, false);
    // The factory chosen in config builds the actual helper; RoomOpenHelper is its callback, so
    // the delegate methods above run when the database is first opened through it.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // No automatic migrations exist, so this returns an empty list whatever specs are passed in.
  @Override
  public final List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  // No automatic-migration spec classes are needed; the set is empty and mutable.
  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Each of the four DAO types is listed with an empty list, meaning none of them requires a type
  // converter to be supplied.
  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ItemStore.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MainDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ItemDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RecordInserter.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  // The ItemDao returned is an ImageDaoImpl. The first check avoids the lock once the field is
  // set; the second check inside the lock stops two threads that both saw null from building two
  // instances.
  @Override
  public final ItemDao itemDao() {
    if (_imageDao != null) {
      return _imageDao;
    } else {
      // Locking on this database object means all four accessors share one lock.
      synchronized(this) {
        if(_imageDao == null) {
          _imageDao = new ImageDaoImpl(this);
        }
        return _imageDao;
      }
    }
  }

  // The RecordInserter returned is an ItemInformationDaoImpl, built lazily with the same double
  // check as itemDao.
  @Override
  public final RecordInserter recordInserter() {
    if (_itemInformationDao != null) {
      return _itemInformationDao;
    } else {
      synchronized(this) {
        if(_itemInformationDao == null) {
          _itemInformationDao = new ItemInformationDaoImpl(this);
        }
        return _itemInformationDao;
      }
    }
  }

  // The MainDao returned is a ParkDao, built lazily with the same double check.
  @Override
  public final MainDao mainDao() {
    if (_parkDao != null) {
      return _parkDao;
    } else {
      synchronized(this) {
        if(_parkDao == null) {
          _parkDao = new ParkDao(this);
        }
        return _parkDao;
      }
    }
  }

  // The ItemStore returned is a TravelDao, built lazily with the same double check.
  @Override
  public final ItemStore itemStore() {
    if (_travelDao != null) {
      return _travelDao;
    } else {
      synchronized(this) {
        if(_travelDao == null) {
          _travelDao = new TravelDao(this);
        }
        return _travelDao;
      }
    }
  }

  // Deletes every row of every table, then checkpoints the WAL and vacuums outside a transaction.
  @Override
  public final void clearAllTables() {
    // Throws if called on the main thread, because the deletes and VACUUM below can take long.
    assertNotMainThread();
    // Getting the writable database opens the file if needed, which runs onOpen and so turns
    // foreign keys on first.
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      // The begin happens inside the try, so endTransaction in finally still runs if a delete
      // fails and then rolls the deletes back, because success was not marked.
      beginTransaction();
      // Defers foreign-key checks to commit, so deleting parents such as Image before their child
      // tables cannot fail halfway; by commit every table is empty and no reference is left.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // The tables are deleted in creation order; with CASCADE active, deleting Image already
      // removes rows that reference an image, and the later deletes clear the rest.
      _db.execSQL("DELETE FROM `Image`");
      _db.execSQL("DELETE FROM `ItemInformation`");
      _db.execSQL("DELETE FROM `Trip`");
      _db.execSQL("DELETE FROM `Step`");
      _db.execSQL("DELETE FROM `Excursion`");
      _db.execSQL("DELETE FROM `ExcursionService`");
      _db.execSQL("DELETE FROM `Service`");
      _db.execSQL("DELETE FROM `ServiceDay`");
      _db.execSQL("DELETE FROM `Emplacement`");
      _db.execSQL("DELETE FROM `Park`");
      _db.execSQL("DELETE FROM `MonthOpeningTime`");
      _db.execSQL("DELETE FROM `OpeningTime`");
      _db.execSQL("DELETE FROM `WarningTime`");
      _db.execSQL("DELETE FROM `Specie`");
      _db.execSQL("DELETE FROM `SpecieInformation`");
      _db.execSQL("DELETE FROM `ServiceInformation`");
      // Reached only if all sixteen deletes succeeded; otherwise the transaction ends without this
      // mark and everything is rolled back.
      setTransactionSuccessful();
    } finally {
      // Ends this transaction; if an outer transaction is still open on this connection, that
      // transaction stays open.
      endTransaction();
      // Runs a full checkpoint, even after a rollback, so the write-ahead log is copied into the
      // main file; the cursor is closed at once since only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller had one open; in
      // that case the file keeps the freed pages until a later vacuum.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Tracks changes on all entity tables.
  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views exist, so both maps are empty and each name below is watched
    // directly.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The sixteen table names match the sixteen tables in createAllTables; a table left off this
    // list would not notify observers when it is written.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Image","ItemInformation","Trip","Step","Excursion","ExcursionService","Service","ServiceDay","Emplacement","Park","MonthOpeningTime","OpeningTime","WarningTime","Specie","SpecieInformation","ServiceInformation");
  }
}
