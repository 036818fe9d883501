/*
 * Loads parks together with their three related Emplacement records by making two passes over a
 * single cursor. The first pass collects the distinct ids in the parkLimits, restrictedArea and
 * accommodationArea columns as keys of three LongSparseArray maps, and each map is then passed to
 * ParkDao.loadEmplacements. The second pass builds a Park from each row and looks up its three
 * emplacements in those maps. Everything runs in one transaction, so the park rows and the
 * emplacement lookups read the same database state.
 */
package app.dao;

import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.park.model.Emplacement;
import app.park.model.Park;
import app.park.model.ParkWithEmplacement;

public final class ParkQueryCallable implements Callable<List<ParkWithEmplacement>> {

    public final ParkDao dao;
    public final RoomSQLiteQuery statement;

    public ParkQueryCallable(ParkDao dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<ParkWithEmplacement> call() throws Exception {
        // The transaction opens before the query, so the later loadEmplacements calls run inside
        // it too.
        dao.database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(dao.database, statement, true);
            try {
                int colParkIdEpp = CursorUtil.getColumnIndexOrThrow(cursor, "parkIdEpp");
                int colParkIdEtp = CursorUtil.getColumnIndexOrThrow(cursor, "parkIdEtp");
                int colIsRestricted = CursorUtil.getColumnIndexOrThrow(cursor, "isRestricted");
                int colName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int colParkLimitsEmplacementId = CursorUtil.getColumnIndexOrThrow(cursor, "parkLimits");
                int colRestrictedAreaEmplacementId = CursorUtil.getColumnIndexOrThrow(cursor, "restrictedArea");
                int colAccommodationAreaEmplacementId = CursorUtil.getColumnIndexOrThrow(cursor, "accommodation" +
                        "Area");

                LongSparseArray<Emplacement> _collectionParkLimits = new LongSparseArray<>();
                LongSparseArray<Emplacement> _collectionRestrictedArea = new LongSparseArray<>();
                LongSparseArray<Emplacement> _collectionAccommodationArea = new LongSparseArray<>();

                while (cursor.moveToNext()) {

                    // Keys are stored with null placeholder values, and a LongSparseArray keeps
                    // one entry per key. For example, parkLimits ids 5, 5 and 9 leave just the
                    // keys 5 and 9.
                    _collectionParkLimits.put(
                            cursor.getLong(colParkLimitsEmplacementId),
                            null
                    );

                    _collectionRestrictedArea.put(
                            cursor.getLong(colRestrictedAreaEmplacementId),
                            null
                    );

                    _collectionAccommodationArea.put(
                            cursor.getLong(colAccommodationAreaEmplacementId),
                            null
                    );
                }

                // Rewinds to before the first row so that the next loop's moveToNext starts again
                // at row 0. Without this, the second pass would find no rows.
                cursor.moveToPosition(-1);

                // Each map is passed on its own. Whatever each key maps to after these calls is
                // what the rows below receive.
                dao.loadEmplacements(_collectionParkLimits);
                dao.loadEmplacements(_collectionRestrictedArea);
                dao.loadEmplacements(_collectionAccommodationArea);

                List<ParkWithEmplacement> _result = new ArrayList<>(cursor.getCount());

                while (cursor.moveToNext()) {

                    Park tmpPark;

                    // A Park is built unless all seven columns are NULL, so a row with only some
                    // NULLs still yields a Park.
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

                    // get with a null default returns null both when the id is absent from the map
                    // and when nothing was stored under it.
                    Emplacement tmpParkLimits =
                            (Emplacement) _collectionParkLimits.get(
                                    cursor.getLong(colParkLimitsEmplacementId),
                                    null
                            );

                    Emplacement tmpRestrictedArea =
                            (Emplacement) _collectionRestrictedArea.get(cursor.getLong(colRestrictedAreaEmplacementId), null);

                    Emplacement tmpAccommodationArea =
                            (Emplacement) _collectionAccommodationArea.get(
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
                // The transaction is marked successful only after every row is mapped. An
                // exception before this line leaves endTransaction to roll back.
                dao.database.setTransactionSuccessful();

                return _result;
            } finally {
                // The cursor is closed here, in the inner finally, before the outer finally ends
                // the transaction.
                cursor.close();
            }
        } finally {
            dao.database.endTransaction();
        }
    }

    @Override
    public void finalize() {
        statement.release();
    }
}
