/*
 * Implements MainDao on a Room database by turning each call into SQL through insertion adapters,
 * hand-built queries and callables. Each insert method runs synchronously in its own transaction,
 * which commits only after insertAndReturnId returns. The get methods suspend through
 * CoroutinesRoom.execute, and the observe methods return Flows from CoroutinesRoom.createFlow,
 * which run their query again whenever a listed table changes. Related rows come in a second step:
 * a first pass puts the needed ids into a map with empty values, then loadImages, loadEmplacements
 * or loadInformationBySpecies fill those values in place.
 */
package app.dao;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import converter.DateConverter;
import app.park.model.Emplacement;
import app.park.model.Image;
import app.park.model.InformationWithIcon;
import app.park.model.ItemInformation;
import app.park.model.OpeningTime;
import app.park.model.Park;
import app.park.model.ParkWithEmplacement;
import app.park.model.Specie;
import app.park.model.SpecieInformation;
import app.park.model.SpecieWithEmplacement;
import app.park.model.SpecieWithIcon;
import app.park.model.SpecieWithInformations;
import app.park.model.WarningTime;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;

public final class ParkDao implements MainDao {
    public final DateConverter dateConverter = new DateConverter();
    /**
     * The single database that every adapter, transaction and query in this class goes through;
     * the constructor binds each adapter to it.
     */
    public final RoomDatabase database;
    /**
     * Each adapter field builds and binds one write statement, and each insert method below makes
     * exactly one call on its adapter.
     */
    public final ParkInsertAdapter parkInsertAdapter;
    public final SpecieInsertAdapter specieInsertAdapter;
    public final SpecieInformationInsertAdapter specieInformationInsertAdapter;
    /**
     * Typed only as EntityInsertionAdapter because its implementation is an anonymous subclass
     * written in the constructor.
     */
    public final EntityInsertionAdapter<OpeningTime> openingTimeInsertAdapter;
    public final WarningTimeInsertAdapter warningTimeInsertAdapter;
    public final EmplacementInsertAdapter emplacementInsertAdapter;
    public final EmplacementUpdateAdapter emplacementUpdateAdapter;

