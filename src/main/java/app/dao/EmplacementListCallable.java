package app.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.park.model.Emplacement;

/**
 * Reads every row into an Emplacement in a single pass, with no related lookups and no
 * database.c()/k() pair around it.
 */
public final class EmplacementListCallable implements Callable {
   public final SpecieDaoImpl dao;
   public final f2.v query;

   public EmplacementListCallable(SpecieDaoImpl dao, f2.v query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Object call() throws Exception {
      Cursor cursor = h2.c.a(this.dao.database, this.query, false);

      ArrayList<Emplacement> list;
      try {
         int emplacementIdIndex = h2.b.b(cursor, "emplacementId");
         int sourceIndex = h2.b.b(cursor, "source");
         int geometryIndex = h2.b.b(cursor, "geometry");
         int isDownloadedIndex = h2.b.b(cursor, "isDownloaded");
         int parkIdIndex = h2.b.b(cursor, "parkId");
         int parkIdEtpIndex = h2.b.b(cursor, "parkIdEtp");
         // getCount() sizes the list to the row count; an empty cursor gives an empty list, never
         // null.
         list = new ArrayList<>(cursor.getCount());

         while (cursor.moveToNext()) {
            Long emplacementId = cursor.isNull(emplacementIdIndex) ? null : Long.valueOf(cursor.getLong(emplacementIdIndex));
            String source = cursor.isNull(sourceIndex) ? null : cursor.getString(sourceIndex);
            String geometry = cursor.isNull(geometryIndex) ? null : cursor.getString(geometryIndex);
            // Any non-zero stored integer reads as true, for example 2.
            boolean isDownloaded = cursor.getInt(isDownloadedIndex) != 0;
            int parkId = cursor.getInt(parkIdIndex);
            int parkIdEtp = cursor.getInt(parkIdEtpIndex);
            list.add(new Emplacement(emplacementId, source, geometry, isDownloaded, parkId, parkIdEtp));
         }
      } finally {
         cursor.close();
      }

      return list;
   }

   @Override
   public final void finalize() {
      this.query.l();
   }
}
