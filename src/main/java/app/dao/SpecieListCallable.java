/*
 * Reads species rows and pairs each with its icon image, inside one transaction. A first cursor
 * pass gathers every non-null imageId as a key. ParkDao.loadImages receives those keys in one
 * call. A second pass builds a Specie per row and looks up its image by the same key. The query is
 * held until finalize, so call() can be repeated; the cursor and transaction last one call.
 */
package app.dao;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.park.model.Image;
import app.park.model.Specie;
import app.park.model.SpecieWithIcon;

public final class SpecieListCallable implements Callable {
   public final ParkDao dao;
   public final RoomSQLiteQuery query;

   public SpecieListCallable(ParkDao dao, RoomSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Object call() throws Exception {
      ParkDao dao = this.dao;
      RoomDatabase database = dao.database;
      database.beginTransaction();
      ArrayList<SpecieWithIcon> list;
      try {
         Cursor cursor = DBUtil.query(database, this.query, true);
         try {
            int specieIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "specieId");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int specieTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "specieType");
            int imageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageId");
            int emplacementIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "emplacementId");
            int parkIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parkId");
            LongSparseArray<Image> images = new LongSparseArray<>();

            // Collect the image keys first so the icons are loaded in one batch.
            while (cursor.moveToNext()) {
               // Species without an imageId add no key, so they never cause an image lookup.
               if (!cursor.isNull(imageIdIndex)) {
                  images.put(cursor.getLong(imageIdIndex), null);
               }
            }
            // Without this rewind, the second loop would start past the end and the list would
            // stay empty.
            cursor.moveToPosition(-1);
            // The lookups below read whatever loadImages leaves under each collected key, with
            // null as the fallback.
            dao.loadImages(images);
            list = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
               Specie specie;
               // A Specie is null only when all six columns are NULL. The row still adds an entry,
               // so the list length equals the row count.
               if (cursor.isNull(specieIdIndex) && cursor.isNull(nameIndex) && cursor.isNull(specieTypeIndex)
                     && cursor.isNull(imageIdIndex) && cursor.isNull(emplacementIdIndex) && cursor.isNull(parkIdIndex)) {
                  specie = null;
               } else {
                  // specieId is read as a String, unlike the numeric emplacementId and parkId read
                  // below without null checks.
                  String specieId = cursor.isNull(specieIdIndex) ? null : cursor.getString(specieIdIndex);
                  String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                  int specieType = cursor.getInt(specieTypeIndex);
                  Long imageId = cursor.isNull(imageIdIndex) ? null : Long.valueOf(cursor.getLong(imageIdIndex));
                  long emplacementId = cursor.getLong(emplacementIdIndex);
                  int parkId = cursor.getInt(parkIdIndex);
                  specie = new Specie(specieId, name, specieType, imageId, emplacementId, parkId);
               }

               // This guard mirrors the collection pass. A species with a NULL imageId gets a null
               // image without any map lookup.
               Image image = !cursor.isNull(imageIdIndex) ? images.get(cursor.getLong(imageIdIndex), null) : null;
               list.add(new SpecieWithIcon(specie, image));
            }
            // Success is flagged only after every row is mapped. A failure leaves the transaction
            // unmarked when endTransaction runs.
            database.setTransactionSuccessful();
         } finally {
            cursor.close();
         }
      } finally {
         database.endTransaction();
      }
      return list;
   }

   @Override
   public final void finalize() {
      // The query goes back to Room only when this callable is collected, which allows repeated
      // calls.
      this.query.release();
   }
}
