/*
 * Loads one species together with its emplacement inside a single transaction. A first cursor pass
 * gathers the emplacementId of every row as a key. ParkDao.loadEmplacements receives those keys in
 * one call. After a rewind, only the first row becomes a Specie, paired with the emplacement found
 * under its id. The query is held until finalize; the cursor and transaction last one call.
 */
package app.dao;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

import app.park.model.Emplacement;
import app.park.model.Specie;
import app.park.model.SpecieWithEmplacement;

public final class SpecieWithEmplacementCallable implements Callable {
   public final ParkDao dao;
   public final RoomSQLiteQuery query;

   public SpecieWithEmplacementCallable(ParkDao dao, RoomSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Object call() throws Exception {
      ParkDao dao = this.dao;
      RoomDatabase database = dao.database;
      database.beginTransaction();
      SpecieWithEmplacement result = null;
      try {
         Cursor cursor = DBUtil.query(database, this.query, true);
         try {
            int specieIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "specieId");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int specieTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "specieType");
            int imageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageId");
            int emplacementIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "emplacementId");
            int parkIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parkId");
            LongSparseArray<Emplacement> emplacements = new LongSparseArray<>();

            // Collect the emplacement keys first so they are loaded in one batch.
            while (cursor.moveToNext()) {
               // Every row adds a key, but only the first row is mapped below. Rows past the first
               // therefore widen the fetch without appearing in the result.
               emplacements.put(cursor.getLong(emplacementIdIndex), null);
            }
            // Rewinds after the key pass, so the rows are read again from the start.
            cursor.moveToPosition(-1);
            dao.loadEmplacements(emplacements);

            if (cursor.moveToFirst()) {
               Specie specie;
               // A Specie is null only when all six columns are NULL. The SpecieWithEmplacement is
               // still built in that case.
               if (cursor.isNull(specieIdIndex) && cursor.isNull(nameIndex) && cursor.isNull(specieTypeIndex)
                     && cursor.isNull(imageIdIndex) && cursor.isNull(emplacementIdIndex) && cursor.isNull(parkIdIndex)) {
                  specie = null;
               } else {
                  String specieId = cursor.isNull(specieIdIndex) ? null : cursor.getString(specieIdIndex);
                  String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                  int specieType = cursor.getInt(specieTypeIndex);
                  Long imageId = cursor.isNull(imageIdIndex) ? null : Long.valueOf(cursor.getLong(imageIdIndex));
                  // emplacementId is a primitive read without a null check. It is the same value
                  // used as the lookup key below.
                  long emplacementId = cursor.getLong(emplacementIdIndex);
                  int parkId = cursor.getInt(parkIdIndex);
                  specie = new Specie(specieId, name, specieType, imageId, emplacementId, parkId);
               }

               // The emplacement is null when loadEmplacements left nothing under this row's
               // emplacementId.
               Emplacement emplacement = emplacements.get(cursor.getLong(emplacementIdIndex), null);
               result = new SpecieWithEmplacement(specie, emplacement);
            }
            // Success is flagged after the first row is mapped. A thrown exception leaves the
            // transaction unmarked when endTransaction runs.
            database.setTransactionSuccessful();
         } finally {
            cursor.close();
         }
      } finally {
         database.endTransaction();
      }
      // result stays null when the query returned no rows.
      return result;
   }

   @Override
   public final void finalize() {
      // The query goes back to Room only when this callable is collected, which allows repeated
      // calls.
      this.query.release();
   }
}
