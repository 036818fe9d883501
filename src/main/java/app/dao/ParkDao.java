package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import converter.DateConverter;
import app.park.model.Emplacement;
import app.park.model.Image2;
import app.park.model.InformationWithIcon;
import app.park.model.ItemInformation;
import app.park.model.OpeningTime;
import app.park.model.Park;
import app.park.model.Specie;
import app.park.model.SpecieInformation;
import app.park.model.SpecieWithIcon;
import app.park.model.SpecieWithInformations;
import app.park.model.WarningTime;
import app.qrcode.InsertEmplacementsJob;
import app.text.StringFormatter;
import app.util2.CommonUtils;
import kotlinx.coroutines.flow.b0_2;

/**
 * Every insert here goes through an INSERT OR REPLACE adapter, so writing an entity that clashes
 * with a stored row on a key or unique column replaces that row instead of failing.
 */
public final class ParkDao implements MainDao {
    public final DateConverter dateConverter = new DateConverter();
    public final f2.n database;
    public final ParkInsertAdapter parkInsertAdapter;
    public final SpecieInsertAdapter specieInsertAdapter;
    public final SpecieInformationInsertAdapter specieInformationInsertAdapter;
    public final f2.i_2<OpeningTime> openingTimeInsertAdapter;
    public final WarningTimeInsertAdapter warningTimeInsertAdapter;
    public final EmplacementInsertAdapter emplacementInsertAdapter;
    public final EmplacementUpdateAdapter emplacementUpdateAdapter;

