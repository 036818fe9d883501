package com.melretia.sensadb;

import android.content.Context;

import f2.g_2;
import f2.l_2;
import f2.u_2;

import h2.d_2;

import j2.c;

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
import dao.ParkDao;
import app.dao.RecordInserter;
import app.dao.TravelDao;

/**
 * The schema is written twice, once as CREATE statements and once as expected descriptions for the
 * check, and both must change together. Each DAO accessor builds its instance lazily and returns
 * that same instance on every later call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SensaParkDatabase_Impl extends SensaParkDatabase {
  // Null until the first itemStore call. It is written only under the lock, and volatile lets
  // other threads see the finished instance without taking the lock.
  public volatile TravelDao _travelDao;

  public volatile ParkDao _parkDao;

  public volatile ImageDaoImpl _imageDao;

  public volatile ItemInformationDaoImpl _itemInformationDao;

  @Override
  public final c f(g_2 config) {
    final u_2 _openHelperFactory = new u_2(config, new u_2.a_2() {
      // Creates every table and stores the schema identity hash.
      @Override
      public final void a(k2.a_2 db) {
        // IF NOT EXISTS makes any table that is already present get skipped instead of failing.
        // AUTOINCREMENT keeps SQLite from reusing an id, even after the highest row is deleted.
        db.t("CREATE TABLE IF NOT EXISTS `Image` (`imageId` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `internalPath` TEXT, `isDownloaded` INTEGER NOT NULL)");
        // `order` is an SQL keyword, so its backquotes are required. imageId is declared ON DELETE
        // CASCADE rather than SET NULL, so removing an Image removes this row, not just the link.
        // Step, Excursion, Service and Specie declare the same rule.
        db.t("CREATE TABLE IF NOT EXISTS `ItemInformation` (`itemId` INTEGER PRIMARY KEY AUTOINCREMENT, `order` INTEGER NOT NULL, `description` TEXT NOT NULL, `imageId` INTEGER, FOREIGN KEY(`imageId`) REFERENCES `Image`(`imageId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.t("CREATE TABLE IF NOT EXISTS `Trip` (`tripId` INTEGER NOT NULL, `tourOperatorId` INTEGER NOT NULL, `travellerId` TEXT NOT NULL, `tripName` TEXT NOT NULL, `dateFrom` INTEGER NOT NULL, `dateTo` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, PRIMARY KEY(`tripId`))");
        // These cascades chain: deleting a Trip removes its Steps, which removes their Excursions,
        // which in turn removes their ExcursionService rows.
        db.t("CREATE TABLE IF NOT EXISTS `Step` (`stepId` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `orderstep` INTEGER NOT NULL, `dateFrom` INTEGER NOT NULL, `dateTo` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `stepInfoId` INTEGER NOT NULL, `stepTripId` INTEGER NOT NULL, `imageId` INTEGER, FOREIGN KEY(`imageId`) REFERENCES `Image`(`imageId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`stepInfoId`) REFERENCES `ItemInformation`(`itemId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`stepTripId`) REFERENCES `Trip`(`tripId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.t("CREATE TABLE IF NOT EXISTS `Excursion` (`excursionId` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `locality` INTEGER NOT NULL, `region` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `imageId` INTEGER, `excursionInfoId` INTEGER NOT NULL, `excursionStepId` INTEGER NOT NULL, FOREIGN KEY(`excursionInfoId`) REFERENCES `ItemInformation`(`itemId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`excursionStepId`) REFERENCES `Step`(`stepId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`imageId`) REFERENCES `Image`(`imageId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // SQLite does not require a referenced table to exist when a table is created, so Service
        // can be named here before it is created below. Emplacement does the same with Park. The
        // composite key allows each excursion and service pair only once, so a duplicate insert
        // fails.
        db.t("CREATE TABLE IF NOT EXISTS `ExcursionService` (`excursionId` INTEGER NOT NULL, `serviceId` INTEGER NOT NULL, PRIMARY KEY(`excursionId`, `serviceId`), FOREIGN KEY(`excursionId`) REFERENCES `Excursion`(`excursionId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`serviceId`) REFERENCES `Service`(`serviceId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.t("CREATE TABLE IF NOT EXISTS `Service` (`serviceId` INTEGER NOT NULL, `idServiceEPP` INTEGER NOT NULL, `thematic` INTEGER NOT NULL, `name` TEXT NOT NULL, `serviceLocalityId` INTEGER NOT NULL, `serviceLocality` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `dateFrom` INTEGER NOT NULL, `dateTo` INTEGER NOT NULL, `startHour` TEXT NOT NULL, `isAvailable` INTEGER NOT NULL, `imageId` INTEGER, PRIMARY KEY(`serviceId`), FOREIGN KEY(`imageId`) REFERENCES `Image`(`imageId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // parkId has no foreign key here, unlike the other park-linked tables, so it can hold an
        // id with no matching Park row. Only serviceId is tied to a parent.
        db.t("CREATE TABLE IF NOT EXISTS `ServiceDay` (`serviceDayId` INTEGER PRIMARY KEY AUTOINCREMENT, `startingDate` INTEGER NOT NULL, `serviceId` INTEGER NOT NULL, `parkId` INTEGER NOT NULL, FOREIGN KEY(`serviceId`) REFERENCES `Service`(`serviceId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // This is the only foreign key declared DEFERRABLE INITIALLY DEFERRED, so a missing Park
        // row is reported at commit rather than on the insert. parkId points at Park.parkIdEpp;
        // parkIdEtp has no constraint.
        db.t("CREATE TABLE IF NOT EXISTS `Emplacement` (`emplacementId` INTEGER PRIMARY KEY AUTOINCREMENT, `source` TEXT NOT NULL, `geometry` TEXT, `isDownloaded` INTEGER NOT NULL, `parkId` INTEGER NOT NULL, `parkIdEtp` INTEGER NOT NULL, FOREIGN KEY(`parkId`) REFERENCES `Park`(`parkIdEpp`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        db.t("CREATE TABLE IF NOT EXISTS `Park` (`parkIdEpp` INTEGER NOT NULL, `parkIdEtp` INTEGER NOT NULL, `isRestricted` INTEGER NOT NULL, `name` TEXT NOT NULL, `parkLimits` INTEGER NOT NULL, `restrictedArea` INTEGER NOT NULL, `accommodationArea` INTEGER NOT NULL, PRIMARY KEY(`parkIdEpp`))");
        // Through these cascades, deleting a Park removes its Emplacement, MonthOpeningTime,
        // OpeningTime, WarningTime and Specie rows. Specie rows also go with their Emplacement.
        db.t("CREATE TABLE IF NOT EXISTS `MonthOpeningTime` (`monthId` INTEGER PRIMARY KEY AUTOINCREMENT, `month` INTEGER NOT NULL, `openFrom` INTEGER NOT NULL, `openTo` INTEGER NOT NULL, `parkId` INTEGER NOT NULL, FOREIGN KEY(`parkId`) REFERENCES `Park`(`parkIdEpp`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.t("CREATE TABLE IF NOT EXISTS `OpeningTime` (`openingTimeId` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `timeFrom` INTEGER, `timeTo` INTEGER, `dateFrom` INTEGER, `dateTo` INTEGER, `parkId` INTEGER NOT NULL, FOREIGN KEY(`parkId`) REFERENCES `Park`(`parkIdEpp`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // parkId is both the primary key and the foreign key, so a park has at most one
        // WarningTime row.
        db.t("CREATE TABLE IF NOT EXISTS `WarningTime` (`parkId` INTEGER NOT NULL, `timeoutTimefencingTraveller` INTEGER NOT NULL, `timeoutGeofencingTraveller` INTEGER NOT NULL, `timeoutTripviolationTraveller` INTEGER NOT NULL, `timeoutTimefencingParkmanager` INTEGER NOT NULL, `timeoutGeofencingParkmanager` INTEGER NOT NULL, `timeoutTripviolationParkmanager` INTEGER NOT NULL, `units` TEXT NOT NULL, PRIMARY KEY(`parkId`), FOREIGN KEY(`parkId`) REFERENCES `Park`(`parkIdEpp`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // specieId is a TEXT primary key, so it is not a rowid alias and gets no automatic value.
        // Every insert must supply a unique, non-null id.
        db.t("CREATE TABLE IF NOT EXISTS `Specie` (`specieId` TEXT NOT NULL, `name` TEXT NOT NULL, `specieType` INTEGER NOT NULL, `imageId` INTEGER, `emplacementId` INTEGER NOT NULL, `parkId` INTEGER NOT NULL, PRIMARY KEY(`specieId`), FOREIGN KEY(`imageId`) REFERENCES `Image`(`imageId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`emplacementId`) REFERENCES `Emplacement`(`emplacementId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`parkId`) REFERENCES `Park`(`parkIdEpp`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.t("CREATE TABLE IF NOT EXISTS `SpecieInformation` (`specieId` TEXT NOT NULL, `infoId` INTEGER NOT NULL, PRIMARY KEY(`specieId`, `infoId`), FOREIGN KEY(`specieId`) REFERENCES `Specie`(`specieId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`infoId`) REFERENCES `ItemInformation`(`itemId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.t("CREATE TABLE IF NOT EXISTS `ServiceInformation` (`serviceId` INTEGER NOT NULL, `infoId` INTEGER NOT NULL, PRIMARY KEY(`serviceId`, `infoId`), FOREIGN KEY(`serviceId`) REFERENCES `Service`(`serviceId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`infoId`) REFERENCES `ItemInformation`(`itemId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The id is fixed, so INSERT OR REPLACE keeps one row and a rerun overwrites the hash
        // instead of adding another row.
        db.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '44b4fb6000159b4bef043f37b8b44bae')");
      }

      // Compares each table found in the database with the schema the entities expect.
      @Override
      public final u_2.b b(k2.a_2 db) {
        final HashMap<String, d_2.a_2> _columnsImage = new HashMap<String, d_2.a_2>(5);
        // Each entry must mirror its column in the CREATE statement. The boolean is true exactly
        // where the column is NOT NULL, and the number after it is the column's place in the
        // primary key, 0 if it has none. Changing a table in only one of the two places makes the
        // comparison fail.
        _columnsImage.put("imageId", new d_2.a_2("imageId", "INTEGER", false, 1, null, 1));
        _columnsImage.put("name", new d_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsImage.put("url", new d_2.a_2("url", "TEXT", true, 0, null, 1));
        _columnsImage.put("internalPath", new d_2.a_2("internalPath", "TEXT", false, 0, null, 1));
        _columnsImage.put("isDownloaded", new d_2.a_2("isDownloaded", "INTEGER", true, 0, null, 1));
        final HashSet<d_2.b> _foreignKeysImage = new HashSet<d_2.b>(0);
        final HashSet _indicesImage = new HashSet(0);
        final d_2 _infoImage = new d_2("Image", _columnsImage, _foreignKeysImage, _indicesImage);
        final d_2 _existingImage = d_2.a(db, "Image");
        // The first table that differs ends the check, so later tables are not examined. The
        // message carries both the expected and the found description.
        if (!_infoImage.equals(_existingImage)) {
          return new u_2.b("Image(com.melretia.sensadb.model.Image).\n"
                  + " Expected:\n" + _infoImage + "\n"
                  + " Found:\n" + _existingImage, false);
        }
        final HashMap<String, d_2.a_2> _columnsItemInformation = new HashMap<String, d_2.a_2>(4);
        _columnsItemInformation.put("itemId", new d_2.a_2("itemId", "INTEGER", false, 1, null, 1));
        _columnsItemInformation.put("order", new d_2.a_2("order", "INTEGER", true, 0, null, 1));
        _columnsItemInformation.put("description", new d_2.a_2("description", "TEXT", true, 0, null, 1));
        _columnsItemInformation.put("imageId", new d_2.a_2("imageId", "INTEGER", false, 0, null, 1));
        final HashSet<d_2.b> _foreignKeysItemInformation = new HashSet<d_2.b>(1);
        // Each entry mirrors one FOREIGN KEY clause: the referenced table, the two CASCADE
        // actions, the local column list and the referenced column list.
        _foreignKeysItemInformation.add(new d_2.b("Image", "CASCADE", "CASCADE", Arrays.asList("imageId"), Arrays.asList("imageId")));
        final HashSet _indicesItemInformation = new HashSet(0);
        final d_2 _infoItemInformation = new d_2("ItemInformation", _columnsItemInformation, _foreignKeysItemInformation, _indicesItemInformation);
        final d_2 _existingItemInformation = d_2.a(db, "ItemInformation");
        if (!_infoItemInformation.equals(_existingItemInformation)) {
          return new u_2.b("ItemInformation(com.melretia.sensadb.model.ItemInformation).\n"
                  + " Expected:\n" + _infoItemInformation + "\n"
                  + " Found:\n" + _existingItemInformation, false);
        }
        final HashMap<String, d_2.a_2> _columnsTrip = new HashMap<String, d_2.a_2>(7);
        _columnsTrip.put("tripId", new d_2.a_2("tripId", "INTEGER", true, 1, null, 1));
        _columnsTrip.put("tourOperatorId", new d_2.a_2("tourOperatorId", "INTEGER", true, 0, null, 1));
        _columnsTrip.put("travellerId", new d_2.a_2("travellerId", "TEXT", true, 0, null, 1));
        _columnsTrip.put("tripName", new d_2.a_2("tripName", "TEXT", true, 0, null, 1));
        _columnsTrip.put("dateFrom", new d_2.a_2("dateFrom", "INTEGER", true, 0, null, 1));
        _columnsTrip.put("dateTo", new d_2.a_2("dateTo", "INTEGER", true, 0, null, 1));
        _columnsTrip.put("isDownloaded", new d_2.a_2("isDownloaded", "INTEGER", true, 0, null, 1));
        final HashSet<d_2.b> _foreignKeysTrip = new HashSet<d_2.b>(0);
        final HashSet _indicesTrip = new HashSet(0);
        final d_2 _infoTrip = new d_2("Trip", _columnsTrip, _foreignKeysTrip, _indicesTrip);
        final d_2 _existingTrip = d_2.a(db, "Trip");
        if (!_infoTrip.equals(_existingTrip)) {
          return new u_2.b("Trip(com.melretia.sensadb.model.Trip).\n"
                  + " Expected:\n" + _infoTrip + "\n"
                  + " Found:\n" + _existingTrip, false);
        }
        final HashMap<String, d_2.a_2> _columnsStep = new HashMap<String, d_2.a_2>(10);
        _columnsStep.put("stepId", new d_2.a_2("stepId", "INTEGER", false, 1, null, 1));
        _columnsStep.put("name", new d_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsStep.put("orderstep", new d_2.a_2("orderstep", "INTEGER", true, 0, null, 1));
        _columnsStep.put("dateFrom", new d_2.a_2("dateFrom", "INTEGER", true, 0, null, 1));
        _columnsStep.put("dateTo", new d_2.a_2("dateTo", "INTEGER", true, 0, null, 1));
        _columnsStep.put("latitude", new d_2.a_2("latitude", "REAL", true, 0, null, 1));
        _columnsStep.put("longitude", new d_2.a_2("longitude", "REAL", true, 0, null, 1));
        _columnsStep.put("stepInfoId", new d_2.a_2("stepInfoId", "INTEGER", true, 0, null, 1));
        _columnsStep.put("stepTripId", new d_2.a_2("stepTripId", "INTEGER", true, 0, null, 1));
        _columnsStep.put("imageId", new d_2.a_2("imageId", "INTEGER", false, 0, null, 1));
        final HashSet<d_2.b> _foreignKeysStep = new HashSet<d_2.b>(3);
        _foreignKeysStep.add(new d_2.b("Image", "CASCADE", "CASCADE", Arrays.asList("imageId"), Arrays.asList("imageId")));
        // The two lists pair the local column with the referenced one, here stepInfoId with
        // ItemInformation.itemId, so the names need not match.
        _foreignKeysStep.add(new d_2.b("ItemInformation", "CASCADE", "CASCADE", Arrays.asList("stepInfoId"), Arrays.asList("itemId")));
        _foreignKeysStep.add(new d_2.b("Trip", "CASCADE", "CASCADE", Arrays.asList("stepTripId"), Arrays.asList("tripId")));
        final HashSet _indicesStep = new HashSet(0);
        final d_2 _infoStep = new d_2("Step", _columnsStep, _foreignKeysStep, _indicesStep);
        final d_2 _existingStep = d_2.a(db, "Step");
        if (!_infoStep.equals(_existingStep)) {
          return new u_2.b("Step(com.melretia.sensadb.model.Step).\n"
                  + " Expected:\n" + _infoStep + "\n"
                  + " Found:\n" + _existingStep, false);
        }
        final HashMap<String, d_2.a_2> _columnsExcursion = new HashMap<String, d_2.a_2>(9);
        _columnsExcursion.put("excursionId", new d_2.a_2("excursionId", "INTEGER", false, 1, null, 1));
        _columnsExcursion.put("name", new d_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsExcursion.put("locality", new d_2.a_2("locality", "INTEGER", true, 0, null, 1));
        _columnsExcursion.put("region", new d_2.a_2("region", "TEXT", true, 0, null, 1));
        _columnsExcursion.put("latitude", new d_2.a_2("latitude", "REAL", true, 0, null, 1));
        _columnsExcursion.put("longitude", new d_2.a_2("longitude", "REAL", true, 0, null, 1));
        _columnsExcursion.put("imageId", new d_2.a_2("imageId", "INTEGER", false, 0, null, 1));
        _columnsExcursion.put("excursionInfoId", new d_2.a_2("excursionInfoId", "INTEGER", true, 0, null, 1));
        _columnsExcursion.put("excursionStepId", new d_2.a_2("excursionStepId", "INTEGER", true, 0, null, 1));
        final HashSet<d_2.b> _foreignKeysExcursion = new HashSet<d_2.b>(3);
        _foreignKeysExcursion.add(new d_2.b("ItemInformation", "CASCADE", "CASCADE", Arrays.asList("excursionInfoId"), Arrays.asList("itemId")));
        _foreignKeysExcursion.add(new d_2.b("Step", "CASCADE", "CASCADE", Arrays.asList("excursionStepId"), Arrays.asList("stepId")));
        _foreignKeysExcursion.add(new d_2.b("Image", "CASCADE", "CASCADE", Arrays.asList("imageId"), Arrays.asList("imageId")));
        final HashSet _indicesExcursion = new HashSet(0);
        final d_2 _infoExcursion = new d_2("Excursion", _columnsExcursion, _foreignKeysExcursion, _indicesExcursion);
        final d_2 _existingExcursion = d_2.a(db, "Excursion");
        if (!_infoExcursion.equals(_existingExcursion)) {
          return new u_2.b("Excursion(com.melretia.sensadb.model.Excursion).\n"
                  + " Expected:\n" + _infoExcursion + "\n"
                  + " Found:\n" + _existingExcursion, false);
        }
        final HashMap<String, d_2.a_2> _columnsExcursionService = new HashMap<String, d_2.a_2>(2);
        // Positions 1 and 2 follow the order inside PRIMARY KEY(`excursionId`, `serviceId`).
        // Swapping the columns there means swapping these numbers too.
        _columnsExcursionService.put("excursionId", new d_2.a_2("excursionId", "INTEGER", true, 1, null, 1));
        _columnsExcursionService.put("serviceId", new d_2.a_2("serviceId", "INTEGER", true, 2, null, 1));
        final HashSet<d_2.b> _foreignKeysExcursionService = new HashSet<d_2.b>(2);
        _foreignKeysExcursionService.add(new d_2.b("Excursion", "CASCADE", "CASCADE", Arrays.asList("excursionId"), Arrays.asList("excursionId")));
        _foreignKeysExcursionService.add(new d_2.b("Service", "CASCADE", "CASCADE", Arrays.asList("serviceId"), Arrays.asList("serviceId")));
        final HashSet _indicesExcursionService = new HashSet(0);
        final d_2 _infoExcursionService = new d_2("ExcursionService", _columnsExcursionService, _foreignKeysExcursionService, _indicesExcursionService);
        final d_2 _existingExcursionService = d_2.a(db, "ExcursionService");
        if (!_infoExcursionService.equals(_existingExcursionService)) {
          return new u_2.b("ExcursionService(com.melretia.sensadb.model.ExcursionService).\n"
                  + " Expected:\n" + _infoExcursionService + "\n"
                  + " Found:\n" + _existingExcursionService, false);
        }
        final HashMap<String, d_2.a_2> _columnsService = new HashMap<String, d_2.a_2>(13);
        _columnsService.put("serviceId", new d_2.a_2("serviceId", "INTEGER", true, 1, null, 1));
        _columnsService.put("idServiceEPP", new d_2.a_2("idServiceEPP", "INTEGER", true, 0, null, 1));
        _columnsService.put("thematic", new d_2.a_2("thematic", "INTEGER", true, 0, null, 1));
        _columnsService.put("name", new d_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsService.put("serviceLocalityId", new d_2.a_2("serviceLocalityId", "INTEGER", true, 0, null, 1));
        _columnsService.put("serviceLocality", new d_2.a_2("serviceLocality", "TEXT", true, 0, null, 1));
        _columnsService.put("latitude", new d_2.a_2("latitude", "REAL", true, 0, null, 1));
        _columnsService.put("longitude", new d_2.a_2("longitude", "REAL", true, 0, null, 1));
        _columnsService.put("dateFrom", new d_2.a_2("dateFrom", "INTEGER", true, 0, null, 1));
        _columnsService.put("dateTo", new d_2.a_2("dateTo", "INTEGER", true, 0, null, 1));
        _columnsService.put("startHour", new d_2.a_2("startHour", "TEXT", true, 0, null, 1));
        _columnsService.put("isAvailable", new d_2.a_2("isAvailable", "INTEGER", true, 0, null, 1));
        _columnsService.put("imageId", new d_2.a_2("imageId", "INTEGER", false, 0, null, 1));
        final HashSet<d_2.b> _foreignKeysService = new HashSet<d_2.b>(1);
        _foreignKeysService.add(new d_2.b("Image", "CASCADE", "CASCADE", Arrays.asList("imageId"), Arrays.asList("imageId")));
        final HashSet _indicesService = new HashSet(0);
        final d_2 _infoService = new d_2("Service", _columnsService, _foreignKeysService, _indicesService);
        final d_2 _existingService = d_2.a(db, "Service");
        if (!_infoService.equals(_existingService)) {
          return new u_2.b("Service(com.melretia.sensadb.model.Service).\n"
                  + " Expected:\n" + _infoService + "\n"
                  + " Found:\n" + _existingService, false);
        }
        final HashMap<String, d_2.a_2> _columnsServiceDay = new HashMap<String, d_2.a_2>(4);
        _columnsServiceDay.put("serviceDayId", new d_2.a_2("serviceDayId", "INTEGER", false, 1, null, 1));
        _columnsServiceDay.put("startingDate", new d_2.a_2("startingDate", "INTEGER", true, 0, null, 1));
        _columnsServiceDay.put("serviceId", new d_2.a_2("serviceId", "INTEGER", true, 0, null, 1));
        _columnsServiceDay.put("parkId", new d_2.a_2("parkId", "INTEGER", true, 0, null, 1));
        final HashSet<d_2.b> _foreignKeysServiceDay = new HashSet<d_2.b>(1);
        _foreignKeysServiceDay.add(new d_2.b("Service", "CASCADE", "CASCADE", Arrays.asList("serviceId"), Arrays.asList("serviceId")));
        final HashSet _indicesServiceDay = new HashSet(0);
        final d_2 _infoServiceDay = new d_2("ServiceDay", _columnsServiceDay, _foreignKeysServiceDay, _indicesServiceDay);
        final d_2 _existingServiceDay = d_2.a(db, "ServiceDay");
        if (!_infoServiceDay.equals(_existingServiceDay)) {
          return new u_2.b("ServiceDay(com.melretia.sensadb.model.ServiceDay).\n"
                  + " Expected:\n" + _infoServiceDay + "\n"
                  + " Found:\n" + _existingServiceDay, false);
        }
        final HashMap<String, d_2.a_2> _columnsEmplacement = new HashMap<String, d_2.a_2>(6);
        _columnsEmplacement.put("emplacementId", new d_2.a_2("emplacementId", "INTEGER", false, 1, null, 1));
        _columnsEmplacement.put("source", new d_2.a_2("source", "TEXT", true, 0, null, 1));
        _columnsEmplacement.put("geometry", new d_2.a_2("geometry", "TEXT", false, 0, null, 1));
        _columnsEmplacement.put("isDownloaded", new d_2.a_2("isDownloaded", "INTEGER", true, 0, null, 1));
        _columnsEmplacement.put("parkId", new d_2.a_2("parkId", "INTEGER", true, 0, null, 1));
        _columnsEmplacement.put("parkIdEtp", new d_2.a_2("parkIdEtp", "INTEGER", true, 0, null, 1));
        final HashSet<d_2.b> _foreignKeysEmplacement = new HashSet<d_2.b>(1);
        // The target is parkIdEpp, the column that Park's primary key uses, not parkIdEtp.
        _foreignKeysEmplacement.add(new d_2.b("Park", "CASCADE", "CASCADE", Arrays.asList("parkId"), Arrays.asList("parkIdEpp")));
        final HashSet _indicesEmplacement = new HashSet(0);
        final d_2 _infoEmplacement = new d_2("Emplacement", _columnsEmplacement, _foreignKeysEmplacement, _indicesEmplacement);
        final d_2 _existingEmplacement = d_2.a(db, "Emplacement");
        if (!_infoEmplacement.equals(_existingEmplacement)) {
          return new u_2.b("Emplacement(com.melretia.sensadb.model.Emplacement).\n"
                  + " Expected:\n" + _infoEmplacement + "\n"
                  + " Found:\n" + _existingEmplacement, false);
        }
        final HashMap<String, d_2.a_2> _columnsPark = new HashMap<String, d_2.a_2>(7);
        _columnsPark.put("parkIdEpp", new d_2.a_2("parkIdEpp", "INTEGER", true, 1, null, 1));
        _columnsPark.put("parkIdEtp", new d_2.a_2("parkIdEtp", "INTEGER", true, 0, null, 1));
        _columnsPark.put("isRestricted", new d_2.a_2("isRestricted", "INTEGER", true, 0, null, 1));
        _columnsPark.put("name", new d_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsPark.put("parkLimits", new d_2.a_2("parkLimits", "INTEGER", true, 0, null, 1));
        _columnsPark.put("restrictedArea", new d_2.a_2("restrictedArea", "INTEGER", true, 0, null, 1));
        _columnsPark.put("accommodationArea", new d_2.a_2("accommodationArea", "INTEGER", true, 0, null, 1));
        final HashSet<d_2.b> _foreignKeysPark = new HashSet<d_2.b>(0);
        final HashSet _indicesPark = new HashSet(0);
        final d_2 _infoPark = new d_2("Park", _columnsPark, _foreignKeysPark, _indicesPark);
        final d_2 _existingPark = d_2.a(db, "Park");
        if (!_infoPark.equals(_existingPark)) {
          return new u_2.b("Park(com.melretia.sensadb.model.Park).\n"
                  + " Expected:\n" + _infoPark + "\n"
                  + " Found:\n" + _existingPark, false);
        }
        final HashMap<String, d_2.a_2> _columnsMonthOpeningTime = new HashMap<String, d_2.a_2>(5);
        _columnsMonthOpeningTime.put("monthId", new d_2.a_2("monthId", "INTEGER", false, 1, null, 1));
        _columnsMonthOpeningTime.put("month", new d_2.a_2("month", "INTEGER", true, 0, null, 1));
        _columnsMonthOpeningTime.put("openFrom", new d_2.a_2("openFrom", "INTEGER", true, 0, null, 1));
        _columnsMonthOpeningTime.put("openTo", new d_2.a_2("openTo", "INTEGER", true, 0, null, 1));
        _columnsMonthOpeningTime.put("parkId", new d_2.a_2("parkId", "INTEGER", true, 0, null, 1));
        final HashSet<d_2.b> _foreignKeysMonthOpeningTime = new HashSet<d_2.b>(1);
        _foreignKeysMonthOpeningTime.add(new d_2.b("Park", "CASCADE", "CASCADE", Arrays.asList("parkId"), Arrays.asList("parkIdEpp")));
        final HashSet _indicesMonthOpeningTime = new HashSet(0);
        final d_2 _infoMonthOpeningTime = new d_2("MonthOpeningTime", _columnsMonthOpeningTime, _foreignKeysMonthOpeningTime, _indicesMonthOpeningTime);
        final d_2 _existingMonthOpeningTime = d_2.a(db, "MonthOpeningTime");
        if (!_infoMonthOpeningTime.equals(_existingMonthOpeningTime)) {
          return new u_2.b("MonthOpeningTime(com.melretia.sensadb.model.MonthOpeningTime).\n"
                  + " Expected:\n" + _infoMonthOpeningTime + "\n"
                  + " Found:\n" + _existingMonthOpeningTime, false);
        }
        final HashMap<String, d_2.a_2> _columnsOpeningTime = new HashMap<String, d_2.a_2>(7);
        _columnsOpeningTime.put("openingTimeId", new d_2.a_2("openingTimeId", "INTEGER", false, 1, null, 1));
        _columnsOpeningTime.put("name", new d_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsOpeningTime.put("timeFrom", new d_2.a_2("timeFrom", "INTEGER", false, 0, null, 1));
        _columnsOpeningTime.put("timeTo", new d_2.a_2("timeTo", "INTEGER", false, 0, null, 1));
        _columnsOpeningTime.put("dateFrom", new d_2.a_2("dateFrom", "INTEGER", false, 0, null, 1));
        _columnsOpeningTime.put("dateTo", new d_2.a_2("dateTo", "INTEGER", false, 0, null, 1));
        _columnsOpeningTime.put("parkId", new d_2.a_2("parkId", "INTEGER", true, 0, null, 1));
        final HashSet<d_2.b> _foreignKeysOpeningTime = new HashSet<d_2.b>(1);
        _foreignKeysOpeningTime.add(new d_2.b("Park", "CASCADE", "CASCADE", Arrays.asList("parkId"), Arrays.asList("parkIdEpp")));
        final HashSet _indicesOpeningTime = new HashSet(0);
        final d_2 _infoOpeningTime = new d_2("OpeningTime", _columnsOpeningTime, _foreignKeysOpeningTime, _indicesOpeningTime);
        final d_2 _existingOpeningTime = d_2.a(db, "OpeningTime");
        if (!_infoOpeningTime.equals(_existingOpeningTime)) {
          return new u_2.b("OpeningTime(com.melretia.sensadb.model.OpeningTime).\n"
                  + " Expected:\n" + _infoOpeningTime + "\n"
                  + " Found:\n" + _existingOpeningTime, false);
        }
        final HashMap<String, d_2.a_2> _columnsWarningTime = new HashMap<String, d_2.a_2>(8);
        _columnsWarningTime.put("parkId", new d_2.a_2("parkId", "INTEGER", true, 1, null, 1));
        _columnsWarningTime.put("timeoutTimefencingTraveller", new d_2.a_2("timeoutTimefencingTraveller", "INTEGER", true, 0, null, 1));
        _columnsWarningTime.put("timeoutGeofencingTraveller", new d_2.a_2("timeoutGeofencingTraveller", "INTEGER", true, 0, null, 1));
        _columnsWarningTime.put("timeoutTripviolationTraveller", new d_2.a_2("timeoutTripviolationTraveller", "INTEGER", true, 0, null, 1));
        _columnsWarningTime.put("timeoutTimefencingParkmanager", new d_2.a_2("timeoutTimefencingParkmanager", "INTEGER", true, 0, null, 1));
        _columnsWarningTime.put("timeoutGeofencingParkmanager", new d_2.a_2("timeoutGeofencingParkmanager", "INTEGER", true, 0, null, 1));
        _columnsWarningTime.put("timeoutTripviolationParkmanager", new d_2.a_2("timeoutTripviolationParkmanager", "INTEGER", true, 0, null, 1));
        _columnsWarningTime.put("units", new d_2.a_2("units", "TEXT", true, 0, null, 1));
        final HashSet<d_2.b> _foreignKeysWarningTime = new HashSet<d_2.b>(1);
        _foreignKeysWarningTime.add(new d_2.b("Park", "CASCADE", "CASCADE", Arrays.asList("parkId"), Arrays.asList("parkIdEpp")));
        final HashSet _indicesWarningTime = new HashSet(0);
        final d_2 _infoWarningTime = new d_2("WarningTime", _columnsWarningTime, _foreignKeysWarningTime, _indicesWarningTime);
        final d_2 _existingWarningTime = d_2.a(db, "WarningTime");
        if (!_infoWarningTime.equals(_existingWarningTime)) {
          return new u_2.b("WarningTime(com.melretia.sensadb.model.WarningTime).\n"
                  + " Expected:\n" + _infoWarningTime + "\n"
                  + " Found:\n" + _existingWarningTime, false);
        }
        final HashMap<String, d_2.a_2> _columnsSpecie = new HashMap<String, d_2.a_2>(6);
        // The key is TEXT here and must stay TEXT in SpecieInformation.specieId, which refers to
        // it.
        _columnsSpecie.put("specieId", new d_2.a_2("specieId", "TEXT", true, 1, null, 1));
        _columnsSpecie.put("name", new d_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsSpecie.put("specieType", new d_2.a_2("specieType", "INTEGER", true, 0, null, 1));
        _columnsSpecie.put("imageId", new d_2.a_2("imageId", "INTEGER", false, 0, null, 1));
        _columnsSpecie.put("emplacementId", new d_2.a_2("emplacementId", "INTEGER", true, 0, null, 1));
        _columnsSpecie.put("parkId", new d_2.a_2("parkId", "INTEGER", true, 0, null, 1));
        final HashSet<d_2.b> _foreignKeysSpecie = new HashSet<d_2.b>(3);
        _foreignKeysSpecie.add(new d_2.b("Image", "CASCADE", "CASCADE", Arrays.asList("imageId"), Arrays.asList("imageId")));
        _foreignKeysSpecie.add(new d_2.b("Emplacement", "CASCADE", "CASCADE", Arrays.asList("emplacementId"), Arrays.asList("emplacementId")));
        _foreignKeysSpecie.add(new d_2.b("Park", "CASCADE", "CASCADE", Arrays.asList("parkId"), Arrays.asList("parkIdEpp")));
        final HashSet _indicesSpecie = new HashSet(0);
        final d_2 _infoSpecie = new d_2("Specie", _columnsSpecie, _foreignKeysSpecie, _indicesSpecie);
        final d_2 _existingSpecie = d_2.a(db, "Specie");
        if (!_infoSpecie.equals(_existingSpecie)) {
          return new u_2.b("Specie(com.melretia.sensadb.model.Specie).\n"
                  + " Expected:\n" + _infoSpecie + "\n"
                  + " Found:\n" + _existingSpecie, false);
        }
        final HashMap<String, d_2.a_2> _columnsSpecieInformation = new HashMap<String, d_2.a_2>(2);
        _columnsSpecieInformation.put("specieId", new d_2.a_2("specieId", "TEXT", true, 1, null, 1));
        _columnsSpecieInformation.put("infoId", new d_2.a_2("infoId", "INTEGER", true, 2, null, 1));
        final HashSet<d_2.b> _foreignKeysSpecieInformation = new HashSet<d_2.b>(2);
        _foreignKeysSpecieInformation.add(new d_2.b("Specie", "CASCADE", "CASCADE", Arrays.asList("specieId"), Arrays.asList("specieId")));
        _foreignKeysSpecieInformation.add(new d_2.b("ItemInformation", "CASCADE", "CASCADE", Arrays.asList("infoId"), Arrays.asList("itemId")));
        final HashSet _indicesSpecieInformation = new HashSet(0);
        final d_2 _infoSpecieInformation = new d_2("SpecieInformation", _columnsSpecieInformation, _foreignKeysSpecieInformation, _indicesSpecieInformation);
        final d_2 _existingSpecieInformation = d_2.a(db, "SpecieInformation");
        if (!_infoSpecieInformation.equals(_existingSpecieInformation)) {
          return new u_2.b("SpecieInformation(com.melretia.sensadb.model.SpecieInformation).\n"
                  + " Expected:\n" + _infoSpecieInformation + "\n"
                  + " Found:\n" + _existingSpecieInformation, false);
        }
        final HashMap<String, d_2.a_2> _columnsServiceInformation = new HashMap<String, d_2.a_2>(2);
        _columnsServiceInformation.put("serviceId", new d_2.a_2("serviceId", "INTEGER", true, 1, null, 1));
        _columnsServiceInformation.put("infoId", new d_2.a_2("infoId", "INTEGER", true, 2, null, 1));
        final HashSet<d_2.b> _foreignKeysServiceInformation = new HashSet<d_2.b>(2);
        _foreignKeysServiceInformation.add(new d_2.b("Service", "CASCADE", "CASCADE", Arrays.asList("serviceId"), Arrays.asList("serviceId")));
        _foreignKeysServiceInformation.add(new d_2.b("ItemInformation", "CASCADE", "CASCADE", Arrays.asList("infoId"), Arrays.asList("itemId")));
        final HashSet _indicesServiceInformation = new HashSet(0);
        final d_2 _infoServiceInformation = new d_2("ServiceInformation", _columnsServiceInformation, _foreignKeysServiceInformation, _indicesServiceInformation);
        final d_2 _existingServiceInformation = d_2.a(db, "ServiceInformation");
        if (!_infoServiceInformation.equals(_existingServiceInformation)) {
          return new u_2.b("ServiceInformation(com.melretia.sensadb.model.ServiceInformation).\n"
                  + " Expected:\n" + _infoServiceInformation + "\n"
                  + " Found:\n" + _existingServiceInformation, false);
        }
        // This is reached only when all sixteen tables matched. The null message goes with the
        // success flag.
        return new u_2.b(null, true);
      }
    });
    final Context _context = config.b;
    // The check runs before any helper is built, so no helper is ever created without a context.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final c.b _sqliteConfig = new c.b(_context, config.c, _openHelperFactory, false);
    final c _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public final List<g2.b> g() {
    // Arrays.asList() with no arguments returns a fixed-size empty list, so adding to the result
    // throws UnsupportedOperationException.
    return Arrays.asList();
  }

  @Override
  public final Set<Class<? extends g2.a_2>> h() {
    // A new empty set is built on each call, so changes a caller makes to it do not carry over to
    // the next call.
    final HashSet<Class<? extends g2.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends g2.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> i() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each listed type maps to an empty list, so none of them is paired with any other class.
    _typeConvertersMap.put(ItemStore.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MainDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ItemDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RecordInserter.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final ItemDao itemDao() {
    // This is double-checked locking. The first read skips the lock once the instance exists, and
    // the second check under the lock stops two threads from each building one. Without volatile,
    // another thread could see the field set before the object is fully built.
    if (_imageDao != null) {
      return _imageDao;
    } else {
      synchronized(this) {
        if(_imageDao == null) {
          _imageDao = new ImageDaoImpl(this);
        }
        return _imageDao;
      }
    }
  }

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
  public final void d() {
    a();
    final j2.b _db = d.R();
    try {
      c();
      _db.t("PRAGMA defer_foreign_keys = TRUE");
      // The deletes follow creation order, not child-before-parent order. With deferred checks and
      // cascading deletes the order does not matter here, but every table created in the schema
      // needs its own line.
      _db.t("DELETE FROM `Image`");
      _db.t("DELETE FROM `ItemInformation`");
      _db.t("DELETE FROM `Trip`");
      _db.t("DELETE FROM `Step`");
      _db.t("DELETE FROM `Excursion`");
      _db.t("DELETE FROM `ExcursionService`");
      _db.t("DELETE FROM `Service`");
      _db.t("DELETE FROM `ServiceDay`");
      _db.t("DELETE FROM `Emplacement`");
      _db.t("DELETE FROM `Park`");
      _db.t("DELETE FROM `MonthOpeningTime`");
      _db.t("DELETE FROM `OpeningTime`");
      _db.t("DELETE FROM `WarningTime`");
      _db.t("DELETE FROM `Specie`");
      _db.t("DELETE FROM `SpecieInformation`");
      _db.t("DELETE FROM `ServiceInformation`");
      n();
    } finally {
      k();
      // This runs in finally, so the WAL is flushed into the main file even if a delete threw. The
      // query's result is not needed, so its cursor is closed at once.
      _db.S("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.p0()) {
        // VACUUM rebuilds the file to reclaim the space the deletes freed. SQLite refuses it
        // inside an open transaction, so it has to come after the block above has ended.
        _db.t("VACUUM");
      }
    }
  }

  // Tracks changes on all entity tables.
  @Override
  public final l_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These sixteen names must match the tables created in a() and emptied in d(). The
    // shadow-table and view maps are empty because the schema creates neither virtual tables nor
    // views.
    return new l_2(this, _shadowTablesMap, _viewTables, "Image","ItemInformation","Trip","Step","Excursion","ExcursionService","Service","ServiceDay","Emplacement","Park","MonthOpeningTime","OpeningTime","WarningTime","Specie","SpecieInformation","ServiceInformation");
  }
}
