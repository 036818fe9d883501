package app.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

import app.park.model.Emplacement;
import app.park.model.Specie;
import app.park.model.SpecieWithEmplacement;

/**
 * Builds one SpecieWithEmplacement from the first row only; later rows are ignored, and an empty
 * cursor returns null.
 */
public final class SpecieWithEmplacementCallable implements Callable {
   public final SpecieDaoImpl dao;
   public final f2.v query;

   public SpecieWithEmplacementCallable(SpecieDaoImpl dao, f2.v query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Object call() throws Exception {
      SpecieDaoImpl dao = this.dao;
      f2.n database = dao.database;
      database.c();
      SpecieWithEmplacement result = null;
      try {
         Cursor cursor = h2.c.a(database, this.query, true);
         try {
            int specieIdIndex = h2.b.b(cursor, "specieId");
            int nameIndex = h2.b.b(cursor, "name");
            int specieTypeIndex = h2.b.b(cursor, "specieType");
            int imageIdIndex = h2.b.b(cursor, "imageId");
            int emplacementIdIndex = h2.b.b(cursor, "emplacementId");
            int parkIdIndex = h2.b.b(cursor, "parkId");
            m0.f<Emplacement> emplacements = new m0.f<>();

            // Collect the emplacement keys first so they are loaded in one batch.
            while (cursor.moveToNext()) {
               // emplacementId is read here without a null check, unlike imageId in the other
               // callables.
               emplacements.i(cursor.getLong(emplacementIdIndex), null);
            }
            // Rewinds so that moveToFirst below starts from a known position after the key pass.
            cursor.moveToPosition(-1);
            dao.fetchEmplacements(emplacements);

            if (cursor.moveToFirst()) {
               Specie specie;
               // A row with every column null gives a null Specie, but the Emplacement is still
               // looked up by that row's emplacementId.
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

               Emplacement emplacement = emplacements.f(cursor.getLong(emplacementIdIndex), null);
               result = new SpecieWithEmplacement(specie, emplacement);
            }
            // Skipped if building the result throws; database.k() still runs in the outer finally.
            database.n();
         } finally {
            cursor.close();
         }
      } finally {
         database.k();
      }
      return result;
   }

   @Override
   public final void finalize() {
      this.query.l();
   }
}
