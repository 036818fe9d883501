package app.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.park.model.Image2;

public final class UnseenImagesCallable implements Callable<List<Image2>> {

    public final ImageDaoImpl dao;
    public final f2.v statement;

    public UnseenImagesCallable(ImageDaoImpl dao, f2.v statement) {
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

            // One slot per cursor row; the loop below adds exactly one Image2 per row.
            List<Image2> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {

                Long imageId = cursor.isNull(colId) ? null :
                        cursor.getLong(colId);
                String name = cursor.isNull(colName) ? null : cursor.getString(colName);
                String url = cursor.isNull(colUrl) ? null : cursor.getString(colUrl);
                String internalPath = cursor.isNull(colInternalPath) ? null :
                        cursor.getString(colInternalPath);
                // Read without a null check, unlike the other columns; any nonzero integer counts
                // as downloaded.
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
            // Runs on both normal return and exception, so the cursor never outlives this call.
            cursor.close();
        }
    }

    @Override
    public void finalize() {
        // Releasing the statement is tied to finalization, so repeated call() invocations reuse
        // the same bound statement.
        statement.l();
    }
}
