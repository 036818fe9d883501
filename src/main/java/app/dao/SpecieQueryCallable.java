/*
 * Loads species paired with their icon Image by making two passes over one cursor inside a
 * transaction. The first pass gathers every non-null imageId as a key in a LongSparseArray, and
 * the map is then passed to ParkDao.loadImages. The second pass builds a Specie for each row and
 * takes its icon from that map. A row whose imageId is NULL never enters the map and gets a null
 * icon. The held query is released only in finalize.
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

import app.park.model.Image;
import app.park.model.Specie;
import app.park.model.SpecieWithIcon;

public final class SpecieQueryCallable implements Callable<List<SpecieWithIcon>> {

    public final ParkDao dao;
    public final RoomSQLiteQuery statement;

    public SpecieQueryCallable(ParkDao dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<SpecieWithIcon> call() throws Exception {
        dao.database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(dao.database, statement, true);
            try {
                int colSpecieId = CursorUtil.getColumnIndexOrThrow(cursor, "specieId");
                int colName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int colSpecieType = CursorUtil.getColumnIndexOrThrow(cursor, "specieType");
                int colImageId = CursorUtil.getColumnIndexOrThrow(cursor, "imageId");
                int colEmplacementId = CursorUtil.getColumnIndexOrThrow(cursor, "emplacementId");
                int colParkId = CursorUtil.getColumnIndexOrThrow(cursor, "parkId");

                // Image Icons Collection
                LongSparseArray<Image> _collectionImageIcons = new LongSparseArray<>();

                while (cursor.moveToNext()) {

                    // NULL ids are skipped because a LongSparseArray key is a primitive long.
                    // Repeated ids collapse to one key, so imageIds 3, 3 and 8 give the keys 3 and
                    // 8.
                    if (!cursor.isNull(colImageId)) {

                        _collectionImageIcons.put(cursor.getLong(colImageId), null);
                    }
                }

                // Rewinds to before the first row so that the result loop reads every row again.
                cursor.moveToPosition(-1);

                dao.loadImages(_collectionImageIcons);

                // Result
                List<SpecieWithIcon> _result = new ArrayList<>(cursor.getCount());

                while (cursor.moveToNext()) {

                    Specie tmpSpecie;

                    // The Specie is null only when all six columns are NULL. A row that has any
                    // value still yields a Specie.
                    if (!(cursor.isNull(colSpecieId) && cursor.isNull(colName) && cursor.isNull(colSpecieType) && cursor.isNull(colImageId) && cursor.isNull(colEmplacementId) && cursor.isNull(colParkId))) {

                        // Specie ID
                        String tmpSpecieId;
                        if (cursor.isNull(colSpecieId)) {
                            tmpSpecieId = null;
                        } else {
                            tmpSpecieId = cursor.getString(colSpecieId);
                        }
                        // Specie Name
                        String tmpName;
                        if (cursor.isNull(colName)) {
                            tmpName = null;
                        } else {
                            tmpName = cursor.getString(colName);
                        }
                        // Specie Type
                        int tmpSpecieType;
                        tmpSpecieType = cursor.getInt(colSpecieType);
                        // Image ID - may be null
                        Long tmpImageId;
                        if (cursor.isNull(colImageId)) {
                            tmpImageId = null;
                        } else {
                            tmpImageId = cursor.getLong(colImageId);
                        }
                        // Emplacement ID
                        long tmpEmplacementId;
                        tmpEmplacementId = cursor.getLong(colEmplacementId);
                        // Park ID
                        int tmpParkId;
                        tmpParkId = cursor.getInt(colParkId);

                        tmpSpecie = new Specie(
                                tmpSpecieId,
                                tmpName,
                                tmpSpecieType,
                                tmpImageId,
                                tmpEmplacementId,
                                tmpParkId
                        );

                    } else {
                        tmpSpecie = null;
                    }

                    // Image Icon
                    Image tmpImageIcon;

                    // Checking for NULL again keeps a missing imageId from being read as a number
                    // and looked up in the map.
                    if (!cursor.isNull(colImageId)) {
                        tmpImageIcon =
                                (Image) _collectionImageIcons.get(cursor.getLong(colImageId), null);
                    } else {
                        tmpImageIcon = null;
                    }

                    _result.add(new SpecieWithIcon(tmpSpecie, tmpImageIcon));
                }
                // The transaction is marked successful only after all rows are mapped. An earlier
                // exception leaves endTransaction to roll back.
                dao.database.setTransactionSuccessful();

                return _result;
            } finally {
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
