package app.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

import app.park.model.Image2;
import app.park.model.InformationWithIcon;
import app.park.model.ItemInformation;

/**
 * Builds one InformationWithIcon from the first row only; an empty cursor leaves the result null.
 */
public final class ItemCallable implements Callable {
   public final TripDaoImpl dao;
   public final f2.v query;

   public ItemCallable(TripDaoImpl dao, f2.v query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Object call() throws Exception {
      f2.v query = this.query;
      TripDaoImpl dao = this.dao;
      f2.n database = dao.database;
      database.c();
      InformationWithIcon result = null;
      try {
         Cursor cursor = h2.c.a(database, query, true);
         try {
            int itemIdIndex = h2.b.b(cursor, "itemId");
            int orderIndex = h2.b.b(cursor, "order");
            int descriptionIndex = h2.b.b(cursor, "description");
            int imageIdIndex = h2.b.b(cursor, "imageId");
            m0.f<Image2> images = new m0.f<>();

            // Collect the image keys first so the icons are loaded in one batch.
            while (cursor.moveToNext()) {
               // Rows with a null imageId add no key, so only real image ids are looked up.
               if (!cursor.isNull(imageIdIndex)) {
                  images.i(cursor.getLong(imageIdIndex), null);
               }
            }
            // Rewinds so moveToFirst below starts from a known position after the key pass.
            cursor.moveToPosition(-1);
            dao.fetchImages(images);

            if (cursor.moveToFirst()) {
               ItemInformation item;
               // Only a row with all four columns null gives a null ItemInformation.
               if (cursor.isNull(itemIdIndex) && cursor.isNull(orderIndex) && cursor.isNull(descriptionIndex)
                     && cursor.isNull(imageIdIndex)) {
                  item = null;
               } else {
                  Long itemId = cursor.isNull(itemIdIndex) ? null : Long.valueOf(cursor.getLong(itemIdIndex));
                  int order = cursor.getInt(orderIndex);
                  String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                  Long imageId = cursor.isNull(imageIdIndex) ? null : Long.valueOf(cursor.getLong(imageIdIndex));
                  item = new ItemInformation(itemId, order, description, imageId);
               }

               Image2 image = null;
               // A null imageId gives a null icon and skips the lookup.
               if (!cursor.isNull(imageIdIndex)) {
                  image = images.f(cursor.getLong(imageIdIndex), null);
               }
               result = new InformationWithIcon(item, image);
            }
            // Reached only when building the result did not throw.
            database.n();
         } finally {
            cursor.close();
            // query.l() runs after every call, on return or throw.
            query.l();
         }
      } finally {
         database.k();
      }
      return result;
   }
}
