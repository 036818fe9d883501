package app.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

/**
 * Returns the first column of the first row as an Integer; other rows and columns are ignored.
 */
public final class FirstIntegerCallable implements Callable {
   public final TripDaoImpl dao;
   public final f2.v query;

   public FirstIntegerCallable(TripDaoImpl dao, f2.v query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Object call() throws Exception {
      f2.n database = this.dao.database;
      f2.v query = this.query;
      Cursor cursor = h2.c.a(database, query, false);
      try {
         // Null both when there are no rows and when the first value is null, so callers cannot
         // tell the two apart.
         return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
      } finally {
         cursor.close();
         // Runs after the cursor is closed, even when reading throws.
         query.l();
      }
   }
}