    public ParkDao(f2.n database) {
        this.database = database;
        parkInsertAdapter = new ParkInsertAdapter(database);
        specieInsertAdapter = new SpecieInsertAdapter(database);
        specieInformationInsertAdapter = new SpecieInformationInsertAdapter(database);
        new AtomicBoolean(false);
        // Writes OpeningTime rows. Each nullable field takes the l0 branch when it is null.
        openingTimeInsertAdapter = new f2.i_2<OpeningTime>(database) {
            @Override
            public final String b() {
                return "INSERT OR REPLACE INTO `OpeningTime` (`openingTimeId`,`name`,`timeFrom`,`timeTo`,`dateFrom`,`dateTo`,`parkId`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public final void d(j2.f statement, OpeningTime entity) {
                // Bind indexes 1 to 7 follow the column list in b(): openingTimeId, name,
                // timeFrom, timeTo, dateFrom, dateTo, parkId. Changing one list without the other
                // puts values into the wrong columns.
                if (entity.openingTimeId == null) {
                    statement.l0(1);
                } else {
                    statement.H(1, entity.openingTimeId);
                }
                if (entity.name == null) {
                    statement.l0(2);
                } else {
                    statement.b(2, entity.name);
                }
                // All four time fields are written as the Long that DateConverter.dateToTimestamp
                // returns, and take the l0 branch when that Long is null.
                Long timeFrom = DateConverter.dateToTimestamp(entity.timeFrom);
                if (timeFrom == null) {
                    statement.l0(3);
                } else {
                    statement.H(3, timeFrom);
                }
                Long timeTo = DateConverter.dateToTimestamp(entity.timeTo);
                if (timeTo == null) {
                    statement.l0(4);
                } else {
                    statement.H(4, timeTo);
                }
                Long dateFrom = DateConverter.dateToTimestamp(entity.dateFrom);
                if (dateFrom == null) {
                    statement.l0(5);
                } else {
                    statement.H(5, dateFrom);
                }
                Long dateTo = DateConverter.dateToTimestamp(entity.dateTo);
                if (dateTo == null) {
                    statement.l0(6);
                } else {
                    statement.H(6, dateTo);
                }
                // parkId has no null branch and is always written.
                statement.H(7, entity.parkId);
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
    public final b0_2 observeAllEntries() {
        // EmplacementInsertAdapter stores isDownloaded as 1 or 0, so 0 here selects the rows not
        // yet downloaded. The UPDATE in EmplacementUpdateAdapter sets a row to 1.
        f2.v query = f2.v.d(1, "SELECT * FROM Emplacement WHERE isDownloaded = ?");
        query.H(1, 0);
        String[] tables = {"Emplacement"};
        NotDownloadedEmplacementsCallable callable = new NotDownloadedEmplacementsCallable(this, query);
        return f2.f.a(database, false, tables, callable);
    }

    @Override
    public final long insertEntry(WarningTime warningTime) {
        // n() comes after e() inside the try, so it runs only when e() returns. k() in the finally
        // runs on both paths. Every insert method below follows this same pattern.
        database.b();
        database.c();
        try {
            long id = warningTimeInsertAdapter.e(warningTime);
            database.n();
            return id;
        } finally {
            database.k();
        }
    }

    /**
     * Selects all species by their specie type
     * @param specieType the type of specie
     */
    @Override
    public final b0_2 observeByType(int specieType) {
        f2.v query = f2.v.d(1, "SELECT * FROM Specie WHERE Specie.specieType = ?");
        query.H(1, specieType);
        String[] tables = {"Image", "Specie"};
        SpeciesByTypeCallable callable = new SpeciesByTypeCallable(this, query);
        return f2.f.a(database, true, tables, callable);
    }

    @Override
    public final long insertAlbum(Emplacement emplacement) {
        database.b();
        database.c();
        try {
            long id = emplacementInsertAdapter.e(emplacement);
            database.n();
            return id;
        } finally {
            database.k();
        }
    }

    /**
     * Inserts a [SpecieInformation] to the Database.
     */
    @Override
    public final long insertSession(SpecieInformation specieInformation) {
        database.b();
        database.c();
        try {
            long id = specieInformationInsertAdapter.e(specieInformation);
            database.n();
            return id;
        } finally {
            database.k();
        }
    }

    @Override
    public final Object fetchByKey(String geometry, String source, InsertEmplacementsJob continuation) {
        // The arguments go in as (source, geometry), the reverse of this method's parameter order.
        UpdateEmplacementCallable callable = new UpdateEmplacementCallable(this, source, geometry);
        return f2.f.c(database, callable, continuation);
    }

    /**
     * Looks up one specie by id and pairs it with its image. Only the first matching row is used.
     * With no row, the result is null.
     */
    @Override
    public final Object fetchUser(String param, vc.d_2<? super SpecieWithIcon> continuation) {
        final f2.v query = f2.v.d(1, "SELECT * FROM Specie WHERE Specie.specieId = ?");
        if (param == null) {
            query.l0(1);
        } else {
            query.b(1, param);
        }
        CancellationSignal signal = new CancellationSignal();
        Callable<SpecieWithIcon> callable = new Callable<SpecieWithIcon>() {
            @Override
            public final SpecieWithIcon call() throws Exception {
                f2.n db = database;
                db.c();
                SpecieWithIcon result = null;
                try {
                    Cursor cursor = h2.c.a(db, query, true);
                    try {
                        int specieIdIndex = h2.b.b(cursor, "specieId");
                        int nameIndex = h2.b.b(cursor, "name");
                        int specieTypeIndex = h2.b.b(cursor, "specieType");
                        int imageIdIndex = h2.b.b(cursor, "imageId");
                        int emplacementIdIndex = h2.b.b(cursor, "emplacementId");
                        int parkIdIndex = h2.b.b(cursor, "parkId");
                        m0.f<Image2> images = new m0.f<>();
                        // The first pass only collects imageIds as keys with null values, so that
                        // loadImages can fill them all in one batched lookup. Rows with a null
                        // imageId add nothing.
                        while (cursor.moveToNext()) {
                            if (!cursor.isNull(imageIdIndex)) {
                                images.i(cursor.getLong(imageIdIndex), null);
                            }
                        }
                        // Rewinds the cursor after the first pass. The mapping step then reads
                        // only the row that moveToFirst lands on.
                        cursor.moveToPosition(-1);
                        loadImages(images);
                        if (cursor.moveToFirst()) {
                            Specie specie;
                            // A row whose six columns are all null gives a null Specie instead of
                            // one built from defaults. The SpecieWithIcon is still created.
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
                            Image2 image = null;
                            // image stays null when the row's imageId is null.
                            if (!cursor.isNull(imageIdIndex)) {
                                image = images.f(cursor.getLong(imageIdIndex), null);
                            }
                            result = new SpecieWithIcon(specie, image);
                        }
                        // n() is reached only after the row has been mapped. An exception skips it
                        // and goes straight to k().
                        db.n();
                    } finally {
                        cursor.close();
                        query.l();
                    }
                } finally {
                    db.k();
                }
                return result;
            }
        };
        return f2.f.d(database, true, signal, callable, continuation);
    }

    /**
     * Loads one specie by id together with its informations. Only the first matching row is used.
     * With no row, the result is null.
     */
    @Override
    public final Object fetchProfile(String param, vc.d_2<? super SpecieWithInformations> continuation) {
        final f2.v query = f2.v.d(1, "SELECT * FROM Specie WHERE specieId = ?");
        if (param == null) {
            query.l0(1);
        } else {
            query.b(1, param);
        }
        CancellationSignal signal = new CancellationSignal();
        Callable<SpecieWithInformations> callable = new Callable<SpecieWithInformations>() {
            @Override
            public final SpecieWithInformations call() throws Exception {
                f2.n db = database;
                db.c();
                SpecieWithInformations result = null;
                try {
                    Cursor cursor = h2.c.a(db, query, true);
                    try {
                        int specieIdIndex = h2.b.b(cursor, "specieId");
                        int nameIndex = h2.b.b(cursor, "name");
                        int specieTypeIndex = h2.b.b(cursor, "specieType");
                        int imageIdIndex = h2.b.b(cursor, "imageId");
                        int emplacementIdIndex = h2.b.b(cursor, "emplacementId");
                        int parkIdIndex = h2.b.b(cursor, "parkId");
                        m0.b<String, ArrayList<InformationWithIcon>> informations = new m0.b<>();
                        // Each specieId on the cursor becomes a key with an empty list. A repeated
                        // id keeps the list it already has.
                        while (cursor.moveToNext()) {
                            String key = cursor.getString(specieIdIndex);
                            if (informations.getOrDefault(key, null) == null) {
                                informations.put(key, new ArrayList<>());
                            }
                        }
                        // Rewinds the cursor so that moveToFirst below reads the row again after
                        // loadInformationBySpecies has filled the lists.
                        cursor.moveToPosition(-1);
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
                            // A specie with no informations gets an empty list, so
                            // SpecieWithInformations never receives null.
                            ArrayList<InformationWithIcon> found = informations.getOrDefault(cursor.getString(specieIdIndex), null);
                            ArrayList<InformationWithIcon> list = found == null ? new ArrayList<>() : found;
                            result = new SpecieWithInformations(specie, list);
                        }
                        db.n();
                    } finally {
                        cursor.close();
                        query.l();
                    }
                } finally {
                    db.k();
                }
                return result;
            }
        };
        return f2.f.d(database, true, signal, callable, continuation);
    }

    /**
     * Selecting all the parks
     * @return all the parks
     */
    @Override
    public final b0_2 observeActive() {
        f2.v query = f2.v.d(0, "SELECT * FROM Park");
        String[] tables = {"Emplacement", "Park"};
        ParksCallable callable = new ParksCallable(this, query);
        return f2.f.a(database, true, tables, callable);
    }

    /**
     * Inserts a [OpeningTime] to the Database.
     */
    @Override
    public final long insertPhoto(OpeningTime openingTime) {
        database.b();
        database.c();
        try {
            long id = openingTimeInsertAdapter.e(openingTime);
            database.n();
            return id;
        } finally {
            database.k();
        }
    }

    /**
     * Selection of species with geometry
     * @return species with all its geometry
     */
    @Override
    public final b0_2 observeByName(String specieName) {
        f2.v query = f2.v.d(1, "SELECT * FROM Specie WHERE specieId = ?");
        if (specieName == null) {
            query.l0(1);
        } else {
            query.b(1, specieName);
        }
        String[] tables = {"Emplacement", "Specie"};
        SpecieWithEmplacementsCallable callable = new SpecieWithEmplacementsCallable(this, query);
        return f2.f.a(database, true, tables, callable);
    }

    @Override
    public final long insertTag(Park park) {
        database.b();
        database.c();
        try {
            long id = parkInsertAdapter.e(park);
            database.n();
            return id;
        } finally {
            database.k();
        }
    }

    /**
     * Inserts a [Specie] to the Database.
     */
    @Override
    public final long insertRoute(Specie speciei) {
        database.b();
        database.c();
        try {
            long id = specieInsertAdapter.e(speciei);
            database.n();
            return id;
        } finally {
            database.k();
        }
    }

    @Override
    public final b0_2 observeRecent() {
        f2.v query = f2.v.d(0, "SELECT * FROM Specie");
        String[] tables = {"Image", "Specie"};
        SpeciesWithIconCallable callable = new SpeciesWithIconCallable(this, query);
        return f2.f.a(database, true, tables, callable);
    }

    /**
     * Fills the given map with the emplacements whose ids are its keys,
     * querying at most 999 ids at a time.
     */
    public final void loadEmplacements(m0.f<Emplacement> emplacementMap) {
        if (emplacementMap.g()) {
            return;
        }

        // Large maps are split into batches of 999. Example: 2500 keys go out as recursive calls
        // of 999, 999 and 502, each followed by emplacementMap.j(tmpMap).
        if (emplacementMap.k() > 999) {
            m0.f<Emplacement> tmpMap = new m0.f<>(999);
            final int itemCount = emplacementMap.k();
            int tmpIndex = 0;
            int mapIndex = 0;
            while (mapIndex < itemCount) {
                tmpMap.i(emplacementMap.h(mapIndex), null);
                tmpIndex++;
                mapIndex++;
                if (tmpIndex == 999) {
                    // process the current batch, and recurse
                    loadEmplacements(tmpMap);
                    emplacementMap.j(tmpMap);
                    tmpMap = new m0.f<>(999);
                    tmpIndex = 0;
                }
            }

            // process any remaining
            if (tmpIndex > 0) {
                loadEmplacements(tmpMap);
                emplacementMap.j(tmpMap);
            }
            return;
        }

        // One placeholder per key. By this point there are at most 999 keys, because larger maps
        // were split above, so the statement stays within SQLite's default limit of 999 bound
        // parameters.
        StringBuilder stringBuilder = StringFormatter.newBuilder(
                "SELECT `emplacementId`,`source`,`geometry`,`isDownloaded`," +
                        "`parkId`,`parkIdEtp` FROM `Emplacement` WHERE `emplacementId` " +
                        "IN (");
        int _inputSize = emplacementMap.k();
        CommonUtils.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(")");
        final String _sql = stringBuilder.toString();
        final int _totalArgCount = 0 + _inputSize;
        final f2.v _stmt = f2.v.d(_totalArgCount, _sql);
        int _argIndex = 1;
        for (int i = 0; i < emplacementMap.k(); i++) {
            final long _item = emplacementMap.h(i);
            _stmt.H(_argIndex, _item);
            _argIndex ++;
        }
        final Cursor _cursor = h2.c.a(database, _stmt, false);
        try {
            final int itemKeyIndex = h2.b.a(_cursor, "emplacementId");
            // With itemKeyIndex at -1 the method returns early and every value in the map stays as
            // it was.
            if (itemKeyIndex == -1) {
                return;
            }

            // These fixed positions follow the column order in the SELECT above. Change them
            // together.
            final int _cursorIndexOfEmplacementId = 0;
            final int _cursorIndexOfSource = 1;
            final int _cursorIndexOfGeometry = 2;
            final int _cursorIndexOfIsDownloaded = 3;
            final int _cursorIndexOfParkId = 4;
            final int _cursorIndexOfParkIdEtp = 5;
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(itemKeyIndex);
                // skip rows whose key was not requested
                if (emplacementMap.a) {
                    emplacementMap.e();
                }
                if (m0.e_2.o(emplacementMap.t, emplacementMap.v, _tmpKey) < 0) {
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
                // isDownloaded is stored as an integer, and any nonzero value reads as true.
                _tmpIsDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded) != 0;
                final int _tmpParkId;
                _tmpParkId = _cursor.getInt(_cursorIndexOfParkId);
                final int _tmpParkIdEtp;
                _tmpParkIdEtp = _cursor.getInt(_cursorIndexOfParkIdEtp);
                final Emplacement _tmpEmplacementCollection = new Emplacement(_tmpEmplacementId,
                        _tmpSource, _tmpGeometry, _tmpIsDownloaded, _tmpParkId, _tmpParkIdEtp);
                // Keys with no matching row are never written here and keep their earlier value.
                emplacementMap.i(_tmpKey, _tmpEmplacementCollection);
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Fills the given map with the images whose ids are its keys,
     * querying at most 999 ids at a time.
     */
    public final void loadImages(m0.f<Image2> imageMap) {
        if (imageMap.g()) {
            return;
        }

        // Same batching as loadEmplacements. Example: 1000 keys go out as 999 and 1, each followed
        // by imageMap.j(tmpMap).
        if (imageMap.k() > 999) {
            m0.f<Image2> tmpMap = new m0.f<>(999);
            final int itemCount = imageMap.k();
            int tmpIndex = 0;
            int mapIndex = 0;
            while (mapIndex < itemCount) {
                tmpMap.i(imageMap.h(mapIndex), null);
                tmpIndex++;
                mapIndex++;
                if (tmpIndex == 999) {
                    // process the current batch, and recurse
                    loadImages(tmpMap);
                    imageMap.j(tmpMap);
                    tmpMap = new m0.f<>(999);
                    tmpIndex = 0;
                }
            }

            // process any remaining
            if (tmpIndex > 0) {
                loadImages(tmpMap);
                imageMap.j(tmpMap);
            }
            return;
        }

        // The IN list is built below with one placeholder per key, at most 999 after the split
        // above.
        final String _tmpStatement = "SELECT `imageId`,`name`,`url`,`internalPath`," +
                "`isDownloaded` FROM `Image` WHERE `imageId` IN (";
        StringBuilder stringBuilder = StringFormatter.newBuilder(_tmpStatement);
        int _inputSize = imageMap.k();
        CommonUtils.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(")");
        final String _sql = stringBuilder.toString();
        final int _totalArgCount = 0 + _inputSize;
        final f2.v _stmt = f2.v.d(_totalArgCount, _sql);
        int _argIndex = 1;
        for (int i = 0; i < imageMap.k(); i++) {
            final long _item = imageMap.h(i);
            _stmt.H(_argIndex, _item);
            _argIndex ++;
        }
        final Cursor _cursor = h2.c.a(database, _stmt, false);
        try {
            final int itemKeyIndex = h2.b.a(_cursor, "imageId");
            if (itemKeyIndex == -1) {
                return;
            }

            // These fixed positions follow the column order in the SELECT above. Change them
            // together.
            final int _cursorIndexOfImageId = 0;
            final int _cursorIndexOfName = 1;
            final int _cursorIndexOfUrl = 2;
            final int _cursorIndexOfInternalPath = 3;
            final int _cursorIndexOfIsDownloaded = 4;
            while (_cursor.moveToNext()) {
                // Rows with a null imageId are skipped.
                if (!_cursor.isNull(itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(itemKeyIndex);
                    // skip rows whose key was not requested
                    if (imageMap.a) {
                        imageMap.e();
                    }
                    if (m0.e_2.o(imageMap.t, imageMap.v, _tmpKey) < 0) {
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
                    // Any nonzero isDownloaded reads as true.
                    _tmpIsDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded) != 0;
                    final Image2 _tmpImageCollection = new Image2(_tmpImageId, _tmpName,
                            _tmpUrl,
                            _tmpInternalPath, _tmpIsDownloaded);
                    imageMap.i(_tmpKey, _tmpImageCollection);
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
    public final void loadInformationBySpecies(m0.b<String, ArrayList<InformationWithIcon>> arrayMap) {
        // Appends to the lists already in arrayMap and never clears them. Calling this twice with
        // the same map adds every entry a second time. Keys with no rows keep their lists
        // unchanged.
        final Set<String> specieIds = arrayMap.keySet();
        if (specieIds.isEmpty()) {
            return;
        }

        // When u exceeds 999, keys are sent in batches of 999. Example: 2000 keys go out as 999,
        // 999 and 2. Unlike loadImages, no j() call follows a batch.
        if (arrayMap.u > 999) {
            m0.b<String, ArrayList<InformationWithIcon>> tmpMap =
                    new m0.b<String, ArrayList<InformationWithIcon>>(999);
            final int itemCount = arrayMap.u;
            int tmpIndex = 0;
            int mapIndex = 0;
            while (mapIndex < itemCount) {
                tmpMap.put((String) arrayMap.i(mapIndex),
                        (ArrayList<InformationWithIcon>) arrayMap.m(mapIndex));
                tmpIndex++;
                mapIndex++;
                if (tmpIndex == 999) {
                    // process the current batch, and recurse
                    loadInformationBySpecies(tmpMap);
                    tmpMap = new m0.b<String, ArrayList<InformationWithIcon>>(999);
                    tmpIndex = 0;
                }
            }

            // process any remaining
            if (tmpIndex > 0) {
                loadInformationBySpecies(tmpMap);
            }
            return;
        }

        // specieId is read from the junction table, because ItemInformation rows reach a specie
        // only through SpecieInformation.
        StringBuilder stringBuilder = StringFormatter.newBuilder("SELECT `ItemInformation`.`itemId` AS `itemId`,`ItemInformation`.`order` AS `order`,`ItemInformation`.`description` AS `description`,`ItemInformation`.`imageId` AS `imageId`,_junction.`specieId` FROM `SpecieInformation` AS _junction INNER JOIN `ItemInformation` ON (_junction.`infoId` = `ItemInformation`.`itemId`) WHERE _junction.`specieId` IN (");
        int _inputSize = specieIds.size();
        CommonUtils.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(")");

        final String _sql = stringBuilder.toString();
        final int _totalArgCount = 0 + _inputSize;
        final f2.v _stmt = f2.v.d(_totalArgCount, _sql);
        int _argIndex = 1;

        for (String _item : specieIds) {
            if (_item == null) {
                _stmt.l0(_argIndex);
            } else {
                _stmt.b(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = h2.c.a(database, _stmt, true);

        try {
            // Positions follow the SELECT: 0 itemId, 1 order, 2 description, 3 imageId, 4
            // specieId.
            final int _itemKeyIndex = 4;
            final m0.f<Image2> _collection = new m0.f<>();
            // The first pass gathers the imageIds from column 3 so that all icons load in one
            // loadImages call, which does its own batching.
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(3)) {
                    final long _tmpKey_3 = _cursor.getLong(3);
                    _collection.i(_tmpKey_3, null);
                }
            }
            // Without this rewind the second loop would start past the last row and add nothing.
            _cursor.moveToPosition(-1);
            loadImages(_collection);
            while (_cursor.moveToNext()) {
                final String _tmpKey = _cursor.getString(_itemKeyIndex);
                final ArrayList<InformationWithIcon> _tmpInformationWithIconsCollection =
                        arrayMap.getOrDefault(_tmpKey, null);
                // Rows whose specieId is not a key of arrayMap are dropped.
                if (_tmpInformationWithIconsCollection != null) {
                    final ItemInformation _tmpInformation;
                    // The ItemInformation is null only when all four of its columns are null. The
                    // InformationWithIcon is still added either way.
                    if (_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3)) {
                        _tmpInformation = null;
                    } else {
                        final Long _tmpItemId = _cursor.isNull(0) ? null : Long.valueOf(_cursor.getLong(0));
                        final int _tmpOrder = _cursor.getInt(1);
                        final String _tmpDescription = _cursor.isNull(2) ? null : _cursor.getString(2);
                        final Long _tmpImageId = _cursor.isNull(3) ? null : Long.valueOf(_cursor.getLong(3));
                        _tmpInformation = new ItemInformation(_tmpItemId, _tmpOrder, _tmpDescription, _tmpImageId);
                    }
                    final Image2 _tmpImage = !_cursor.isNull(3) ? _collection.f(_cursor.getLong(3), null) : null;
                    final InformationWithIcon _item = new InformationWithIcon(_tmpInformation, _tmpImage);
                    _tmpInformationWithIconsCollection.add(_item);
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