    /**
     * Builds one adapter per table write, all on the same database; the OpeningTime adapter is the
     * only one defined inline here.
     */
    public ParkDao(RoomDatabase database) {
        this.database = database;
        parkInsertAdapter = new ParkInsertAdapter(database);
        specieInsertAdapter = new SpecieInsertAdapter(database);
        specieInformationInsertAdapter = new SpecieInformationInsertAdapter(database);
        new AtomicBoolean(false);
        // Inserts or replaces an OpeningTime over seven columns, converting the four time and date
        // fields to timestamps with DateConverter.dateToTimestamp before binding them.
        openingTimeInsertAdapter = new EntityInsertionAdapter<OpeningTime>(database) {
            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `OpeningTime` (`openingTimeId`,`name`,`timeFrom`,`timeTo`,`dateFrom`,`dateTo`,`parkId`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, OpeningTime entity) {
                if (entity.openingTimeId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.openingTimeId);
                }
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }
                Long timeFrom = DateConverter.dateToTimestamp(entity.timeFrom);
                // A null timestamp from the converter is bound as SQL NULL; timeTo, dateFrom and
                // dateTo follow the same pattern at positions 4 to 6.
                if (timeFrom == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, timeFrom);
                }
                Long timeTo = DateConverter.dateToTimestamp(entity.timeTo);
                if (timeTo == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, timeTo);
                }
                Long dateFrom = DateConverter.dateToTimestamp(entity.dateFrom);
                if (dateFrom == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, dateFrom);
                }
                Long dateTo = DateConverter.dateToTimestamp(entity.dateTo);
                if (dateTo == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, dateTo);
                }
                // parkId is bound as a plain number, so it is never NULL in this statement.
                statement.bindLong(7, entity.parkId);
            }
        };
        warningTimeInsertAdapter = new WarningTimeInsertAdapter(database);
        emplacementInsertAdapter = new EmplacementInsertAdapter(database);
        emplacementUpdateAdapter = new EmplacementUpdateAdapter(database);
    }

    /**
     * Select all emplacements which are not downloaded
     * @return emplacements which are not downloaded
     */
    @Override
    public final Flow<List<Emplacement>> observeEmplacementsNotDownloaded() {
        // The second argument to acquire is the number of placeholders, here 1, and it must equal
        // the number of arguments bound below.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Emplacement WHERE isDownloaded = ?", 1);
        query.bindLong(1, 0);
        String[] tables = {"Emplacement"};
        EmplacementListCallable callable = new EmplacementListCallable(this, query);
        // false runs the callable without a transaction because it reads a single table. The Flow
        // runs the query again whenever Emplacement, the only table listed, changes.
        return CoroutinesRoom.createFlow(database, false, tables, callable);
    }

    @Override
    public final long insertWarningTime(WarningTime warningTime) {
        // Room throws here if this blocking insert is called inside a suspending transaction. The
        // finally block ends the transaction, and it commits only if setTransactionSuccessful was
        // reached, so a failing insert is rolled back and its exception reaches the caller.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // insertAndReturnId returns the row id SQLite gives the inserted row, or the replacing
            // row when INSERT OR REPLACE removed a conflicting one.
            long id = warningTimeInsertAdapter.insertAndReturnId(warningTime);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Selects all species by their specie type
     * @param specieType the type of specie
     */
    @Override
    public final Flow<List<SpecieWithIcon>> observeSpeciesByType(int specieType) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Specie WHERE Specie.specieType = ?", 1);
        query.bindLong(1, specieType);
        // Image is listed alongside Specie, so a change to either table makes the Flow emit again;
        // true runs each query inside a transaction.
        String[] tables = {"Image", "Specie"};
        SpecieListCallable callable = new SpecieListCallable(this, query);
        return CoroutinesRoom.createFlow(database, true, tables, callable);
    }

    @Override
    public final long insertEmplacement(Emplacement emplacement) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long id = emplacementInsertAdapter.insertAndReturnId(emplacement);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts a [SpecieInformation] to the Database.
     */
    @Override
    public final long insertSpecieInformation(SpecieInformation specieInformation) {
        // Same transaction pattern, storing one specie-to-information link through the
        // SpecieInformation adapter.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long id = specieInformationInsertAdapter.insertAndReturnId(specieInformation);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final Object updateEmplacementGeometry(String source, String geometry, Continuation<? super Unit> continuation) {
        // The arguments go in as (geometry, source), the order the UPDATE binds them in.
        StringPairUpdateCallable callable = new StringPairUpdateCallable(this, geometry, source);
        // With true, execute runs the update in a transaction off the calling thread. The Object
        // it returns is either the result or the coroutine suspension marker, as for any suspend
        // function implemented in Java.
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object getSpecieWithIcon(String specieId, Continuation<? super SpecieWithIcon> continuation) {
        // The query is acquired and bound before the callable exists, and the callable's finally
        // block releases it, so each call of this method uses it for exactly one execution.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Specie WHERE Specie.specieId = ?", 1);
        if (specieId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, specieId);
        }
        // Passing this signal to execute lets cancelling the coroutine also cancel the running
        // database query.
        CancellationSignal signal = new CancellationSignal();
        Callable<SpecieWithIcon> callable = new Callable<SpecieWithIcon>() {
            @Override
            public final SpecieWithIcon call() throws Exception {
                RoomDatabase db = database;
                // One transaction covers both the Specie query and the Image query issued by
                // loadImages, so both read the same database state.
                db.beginTransaction();
                SpecieWithIcon result = null;
                try {
                    Cursor cursor = DBUtil.query(db, query, true);
                    try {
                        int specieIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "specieId");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int specieTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "specieType");
                        int imageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageId");
                        int emplacementIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "emplacementId");
                        int parkIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parkId");
                        LongSparseArray<Image> images = new LongSparseArray<>();
                        // The first pass over the cursor records each non-null imageId as a key
                        // with a null value; loadImages then puts the matching Image rows into
                        // those slots.
                        while (cursor.moveToNext()) {
                            if (!cursor.isNull(imageIdIndex)) {
                                images.put(cursor.getLong(imageIdIndex), null);
                            }
                        }
                        // Rewinds the cursor so it can be read a second time. Only the first row
                        // is used below, so if several rows match, the result describes the first
                        // one.
                        cursor.moveToPosition(-1);
                        loadImages(images);
                        if (cursor.moveToFirst()) {
                            Specie specie;
                            // specie is null only when all six columns are null; otherwise each
                            // nullable text column becomes null where empty and the numeric
                            // columns are read directly.
                            if (cursor.isNull(specieIdIndex) && cursor.isNull(nameIndex)
                                    && cursor.isNull(specieTypeIndex) && cursor.isNull(imageIdIndex)
                                    && cursor.isNull(emplacementIdIndex) && cursor.isNull(parkIdIndex)) {
                                specie = null;
                            } else {
                                String specieId = cursor.isNull(specieIdIndex) ? null : cursor.getString(specieIdIndex);
                                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                                int specieType = cursor.getInt(specieTypeIndex);
                                Long imageId = cursor.isNull(imageIdIndex) ? null : Long.valueOf(cursor.getLong(imageIdIndex));
                                long emplacementId = cursor.getLong(emplacementIdIndex);
                                int parkId = cursor.getInt(parkIdIndex);
                                specie = new Specie(specieId, name, specieType, imageId, emplacementId, parkId);
                            }
                            Image image = null;
                            // image stays null when the specie has no imageId, and also when
                            // loadImages found no Image row for it, because that map slot then
                            // keeps its null value.
                            if (!cursor.isNull(imageIdIndex)) {
                                image = images.get(cursor.getLong(imageIdIndex), null);
                            }
                            result = new SpecieWithIcon(specie, image);
                        }
                        // When no row matched, result stays null and null is returned. The
                        // transaction is still marked successful before the cursor is closed and
                        // the query released.
                        db.setTransactionSuccessful();
                    } finally {
                        cursor.close();
                        query.release();
                    }
                } finally {
                    db.endTransaction();
                }
                return result;
            }
        };
        return CoroutinesRoom.execute(database, true, signal, callable, continuation);
    }

    @Override
    public final Object getSpecieWithInformations(String specieId, Continuation<? super SpecieWithInformations> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Specie WHERE specieId = ?", 1);
        if (specieId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, specieId);
        }
        CancellationSignal signal = new CancellationSignal();
        Callable<SpecieWithInformations> callable = new Callable<SpecieWithInformations>() {
            @Override
            public final SpecieWithInformations call() throws Exception {
                RoomDatabase db = database;
                // Same shape as the callable in getSpecieWithIcon: one transaction, a first pass
                // that collects keys, a batch load, then a result built from the first row only.
                db.beginTransaction();
                SpecieWithInformations result = null;
                try {
                    Cursor cursor = DBUtil.query(db, query, true);
                    try {
                        int specieIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "specieId");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int specieTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "specieType");
                        int imageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageId");
                        int emplacementIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "emplacementId");
                        int parkIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parkId");
                        // Maps each specie id to an empty list for loadInformationBySpecies to
                        // append to; the getOrDefault check below keeps a single list when an id
                        // appears on several rows.
                        ArrayMap<String, ArrayList<InformationWithIcon>> informations = new ArrayMap<>();
                        while (cursor.moveToNext()) {
                            String key = cursor.getString(specieIdIndex);
                            if (informations.getOrDefault(key, null) == null) {
                                informations.put(key, new ArrayList<>());
                            }
                        }
                        cursor.moveToPosition(-1);
                        // loadInformationBySpecies appends to the list objects stored in this map,
                        // so the lists read below already hold the loaded informations.
                        loadInformationBySpecies(informations);
                        if (cursor.moveToFirst()) {
                            Specie specie;
                            if (cursor.isNull(specieIdIndex) && cursor.isNull(nameIndex)
                                    && cursor.isNull(specieTypeIndex) && cursor.isNull(imageIdIndex)
                                    && cursor.isNull(emplacementIdIndex) && cursor.isNull(parkIdIndex)) {
                                specie = null;
                            } else {
                                String specieId = cursor.isNull(specieIdIndex) ? null : cursor.getString(specieIdIndex);
                                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                                int specieType = cursor.getInt(specieTypeIndex);
                                Long imageId = cursor.isNull(imageIdIndex) ? null : Long.valueOf(cursor.getLong(imageIdIndex));
                                long emplacementId = cursor.getLong(emplacementIdIndex);
                                int parkId = cursor.getInt(parkIdIndex);
                                specie = new Specie(specieId, name, specieType, imageId, emplacementId, parkId);
                            }
                            // found is null only if this id was not collected above; the fallback
                            // keeps the informations list non-null even then.
                            ArrayList<InformationWithIcon> found = informations.getOrDefault(cursor.getString(specieIdIndex), null);
                            ArrayList<InformationWithIcon> list = found == null ? new ArrayList<>() : found;
                            result = new SpecieWithInformations(specie, list);
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        cursor.close();
                        query.release();
                    }
                } finally {
                    db.endTransaction();
                }
                return result;
            }
        };
        return CoroutinesRoom.execute(database, true, signal, callable, continuation);
    }

    /**
     * Selecting all the parks
     * @return all the parks
     */
    @Override
    public final Flow<List<ParkWithEmplacement>> observeParks() {
        // The query takes no arguments, so acquire gets 0. Emplacement is listed alongside Park,
        // so a change to emplacements also makes the Flow emit again.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Park", 0);
        String[] tables = {"Emplacement", "Park"};
        ParkQueryCallable callable = new ParkQueryCallable(this, query);
        return CoroutinesRoom.createFlow(database, true, tables, callable);
    }

    /**
     * Inserts a [OpeningTime] to the Database.
     */
    @Override
    public final long insertOpeningTime(OpeningTime openingTime) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long id = openingTimeInsertAdapter.insertAndReturnId(openingTime);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Selection of species with geometry
     * @return species with all its geometry
     */
    @Override
    public final Flow<SpecieWithEmplacement> observeSpecieWithEmplacement(String specieId) {
        // A null specieId is bound as SQL NULL; in SQL, specieId = NULL is never true, so that
        // query returns no rows.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Specie WHERE specieId = ?", 1);
        if (specieId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, specieId);
        }
        // The Flow watches Emplacement as well as Specie, so an emplacement change triggers a new
        // emission for the same specie.
        String[] tables = {"Emplacement", "Specie"};
        SpecieWithEmplacementCallable callable = new SpecieWithEmplacementCallable(this, query);
        return CoroutinesRoom.createFlow(database, true, tables, callable);
    }

    @Override
    public final long insertPark(Park park) {
        // Same transaction pattern; the Park adapter replaces a row that collides on a unique key.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long id = parkInsertAdapter.insertAndReturnId(park);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts a [Specie] to the Database.
     */
    @Override
    public final long insertSpecie(Specie specie) {
        // Same transaction pattern, with the Specie adapter.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long id = specieInsertAdapter.insertAndReturnId(specie);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final Flow<List<SpecieWithIcon>> observeAllSpecies() {
        // The unfiltered counterpart of observeSpeciesByType: no arguments, the same two watched
        // tables, and a transaction for each run.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Specie", 0);
        String[] tables = {"Image", "Specie"};
        SpecieQueryCallable callable = new SpecieQueryCallable(this, query);
        return CoroutinesRoom.createFlow(database, true, tables, callable);
    }

    /**
     * Fills the given map with the emplacements whose ids are its keys,
     * querying at most 999 ids at a time.
     */
    public final void loadEmplacements(LongSparseArray<Emplacement> emplacementMap) {
        // An empty map returns at once without touching the database.
        if (emplacementMap.isEmpty()) {
            return;
        }

        // Above 999 keys the work is split into batches. Keys are copied into tmpMap in index
        // order, each full batch is loaded by a recursive call, and its values are copied back
        // with putAll. For 2500 keys this gives batches of 999, 999 and 502, and the last batch is
        // handled after the loop.
        if (emplacementMap.size() > 999) {
            LongSparseArray<Emplacement> tmpMap = new LongSparseArray<>(999);
            final int itemCount = emplacementMap.size();
            int tmpIndex = 0;
            int mapIndex = 0;
            while (mapIndex < itemCount) {
                tmpMap.put(emplacementMap.keyAt(mapIndex), null);
                tmpIndex++;
                mapIndex++;
                if (tmpIndex == 999) {
                    // process the current batch, and recurse
                    loadEmplacements(tmpMap);
                    emplacementMap.putAll(tmpMap);
                    // A new map is started so that the next batch holds only the next keys and not
                    // the ones already loaded.
                    tmpMap = new LongSparseArray<>(999);
                    tmpIndex = 0;
                }
            }

            // process any remaining
            if (tmpIndex > 0) {
                loadEmplacements(tmpMap);
                emplacementMap.putAll(tmpMap);
            }
            return;
        }

        StringBuilder stringBuilder = new StringBuilder(
                "SELECT `emplacementId`,`source`,`geometry`,`isDownloaded`," +
                        "`parkId`,`parkIdEtp` FROM `Emplacement` WHERE `emplacementId` " +
                        "IN (");
        int _inputSize = emplacementMap.size();
        // appendPlaceholders writes one comma-separated question mark per key; three keys give "IN
        // (?,?,?)".
        StringUtil.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(")");
        final String _sql = stringBuilder.toString();
        final int _totalArgCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _totalArgCount);
        int _argIndex = 1;
        // Keys are bound in the map's index order starting at argument 1, which matches the
        // placeholders one for one.
        for (int i = 0; i < emplacementMap.size(); i++) {
            final long _item = emplacementMap.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, false);
        try {
            // If the result has no emplacementId column the method returns with every value still
            // null; the finally block still closes the cursor.
            final int itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "emplacementId");
            if (itemKeyIndex == -1) {
                return;
            }

            // These fixed positions 0 to 5 follow the column order of the SELECT above, so any
            // change to that column list must change them as well.
            final int _cursorIndexOfEmplacementId = 0;
            final int _cursorIndexOfSource = 1;
            final int _cursorIndexOfGeometry = 2;
            final int _cursorIndexOfIsDownloaded = 3;
            final int _cursorIndexOfParkId = 4;
            final int _cursorIndexOfParkIdEtp = 5;
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(itemKeyIndex);
                // skip rows whose key was not requested
                if (!emplacementMap.containsKey(_tmpKey)) {
                    continue;
                }
                final Long _tmpEmplacementId;
                if (_cursor.isNull(_cursorIndexOfEmplacementId)) {
                    _tmpEmplacementId = null;
                } else {
                    _tmpEmplacementId = _cursor.getLong(_cursorIndexOfEmplacementId);
                }
                final String _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                }
                final String _tmpGeometry;
                if (_cursor.isNull(_cursorIndexOfGeometry)) {
                    _tmpGeometry = null;
                } else {
                    _tmpGeometry = _cursor.getString(_cursorIndexOfGeometry);
                }
                final boolean _tmpIsDownloaded;
                // Any non-zero stored value is read back as true.
                _tmpIsDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded) != 0;
                final int _tmpParkId;
                _tmpParkId = _cursor.getInt(_cursorIndexOfParkId);
                final int _tmpParkIdEtp;
                _tmpParkIdEtp = _cursor.getInt(_cursorIndexOfParkIdEtp);
                final Emplacement _tmpEmplacementCollection = new Emplacement(_tmpEmplacementId,
                        _tmpSource, _tmpGeometry, _tmpIsDownloaded, _tmpParkId, _tmpParkIdEtp);
                // Each returned row fills the null slot for its id, and ids with no matching row
                // stay mapped to null.
                emplacementMap.put(_tmpKey, _tmpEmplacementCollection);
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Fills the given map with the images whose ids are its keys,
     * querying at most 999 ids at a time.
     */
    public final void loadImages(LongSparseArray<Image> imageMap) {
        // An empty map needs no query and returns at once.
        if (imageMap.isEmpty()) {
            return;
        }

        // Batches of 999 keys as in loadEmplacements: each batch is loaded by a recursive call and
        // copied back with putAll.
        if (imageMap.size() > 999) {
            LongSparseArray<Image> tmpMap = new LongSparseArray<>(999);
            final int itemCount = imageMap.size();
            int tmpIndex = 0;
            int mapIndex = 0;
            while (mapIndex < itemCount) {
                tmpMap.put(imageMap.keyAt(mapIndex), null);
                tmpIndex++;
                mapIndex++;
                if (tmpIndex == 999) {
                    // process the current batch, and recurse
                    loadImages(tmpMap);
                    imageMap.putAll(tmpMap);
                    tmpMap = new LongSparseArray<>(999);
                    tmpIndex = 0;
                }
            }

            // process any remaining
            if (tmpIndex > 0) {
                loadImages(tmpMap);
                imageMap.putAll(tmpMap);
            }
            return;
        }

        // Selects five Image columns, which are read below at fixed positions 0 to 4 in this
        // order.
        final String _tmpStatement = "SELECT `imageId`,`name`,`url`,`internalPath`," +
                "`isDownloaded` FROM `Image` WHERE `imageId` IN (";
        StringBuilder stringBuilder = new StringBuilder(_tmpStatement);
        int _inputSize = imageMap.size();
        StringUtil.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(")");
        final String _sql = stringBuilder.toString();
        final int _totalArgCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _totalArgCount);
        int _argIndex = 1;
        for (int i = 0; i < imageMap.size(); i++) {
            final long _item = imageMap.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, false);
        try {
            final int itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "imageId");
            if (itemKeyIndex == -1) {
                return;
            }

            final int _cursorIndexOfImageId = 0;
            final int _cursorIndexOfName = 1;
            final int _cursorIndexOfUrl = 2;
            final int _cursorIndexOfInternalPath = 3;
            final int _cursorIndexOfIsDownloaded = 4;
            while (_cursor.moveToNext()) {
                // A row whose imageId is NULL is skipped before its key is read.
                if (!_cursor.isNull(itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(itemKeyIndex);
                    // skip rows whose key was not requested
                    if (!imageMap.containsKey(_tmpKey)) {
                        continue;
                    }
                    final Long _tmpImageId;
                    if (_cursor.isNull(_cursorIndexOfImageId)) {
                        _tmpImageId = null;
                    } else {
                        _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
                    }
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final String _tmpUrl;
                    if (_cursor.isNull(_cursorIndexOfUrl)) {
                        _tmpUrl = null;
                    } else {
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                    }
                    final String _tmpInternalPath;
                    if (_cursor.isNull(_cursorIndexOfInternalPath)) {
                        _tmpInternalPath = null;
                    } else {
                        _tmpInternalPath = _cursor.getString(_cursorIndexOfInternalPath);
                    }
                    final boolean _tmpIsDownloaded;
                    // Any non-zero stored value is read back as true.
                    _tmpIsDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded) != 0;
                    final Image _tmpImageCollection = new Image(_tmpImageId, _tmpName,
                            _tmpUrl,
                            _tmpInternalPath, _tmpIsDownloaded);
                    // Ids with no matching Image row keep their null value, which
                    // getSpecieWithIcon turns into a null image.
                    imageMap.put(_tmpKey, _tmpImageCollection);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Adds the informations of each specie to the list mapped to its id,
     * querying at most 999 species at a time.
     */
    public final void loadInformationBySpecies(ArrayMap<String, ArrayList<InformationWithIcon>> arrayMap) {
        // The key set is used both to check for emptiness and to bind the ids.
        final Set<String> specieIds = arrayMap.keySet();
        if (specieIds.isEmpty()) {
            return;
        }

        // Batches copy both keys and list values into tmpMap. Because the lists are the same
        // objects, whatever a recursive call appends already shows up in arrayMap, so nothing
        // needs copying back.
        if (arrayMap.size() > 999) {
            ArrayMap<String, ArrayList<InformationWithIcon>> tmpMap =
                    new ArrayMap<String, ArrayList<InformationWithIcon>>(999);
            final int itemCount = arrayMap.size();
            int tmpIndex = 0;
            int mapIndex = 0;
            while (mapIndex < itemCount) {
                tmpMap.put((String) arrayMap.keyAt(mapIndex),
                        (ArrayList<InformationWithIcon>) arrayMap.valueAt(mapIndex));
                tmpIndex++;
                mapIndex++;
                if (tmpIndex == 999) {
                    // process the current batch, and recurse
                    loadInformationBySpecies(tmpMap);
                    tmpMap = new ArrayMap<String, ArrayList<InformationWithIcon>>(999);
                    tmpIndex = 0;
                }
            }

            // process any remaining
            if (tmpIndex > 0) {
                loadInformationBySpecies(tmpMap);
            }
            return;
        }

        // Joins SpecieInformation rows to their ItemInformation through infoId. Positions 0 to 3
        // hold the item fields, and position 4 holds the junction's specieId, which decides which
        // list each row is added to.
        StringBuilder stringBuilder = new StringBuilder("SELECT `ItemInformation`.`itemId` AS `itemId`,`ItemInformation`.`order` AS `order`,`ItemInformation`.`description` AS `description`,`ItemInformation`.`imageId` AS `imageId`,_junction.`specieId` FROM `SpecieInformation` AS _junction INNER JOIN `ItemInformation` ON (_junction.`infoId` = `ItemInformation`.`itemId`) WHERE _junction.`specieId` IN (");
        int _inputSize = specieIds.size();
        StringUtil.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(")");

        final String _sql = stringBuilder.toString();
        final int _totalArgCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _totalArgCount);
        int _argIndex = 1;

        // Ids are bound in key-set order; a null id is bound as SQL NULL, which an IN test never
        // matches.
        for (String _item : specieIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, true);

        try {
            final int _itemKeyIndex = 4;
            // The first pass collects the imageId of every row that has one. After the rewind,
            // loadImages fills them all before any row is turned into an object.
            final LongSparseArray<Image> _collection = new LongSparseArray<>();
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(3)) {
                    final long _tmpKey_3 = _cursor.getLong(3);
                    _collection.put(_tmpKey_3, null);
                }
            }
            _cursor.moveToPosition(-1);
            loadImages(_collection);
            while (_cursor.moveToNext()) {
                // A row whose specieId is not a key of this map yields null here and is dropped.
                // For example, a specie linked to infoIds 3 and 7 produces two rows, and its list
                // gains two entries in cursor order.
                final String _tmpKey = _cursor.getString(_itemKeyIndex);
                final ArrayList<InformationWithIcon> _tmpInformationWithIconsCollection =
                        arrayMap.getOrDefault(_tmpKey, null);
                if (_tmpInformationWithIconsCollection != null) {
                    final ItemInformation _tmpInformation;
                    // ItemInformation is null only when all four item columns are null.
                    if (_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3)) {
                        _tmpInformation = null;
                    } else {
                        final Long _tmpItemId = _cursor.isNull(0) ? null : Long.valueOf(_cursor.getLong(0));
                        final int _tmpOrder = _cursor.getInt(1);
                        final String _tmpDescription = _cursor.isNull(2) ? null : _cursor.getString(2);
                        final Long _tmpImageId = _cursor.isNull(3) ? null : Long.valueOf(_cursor.getLong(3));
                        _tmpInformation = new ItemInformation(_tmpItemId, _tmpOrder, _tmpDescription, _tmpImageId);
                    }
                    // The icon is looked up by the row's imageId, and it is null when the row has
                    // none or loadImages found no image for it.
                    final Image _tmpImage = !_cursor.isNull(3) ? _collection.get(_cursor.getLong(3), null) : null;
                    final InformationWithIcon _item = new InformationWithIcon(_tmpInformation, _tmpImage);
                    _tmpInformationWithIconsCollection.add(_item);
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
