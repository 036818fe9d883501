package app.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.park.model.Emplacement;
import app.park.model.Park;
import app.park.model.ParkWithEmplacement;

public final class ParkQueryCallable implements Callable<List<ParkWithEmplacement>> {

    public final ParkDao dao;
    public final f2.v statement;

    public ParkQueryCallable(ParkDao dao, f2.v statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<ParkWithEmplacement> call() throws Exception {
        // The main query and all three loadEmplacements calls run after c() and before n(); k() in
        // the outer finally runs even if reading fails.
        dao.__db.c();
        try {
            Cursor cursor = h2.c.a(dao.__db, statement, true);
            try {
                int colParkIdEpp = h2.b.b(cursor, "parkIdEpp");
                int colParkIdEtp = h2.b.b(cursor, "parkIdEtp");
                int colIsRestricted = h2.b.b(cursor, "isRestricted");
                int colName = h2.b.b(cursor, "name");
                int colParkLimitsEmplacementId = h2.b.b(cursor, "parkLimits");
                int colRestrictedAreaEmplacementId = h2.b.b(cursor, "restrictedArea");
                int colAccommodationAreaEmplacementId = h2.b.b(cursor, "accommodation" +
                        "Area");

                // One id-keyed collection per relation; the first pass stores each id with a null
                // value for loadEmplacements to work on.
                m0.f<Emplacement> _collectionParkLimits = new m0.f<>();
                m0.f<Emplacement> _collectionRestrictedArea = new m0.f<>();
                m0.f<Emplacement> _collectionAccommodationArea = new m0.f<>();

                while (cursor.moveToNext()) {

                    // getLong is called with no null check on these three columns, both here and
                    // in the lookups below.
                    _collectionParkLimits.i(
                            cursor.getLong(colParkLimitsEmplacementId),
                            null
                    );

                    _collectionRestrictedArea.i(
                            cursor.getLong(colRestrictedAreaEmplacementId),
                            null
                    );

                    _collectionAccommodationArea.i(
                            cursor.getLong(colAccommodationAreaEmplacementId),
                            null
                    );
                }

                // Rewind to before the first row so the second pass visits every row again.
                cursor.moveToPosition(-1);

                dao.loadEmplacements(_collectionParkLimits);
                dao.loadEmplacements(_collectionRestrictedArea);
                dao.loadEmplacements(_collectionAccommodationArea);

                // Sized from the row count; each row adds exactly one ParkWithEmplacement, even
                // when its Park is null.
                List<ParkWithEmplacement> _result = new ArrayList<>(cursor.getCount());

                while (cursor.moveToNext()) {

                    Park tmpPark;

                    // Park is null only when all seven columns are NULL; any single non-NULL
                    // column is enough to build one.
                    if (!(cursor.isNull(colParkIdEpp) && cursor.isNull(colParkIdEtp) && cursor.isNull(colIsRestricted) && cursor.isNull(colName) && cursor.isNull(colParkLimitsEmplacementId) && cursor.isNull(colRestrictedAreaEmplacementId) && cursor.isNull(colAccommodationAreaEmplacementId))) {

                        int tmpParkIdEpp;
                        tmpParkIdEpp = cursor.getInt(colParkIdEpp);

                        int tmpParkIdEtp;
                        tmpParkIdEtp = cursor.getInt(colParkIdEtp);

                        boolean tmpIsRestricted;
                        final int _tmp;
                        _tmp = cursor.getInt(colIsRestricted);
                        tmpIsRestricted = _tmp != 0;

                        String tmpName;
                        if (cursor.isNull(colName)) {
                            tmpName = null;
                        } else {
                            tmpName = cursor.getString(colName);
                        }

                        long tmpParkLimits;
                        tmpParkLimits = cursor.getLong(colParkLimitsEmplacementId);

                        long tmpRestrictedArea;
                        tmpRestrictedArea = cursor.getLong(colRestrictedAreaEmplacementId);

                        long tmpAccommodationArea;
                        tmpAccommodationArea = cursor.getLong(colAccommodationAreaEmplacementId);

                        tmpPark = new Park(
                                tmpParkIdEpp,
                                tmpParkIdEtp,
                                tmpIsRestricted,
                                tmpName,
                                tmpParkLimits,
                                tmpRestrictedArea,
                                tmpAccommodationArea
                        );

                    } else {
                        tmpPark = null;
                    }

                    // Looked up with the same id read in the first pass, so every key used here
                    // was inserted above.
                    Emplacement tmpParkLimits =
                            (Emplacement) _collectionParkLimits.f(
                                    cursor.getLong(colParkLimitsEmplacementId),
                                    null
                            );

                    Emplacement tmpRestrictedArea =
                            (Emplacement) _collectionRestrictedArea.f(cursor.getLong(colRestrictedAreaEmplacementId), null);

                    Emplacement tmpAccommodationArea =
                            (Emplacement) _collectionAccommodationArea.f(
                                    cursor.getLong(colAccommodationAreaEmplacementId),
                                    null
                            );

                    _result.add(new ParkWithEmplacement(
                                    tmpPark,
                                    tmpParkLimits,
                                    tmpRestrictedArea,
                                    tmpAccommodationArea
                            )
                    );
                }
                // n() is reached only after every row is built; an exception anywhere earlier
                // skips it.
                dao.__db.n();

                return _result;
            } finally {
                cursor.close();
            }
        } finally {
            dao.__db.k();
        }
    }

    @Override
    public void finalize() {
        // The statement is released only on finalization, so call() may run repeatedly with the
        // same statement.
        statement.l();
    }
}
