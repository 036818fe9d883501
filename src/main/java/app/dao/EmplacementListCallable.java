/*
 * Runs a query on the park database and turns every result row into an Emplacement, returning them
 * in cursor order. No transaction wraps the read, unlike the callables here that also load related
 * rows. The query is held until this object is finalized, so call() can run more than once with
 * the same bound query. The cursor, by contrast, is opened and closed inside each call.
 */
package app.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.park.model.Emplacement;

public final class EmplacementListCallable implements Callable {
   public final ParkDao dao;
   public final RoomSQLiteQuery query;

   public EmplacementListCallable(ParkDao dao, RoomSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Object call() throws Exception {
      Cursor cursor = DBUtil.query(this.dao.database, this.query, false);

      ArrayList<Emplacement> list;
      try {
         // Column positions are looked up by name once, before any row is read. A missing column
         // therefore throws before the list exists, and no partial list is ever returned.
         int emplacementIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "emplacementId");
         int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
         int geometryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "geometry");
         int isDownloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDownloaded");
         int parkIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parkId");
         int parkIdEtpIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parkIdEtp");
         // The list is sized to the row count up front. An empty result gives an empty list, never
         // null.
         list = new ArrayList<>(cursor.getCount());

         while (cursor.moveToNext()) {
            Long emplacementId = cursor.isNull(emplacementIdIndex) ? null : Long.valueOf(cursor.getLong(emplacementIdIndex));
            String source = cursor.isNull(sourceIndex) ? null : cursor.getString(sourceIndex);
            String geometry = cursor.isNull(geometryIndex) ? null : cursor.getString(geometryIndex);
            // isDownloaded is stored as an integer, so any nonzero value, such as 1 or 2, reads as
            // true.
            boolean isDownloaded = cursor.getInt(isDownloadedIndex) != 0;
            int parkId = cursor.getInt(parkIdIndex);
            int parkIdEtp = cursor.getInt(parkIdEtpIndex);
            list.add(new Emplacement(emplacementId, source, geometry, isDownloaded, parkId, parkIdEtp));
         }
      } finally {
         // The cursor is closed in finally even when a column lookup throws. The query is not
         // released here; finalize does that.
         cursor.close();
      }

      return list;
   }

   @Override
   public final void finalize() {
      // The query goes back to Room only when this callable is collected, which is what lets
      // call() be repeated.
      this.query.release();
   }
}
