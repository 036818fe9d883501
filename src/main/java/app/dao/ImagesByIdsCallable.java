/*
 * Turns the rows of the query built by ImageDaoImpl.observeImagesByIds into a list of Image
 * objects each time it is called. It reads through the DAO's database without a transaction and
 * closes the cursor whether reading succeeds or throws. The query it holds stays with the callable
 * so that repeated Flow runs can reuse it, and it is released only in finalize.
 */
package app.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.park.model.Image;

public final class ImagesByIdsCallable implements Callable<List<Image>> {

    public final ImageDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public ImagesByIdsCallable(ImageDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<Image> call() throws Exception {
        Cursor cursor = DBUtil.query(dao.__db, statement, false);
        try {
            // Column positions are looked up by name once, before iterating. A missing column
            // throws rather than letting the loop read the wrong data.
            int colId = CursorUtil.getColumnIndexOrThrow(cursor, "imageId");
            int colName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int colUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int colInternalPath = CursorUtil.getColumnIndexOrThrow(cursor, "internalPath");
            int colIsDownloaded = CursorUtil.getColumnIndexOrThrow(cursor, "isDownloaded");

            List<Image> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {

                Long imageId = cursor.isNull(colId) ? null :
                        cursor.getLong(colId);
                String name = cursor.isNull(colName) ? null : cursor.getString(colName);
                String url = cursor.isNull(colUrl) ? null : cursor.getString(colUrl);
                String internalPath = cursor.isNull(colInternalPath) ? null :
                        cursor.getString(colInternalPath);
                // Any nonzero stored value counts as downloaded, so 1 and 2 both give true.
                boolean isDownloaded = cursor.getInt(colIsDownloaded) != 0;

                result.add(
                        new Image(
                                imageId,
                                name,
                                url,
                                internalPath,
                                isDownloaded
                        )
                );
            }

            return result;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void finalize() {
        // Returns the held RoomSQLiteQuery to Room when the callable is garbage-collected, not
        // after each call().
        statement.release();
    }
}
