package app.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.park.model.Image2;

public final class ImagesByIdsCallable implements Callable<List<Image2>> {

    public final ImageDaoImpl dao;
    public final f2.v statement;

    public ImagesByIdsCallable(ImageDaoImpl dao, f2.v statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<Image2> call() throws Exception {
        Cursor cursor = h2.c.a(dao.__db, statement, false);
        try {
            int colId = h2.b.b(cursor, "imageId");
            int colName = h2.b.b(cursor, "name");
            int colUrl = h2.b.b(cursor, "url");
            int colInternalPath = h2.b.b(cursor, "internalPath");
            int colIsDownloaded = h2.b.b(cursor, "isDownloaded");

            // Capacity comes from the cursor's row count, so the list is sized once for every row
            // read.
            List<Image2> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {

                Long imageId = cursor.isNull(colId) ? null :
                        cursor.getLong(colId);
                String name = cursor.isNull(colName) ? null : cursor.getString(colName);
                String url = cursor.isNull(colUrl) ? null : cursor.getString(colUrl);
                String internalPath = cursor.isNull(colInternalPath) ? null :
                        cursor.getString(colInternalPath);
                // isDownloaded has no null check, unlike the other columns; any nonzero integer
                // maps to true.
                boolean isDownloaded = cursor.getInt(colIsDownloaded) != 0;

                result.add(
                        new Image2(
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
            // Closed even when a column lookup or row read throws.
            cursor.close();
        }
    }

    @Override
    public void finalize() {
        // The statement is released only when this callable is finalized, not after each call, so
        // call() can run repeatedly on the same statement.
        statement.l();
    }
}
