package app.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.park.model.Image2;
import app.park.model.Specie;
import app.park.model.SpecieWithIcon;

/**
 * Reads every row of the query into a SpecieWithIcon, pairing each Specie with the Image2 matched
 * by its imageId.
 */
public final class SpecieListCallable implements Callable {
   public final SpecieDaoImpl dao;
   public final f2.v query;

   public SpecieListCallable(SpecieDaoImpl dao, f2.v query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Object call() throws Exception {
      SpecieDaoImpl dao = this.dao;
      f2.n database = dao.database;
      // The finally at the bottom always pairs this with database.k(), even when reading throws.
      database.c();
      ArrayList<SpecieWithIcon> list;
      try {
         Cursor cursor = h2.c.a(database, this.query, true);
         try {
            int specieIdIndex = h2.b.b(cursor, "specieId");
            int nameIndex = h2.b.b(cursor, "name");
            int specieTypeIndex = h2.b.b(cursor, "specieType");
            int imageIdIndex = h2.b.b(cursor, "imageId");
            int emplacementIdIndex = h2.b.b(cursor, "emplacementId");
            int parkIdIndex = h2.b.b(cursor, "parkId");
            m0.f<Image2> images = new m0.f<>();

            // Collect the image keys first so the icons are loaded in one batch.
            while (cursor.moveToNext()) {
               if (!cursor.isNull(imageIdIndex)) {
                  images.i(cursor.getLong(imageIdIndex), null);
               }
            }
            // Rewinds to before the first row so the second loop sees every row again; without it
            // that loop would find the cursor already at the end.
            cursor.moveToPosition(-1);
            dao.fetchImages(images);
            list = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
               Specie specie;
               // A row with every column null gives a null Specie rather than one built from empty
               // values.
               if (cursor.isNull(specieIdIndex) && cursor.isNull(nameIndex) && cursor.isNull(specieTypeIndex)
                     && cursor.isNull(imageIdIndex) && cursor.isNull(emplacementIdIndex) && cursor.isNull(parkIdIndex)) {
                  specie = null;
               } else {
                  String specieId = cursor.isNull(specieIdIndex) ? null : cursor.getString(specieIdIndex);
                  String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                  int specieType = cursor.getInt(specieTypeIndex);
                  Long imageId = cursor.isNull(imageIdIndex) ? null : Long.valueOf(cursor.getLong(imageIdIndex));
                  long emplacementId = cursor.getLong(emplacementIdIndex);
                  int parkId = cursor.getInt(parkIdIndex);
                  specie = new Specie(specieId, name, specieType, imageId, emplacementId, parkId);
               }

               // A row with a null imageId gets a null icon and skips the lookup.
               Image2 image = !cursor.isNull(imageIdIndex) ? images.f(cursor.getLong(imageIdIndex), null) : null;
               list.add(new SpecieWithIcon(specie, image));
            }
            // Reached only when every row was read without throwing.
            database.n();
         } finally {
            cursor.close();
         }
      } finally {
         database.k();
      }
      return list;
   }

   @Override
   public final void finalize() {
      this.query.l();
   }
}
