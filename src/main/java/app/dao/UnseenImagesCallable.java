/*
 * Turns the rows of the not-downloaded query from ImageDaoImpl.getImagesNotDownloaded into Image
 * objects, one per row, in cursor order. No transaction is opened, and the cursor is closed
 * whether mapping succeeds or throws. The bound query stays with this callable across repeated
 * Flow runs and is released only in finalize.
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

public final class UnseenImagesCallable implements Callable<List<Image>> {

    public final ImageDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public UnseenImagesCallable(ImageDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<Image> call() throws Exception {
        Cursor cursor = DBUtil.query(dao.__db, statement, false);
        try {
            // All five column positions are resolved by name up front. If a column is missing,
            // this throws instead of mapping the wrong data.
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
                // Any nonzero stored value reads as true. Because of the query's filter, rows
                // reaching here normally hold 0.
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
        // Hands the held RoomSQLiteQuery back to Room only when the callable is garbage-collected,
        // so every call() can reuse it until then.
        statement.release();
    }
}
