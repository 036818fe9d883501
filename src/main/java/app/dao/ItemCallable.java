/*
 * Loads one item row together with its icon image inside a single transaction. The cursor is
 * walked twice. The first pass gathers every non-null imageId as a key for TravelDao's image
 * fetch. The second pass, after a rewind, builds an InformationWithIcon from the first row only.
 * Cursor and query are both released in finally, so the callable answers one call.
 */
package app.dao;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

import app.park.model.Image;
import app.park.model.InformationWithIcon;
import app.park.model.ItemInformation;

public final class ItemCallable implements Callable {
   public final TravelDao dao;
   public final RoomSQLiteQuery query;

   public ItemCallable(TravelDao dao, RoomSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Object call() throws Exception {
      RoomSQLiteQuery query = this.query;
      TravelDao dao = this.dao;
      RoomDatabase database = dao.__db;
      database.beginTransaction();
      InformationWithIcon result = null;
      try {
         Cursor cursor = DBUtil.query(database, query, true);
         try {
            int itemIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "itemId");
            int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int imageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageId");
            LongSparseArray<Image> images = new LongSparseArray<>();

            // Collect the image keys first so the icons are loaded in one batch.
            while (cursor.moveToNext()) {
               if (!cursor.isNull(imageIdIndex)) {
                  // Keys go in with null values. The lookup below reads whatever the fetch leaves
                  // under each key, falling back to null.
                  images.put(cursor.getLong(imageIdIndex), null);
               }
            }
            // Rewinds after the key-collection pass, so the rows are read again from the start.
            cursor.moveToPosition(-1);
            dao.__fetchRelationimageAsImage(images);

            if (cursor.moveToFirst()) {
               ItemInformation item;
               // When all four columns are NULL, item is null instead of an object full of null
               // fields. The InformationWithIcon is still built.
               if (cursor.isNull(itemIdIndex) && cursor.isNull(orderIndex) && cursor.isNull(descriptionIndex)
                     && cursor.isNull(imageIdIndex)) {
                  item = null;
               } else {
                  Long itemId = cursor.isNull(itemIdIndex) ? null : Long.valueOf(cursor.getLong(itemIdIndex));
                  // order is a primitive and is read without a null check, unlike itemId,
                  // description and imageId.
                  int order = cursor.getInt(orderIndex);
                  String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                  Long imageId = cursor.isNull(imageIdIndex) ? null : Long.valueOf(cursor.getLong(imageIdIndex));
                  item = new ItemInformation(itemId, order, description, imageId);
               }

               // image stays null when imageId is NULL or when the fetch left nothing under that
               // key.
               Image image = null;
               if (!cursor.isNull(imageIdIndex)) {
                  image = images.get(cursor.getLong(imageIdIndex), null);
               }
               result = new InformationWithIcon(item, image);
            }
            // Success is flagged only after the row is mapped. If mapping throws, endTransaction
            // finishes the transaction without it being marked successful.
            database.setTransactionSuccessful();
         } finally {
            cursor.close();
            query.release();
         }
      } finally {
         database.endTransaction();
      }
      // result is null when the query returned no rows.
      return result;
   }
}
